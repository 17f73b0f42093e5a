/*
 * Tests the screen where a logged-in user picks a price tier for voice and video calls. Each test
 * logs in a new user whose call success rate is 70%. It opens the screen with a type extra that
 * picks the tab, then finds that tab fragment's view and its tier list. A tier counts as chosen
 * when its check icon is visible. A save goes to the server first and is then mirrored in Prefs
 * and in the user cache.
 */
package com.zensavan.liaohei.ui.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.UserInfoCache;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.db.Entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zensavan.liaohei.LoggedIn.await;
import static com.zensavan.liaohei.LoggedIn.server;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PostageActivityTest {
    private User user;

    @Before
    public void logIn() {
        user = com.zensavan.liaohei.LoggedIn.user();
        // This rate caps which video tiers can be picked, as the video test shows.
        user.setCallsuccesrate("70%");
        // Saved again so that the cache holds the changed rate.
        UserInfoCache.getInstance().saveUser(user);
    }

    private PostageActivity open(String type) {
        return Robolectric.buildActivity(PostageActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    private View tab(PostageActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Matches the exact class, so a subclass of the fragment would not be found.
            if (f.getClass() == type) return f.getView();
        }
        throw new AssertionError(type);
    }

    private static View tier(RecyclerView list, int i) {
        // findViewByPosition returns null for rows that are not laid out, so only rows on screen
        // can be read.
        return list.getLayoutManager().findViewByPosition(i);
    }

    private static boolean marked(RecyclerView list, int i) {
        return tier(list, i).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE;
    }

    @Test
    public void typeOpensItsTabAndBackCloses() {
        // voice and a missing type both open the first tab, and video opens the second.
        assertEquals(0, ((ViewPager) open("voice").findViewById(R.id.viewpager)).getCurrentItem());
        PostageActivity plain = Robolectric.buildActivity(PostageActivity.class).setup().get();
        assertEquals(0, ((ViewPager) plain.findViewById(R.id.viewpager)).getCurrentItem());
        PostageActivity activity = open("video");
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoTierIsSavedOnlyWithinTheUsersRate() throws Exception {
        Prefs.put("Virates", "55");
        View tab = tab(open("video"), ViPostageFragment.class);
        assertEquals("当前接通率70%", ((TextView) tab.findViewById(R.id.tv_talk_time)).getText().toString());
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        assertEquals(7, list.getAdapter().getItemCount());
        // The stored Virates 55 marks row 3 before any click.
        assertTrue(marked(list, 3));
        // 85 needs 80%, 100 needs 90%: above the user's 70%
        tier(list, 5).performClick();
        tier(list, 6).performClick();
        assertTrue(marked(list, 3) && !marked(list, 5) && !marked(list, 6));

        // 70 needs 70%
        tier(list, 4).performClick();
        // The save is asynchronous; this toast shows its answer arrived.
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(marked(list, 4));
        assertEquals("70", server.get(user.getUserid(), "Virates"));
        assertEquals("70", Prefs.getString("Virates"));
        assertEquals("70", UserInfoCache.getInstance().getUser(user.getUserid()).getVirates());

        // With an invalid token the server refuses the change, and the stored rate stays 70.
        Prefs.put("Token", "expired");
        tier(list, 0).performClick();
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("70", server.get(user.getUserid(), "Virates"));

        // With no user in the cache, the tab shows no rate and sets no adapter.
        UserInfoCache.getInstance().clear();
        tab = tab(open("video"), ViPostageFragment.class);
        assertEquals("", ((TextView) tab.findViewById(R.id.tv_talk_time)).getText().toString());
        assertNull(((RecyclerView) tab.findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void voiceTierIsSavedAsVorates() throws Exception {
        Prefs.put("Vorates", "30");
        Prefs.put("Virates", "55");
        RecyclerView list = tab(open("voice"), VoPostageFragment.class).findViewById(R.id.recyclerview);
        // The stored Vorates 30 marks row 1.
        assertTrue(marked(list, 1) && !marked(list, 3));
        tier(list, 2).performClick();
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("40", server.get(user.getUserid(), "Vorates"));
        // Only Vorates is sent. The server keeps the Virates it already had, 20, while Prefs keep
        // the local 55.
        assertEquals("20", server.get(user.getUserid(), "Virates"));
        assertEquals("40", Prefs.getString("Vorates"));
        assertEquals("55", Prefs.getString("Virates"));
        assertEquals("40", UserInfoCache.getInstance().getUser(user.getUserid()).getVorates());
    }
}
