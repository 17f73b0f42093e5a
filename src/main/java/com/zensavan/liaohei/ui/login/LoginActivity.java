/*
 * Handles sign-in and sign-up on one screen: password login, phone registration with an SMS code,
 * and third-party login through Umeng, all reported back through the LoginView callbacks. initData
 * runs first. It starts a one-shot AMap location fix (or asks for the location permission), looks
 * up the views, and restores the saved phone, password and device id. Button taps are checked
 * locally before they reach the LoginPresenter. Third-party authorisation returns through
 * UMAuthListenerImpl, which passes the platform's openid to the same presenter. onLoginSuccess
 * either opens MainActivity directly or first shows a profile dialog, and onActivityResult
 * forwards picker results to that dialog.
 */
package com.zensavan.liaohei.ui.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zensavan.liaohei.R;
import com.zensavan.liaohei.common.base.BasePresenter;
import com.zensavan.liaohei.common.base.BaseActivity;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.ui.entrance.MainActivity;
import com.zensavan.liaohei.ui.entrance.WebActivity;
import com.zensavan.liaohei.ui.login.presenter.LoginPresenter;
import com.zensavan.liaohei.ui.login.view.LoginView;
import com.zensavan.liaohei.util.AppUtil;
import com.zensavan.liaohei.util.CryptoUtil;
import com.zensavan.liaohei.util.Dialog.CompleteProfileDialog;
import com.zensavan.liaohei.util.Dialog.LoadingDialog;
import com.zensavan.liaohei.util.Dialog.PhotoDialog;
import com.zensavan.liaohei.util.StringUtil;
import com.zensavan.liaohei.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.Map;

/**
 * One activity serves as both the login and the registration page. The two radio buttons only
 * toggle which content layout is visible, so field state on the hidden tab is kept across
 * switches.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    private RadioButton rbLogin, rbRegister;
    private LinearLayout llLoginContent, llRegisterContent;

    //登录的控件
    private EditText etLoginPhone;
    private ImageView ivLoginClear;
    private EditText etLoginPassword;
    private ImageView ivLoginSee;
    private TextView tvFindPassword;
    private Button btLogin;
    private ImageView ivLoginQq;
    private ImageView ivLoginWeibo;
    private ImageView ivLoginWechat;

    /**
     * True while the matching password field is shown in plain text. Each flag is flipped after
     * every tap on its eye icon, so it starts false to match the masked initial state.
     */
    private boolean passwordVisible = false;
    private boolean registerPasswordVisible = false;

    //注册的控件
    private EditText etRegisterPhone;
    private ImageView ivRegisterClear;
    private EditText etRegisterCode;
    private TextView tvGetCode;
    private CountdownView countdownView;
    private EditText etRegisterPassword;
    private ImageView ivRegisterSee;
    private Button btRegister;
    private TextView tvRegisterTip;

    // 设备号
    private String deviceId;

    // 声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;

    // 声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null fix is ignored. City and coordinates are stored separately, so a fix with an
            // empty city can still save its coordinates.
            if (amapLocation != null) {
                //获取城市
                String city = amapLocation.getCity();
                if (!StringUtil.isEmpty(city)) {
                    Prefs.putString("city", city);
                }
                //获取纬度
                double latitude = amapLocation.getLatitude();
                //获取经度
                double longitude = amapLocation.getLongitude();

                // A coordinate of exactly zero on either axis is treated as no fix, and nothing is
                // written, so any earlier stored "location" value is left in place.
                if (latitude != 0 && longitude != 0) {
                    // Longitude comes first, joined with '$'. For example, longitude 116.4 and
                    // latitude 39.9 are stored as "116.4$39.9".
                    String location = longitude + "$" + latitude;
                    Prefs.putString("location", location);
                }
            }
        }
    };

    // 第三方授权登录回调
    private UMShareAPI shareApi;
    /**
     * Brackets the authorisation with the loading dialog: shown in onStart, dismissed in every
     * terminal callback. On success it sends the platform's user data to the presenter.
     */
    private class UMAuthListenerImpl implements UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LoadingDialog.show(LoginActivity.this);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            LoadingDialog.dismissLoading(LoginActivity.this);

            // The SINA result carries its user id under the key "id", while the other platforms
            // use "openid". Gender and name are read the same way for all of them.
            if (platform == SHARE_MEDIA.SINA) {
                String openid = data.get("id");
                String gender = data.get("gender");
                String nickname = data.get("name");

                // Without an openid there is nothing to log in with, so the user sees a toast and
                // the presenter is never called.
                if (openid == null) {
                    ToastUtil.show(LoginActivity.this, "授权有误");
                    return;
                }
                ((LoginPresenter) presenter).loginWithThirdParty(deviceId, openid, "sina", gender, nickname);
            } else {
                String openid = data.get("openid");
                String gender = data.get("gender");
                String nickname = data.get("name");

                if (openid == null) {
                    ToastUtil.show(LoginActivity.this, "授权有误");
                    return;
                }

                // Only QQ and WEIXIN are mapped to a platform string. Any other non-SINA platform
                // that returns an openid produces no login call.
                if (platform == SHARE_MEDIA.QQ) {
                    ((LoginPresenter) presenter).loginWithThirdParty(deviceId, openid, "qq", gender, nickname);
                }

                if (platform == SHARE_MEDIA.WEIXIN) {
                    ((LoginPresenter) presenter).loginWithThirdParty(deviceId, openid, "weixin", gender, nickname);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingDialog.dismissLoading(LoginActivity.this);
            // String concatenation turns a null message into the text "null", so this never throws
            // on a throwable without a message.
            ToastUtil.show(LoginActivity.this, "失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialog.dismissLoading(LoginActivity.this);
        }
    }

    /**
     * The single listener instance shared by all three third-party buttons in onClick.
     */
    UMAuthListener authListener = new UMAuthListenerImpl();

    /**
     * Kept as a field so that onActivityResult can forward picker results to it and onDestroy can
     * dismiss it. It stays null unless onLoginSuccess received "0".
     */
    private CompleteProfileDialog resultDialog;

    /**
     * Each call builds a new LoginPresenter. The casts to LoginPresenter elsewhere rely on the
     * presenter field holding the object supplied here.
     */
    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    /**
     * NEW_TASK lets this be called from a non-activity context. CLEAR_TOP with SINGLE_TOP reuses
     * an existing LoginActivity and removes the activities above it instead of stacking a second
     * copy.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // If fine location is already granted, the fix starts at once. Otherwise the system prompt
        // is shown and the fix starts from onRequestPermissionsResult.
        String permissions[] = {Manifest.permission.ACCESS_FINE_LOCATION};
        boolean check = PermissionCheckUtil.checkPermissions(this, permissions);
        if (check) {
            startLocation();
        } else {
            PermissionCheckUtil.requestPermissions(this, permissions, 100 + 1);
        }
        // initViews must run before restoreLoginInfo, which writes into the login fields.
        // restoreLoginInfo also sets deviceId and shareApi, which onClick and onDestroy use.
        initViews();
        restoreLoginInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Decides by checking the permissions again rather than by reading grantResults or
        // requestCode. If the permission is still missing, an alert is shown and no location is
        // requested.
        if (PermissionCheckUtil.checkPermissions(this, permissions)) {
            startLocation();
        } else {
            PermissionCheckUtil.showRequestPermissionFailedAlter(LoginActivity.this,
                    "不开启位置权限无法正常使用");
        }
    }

    //启动相应服务
    private void startLocation() {
        //初始化client
        if (locationClient == null) {
            // The client is created once on the application context and reused if startLocation
            // runs again. onDestroy releases it.
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        //设置定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // One-shot mode with address lookup, so getCity is filled in. The cache is disabled so an
        // old fix is not returned.
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Fills the login form from Prefs and reads the device id that the registration and
     * third-party calls send. Empty stored values leave the fields untouched.
     */
    private void restoreLoginInfo() {
        deviceId = AppUtil.getDeviceId(this);
        String phoneNum = Prefs.getString("login_phone", "");
        String password = Prefs.getString("login_password", "");
        if (!TextUtils.isEmpty(phoneNum)) {
            etLoginPhone.setText(phoneNum);
        }
        if (!TextUtils.isEmpty(password)) {
            // The password is kept encoded in Prefs. CryptoUtil.decode returns bytes, which are
            // turned back into text with the platform's default charset.
            etLoginPassword.setText(new String(CryptoUtil.decode(password)));
        }

        // Set by whoever starts this activity. It shows a notice with a single OK button that
        // cancels the dialog.
        if (getIntent().getBooleanExtra("kickedByOtherClient", false)) {
            final AlertDialog dialog = new AlertDialog.Builder(LoginActivity.this).create();
            // AlertDialog builds its own layout when first shown, so show() comes before the
            // window's content is replaced with the custom layout.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.other_devices);
            TextView tvOk = (TextView) window.findViewById(R.id.ok);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
        }
        // Created here, after the view setup. It must exist before any third-party button tap,
        // onActivityResult or onDestroy uses it.
        shareApi = UMShareAPI.get(this);
    }

    //初始化控件
    private void initViews() {
        // Every clickable view routes to this activity's onClick, which dispatches on the view id.
        rbLogin = (RadioButton) findViewById(R.id.rb_login);
        rbRegister = (RadioButton) findViewById(R.id.rb_rigster);
        llLoginContent = (LinearLayout) findViewById(R.id.ll_login_content);
        llRegisterContent = (LinearLayout) findViewById(R.id.ll_rigster_content);
        rbLogin.setOnClickListener(this);
        rbRegister.setOnClickListener(this);
        //登录界面
        etLoginPhone = (EditText) findViewById(R.id.et_login_phone);
        ivLoginClear = (ImageView) findViewById(R.id.iv_login_clear);
        etLoginPassword = (EditText) findViewById(R.id.et_login_password);
        ivLoginSee = (ImageView) findViewById(R.id.iv_login_see);
        tvFindPassword = (TextView) findViewById(R.id.tv_findpassword);
        btLogin = (Button) findViewById(R.id.bt_login);
        ivLoginQq = (ImageView) findViewById(R.id.iv_login_qq);
        ivLoginWeibo = (ImageView) findViewById(R.id.iv_login_weibo);
        ivLoginWechat = (ImageView) findViewById(R.id.iv_login_wechat);

        ivLoginClear.setOnClickListener(this);
        ivLoginSee.setOnClickListener(this);
        tvFindPassword.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        ivLoginQq.setOnClickListener(this);
        ivLoginWeibo.setOnClickListener(this);
        ivLoginWechat.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        //注册界面
        etRegisterPhone = (EditText) findViewById(R.id.et_rigster_phone);
        ivRegisterClear = (ImageView) findViewById(R.id.iv_rigster_clear);
        etRegisterCode = (EditText) findViewById(R.id.et_rigster_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        countdownView = (CountdownView) findViewById(R.id.countdown);
        etRegisterPassword = (EditText) findViewById(R.id.et_rigster_password);
        ivRegisterSee = (ImageView) findViewById(R.id.iv_rigster_see);
        btRegister = (Button) findViewById(R.id.bt_rigster);
        tvRegisterTip = (TextView) findViewById(R.id.tv_rigster_tip);

        ivRegisterClear.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        ivRegisterSee.setOnClickListener(this);
        btRegister.setOnClickListener(this);
        tvRegisterTip.setOnClickListener(this);

        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field has text. Clearing it in onClick
                // re-enters here and hides the icon again.
                String phone = etLoginPhone.getText().toString();
                if (phone.length() > 0) {
                    ivLoginClear.setVisibility(View.VISIBLE);
                } else {
                    ivLoginClear.setVisibility(View.GONE);
                }
                // Past eleven digits a toast appears on every further keystroke, but the text is
                // not trimmed. The 11-digit check in onClick rejects it at submit time.
                if (phone.length() > 11) {
                    ToastUtil.show(LoginActivity.this, "请检查手机号");
                }
            }
        });

        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = etLoginPassword.getText().toString();
                if (password.length() > 16) {
                    ToastUtil.show(LoginActivity.this, "密码过长");
                }
            }
        });

        etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = etRegisterPhone.getText().toString();
                if (phone.length() > 0) {
                    ivRegisterClear.setVisibility(View.VISIBLE);
                } else {
                    ivRegisterClear.setVisibility(View.GONE);
                }

                // The get-code label turns to the accent colour at exactly eleven characters and
                // to text_h2 past eleven. Shorter lengths do not change its colour.
                if (phone.length() == 11) {
                    tvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
                }
                if (phone.length() > 11) {
                    tvGetCode.setTextColor(getResources().getColor(R.color.text_h2));
                    ToastUtil.show(LoginActivity.this, "请检查手机号");
                }
            }
        });
        etRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = etRegisterCode.getText().toString();
                // Input beyond four characters is cut back. Typing "12345" leaves "1234"; the
                // setText call re-enters this watcher with length 4, so it does not loop.
                if (code.length() > 4) {
                    ToastUtil.show(LoginActivity.this, "请输入正确的验证码");
                    etRegisterCode.setText(code.substring(0, 4));
                }
            }
        });
        etRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = etRegisterPassword.getText().toString();
                if (password.length() > 16) {
                    ToastUtil.show(LoginActivity.this, "密码过长");
                }
            }
        });
        // When the countdown finishes, the get-code label returns and the timer is hidden. This
        // reverses the swap made in the tv_get_code case.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                tvGetCode.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The returns inside the cases leave onClick entirely after a failed check, so no
        // presenter call is made.
        switch (v.getId()) {
            case R.id.rb_login:
                llLoginContent.setVisibility(View.VISIBLE);
                llRegisterContent.setVisibility(View.GONE);
                break;
            case R.id.rb_rigster:
                llLoginContent.setVisibility(View.GONE);
                llRegisterContent.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_login_clear://清除手机号
                etLoginPhone.setText("");
                break;
            case R.id.bt_login://登录
                String loginPhone = etLoginPhone.getText().toString().trim();
                String loginPassword = etLoginPassword.getText().toString().trim();
                if (StringUtil.isEmpty(loginPhone)) {
                    ToastUtil.show(LoginActivity.this, "请输入手机号");
                    return;
                }
                if (StringUtil.isEmpty(loginPassword)) {
                    ToastUtil.show(LoginActivity.this, "请输入密码");
                    return;
                }
                // Checks run in a fixed order: empty phone, empty password, phone length, password
                // length. An empty phone reports the empty-phone message, even when the password
                // is also empty.
                if (loginPhone.length() != 11) {
                    ToastUtil.show(this, "请输入正确手机号");
                    return;
                }
                // The trimmed password must be 6 to 16 characters. For example, "abc12" (5) and a
                // 17-character string are both rejected with the same toast.
                if (loginPassword.length() < 6 || loginPassword.length() > 16) {
                    ToastUtil.show(LoginActivity.this, "请输入正确密码");
                    return;
                }
                ((LoginPresenter) presenter).loginWithPassword(loginPhone, loginPassword);
                break;
            case R.id.iv_login_see://查看密码
                // Sets the icon and input type from the current flag, then flips the flag. Each
                // tap therefore alternates between masked and plain text.
                if (passwordVisible) {//密码可见，点击会闭
                    ivLoginSee.setImageResource(R.drawable.login_close);
                    //密码不可见
                    etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {//密码不可见，点击后
                    ivLoginSee.setImageResource(R.drawable.login_open);
                    //密码可见
                    etLoginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                passwordVisible = !passwordVisible;
                break;
            case R.id.tv_findpassword://忘记密码
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.iv_login_qq://qq
                // The installed check happens before the Umeng call. If the app is missing, only a
                // toast is shown and authListener receives no callbacks.
                boolean qq = AppUtil.isAppInstalled(this, "com.tencent.mobileqq");
                if (qq) {
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                } else {
                    ToastUtil.show(this, "您还没有安装QQ");
                }
                break;
            case R.id.iv_login_weibo://微博
                boolean weibo = AppUtil.isAppInstalled(this, "com.sina.weibo");
                if (weibo) {
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                } else {
                    ToastUtil.show(this, "您还没有安装新浪微博");
                }
                break;
            case R.id.iv_login_wechat://微信
                boolean wechat = AppUtil.isAppInstalled(this, "com.tencent.mm");
                if (wechat) {
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    ToastUtil.show(this, "您还没有安装微信");
                }
                break;
            case R.id.iv_rigster_clear://清除手机号
                etRegisterPhone.setText("");
                break;
            case R.id.tv_get_code:
                String phone = etRegisterPhone.getText().toString().trim();
                if (phone.length() != 11) {
                    ToastUtil.show(this, "请检查手机号");
                    return;
                }
                // Only the phone length is checked here. The button is swapped for a 60 000 ms (60
                // s) countdown before the code is requested, so it cannot be tapped again until
                // the timer ends.
                tvGetCode.setVisibility(View.GONE);
                countdownView.setVisibility(View.VISIBLE);
                countdownView.start(1000 * 60);
                //注册获取验证码
                ((LoginPresenter) presenter).requestSmsCode(0, phone, deviceId);
                break;
            case R.id.iv_rigster_see://查看密码
                if (registerPasswordVisible) {//密码可见，点击会闭
                    ivRegisterSee.setImageResource(R.drawable.login_close);
                    //密码不可见
                    etRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {//密码不可见，点击后
                    ivRegisterSee.setImageResource(R.drawable.login_open);
                    //密码可见
                    etRegisterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                registerPasswordVisible = !registerPasswordVisible;
                break;
            case R.id.bt_rigster://确定注册
                String registerPhone = etRegisterPhone.getText().toString().trim();
                String code = etRegisterCode.getText().toString().trim();
                String password = etRegisterPassword.getText().toString().trim();
                if (StringUtil.isEmpty(registerPhone)) {
                    ToastUtil.show(this, "请输入手机号");
                    return;
                }
                if (StringUtil.isEmpty(code)) {
                    ToastUtil.show(this, "请输入验证码");
                    return;
                }
                if (StringUtil.isEmpty(password)) {
                    ToastUtil.show(this, "请输入密码");
                    return;
                }
                if (registerPhone.length() != 11) {
                    ToastUtil.show(this, "请输入正确手机号");
                    return;
                }
                // Registration checks run in the same order as login, with the code checked for
                // presence only. Its four-character limit is enforced by the watcher on that
                // field.
                if (password.length() < 6 || password.length() > 16) {
                    ToastUtil.show(this, "请输入正确密码");
                    return;
                }
                ((LoginPresenter) presenter).registerAccount(deviceId, registerPhone, password, code);
                break;
            case R.id.tv_rigster_tip://注册协议
                WebActivity.start(this, "https://app.example/protocol/", "注册协议");
                break;
        }
    }

    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onLoginSuccess(String isoptional) {
        // "0" shows a profile dialog that cannot be cancelled by a touch or by back, so
        // MainActivity opens only through its onComplete. Any other value goes straight to
        // MainActivity. A null value throws here.
        if (isoptional.equals("0")) {
            resultDialog = new CompleteProfileDialog(this, 1f, Gravity.CENTER);
            resultDialog.setCanceledOnTouchOutside(false);
            // Together with setCanceledOnTouchOutside(false), this leaves the complete listener as
            // the only way out of the dialog.
            resultDialog.setCancelable(false);
            resultDialog.setOnCompleteListener(new CompleteProfileDialog.OnCompleteListener() {
                @Override
                public void onComplete() {
                    if (resultDialog != null && resultDialog.isShowing()) {
                        resultDialog.dismiss();
                    }
                    MainActivity.start(LoginActivity.this);
                    LoginActivity.this.finish();
                }
            });
            resultDialog.show();
        } else {
            MainActivity.start(this);
            LoginActivity.this.finish();
        }
    }

    @Override
    public void showMessage(String message) {
        // Prefixing "" makes a null message show as "null" instead of failing.
        ToastUtil.show(this, "" + message);
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first passed to UMShareAPI so that a third-party authorisation can
        // finish and call authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
        // Request codes 2, 3, 4 and PhotoDialog.REQUEST_ALBUM go to the profile dialog. They are
        // dropped when no dialog was ever created.
        switch (requestCode) {
            case 2:
                if (resultDialog != null) {
                    resultDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 3:
                if (resultDialog != null) {
                    resultDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 4:
                if (resultDialog != null) {
                    resultDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case PhotoDialog.REQUEST_ALBUM:
                if (resultDialog != null) {
                    resultDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the field is cleared, so its window is not left attached
        // to a destroyed activity. Then the Umeng handle is released and the location client is
        // destroyed and nulled.
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        resultDialog = null;

        shareApi.release();

        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
