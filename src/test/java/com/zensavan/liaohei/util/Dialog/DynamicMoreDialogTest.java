/*
 * Checks that every item of DynamicMoreDialog closes the dialog, and that only the four action
 * items call the listener. The follow item's label and callback depend on the followed flag passed
 * to the constructor, "0" or "1". A fresh dialog is built for every item click, and one
 * StringBuilder records the calls in click order.
 */
package com.zensavan.liaohei.util.Dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.zensavan.liaohei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DynamicMoreDialogTest {

    @Test
    public void itemsReachTheListenerAndCloseCancelOnlyCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final StringBuilder calls = new StringBuilder();
        DynamicMoreDialog.MoreActionListener listener = new DynamicMoreDialog.MoreActionListener() {
            public void onReport() { calls.append("report "); }
            public void onFollow() { calls.append("follow "); }
            public void onUnfollow() { calls.append("unfollow "); }
            public void onBlacklist() { calls.append("blacklist "); }
            public void onShare() { calls.append("share "); }
        };
        // The order is report, follow, blacklist, share, cancel; cancel adds nothing to the
        // record.
        int[] items = {R.id.rb_jubao, R.id.rb_follow, R.id.rb_heimingdan, R.id.rb_share, R.id.rb_cancel};
        // Runs every item once as not followed ("0") and once as followed ("1").
        for (String followed : new String[]{"0", "1"}) {
            for (int item : items) {
                DynamicMoreDialog dialog = new DynamicMoreDialog(activity, 1.0F, Gravity.BOTTOM, followed);
                dialog.setItemClickListener(listener);
                dialog.show();
                assertEquals(followed.equals("1") ? "取消关注" : "关注",
                        ((TextView) dialog.findViewById(R.id.rb_follow)).getText().toString());
                dialog.findViewById(item).performClick();
                assertFalse(dialog.isShowing());
            }
        }
        // With "1" the follow item calls onUnfollow, so the second half reads "unfollow" where the
        // first reads "follow".
        assertEquals("report follow blacklist share report unfollow blacklist share ", calls.toString());
    }
}
