/*
 * Shows a product catalog as pager tabs, one ProductListFragment per menu entry decoded from the
 * "tabs" JSON strings, and can switch to a single search tab. Filter, sort, clear and
 * search-submit actions all end in loadSearchPage, which fetches page 0 through the presenter and
 * passes the result to onSearchResponse. That method either rebuilds the pager or, once dataLoaded
 * is set, refills the current tab in place. searchMode, dataLoaded, pendingQuery and resultsQuery
 * are the state these paths share. init() must run after the intent fields and the toolbar and
 * viewPager views are set, and presenter and cartManager must be set before any search or menu
 * creation.
 */
package amaro.amaroandroid.Areas.Products.Catalog;

import amaro.amaroandroid.Areas.Main.MenuActivity;
import amaro.amaroandroid.Areas.Navigation.BaseSearchActivity;
import amaro.amaroandroid.Areas.Products.Catalog.adapter.ProductSearchAdapter;
import amaro.amaroandroid.Areas.Products.Catalog.listing.BaseFilterDialog;
import amaro.amaroandroid.Areas.Products.Catalog.listing.ProductListFragment;
import amaro.amaroandroid.Areas.Products.ProductHybrisConverter;
import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.checkout.CatalogAnalyticsTracker;
import amaro.amaroandroid.Areas.home.HomeActivity;
import amaro.amaroandroid.BaseApplication;
import amaro.amaroandroid.DeepLinkExtras;
import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.DeepLinking.HybrisLinksParserHelper;
import amaro.amaroandroid.Utils.PagerSlidingTabStrip;
import amaro.amaroandroid.Utils.callbacks.FilterListener;
import amaro.amaroandroid.common.AppExtensionsKt;
import amaro.amaroandroid.data.cart.Cart2;
import amaro.amaroandroid.dialog.LoadingDialogFragment;
import amaro.amaroandroid.dialog2.DialogFragmentExtKt;
import amaro.amaroandroid.filter.TabsPagerAdapter;
import amaro.amaroandroid.hybris.response.Response;
import amaro.api.Model.Menu.MenuObject;
import amaro.api.Model.MySearch.SearchResult;
import amaro.api.Model.Product.ProductSearch;

import android.app.SearchManager;
import android.content.Intent;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CatalogScreen
        extends BaseSearchActivity
        implements FilterListener, BaseFilterDialog.ConfirmListener, ViewPager.OnPageChangeListener, BaseFilterDialog.DialogListener {

    /**
     * Sends screen, sort, filter, load, impression and click events. It is created in the
     * constructor with this screen, so it exists before onCreate.
     */
    private CatalogTracker tracker2;
    /**
     * Runs the searches in loadSearchPage; it can be set from outside through
     * CatalogFieldInjector.
     */
    ProductHybrisConverter presenter;
    /**
     * Source of the cart observed in onCreateOptionsMenu to update the cart item count.
     */
    CartContract cartManager;

    // query holds the screen the catalog was opened from ("cameFrom" extra)
    public String query, category;

    /**
     * Current pager page, kept up to date by onPageScrolled. It restores the tab after the pager
     * is rebuilt and is passed on by the retry relaunch.
     */
    public int position;

    /**
     * Active search query. It is set from the "query" extra, from a non-empty intent query, or
     * from the last selected filter, and is used for tracking and as the pending query on apply.
     */
    public String query2;

    public String title;

    /**
     * When true, the screen opens straight into search mode and hides the tab strip, and back
     * leaves the screen instead of returning to the tabs.
     */
    public boolean gotoSearch;

    /**
     * Each entry is a MenuObject serialized as JSON and decoded by loadMenuObjects.
     */
    public ArrayList<String> tabs;

    public amaro.amaroandroid.Utils.ViewPager viewPager;

    private PagerSlidingTabStrip tb_strip;

    public Toolbar toolbar;

    private SearchResult searchResult;
    private LoadingDialogFragment loadingDialog;
    /**
     * Starts false, so the first response rebuilds the pager. onFilterSelected and refreshSearch
     * set it, after which responses update the current tab in place and dismiss the loading
     * dialog.
     */
    private boolean dataLoaded;

    private CatalogAnalyticsTracker helper;
    /**
     * Tab last chosen through onPageSelected, whose fragment's list sendImpressions reports;
     * starts at 0.
     */
    private int lastTabPosition;
    private TabsPagerAdapter pagerAdapter = null;

    /**
     * Uppercased category used for tab setup, titles and click tracking; stays "" when there is no
     * category extra.
     */
    private String upperCategory = "";
    private String searchText = "";
    /**
     * Query applied from the filter dialog or the search box but not yet confirmed; null means
     * nothing is pending.
     */
    private String pendingQuery;
    /**
     * Query of the most recent response. refreshSearch skips reloading when it equals
     * pendingQuery.
     */
    private String resultsQuery;

    /**
     * Tab entries for the category view, filled only up to the number of tabs.
     */
    private ArrayList<MenuObject> menuObjects = new ArrayList<>();
    /**
     * Tab entries for search mode; init puts a single "Search" entry with an empty link here.
     */
    private ArrayList<MenuObject> searchMenuObjects = new ArrayList<>();

    /**
     * True while the results of a typed search are shown in one search tab instead of the category
     * tabs.
     */
    private boolean searchMode;


    public CatalogScreen()
    {
        // The trackers and the loading dialog are built here, before onCreate, so they exist when
        // the tracking calls in onCreate run.
        tracker2 = new CatalogTracker(this);

        loadingDialog = new LoadingDialogFragment();
        helper = new CatalogAnalyticsTracker(this);

    }

    /**
     * Takes the second element of the parsed link as the tab's search query. Any exception from
     * parsing or indexing falls back to the raw link.
     */
    private String parseHybrisLink(String link){
        String newLink;
        try {
            newLink = HybrisLinksParserHelper.INSTANCE.parseLink(link, "")[1];
        }catch (Exception e){
            newLink = link;
        }
        return newLink;
    }

    /**
     * Needs pagerAdapter from init(). The cast assumes every page is a ProductListFragment, which
     * holds for both builders here.
     */
    private ProductListFragment currentFragment() {
        return (ProductListFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
    }

    /**
     * Makes a shallow copy so the tracker gets a list separate from the adapter's; null stays
     * null.
     */
    private ArrayList<ProductSearch> copyProducts(List<ProductSearch> products) {
        ArrayList<ProductSearch> copy = null;
        if (products != null) {
            copy = new ArrayList<>(products.size());
            copy.addAll(products);
        }
        return copy;
    }

    /**
     * Reloads the current tab only when an adapter and page exist and the pending query differs
     * from the one last loaded. Callers must make sure pendingQuery is not null.
     */
    private void refreshSearch() {
        int position = viewPager.getCurrentItem();
        TabsPagerAdapter adapter = (TabsPagerAdapter) viewPager.getAdapter();
        if (adapter != null && adapter.getItem(position) != null && !pendingQuery.equals(resultsQuery)) {
            loadingDialog.setCancelable(false);
            DialogFragmentExtKt.showActivityDialogAllowingStateLoss(this, loadingDialog, "fragment_loading_dialog");
            // As in onFilterSelected, the response dismisses the dialog only once dataLoaded is set.
            dataLoaded = true;
            ProductListFragment fragment = (ProductListFragment) adapter.getItem(position);
            // In search mode the load is tagged "search" instead of the tab's category.
            String categoryQuery = searchMode ? "search" : fragment.getCategory();
            loadSearchPage(pendingQuery, categoryQuery);
        }
    }

    /**
     * The "query" extra always replaces searchText, even when empty, but only a non-empty value
     * replaces query2. For a search action the stored suggestion drops a leading "s=", so
     * "s=dress" is saved as "dress". The action is read from getIntent(), not from the intent
     * passed in.
     */
    private void handleIntent(android.content.Intent intent) {
        android.os.Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("query")) {
                final String searchText = extras.getString("query");
                setSearchText(searchText);
                if (!TextUtils.isEmpty(searchText)) {
                    this.query2 = searchText;
                }
                if ("android.intent.action.SEARCH".equals(getIntent().getAction())) {
                    saveRecentSearch(searchText.replaceFirst("^s=", ""));
                }
            }
        }
    }

    private void onCartLoaded(Cart2 cart) {
        // A null cart emission leaves the count as it was.
        if (cart == null) {
            return;
        }
        int cartCount = cart.getItemCount();
        setCartItems(cartCount);
    }

    /**
     * Relaunches this screen without animation, keeping the current tab, category, query and tab
     * list, then hides the error view. The "cameFrom" and "title" extras are not passed.
     */
    private void onRetryClicked(View view) {
        android.content.Intent intent = new android.content.Intent(CatalogScreen.this, CatalogActivity_.class);
        intent.putExtra("position", position);
        intent.putExtra("category", category);
        intent.putExtra("query", query2);
        intent.putExtra("gotoSearch", gotoSearch);
        intent.putExtra("tabs", tabs);

        restartActivity(this, intent);
        view.setVisibility(android.view.View.GONE);
    }

    private void saveRecentSearch(String recentQuery) {
        // The authority and mode flags must match the suggestion provider's setup for saved
        // queries to show up.
        SearchRecentSuggestions searchRecentSuggestions = new SearchRecentSuggestions(this
                , "amaro.amaroandroid.Utils.Providers.MySuggestionProvider"
                , 3);
        searchRecentSuggestions.saveRecentQuery(recentQuery, null);
    }

    /**
     * Old fragments are dropped, then one fragment is added per tab. menuObjects needs at least
     * getPageCount() entries. Example tag: tab 2 named "Sale" gives "Fragment Sale2".
     */
    private TabsPagerAdapter buildMenuAdapter(String category) {
        pagerAdapter.clearFragments();
        pagerAdapter.setMenuItems(category, menuObjects);
        // Opening straight into search hides the strip even though category tabs are built.
        if (gotoSearch) {
            tb_strip.setVisibility(android.view.View.GONE);
        }

        for (int i = 0; i < pagerAdapter.getPageCount(); i++) {
            ProductListFragment fragment = new ProductListFragment();
            fragment.setSearchQuery(parseHybrisLink(menuObjects.get(i).getApp_link()));
            pagerAdapter.addFragment(fragment, "Fragment " + menuObjects.get(i).getName() + i);
        }
        return pagerAdapter;
    }

    /**
     * Rebuilds the pages from a search response. In search mode each page is filled from the
     * response itself, and the fragments are cleared inside the loop, so only the last page's
     * fragment stays. Otherwise each tab reloads from its own link. Every fragment gets the
     * response's pagination, and tags use the lowercased category; for example, "Search" at index
     * 0 gives "Fragment search0".
     */
    private TabsPagerAdapter buildSearchAdapter(String category, SearchResult searchResult, Collection<ProductSearch> searchResults, amaro.api.Model.MySearch.Pagination.Pagination pagination) {
        if (searchMode) {
            pagerAdapter.setMenuItems(category, searchMenuObjects);
        } else {
            pagerAdapter.setMenuItems(category, menuObjects);
        }
        pagerAdapter.clearFragments();

        for (int i = 0; i < pagerAdapter.getPageCount(); i++) {
            ProductListFragment fragment = new ProductListFragment();
            if (searchMode) {
                fragment.setFromCache(true);
                fragment.setCachedResult(searchResult);
                // Builds a fresh list so the fragment does not hold the response's collection.
                List<ProductSearch> cachedResult = new ArrayList<>();
                cachedResult.addAll(searchResults);
                fragment.setProducts(cachedResult);
                fragment.setSearchQuery(resultsQuery);
                pagerAdapter.clearFragments();
            } else {
                fragment.setFromCache(false);
                fragment.setSearchQuery(parseHybrisLink(menuObjects.get(i).getApp_link()));
            }
            fragment.setPagination(pagination);
            pagerAdapter.addFragment(fragment, "Fragment " + category.toLowerCase() + i);
        }

        return pagerAdapter;
    }

    /**
     * Decodes tab JSON from index 0 until menuObjects has as many entries as tabs, so a later call
     * adds nothing once the list is full. Without the "tabs" extra the activity is finished,
     * though the rest of init still runs.
     */
    private void loadMenuObjects() {
        Gson gson = new Gson();
        if (tabs != null) {
            int i = 0;
            while (menuObjects.size() < tabs.size()) {
                MenuObject menuObject = gson.fromJson(tabs.get(i), MenuObject.class);
                menuObjects.add(menuObject);
                i++;
            }
        } else {
            finish();
        }
        if (searchMode) {
            searchMenuObjects.clear();
            searchMenuObjects = menuObjects;
        }
    }

    private void setSearchText(String value) {
        searchText = value;
    }

    private void applySlideTransition() {
        // The cast requires R.transition.slid to inflate to a Slide, which becomes the window's
        // exit transition.
        Slide slide = (Slide) TransitionInflater.from(this).inflateTransition(R.transition.slid);

        getWindow().setExitTransition(slide);
    }

    @Override
    public void onClearRequested() {
        // With a query set, having nothing pending resets the current tab through
        // onFiltersConfirmed; otherwise the pending query is reloaded.
        if (query2 != null) {
            if (pendingQuery == null) {
                onFiltersConfirmed();
            } else {
                refreshSearch();
            }
        }
    }

    /**
     * Shows the loading dialog and stores the new query. For "filter" it closes the current tab's
     * dialogs, and for "sorting" it tracks the sort; other types only reload. Setting dataLoaded
     * and leaving search mode makes the response refill the current tab in place.
     */
    @Override
    public void onFilterSelected(final String type, final String selectedFilterQuery) {
        loadingDialog.setCancelable(false);
        DialogFragmentExtKt.showActivityDialogAllowingStateLoss(this, loadingDialog, "fragment_loading_dialog");
        int position = viewPager.getCurrentItem();
        query2 = selectedFilterQuery;
        if (type.equals("filter")) {
            if (currentFragment() != null) {
                currentFragment().dismissDialogs();
            }
        } else if (type.equals("sorting")) {
            tracker2.trackSort(query2);
        }
        dataLoaded = true;
        searchMode = false;
        TabsPagerAdapter adapter = (TabsPagerAdapter) viewPager.getAdapter();
        // Loads with the tab's category so the response keeps the category view.
        if (adapter != null && adapter.getItem(position) != null) {
            ProductListFragment fragment = (ProductListFragment) adapter.getItem(position);
            String categoryQuery = fragment.getCategory();

            loadSearchPage(selectedFilterQuery, categoryQuery);
        }
    }

    public CatalogTracker getTracker()
    {
        return tracker2;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 2 is ViewPager.SCROLL_STATE_SETTLING, so impressions are sent each time the pager starts
        // settling on a page.
        if (state == 2) {
            sendImpressions();
        }
    }

    public ProductHybrisConverter getPresenter()
    {
        return presenter;
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * The list name products opened from this screen are tracked under: "search" in search mode,
     * otherwise the category.
     */
    public String getProductListName() {
        return searchMode ? "search" : upperCategory;
    }

     /**
      * Handles every search result, recording resultsQuery first even when the response has no
      * value. In search mode the toolbar shows the query without "s=" and ":relevance", so
      * "s=dress:relevance" becomes "DRESS", and the pager is rebuilt as one search tab. Otherwise
      * the strip shows only for more than one page. Once dataLoaded is set, the current tab is
      * refilled in place; before that, the pager is rebuilt from the response using requestType as
      * its category.
      */
     public void onSearchResponse(Response<SearchResult> response, String requestType, String query) {
        resultsQuery = query;
        searchResult = response.getValue();
        if (searchResult != null) {

            if (searchMode) {
                toolbar.setTitle(query.replace("s=", "").replace(":relevance", "").toUpperCase());
                tb_strip.setVisibility(android.view.View.GONE);
                viewPager.setAdapter(buildSearchAdapter("Search", searchResult, searchResult.getProducts(), searchResult.getPagination()));
                tb_strip.setViewPager(viewPager);
                if (dataLoaded) {
                    loadingDialog.dismiss();
                }
            } else {
                // Assumes init() has already set an adapter on the pager.
                if (viewPager.getAdapter().getCount() == 1) {
                    tb_strip.setVisibility(android.view.View.GONE);
                } else {
                    tb_strip.setVisibility(android.view.View.VISIBLE);
                }
                if (dataLoaded) {
                    loadingDialog.dismiss();
                    // The in-place path: a two-column staggered grid with a new adapter over the
                    // tab's replaced products, and a count text such as "42 itens".
                    final String resultCount = searchResult.getPagination().getTotal_num_results();
                    ProductSearchAdapter searchAdapter = new ProductSearchAdapter(currentFragment().replaceProducts(searchResult.getProducts()), CatalogScreen.this, searchResult, query);
                    currentFragment().getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    currentFragment().getRecyclerView().setAdapter(searchAdapter);
                    currentFragment().getResultCountView().setText(resultCount + " itens");
                    currentFragment().setPagination(searchResult.getPagination());
                    currentFragment().applyResult(searchResult);
                } else {
                    viewPager.setAdapter(buildSearchAdapter(requestType, searchResult, searchResult.getProducts(), searchResult.getPagination()));
                    tb_strip.setViewPager(viewPager);
                    // Rebuilding resets the pager, so the saved page is selected again.
                    viewPager.setCurrentItem(position);
                }
            }

            // Only a first, non-refresh load that has products is tracked as a catalog load.
            if (!dataLoaded && !org.springframework.util.CollectionUtils.isEmpty(searchResult.getProducts())) {
                tracker2.trackCatalogLoad(searchResult, query, requestType);
            }
        } else {
            // With no result, a user-started load closes the loading dialog and the tab's dialogs;
            // a failure to dismiss is only logged.
            if (dataLoaded) {
                if (loadingDialog != null) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        Log.e("AppLog", e.getLocalizedMessage());
                    }
                    currentFragment().dismissDialogs();
                }
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Stored so that sendImpressions reports this tab.
        lastTabPosition = i;
        setTabTextColor(tb_strip, i);
    }

    /**
     * Fetches page 0 for the query and hands the response to onSearchResponse with the category as
     * its request type. The presenter call finishes before onSearchResponse runs; CatalogActivity_
     * overrides this method to run it in the background.
     */
    public void loadSearchPage(String query, String category) {
        Response<SearchResult> response = getPresenter().searchBlocking(isHybrisFlow(), query, 0);
        onSearchResponse(response, category, query);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Keeps position in step during swipes; the value is the leftmost visible page.
        this.position = position;
    }

    /**
     * Called once the views are bound. menuObjects must be loaded before buildMenuAdapter reads
     * them. After an error recovery the toolbar and title setup is skipped and the flag is
     * cleared. Otherwise the title comes from the title extra, then the category, then the
     * discover string; for example, category "sale" with no title gives "SALE".
     */
    public void init() {
        tb_strip = findViewById(R.id.tab_strip);

        // The single tab used in search mode. Its empty link is never parsed, because search pages
        // take resultsQuery instead.
        MenuObject searchMenuObject =  new MenuObject().withName("Search").withApp_link("");
        searchMenuObjects.clear();
        searchMenuObjects.add(searchMenuObject);

        if (gotoSearch) {
            searchMode = true;
        }
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

        upperCategory = category != null ? category.toUpperCase() : "";

        tb_strip.setOnPageChangeListener(this);

        loadMenuObjects();

        if (isErrorRecovered()) {
            viewPager.setAdapter(buildMenuAdapter(upperCategory));
            tb_strip.setViewPager(viewPager);
            viewPager.setCurrentItem(position);
            applySlideTransition();
            setErrorRecovered(false);
        } else {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            viewPager.setAdapter(buildMenuAdapter(upperCategory));
            tb_strip.setViewPager(viewPager);
            viewPager.setCurrentItem(position);

            if (position == 0) setTabTextColor(tb_strip, position);

            if (!TextUtils.isEmpty(title)) {
                setTitle(title.toUpperCase());
            } else if (!TextUtils.isEmpty(upperCategory)) {
                setTitle(upperCategory.toUpperCase());
            } else {
                setTitle(getString(R.string.discover).toUpperCase());
            }

            applySlideTransition();
        }
        AppExtensionsKt.setupBackButton(this, R.drawable.ic_back);

    }

    /**
     * Only records the query as pending; nothing loads until confirm or clear.
     */
    @Override
    public void onApplyRequested() {
        tracker2.trackFilterClick(query2);
        pendingQuery = query2;
    }

    /**
     * Drops the pending query and resets the current tab's adapter without making a new request.
     */
    @Override
    public void onFiltersConfirmed() {
        pendingQuery = null;
        currentFragment().setupAdapter();
    }

    public void showErrorScreen(String message) {
        // The error shows only while the current tab has no products; tapping it relaunches
        // through onRetryClicked.
        if (!isContentLoaded()) {
            findViewById(amaro.amaroandroid.R.id.error_msg_text_view).setVisibility(android.view.View.VISIBLE);
            ((TextView) findViewById(amaro.amaroandroid.R.id.error_msg_text_view)).setText(message);
            findViewById(amaro.amaroandroid.R.id.error_msg_text_view).setOnClickListener(this::onRetryClicked);
        }
    }

    @Override
    public void onBackPressed() {
        // Internal deep links just close with a reverse animation. Otherwise moveTaskToBack(false)
        // runs first, which moves the task only when this activity is its root. After that, search
        // mode entered from the search box returns to the category tabs, and every other case uses
        // the default back.
        if (getIntent().getBooleanExtra(DeepLinkExtras.EXTRA_INTERNAL_DEEPLINK, false)) {
            finish();
            overridePendingTransition(amaro.amaroandroid.R.anim.cool_left_end_back, amaro.amaroandroid.R.anim.cool_end_back);
        } else {
            moveTaskToBack(false);
            if (gotoSearch || !searchMode) {
                super.onBackPressed();
            } else {
                searchMode = false;
                viewPager.setAdapter(buildMenuAdapter(upperCategory));
                tb_strip.setViewPager(viewPager);
                viewPager.setCurrentItem(position);
                tb_strip.setVisibility(android.view.View.VISIBLE);
                setTabTextColor(tb_strip, position);
                setTitle(upperCategory);
            }
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // super.onCreate runs first. The catalog component is then built from the application
        // component and a CatalogFactory bound to this screen, before the intent is handled and
        // the visit is tracked.
        super.onCreate(savedInstanceState);
        CatalogComponent.Builder builder = CatalogComponent.builder();
        builder.dependencies(BaseApplication.from(this).getVideoComponent());
        builder.module(new CatalogFactory(this));
        builder.build().onEvent(this);
        handleIntent(getIntent());
        tracker2.trackScreenView();
        helper.logCatalogVisit();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // setupSearchMenu must create searchView before the listeners below are attached.
        setupSearchMenu(menu);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The chosen suggestion's first text column is set as the query and submitted, so
                // it goes through onQueryTextSubmit. Returning false leaves the click unconsumed.
                android.database.Cursor cursor = (android.database.Cursor) searchView.getSuggestionsAdapter().getItem(position);
                String newQuery = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
                String queryWithRelevance = newQuery;
                searchTracker.trackSearchSubmit(queryWithRelevance);
                searchView.setQuery(queryWithRelevance, true);
                barcodeBtn.setVisibility(android.view.View.GONE);

                restoreActionBar();

                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Enters search mode and wraps the text as a ranked query, so "dress" becomes
                // "s=dress:relevance". The load starts before pendingQuery is set, and the raw
                // text is saved as a recent suggestion.
                searchTracker.trackSearchSubmit(query);
                closeSearch();
                searchMode = true;
                String newQuery = "s=" + query + ":relevance";
                loadSearchPage(newQuery, "search");
                pendingQuery = newQuery;
                SearchRecentSuggestions suggestions = new SearchRecentSuggestions(getApplicationContext()
                        , "amaro.amaroandroid.Utils.Providers.MySuggestionProvider"
                        , 3);
                suggestions.saveRecentQuery(query, null);

                restoreActionBar();

                return true;
            }
        });
        // Observes the cart for this activity's lifecycle and requests a fresh copy, so the cart
        // count updates once it loads.
        cartManager.getCart().observe(this, this::onCartLoaded);
        cartManager.refreshCart();
        return true;

    }

    @Override
    protected void onNewIntent(final android.content.Intent intent) {
        super.onNewIntent(intent);
        // Reapplies the query extras from the new intent.
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Up from a deep link acts like back. Otherwise this screen leaves the stack and goes to
        // the menu when opened from "menu", or to home in any other case.
        if (item.getItemId() == android.R.id.home) {
            if (getIntent().getBooleanExtra(DeepLinkExtras.EXTRA_INTERNAL_DEEPLINK, false)) {
                onBackPressed();
            } else {
                removeCurrentFromStack();
                if (query != null && query.equals("menu")) {
                    navigateTo(MenuActivity.class);
                } else {
                    navigateTo(HomeActivity.class);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(amaro.amaroandroid.R.anim.cool_left_start, amaro.amaroandroid.R.anim.cool_left_end_back);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Reports what was visible before the screen goes away.
        sendImpressions();
    }

    /**
     * Reports the product list of the last selected tab, with query2 as context. Any failure along
     * the way, such as no adapter yet or a different layout manager or adapter type, is only
     * logged.
     */
    public void sendImpressions() {
        try {
            if (lastTabPosition == -1) {
                lastTabPosition = viewPager.getCurrentItem();
            }
            RecyclerView recyclerView = ((ProductListFragment) pagerAdapter.getItem(lastTabPosition)).getRecyclerView();
            StaggeredGridLayoutManager gridLayoutManager;
            gridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

            gridLayoutManager.findLastVisibleItemPositions(new int[2]);

            List<ProductSearch> products = ((ProductSearchAdapter) recyclerView.getAdapter()).getProducts();

            tracker2.trackProductImpressions(query2, copyProducts(products));

        } catch (Exception e) {
            Log.d("AppLog", "Couldn't send Impression: " + e.getLocalizedMessage());
        }
    }

    /**
     * Sends variant and product click events with the category and search text, and logs a product
     * view.
     */
    public void trackProductClick(SearchResult result, ProductSearch product, int position, String listName) {
        tracker2.trackVariantClick(result, listName, upperCategory, product);
        tracker2.trackProductClick(product, position, searchText);
        helper.logCatalogProductView();
    }

    @Override
    public void restartActivity(androidx.appcompat.app.AppCompatActivity activity, Intent intent) {
        // Animations are turned off on both sides of the switch, and the given activity finishes
        // before the new one starts.
        overridePendingTransition(0, 0);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    public com.google.android.material.bottomnavigation.BottomNavigationView createNavigationView() {
        return (com.google.android.material.bottomnavigation.BottomNavigationView) findViewById(R.id.navigation);
    }

    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    public boolean isContentLoaded() {
        // Having no current fragment counts as loaded, so the error screen stays hidden.
        return currentFragment() == null || currentFragment().hasProducts;
    }

    @Override
    protected String getSearchTrackingName() {
        return "catalog";
    }

    @Override
    protected String getBarcodeTrackingName() {
        return "catalog";
    }
}
