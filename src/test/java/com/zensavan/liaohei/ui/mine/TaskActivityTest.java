/*
 * Tests the task screen, whose rows show an action label for each task, derived from Prefs, the
 * cached user and the server. A fresh user's labels are checked first, along with the five rows
 * that open other screens. Several tasks are then completed and the activity is resumed so the
 * rows recompute. Rewards are claimed, which hides the profile row and disables the publish row
 * the server already rewarded. Last, the gift and video rows are shown to finish the screen and
 * send local broadcasts.
 */
package com.zensavan.liaohei.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zensavan.liaohei.LoggedIn;
import com.zensavan.liaohei.R;
import com.zensavan.liaohei.UserInfoCache;
import com.zensavan.liaohei.api.ApiClient;
import com.zensavan.liaohei.common.BroadcastHelper;
import com.zensavan.liaohei.common.Prefs;
import com.zensavan.liaohei.db.Entity.User;
import com.zensavan.liaohei.ui.dynamic.DynamicPublishActivity;
import com.zensavan.liaohei.ui.mine.pay.RechargeActivity;
import com.zensavan.liaohei.ui.person.EditInfoActivity;
import com.zensavan.liaohei.ui.person.MyPhotoActivity;
import com.zensavan.liaohei.ui.person.RealAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.zensavan.liaohei.LoggedIn.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    /**
     * Label views in row order. The first five belong to rows that open another screen, and the
     * loop below relies on that index order.
     */
    private static final int[] LABELS = {R.id.tv_info, R.id.tv_auth, R.id.tv_recharge, R.id.tv_upload_photo,
            R.id.tv_publish, R.id.tv_publish_num, R.id.tv_sendgift, R.id.tv_sendgift_num, R.id.tv_video, R.id.tv_video_num};

    private static String labels(TaskActivity activity) {
        StringBuilder s = new StringBuilder();
        for (int id : LABELS) s.append(((TextView) activity.findViewById(id)).getText()).append(' ');
        // Labels are joined by single spaces, so each count view appears as its own word, such as
        // 3/5.
        return s.toString().trim();
    }

    @Test
    public void rowsFollowStateActOpenScreensClaimsHideOrDisable() throws Exception {
        User user = LoggedIn.user();
        Prefs.put("Isauth", "0");
        Prefs.put("Ispay", "0");
        Prefs.put("money", "12.5");
        // Writes the gift count straight into the shared preferences, where it reads as 3 of 5.
        Prefs.getPrefs().edit().putInt("task_gift", 3).apply();
        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class).setup();
        TaskActivity activity = controller.get();
        assertEquals("去完善 去认证 去充值 去上传 去发布 0/1 去完成 3/5 去完成 0/1", labels(activity));
        Class<?>[] screens = {EditInfoActivity.class, RealAuthActivity.class, RechargeActivity.class,
                MyPhotoActivity.class, DynamicPublishActivity.class};
        for (int i = 0; i < screens.length; i++) {
            activity.findViewById(LABELS[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The recharge row, index 2, passes the money balance as a float extra.
            if (i == 2) assertEquals(12.5f, next.getFloatExtra("money", 0), 0);
        }

        // done: the profile, the auth, the publish (whose reward the server already gave)
        user.setCity("深圳");
        user.setHeight("170");
        user.setHobby("跑步");
        user.setJob("设计");
        user.setTxtsign("你好");
        // With these fields filled and saved, the profile task counts as done.
        UserInfoCache.getInstance().saveUser(user);
        Prefs.put("Isauth", "1");
        Prefs.put("task_publish", true);
        // Has the server reward the publish task now, so the claim below is refused as already
        // given. blockingFirst waits for the answer.
        ApiClient.getInstance().receiveReward("news").blockingFirst();
        // A task_video of 30 makes the video row read 1/1.
        Prefs.getPrefs().edit().putLong("task_video", 30).apply();
        // Pausing and resuming makes the rows recompute from the new state.
        controller.pause().resume();
        assertEquals("去领取 去领取 去充值 去上传 去领取 1/1 去完成 3/5 去领取 1/1", labels(activity));

        activity.findViewById(R.id.tv_info).performClick();
        // A successful claim hides the profile row and its divider line.
        await(() -> activity.findViewById(R.id.ll_info).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.line_info).getVisibility());
        activity.findViewById(R.id.tv_publish).performClick();
        await(() -> !activity.findViewById(R.id.tv_publish).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("领取过了"));
        assertEquals("已领取", ((TextView) activity.findViewById(R.id.tv_publish)).getText().toString());
        assertTrue(Prefs.getBoolean("task_info", false) && Prefs.getBoolean("task_publish_get", false));

        // "去完成" of the gift and video rows
        final StringBuilder received = new StringBuilder();
        for (String action : new String[]{"home", "newer", "recommand"}) {
            // The receivers record, in order, the actions that the two rows broadcast.
            BroadcastHelper.getInstance(activity).register(action, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    received.append(intent.getAction()).append(' ');
                }
            });
        }
        activity.findViewById(R.id.tv_sendgift).performClick();
        // The gift row finishes the screen.
        assertTrue(activity.isFinishing());
        // Resets the video task so that the second screen's video row is an action to do, not a
        // claim.
        Prefs.getPrefs().edit().putLong("task_video", 0).apply();
        TaskActivity second = Robolectric.setupActivity(TaskActivity.class);
        second.findViewById(R.id.tv_video).performClick();
        assertTrue(second.isFinishing());
        // The gift row sends home then newer, and the video row sends home then recommand.
        await(() -> received.toString().equals("home newer home recommand "));
    }
}
