/*
 * Routes a launch from a push notification to the screen named by its extras, or to the splash
 * screen. onCreate calls readNotificationExtras first, which fills show, data and hasNotification
 * from the "show" and "data" extras. It then either opens the target directly, when "fromMain" is
 * set or needsSplash returns false, or forwards show and data to SplashActivity. Every branch of
 * onCreate ends in finish(), so the activity only routes and does not remain on screen.
 */
package amaro.amaroandroid.Utils.Push;

import amaro.amaroandroid.Areas.Account.Orders.OrderDetailActivity;
import amaro.amaroandroid.Areas.GuideShops.Activities.GuideShopsActivity_;
import amaro.amaroandroid.Areas.Products.Catalog.CatalogActivity_;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity_;
import amaro.amaroandroid.Areas.cart.CartLauncherKt;
import amaro.amaroandroid.Areas.splash.SplashActivity;
import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.Utils.analytics.AnalyticsTracker;
import amaro.api.Helpers.AmaroServices;
import amaro.api.Model.Menu.MenuCategory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.ArrayList;

public class NotificationManagerActivity extends BaseActivity {

    /**
     * These are filled by readNotificationExtras. data is never read for guideshop, so it stays
     * null there unless it was set earlier.
     */
    Bundle extras;
    String show, data;
    /**
     * Becomes true only for the five show values recognised in readNotificationExtras.
     */
    private boolean hasNotification;

    /**
     * The caller must have run readNotificationExtras first. When hasNotification is true, show is
     * non-null, which the string switch needs.
     */
    private void openTargetScreen(){
        if (hasNotification) {
            switch (show){
                case "product":
                    // The product's data extra is passed on as "code_color". NEW_TASK is required
                    // because the start comes from the application context rather than from an
                    // activity.
                    ProductDetailsActivity_.intent(getApplicationContext())
                            .extra("isNotification", true)
                            .extra("code_color", data)
                            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                            .start();
                    break;

                case "cart":
                    // The abandoned-cart event is sent only when data was supplied. Its URL is the
                    // R.string.url prefix followed by data.
                    if (data != null)
                        AnalyticsTracker.sendAbandonedCart(getString(R.string.url) + data);
                    CartLauncherKt.startCartActivityFromNotification(this);
                    break;

                case "guideshop":
                    GuideShopsActivity_.createIntentBuilder(getApplicationContext())
                            .extra("isNotification", true)
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .start();
                    break;

                case "order":
                    // The order screen receives data, null and true.
                    OrderDetailActivity.Companion.start( getApplicationContext(), data, null, true);
                    break;

                case "catalog":
                    // Builds a single catalog tab: a category named "Search" whose app link is
                    // data, serialised to JSON as the only entry of "tabs". data also becomes the
                    // screen title.
                    MenuCategory category = new MenuCategory();
                    category.setName("Search");
                    category.setApp_link(data);

                    ArrayList<String> list = new ArrayList<>();
                    list.clear();
                    Gson gson = new Gson();
                    list.add(gson.toJson(category));

                    CatalogActivity_.intent(getBaseContext())
                            .extra("position", 0)
                            .extra("category", "search")
                            .extra("query", getString(R.string.search))
                            .extra("gotoSearch", true)
                            .extra("title", data).extra("tabs", list)
                            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).start();

                    break;

                // Unrecognised show values open nothing and only finish.
                default: break;
            }

        } else {
            // With no recognised notification, the app starts normally through the splash screen.
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // Removes this routing activity so that it does not stay behind the opened screen.
        finish();
    }

    /** Whether the notification must be opened through the splash screen: cart notifications, empty menu preferences, missing endpoint or session cookie */
    private boolean needsSplash(){
        // cart notifications always go through the splash screen
        if (show != null && show.equals("cart"))
            return true;

        // The default of "" makes a missing "menu" entry count as empty.
        SharedPreferences mySharedPreferences = getSharedPreferences("menu", MODE_PRIVATE);
        if (mySharedPreferences == null)
            return true;
        if (mySharedPreferences.getString("menu", "").isEmpty())
            return true;

        // The splash screen is also needed while the service endpoint is unset or the "_aecp"
        // cookie is empty.
        return (AmaroServices.getEndpointInterface() == null || AmaroServices.getCookie("_aecp").isEmpty());
    }

    /**
     * hasNotification is reset first, so a missing bundle, an empty bundle or no "show" extra all
     * leave it false. show keeps whatever string arrived, even when it is unknown.
     */
    public void readNotificationExtras() {
        hasNotification = false;

        extras = getIntent().getExtras();
        if ((extras == null) || (extras.isEmpty())) return;

        show = extras.getString("show");
        if (show == null) return;
        switch (show){
            case "product":
                hasNotification = true;
                data = extras.getString("data");
                break;

            case "cart":
                hasNotification = true;
                data = extras.getString("data"); // same as product: abandoned cart
                break;

            // Guideshop notifications carry no data to read.
            case "guideshop":
                hasNotification = true;
                break;

            case "order":
                hasNotification = true;
                data = extras.getString("data");
                break;

            case "catalog":
                hasNotification = true;
                data = extras.getString("data");
                break;

            default: hasNotification = false; break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readNotificationExtras();

        if (hasNotification) {
            // getBoolean defaults to false, so only an explicit "fromMain" skips the needsSplash
            // checks.
            if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("fromMain"))
                openTargetScreen();
            else if (needsSplash()) {
                // The notification's show and data are forwarded with isNotification set, instead
                // of opening the target now.
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("isNotification", true);
                intent.putExtra("show", show);
                intent.putExtra("data", data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else
                openTargetScreen();
        }
        else {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // Reached on every path; if openTargetScreen ran, finish() is called a second time.
        finish();
    }
}
