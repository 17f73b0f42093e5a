/*
 * Asks the server to pay out one task's reward and tells a TaskView the outcome on the main
 * thread. The task name is carried into both callbacks, so a screen with several tasks can tell
 * which request answered.
 */
package com.zensavan.liaohei.ui.person.presenter;

import com.zensavan.liaohei.api.ApiClient;
import com.zensavan.liaohei.api.BaseObserver;
import com.zensavan.liaohei.common.base.BasePresenter2;
import com.zensavan.liaohei.ui.person.view.TaskView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TaskPresenter extends BasePresenter2<TaskView> {

    /**
     * Claims a task's reward: taskName is info, auth, pay, photo, news, gift or call.
     */
    public void receiveReward(final String taskName) {
        ApiClient.getInstance().receiveReward(taskName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onStart(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // The server's data is ignored; only the name of the task that succeeded
                        // is passed on.
                        view.onReceiveSuccess(taskName);
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Failures carry the task name too, so claims for different tasks running
                        // at once stay apart.
                        view.onReceiveFailed(errorMsg, taskName);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    protected void onLackDly() {
                    }
                });
    }
}
