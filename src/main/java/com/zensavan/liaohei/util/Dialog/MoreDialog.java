/*
 * A chat-page action sheet whose follow row is labelled and acts according to followState, which
 * is fixed at construction. initView builds the rows and must come before show. Every click goes
 * through onClick, which calls the listener set by setItemClickListener and then closes the
 * dialog, except after report.
 */
package com.zensavan.liaohei.util.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zensavan.liaohei.R;

/**
 * 聊天页更多：关注/取消关注、举报、清空聊天记录
 */
public class MoreDialog extends BaseDialog implements View.OnClickListener {
    private final String followState;
    private final String userId;
    private OnItemClickListener listener;

    /** followState "1": followed */
    public MoreDialog(Context context, float width, int gravity, String followState, String userId) {
        super(context, width, gravity);
        this.followState = followState;
        this.userId = userId;
    }

    public void initView() {
        setContentView(R.layout.dialog_more);
        TextView follow = findViewById(R.id.tv_follow);
        // Only the exact string "1" counts as followed. Null or any other value shows 关注 and leads
        // to onFollow.
        follow.setText("1".equals(followState) ? "取消关注" : "关注");
        follow.setOnClickListener(this);
        findViewById(R.id.tv_report).setOnClickListener(this);
        findViewById(R.id.tv_clear_messages).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener is called directly, so one has to be set before the follow, report or clear
        // rows are tapped.
        switch (v.getId()) {
            case R.id.tv_follow:
                if ("1".equals(followState)) {
                    listener.onCancelFollow();
                } else {
                    listener.onFollow();
                }
                dismiss();
                break;
            case R.id.tv_report:
                // 举报结果出来后由页面关闭
                listener.onReport();
                break;
            case R.id.tv_clear_messages:
                listener.onClearMessages();
                dismiss();
                break;
            // Cancel lands here and only closes the dialog.
            default:
                dismiss();
        }
    }

    public interface OnItemClickListener {
        void onClearMessages();

        void onFollow();

        void onReport();

        void onCancelFollow();
    }
}
