/*
 * Sends an edited profile to the server as a multipart upload with avatar, sex and nickname parts.
 * On success it stores the returned avatar string, the nickname and the sex in Prefs, then tells
 * the EditInfoView. The request runs on an io thread and every callback runs on the main thread,
 * where view is updated. saveProfile expects a uri whose path names a real file, such as the file
 * uri PhotoDialog hands out.
 */
package com.zensavan.liaohei.ui.person.presenter;

import android.net.Uri;

import com.zensavan.liaohei.api.ApiClient;
import com.zensavan.liaohei.api.BaseObserver;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.common.base.BasePresenter2;
import com.zensavan.liaohei.ui.person.view.EditInfoView;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditInfoPresenter extends BasePresenter2<EditInfoView> {

    /**
     * Uploads the avatar file at the uri's path with sex ("1" woman, "2" man) and nickname; the
     * server marks the profile complete.
     */
    public void saveProfile(Uri avatar, final String sex, final String nickname) {
        // Only getPath is used, so the uri has to carry a file path. The part is always typed
        // image/jpeg, whatever the file holds.
        File file = new File(avatar.getPath());
        MultipartBody.Part avatarPart = MultipartBody.Part.createFormData("avatar", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        ApiClient.getInstance().saveProfile(avatarPart, MultipartBody.Part.createFormData("sex", sex),
                MultipartBody.Part.createFormData("nickname", nickname))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onStart(Disposable d) {
                        addDisposable(d);
                        view.showLoading();
                    }

                    @Override
                    protected void onSuccess(String icon) {
                        // The string the server answers with is kept as the avatar under
                        // login_aevter. The nickname and sex stored are the values that were sent,
                        // not values read back from the server.
                        Prefs.put("login_aevter", icon);
                        Prefs.put("login_nickname", nickname);
                        Prefs.put("sex", sex);
                        // hidden before the screen that saved may close
                        view.hideLoading();
                        view.onProfileSaved();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        view.showToast(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after a finished request, so loading is hidden a second time here
                        // after onSuccess. hideDisposable comes from BasePresenter2.
                        hideDisposable();
                        view.hideLoading();
                    }

                    @Override
                    protected void onLackDly() {
                    }
                });
    }
}
