/*
 * RecyclerView adapter that shows one name per RongIM UserInfo. The constructor keeps the caller's
 * list itself, while setData copies it, so later edits to the passed list reach the rows only in
 * the first case.
 */
package com.zensavan.liaohei.ui.news.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.liaohei.R;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.UserInfo;

/**
 * 最新留言的用户头像列表
 */
public class UnreadAdapter extends RecyclerView.Adapter<UnreadAdapter.Holder> {
    private List<UserInfo> users;

    public UnreadAdapter(List<UserInfo> users) {
        this.users = users;
    }

    public void setData(List<UserInfo> users) {
        // A null argument throws here, because the ArrayList copy constructor reads it.
        this.users = new ArrayList<>(users);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context because the adapter keeps none.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unread, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(users.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, or this throws.
        return users.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
