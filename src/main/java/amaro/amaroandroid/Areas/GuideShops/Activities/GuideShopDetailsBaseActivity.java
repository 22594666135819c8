/*
 * Shows one guide shop's name, address, neighbourhood, opening hours and image, and offers dialing
 * and map-navigation actions. A subclass binds the public view fields and then calls init(), which
 * reads every shop value from the intent extras, fills the views, loads the image and finally
 * creates the analytics presenter. The click handlers use presenter, shopName, phoneNumber and the
 * coordinates that init stores, so they depend on init having run first.
 */
package amaro.amaroandroid.Areas.GuideShops.Activities;

import amaro.amaroandroid.R;
import amaro.amaroandroid.Areas.guideshop.analytics.GuideShopAnalytics;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.Utils.analytics.AppsFlyerTracker;
import amaro.amaroandroid.common.AppExtensionsKt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

public class GuideShopDetailsBaseActivity extends BaseActivity {

    /**
     * Created in initPresenter; it stays null until init() has run.
     */
    private GuideShopAnalytics presenter;
    private String shopName;
    /**
     * Comes from the "origin" extra and stays null when that extra is missing.
     */
    private String origin = null;

    /**
     * These view fields are assigned from outside the class before init() is called.
     */
    public Toolbar toolbar;

    public ImageView shopImage;

    public TextView addressView;

    public TextView neighbourhoodView;

    public TextView nameView;

    public TextView openingHours1View;

    public TextView openingHours2View;

    /**
     * Filled from intent extras in init(); the coordinates are kept as strings and inserted into
     * navigation URIs unchanged.
     */
    public String imageUrl;
    public String address;
    public String neighbourhood;
    public String openingHours1;
    public String openingHours2;
    public String latitude;
    public String longitude;

    public String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sent on every onCreate, so a recreated activity records another page load.
        AppsFlyerTracker.getInstance().sendScreenView("guideShopInfo", "guideshops", AppsFlyerTracker.EventCategory.PAGELOAD);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // Any menu item closes the screen, because the item id is never compared with anything.
        supportFinishAfterTransition();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Tracks the call and then opens the dialer for "tel:" plus phoneNumber; when no app can
     * handle that intent, nothing else happens.
     */
    public void onClickCall(View view){
        presenter.trackCall(shopName);

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Tries the geo intent first and falls back to the web map; when neither can be resolved, the
     * tap only sends its analytics events.
     */
    public void onClickNavigate(View view){
        AppsFlyerTracker.getInstance().sendLocationEvent("guideShopGetThere");
        presenter.trackGetThere(shopName);

        Uri addresString = buildNavigationUri();
        Uri webString = buildWebNavigationUri();
        Intent intent = new Intent(Intent.ACTION_VIEW, addresString);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webString);

        if (AppExtensionsKt.canResolveIntent(this, intent)) {
            startActivity(intent);
        } else if (AppExtensionsKt.canResolveIntent(this, webIntent)) {
            startActivity(webIntent);
        }
    }

    /**
     * With latitude "-23.5", longitude "-46.6" and shopName "Paulista", q becomes
     * "-23.5,-46.6(Guide%20Shop%20Paulista)". Only that label is encoded, while the dropoff
     * nickname is inserted without encoding.
     */
    private Uri buildNavigationUri() {
        return Uri.parse(String.format(
                "geo:0,0?q=%s,%s%s&ll=%s,%s&navigate=yes&action=setPickup&pickup=my_location" +
                        "&dropoff[nickname]=Guide Shop %s&dropoff[latitude]=%s&dropoff[longitude]=%s",
                latitude, longitude,
                Uri.encode(String.format("(Guide Shop %s)", shopName)),
                latitude, longitude,
                shopName,
                latitude, longitude
                ));
    }

    /**
     * The fallback uses only the coordinates and drops the shop name.
     */
    private Uri buildWebNavigationUri() {
        return Uri.parse(String.format(
                "https://maps.google.com?q=%s,%s",
                latitude, longitude
        ));
    }

    /**
     * Every extra is read by key and cast to String, so each of those keys must carry a String
     * value or be absent.
     */
    public void init() {

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setSupportActionBar(toolbar);

        AppExtensionsKt.setupBackButton(this, R.drawable.ic_arrow_back_black_24dp);

        nameView.setTypeface(BaseActivity.getBoldTypeface());

        Bundle extras = getIntent().getExtras();

        shopName = (String) extras.get("name");
        address = (String) extras.get("address");
        imageUrl = (String) extras.get("img_url");
        neighbourhood = (String) extras.get("neighbour");
        openingHours1 = (String) extras.get("opening_hours_1");
        openingHours2 = (String) extras.get("opening_hours_2");
        latitude = (String) extras.get("lat");
        longitude = (String) extras.get("lon");

        phoneNumber = (String) extras.get("phone_number");

        setTitle(shopName);

        addressView.setText(address);
        neighbourhoodView.setText(neighbourhood);
        openingHours1View.setText(openingHours1);
        openingHours2View.setText(openingHours2);

        // With no image URL, the ImageView keeps whatever the layout gives it.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get()
                    .load(imageUrl)
                    .into(shopImage);
        }

        // Runs last so that shopName is already set when trackGuideShopInfoLoad sends it.
        initPresenter();
    }

    private void initPresenter() {
        if (getIntent().getExtras() != null) {
            origin = getIntent().getExtras().getString("origin");
        }

        presenter = new GuideShopAnalytics(this, origin);

        presenter.trackGuideShopInfoScreen();
        presenter.trackGuideShopInfoLoad(shopName);
    }
}
