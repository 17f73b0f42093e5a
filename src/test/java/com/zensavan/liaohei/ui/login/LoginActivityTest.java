/*
 * Drives LoginActivity under Robolectric against the shared API server. Each test launches the
 * screen, types into fields and clicks views. It then waits with LoggedIn.await for what the
 * asynchronous calls produce: server records, toasts, dialogs or started activities. Helpers read
 * server state, such as the last SMS code sent for a phone and kind, and read Robolectric shadows
 * for the latest toast, dialog and started intent. LoginPresenter instances attached to the
 * activity call presenter methods that no button reaches.
 */
package com.zensavan.liaohei.ui.login;

import static com.zensavan.liaohei.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.LoggedIn;
import com.zensavan.liaohei.UserInfoCache;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.server.ApiServer;
import com.zensavan.liaohei.ui.entrance.MainActivity;
import com.zensavan.liaohei.ui.entrance.WebActivity;
import com.zensavan.liaohei.ui.login.presenter.LoginPresenter;
import com.zensavan.liaohei.util.CryptoUtil;
import com.zensavan.liaohei.util.Dialog.CompleteProfileDialog;
import com.zensavan.liaohei.util.Dialog.PhotoDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Static so that numbers stay distinct across all tests of a run, since the server outlives
     * each test.
     */
    private static int phones;
    private ApiServer server;
    private LoginActivity a;

    @Before
    public void setUp() {
        // Every test points the app at the server before any activity is built.
        server = LoggedIn.start();
        // a device always has an id; Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        // Lets the screen read the last known location that the start test sets.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private LoginActivity launch(Intent intent) {
        // setup runs create, start, resume and visible, so the activity comes back laid out and
        // clickable. The field a is what the other helpers act on.
        return a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static String phone() {
        // Eleven digits: 1390000 plus the counter padded to four. The first call gives
        // 13900000000.
        return String.format("1390000%04d", phones++);
    }

    private void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private boolean toast(String text) {
        // Only the most recent toast counts; an older matching one does not.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Whether the screen has started an activity of that class (reads the started list). */
    private boolean started(Class<?> c) {
        // getNextStartedActivity removes each intent it returns. A call therefore consumes the
        // list up to the match, and a later call will not see the same start again.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                return true;
            }
        }
        return false;
    }

    private LoginPresenter presenter() {
        // A fresh presenter bound to the current activity, so its results reach this screen.
        LoginPresenter p = new LoginPresenter();
        p.attachView(a);
        return p;
    }

    /** Registers through the register form; returns the profile dialog that opens. */
    private CompleteProfileDialog register(String phone) {
        click(R.id.rb_rigster);
        type(R.id.et_rigster_phone, phone);
        click(R.id.tv_get_code);
        // The code is sent asynchronously. The server records it under the phone and the kind
        // regcode, and the test then types it in.
        await(() -> server.lastCode(phone, "regcode") != null);
        type(R.id.et_rigster_code, server.lastCode(phone, "regcode"));
        type(R.id.et_rigster_password, "secret1");
        click(R.id.bt_rigster);
        // Waits for the asynchronous register call to open the profile dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof CompleteProfileDialog);
        return (CompleteProfileDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startFillsLastLoginShowsNoticeAndStoresLocation() {
        Context app = RuntimeEnvironment.getApplication();
        Prefs.put("login_phone", "13900001111");
        // Prefs as a previous login leaves them.
        Prefs.put("login_password", CryptoUtil.hash("secret1".getBytes()));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.5);
        here.setLongitude(121.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The kickedByOtherClient extra makes the screen show a notice dialog, whose ok button is
        // checked below.
        launch(intent.putExtra("kickedByOtherClient", true));
        assertEquals("13900001111", text(R.id.et_login_phone));
        assertEquals("secret1", text(R.id.et_login_password));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // Stored as longitude$latitude, here 121.25 and 31.5, once the asynchronous lookup ends.
        await(() -> "121.25$31.5".equals(Prefs.getString("location", "")));
    }

    @Test
    public void getCodeChecksPhoneAndAsksForEachKind() {
        launch(null);
        String phone = phone();
        // Dropping the first digit leaves ten digits, which fails the phone check before any
        // request is sent.
        type(R.id.et_rigster_phone, phone.substring(1));
        click(R.id.tv_get_code);
        assertTrue(toast("请检查手机号"));
        type(R.id.et_rigster_phone, phone);
        click(R.id.tv_get_code);
        // The countdown shows right after the click, before the server has answered.
        assertEquals(View.VISIBLE, a.findViewById(R.id.countdown).getVisibility());
        await(() -> server.lastCode(phone, "regcode") != null && toast("获取成功"));
        // Kinds 1 and 2 request the findcode and bindcode codes, as the await below checks.
        presenter().requestSmsCode(1, phone, "udid");
        presenter().requestSmsCode(2, phone, "udid");
        await(() -> server.lastCode(phone, "findcode") != null && server.lastCode(phone, "bindcode") != null);
    }

    @Test
    public void registerStoresAccountConnectsAndAsksForProfile() {
        launch(null);
        click(R.id.rb_rigster);
        // Each row holds phone, code, password and the expected toast. Each empty field is tried
        // first, then a ten-digit phone, then a five-character password.
        String[][] cases = {{"", "1234", "secret1", "请输入手机号"}, {"13900000000", "", "secret1", "请输入验证码"},
                {"13900000000", "1234", "", "请输入密码"}, {"1390000000", "1234", "secret1", "请输入正确手机号"},
                {"13900000000", "1234", "12345", "请输入正确密码"}};
        for (String[] c : cases) {
            type(R.id.et_rigster_phone, c[0]);
            type(R.id.et_rigster_code, c[1]);
            type(R.id.et_rigster_password, c[2]);
            click(R.id.bt_rigster);
            assertTrue(c[3], toast(c[3]));
            // A failed check must store no account.
            assertNull(Prefs.getString("login_phone", null));
        }
        String phone = phone();
        type(R.id.et_rigster_phone, phone);
        click(R.id.tv_get_code);
        await(() -> server.lastCode(phone, "regcode") != null);
        // Types a code that surely differs from the one sent, so the server rejects it.
        type(R.id.et_rigster_code, "0000".equals(server.lastCode(phone, "regcode")) ? "1111" : "0000");
        type(R.id.et_rigster_password, "secret1");
        click(R.id.bt_rigster);
        await(() -> toast("验证码错误"));

        // A new launch gives a clean form for the successful registration.
        launch(null);
        register(phone());
        String id = Prefs.getString("userid", "");
        // The new account's isfull stays 0 until the profile dialog is completed, as the next test
        // shows.
        assertEquals("0", server.get(id, "isfull"));
        assertEquals(server.imToken(id), Prefs.getString("loginToken", ""));
        assertEquals("heihei" + id, Prefs.getString("login_id", ""));
        assertEquals("1", Prefs.getString("kucool", ""));
        assertTrue(Prefs.getBoolean("ischeck", false));
        // The password is kept as its hash.
        assertEquals(CryptoUtil.hash("secret1".getBytes()), Prefs.getString("login_password", ""));
        assertNotNull(UserInfoCache.getInstance().getUser(id));
    }

    @Test
    public void completeProfileChecksAuditsSavesAndOpensMain() throws Exception {
        launch(null);
        CompleteProfileDialog dialog = register(phone());
        String id = Prefs.getString("userid", "");
        EditText nickname = (EditText) dialog.findViewById(R.id.et_nickname);
        View ok = dialog.findViewById(R.id.bt_ok);
        // With nothing filled, the checks report photo, then sex, then nickname. Each step below
        // fixes one and gets the next message.
        ok.performClick();
        assertTrue(toast("你还没有上传照片哟"));

        dialog.findViewById(R.id.iv_header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // Choosing the album opens a GET_CONTENT picker. Its result is delivered by hand, using a
        // four-byte file in the cache dir.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(a).getNextStartedActivity().getAction());
        File photo = new File(a.getCacheDir(), "avatar.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        a.onActivityResult(PhotoDialog.REQUEST_ALBUM, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ok.performClick();
        assertTrue(toast("你还没有选择性别哟"));
        dialog.findViewById(R.id.rb_women).performClick();
        ok.performClick();
        assertTrue(toast("你还没有设置昵称哟"));
        nickname.setText("123456789");
        // The nickname field refuses the all-digit text and stays empty.
        assertEquals("", nickname.getText().toString());

        nickname.setText("赌博小红");
        ok.performClick();
        // The server refuses this nickname, and the profile stays incomplete on the server.
        await(() -> toast("包含敏感信息，请检查后重发"));
        assertEquals("0", server.get(id, "isfull"));

        nickname.setText("小红");
        ok.performClick();
        await(() -> started(MainActivity.class));
        assertEquals("1", Prefs.getString("isfull", ""));
        assertEquals("1", server.get(id, "isfull"));
        assertEquals("小红", server.get(id, "Nickname"));
        // Choosing rb_women is saved on the server as Sex 1.
        assertEquals("1", server.get(id, "Sex"));
        // The login screen finishes once the main screen starts.
        assertTrue(a.isFinishing());
    }

    @Test
    public void passwordLoginOpensMainOrShowsServerMessage() throws Exception {
        String phone = phone();
        // The account is created directly on the server with the hashed password and a complete
        // profile, so a correct login goes straight to the main screen.
        String id = server.addUser(phone, CryptoUtil.hash("secret1".getBytes()));
        server.set(id, "isfull", "1");
        // A flag left from an earlier session, which a successful login must reset.
        Prefs.put("vip_violet", true);
        launch(null);
        type(R.id.et_login_phone, phone);
        type(R.id.et_login_password, "wrong12");
        click(R.id.bt_login);
        await(() -> toast("手机号或密码错误"));
        type(R.id.et_login_password, "secret1");
        click(R.id.bt_login);
        await(() -> started(MainActivity.class));
        assertEquals(id, Prefs.getString("userid", ""));
        assertEquals(server.imToken(id), Prefs.getString("loginToken", ""));
        assertNotNull(UserInfoCache.getInstance().getUser(id));
        assertFalse("an earlier login's tier", Prefs.getBoolean("vip_violet", true));

        // the login is answered, then the profile fetch finds no server: its message shows
        String session = server.imToken(id);
        // A second login replaces the IM token. The loop watches for that change to know the
        // server has answered before the API is moved.
        click(R.id.bt_login);
        while (session.equals(server.imToken(id))) Thread.sleep(10);
        // The socket closes when the try block ends, so nothing listens on that port when the
        // profile fetch runs.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("liaohei.api", "http://localhost:" + closed.getLocalPort() + "/api/");
        }
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("网络错误"));
        // Points the property back at the shared server for the tests that follow.
        LoggedIn.start();
    }

    @Test
    public void thirdPartyNeedsAppThenSignInOrCreatesAccount() {
        launch(null);
        // With neither app installed, the first button stops at a toast. Once the second
        // provider's package is installed, its sign-in is attempted and the failure message is
        // shown.
        click(R.id.iv_login_qq);
        assertTrue(toast("您还没有安装QQ"));
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(a.getPackageManager()).installPackage(weibo);
        click(R.id.iv_login_weibo);
        assertTrue(toast("失败：sign-in service not available"));

        String openid = "openid" + phone();
        // An unseen openid creates a new account with the given nickname, which opens the profile
        // dialog.
        presenter().loginWithThirdParty("udid", openid, "qq", "2", "小明");
        await(() -> ShadowDialog.getLatestDialog() instanceof CompleteProfileDialog);
        String id = Prefs.getString("userid", "");
        assertEquals("小明", server.get(id, "Nickname"));
        // Marking the profile complete and clearing userid makes a second call with the same
        // openid sign in to that account and open the main screen.
        server.set(id, "isfull", "1");
        Prefs.put("userid", "");
        presenter().loginWithThirdParty("udid", openid, "qq", "2", "小明");
        await(() -> started(MainActivity.class));
        assertEquals(id, Prefs.getString("userid", ""));
    }

    @Test
    public void phoneLoginWithFindCodeSetsNewPassword() {
        String phone = phone();
        server.addUser(phone, CryptoUtil.hash("secret1".getBytes()));
        launch(null);
        presenter().requestSmsCode(1, phone, "udid");
        await(() -> server.lastCode(phone, "findcode") != null);
        // A findcode sign-in with a new password sets that password on the server, so the ordinary
        // login below uses it.
        presenter().loginWithPhone(phone, "newpass1", server.lastCode(phone, "findcode"), "udid");
        await(() -> started(MainActivity.class));
        type(R.id.et_login_phone, phone);
        type(R.id.et_login_password, "newpass1");
        click(R.id.bt_login);
        // wait for the login's end (profile fetched, dialog for the unfinished profile): loginToken is
        // set before the profile fetch, whose late answer would open a dialog in the next test
        await(() -> ShadowDialog.getLatestDialog() instanceof CompleteProfileDialog);
    }

    @Test
    public void linksEyesClearIconsAndTabs() {
        launch(null);
        click(R.id.tv_findpassword);
        // The click starts the activity synchronously, so no wait is needed.
        assertTrue(started(FindPasswordActivity.class));
        click(R.id.tv_rigster_tip);
        Intent web = shadowOf(a).getNextStartedActivity();
        // Builds WebActivity from the started intent to check the title it shows.
        assertEquals("注册协议", Robolectric.buildActivity(WebActivity.class, web).setup().get()
                .<android.widget.TextView>findViewById(R.id.tv_title).getText().toString());
        assertEquals("https://app.example/protocol/", web.getStringExtra("url"));

        int[][] eyes = {{R.id.iv_login_see, R.id.et_login_password}, {R.id.iv_rigster_see, R.id.et_rigster_password}};
        for (int[] e : eyes) {
            EditText field = a.findViewById(e[1]);
            click(e[0]);
            // Each click of the eye toggles between visible text and a hidden password.
            assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType());
            click(e[0]);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        }
        int[][] clears = {{R.id.iv_login_clear, R.id.et_login_phone}, {R.id.iv_rigster_clear, R.id.et_rigster_phone}};
        for (int[] c : clears) {
            type(c[1], "139");
            // Typing into a field shows that field's clear icon.
            assertEquals(View.VISIBLE, a.findViewById(c[0]).getVisibility());
            click(c[0]);
            assertEquals("", text(c[1]));
        }
        // The two tabs switch which content block is visible.
        click(R.id.rb_rigster);
        assertEquals(View.GONE, a.findViewById(R.id.ll_login_content).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_rigster_content).getVisibility());
        click(R.id.rb_login);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_login_content).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_rigster_content).getVisibility());
    }
}
