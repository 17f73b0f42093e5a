/*
 * RecyclerView adapter that draws one row per visitor from a list it holds by reference. Each bind
 * writes the nickname, a sex prefix followed by the age, and the visit time formatted from a
 * millisecond timestamp.
 */
package com.zensavan.liaohei.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.data.response.VisitorResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The visitors: nickname, sex and age, and the time of the visit.
 */
public class VisitorAdapter extends RecyclerView.Adapter<VisitorAdapter.Holder> {
    private final Context context;
    private List<VisitorResponse.VisitorBean> visitors;

    public VisitorAdapter(Context context, List<VisitorResponse.VisitorBean> visitors) {
        this.context = context;
        this.visitors = visitors;
    }

    /** Shows the given list; the caller may keep changing it and notify. */
    public void setData(List<VisitorResponse.VisitorBean> visitors) {
        this.visitors = visitors;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_visitor, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VisitorResponse.VisitorBean bean = visitors.get(position);
        // Example for the info line below: sex "1" with age 25 gives "女 25"; any sex value other
        // than "1" or "2" drops the prefix and shows just "25".
        holder.nameText.setText(bean.getNickname());
        // Sex "1" is a woman, "2" a man.
        holder.infoText.setText(("1".equals(bean.getSex()) ? "女 " : "2".equals(bean.getSex()) ? "男 " : "")
                + bean.getAge());
        // Stays empty when the time is not a number: Long.parseLong throws NumberFormatException,
        // also on null, and the catch leaves the text blank.
        String time = "";
        try {
            // The value is read as epoch milliseconds and formatted in the device's default time
            // zone; the pattern has no year, so visits a year apart at the same minute look
            // identical.
            time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(bean.getTime())));
        } catch (NumberFormatException ignored) {
        }
        holder.timeText.setText(time);
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView infoText;
        final TextView timeText;

        Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            infoText = itemView.findViewById(R.id.tv_info);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
