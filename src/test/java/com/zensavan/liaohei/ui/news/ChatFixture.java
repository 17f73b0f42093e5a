package com.zensavan.liaohei.ui.news;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.zensavan.liaohei.LoggedIn;
import com.zensavan.liaohei.R;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.server.ApiServer;

import org.robolectric.Robolectric;

import io.rong.imkit.RongIM;

/** LoggedIn's server, a logged-in user and the chat screen as the IM kit opens it. */
public class ChatFixture {
    public static final ApiServer server = LoggedIn.server;

    /** Logs a new user in as LoginPresenter leaves it: ids, tokens, IM connected. */
    public static String login() {
        String id = user("我");
        LoggedIn.session(id);
        Prefs.put("loginToken", server.imToken(id));
        RongIM.connect(server.imToken(id), null);
        return id;
    }

    /**
     * Registers a user on the server and sets its Nickname, which chat screens show as the title.
     */
    public static String user(String nickname) {
        String id = LoggedIn.register();
        server.set(id, "Nickname", nickname);
        return id;
    }

    /** path: e.g. "private?targetId=heihei1002&title=Name" */
    public static ConversationActivity open(String path) {
        // The path is appended as is, so its query must already be URI-encoded.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.zensavan.liaohei/conversation/" + path));
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    public static ConversationActivity chatWith(String id) {
        // Returns only once the conversation fragment is attached, because typing and sending need
        // its view.
        ConversationActivity a = open("private?targetId=heihei" + id + "&title=T");
        LoggedIn.await(() -> fragment(a) != null);
        return a;
    }

    public static Fragment fragment(ConversationActivity a) {
        // Returns null until the IM kit has put its fragment into rong_content.
        return a.getSupportFragmentManager().findFragmentById(R.id.rong_content);
    }
}
