/*
 * Binds a list of JumpBean entries to inflated item rows, showing each entry's title and passing a
 * tap to JumpUtil.jump with the entry's jump type, jump value and title. The list is held by
 * reference, and its size is the item count.
 */
package com.lantalio.shoppingguide.ui.index.nine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.model.JumpBean;
import com.lantalio.shoppingguide.util.JumpUtil;

import java.util.List;

/**
 * The Nine tab's navigation items: each shows its title and opens the screen it names.
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<NineNavigationAdapter.Holder> {
    private final Activity activity;
    private final List<JumpBean> list;

    public NineNavigationAdapter(Activity activity, List<JumpBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_nine_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Captured as final so the click handler uses the bean bound at this position; binding the
        // holder to another position sets a new listener.
        final JumpBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jump(activity, bean.getJump_type(), bean.getJump_value(), bean.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        Holder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder rather than on every bind.
            tvTitle = itemView.findViewById(R.id.tv_nine_navigation_title);
        }
    }
}
