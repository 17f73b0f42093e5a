/*
 * Collects an avatar, a gender and a nickname, then saves them through an EditInfoPresenter to
 * which the dialog attaches itself as the view. Tapping the avatar opens a PhotoDialog; its pick
 * callback stores the image Uri and previews it. The host activity must pass its results into
 * onActivityResult so the picker can report back. The OK button checks that all three values are
 * present, audits the nickname text, then audits the image, and asks the presenter to save only
 * after both audits pass. A finished save marks the profile as complete in Prefs and notifies the
 * OnCompleteListener.
 */
package com.zensavan.liaohei.util.Dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.ui.person.presenter.EditInfoPresenter;
import com.zensavan.liaohei.ui.person.view.EditInfoView;
import com.zensavan.liaohei.util.ImageUtil;
import com.zensavan.liaohei.util.LogUtil;
import com.zensavan.liaohei.util.StringUtil;
import com.zensavan.liaohei.util.ToastUtil;
import com.zensavan.liaohei.util.audit.ContentAuditor;
import com.zensavan.liaohei.wdiget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 完善信息弹窗
 */
public class CompleteProfileDialog extends BaseDialog implements View.OnClickListener, EditInfoView {
    private CircleImageView avatarView;
    private RadioButton menRadio, womenRadio;
    private EditText nicknameEdit;
    /**
     * Stays 0 until a radio button is tapped, and the OK check reads 0 as no gender chosen. The
     * value goes to the presenter as the string "1" or "2".
     */
    private int gender;//1-women  2-men
    private Button okButton;
    private Context context;
    /**
     * Set only by the PhotoDialog callback; while it is null, OK stops at the missing-photo toast.
     */
    private Uri selectedUri;//图片本地路径
    private OnCompleteListener onCompleteListener;

    private PhotoDialog photoDialog;
    private EditInfoPresenter presenter;

    public CompleteProfileDialog(Context context, float width, int gravity) {
        super(context, width, gravity);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // The null check stops a second initView call from attaching a second presenter.
        if (presenter == null) {
            presenter = new EditInfoPresenter();
            presenter.attachView(this);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_complete, null);
        setContentView(view);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_header);
        menRadio = (RadioButton) view.findViewById(R.id.rb_men);
        womenRadio = (RadioButton) view.findViewById(R.id.rb_women);
        nicknameEdit = (EditText) view.findViewById(R.id.et_nickname);
        okButton = (Button) view.findViewById(R.id.bt_ok);

        // Built once and reused for every avatar tap, so the select listener set below stays
        // attached.
        photoDialog = new PhotoDialog(context, 1, Gravity.BOTTOM);
        photoDialog.init();

        avatarView.setOnClickListener(this);
        menRadio.setOnClickListener(this);
        womenRadio.setOnClickListener(this);
        //限制输入长度为八位
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = nicknameEdit.getText().toString();
                // A nickname over eight characters is cleared completely, not cut back, so typing
                // a ninth character empties the field. The toast appears only on API 23 and above,
                // but the field is cleared on every version.
                if (str.length() > 8) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ToastUtil.show(getContext(), "昵称过长");
                    }
                    // setText re-enters this watcher with an empty string, which fails the length
                    // test, so the watcher does not loop.
                    nicknameEdit.setText("");
                }
            }
        });
        okButton.setOnClickListener(this);


        photoDialog.setOnPhotoSelectListener(new PhotoDialog.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(Uri uri) {
                if (uri != null) {
                    LogUtil.d("selecturi", uri.toString());
                    selectedUri = uri;
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.user_default);
                    // Glide loads the Uri's path as a file path, showing user_default while it
                    // loads.
                    Glide.with(context).load(selectedUri.getPath()).apply(options).into(avatarView);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                if (photoDialog != null && photoDialog.isShowing()) {
                    photoDialog.dismiss();
                }
                photoDialog.show();
                break;
            case R.id.rb_men:
                // Both radio buttons are set by hand so that the checked state and gender always
                // agree: men stores 2 and women stores 1.
                menRadio.setChecked(true);
                womenRadio.setChecked(false);
                gender = 2;
                break;
            case R.id.rb_women:
                menRadio.setChecked(false);
                womenRadio.setChecked(true);
                gender = 1;
                break;
            case R.id.bt_ok:
                final String nickname = nicknameEdit.getText().toString().trim();
                // Checks run in the order photo, gender, nickname, and only the first missing item
                // is reported. The nickname is trimmed first, so a name made only of spaces counts
                // as empty.
                if (selectedUri == null || StringUtil.isEmpty(selectedUri.toString())) {
                    ToastUtil.show(context, "你还没有上传照片哟");
                    return;
                } else if (gender == 0) {
                    ToastUtil.show(context, "你还没有选择性别哟");
                    return;
                } else if (StringUtil.isEmpty(nickname)) {
                    ToastUtil.show(context, "你还没有设置昵称哟");
                    return;
                }

                //图片呢称检测
                ContentAuditor.checkText("login_" + System.currentTimeMillis(), nickname, new ContentAuditor.AuditCallback() {
                    @Override
                    public void onPass() {
                        //昵称检测通过
                        List uris = new ArrayList<>();
                        // The image audit starts only inside the nickname audit's onPass, so a
                        // rejected nickname never sends the image. The picked file is passed
                        // through ImageUtil.encodeImage and sent as a one-item list. Both audits
                        // use "login_" plus the current time in milliseconds as their id.
                        uris.add(ImageUtil.encodeImage(selectedUri.getPath()));
                        ContentAuditor.checkImages("login_" + System.currentTimeMillis(), uris, new ContentAuditor.AuditCallback() {
                            @Override
                            public void onPass() {
                                //图片检测通过
                                okButton.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reached through okButton.post, which runs this on the UI
                                        // thread whichever thread delivered the audit result. The
                                        // reject toasts are posted the same way.
                                        presenter.saveProfile(selectedUri, gender + "", nickname);
                                    }
                                });
                            }

                            @Override
                            public void onReject() {
                                okButton.post(new Runnable() {
                                    public void run() {
                                        ToastUtil.show(context, "图片审核不通过");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onReject() {
                        //昵称检测不通过
                        okButton.post(new Runnable() {
                            public void run() {
                                ToastUtil.show(context, "包含敏感信息，请检查后重发");
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * The hosting activity must forward its results here, and results without data are ignored.
     * Album results go to PhotoDialog.handleResult. Request codes 2, 3 and 4 go to the picker
     * helper, and for that path context must be an Activity for the cast to succeed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;
        switch (requestCode) {
            //获取 照片 回调的处理
            case PhotoDialog.REQUEST_ALBUM:
                photoDialog.handleResult(data);
                break;
            case 2:
            case 3:
            case 4:
                photoDialog.pickerHelper.onActivityResult((Activity) context, requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onDataLoaded(Map<String, String> result) {
    }

    @Override
    public void onProfileSaved() {
        //完善信息成功
        Prefs.put("isfull", "1");
        // The flag is written before the listener runs. The listener is called without a null
        // check, so setOnCompleteListener must be called before OK is tapped.
        onCompleteListener.onComplete();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(context, msg);
    }

    @Override
    public void showLoading() {
        // LoadingDialog keeps one shared instance, so nothing new appears if a loading dialog is
        // already showing.
        LoadingDialog.show(context);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading(context);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
