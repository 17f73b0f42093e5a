/*
 * Runs the account server calls for a LoginView: requesting an SMS code, and password,
 * registration, third-party and phone logins. Each call sends a string map through ApiClient, does
 * its network work on the RxJava io scheduler and delivers results to the view on the Android main
 * thread. The password, registration and third-party paths share one chain: commit the login
 * response to shared preferences, pass the returned IM token to RongIM.connect, then fetch, cache
 * and store the profile before calling view.onLoginSuccess. The "login_cudtime" preference links
 * the calls: registerAccount and loginWithPhone sign with whatever time an earlier requestSmsCode,
 * loginWithPassword or loginWithThirdParty last stored there.
 */
package com.zensavan.liaohei.ui.login.presenter;

import android.content.SharedPreferences;
import android.net.Uri;

import com.zensavan.liaohei.api.ApiClient;
import com.zensavan.liaohei.api.BaseObserver;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.common.SessionManager;
import com.zensavan.liaohei.common.base.BasePresenter2;
import com.zensavan.liaohei.data.response.LoginResponse;
import com.zensavan.liaohei.data.response.UserInfoResponse;
import com.zensavan.liaohei.ui.login.view.LoginView;
import com.zensavan.liaohei.util.CryptoUtil;
import com.zensavan.liaohei.util.LogUtil;
import com.zensavan.liaohei.util.StringUtil;
import com.zensavan.liaohei.util.TimeUtil;
import com.zensavan.liaohei.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no fields of its own. The view and addDisposable/hideDisposable come from BasePresenter2,
 * and all lasting state goes into Prefs, SessionManager, UserInfoCache and RongIM.
 */
public class LoginPresenter extends BasePresenter2<LoginView> {

    /**
     * Asks the server to send a code to user, and type picks the endpoint name passed to sendCode.
     * The time is saved and also signed, so a later registerAccount or loginWithPhone for the same
     * user rebuilds a matching string only while this saved value is unchanged.
     */
    public void requestSmsCode(int type, final String user, String udid) {
        // The username is put into the session before the request, so it stays set even if sending
        // fails.
        SessionManager.getInstance().setUsername(user);
        String time = TimeUtil.now();
        Prefs.put("login_cudtime", time);
        String code = "";
//        0,注册;1,找回密码;2,绑定
        String sig = "";
        // Every branch builds the same sig string, and only the endpoint name differs. Example:
        // type 2 gives "bindcode", while an unlisted type such as 5 falls to default and gives
        // "regcode", the same as type 0.
        switch (type) {
            case 0:
                code = "regcode";
                sig = user + "<SMS_SIG_SALT>" + time;
                break;
            case 1:
                code = "findcode";
                sig = user + "<SMS_SIG_SALT>" + time;
                break;
            case 2:
                code = "bindcode";
                sig = user + "<SMS_SIG_SALT>" + time;
                break;
            default:
                code = "regcode";
                sig = user + "<SMS_SIG_SALT>" + time;
        }
        // udid is sent as given, and sig carries the CryptoUtil.sign result rather than the raw
        // concatenation.
        Map<String, String> hash = new HashMap<>();
        hash.put("user", user);
        hash.put("udid", udid);
        hash.put("sig", CryptoUtil.sign(sig));
        // subscribeOn runs the request on the io scheduler and observeOn moves the callbacks to
        // the main thread, so the view calls below run on the UI thread.
        ApiClient.getInstance().sendCode(code, hash)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    // Code requests show no loading indicator; the subscription is only handed to
                    // addDisposable.
                    @Override
                    protected void onStart(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(String loginResponse) {
                        // The response body is ignored; only a fixed success message is shown.
                        view.showMessage("获取成功");
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        view.showMessage(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        hideDisposable();
                    }

                    // Left empty, so this BaseObserver outcome produces no message for the user.
                    @Override
                    protected void onLackDly() {

                    }
                });
    }

    /**
     * Logs in with a user name and password hash, then runs the shared chain: store the response,
     * connect RongIM, fetch the profile, report onLoginSuccess. An error reported at any of the
     * three network stages shows a message and ends the chain without onLoginSuccess.
     */
    public void loginWithPassword(final String user, String password) {
        SessionManager.getInstance().setUsername(user);
        // Only the CryptoUtil.hash of password.getBytes() is sent or stored. It is saved under
        // "login_password" before the request, so it remains even when the server refuses the
        // login.
        final String upwd = CryptoUtil.hash(password.getBytes());
        Prefs.put("login_password", upwd);
        // Refreshes the time that registerAccount and loginWithPhone later sign.
        Prefs.put("login_cudtime", TimeUtil.now());
        Map<String, String> hash = new HashMap<>();
        hash.put("user", user);
        hash.put("upwd", upwd);
        // The map carries only user and upwd; no udid or signature is sent on this path.
        ApiClient.getInstance().login(hash)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginResponse>() {

                    @Override
                    protected void onStart(Disposable d) {
                        // Loading is shown when the subscription starts and hidden in onComplete.
                        view.showLoading();
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        hideDisposable();
                    }

                    @Override
                    protected void onSuccess(LoginResponse response) {
                        // The login keys share one editor, so they are saved together by the
                        // single commit further down.
                        SharedPreferences.Editor sp = Prefs.getPrefs().edit();
                        sp.putString("isfull", response.getIsfull());
                        sp.putString("isbind", response.getIsbind());
                        sp.putString("httpid", response.getUsers());
                        sp.putString("Token", response.getToken());
                        // String.replace removes every "heihei", so "heihei1024" gives "1024". The
                        // bare id is stored as "userid" and later sent to getUserInfo, while
                        // "login_id" keeps the full value until onConnectedUser replaces it.
                        final String id = response.getImuserid().replace("heihei", "");
                        sp.putString("userid", id);
                        sp.putString("login_id", response.getImuserid());
                        sp.putString("imchat", response.getImChat());
                        // The numeric settings are stored as strings by appending "". BROKERAGE
                        // alone stays an int, so readers must use getInt for that key.
                        sp.putString("kucool", response.getSystem().getKucool());
                        sp.putInt("BROKERAGE", response.getSystem().getBrokerage());
                        sp.putString("moneyrate", response.getSystem().getMoneyrate() + "");
                        sp.putString("freechat", response.getSystem().getFreechat() + "");
                        sp.putString("chatrate", response.getSystem().getChatrate() + "");
                        sp.putString("chattips", response.getSystem().getChattips());
                        // letitbe becomes true only for exactly "0"; null or any other value gives
                        // false.
                        if (response.getSystem().getLetitbe() != null && response.getSystem().getLetitbe().equals("0"))
                            sp.putBoolean("letitbe", true);
                        else
                            sp.putBoolean("letitbe", false);
                        // ischeck is true only when a checkkey exists and its status is "0". Only
                        // then are the four ids and keys written, through Prefs.put rather than
                        // sp, so they do not wait for sp.commit. Otherwise any earlier values
                        // under those four keys are left as they were.
                        LoginResponse.CheckkeyBean checkkey = response.getSystem().getCheckkey();
                        if (checkkey != null) {
                            if (checkkey.getStatus().equals("0")) {
                                sp.putBoolean("ischeck", true);
                                Prefs.put("secretid", checkkey.getSecretid());
                                Prefs.put("secretkey", checkkey.getSecretkey());
                                Prefs.put("businessid_image", checkkey.getImageid());
                                Prefs.put("businessid_text", checkkey.getTextid());
                            } else {
                                sp.putBoolean("ischeck", false);
                            }
                        } else {
                            sp.putBoolean("ischeck", false);
                        }

                        // update_version is always written, either as the server value or as ""
                        // when the update block or version is missing or empty. update_url and
                        // update_message are written only when non-empty, so in other cases their
                        // earlier values remain.
                        if (response.getUpdate() != null) {
                            if (!StringUtil.isEmpty(response.getUpdate().getVersion())) {
                                sp.putString("update_version", response.getUpdate().getVersion());
                            } else {
                                sp.putString("update_version", "");
                            }
                            if (!StringUtil.isEmpty(response.getUpdate().getUrl())) {
                                sp.putString("update_url", response.getUpdate().getUrl());
                            }
                            if (!StringUtil.isEmpty(response.getUpdate().getMessage())) {
                                sp.putString("update_message", response.getUpdate().getMessage());
                            }
                        } else {
                            sp.putString("update_version", "");
                        }

                        // commit writes the keys synchronously, before the IM connection is
                        // started.
                        sp.commit();

                        String imToken = response.getImtoken();
                        // The IM token from the response opens the RongIM connection, and only
                        // onSuccess continues the chain.
                        RongIM.connect(imToken, new RongIMClient.ConnectCallback() {
                            @Override
                            public void onSuccess(String userId) {
                                // userId is the id RongIM reports for this connection, passed on
                                // as connectedId.
                                onConnectedUser(userId);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                // The numeric error code is both logged and shown, and
                                // onLoginSuccess is not reached on this path.
                                LogUtil.d("connect onError errorcode:" + errorCode.getValue());
                                view.showMessage("connect onError errorcode:" + errorCode.getValue());
                            }

                            @Override
                            public void onTokenIncorrect() {
                                // Shown to the view as onError's code is; there is no success
                                // callback in this case.
                                LogUtil.d("connect onTokenIncorrect");
                                view.showMessage("connect onTokenIncorrect");
                            }

                            // A plain helper of the anonymous callback, not a ConnectCallback
                            // method. imToken is captured from the enclosing method, which
                            // compiles because that local is never reassigned.
                            public void onConnectedUser(final String connectedId) {
                                // The session receives the IM token, not the "Token" value saved
                                // in preferences above.
                                SessionManager.getInstance().setToken(imToken);
                                // Replaces the stored login_id with the id that RongIM reported.
                                Prefs.put("login_id", connectedId);
                                Prefs.put("exit", false);
                                // The cache is emptied before the new profile is saved into it in
                                // onSuccess.
                                UserInfoCache.getInstance().clear();

                                Map<String, String> hash = new HashMap<>();
                                // The profile is requested by the stripped id, for example "1024"
                                // rather than "heihei1024".
                                hash.put("userid", id);
                                hash.put("category", "userinfo");
                                // This nested request is also handed to addDisposable and released
                                // in its own onComplete.
                                ApiClient.getInstance().getUserInfo(hash)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver<UserInfoResponse>() {
                                            @Override
                                            protected void onStart(Disposable d) {
                                                addDisposable(d);
                                            }

                                            @Override
                                            public void onComplete() {
                                                hideDisposable();
                                            }

                                            @Override
                                            protected void onSuccess(UserInfoResponse infoResponse) {
                                                // The current user is given the "heihei"-prefixed
                                                // form of the profile userid, while the cache
                                                // refresh uses connectedId as RongIM reported it.
                                                UserInfoResponse.UserinfoBean info = infoResponse.getUserinfo();
                                                String name = info.getNickname();
                                                String pic = info.getIcon();
                                                //设置自己的
                                                RongIM.getInstance().setCurrentUserInfo(new UserInfo("heihei" + info.getUserid(), info.getNickname(), Uri.parse(info.getIcon())));
                                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(connectedId, name, Uri.parse(pic)));
                                                // Saved after the clear in onConnectedUser, so the
                                                // cache holds this profile.
                                                UserInfoCache.getInstance().save(info);
                                                // A second editor holds the profile keys; sp was
                                                // already committed before the connection.
                                                SharedPreferences.Editor userSp = Prefs.getPrefs().edit();
                                                userSp.putString("login_nickname", name);
                                                userSp.putString("login_aevter", pic);
                                                userSp.putString("sex", info.getSex());
                                                userSp.putString("Isauth", info.getIsauth());
                                                // "0" means no VIP. Any other value is a comma list
                                                // of tiers, e.g. "1,3" sets vip_blue and vip_gold.
                                                // Unlisted codes are ignored. All three flags are
                                                // cleared first, so only the listed tiers stay true.
                                                userSp.putBoolean("vip_blue", false);
                                                userSp.putBoolean("vip_violet", false);
                                                userSp.putBoolean("vip_gold", false);
                                                if (info.getIsvip().equals("0"))
                                                    userSp.putBoolean("Isvip", false);
                                                else {
                                                    userSp.putBoolean("Isvip", true);
                                                    String[] vip = info.getIsvip().split(",");
                                                    for (String tier : vip) {
                                                        switch (tier) {
                                                            case "1":
                                                                userSp.putBoolean("vip_blue", true);
                                                                break;
                                                            case "2":
                                                                userSp.putBoolean("vip_violet", true);
                                                                break;
                                                            case "3":
                                                                userSp.putBoolean("vip_gold", true);
                                                                break;
                                                        }
                                                    }
                                                }
                                                // The remaining profile values are copied unchanged,
                                                // and "money" is filled from getWealth.
                                                userSp.putString("vipexpired", info.getVipexpired());
                                                userSp.putString("Ispay", info.getIspay());
                                                userSp.putString("Age", info.getAge());
                                                userSp.putString("Height", info.getHeight());
                                                userSp.putString("Secretphoto", info.getSecretphoto());
                                                userSp.putString("Secretvideo", info.getSecretvideo());
                                                userSp.putString("Vorates", info.getVorates());
                                                userSp.putString("Vostatus", info.getVostatus());
                                                userSp.putString("Virates", info.getVirates());
                                                userSp.putString("Vistatus", info.getVistatus());
                                                userSp.putString("money", info.getWealth());
                                                userSp.putString("incom", info.getIncom());
                                                userSp.putString("point", info.getPoint());
                                                // chatstatus and chatforbid come from the profile
                                                // only when both are non-null. Otherwise the pair
                                                // falls back to "0" and "" together.
                                                if (info != null && info.getChatstatus() != null && info.getChatforbid() != null) {
                                                    userSp.putString("chatstatus", info.getChatstatus());
                                                    userSp.putString("chatforbid", info.getChatforbid());
                                                } else {
                                                    userSp.putString("chatstatus", "0");
                                                    userSp.putString("chatforbid", "");
                                                }

                                                // The profile keys are written before the view is
                                                // told, so screens opened by onLoginSuccess can read
                                                // them.
                                                userSp.commit();
                                                // isfull comes from the outer login response, not
                                                // the profile, so the view gets the same value that
                                                // was stored under "isfull".
                                                view.onLoginSuccess(response.getIsfull());
                                            }

                                            // A failed profile fetch shows its message, and
                                            // onLoginSuccess is not called.
                                            @Override
                                            protected void onError(String errorMsg) {
                                                view.showMessage(errorMsg);
                                            }

                                            @Override
                                            protected void onLackDly() {

                                            }
                                        });
                            }
                        });
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // A refused login shows the server message; nothing from the response is
                        // written and RongIM is not contacted.
                        view.showMessage(errorMsg);
                    }

                    // Left empty, as in requestSmsCode, so this outcome shows nothing and leaves
                    // loading to onComplete.
                    @Override
                    protected void onLackDly() {

                    }
                });
    }

    /**
     * Creates an account from user, password and the SMS code, then runs the same store, connect
     * and profile chain as loginWithPassword. The signature reuses the saved "login_cudtime"
     * instead of a fresh time, so it matches only the time stored by the latest call that wrote
     * that key.
     */
    public void registerAccount(String udid, final String user, final String password, String code) {
        SessionManager.getInstance().setUsername(user);
        String location = Prefs.get("city", "");
        // Without a stored location the literal "0$0" is sent, and city defaults to "".
        String lnglat = Prefs.get("location", "0$0");
        final String upwd = CryptoUtil.hash(password.getBytes());
        // Built like the sig in requestSmsCode, but with its own fixed text and the stored time
        // instead of a new one.
        String sig = CryptoUtil.sign(user + "<REGISTER_SIG_SALT>" + Prefs.get("login_cudtime"));
        Map<String, String> hash = new HashMap<>();
        hash.put("udid", udid);
        hash.put("location", location);
        hash.put("lnglat", lnglat);
        hash.put("user", user);
        hash.put("upwd", upwd);
        hash.put("code", code);
        hash.put("sig", sig);
        ApiClient.getInstance().register(hash)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginResponse>() {
                    @Override
                    protected void onStart(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(LoginResponse response) {
                        SharedPreferences.Editor sp = Prefs.getPrefs().edit();
                        // Unlike loginWithPassword, the hash is stored only once the server
                        // accepts the registration.
                        sp.putString("login_password", upwd);
                        sp.putString("isfull", response.getIsfull());
                        sp.putString("isbind", response.getIsbind());
                        sp.putString("httpid", response.getUsers());
                        sp.putString("Token", response.getToken());
                        final String id = response.getImuserid().replace("heihei", "");
                        sp.putString("userid", id);
                        sp.putString("login_id", response.getImuserid());
                        sp.putString("imchat", response.getImChat());
                        sp.putString("kucool", response.getSystem().getKucool());
                        sp.putInt("BROKERAGE", response.getSystem().getBrokerage());
                        sp.putString("moneyrate", response.getSystem().getMoneyrate() + "");
                        sp.putString("freechat", response.getSystem().getFreechat() + "");
                        sp.putString("chatrate", response.getSystem().getChatrate() + "");
                        sp.putString("chattips", response.getSystem().getChattips());
                        if (response.getSystem().getLetitbe() != null && response.getSystem().getLetitbe().equals("0"))
                            sp.putBoolean("letitbe", true);
                        else
                            sp.putBoolean("letitbe", false);
                        // The checkkey and update handling below follows the same rules as in
                        // loginWithPassword.
                        LoginResponse.CheckkeyBean checkkey = response.getSystem().getCheckkey();
                        if (checkkey != null) {
                            if (checkkey.getStatus().equals("0")) {
                                sp.putBoolean("ischeck", true);
                                Prefs.put("secretid", checkkey.getSecretid());
                                Prefs.put("secretkey", checkkey.getSecretkey());
                                Prefs.put("businessid_image", checkkey.getImageid());
                                Prefs.put("businessid_text", checkkey.getTextid());
                            } else {
                                sp.putBoolean("ischeck", false);
                            }
                        } else {
                            sp.putBoolean("ischeck", false);
                        }
                        if (response.getUpdate() != null) {
                            if (!StringUtil.isEmpty(response.getUpdate().getVersion())) {
                                sp.putString("update_version", response.getUpdate().getVersion());
                            } else {
                                sp.putString("update_version", "");
                            }
                            if (!StringUtil.isEmpty(response.getUpdate().getUrl())) {
                                sp.putString("update_url", response.getUpdate().getUrl());
                            }
                            if (!StringUtil.isEmpty(response.getUpdate().getMessage())) {
                                sp.putString("update_message", response.getUpdate().getMessage());
                            }
                        } else {
                            sp.putString("update_version", "");
                        }
                        sp.commit();
                        String imToken = response.getImtoken();
                        // Connection and profile steps match loginWithPassword, including no
                        // onLoginSuccess after a connection error or a bad token.
                        RongIM.connect(imToken, new RongIMClient.ConnectCallback() {
                            @Override
                            public void onSuccess(String userId) {
                                onConnectedUser(userId);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                LogUtil.d("connect onError errorcode:" + errorCode.getValue());
                                view.showMessage("connect onError errorcode:" + errorCode.getValue());
                            }

                            @Override
                            public void onTokenIncorrect() {
                                LogUtil.d("connect onTokenIncorrect");
                                view.showMessage("connect onTokenIncorrect");
                            }

                            // Same order as the password path: IM token into the session, login_id
                            // replaced, exit set false, cache emptied, then the profile fetch by
                            // stripped id.
                            public void onConnectedUser(final String connectedId) {
                                SessionManager.getInstance().setToken(imToken);
                                Prefs.put("login_id", connectedId);
                                Prefs.put("exit", false);
                                UserInfoCache.getInstance().clear();

                                Map<String, String> hash = new HashMap<>();
                                hash.put("userid", id);
                                hash.put("category", "userinfo");
                                ApiClient.getInstance().getUserInfo(hash)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver<UserInfoResponse>() {
                                            @Override
                                            protected void onStart(Disposable d) {
                                                addDisposable(d);
                                            }

                                            @Override
                                            public void onComplete() {
                                                hideDisposable();
                                            }

                                            @Override
                                            protected void onSuccess(UserInfoResponse infoResponse) {
                                                UserInfoResponse.UserinfoBean info = infoResponse.getUserinfo();
                                                String name = info.getNickname();
                                                String pic = info.getIcon();
                                                //设置自己的
                                                RongIM.getInstance().setCurrentUserInfo(new UserInfo("heihei" + info.getUserid(), info.getNickname(), Uri.parse(info.getIcon())));
                                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(connectedId, name, Uri.parse(pic)));
                                                UserInfoCache.getInstance().save(info);
                                                SharedPreferences.Editor userSp = Prefs.getPrefs().edit();
                                                userSp.putString("login_nickname", name);
                                                userSp.putString("login_aevter", pic);
                                                userSp.putString("sex", info.getSex());
                                                userSp.putString("Isauth", info.getIsauth());
                                                userSp.putBoolean("vip_blue", false);
                                                userSp.putBoolean("vip_violet", false);
                                                userSp.putBoolean("vip_gold", false);
                                                if (info.getIsvip().equals("0"))
                                                    userSp.putBoolean("Isvip", false);
                                                else {
                                                    userSp.putBoolean("Isvip", true);
                                                    // Isvip is set before the tiers are parsed, so "2,9"
                                                    // gives Isvip true with only vip_violet, and "9"
                                                    // alone gives Isvip true with no tier flag.
                                                    String[] vip = info.getIsvip().split(",");
                                                    for (String tier : vip) {
                                                        switch (tier) {
                                                            case "1":
                                                                userSp.putBoolean("vip_blue", true);
                                                                break;
                                                            case "2":
                                                                userSp.putBoolean("vip_violet", true);
                                                                break;
                                                            case "3":
                                                                userSp.putBoolean("vip_gold", true);
                                                                break;
                                                        }
                                                    }
                                                }
                                                userSp.putString("vipexpired", info.getVipexpired());
                                                userSp.putString("Ispay", info.getIspay());
                                                userSp.putString("Age", info.getAge());
                                                userSp.putString("Height", info.getHeight());
                                                userSp.putString("Secretphoto", info.getSecretphoto());
                                                userSp.putString("Secretvideo", info.getSecretvideo());
                                                userSp.putString("Vorates", info.getVorates());
                                                userSp.putString("Vostatus", info.getVostatus());
                                                userSp.putString("Virates", info.getVirates());
                                                userSp.putString("Vistatus", info.getVistatus());
                                                userSp.putString("money", info.getWealth());
                                                userSp.putString("incom", info.getIncom());
                                                userSp.putString("point", info.getPoint());
                                                if (info != null && info.getChatstatus() != null && info.getChatforbid() != null) {
                                                    userSp.putString("chatstatus", info.getChatstatus());
                                                    userSp.putString("chatforbid", info.getChatforbid());
                                                } else {
                                                    userSp.putString("chatstatus", "0");
                                                    userSp.putString("chatforbid", "");
                                                }

                                                userSp.commit();
                                                // The registration response's isfull, not a profile
                                                // field, is reported to the view.
                                                view.onLoginSuccess(response.getIsfull());
                                            }

                                            @Override
                                            protected void onError(String errorMsg) {
                                                view.showMessage(errorMsg);
                                            }

                                            @Override
                                            protected void onLackDly() {

                                            }
                                        });
                            }
                        });
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        view.showMessage(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        // Releases the subscription only; there is no hideLoading because this
                        // path never showed loading.
                        hideDisposable();
                    }

                    @Override
                    protected void onLackDly() {

                    }
                });
    }

    /**
     * Logs in with an external openid, sending the caller's gender and nickname with the stored
     * city and location, then runs the same chain. Unlike the other login paths it never sets the
     * SessionManager username.
     */
    public void loginWithThirdParty(String udid, final String openid, String openidtype, final String gender, final String nickname) {
        String location = Prefs.get("city", "");
        String lnglat = Prefs.get("location", "0$0");
        // Refreshes the stored time that registerAccount and loginWithPhone later sign, as
        // loginWithPassword does.
        Prefs.put("login_cudtime", TimeUtil.now());
        Map<String, String> hash = new HashMap<>();
        hash.put("udid", udid);
        hash.put("openid", openid);
        hash.put("openidtype", openidtype);
        hash.put("gender", gender);
        hash.put("location", location);
        hash.put("lnglat", lnglat);
        hash.put("nickname", nickname);
        // The openid is stored before the request and again on success. Only the RongIM onError
        // callback clears it.
        Prefs.put("login_openid", openid);
        ApiClient.getInstance().thirdPartyLogin(hash)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginResponse>() {
                    @Override
                    protected void onStart(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        hideDisposable();
                    }

                    @Override
                    protected void onSuccess(LoginResponse response) {
                        SharedPreferences.Editor sp = Prefs.getPrefs().edit();
                        sp.putString("login_openid", openid);
                        // sex and login_nickname start as the caller's values, and a successful
                        // profile fetch later overwrites both with the server's.
                        sp.putString("sex", gender);
                        // openidtype is captured here without being declared final, which compiles
                        // because the parameter is never reassigned.
                        sp.putString("login_opentype", openidtype);
                        sp.putString("login_nickname", nickname);
                        sp.putString("isfull", response.getIsfull());
                        sp.putString("isbind", response.getIsbind());
                        sp.putString("httpid", response.getUsers());
                        sp.putString("Token", response.getToken());

                        // Same "heihei" stripping as the other paths, so "heihei77" is stored as
                        // "77".
                        final String id = response.getImuserid().replace("heihei", "");
                        sp.putString("userid", id);
                        sp.putString("login_id", response.getImuserid());
                        sp.putString("imchat", response.getImChat());
                        sp.putString("kucool", response.getSystem().getKucool());
                        sp.putInt("BROKERAGE", response.getSystem().getBrokerage());
                        sp.putString("moneyrate", response.getSystem().getMoneyrate() + "");
                        sp.putString("freechat", response.getSystem().getFreechat() + "");
                        sp.putString("chatrate", response.getSystem().getChatrate() + "");
                        sp.putString("chattips", response.getSystem().getChattips());
                        if (response.getSystem().getLetitbe() != null && response.getSystem().getLetitbe().equals("0"))
                            sp.putBoolean("letitbe", true);
                        else
                            sp.putBoolean("letitbe", false);
                        LoginResponse.CheckkeyBean checkkey = response.getSystem().getCheckkey();
                        if (checkkey != null) {
                            if (checkkey.getStatus().equals("0")) {
                                sp.putBoolean("ischeck", true);
                                Prefs.put("secretid", checkkey.getSecretid());
                                Prefs.put("secretkey", checkkey.getSecretkey());
                                Prefs.put("businessid_image", checkkey.getImageid());
                                Prefs.put("businessid_text", checkkey.getTextid());
                            } else {
                                sp.putBoolean("ischeck", false);
                            }
                        } else {
                            sp.putBoolean("ischeck", false);
                        }
                        if (response.getUpdate() != null) {
                            if (!StringUtil.isEmpty(response.getUpdate().getVersion())) {
                                sp.putString("update_version", response.getUpdate().getVersion());
                            } else {
                                sp.putString("update_version", "");
                            }
                            if (!StringUtil.isEmpty(response.getUpdate().getUrl())) {
                                sp.putString("update_url", response.getUpdate().getUrl());
                            }
                            if (!StringUtil.isEmpty(response.getUpdate().getMessage())) {
                                sp.putString("update_message", response.getUpdate().getMessage());
                            }
                        } else {
                            sp.putString("update_version", "");
                        }
                        sp.commit();

                        String imToken = response.getImtoken();
                        RongIM.connect(imToken, new RongIMClient.ConnectCallback() {
                            @Override
                            public void onSuccess(String userId) {
                                onConnectedUser(userId);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                // Only a connection error clears the stored openid;
                                // onTokenIncorrect leaves it in place.
                                Prefs.put("login_openid", "");
                                LogUtil.d("connect onError errorcode:" + errorCode.getValue());
                                view.showMessage("connect onError errorcode:" + errorCode.getValue());
                            }

                            @Override
                            public void onTokenIncorrect() {
                                LogUtil.d("connect onTokenIncorrect");
                                view.showMessage("connect onTokenIncorrect");
                            }

                            // Same steps as the password path; the profile handler inside differs
                            // by catching exceptions.
                            public void onConnectedUser(final String connectedId) {
                                SessionManager.getInstance().setToken(imToken);
                                Prefs.put("login_id", connectedId);
                                Prefs.put("exit", false);
                                UserInfoCache.getInstance().clear();

                                Map<String, String> hash = new HashMap<>();
                                hash.put("userid", id);
                                hash.put("category", "userinfo");
                                ApiClient.getInstance().getUserInfo(hash)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver<UserInfoResponse>() {
                                            @Override
                                            protected void onStart(Disposable d) {
                                                addDisposable(d);
                                            }

                                            @Override
                                            public void onComplete() {
                                                hideDisposable();
                                            }

                                            @Override
                                            protected void onSuccess(UserInfoResponse infoResponse) {
                                                // Only this profile handler is wrapped in try/catch.
                                                // Any exception while reading or storing the profile
                                                // shows a fixed message asking the user to log in
                                                // again, and the return skips onLoginSuccess. Keys
                                                // already put into userSp are then not committed,
                                                // but RongIM and UserInfoCache changes made before
                                                // the exception stay.
                                                try{
                                                    UserInfoResponse.UserinfoBean info = infoResponse.getUserinfo();
                                                    String name = info.getNickname();
                                                    String pic = info.getIcon();
                                                    //设置自己的
                                                    RongIM.getInstance().setCurrentUserInfo(new UserInfo("heihei" + info.getUserid(), info.getNickname(), Uri.parse(info.getIcon())));
                                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(connectedId, name, Uri.parse(pic)));
                                                    UserInfoCache.getInstance().save(info);
                                                    SharedPreferences.Editor userSp = Prefs.getPrefs().edit();
                                                    userSp.putString("login_nickname", name);
                                                    userSp.putString("login_aevter", pic);
                                                    userSp.putString("sex", info.getSex());
                                                    userSp.putString("Isauth", info.getIsauth());
                                                    userSp.putBoolean("vip_blue", false);
                                                    userSp.putBoolean("vip_violet", false);
                                                    userSp.putBoolean("vip_gold", false);
                                                    // Tier parsing is the same as in the other paths:
                                                    // Isvip is set first, and then each listed code sets
                                                    // its flag.
                                                    if (info.getIsvip().equals("0"))
                                                        userSp.putBoolean("Isvip", false);
                                                    else {
                                                        userSp.putBoolean("Isvip", true);
                                                        String[] vip = info.getIsvip().split(",");
                                                        for (String tier : vip) {
                                                            switch (tier) {
                                                                case "1":
                                                                    userSp.putBoolean("vip_blue", true);
                                                                    break;
                                                                case "2":
                                                                    userSp.putBoolean("vip_violet", true);
                                                                    break;
                                                                case "3":
                                                                    userSp.putBoolean("vip_gold", true);
                                                                    break;
                                                            }
                                                        }
                                                    }
                                                    userSp.putString("vipexpired", info.getVipexpired());
                                                    userSp.putString("Ispay", info.getIspay());
                                                    userSp.putString("Age", info.getAge());
                                                    userSp.putString("Height", info.getHeight());
                                                    userSp.putString("Secretphoto", info.getSecretphoto());
                                                    userSp.putString("Secretvideo", info.getSecretvideo());
                                                    userSp.putString("Vorates", info.getVorates());
                                                    userSp.putString("Vostatus", info.getVostatus());
                                                    userSp.putString("Virates", info.getVirates());
                                                    userSp.putString("Vistatus", info.getVistatus());
                                                    userSp.putString("money", info.getWealth());
                                                    userSp.putString("incom", info.getIncom());
                                                    userSp.putString("point", info.getPoint());
                                                    if (info != null && info.getChatstatus() != null && info.getChatforbid() != null) {
                                                        userSp.putString("chatstatus", info.getChatstatus());
                                                        userSp.putString("chatforbid", info.getChatforbid());
                                                    } else {
                                                        userSp.putString("chatstatus", "0");
                                                        userSp.putString("chatforbid", "");
                                                    }

                                                    userSp.commit();
                                                }catch (Exception e) {
                                                    view.showMessage("获取个人信息失败，请重新登录");
                                                    return;
                                                }
                                                // Reached only when the whole try block finished
                                                // without an exception.
                                                view.onLoginSuccess(response.getIsfull());
                                            }

                                            @Override
                                            protected void onError(String errorMsg) {
                                                view.showMessage(errorMsg);
                                            }

                                            @Override
                                            protected void onLackDly() {

                                            }
                                        });
                            }
                        });
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        view.showMessage(errorMsg);
                    }

                    @Override
                    protected void onLackDly() {

                    }
                });
    }

    /**
     * Logs in by phone number, password hash and SMS code in a single request. Success ends the
     * flow at once: no login fields are stored, RongIM is not connected and no profile is fetched.
     * The view gets onLoginSuccess with "" in place of an isfull value.
     */
    public void loginWithPhone(final String phone, String password, String code, String udid) {
        // The phone is stored before the request, so it stays even when the login fails.
        Prefs.put("login_phone", phone);
        // Signs with the stored "login_cudtime", so a code request or earlier login must have
        // saved the time. The phone goes into the "user" field.
        String sig = CryptoUtil.sign(phone + "<PHONE_SIG_SALT>" + Prefs.get("login_cudtime"));
        final String upwd = CryptoUtil.hash(password.getBytes());
        Map<String, String> hash = new HashMap<>();
        hash.put("user", phone);
        hash.put("udid", udid);
        hash.put("upwd", upwd);
        hash.put("code", code);
        hash.put("sig", sig);
        ApiClient.getInstance().loginByPhone(hash)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onStart(Disposable d) {
                        // Here the subscription is registered before loading is shown, and
                        // onComplete releases it before hiding loading.
                        addDisposable(d);
                        view.showLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideDisposable();
                        view.hideLoading();
                    }

                    @Override
                    protected void onSuccess(String response) {
                        // The password hash is saved only after the server accepts; the response
                        // string itself is unused.
                        Prefs.put("login_password", upwd);
                        // No isfull is known on this path, so an empty string is passed.
                        view.onLoginSuccess("");
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        view.showMessage(errorMsg);
                    }

                    @Override
                    protected void onLackDly() {

                    }
                });
    }
}
