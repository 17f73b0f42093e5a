/*
 * Runs the visitor list screen end to end against LoggedIn's test server, one long test whose
 * steps each rely on the state the previous ones left. Twenty-five fresh users each fetch the
 * logged-in user's profile, and the screen's tip then reports 25 visitors. Synthetic touch
 * gestures on the refresh layout then page forward, reload and run past the last page. The test
 * checks the cached list, the error and offline fallbacks, and the delete button for VIP and
 * non-VIP users. The "liaohei.api" system property and the Prefs values it changes are global, so
 * each is put back before the next step.
 */
package com.zensavan.liaohei.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zensavan.liaohei.LoggedIn;
import com.zensavan.liaohei.R;
import com.zensavan.liaohei.api.ApiClient;
import com.zensavan.liaohei.common.DataCache;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.data.response.VisitorResponse;
import com.zensavan.liaohei.ui.mine.pay.VipActivity;
import com.zensavan.liaohei.wdiget.StateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.zensavan.liaohei.LoggedIn.await;
import static com.zensavan.liaohei.LoggedIn.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// tall enough for all 25 rows: a pull up is always at the end of the list
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class VisitorActivityTest {

    /**
     * Sends down, move and up events at x 100 that share one timestamp, moving the finger from y
     * 200 to 200 + dy. With dy -300 the move and up land at y -100, a pull up that loads more; a
     * positive dy pulls down to refresh.
     */
    private static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, 200 + (action == MotionEvent.ACTION_DOWN ? 0 : dy), 0));
        }
    }

    @Test
    public void pagesReloadFallBackAndDelete() throws Exception {
        // Keeps the logged-in id, because the loop below switches the session to other users.
        String me = LoggedIn.user().getUserid();
        Map<String, String> info = new HashMap<>();
        info.put("userid", me);
        info.put("category", "userinfo");
        // Each pass makes a new user the session and fetches my profile with category "userinfo",
        // so the server sees 25 distinct visitors.
        for (int i = 0; i < 25; i++) {
            LoggedIn.session(LoggedIn.register());
            ApiClient.getInstance().getUserInfo(info).blockingFirst();
        }
        // The session must be mine again before the activity starts, or it would load the last
        // visitor's list.
        LoggedIn.session(me);

        VisitorActivity activity = Robolectric.setupActivity(VisitorActivity.class);
        RecyclerView.Adapter<?> list = ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter();
        View refresh = activity.findViewById(R.id.refreshLayout);
        // Pages hold 10 rows, so 25 visitors load as 10, 20 and then 25.
        await(() -> list.getItemCount() == 10);
        assertEquals("有25人看过你哦！", ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        pull(refresh, -300);
        await(() -> list.getItemCount() == 20);
        pull(refresh, 300);
        await(() -> list.getItemCount() == 10);
        pull(refresh, -300);
        await(() -> list.getItemCount() == 20);
        // After a reload the cache must hold pages 0 and 1 once each: 20 distinct ids, not the
        // earlier rows appended again.
        List<VisitorResponse.VisitorBean> cached = DataCache.getInstance(activity).get("cache_visitorlist",
                new TypeToken<List<VisitorResponse.VisitorBean>>() {}.getType());
        Set<String> ids = new HashSet<>();
        for (VisitorResponse.VisitorBean bean : cached) ids.add(bean.getUserid());
        assertEquals("pages 0 and 1 after the reload", 20, ids.size());
        pull(refresh, -300);
        await(() -> list.getItemCount() == 25);
        // past the last page: page 3 is empty (no more data); the pull down, repeated until the
        // load-more has ended, takes that back, so page 1 loads again
        pull(refresh, -300);
        // The pull down is retried on every poll until the count is back at 10.
        await(() -> {
            if (list.getItemCount() != 10) pull(refresh, 300);
            return list.getItemCount() == 10;
        });
        pull(refresh, -300);
        await(() -> list.getItemCount() == 20);

        // an error answer: the empty state; no answer at all: the cached list
        StateView state = (StateView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        // With an expired token the server answers with an error, which shows the empty state and
        // its failure text.
        Prefs.put("Token", "expired");
        pull(refresh, 300);
        await(() -> state.getVisibility() == View.VISIBLE);
        assertEquals("加载失败", state.getText().toString());
        // Restores a valid token so that only the unreachable address causes the next failure.
        LoggedIn.session(me);
        // Binding port 0 and closing the socket gives a local port with nothing listening, so the
        // next requests get no answer at all and the screen keeps its 20 cached rows.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("liaohei.api", "http://localhost:" + closed.getLocalPort() + "/api/");
        }
        pull(refresh, 300);
        await(() -> state.getVisibility() == View.GONE);
        assertEquals(20, list.getItemCount());
        // Points the client back at the test server for the delete calls below.
        System.setProperty("liaohei.api", server.baseUrl());

        // As a VIP, delete clears the list at once, and the server's own total confirms it.
        Prefs.put("vip_violet", true);
        activity.findViewById(R.id.tv_delete).performClick();
        await(() -> list.getItemCount() == 0);
        assertEquals(0, ApiClient.getInstance().visitors(0).blockingFirst().getData().getTotal());

        // As a non-VIP, delete opens a prompt whose OK button starts VipActivity with index 1 and
        // closes the prompt.
        Prefs.put("vip_violet", false);
        activity.findViewById(R.id.tv_delete).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_ok).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", 0));
        assertFalse(prompt.isShowing());
    }
}
