/*
 * Binds ProductSearch results into product cards showing the name, price text, a discount label,
 * up to three colour swatches of available variants with a "+N" overflow count, and a
 * Picasso-loaded image. The CatalogScreen passed in serves as the Context for strings, resources
 * and the detail Intent. It also receives product-click tracking. A click on a card with a colour
 * code reports the click, then opens ProductDetailsActivity_ with that colour code and the card's
 * position.
 */
package amaro.amaroandroid.Areas.Products.Catalog.adapter;

import amaro.amaroandroid.Areas.Products.Catalog.CatalogScreen;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity_;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.Utils.PriceTextStyler;
import amaro.amaroandroid.Utils.RoundedImageView;
import amaro.api.Model.MySearch.SearchResult;
import amaro.api.Model.Product.ProductSearch;
import amaro.api.Model.Product.Variants.ProductVariant;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mparticle.kits.appboy.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adapter used for Product Search results.
 */
public class ProductSearchAdapter extends RecyclerView.Adapter<ProductSearchAdapter.ProductViewHolder> {

    /**
     * Kept by reference; getProducts returns this same list.
     */
    private List<ProductSearch> products;
    private CatalogScreen listener;
    private String source;
    private SearchResult searchResult;

    public ProductSearchAdapter(List<ProductSearch> products,
                                CatalogScreen catalogFragment,
                                SearchResult searchResult,
                                String source) {
        this.products = products;
        listener = catalogFragment;
        this.searchResult = searchResult;
        this.source = source;
    }

    /**
     * Uses Picasso to load the product image of the given position into the image view.
     *
     * @param imageView Image View
     * @param position  Adapter position
     */
    private void loadImage(final ImageView imageView, int position) {
        final AtomicBoolean hasLoaded = new AtomicBoolean();

        // EmptyCallback ignores load errors, so a failed image leaves whatever Picasso shows in
        // the view.
        Picasso
                .get()
                .load(products.get(position).getImage_url_mobile())
                .into(imageView, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        hasLoaded.set(true);
                    }
                });
    }

    /**
     * On a failed download the swatch falls back to the background_square drawable; success needs
     * no extra step.
     */
    private void loadSwatch(final RoundedImageView imageView, String url) {
        Picasso
                .get()
                .load(url)
                .into(imageView, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        imageView.setImageDrawable(imageView.getContext().getDrawable(R.drawable.background_square));
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
    }

    /**
     * Hides the element when the product has no installments, otherwise displays the installments on it.
     *
     * @param productViewHolder Product View
     * @param productSearch     Product Model
     */
    private void bindInstallments(ProductViewHolder productViewHolder, ProductSearch productSearch) {
        // Installments go into oldPriceView, the styler's top-secondary slot; TextUtils.isEmpty
        // treats null like "" and hides it.
        String installments = productSearch.getInstallments();
        if (TextUtils.isEmpty(installments)) {
            productViewHolder.oldPriceView.setVisibility(View.GONE);
        } else {
            productViewHolder.oldPriceView.setVisibility(View.VISIBLE);
            productViewHolder.oldPriceView.setText(installments);
        }
    }

    public List<ProductSearch> getProducts() {
        return products;
    }

    public String getSource() {
        return source;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        // A null entry skips all of the binding below.
        if (products.get(position) != null) {
            ProductSearch product = products.get(position);
            holder.setProduct(product);

            List<ProductVariant> variants = new ArrayList<>();

            //Set product name in product view
            holder.nameView.setText(product.getName().replaceAll("\\s+$", ""));

            // The regular price goes into the styler's bottom-secondary slot and, below, the
            // actual price goes into its top-primary slot.
            holder.actualPriceView.setText(product.getRegular_price());
            // The discount percentage loses its spaces ("30 %" becomes "30%") and is formatted
            // with an empty second argument; a null percentage becomes "".
            holder.discountLabelView.setText(listener.getString(R.string.catalog_discount_label,
                    product.getDiscount_percentage() != null ? product.getDiscount_percentage().replace(" ", "") : "",
                    ""));
            holder.regularPriceView.setText(product.getActual_price());

            // The click handler opens details only when this code is non-empty.
            holder.colorCode = product.getCode_color();

            // The image box is fixed at 200 by 250 dp converted to pixels; at density 2.0 that is
            // 400 by 500 px.
            float density = listener.getResources().getDisplayMetrics().density;

            holder.imageView.getLayoutParams().width = (int) (200 * density);
            holder.imageView.getLayoutParams().height = (int) (250 * density);

            bindInstallments(holder, product);

            // Variants are copied into a local list so dropping unavailable ones never changes the
            // product's own list.
            if (products.get(position).getVariants() != null) {
                variants.addAll(products.get(position).getVariants());
            }

            // Removal goes through the iterator, avoiding the ConcurrentModificationException a
            // for-each removal would throw.
            ListIterator<ProductVariant> itemIter = variants.listIterator();
            while (itemIter.hasNext()) {
                ProductVariant productVariant = itemIter.next();
                if (!productVariant.isAvailable()) {
                    itemIter.remove();
                }
            }

            // Three or more available variants fill all three slots. Two use the outer slots with
            // the middle GONE. One uses the middle slot with the outer ones INVISIBLE, so it stays
            // centred. None leaves all three INVISIBLE.
            if (variants.size() > 2) {
                loadSwatch(holder.swatch1, variants.get(0).getSwatch_url());
                loadSwatch(holder.swatch2, variants.get(1).getSwatch_url());
                loadSwatch(holder.swatch3, variants.get(2).getSwatch_url());

                ((RelativeLayout) holder.swatch1.getParent()).setVisibility(View.VISIBLE);
                ((RelativeLayout) holder.swatch2.getParent()).setVisibility(View.VISIBLE);
                ((RelativeLayout) holder.swatch3.getParent()).setVisibility(View.VISIBLE);
            } else if (variants.size() > 1) {
                loadSwatch(holder.swatch1, variants.get(0).getSwatch_url());
                loadSwatch(holder.swatch3, variants.get(1).getSwatch_url());

                ((RelativeLayout) holder.swatch1.getParent()).setVisibility(View.VISIBLE);
                ((RelativeLayout) holder.swatch2.getParent()).setVisibility(View.GONE);
                ((RelativeLayout) holder.swatch3.getParent()).setVisibility(View.VISIBLE);
            } else if (variants.size() > 0) {
                loadSwatch(holder.swatch2, variants.get(0).getSwatch_url());

                ((RelativeLayout) holder.swatch1.getParent()).setVisibility(View.INVISIBLE);
                ((RelativeLayout) holder.swatch2.getParent()).setVisibility(View.VISIBLE);
                ((RelativeLayout) holder.swatch3.getParent()).setVisibility(View.INVISIBLE);
            } else {
                ((RelativeLayout) holder.swatch1.getParent()).setVisibility(View.INVISIBLE);
                ((RelativeLayout) holder.swatch2.getParent()).setVisibility(View.INVISIBLE);
                ((RelativeLayout) holder.swatch3.getParent()).setVisibility(View.INVISIBLE);
            }

            // Variants beyond the three swatches are counted in installmentsView, e.g. 5 available
            // variants show "+2".
            if (variants.size() > 3) {
                holder.installmentsView.setVisibility(View.VISIBLE);
                holder.installmentsView.setText("+" + String.valueOf(variants.size() - 3));
            } else {
                holder.installmentsView.setVisibility(View.GONE);
            }


            // Only a non-null, non-empty discount shows the discount container, the label and,
            // where the layout has one, the tag.
            String discount = product.getDiscount_percentage();
            if (discount != null && !discount.equals("")) {
                holder.swatchContainer.setVisibility(View.VISIBLE);
                holder.discountLabelView.setVisibility(View.VISIBLE);

                if (holder.tagView != null) {
                    holder.tagView.setVisibility(View.VISIBLE);
                    // Spaces are stripped from the badge text, e.g. "- 30 %" becomes "-30%".
                    holder.discountView.setText(discount.replaceAll(" ", ""));
                }
            } else {
                holder.swatchContainer.setVisibility(View.GONE);
                holder.discountLabelView.setVisibility(View.INVISIBLE);

                if (holder.tagView != null) {
                    holder.tagView.setVisibility(View.GONE);
                }
            }


            //Set product image in product view
            String mandatoryImageUrl = products.get(position).getImage_url_mobile();

            // No request is made for a missing or empty URL, so the view is cleared instead.
            if (mandatoryImageUrl != null && !mandatoryImageUrl.isEmpty()) {
                loadImage(holder.imageView, position);
            } else {
                // Cancelling stops an earlier request made for this recycled view from filling it
                // after it is cleared.
                Picasso.get().cancelRequest(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_view, parent, false);

        return new ProductViewHolder(v, listener);
    }

    /**
     * Taps on the whole item and on click_area both reach onClick.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        FrameLayout clickArea;
        RoundedImageView swatch1, swatch2, swatch3;

        View tagView;
        TextView installmentsView, discountView;
        LinearLayout swatchContainer;
        TextView discountLabelView;
        TextView nameView, priceView;
        TextView regularPriceView, actualPriceView;
        TextView oldPriceView;
        String colorCode;
        ProductSearch product;
        CatalogScreen listener;

        ProductViewHolder(View itemView, CatalogScreen catalogFragment) {
            super(itemView);

            itemView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.name);
            nameView.setTypeface(BaseActivity.getBoldTypeface());

            installmentsView = itemView.findViewById(R.id.installment);
            discountView = itemView.findViewById(R.id.discount);
            priceView = itemView.findViewById(R.id.price);
            tagView = itemView.findViewById(R.id.tag);

            // installment and tag are optional in the layout; when tag exists, the price and
            // discount views are styled too.
            if (installmentsView != null) {
                installmentsView.setTypeface(BaseActivity.getBoldTypeface());
            }

            if (tagView != null) {
                tagView.setVisibility(View.GONE);
                priceView.setTypeface(BaseActivity.getBoldTypeface());
                discountView.setTypeface(BaseActivity.getBoldTypeface());
            }

            imageView = itemView.findViewById(amaro.amaroandroid.hybris.R.id.image);

            swatchContainer = itemView.findViewById(R.id.discount_container);

            swatch1 = (RoundedImageView) itemView.findViewById(R.id.swatch1);
            swatch2 = (RoundedImageView) itemView.findViewById(R.id.swatch2);
            swatch3 = (RoundedImageView) itemView.findViewById(R.id.swatch3);

            clickArea = itemView.findViewById(R.id.click_area);
            clickArea.setOnClickListener(this);

            this.listener = catalogFragment;

            // The holder's price fields are the styler's slots: regularPriceView top-primary,
            // oldPriceView top-secondary, actualPriceView bottom-secondary, discountLabelView
            // bottom-primary.
            PriceTextStyler priceTextStyler = new PriceTextStyler(
                    catalogFragment,
                    R.dimen.catalog_main_price_text,
                    R.dimen.catalog_old_price_text,
                    (TextView) itemView.findViewById(R.id.actual_price),
                    (TextView) itemView.findViewById(R.id.installments_price),
                    (TextView) itemView.findViewById(R.id.regular_price),
                    (TextView) itemView.findViewById(R.id.discount_price)
            );

            regularPriceView = priceTextStyler.getTopPrimary();
            oldPriceView = priceTextStyler.getTopSecondary();
            actualPriceView = priceTextStyler.getBottomSecondary();
            discountLabelView = priceTextStyler.getBottomPrimary();

        }

        /**
         * Set on every non-null bind, so click tracking reports the product currently shown.
         */
        public void setProduct(ProductSearch product) {
            this.product = product;
        }

        @Override
        public void onClick(View view) {
            // Cards without a colour code ignore clicks: no tracking and no navigation.
            if (TextUtils.isEmpty(colorCode)) {
                return;
            }

            Intent intent = new Intent(listener, ProductDetailsActivity_.class);
            // SINGLE_TOP reuses an existing ProductDetailsActivity_ at the top of the task instead
            // of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("function", "product");
            intent.putExtra("code_color", colorCode);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item is being
            // removed or not yet laid out.
            intent.putExtra("product_list_position", getAdapterPosition());
            intent.putExtra("product_list_name", ProductSearchAdapter.this.listener.getProductListName());
            intent.putExtra("came_from", "catalog");

            // The Intent is already built, but with no host activity nothing is tracked or
            // started.
            if (listener.getHostActivity() == null) {
                return;
            }

            if (product != null) {

                // Tracking happens before startActivity, with the same adapter position placed in
                // the Intent.
                listener.trackProductClick(searchResult, product, getAdapterPosition(), source);
            }

            listener.startActivity(intent);
        }

    }
}
