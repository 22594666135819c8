/*
 * Shows a list of nearby guide shops next to a map fragment, and switches between loading, empty,
 * error and no-connection states. onCreate builds the injection component before super.onCreate,
 * sets the layout and then runs init. Loading is driven by location: each pair of coordinates that
 * the map fragment emits triggers loadShops, which checks the network, shows the loading state and
 * asks viewModel for stores. Results arrive through the view model's LiveData, where onShopsLoaded
 * replaces the shared shops list and refreshes both the list and the map, while onStoreLoadResult
 * turns failed statuses into error or no-connection views.
 */
package amaro.amaroandroid.Areas.GuideShops.Activities;

import amaro.amaroandroid.BaseApplication;
import amaro.amaroandroid.R;
import amaro.amaroandroid.Areas.cart.CartViewModelProvider;
import amaro.amaroandroid.Areas.checkout.CheckoutModule;
import amaro.amaroandroid.Areas.checkout.CheckoutViewModelProvider;
import amaro.amaroandroid.Areas.checkout.GuideShopsViewModel;
import amaro.amaroandroid.Areas.GuideShops.Adapters.GuideShopAdapter;
import amaro.amaroandroid.Areas.guideshop.analytics.EntryPoint;
import amaro.amaroandroid.Areas.guideshop.analytics.GuideShopAnalytics;
import amaro.amaroandroid.Areas.GuideShops.Di.DaggerGuideShopsComponent;
import amaro.amaroandroid.Areas.guideshop.navigation.GuideShopNavigationKt;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.Utils.analytics.AppsFlyerTracker;
import amaro.amaroandroid.common.BaseNavActivity;
import amaro.amaroandroid.common.HelpOrigin;
import amaro.amaroandroid.component.EmptyStateLayout;
import amaro.amaroandroid.data.formstatus.LoadStoresStatus;
import amaro.amaroandroid.state.ConsumableEvent;
import amaro.amaroandroid.ui.GuideShopMapFragment;
import amaro.amaroandroid.ui.GuideShopsView;
import amaro.amaroandroid.ui.ViewAnimationsKt;
import amaro.api.Model.GuideShops.GuideShopModel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

public class GuideShopsBaseActivity extends BaseNavActivity {

    /**
     * This single list object is handed to both the adapter and the map, and it is cleared and
     * refilled rather than replaced.
     */
    private final List<GuideShopModel> shops = new ArrayList<>();

    private FrameLayout shopsLayout;

    private FrameLayout loadingLayout;

    private EmptyStateLayout noConnectionState;

    private EmptyStateLayout errorState;

    /**
     * Stays null if the fragment was never attached; every use checks for null first.
     */
    private GuideShopsView mapFragment;
    private GuideShopAnalytics presenter;
    /**
     * Null means no usable coordinates, and requestShops then asks for stores without a position.
     */
    private LatLng location;
    private String origin = null;

    @Override
    public HelpOrigin getOrigin() {
        return HelpOrigin.GUIDESHOP;
    }

    /**
     * Package-private so that ViewModelInjector can assign it; observeViewModel dereferences it
     * during onCreate, so it must be set by then.
     */
    GuideShopsViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so that injection has finished before init() touches
        // viewModel.
        DaggerGuideShopsComponent.builder()
                .appComponent(((BaseApplication) getApplication()).getVideoComponent())
                .checkoutModule(new CheckoutViewModelProvider(this))
                .guideShopsModule(new CartViewModelProvider(this))
                .cartModule(new CheckoutModule(this))
                .build()
                .bindDetails(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide_shop);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background; presenter already exists
        // because init runs in onCreate.
        presenter.trackGuideShopScreen();
        presenter.trackGuideShopLoad();
    }

    @Override
    public BottomNavigationView createNavigationView() {
        return (BottomNavigationView) findViewById(R.id.navigation);
    }

    /**
     * When offline, the method returns early and shows the no-connection state without requesting
     * anything.
     */
    private void loadShops() {
        if (!isNetworkConnected()) {
            noConnectionState.showView();
            return;
        }

        ViewAnimationsKt.visibleFadeIn(loadingLayout, 300L);

        // When shouldBlockFlow() is true, the blocker is shown and no stores are requested.
        if (shouldBlockFlow()) {
            displayFlowBlocker();
        } else {
            requestShops(location);
        }

    }


    private void requestShops(LatLng latLng) {
        if(latLng != null){
            // The coordinates are boxed because getStores is also called with two nulls when no
            // location is known.
            Double lati = latLng.latitude;
            Double longi = latLng.longitude;

            viewModel.getStores(lati, longi, false);
        }else{
            viewModel.getStores(null, null, false);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    private void initPresenter() {
        if (getIntent().getExtras() != null) {
            origin = getIntent().getExtras().getString("origin");
        }

        presenter = new GuideShopAnalytics(this, origin);
    }

    private void attachMapFragment() {
        String tag = GuideShopMapFragment.class.getSimpleName();
        // The fragment is created with the bottom bar entry label and added under its simple class
        // name as its tag.
        GuideShopMapFragment mapFragment = GuideShopMapFragment.Companion.create(EntryPoint.BOTTOM_BAR.getLabel());
        FragmentTransaction mapTransaction = getSupportFragmentManager().beginTransaction();
        mapTransaction.add(R.id.guide_shops_map, mapFragment, tag);
        mapTransaction.commit();

        // Stored as a GuideShopsView; showShopList, selectShop, observeLocation and the retry
        // callbacks talk to it through this field.
        this.mapFragment = mapFragment;
    }

    private void observeViewModel() {
        // Both observers follow this activity's lifecycle, so updates stop once it is destroyed.
        viewModel.getStoresLiveData().observe(this, models -> onShopsLoaded(models));
        viewModel.getResultState().observe(this, consumable -> onStoreLoadResult(consumable));
    }

    /**
     * A null list is ignored, which leaves the loading state visible.
     */
    private void onShopsLoaded(List models) {
        if (models != null) {
            List<GuideShopModel> shopList = GuideShopNavigationKt.toLegacy(models);
            ViewAnimationsKt.goneFadeOut(loadingLayout, 300L);

            // Results replace the earlier entries in shops. The adapter and map both
            // receive the whole list.
            shops.clear();
            shops.addAll(shopList);
            showShopList();

            if (shops.isEmpty()) {
                // An empty result is shown as the error state.
                errorState.showView();
            } else {
                // The guide_shops_state layout fades out only when at least one shop came back.
                ViewAnimationsKt.goneFadeOut(shopsLayout, 300L);
            }
        }
    }

    private void onStoreLoadResult(ConsumableEvent<LoadStoresStatus> consumable) {
        // The no-connection and no-internet statuses show the no-connection state, and every other
        // status except OK shows the error state.
        if (consumable != null && consumable.consume() != LoadStoresStatus.LOAD_STORES_OK) {
            // consume() gives the status once, so the network statuses are read with peekContent().
            if (consumable.peekContent() != LoadStoresStatus.LOAD_STORES_NO_CONNECTION &&
                    consumable.peekContent() != LoadStoresStatus.LOAD_STORES_NO_INTERNET) {
                errorState.showView();
            } else {
                noConnectionState.showView();
            }
        }
    }

    /**
     * Returning Unit lets this method be passed as the Kotlin callback of the refresh button.
     */
    private Unit retryLoadingShops() {
        if (mapFragment != null) mapFragment.refresh();
        return null;
    }

    private Unit retryLoadingStores() {
        if (mapFragment != null) mapFragment.refresh();
        return null;
    }

    /**
     * Position indexes shops, the same list the adapter was built from; any exception is logged
     * and swallowed, which also skips the tracking calls.
     */
    private void onShopItemClick(AdapterView<?> adapterView, final View view, final int position, long l) {
        try {
            selectShop(String.valueOf(shops.get(position).getId()));
            AppsFlyerTracker.getInstance().logNavigationEvent("guideShopListSelect");
            presenter.trackGuideShopListSelect(shops.get(position).getName());
        } catch (Exception ex) {
            Log.w("GuideshopClick", "Not able to retrieve cliecked item");
        }
    }

    private void onLocationReceived(Pair<Double, Double> location) {
        // Both coordinates are needed; if either is null, location is cleared and the next request
        // is sent without a position.
        if (location.getFirst() != null && location.getSecond() != null) {
            this.location = new LatLng(location.getFirst(), location.getSecond());
        } else {
            this.location = null;
        }

        // Every location emission starts another load, and its results replace shops.
        loadShops();
    }

    /**
     * With no map fragment, the selection is silently dropped.
     */
    private void selectShop(String id) {
        if (mapFragment == null) return;
        mapFragment.showMessage(id);
    }

    private void initViews() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );

        setTitle("GUIDE SHOPS");
        shopsLayout = findViewById(R.id.guide_shops_state);
        loadingLayout = findViewById(R.id.guide_shops_loading_state);
        noConnectionState = findViewById(R.id.guide_shops_no_connection_state);
        errorState = findViewById(R.id.guide_shops_error_state);

        TextView titleText = findViewById(R.id.guide_shops_label);
        titleText.setTypeface(BaseActivity.getBoldTypeface());

        // The no-connection and error states have separate callbacks, but both only refresh the
        // map fragment.
        noConnectionState.setRefreshButtonClick(this::retryLoadingShops);
        errorState.setRefreshButtonClick(this::retryLoadingStores);
    }

    /**
     * A new adapter is built on every load, and its item clicks are routed to onShopItemClick.
     */
    private void showShopList() {
        TextView titleText = findViewById(R.id.guide_shops_label);
        titleText.setText("Guide Shops mais próximos");
        ListView listview = findViewById(R.id.guide_shops_list_view);

        listview.setAdapter(new GuideShopAdapter(shops));

        listview.setOnItemClickListener(this::onShopItemClick);

        if (mapFragment != null) mapFragment.setShops(shops);
    }

    private void observeLocation() {
        if (mapFragment != null) {
            // The subscription is added to compositeDisposable, which the parent class holds.
            compositeDisposable.add(
                    mapFragment.getCoordinates()
                            .subscribe(this::onLocationReceived)
            );
        }
    }

    /**
     * presenter must exist before onStart tracks. The map fragment is attached before
     * observeLocation subscribes to it, and the views are found first because each location
     * emission shows states through them.
     */
    private void init() {
        initPresenter();
        attachMapFragment();
        initViews();
        observeLocation();
        observeViewModel();
    }
}
