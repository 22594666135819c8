/*
 * Drives the back-order button on a product page. refresh loads the stored account and fetches the
 * user's back-order list, and containsSku checks that list. bindButton then shows either a
 * disabled added state or an active request state for the current sku. A click opens the email
 * dialog, prefilled from the account when one is loaded. requestBackOrder posts a request, and
 * handleAddResponse switches the button to the added state on code "0". The context and sku must
 * be assigned before refresh or bindButton.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.Areas.Cart.Fragments.NotifyEmailDialog;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;
import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.common.AppExtensionsKt;
import amaro.amaroandroid.dialog2.DialogFragmentExtKt;
import amaro.api.Helpers.AmaroServices;
import amaro.api.Model.BackOrder.BackOrderItem;
import amaro.api.Model.BackOrder.BackOrderResponse;
import amaro.api.Model.MyAccount.UserInfo.Account;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;

import org.springframework.util.MultiValueMap;

import java.util.ArrayList;

public class BackOrderController implements View.OnClickListener {
    private Button button;
    String sku;
    Gson gson = new Gson();
    Account account;
    Context context;
    /**
     * Back-ordered items as last known. A successful fetch replaces the whole list, and a
     * successful add appends one item carrying only the sku.
     */
    ArrayList<BackOrderItem> backOrderItems = new ArrayList<>();
    /**
     * A single dialog instance, shown again on every click.
     */
    NotifyEmailDialog notifier = new NotifyEmailDialog();
    public BackOrderController() {
    }

    private void loadAccount() {
        // Gson returns null for an empty string, so with no stored JSON the account is null and
        // onClick leaves the email unset.
        String accountJson = context.getSharedPreferences("user", 0).getString("user", "");
        account = gson.fromJson(accountJson, Account.class);
    }

    public void handleAddResponse(BackOrderResponse response) {
        if (response != null) {
            // Only code "0" counts as success. Any other code leaves the button unchanged and
            // shows no message.
            if (response.getCode().equals("0")) {
                ((BaseActivity) context).showNoActionSnackbar(response.getMsg());
                button.setBackgroundColor(context.getResources().getColor(R.color.ecom_gray));
                button.setText("Adicionado nos meus desejos!");
                // Clearing the listener stops repeat requests for an item that is already added.
                button.setOnClickListener(null);
                BackOrderItem item =new BackOrderItem().withSku(sku);
                backOrderItems.add(item);
            }
        } else {
            ((BaseActivity) context).showNoActionSnackbar("Error no server tente de novo");
        }
    }

    public void requestBackOrder(MultiValueMap send) {
        BackOrderResponse response = AmaroServices.getEndpointInterface().addBackOrder(send);
        handleAddResponse(response);
    }

    public void handleWishlistResponse(BackOrderResponse response) {
        if (response != null) {
            if (response.getCode().equals("0")) {
                // Replaces the list rather than merging, so items added locally since the last
                // fetch are kept only if the server returns them.
                backOrderItems = response.getWishlist().getItems();
            }
        }
    }

    public void fetchBackOrder() {
        BackOrderResponse response = AmaroServices.getEndpointInterface().getBackOrder();
        handleWishlistResponse(response);
    }

    public String getSku() {
        return sku;
    }

    public void refresh() {
        // When isHybrisFlow is true, both the account load and the fetch are skipped, so
        // backOrderItems stays as it was (empty on a new controller).
        if (AppExtensionsKt.isHybrisFlow(context)) return;
        String accountShared = context.getSharedPreferences("_aecp_user", Context.MODE_PRIVATE).getString("_aecp_user", "");
        // The account is loaded only when the "_aecp_user" entry is non-empty. Otherwise account
        // keeps its previous value, null on a new controller.
        if (!accountShared.equals("")) {
            loadAccount();
        }
        fetchBackOrder();
    }

    public void bindButton(Button button) {
        this.button = button;
        // Checks the list as it stands at call time, so if the fetch result has not arrived yet
        // the button shows the request state.
        if (containsSku(sku)) {
            this.button.setBackgroundColor(context.getResources().getColor(R.color.ecom_gray));
            this.button.setText("Adicionado nos meus desejos!");
            this.button.setOnClickListener(null);
        } else {
            this.button.setBackgroundColor(context.getResources().getColor(R.color.amaro_best_reviewExtraLightRed));
            this.button.setText("Avise-me quando chegar!");
            this.button.setOnClickListener(this);
        }
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public boolean containsSku(String sku) {
        for (BackOrderItem item : backOrderItems) {
            // Uses item.getSku().equals(sku), so a null sku argument matches no item.
            if (item.getSku().equals(sku)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        if (account != null) {
            notifier.setEmail(account.getEmail());
        }

        // The cast means this click handler needs a ProductDetailsActivity as its context.
        DialogFragmentExtKt.showActivityDialogAllowingStateLoss((ProductDetailsActivity) context, notifier, "fragment_back_order");
    }

}
