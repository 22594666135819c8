/*
 * Shows facet sections as rows, each with a header and a nested FilterAdapter list. With key
 * "filters" (case-insensitive) each row is a collapsible section of its Resource's subcategories,
 * and only one section is open at a time. With any other key each row hides its header and shows
 * the whole sortings list, always open, in a vertical list. Clicks toggle state in the view
 * holders and record selectedPosition and selectedName. onBindViewHolder reapplies that state
 * whenever a row is bound.
 */
package amaro.amaroandroid.Areas.Products.Catalog.adapter;

import amaro.amaroandroid.Utils.callbacks.FilterListener;
import amaro.amaroandroid.filter.FilterAdapter;
import amaro.amaroandroid.common.ScreenUtils;
import amaro.api.Helpers.Resource;
import amaro.api.Model.MySearch.Sorting.Sorting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mparticle.kits.appboy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters adapters.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Section resources; their count sets the row count in both modes.
     */
    List<Resource> items;
    List<Sorting> sortings;
    /**
     * Every holder bound in filter mode, used by clicks to collapse the other rows; entries are
     * only added, never removed.
     */
    private List<CategoryAdapter.CategoryViewHolder> holders = new ArrayList<>();
    private Context context;
    private FilterListener listener;
    /**
     * Overwritten by both constructors; a null key fails the equalsIgnoreCase checks and so
     * selects sorting mode.
     */
    private String filterType = "filters";
    /**
     * Position of the open section, or -1 when none is open.
     */
    int selectedPosition = -1;

    /**
     * Name of the last clicked section; it is updated on collapse as well as on expand.
     */
    String selectedName = "";

    /**
     * Filter-mode constructor; sortings stays unset.
     */
    public CategoryAdapter(List<Resource> items, Context context, FilterListener listener, String key) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        filterType = key;

    }

    public CategoryAdapter(List<Resource> items, List<Sorting> sortings, Context context, FilterListener listener, String key) {
        this.items = items;
        this.sortings = sortings;
        this.context = context;
        this.listener = listener;
        filterType = key;
    }

    /**
     * The arrow animation runs in both modes, but expansion state changes only in filter mode.
     * Example: section 2 open, tap 4 gives 2 collapsed, 4 open, selectedPosition 4; tapping 4
     * again collapses it and resets selectedPosition to -1.
     */
    private void onItemClicked(CategoryAdapter.CategoryViewHolder holder, int position, View v) {
        rotateArrow(holder.arrowView);
        if ("filters".equalsIgnoreCase(filterType)) {


            // The tapped holder is skipped so its own expanded flag still decides the toggle
            // below.
            for (int i = 0; i < holders.size(); i++) {
                if(holders.get(i) != holder) {
                    holders.get(i).subList.setVisibility(View.GONE);
                    holders.get(i).arrowView.setImageDrawable(context.getDrawable(R.drawable.down_arrow));
                    holders.get(i).expanded = false;
                }
            }

            if (holder.expanded) {
                holder.subList.setVisibility(View.GONE);
                holder.expanded = false;
                holder.arrowView.setImageDrawable(context.getDrawable(R.drawable.down_arrow));
                selectedPosition = -1;

            } else {
                selectedPosition = position;
                holder.arrowView.setImageDrawable(context.getDrawable(R.drawable.minus));
                holder.subList.setVisibility(View.VISIBLE);
                holder.expanded = true;
            }
            selectedName = items.get(position).getName();
        }
    }

    public String getSelectedName() {
        return selectedName;
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.CategoryViewHolder holder, int position) {
        // Raw List because it holds Resource items in filter mode and Sorting items otherwise.
        List resources;

        if ("filters".equalsIgnoreCase(filterType)) {
            Resource item = items.get(position);
            holder.titleView.setText(item.getName());
            resources = item.getSubcategory();

            // Each subcategory is tagged with its section's name as parent before being handed to
            // the nested adapter.
            for (int i = 0; i < resources.size(); i++) {
                ((Resource) resources.get(i)).setParent(item.getName());
            }

            // A holder is recorded the first time it is bound.
            if (!holders.contains(holder)) {
                holders.add(holder);
            }
        } else {
            // The "POR" title is set but hidden together with the divider and arrow, so sorting
            // rows show only the list.
            holder.titleView.setText("POR");
            holder.titleView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.GONE);

            resources = sortings;

            // A new vertical LinearLayoutManager replaces the holder's grid on each bind, so the
            // span-count block below is skipped in this mode.
            holder.subList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            holder.subList.setVisibility(View.VISIBLE);
            holder.expanded = true;
        }

        // The lambda captures this bind's position and is replaced on every rebind, so clicks
        // follow the row's current position.
        holder.headerView.setOnClickListener(v -> onItemClicked(holder, position, v));

        String filterTitle = holder.titleView.getText() != null ? holder.titleView.getText().toString() : "";

        // The colour section uses 3 columns on small screens and 4 otherwise. Other sections
        // use the 3-column grid set in the view holder.
        if (holder.subList.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // Example: title "Cor" on a screen that is not small gives 4 columns, and any other
            // title gives 3; the match ignores case.
            int spanCount = "cor".equalsIgnoreCase(filterTitle) && !ScreenUtils.isSmallScreen(context) ? 4 : 3;
            ((StaggeredGridLayoutManager) holder.subList.getLayoutManager()).setSpanCount(spanCount);
        }

        // The nested adapter is created once per holder; later binds only swap its items through
        // updateItems.
        if (holder.subList.getAdapter() == null) {
            holder.subList.setAdapter(new FilterAdapter(resources, context, listener));

        } else {
            ((FilterAdapter) holder.subList.getAdapter()).updateItems(resources);
        }

        // Re-expands the selected section when its row is bound again, for example after
        // recycling, and collapses any other section.
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.arrowView.setImageDrawable(context.getDrawable(R.drawable.minus));
            holder.subList.setVisibility(View.VISIBLE);
            holder.expanded = true;
        } else if ("filters".equalsIgnoreCase(filterType)) {
            holder.arrowView.setImageDrawable(context.getDrawable(R.drawable.down_arrow));
            holder.subList.setVisibility(View.GONE);
            holder.expanded = false;
        }


    }

    @Override
    public int getItemCount() {
        // In sorting mode each of these rows repeats the same sortings list.
        return items.size();
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_facet, parent, false);
        return new CategoryAdapter.CategoryViewHolder(view);
    }

    /**
     * Neither setter notifies the adapter; the values take effect at the next bind or click.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public void setSelectedPosition(int selected) {
        selectedPosition = selected;
    }

    /**
     * expanded mirrors whether subList is visible and decides the toggle in onItemClicked.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView arrowView;
        View divider;
        RelativeLayout headerView;
        TextView titleView;
        RecyclerView subList;
        boolean expanded = false;


        public CategoryViewHolder(View itemView) {
            super(itemView);

            arrowView = itemView.findViewById(R.id.arrow_view);
            divider = itemView.findViewById(R.id.divider);
            headerView = itemView.findViewById(R.id.header_view);
            titleView = itemView.findViewById(R.id.title_view);
            subList = itemView.findViewById(R.id.sub_list);
            // Default 3-column grid; onBindViewHolder may change the span count or replace the
            // manager.
            subList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        }
    }

    /**
     * Rotates 0 to 180 degrees around the view centre over 500 ms, and the fill-after flags keep
     * the end angle. Each call starts again from 0 degrees.
     */
    public void rotateArrow(ImageView view) {
        AnimationSet animSet = new AnimationSet(true);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.setFillAfter(true);
        animSet.setFillEnabled(true);

        final RotateAnimation animRotate = new RotateAnimation(0.0f, 180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        animRotate.setDuration(500);
        animRotate.setFillAfter(true);
        animSet.addAnimation(animRotate);

        view.setAnimation(animSet);
        view.startAnimation(animSet);
    }
}
