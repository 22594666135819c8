/*
 * Shows an order's line items as RecyclerView rows, each inflated from order_details_list_item and
 * held by a ViewHolder that looks up its child views once. onBindViewHolder fills each row with
 * the name, a color/size subtitle, the quantity, the unit and total prices and a Picasso-loaded
 * thumbnail, and shows the action button only for physical-sale items. Taps on the title or the
 * image both go through dispatchItem to the listener given at construction. The divider is hidden
 * on the last row only.
 */
package amaro.amaroandroid.Areas.Account.Orders.adapter;

import amaro.amaroandroid.R;
import amaro.amaroandroid.common.ImageUrlBuilder;
import amaro.amaroandroid.data.order.OrderItem;
import amaro.amaroandroid.ui.ViewExtensionsKt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {
    /**
     * Read by index in onBindViewHolder and counted by getItemCount; the adapter keeps the list
     * reference it was given.
     */
    private List<OrderItem> items;
    private Context context;
    /**
     * Called from dispatchItem with no null check, so a null listener fails on the first tap that
     * passes the field checks.
     */
    private ItemActionListener listener;

    public interface ItemActionListener {
        void onItemAction(String codeColor, String size, String skuCode);
    }

    public OrdersAdapter(Context context,
                         List<OrderItem> items,
                         ItemActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.order_details_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderItem item = this.items.get(position);

        // The title is written only when the name is non-empty; otherwise the view keeps the text
        // it already has.
        if (!TextUtils.isEmpty(item.getName())) holder.title.setText(item.getName());
        // Picks the subtitle from whichever fields are present: color "Blue" and size "M" give
        // "Blue / M", color alone gives "Blue", size alone gives "M". With neither, the text is
        // set to "" so no earlier text remains.
        if (!TextUtils.isEmpty(item.getColor()) && !TextUtils.isEmpty(item.getSize()))
            holder.subtitle.setText(item.getColor() + " / " + item.getSize());
        else if (!TextUtils.isEmpty(item.getColor())) holder.subtitle.setText(item.getColor());
        else if (!TextUtils.isEmpty(item.getSize())) holder.subtitle.setText(item.getSize());
        else holder.subtitle.setText("");

        holder.status.setText(item.getQuantity());

        // A zero amount is shown as a text label instead of the price
        String price = item.getPrice().equals("R$ 0,00") ? context.getString(R.string.grating) : item.getPrice();
        // Both checks are exact string matches, so only text identical to the literal, spacing
        // included, is replaced by the label.
        String totalPrice = item.getItemTotal().equals("R$ 0,00") ? context.getString(R.string.grating) : item.getItemTotal();

        holder.price.setText(price);
        holder.total.setText(totalPrice);

        // The thumbnail URL is built from the item's thumb, with the pixel width taken from the
        // big_thumb_width dimension.
        Picasso.get()
        .load(ImageUrlBuilder.build(
                item.getThumb(), context.getResources().getDimensionPixelOffset(R.dimen.big_thumb_width), null))
                .into(holder.image);

        ViewExtensionsKt.visibleOrGone(holder.actionButton, item.isPhysicalSale());

        // Listeners are set again on every bind so the lambdas capture the item now bound, not one
        // from an earlier position.
        holder.title.setOnClickListener(v -> onDetailsClick(item, v));
        holder.image.setOnClickListener(v -> onContactClick(item, v));

        // Both branches are needed because holders are reused: a holder that was last can later be
        // bound to a middle row.
        if (position == items.size() - 1)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView subtitle;
        TextView status;
        TextView price;
        TextView total;
        TextView actionButton;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            image = itemView.findViewById(R.id.imageview_product);
            title = itemView.findViewById(R.id.textview_product_title);
            subtitle = itemView.findViewById(R.id.textview_product_sub_title);
            // Despite the field name, this view shows the item's quantity.
            status = itemView.findViewById(R.id.textview_product_quantity);
            price = itemView.findViewById(R.id.textview_product_price);
            total = itemView.findViewById(R.id.textview_product_total);
            // The action button is the view with id review.
            actionButton = itemView.findViewById(R.id.review);
        }
    }

    /**
     * The view argument is ignored; all the work happens in dispatchItem.
     */
    private void onDetailsClick(OrderItem item, View view) {
        dispatchItem(item);
    }

    private void onContactClick(OrderItem item, View view) {
        dispatchItem(item);
    }

    /**
     * The tap is ignored unless name, codeColor and size are all non-null; they are passed in that
     * order as the listener's three arguments.
     */
    private void dispatchItem(OrderItem item) {
        if (item.getName() != null && item.getCodeColor() != null && item.getSize() != null)
            listener.onItemAction(item.getName(), item.getCodeColor(), item.getSize());
    }
}
