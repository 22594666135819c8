/*
 * Binds a mixed list of Resource, Sorting and String items into one RecyclerView. getItemViewType
 * and onCreateViewHolder pick a layout per row. The holder constructor attaches click listeners
 * only to the views that layout contains. onBindViewHolder copies each item's filter type, query
 * and selection flag into the holder, and a click turns that state into one
 * FilterListener.onFilterSelected call. The items list is the caller's own object, changed in
 * place by updateItems.
 */
package amaro.amaroandroid.filter;

import static amaro.amaroandroid.common.AppExtensionsKt.isHybrisFlow;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.Utils.RoundedImageView;
import amaro.amaroandroid.Utils.callbacks.FilterListener;
import amaro.api.Helpers.Resource;
import amaro.api.Model.MySearch.Sorting.Sorting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    /**
     * Kept by reference, not copied; updateItems clears and refills it, so it must be mutable.
     */
    private List<Object> items;
    private Context context;
    private FilterListener listener;

    public FilterAdapter(List<Object> items, Context context, FilterListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundedImageView imageView;
        TextView titleView;
        TextView subtitleView;
        LinearLayout container;
        RelativeLayout actionLayout;
        ImageView iconView;
        String query = "";
        String queryRemove = "";
        /**
         * 1 marks a selected item; it changes the click result only when filterType is "filter".
         */
        int selectedFlag;

        /**
         * "filter" for Resource rows, "sorting" for Sorting rows, the header text for String rows.
         * onClick may overwrite it with a resource key until the row is bound again.
         */
        String filterType = "";

        public FilterViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.linear_container);
            titleView = v.findViewById(R.id.title);
            // Only layouts with a title view make the whole row clickable.
            if (titleView != null) {
                titleView.setTypeface(BaseActivity.getBoldTypeface());

                iconView = v.findViewById(R.id.icon);

                v.setOnClickListener(this);
            }
            subtitleView = v.findViewById(R.id.subtitle);
            // Layouts with a subtitle take clicks on their action view instead, so any such layout
            // must also contain R.id.action.
            if (subtitleView != null) {
                subtitleView.setTypeface(BaseActivity.getBoldTypeface());
                imageView = v.findViewById(R.id.image);
                actionLayout = v.findViewById(R.id.action);
                actionLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // A local copy, so swapping in queryRemove leaves the holder's stored query unchanged
            // for later clicks.
            String query = this.query;
            // Section titles are replaced by their string resource keys
            switch (filterType) {
                case "Informações de Produtos":
                    filterType = context.getString(R.string.filter_products_informations_key);
                    break;
                case "Entregas, Devoluções e Pagamentos":
                    filterType = context.getString(R.string.filter_entregas_devolucoes_key);
                    break;
                default:
                    break;
            }
            // Example: a bound Resource with selected 1, query "q1" and queryRemove "r1" sends
            // ("filter", "r1"). With selected 0 it sends ("filter", "q1").
            if (selectedFlag == 1 && filterType.equals("filter")) {
                query = queryRemove;
            }
            listener.onFilterSelected(filterType, query);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Resource) {
            // The match ignores case, so "COR" also gives 1. Other Resources give 0, and
            // non-Resource items give -1. getParent must not be null.
            return ((Resource) items.get(position)).getParent().equalsIgnoreCase("cor") ? 1 : 0;
        }
        return -1;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Only the first item decides between the Resource layouts and the simple text row. The
        // list is non-empty here, because RecyclerView creates holders only when getItemCount is
        // above zero.
        boolean isResource = items.get(0) instanceof Resource;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (isResource) {
            // viewType 0 takes the size row. Any other value takes the color row, in its v2 form
            // when isHybrisFlow(context) holds.
            int layout = viewType == 0 ? R.layout.row_filter_size : (isHybrisFlow(context) ? R.layout.row_filter_color_v2 : R.layout.row_filter_color);
            v = viewType == 0 ? inflater.inflate(layout, parent, false)
                    : inflater.inflate(layout, parent, false);
        } else {
            v = inflater.inflate(R.layout.row_simple_text, parent, false);
        }
        return new FilterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        Object item = items.get(position);

        if (item instanceof Resource) {
            // Color rows show the name in subtitleView plus a swatch. Other Resource rows use
            // titleView and show an empty string for a null name.
            if (((Resource) item).getParent().equalsIgnoreCase("cor")) {
                holder.filterType = "filter";
                holder.query = ((Resource) item).getQuery();
                holder.queryRemove = ((Resource) item).getQuery_remove();
                holder.selectedFlag = ((Resource) item).getSelected();

                holder.subtitleView.setText(((Resource) item).getName().toUpperCase());
                bindColorImage(item, holder);

                // Both branches are needed because holders are recycled; a reused view would
                // otherwise keep the previous row's selected state.
                if (((Resource) item).getSelected() == 1) {
                    holder.itemView.setSelected(true);
                } else {
                    holder.itemView.setSelected(false);
                }
            } else {
                holder.filterType = "filter";
                holder.query = ((Resource) item).getQuery();
                holder.queryRemove = ((Resource) item).getQuery_remove();
                holder.selectedFlag = ((Resource) item).getSelected();

                holder.titleView.setText(((Resource) item).getName() != null ? ((Resource) item).getName().toUpperCase() : "");

                if (((Resource) item).getSelected() == 1) {
                    holder.itemView.setSelected(true);
                } else {
                    holder.itemView.setSelected(false);
                }
            }
        }

        if (item instanceof Sorting) {
            int color;
            if (((Sorting) item).getSelected().equals("1")) {
                // Selected: opaque black title and a fully transparent icon filter. Unselected:
                // the icon is tinted opaque white.
                color = Color.argb(255, 0, 0, 0);
                holder.titleView.setTextColor(color);
                color = Color.argb(0, 0, 0, 0);
                holder.iconView.setColorFilter(color);
                holder.itemView.setSelected(true);
            } else {
                color = Color.argb(255, 255, 255, 255);
                holder.iconView.setColorFilter(color);
                holder.itemView.setSelected(false);
            }
            holder.container.setVisibility(View.VISIBLE);
            holder.filterType = "sorting";
            holder.titleView.setText(((Sorting) item).getName());
            holder.titleView.setTypeface(BaseActivity.getNormalTypeface());
            holder.query = ((Sorting) item).getQuery();
            // Integer.valueOf throws NumberFormatException unless getSelected is numeric. For
            // sorting rows the flag never changes the sent query.
            holder.selectedFlag = Integer.valueOf(((Sorting) item).getSelected());
        }

        // Header rows: the container is hidden and query is cleared, so a recycled holder cannot
        // send a stale query.
        if (item instanceof String) {
            holder.filterType = (String) item;
            holder.titleView.setText((String) item);
            holder.titleView.setTypeface(BaseActivity.getBoldTypeface());
            holder.query = "";

            holder.container.setVisibility(View.GONE);
        }
    }

    private void bindColorImage(Object item, FilterViewHolder holder) {
        final Resource resource = ((Resource) item);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
        // otherwise. "#000000", for example, yields a 40×40 opaque black bitmap.
        if (resource.getImage() != null && !isHybrisFlow(context)) {
            int color = Color.parseColor(resource.getImage());
            Bitmap bm = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bm.eraseColor(color);
            holder.imageView.setImageBitmap(bm);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * clear() runs first, so the argument must be a different list object; otherwise the list
     * would end up empty. notifyDataSetChanged then rebinds every row.
     */
    public void updateItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
