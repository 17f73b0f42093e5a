/*
 * RongIM ConversationFragment subclass that holds one announce-bar listener; each set call
 * replaces the previous listener, and null is stored as given.
 */
package com.zensavan.liaohei.ui.news;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 会话页面，可显示公告栏
 */
public class ConversationFragmentEx extends ConversationFragment {
    private OnShowAnnounceBarListener announceBarListener;

    public void setOnShowAnnounceBarListener(OnShowAnnounceBarListener listener) {
        announceBarListener = listener;
    }

    public interface OnShowAnnounceBarListener {
        void onShowAnnounceBar(String msg, String title);
    }
}
