/*
 * Callbacks a task screen implements to learn whether claiming a reward worked.
 */
package com.zensavan.liaohei.ui.person.view;

public interface TaskView {
    void onReceiveSuccess(String taskName);

    /** message: the server's answer, e.g. one containing "领取过了" when the reward was taken before. */
    void onReceiveFailed(String message, String taskName);
}
