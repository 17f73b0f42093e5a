/*
 * RecyclerView adapter over a list of postage tiers that tracks one selected index. Each bind
 * compares the tier's required rate with callSuccessRate to enable or dim the row. A tap on an
 * enabled row moves the selection, redraws all rows and reports the new index to the listener.
 * setData and select both replace state and refresh every row, so there are no partial updates.
 */
package com.zensavan.liaohei.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.data.PostageBean;

import java.util.List;

/**
 * Postage tiers with the selected one marked. A tier whose required rate is above the user's call
 * success rate is shown disabled and can't be chosen.
 */
public class PostageAdapter extends RecyclerView.Adapter<PostageAdapter.Holder> {
    private final Context context;
    private List<PostageBean> postages;
    private int callSuccessRate;
    /**
     * -1 means no tier is marked; a value past the end of the list also marks none, because no
     * position matches it.
     */
    private int selectedIndex;
    private OnItemSelectListener listener;

    public PostageAdapter(Context context, List<PostageBean> postages, int callSuccessRate, int selectedIndex) {
        this.context = context;
        setData(postages, callSuccessRate, selectedIndex);
    }

    public void setData(List<PostageBean> postages, int callSuccessRate, int selectedIndex) {
        this.postages = postages;
        this.callSuccessRate = callSuccessRate;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /** Marks the tier of the given postage, or none when no tier has it. */
    public void select(String postage) {
        // Reset first so that an unmatched postage leaves nothing marked; the loop has no break,
        // so with duplicate postages the last match wins.
        selectedIndex = -1;
        for (int i = 0; i < postages.size(); i++) {
            if (postages.get(i).getPostage().equals(postage)) {
                selectedIndex = i;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_postage, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        PostageBean bean = postages.get(position);
        holder.postageText.setText(bean.getPostage() + "/分钟");
        holder.rateText.setText("接通率" + bean.getRate() + "%以上可选");
        // getRate must be an integer string, or parseInt throws. Example: rate "80" with
        // callSuccessRate 80 is enabled; with 75 it is disabled and drawn at 0.4 alpha.
        boolean enabled = Integer.parseInt(bean.getRate()) <= callSuccessRate;
        holder.itemView.setEnabled(enabled);
        holder.itemView.setAlpha(enabled ? 1f : 0.4f);
        holder.selectImage.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        // Set on every bind because holders are reused for other positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!view.isEnabled()) {
                    return;
                }
                // Read at click time rather than the bound position, which may be stale after
                // changes; a holder no longer in the adapter gives -1 and clears the mark.
                selectedIndex = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelect(selectedIndex);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return postages.size();
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView postageText;
        final TextView rateText;
        final ImageView selectImage;

        Holder(View itemView) {
            super(itemView);
            postageText = itemView.findViewById(R.id.tv_postage);
            rateText = itemView.findViewById(R.id.tv_rate);
            selectImage = itemView.findViewById(R.id.iv_select);
        }
    }
}
