/*
 * Shows a menu of report, follow or unfollow, blacklist, share and cancel, and forwards the chosen
 * action to a MoreActionListener. The follow state given at construction sets both the follow
 * item's label and which listener method that item calls.
 */
package com.zensavan.liaohei.util.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.zensavan.liaohei.R;

public class DynamicMoreDialog extends BaseDialog implements View.OnClickListener {
    private RadioButton reportRadio;
    private RadioButton followRadio;
    private RadioButton blacklistRadio;
    private RadioButton shareRadio;
    private RadioButton cancelRadio;
    /**
     * "1" means already followed, and any other value means not followed. It must not be null,
     * because equals is called on it.
     */
    private String followState;
    private MoreActionListener listener;
    private View contentView;

    public DynamicMoreDialog(Context context, float width, int gravity, String followState) {
        super(context, width, gravity);
        this.followState = followState;
        initView(context);
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_dynamic_more, null);
        setContentView(contentView);
        reportRadio = (RadioButton) contentView.findViewById(R.id.rb_jubao);
        followRadio = (RadioButton) contentView.findViewById(R.id.rb_follow);
        blacklistRadio = (RadioButton) contentView.findViewById(R.id.rb_heimingdan);
        shareRadio = (RadioButton) contentView.findViewById(R.id.rb_share);
        cancelRadio = (RadioButton) contentView.findViewById(R.id.rb_cancel);

        reportRadio.setOnClickListener(this);
        followRadio.setOnClickListener(this);
        blacklistRadio.setOnClickListener(this);
        shareRadio.setOnClickListener(this);
        cancelRadio.setOnClickListener(this);

        // The label here and the action in onClick both read followState, which this class never
        // changes. After a toggle, the host needs a new dialog to offer the opposite choice.
        if (followState.equals("1")) {
            followRadio.setText("取消关注");
        } else {
            followRadio.setText("关注");
        }
    }

    /**
     * Every item except cancel calls the listener and then dismisses. The listener must be set
     * through setItemClickListener before any item is tapped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_share:
                this.listener.onShare();
                dismiss();
                break;
            case R.id.rb_heimingdan:
                this.listener.onBlacklist();
                dismiss();
                break;
            case R.id.rb_follow:
                if (followState.equals("1")) {
                    this.listener.onUnfollow();
                } else {
                    this.listener.onFollow();
                }
                dismiss();
                break;
            case R.id.rb_jubao:
                this.listener.onReport();
                dismiss();
                break;
            case R.id.rb_cancel:
                dismiss();
                break;
        }
    }

    /**
     * For the follow item, onFollow and onUnfollow never both fire on one tap; followState picks
     * exactly one of them.
     */
    public interface MoreActionListener {

        void onReport();

        void onFollow();

        void onUnfollow();

        void onBlacklist();

        void onShare();
    }

    public void setItemClickListener(MoreActionListener listener) {
        this.listener = listener;
    }
}
