/*
 * Callbacks a postage settings screen implements to hear how saving its four rates went.
 */
package com.zensavan.liaohei.ui.person.view;

public interface PostageView {
    /** After every answer, success or not. */
    void onComplete();

    void onSetPostageFailed(String message);

    /** The four rates as sent; a null one was not changed. */
    void onSetPostageSuccess(String vocallrates, String vorates, String vicallrates, String virates);
}
