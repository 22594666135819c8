/*
 * Binds RelatedProduct items into compact cards for the related or recommended lists, covering
 * name, price text, discount, and an image sized to the list width. A click marks the item
 * unclickable and notifies the optional ProductClickListener. It then opens
 * ProductDetailsActivity_ with the origin, list type and style code, and finishes the hosting
 * activity.
 */
package amaro.amaroandroid.Areas.Products.Catalog.adapter;

import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity_;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.Utils.PriceTextStyler;
import amaro.amaroandroid.Utils.RoundedImageView;
import amaro.amaroandroid.common.ImageUrlBuilder;
import amaro.api.Model.Product.Related.RelatedProduct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mparticle.kits.appboy.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/**
 * Adapter used for Products in the related and recommended lists.
 */
public class RelatedProductAdapter extends RecyclerView.Adapter<RelatedProductAdapter.RelatedViewHolder> {

    /**
     * Application context, used for inflation and resource lookups; the activity field is used for
     * strings and navigation.
     */
    private Context context;
    private Activity activity;

    private List<RelatedProduct> products;
    private ListType listType;
    private String origin;

    private ProductClickListener listener;

    public RelatedProductAdapter(List<RelatedProduct> products,
                                 Activity activity,
                                 ListType listType,
                                 String origin,
                                 ProductClickListener listener) {
        this.products = products;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.listType = listType;
        this.origin = origin;

        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RelatedViewHolder holder, int position) {
        RelatedProduct product = products.get(position);

        //Set product name in product view
        holder.nameView.setText(product.getName().replaceAll("\\s+$", ""));
        // The one-argument setTextSize uses sp units.
        holder.nameView.setTextSize(10);
        holder.installmentsView.setText(product.getInstallments());

        holder.regularPriceView.setText(product.getRegular_price());
        // In the discount branch below this text is overwritten; without a discount it stays set
        // but invisible.
        holder.discountView.setText(product.getDiscount_percentage());
        holder.actualPriceView.setText(product.getActual_price());

        holder.styleCode = product.getStyle_code_color();

        // A null or empty discount removes the container with GONE but keeps the discount view's
        // space with INVISIBLE.
        if (TextUtils.isEmpty(product.getDiscount_percentage())) {
            holder.discountContainer.setVisibility(View.GONE);
            holder.discountView.setVisibility(View.INVISIBLE);
        } else {
            holder.discountContainer.setVisibility(View.VISIBLE);
            holder.discountView.setVisibility(View.VISIBLE);

            String discountString = product.getDiscount_percentage() != null
                    ? product.getDiscount_percentage()
                    : "";

            // Text already containing "off" is used as is; other values are wrapped in the
            // catalog_discount_label format.
            if (!discountString.isEmpty() && !discountString.contains("off")) {
                discountString = activity.getString(R.string.catalog_discount_label,
                        discountString,
                        "");
            }

            holder.discountView.setText(discountString);
        }

        String imageUrl = product.getImage_url_mobile();
        if (!TextUtils.isEmpty(imageUrl)) {
            // The list width in pixels is passed to ImageUrlBuilder with null as the second
            // argument; the placeholder shows while loading.
            int desiredWidth = context.getResources().getDimensionPixelSize(R.dimen.recommend_list_width);
            String finalImageUrl = ImageUrlBuilder.build(imageUrl, null, desiredWidth);
            RequestCreator imageRequest = Picasso.get().load(finalImageUrl);
            imageRequest.placeholder(R.drawable.bg_placeholder);
            imageRequest.into(holder.imageView);
        } else {
            // Cancelling keeps an earlier request for this recycled view from replacing the
            // placeholder.
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.bg_placeholder);
        }
    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public RelatedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.product_recommend_item, parent, false);

        return new RelatedViewHolder(v, activity);
    }


    /**
     * The constant's name() is sent as the "function" extra, so it is "RELATED" or "RECOMMEND".
     */
    public enum ListType {
        RELATED,
        RECOMMEND
    }

    /**
     * Receives the name shown on the card, the style code and the list the card came from.
     */
    public interface ProductClickListener {
        void onProductClicked(String productName, String styleCode, ListType listType);
    }


    public class RelatedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        RelativeLayout clickArea;

        public View tagView;
        TextView installmentsView, discountView;
        LinearLayout discountContainer;
        TextView discountLabelView;
        TextView nameView;
        TextView regularPriceView, actualPriceView;
        TextView oldPriceView;

        TextView discountBadgeView;

        String styleCode;
        private Activity activity;

        RelatedViewHolder(View itemView, Activity activity) {
            super(itemView);

            itemView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.name);
            nameView.setTypeface(BaseActivity.getBoldTypeface());

            // The ids used here differ from the holder fields of the same names; the
            // PriceTextStyler slots below set the installments and discount fields.
            oldPriceView = itemView.findViewById(R.id.discount);
            discountLabelView = itemView.findViewById(R.id.installment);
            discountBadgeView = itemView.findViewById(R.id.price);

            tagView = itemView.findViewById(R.id.tag);

            if (discountLabelView != null) {
                discountLabelView.setTypeface(BaseActivity.getBoldTypeface());
            }

            if (tagView != null) {
                tagView.setVisibility(View.GONE);
                discountBadgeView.setTypeface(BaseActivity.getBoldTypeface());
                oldPriceView.setTypeface(BaseActivity.getBoldTypeface());
            }

            imageView = itemView.findViewById(amaro.amaroandroid.hybris.R.id.image);

            discountContainer = itemView.findViewById(R.id.discount_container);

            RoundedImageView swatch1 = itemView.findViewById(R.id.swatch1);
            RoundedImageView swatch2 = itemView.findViewById(R.id.swatch2);
            RoundedImageView swatch3 = itemView.findViewById(R.id.swatch3);

            clickArea = itemView.findViewById(R.id.click_area);
            clickArea.setOnClickListener(this);

            this.activity = activity;

            PriceTextStyler priceTextStyler = new PriceTextStyler(
                    activity,
                    R.dimen.catalog_main_price_text,
                    R.dimen.catalog_old_price_text,
                    (TextView) itemView.findViewById(R.id.actual_price),
                    (TextView) itemView.findViewById(R.id.installments_price),
                    (TextView) itemView.findViewById(R.id.regular_price),
                    (TextView) itemView.findViewById(R.id.discount_price)
            );

            // Slot mapping: actualPriceView top-primary, installmentsView top-secondary,
            // regularPriceView bottom-secondary, discountView bottom-primary.
            actualPriceView = priceTextStyler.getTopPrimary();
            installmentsView = priceTextStyler.getTopSecondary();
            regularPriceView = priceTextStyler.getBottomSecondary();
            discountView = priceTextStyler.getBottomPrimary();
        }

        @Override
        public void onClick(View v) {
            // From here on, taps on the item view are ignored, even when the style code check
            // below returns early; taps on click_area still reach this method.
            itemView.setClickable(false);
            if (TextUtils.isEmpty(styleCode)) {
                return;
            }

            // The callback is optional and fires before navigation.
            if (listener != null) {
                listener.onProductClicked(nameView.getText().toString(), styleCode, listType);
            }

            Intent intent = new Intent(activity, ProductDetailsActivity_.class);
            intent.putExtra("origin", origin);
            intent.putExtra("function", listType.name());
            intent.putExtra("code_color", styleCode);
            intent.putExtra("product_list_position", getAdapterPosition());
            // The list name is "related" for both list types; only the "function" extra tells them
            // apart.
            intent.putExtra("product_list_name", "related");


            activity.startActivity(intent);
            // Finishing the current activity removes it from the back stack, so Back from details
            // does not return to it.
            activity.finish();
        }

    }
}
