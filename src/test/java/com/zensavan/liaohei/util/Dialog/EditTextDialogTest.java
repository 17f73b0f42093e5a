/*
 * Checks that EditTextDialog's title, hint and counter stay hidden until set. Once setMaxLength is
 * called, the counter shows the length over the limit, and text that is too long is cut with a
 * toast. The dialog listener sees both the text as given and the cut text.
 */
package com.zensavan.liaohei.util.Dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zensavan.liaohei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EditTextDialogTest {

    /**
     * Returns "(hidden)" for a view that is not VISIBLE, so hidden and empty views can be told
     * apart.
     */
    private static String text(EditTextDialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }

    @Test
    public void partsShowOnceSetAndTextIsCutAtTheLimit() {
        EditTextDialog dialog = new EditTextDialog(Robolectric.setupActivity(Activity.class), 0.8F, Gravity.CENTER);
        final StringBuilder seen = new StringBuilder();
        dialog.setOnDialogListener(text -> seen.append(text).append(' '));
        dialog.show();
        assertEquals("(hidden) (hidden) (hidden)",
                text(dialog, R.id.tv_title) + " " + text(dialog, R.id.tv_hint) + " " + text(dialog, R.id.edit_number));
        dialog.setTitle("个性签名");
        dialog.setHint("说点什么");
        // Setting a limit of 5 shows the counter as "0/5".
        dialog.setMaxLength(5);
        assertEquals("个性签名 说点什么 0/5",
                text(dialog, R.id.tv_title) + " " + text(dialog, R.id.tv_hint) + " " + text(dialog, R.id.edit_number));

        // Seven characters against a limit of 5 are cut to "abcde", and the counter reads "5/5".
        dialog.setText("abcdefg");
        assertEquals("abcde", text(dialog, R.id.edit));
        assertEquals("5/5", text(dialog, R.id.edit_number));
        assertEquals("已经超过最大长度了！", ShadowToast.getTextOfLatestToast());
        // The listener first gets "abcdefg", then "abcde" after the cut.
        assertEquals("abcdefg abcde ", seen.toString());
    }
}
