// Stand-in for the RongCloud IM kit's io.rong.imkit.fragment.ConversationFragment (the served kit
// needs native code): a list of the conversation's stored messages and an input bar, built in
// code; the send button sends a TextMessage through RongIM's send (and so through onSend).
package io.rong.imkit.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType type;
    private String targetId;
    private boolean system;
    private ArrayAdapter<String> adapter;
    private LinearLayout inputBar;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (adapter == null) return;
            adapter.clear();
            for (Message m : RongIMClient.getInstance().getMessages(type, targetId)) {
                String text = m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent()
                        : "[" + m.getContent().getObjectName() + "]";
                UserInfo sender = RongIM.getInstance().getUserInfo(m.getSenderUserId());
                text = (sender == null ? m.getSenderUserId() : sender.getName()) + ": " + text;
                adapter.add(m.getSentStatus() == Message.SentStatus.FAILED ? text + " (发送失败)" : text);
            }
        }
    };

    /** rong://<package>/conversation/<type>?targetId=... */
    public void setUri(Uri uri) {
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
    }

    /** The system conversation can't be answered: no input bar. */
    public void setSystemConversation() {
        system = true;
        if (inputBar != null) inputBar.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getContext());
        list.setTag("rc_list");
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        inputBar = new LinearLayout(getContext());
        final EditText edit = new EditText(getContext());
        edit.setTag("rc_edit_text");
        inputBar.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(getContext());
        send.setTag("rc_send");
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString();
                if (text.trim().isEmpty()) return;
                edit.setText("");
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null, null);
            }
        });
        inputBar.addView(send);
        inputBar.setVisibility(system ? View.GONE : View.VISIBLE);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIMClient.addStoreObserver(refresh);
        refresh.run();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeStoreObserver(refresh);
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Always false here, so this fragment never consumes the back press. The kit's fragment
     * returns true when it closes one of its own open panels first.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Always false here, so callers' location-sharing branches never run. The kit's fragment
     * reports whether a real-time location share is active.
     */
    public boolean isLocationSharing() {
        return false;
    }

    public void showQuitLocationSharingDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setMessage("退出位置共享？").setNegativeButton("取消", null)
                .setPositiveButton("退出", (d, w) -> activity.finish()).show();
    }
}
