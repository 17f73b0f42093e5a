/*
 * A text view forced to the system bold typeface. It has only the AttributeSet constructor, so it
 * is meant to be created from layout XML.
 */
package com.zensavan.liaohei.wdiget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 数字用的粗体文字（DIN Pro Bold 字体不在包里，用系统粗体）
 */
public class DinProBoldTextView extends AppCompatTextView {

    public DinProBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
