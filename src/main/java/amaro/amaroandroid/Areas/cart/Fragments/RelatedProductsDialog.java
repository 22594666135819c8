/*
 * Presents a dialog with the product's name, price, brand and image, an optional horizontal list
 * of related products, and two buttons that send "cart" or "continue" back to the host. On attach
 * it takes the host as its ActionListener and creates a CartAnalytics instance. That instance
 * records the screen, each button press and each click in the related list. setProduct and
 * setRelatedProducts must be called before the dialog is created, because onCreateDialog reads
 * those fields only once. show adds the fragment through an immediate transaction.
 */
package amaro.amaroandroid.Areas.Cart.Fragments;

import amaro.amaroandroid.Areas.cart.analytics.CartAnalytics;
import amaro.amaroandroid.Areas.Cart.Shared.Models.ReviewDetails;
import amaro.amaroandroid.Areas.Products.Catalog.adapter.RelatedProductAdapter;
import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.Utils.countries.DialogHelper;
import amaro.amaroandroid.Utils.analytics.AnalyticsTracker;
import amaro.api.Model.Product.Related.RelatedProduct;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RelatedProductsDialog extends DialogFragment implements RelatedProductAdapter.ProductClickListener {

    private Dialog dialog;
    private RelatedProductsDialog.ActionListener listener;

    private List<RelatedProduct> relatedProducts = new ArrayList<>();

    TextView nameView;
    TextView priceView;
    TextView brandView;
    ImageView imageView;

    private Button cartButton;
    private Button continueButton;
    String sourceLabel = "";

    private CartAnalytics cartPresenter;
    private ReviewDetails product;

    public interface ActionListener {
        void onActionSelected(String actionId);
    }

    /**
     * Both buttons route here, so the listener learns the action before the dialog closes.
     * listener is null after onDetach.
     */
    private void dismissWithAction(String actionId) {
        listener.onActionSelected(actionId);
        dialog.dismiss();
    }

    private void onCartClicked(View v) {
        // Tracking is skipped when analytics, the product or its id is missing, but the "cart"
        // action is still dispatched.
        if (this.cartPresenter != null && this.product != null && this.product.getProductId() != null)
            this.cartPresenter.trackGoToCart(this.product.getProductId());
        dismissWithAction("cart");
    }

    private void onContinueClicked(View v) {
        // Same guard as the cart button; "continue" is dispatched whether or not tracking ran.
        if (this.cartPresenter != null && this.product != null && this.product.getProductId() != null)
            this.cartPresenter.trackBuyMore(this.product.getProductId());
        dismissWithAction("continue");
    }

    private void bindButtons() {
        cartButton.setOnClickListener(this::onCartClicked);
        continueButton.setOnClickListener(this::onContinueClicked);
    }

    /**
     * Called by the adapter, which receives this dialog as its ProductClickListener. It only
     * records analytics with the product id and list name; the dialog stays open.
     */
    @Override
    public void onProductClicked(
            String productId,
            String itemListName,
            RelatedProductAdapter.ListType itemListType
    ) {
        if (cartPresenter != null) {
            cartPresenter.trackAddedToCartRelated(
                    productId,
                    itemListName
            );
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_related_products, null);
        dialogView.setVerticalScrollBarEnabled(true);

        cartButton = dialogView.findViewById(R.id.cartButton);
        continueButton = dialogView.findViewById(R.id.continueButton);

        RecyclerView relatedRecList = dialogView.findViewById(R.id.related_products_list);
        LinearLayout frameRelatedProducts = dialogView.findViewById(R.id.frameRelatedProducts);

        // A null or empty list hides both the list and its surrounding frame, so no empty
        // suggestions section appears.
        if (relatedProducts == null || relatedProducts.size() == 0) {
            relatedRecList.setVisibility(View.GONE);
            frameRelatedProducts.setVisibility(View.GONE);
        } else {
            relatedRecList.setVisibility(View.VISIBLE);
            frameRelatedProducts.setVisibility(View.VISIBLE);

            RelatedProductAdapter adapter = new RelatedProductAdapter(
                    relatedProducts,
                    getActivity(),
                    RelatedProductAdapter.ListType.RELATED,
                    sourceLabel,
                    this
            );

            // A horizontal LinearLayoutManager makes the related items scroll sideways inside the
            // dialog.
            relatedRecList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            relatedRecList.setAdapter(adapter);
        }

        nameView = dialogView.findViewById(R.id.nameView);
        priceView = dialogView.findViewById(R.id.priceView);
        brandView = dialogView.findViewById(R.id.brandView);
        // The brand, suggestions header and continue label all use the shared bold typeface from
        // BaseActivity.
        brandView.setTypeface(BaseActivity.getBoldTypeface());

        TextView suggestionsTextView = dialogView.findViewById(R.id.suggestionsTextView);
        suggestionsTextView.setTypeface(BaseActivity.getBoldTypeface());
        TextView continueViewTextView = dialogView.findViewById(R.id.continueViewTextView);
        continueViewTextView.setTypeface(BaseActivity.getBoldTypeface());

        imageView = dialogView.findViewById(R.id.imageView);
        // With no product, all text is blanked and the image hidden. INVISIBLE rather than GONE
        // keeps the image's space in the layout, and the same holds when only the image URL is
        // null.
        if (product != null) {
            nameView.setText(product.getName());
            priceView.setText(product.getPrice());
            brandView.setText(product.getBrand());

            if (product.getImageUrl() != null) {
                // Picasso loads the image asynchronously into imageView, so the view is shown
                // before the bitmap arrives.
                Picasso.get().load(product.getImageUrl()).into(this.imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        } else {
            nameView.setText("");
            priceView.setText("");
            brandView.setText("");
            imageView.setVisibility(View.INVISIBLE);
        }

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        dialog = alertDialog;

        DialogHelper.showDialogSafely(alertDialog, getActivity());

        bindButtons();

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The isAdded check keeps one instance from being added twice, and commitNow adds it
            // synchronously. Any exception, such as committing after the manager has saved its
            // state, is logged under AMAROlog, using the class name when the exception has no
            // message.
            if (!isAdded()) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, null);
                transaction.commitNow();
            }
        } catch (Exception e) {
            String msg = (e.getLocalizedMessage() != null) ? e.getLocalizedMessage() : this.getClass().getName();
            Log.e("AMAROlog", msg);
        }
    }

    /**
     * itemListName is stored as sourceLabel and later handed to the adapter as the list's label.
     */
    public void setRelatedProducts(List<RelatedProduct> relatedProducts, String itemListName) {
        this.relatedProducts = relatedProducts;
        this.sourceLabel = itemListName;
    }

    public void setProduct(ReviewDetails product) {
        this.product = product;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AnalyticsTracker.sendFragmentScreen(this);
        // The host context must implement ActionListener, or this cast throws ClassCastException.
        this.listener = (RelatedProductsDialog.ActionListener) context;
        // A new CartAnalytics is created on every attach, and it records the cart screen right
        // away.
        this.cartPresenter = new CartAnalytics(context);
        this.cartPresenter.trackCartScreen();
    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, when the dialog window exists. It stretches the window to the full
        // width while the height wraps its content.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
