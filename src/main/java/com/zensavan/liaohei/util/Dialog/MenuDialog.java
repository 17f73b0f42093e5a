/*
 * initView must be called before show, because the layout and the reason rows are only built
 * there. Each tap goes through choose, which reports the choice and then closes the dialog.
 */
package com.zensavan.liaohei.util.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.liaohei.R;

/**
 * 举报原因选择，点击原因回调其序号，取消回调 -1
 */
public class MenuDialog extends BaseDialog {
    private static final String[] REASONS = {"色情低俗", "欺诈骗钱", "恶意骚扰", "广告营销", "其他"};
    private OnItemClickListener listener;

    public MenuDialog(Context context, float width, int gravity) {
        super(context, width, gravity);
    }

    public void initView() {
        setContentView(R.layout.dialog_menu);
        LinearLayout items = findViewById(R.id.ll_items);
        // Rows are inflated in array order, so a row's index matches REASONS. For example, tapping
        // 广告营销 reports 3.
        for (int i = 0; i < REASONS.length; i++) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_menu, items, false);
            item.setText(REASONS[i]);
            // A copy is made for each iteration because the anonymous listener can only capture an
            // effectively final value.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(position);
                }
            });
            items.addView(item);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(-1);
            }
        });
    }

    private void choose(int position) {
        // With no listener set, the tap just closes the dialog.
        if (listener != null) listener.onItemClick(position);
        dismiss();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
