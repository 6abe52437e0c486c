/*
 * Shows one level-1 category's items in a three-column grid. newInstance puts the item list into
 * the arguments as JSON, and inflateView, called from BaseFragment's onCreateView, reads it back.
 * It then sizes each item by its type and binds it through Level2Adapter. A tap on any item hands
 * its jump type, value and title to JumpUtil.jump.
 */
package com.lantalio.shoppingguide.ui.index.category1;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1140234.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.lantalio.shoppingguide.util.JumpUtil;

import java.util.List;

/**
 * One page of the category pager: the title row (item_type 4), the banner (2) and the sub-class
 * cells (1) of a level-1 category, cells three to a row.
 */
public class CategoryLevel2Fragment extends BaseFragment {
    /**
     * Argument key for the JSON list, shared by newInstance and inflateView.
     */
    private static final String ARG_ITEMS = "intent_category_level2";

    // The items go in as JSON, so a restored page still has them.
    public static CategoryLevel2Fragment newInstance(List<CategoryLevel2> items) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ITEMS, new Gson().toJson(items));
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category_level2, container, false);
        // The TypeToken keeps the list's element type, which a plain List class would lose, so
        // Gson builds CategoryLevel2 objects. The arguments must come from newInstance or the key
        // is missing.
        final List<CategoryLevel2> items = new Gson().fromJson(getArguments().getString(ARG_ITEMS),
                new TypeToken<List<CategoryLevel2>>() {
                }.getType());
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_category_level2);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Title row and banner take the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With three columns, items of types 4, 2, 1, 1, 1, 1 lay out as a title row, a
                // banner row, a row of three cells and a row with one cell.
                return items.get(position).getItem_type() == 1 ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter and the span lookup share the same list, so their positions agree.
        recyclerView.setAdapter(new Level2Adapter(items));
    }

    private class Level2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CategoryLevel2> items;

        Level2Adapter(List<CategoryLevel2> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // item_type doubles as the view type, so a row of one type is never recycled into
            // another.
            return items.get(position).getItem_type();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 4 ? R.layout.item_category_level2_title
                    : viewType == 2 ? R.layout.item_category_level2_banner : R.layout.item_category_level2_cell;
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // All three layouts must hold tv_category_level2_name, since the title is set whatever
            // the type.
            final CategoryLevel2 item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_category_level2_name)).setText(item.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getActivity is read when the tap happens, not when the row is bound.
                    JumpUtil.jump(getActivity(), item.getJump_type(), item.getJump_value(), item.getTitle());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
