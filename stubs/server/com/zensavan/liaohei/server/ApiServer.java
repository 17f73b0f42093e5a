// Stand-in for the app's backend server: an in-memory HTTP server on this machine (see the class comment).
package com.zensavan.liaohei.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's backend: an HTTP server on loopback that keeps its
 * users in memory. Every answer is {"code":0,"msg":"...","data":...}; code 0 is success,
 * CODE_LACK (1001, BaseObserver.CODE_LACK) a too low balance, CODE_LOGIN (401) a missing or wrong
 * "userid"/"Token" header pair, CODE_ERROR (1) any other failure, described by msg.
 * Tokens: the HTTP token is 32 hex digits; the IM token is "imtoken:heihei<id>:<16 hex digits>",
 * and the IM kit stand-in takes the IM user id ("heihei<id>") from between the colons.
 * Ids 1 (system messages) and 2 (customer service) are taken by the app's service accounts;
 * registered users count up from 1001.
 */
public class ApiServer {
    public static final int CODE_ERROR = 1;
    /**
     * Sent inside an HTTP 200 answer like every other code; only the envelope's code field shows
     * it.
     */
    public static final int CODE_LOGIN = 401;
    public static final int CODE_LACK = 1001;

    /** The User entity's fields after userid, same names. */
    private static final String[] FIELDS = {"Status", "Icon", "Nickname", "Sex", "Age", "Height", "Chest",
            "Hobby", "Job", "Ability", "Txtsign", "Voicesign", "City", "Birthday", "Charm", "Incom", "Point",
            "Wealth", "Follow", "Fans", "Vorates", "Vostatus", "Voicecalltime", "Virates", "Vistatus",
            "Videocalltime", "Chatstatus", "Chatforbid", "Isauth", "Isdate", "Ismarital", "Isfollow", "Isvip",
            "Vipexpired", "Ispay", "Callpraise", "Callsuccesrate", "Secretphoto", "Secretvideo"};
    /**
     * Each name here pays TASK_REWARD once per account; receiveReward refuses names outside this
     * list and repeats recorded in Account.tasks.
     */
    private static final List<String> TASKS = Arrays.asList("info", "auth", "pay", "photo", "news", "gift", "call");
    private static final int TASK_REWARD = 10;
    /**
     * Matched after the content is lowercased, so every entry must be lower case: "FUCK" is
     * caught, and the Chinese words are unaffected by case.
     */
    private static final String[] BANNED_WORDS = {"赌博", "色情", "毒品", "代孕", "枪支", "fuck"};

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    /**
     * A new random HMAC key for each server instance, so pay signatures made in one run do not
     * verify in another.
     */
    private final String secret = hex(16);
    /**
     * Keyed by the user id as a string; insertion order puts the service accounts first and then
     * registered users in id order, which is the order byPhone and thirdPartyLogin scan.
     */
    private final Map<String, Account> users = new LinkedHashMap<>();
    /**
     * Latest SMS code per "phone/kind" key: a new send overwrites the old code, and register and
     * loginByPhone remove it once it has been used.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Uploaded avatars by file name, served back by handle under /api/file/<name>.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Appended by order() and never removed.
     */
    private final List<Map<String, String>> orders = new ArrayList<>();
    /**
     * Base settings that loginData copies into every login answer.
     */
    private final JsonObject system = new JsonObject();
    /**
     * Next id for registered users; ids 1 and 2 are given to the service accounts directly and
     * never take a value from this counter.
     */
    private int nextId = 1001;

    /**
     * Per-user state: fields follows the User entity in FIELDS order so userInfo can send it as it
     * is, while phone, upwd, openid and the tokens never go out in userInfo.
     */
    private static class Account {
        final String id;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Set<String> follows = new HashSet<>();
        /**
         * Visitor id mapped to the time in milliseconds of that visitor's latest userInfo call; a
         * repeat visit overwrites the time, so each visitor appears once.
         */
        final Map<String, Long> visitors = new HashMap<>();
        final Set<String> tasks = new HashSet<>();
        final List<String> reports = new ArrayList<>();
        String phone, upwd, openid, token, imtoken, isfull = "0", isbind = "0";

        Account(String id) {
            this.id = id;
            // Every field starts as "", then the counters and flags below are set to "0", so a new
            // account has no null field.
            for (String f : FIELDS) fields.put(f, "");
            for (String f : new String[]{"Status", "Sex", "Incom", "Point", "Wealth", "Follow", "Fans", "Vostatus",
                    "Vistatus", "Chatstatus", "Isauth", "Isdate", "Ismarital", "Isvip", "Ispay", "Secretphoto",
                    "Secretvideo", "Voicecalltime", "Videocalltime", "Charm", "Callpraise"})
                fields.put(f, "0");
            fields.put("Vorates", "20");
            fields.put("Virates", "20");
            fields.put("Callsuccesrate", "0%");
        }
    }

    /** An answer with a code other than 0. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Binds to the loopback address only; port 0 lets the OS pick a free port, which baseUrl reads
     * back afterwards.
     */
    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One context catches every path under /api/, file downloads included, and handle tells
        // them apart.
        http.createContext("/api/", this::handle);
        // Defaults for the settings each login copies; tests can change them through system()
        // before a login.
        system.addProperty("kucool", "1");
        system.addProperty("brokerage", 10);
        system.addProperty("moneyrate", "10");
        system.addProperty("freechat", "5");
        system.addProperty("chatrate", "1");
        system.addProperty("chattips", "文明聊天，谨防诈骗");
        system.addProperty("letitbe", "1");
        JsonObject checkkey = new JsonObject();
        checkkey.addProperty("status", "0");
        checkkey.addProperty("secretid", "standin-secretid");
        checkkey.addProperty("secretkey", "standin-secretkey");
        checkkey.addProperty("imageid", "standin-image");
        checkkey.addProperty("textid", "standin-text");
        system.add("checkkey", checkkey);
        // loginData takes this block out of its copy and sends it as a separate "update" entry.
        JsonObject update = new JsonObject();
        update.addProperty("version", "");
        update.addProperty("url", "");
        update.addProperty("message", "");
        system.add("update", update);
        // Made before any registration, so these ids never clash with the counter's ids from 1001
        // up.
        serviceAccount("1", "系统消息");
        serviceAccount("2", "在线客服");
    }

    /** Starts on a free port when port is 0. */
    public static ApiServer start(int port) {
        // A bind failure, such as a port already in use, becomes an unchecked
        // IllegalStateException, so callers need no try block.
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        // Reads the bound port, which differs from the requested one when 0 was given; saveProfile
        // builds avatar links from this same prefix.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        http.stop(0);
    }

    public static void main(String[] args) {
        // The first argument is the port; without one, a free port is chosen and printed.
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[ApiServer] listening at " + server.baseUrl());
    }

    // ---- test hooks ----

    /** The last SMS code sent to phone for kind ("regcode", "findcode", "bindcode"), or null. */
    public synchronized String lastCode(String phone, String kind) {
        // Builds the same "phone/kind" key that sendCode stores and checkCode reads.
        return codes.get(phone + "/" + kind);
    }

    /** Adds a user who can log in with phone and upwd (as the app sends it); returns the id. */
    public synchronized String addUser(String phone, String upwd) {
        // Skips the SMS code and opens no session; the account gets tokens only from login(userid)
        // or a login request.
        Account a = newAccount();
        a.phone = phone;
        a.upwd = upwd;
        a.isbind = "1";
        return a.id;
    }

    /** Sets a User field (e.g. "Wealth", "Status", "Nickname") or "isfull". */
    public synchronized void set(String userid, String field, String value) {
        // Any field name is accepted: a name not in FIELDS is added to fields and then also goes
        // out in userInfo. An unknown id throws IllegalArgumentException from account().
        Account a = account(userid);
        if (field.equals("isfull")) a.isfull = value;
        else a.fields.put(field, value);
    }

    /** A User field or "isfull". */
    public synchronized String get(String userid, String field) {
        Account a = account(userid);
        // Gives null for a field name that was never set.
        return field.equals("isfull") ? a.isfull : a.fields.get(field);
    }

    /** Opens a session as a login does; returns the HTTP token (imToken gives the IM one). */
    public synchronized String login(String userid) {
        // Each call replaces both tokens, so the tokens from any earlier login stop being
        // accepted.
        return session(account(userid)).token;
    }

    /**
     * Null until the account has had a session.
     */
    public synchronized String imToken(String userid) {
        return account(userid).imtoken;
    }

    /** The settings that logins send as "system" (its "update" block goes out as "update"); change freely. */
    public synchronized JsonObject system() {
        // Returns the live object, not a copy; loginData copies it at each login, so a change
        // shows up in the next login answer.
        return system;
    }

    public synchronized boolean follows(String userid, String targetid) {
        return account(userid).follows.contains(targetid);
    }

    /** The reasons given in reports on userid. */
    public synchronized List<String> reports(String userid) {
        // A copy, so callers cannot change the stored reasons.
        return new ArrayList<>(account(userid).reports);
    }

    /** The pay orders made so far: orderid, userid (payer), touserid, porid, type, way. */
    public synchronized List<Map<String, String>> orders() {
        // The list is new, but the order maps in it are the stored ones.
        return new ArrayList<>(orders);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        // The context is /api/, so the prefix is cut off: "/api/user/info" becomes "user/info".
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            // File downloads need no userid/Token headers and get no envelope; the type is always
            // image/jpeg, whatever was uploaded.
            if (path.startsWith("file/")) {
                // Only the map lookup holds the lock; the bytes are written out after it is
                // released.
                synchronized (this) {
                    body = files.get(path.substring("file/".length()));
                }
                if (body == null) {
                    reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply(ex, 200, "image/jpeg", body);
                return;
            }
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> uploads = new HashMap<>();
            readBody(ex, form, uploads);
            Object data;
            // route and everything it calls run under this lock, so account state is changed by
            // one request at a time, while reading the body and replying stay outside the lock.
            synchronized (this) {
                data = route(path, form, uploads, ex.getRequestHeaders().getFirst("userid"),
                        ex.getRequestHeaders().getFirst("Token"));
            }
            body = envelope(0, "成功", data);
        } catch (Fail f) {
            // With Gson's default of not writing nulls, the null data leaves the "data" key out of
            // failure answers.
            body = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = envelope(CODE_ERROR, "服务器错误：" + e, null);
        }
        // Envelope answers always use HTTP 200, so failures show only in code.
        reply(ex, 200, type, body);
    }

    private Object route(String path, Map<String, String> form, Map<String, byte[]> uploads, String userid, String token) {
        // Paths in this first switch need no session; every other path must pass the header check
        // below before the second switch is reached.
        switch (path) {
            case "sms/regcode":
            case "sms/findcode":
            case "sms/bindcode":
                // substring(4) drops "sms/", so kind is "regcode", "findcode" or "bindcode", the
                // same kinds lastCode and checkCode use.
                return sendCode(path.substring(4), form);
            case "register":
                return register(form);
            case "login":
                return login(form);
            case "login/third":
                return thirdPartyLogin(form);
            case "login/phone":
                return loginByPhone(form);
        }
        // A missing userid header looks up "", which no account uses, so it fails like a wrong id.
        Account me = users.get(userid == null ? "" : userid);
        // An account that never logged in has a null token and is refused; since each session
        // replaces the token, only the latest one passes.
        if (me == null || me.token == null || !me.token.equals(token)) {
            throw new Fail(CODE_LOGIN, "登录已失效，请重新登录");
        }
        switch (path) {
            case "user/info":
                return userInfo(me, form);
            case "user/profile":
                return saveProfile(me, form, uploads);
            case "user/follow":
                return follow(me, form, true);
            case "user/unfollow":
                return follow(me, form, false);
            case "user/report":
                return report(me, form);
            case "user/postage":
                return setPostage(me, form);
            case "gift/send":
                return sendGift(me, form);
            case "task/reward":
                return receiveReward(me, form);
            case "visitor/list":
                return visitors(me, form);
            case "visitor/delete":
                // Removes every visitor record at once, whatever the form holds.
                me.visitors.clear();
                return "";
            case "pay/alipay":
                return aliPay(me, form);
            case "pay/wechat":
                return wechatPay(me, form);
            case "audit/text":
                return audit(form, true);
            case "audit/image":
                return audit(form, false);
        }
        // Reached only after the login check, so an unknown path sent without valid headers gets
        // CODE_LOGIN, not this message.
        throw new Fail(CODE_ERROR, "接口不存在：" + path);
    }

    // ---- account ----

    private Object sendCode(String kind, Map<String, String> form) {
        String phone = phone(form);
        // Only the presence of sig is checked; its value is not compared with anything.
        require(form, "sig", "签名错误");
        // %04d pads to four digits, so a draw of 42 becomes "0042".
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone + "/" + kind, code);
        // Printed so that a person testing by hand can read the code; tests can also use lastCode.
        System.out.println("[ApiServer] SMS " + kind + " for " + phone + ": " + code);
        return "";
    }

    private Object register(Map<String, String> form) {
        String phone = phone(form);
        require(form, "sig", "签名错误");
        String upwd = require(form, "upwd", "请输入密码");
        // A phone that is already registered fails before the code check, so its stored code is
        // kept.
        if (byPhone(phone) != null) throw new Fail(CODE_ERROR, "该手机号已注册");
        checkCode(phone, "regcode", form);
        // Removed once used, so the same code cannot register a second time.
        codes.remove(phone + "/regcode");
        Account a = newAccount();
        a.phone = phone;
        a.upwd = upwd;
        a.isbind = "1";
        a.fields.put("City", nullToEmpty(form.get("location")));
        // loginData opens a session, so a successful registration is also a login.
        return loginData(a);
    }

    private Object login(Map<String, String> form) {
        // The phone format is not checked here; an unknown number and a wrong password give the
        // same message.
        Account a = byPhone(nullToEmpty(form.get("user")));
        // Accounts made by thirdPartyLogin have a null upwd, so they can never log in this way.
        if (a == null || a.upwd == null || !a.upwd.equals(form.get("upwd"))) {
            throw new Fail(CODE_ERROR, "手机号或密码错误");
        }
        return loginData(a);
    }

    private Object thirdPartyLogin(Map<String, String> form) {
        // Type and openid are joined with a colon, e.g. "2" and "abc" give "2:abc", so the same
        // openid under two types makes two accounts.
        String key = require(form, "openidtype", "登录方式错误") + ":" + require(form, "openid", "授权失败");
        Account a = null;
        for (Account u : users.values()) {
            if (key.equals(u.openid)) a = u;
        }
        // A first login creates the account with no phone and isbind "0", which the client sees in
        // the login answer.
        if (a == null) {
            a = newAccount();
            a.openid = key;
            a.fields.put("Nickname", nullToEmpty(form.get("nickname")));
            // The gender value is stored as sent, without the "1"/"2" check that saveProfile
            // makes.
            a.fields.put("Sex", form.get("gender") == null ? "0" : form.get("gender"));
            a.fields.put("City", nullToEmpty(form.get("location")));
        }
        return loginData(a);
    }

    /**
     * Sets a new password for a registered phone after a valid findcode; it returns "" and opens
     * no session, so the client must log in afterwards.
     */
    private Object loginByPhone(Map<String, String> form) {
        String phone = phone(form);
        require(form, "sig", "签名错误");
        String upwd = require(form, "upwd", "请输入密码");
        // The code is checked first, so an unregistered phone with no stored code reports a code
        // error, not "unregistered".
        checkCode(phone, "findcode", form);
        Account a = byPhone(phone);
        if (a == null) throw new Fail(CODE_ERROR, "该手机号未注册");
        // The code is removed only when an account was found, and only then is the password
        // replaced.
        codes.remove(phone + "/findcode");
        a.upwd = upwd;
        return "";
    }

    private Map<String, Object> loginData(Account a) {
        // Status "1" blocks every route that ends here: password login, third-party login and
        // registration.
        if ("1".equals(a.fields.get("Status"))) throw new Fail(CODE_ERROR, "该账号已被系统封停");
        session(a);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isfull", a.isfull);
        data.put("isbind", a.isbind);
        data.put("users", a.id);
        data.put("token", a.token);
        // target() strips this "heihei" prefix again, so clients can send either form of the id
        // back.
        data.put("imuserid", "heihei" + a.id);
        data.put("imchat", "0");
        data.put("imtoken", a.imtoken);
        // Copied so that taking "update" out leaves the shared system object whole, and the answer
        // keeps the settings as they are at this moment.
        JsonObject settings = system.deepCopy();
        data.put("update", settings.remove("update"));
        data.put("system", settings);
        return data;
    }

    private Account session(Account a) {
        // 16 random bytes give 32 hex digits; hex(8) below gives the 16 digits of the IM token.
        a.token = hex(16);
        a.imtoken = "imtoken:heihei" + a.id + ":" + hex(8);
        return a;
    }

    // ---- users ----

    private Object userInfo(Account me, Map<String, String> form) {
        // Accepts "1001" as well as "heihei1001".
        Account u = target(form);
        // Viewing your own profile records no visit; any other view stores the current time,
        // replacing the viewer's earlier entry.
        if (u != me) u.visitors.put(me.id, System.currentTimeMillis());
        Map<String, String> info = new LinkedHashMap<>();
        info.put("userid", u.id);
        // userid goes in first and fields follow in their stored order, so the answer always
        // starts with userid.
        info.putAll(u.fields);
        // Worked out for each viewer, replacing whatever value the stored Isfollow field holds.
        info.put("Isfollow", me.follows.contains(u.id) ? "1" : "0");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userinfo", info);
        return data;
    }

    private Object saveProfile(Account me, Map<String, String> form, Map<String, byte[]> uploads) {
        byte[] avatar = uploads.get("avatar");
        // Checks run in the order avatar, sex, nickname, and the first one missing is the one
        // reported.
        if (avatar == null || avatar.length == 0) throw new Fail(CODE_ERROR, "你还没有上传照片哟");
        String sex = nullToEmpty(form.get("sex"));
        // Only "1" or "2" passes; the default "0" of a new account does not.
        if (!sex.equals("1") && !sex.equals("2")) throw new Fail(CODE_ERROR, "你还没有选择性别哟");
        String nickname = require(form, "nickname", "你还没有设置昵称哟");
        // A random suffix gives each upload a new name, e.g. "avatar_1001_" plus 8 hex digits plus
        // ".jpg"; earlier files stay in the map.
        String name = "avatar_" + me.id + "_" + hex(4) + ".jpg";
        files.put(name, avatar);
        // An absolute link built from baseUrl, which handle serves under file/.
        me.fields.put("Icon", baseUrl() + "file/" + name);
        me.fields.put("Sex", sex);
        me.fields.put("Nickname", nickname);
        // isfull "1" marks the profile as complete in later login answers.
        me.isfull = "1";
        return me.fields.get("Icon");
    }

    private Object follow(Account me, Map<String, String> form, boolean on) {
        Account u = target(form);
        if (u == me) throw new Fail(CODE_ERROR, "不能关注自己");
        // add and remove return false when nothing changed, so a repeated follow or unfollow
        // leaves both counts alone and still answers success.
        if (on ? me.follows.add(u.id) : me.follows.remove(u.id)) {
            me.fields.put("Follow", String.valueOf(me.follows.size()));
            // Fans is counted again over all accounts rather than incremented, so it always equals
            // the real number of followers, even after set() wrote another value.
            int fans = 0;
            for (Account a : users.values()) {
                if (a.follows.contains(u.id)) fans++;
            }
            u.fields.put("Fans", String.valueOf(fans));
        }
        return "";
    }

    private Object report(Account me, Map<String, String> form) {
        Account u = target(form);
        if (u == me) throw new Fail(CODE_ERROR, "不能举报自己");
        // Reasons are appended, so duplicate reports are all kept.
        u.reports.add(require(form, "reason", "请选择举报原因"));
        return "";
    }

    private Object setPostage(Account me, Map<String, String> form) {
        // Maps form names to User fields; note that "vocallrates" goes to Vostatus and "vorates"
        // to Vorates.
        String[][] pairs = {{"vocallrates", "Vostatus"}, {"vorates", "Vorates"}, {"vicallrates", "Vistatus"},
                {"virates", "Virates"}};
        Map<String, String> changes = new HashMap<>();
        for (String[] p : pairs) {
            String v = form.get(p[0]);
            // Missing or empty values are skipped, so a request can change a single rate.
            if (v == null || v.isEmpty()) continue;
            // One to six digits: "30" passes, while "3.5", "-1" and "1234567" fail, and a single
            // bad value fails the whole request.
            if (!v.matches("\\d{1,6}")) throw new Fail(CODE_ERROR, "资费格式不正确");
            changes.put(p[1], v);
        }
        if (changes.isEmpty()) throw new Fail(CODE_ERROR, "没有要设置的资费");
        // Applied only after every value passed, so a failing request changes nothing.
        me.fields.putAll(changes);
        return "";
    }

    private Object sendGift(Account me, Map<String, String> form) {
        Account u = target(form);
        if (u == me) throw new Fail(CODE_ERROR, "不能给自己送礼物");
        // giftid must be present but is not used otherwise; the price comes from the form.
        require(form, "giftid", "礼物不存在");
        BigDecimal price, count;
        try {
            price = new BigDecimal(nullToEmpty(form.get("price")));
            // count must be a whole int, so "2.5" fails, while price may have decimals.
            count = new BigDecimal(Integer.parseInt(nullToEmpty(form.get("count"))));
        } catch (NumberFormatException e) {
            throw new Fail(CODE_ERROR, "礼物价格或数量不正确");
        }
        // Zero or negative price or count is refused before any balance is touched.
        if (price.signum() <= 0 || count.signum() <= 0) throw new Fail(CODE_ERROR, "礼物价格或数量不正确");
        // Worked example: price "1.5" and count "3" give 4.5; Wealth "10" drops to "5.5" and the
        // receiver's Incom rises by 4.5.
        BigDecimal total = price.multiply(count);
        BigDecimal wealth = number(me.fields.get("Wealth"));
        // A balance exactly equal to the total is allowed and leaves "0"; a shortfall changes
        // nothing and answers CODE_LACK.
        if (wealth.compareTo(total) < 0) throw new Fail(CODE_LACK, "余额不足");
        me.fields.put("Wealth", plain(wealth.subtract(total)));
        u.fields.put("Incom", plain(number(u.fields.get("Incom")).add(total)));
        // Answers with the new balance as a string.
        return me.fields.get("Wealth");
    }

    private Object receiveReward(Account me, Map<String, String> form) {
        String task = nullToEmpty(form.get("task"));
        if (!TASKS.contains(task)) throw new Fail(CODE_ERROR, "任务不存在");
        // Set.add returns false for a task already claimed, which makes each reward a one-time
        // payment.
        if (!me.tasks.add(task)) throw new Fail(CODE_ERROR, "该奖励已经领取过了");
        // E.g. Wealth "5.5" becomes "15.5".
        me.fields.put("Wealth", plain(number(me.fields.get("Wealth")).add(BigDecimal.valueOf(TASK_REWARD))));
        return me.fields.get("Wealth");
    }

    private Object visitors(Account me, Map<String, String> form) {
        int page;
        try {
            // A missing or non-numeric page fails; pages count from 0.
            page = Integer.parseInt(nullToEmpty(form.get("page")));
        } catch (NumberFormatException e) {
            throw new Fail(CODE_ERROR, "页码不正确");
        }
        List<Map.Entry<String, Long>> all = new ArrayList<>(me.visitors.entrySet());
        // Newest visit first.
        all.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Map<String, String>> list = new ArrayList<>();
        // Ten per page: page 1 starts at index 10; a page past the end gives an empty list, and a
        // negative page is read as 0.
        for (int i = Math.max(page, 0) * 10; i < all.size() && list.size() < 10; i++) {
            // Visitor ids come from accounts that called userInfo, and no account is ever removed,
            // so this lookup finds one.
            Account v = users.get(all.get(i).getKey());
            Map<String, String> bean = new LinkedHashMap<>();
            bean.put("userid", v.id);
            bean.put("nickname", v.fields.get("Nickname"));
            bean.put("icon", v.fields.get("Icon"));
            bean.put("sex", v.fields.get("Sex"));
            bean.put("age", v.fields.get("Age"));
            bean.put("time", String.valueOf(all.get(i).getValue()));
            list.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        // total counts all visitors, not just this page.
        data.put("total", all.size());
        data.put("list", list);
        return data;
    }

    // ---- pay and audit ----

    private Map<String, String> order(Account me, Map<String, String> form, String way) {
        Map<String, String> order = new LinkedHashMap<>();
        // The current milliseconds followed by 8 hex digits.
        order.put("orderid", System.currentTimeMillis() + hex(4));
        order.put("userid", me.id);
        String to = form.get("userid");
        // With no userid the payer is also the receiver; otherwise the receiver must exist,
        // "heihei" form allowed, or the request fails.
        order.put("touserid", to == null || to.isEmpty() ? me.id : target(form).id);
        order.put("porid", require(form, "porid", "商品不存在"));
        order.put("type", require(form, "type", "支付类型错误"));
        order.put("way", way);
        // Stored only after every check passed, so a failed request records no order.
        orders.add(order);
        return order;
    }

    private Object aliPay(Account me, Map<String, String> form) {
        Map<String, String> order = order(me, form, "alipay");
        String content = "{\"out_trade_no\":\"" + order.get("orderid") + "\",\"subject\":\"" + order.get("porid")
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // The parameters are in key order, and the timestamp is in milliseconds.
        String unsigned = "app_id=standin&biz_content=" + encode(content) + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&sign_type=HMAC-SHA256&timestamp=" + System.currentTimeMillis();
        Map<String, Object> data = new LinkedHashMap<>();
        // The HMAC-SHA256 of the unsigned string under secret, Base64 encoded and then
        // URL-encoded, is appended as the last parameter.
        data.put("sign", unsigned + "&sign=" + encode(Base64.getEncoder().encodeToString(hmac(unsigned))));
        return data;
    }

    private Object wechatPay(Account me, Map<String, String> form) {
        Map<String, String> order = order(me, form, "wechat");
        Map<String, String> result = new LinkedHashMap<>();
        result.put("mch_id", "1900000109");
        result.put("nonce_str", hex(16));
        result.put("prepay_id", "wx" + order.get("orderid"));
        // In seconds, unlike the millisecond order id.
        result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The keys are in alphabetical order, and this string is what gets signed.
        String unsigned = "noncestr=" + result.get("nonce_str") + "&package=Sign=WXPay&partnerid=" + result.get("mch_id")
                + "&prepayid=" + result.get("prepay_id") + "&timestamp=" + result.get("timestamp");
        StringBuilder sign = new StringBuilder();
        // Uppercase hex of the 32-byte HMAC, 64 characters.
        for (byte b : hmac(unsigned)) sign.append(String.format("%02X", b));
        result.put("sign", sign.toString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", result);
        return data;
    }

    /** Text holding a banned word is "reject"; images always "pass". */
    private Object audit(Map<String, String> form, boolean text) {
        String content = nullToEmpty(form.get("content"));
        if (text) {
            for (String w : BANNED_WORDS) {
                // Missing content is read as "" and passes.
                if (content.toLowerCase().contains(w)) return "reject";
            }
        }
        // Image requests never look at the content.
        return "pass";
    }

    // ---- helpers ----

    private void serviceAccount(String id, String nickname) {
        // Service accounts bypass nextId and start with isfull "1", but they have no phone or
        // password, so only the login(userid) hook gives them a session.
        Account a = new Account(id);
        a.fields.put("Nickname", nickname);
        a.isfull = "1";
        users.put(id, a);
    }

    private Account newAccount() {
        // The id is taken before the counter moves, so the first registered user is "1001".
        Account a = new Account(String.valueOf(nextId++));
        users.put(a.id, a);
        return a;
    }

    private Account account(String userid) {
        Account a = users.get(userid);
        // Only the test hooks call this, so an unknown id throws instead of answering with a Fail.
        if (a == null) throw new IllegalArgumentException("no user " + userid);
        return a;
    }

    private Account target(Map<String, String> form) {
        // Every "heihei" is removed, so "heihei1001" and "1001" both find account 1001; a missing
        // userid looks up "" and fails.
        Account a = users.get(nullToEmpty(form.get("userid")).replace("heihei", ""));
        if (a == null) throw new Fail(CODE_ERROR, "用户不存在");
        return a;
    }

    private Account byPhone(String phone) {
        for (Account a : users.values()) {
            // Returns the first match in insertion order; accounts with a null phone never match.
            if (phone.equals(a.phone)) return a;
        }
        return null;
    }

    private String phone(Map<String, String> form) {
        String phone = nullToEmpty(form.get("user"));
        // Exactly 11 digits; a leading "+" or a space fails.
        if (!phone.matches("\\d{11}")) throw new Fail(CODE_ERROR, "请检查手机号");
        return phone;
    }

    private void checkCode(String phone, String kind, Map<String, String> form) {
        String code = codes.get(phone + "/" + kind);
        // A code never sent or already used gets the same message as a wrong code.
        if (code == null || !code.equals(form.get("code"))) throw new Fail(CODE_ERROR, "验证码错误");
    }

    private static String require(Map<String, String> form, String key, String msg) {
        String v = form.get(key);
        // Whitespace alone counts as missing, but a value that passes is returned untrimmed.
        if (v == null || v.trim().isEmpty()) throw new Fail(CODE_ERROR, msg);
        return v;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static BigDecimal number(String s) {
        try {
            // Null, empty or non-numeric text counts as 0 instead of failing.
            return new BigDecimal(nullToEmpty(s).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal d) {
        // Trailing zeros are dropped and exponents avoided: 5.50 gives "5.5" and 1E+1 gives "10";
        // zero is answered as "0" directly, so a value such as 0.00 never keeps a scale.
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        // Formatter reads a negative byte as unsigned, so -1 prints "ff"; every byte gives exactly
        // two lowercase digits.
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key is the UTF-8 bytes of the hex secret, and a new Mac is made for each call.
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            // Form encoding, so a space becomes "+".
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] envelope(int code, String msg, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data);
        // disableHtmlEscaping keeps characters such as "&" and "=", used in the pay sign string,
        // unescaped in the JSON.
        return gson.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // HttpServer reads a length of 0 as chunked encoding; every body sent here is non-empty.
        ex.sendResponseHeaders(status, body.length);
        // Closing the stream ends the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads the query and a url-encoded or multipart body into form (text) and uploads (files). */
    private static void readBody(HttpExchange ex, Map<String, String> form, Map<String, byte[]> uploads) throws IOException {
        // The query is parsed first, so a body value with the same name overrides it.
        parseForm(ex.getRequestURI().getRawQuery(), form);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String type = nullToEmpty(ex.getRequestHeaders().getFirst("Content-Type"));
        // Any body that is not multipart is parsed as url-encoded pairs, whatever its declared
        // type.
        if (!type.startsWith("multipart/")) {
            parseForm(new String(buf.toByteArray(), StandardCharsets.UTF_8), form);
            return;
        }
        // Takes the boundary value, without quotes, and adds the leading "--":
        // "multipart/form-data; boundary=abc" gives "--abc".
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 keeps each byte as one char, so file bytes survive the split.
        String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
        // The preamble and the closing "--" piece contain no blank line and are skipped below.
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            // Drops the CRLF that comes before the next boundary; Math.max keeps a very short part
            // from giving a negative range.
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            // (?s) lets the match cross header lines, and \b keeps "filename=" from matching, so
            // the field name is taken.
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            // Parts with a filename keep their raw bytes; all other parts are decoded as UTF-8
            // text.
            if (head.contains("filename=")) uploads.put(name, bytes);
            else form.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String raw, Map<String, String> form) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        // Pairs without "=" are skipped, and a later duplicate key overwrites an earlier one.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            // URLDecoder turns "+" into a space, so "nickname=a+b" gives "a b".
            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
