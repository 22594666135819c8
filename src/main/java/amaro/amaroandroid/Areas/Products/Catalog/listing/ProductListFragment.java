/*
 * Shows catalog search results in a two-column staggered grid, loaded page by page in an AsyncTask
 * that calls the host CatalogScreen's presenter. onCreateView either restores a cached result or
 * starts the first search. Each response updates pagination, the count label and the products, and
 * applyResult pushes the filter and sort lists into the two dialogs. The scroll listener asks for
 * the next page once about half the loaded items are reached, guarded by canLoadMore and
 * loadingMore. It also moves the filter bar, hides or shows navigation and reports scroll depth.
 * The host is cast to CatalogScreen and BaseNavigationActivity.
 */
package amaro.amaroandroid.Areas.Products.Catalog.listing;

import amaro.amaroandroid.Areas.Navigation.BaseNavigationActivity;
import amaro.amaroandroid.Areas.Products.Catalog.CatalogScreen;
import amaro.amaroandroid.Areas.Products.Catalog.CatalogTracker;
import amaro.amaroandroid.Areas.Products.Catalog.adapter.ProductSearchAdapter;
import amaro.amaroandroid.Areas.Products.ProductHybrisConverter;
import amaro.amaroandroid.R;
import amaro.amaroandroid.Utils.AutoResizeTextView;
import amaro.amaroandroid.Utils.BaseActivity;
import amaro.amaroandroid.Utils.BaseFragment;
import amaro.amaroandroid.Utils.analytics.AnalyticsTracker;
import amaro.amaroandroid.component.EmptyStateLayout;
import amaro.amaroandroid.dialog2.DialogFragmentExtKt;
import amaro.amaroandroid.hybris.response.Response;
import amaro.api.Helpers.Resource;
import amaro.api.Model.MySearch.Filter.FilterType;
import amaro.api.Model.MySearch.Filter.FilterValue;
import amaro.api.Model.MySearch.Pagination.Pagination;
import amaro.api.Model.MySearch.SearchResult;
import amaro.api.Model.MySearch.Sorting.Sorting;
import amaro.api.Model.Product.ProductSearch;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

public class ProductListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * When set before the view is built, onCreateView shows products and cachedResult instead of
     * searching, so cachedResult must then be non-null.
     */
    private boolean fromCache;

    /**
     * Deepest last-visible position recorded after a drag followed by a reverse scroll. -1 means
     * none yet, and replaceProducts resets it.
     */
    public int lastPosition = -1;
    private String category;
    private RecyclerView productList;
    private EmptyStateLayout emptyStateLayout;
    private SwipeRefreshLayout productsRefresh,refreshLayout;
    private TextView resultCountView, emptyMessageView;
    AutoResizeTextView sortLabel,filterLabel;
    private String searchQuery = "";
    private Pagination pagination;
    /**
     * firstResult keeps the first response received and feeds setupAdapter. currentResult is the
     * latest one and goes to new adapters and scroll tracking.
     */
    private SearchResult cachedResult, firstResult, currentResult;
    /**
     * products is the list given to the adapter and is refilled in place on each fresh search.
     * allProducts is filled only once, from the first search, for setupAdapter.
     */
    private List<ProductSearch> allProducts = new ArrayList<>(),products = new ArrayList<>(), placeholders = new ArrayList<>();
    private ProductSearchAdapter productAdapter;

    SizeGuideDialog sortDialog = new SizeGuideDialog();
    FilterDialog filterDialog = new FilterDialog();
    /**
     * Captured from the first applyResult that has any filters or sortings, and left unchanged
     * afterwards.
     */
    public List<Resource> defaultFilters = new ArrayList<>();
    public List<Sorting> defaultSortings = new ArrayList<>();
    public List<Sorting> sortings = new ArrayList<>();
    public List<Resource> filters = new ArrayList<>();
    /**
     * canLoadMore stops the scroll listener from sending another page request on every downward
     * move. loadingMore marks that a page request is in flight, so its response is appended rather
     * than replacing the grid.
     */
    private boolean canLoadMore = true;
    private boolean loadingMore = false;

    /**
     * lastSentPosition is the scroll depth last reported, so the same depth is not sent twice in a
     * row.
     */
    int firstVisiblePosition, lastVisiblePosition, totalItemCount, lastSentPosition = 0;
    StaggeredGridLayoutManager layoutManager;
    public boolean hasProducts;

    public RelativeLayout filterContainer;
    FrameLayout sortButton, filterButton;
    LinearLayout filterBar;

    /**
     * Returns null once the fragment has no activity, and callers check for that before tracking.
     */
    private CatalogTracker getTracker() {

        if (getActivity() != null) {
            return ((CatalogScreen) getActivity()).getTracker();
        } else {
            return null;
        }
    }

    /**
     * With two columns, findLastVisibleItemPositions fills one entry per span, and the larger
     * entry is the deepest visible item; for example, [11, 12] gives 12. Any failure, such as a
     * non-staggered layout manager, yields -1.
     */
    private int findMaxSpan(RecyclerView recyclerView){
        int currentMaxSpan = -1;

        try {
            int[] currentPosition = new int[2];
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.findLastVisibleItemPositions(currentPosition);
            currentMaxSpan = Math.max(currentPosition[0], currentPosition[1]);
        }catch (Exception e){
        }
        return currentMaxSpan;
    }

    private ProductHybrisConverter getSearchService() {
        if (getActivity() != null) {
            return ((CatalogScreen) getActivity()).getPresenter();
        } else {
            return null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AnalyticsTracker.sendFragmentScreen(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasProducts = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedBundle) {
        View v = inflater.inflate(R.layout.fragment_product_list, container, false);
        v.setHorizontalScrollBarEnabled(true);

        productList = v.findViewById(R.id.productList);
        // Span count 2 with orientation 1 (vertical). Result handlers later replace the manager
        // with the same setup.
        productList.setLayoutManager(new StaggeredGridLayoutManager(2,1));
        productList.setZ(0);
        setupScrollListener();

        filterBar = v.findViewById(R.id.filter_bar);
        filterBar.setZ(5);
        filterBar.bringToFront();
        filterContainer = v.findViewById(R.id.filterContainer);
        resultCountView = v.findViewById(R.id.results_count);
        sortLabel = v.findViewById(R.id.sort_label);
        filterLabel = v.findViewById(R.id.filter_label);
        emptyMessageView = v.findViewById(R.id.empty_message);

        // The filter bar and labels stay hidden until updateEmptyState knows whether there are
        // results.
        filterBar.setVisibility(View.INVISIBLE);
        sortLabel.setVisibility(View.INVISIBLE);
        filterLabel.setVisibility(View.INVISIBLE);
        emptyMessageView.setVisibility(View.GONE);

        productsRefresh = v.findViewById(R.id.productsRefresh);
        productsRefresh.setRefreshing(false);
        productsRefresh.setEnabled(false);

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        resultCountView.setTypeface(BaseActivity.getBoldTypeface());
        sortLabel.setTypeface(BaseActivity.getBoldTypeface());
        filterLabel.setTypeface(BaseActivity.getBoldTypeface());
        emptyMessageView.setTypeface(BaseActivity.getBoldTypeface());

        refreshLayout = v.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshing(false);
        // The pull gesture stays disabled. The spinner is driven from code (onViewCreated,
        // retrySearch) and stopped when results arrive.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.black,
                android.R.color.darker_gray,
                android.R.color.black,
                android.R.color.darker_gray);

        emptyStateLayout = v.findViewById(R.id.emptyStateView);
        emptyStateLayout.setRefreshButtonClick(this::retrySearch);

        sortButton = v.findViewById(R.id.button_sort);
        sortButton.setOnClickListener(this::onSortClicked);

        filterButton = v.findViewById(R.id.button_filter);
        filterButton.setOnClickListener(this::onFilterClicked);

        // Cached path: there is no search, only the stored list and result. The cached result also
        // fills the dialogs through applyResult.
        if (fromCache) {
            if (products == null) {
                updateEmptyState(true, true);
            } else {
                updateEmptyState(products.isEmpty(), false);
            }

            productAdapter = new ProductSearchAdapter(products, (CatalogScreen) getActivity(), currentResult, searchQuery);
            productList.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
            productList.setAdapter(productAdapter);
            resultCountView.setText(cachedResult.getPagination().getTotal_num_results() + " itens");
            applyResult(cachedResult);
        } else {
            runSearch(searchQuery);
        }

        return v;
    }

    /**
     * Wraps one filter type as a parent Resource whose subcategory list holds one child per value.
     * Each child copies the name, query, removal query, attr as image, and selected flag.
     */
    private Resource buildFilterGroup(List<FilterValue> filterValueList, String filterName) {
        Resource group = new Resource();
        group.setName(filterName);
        for (int j = 0; j < filterValueList.size(); j++) {
            Resource r = new Resource();
            r.setName(filterValueList.get(j).getName());
            r.setQuery(filterValueList.get(j).getQuery());
            r.setQuery_remove(filterValueList.get(j).getQuery_remove());
            r.setImage(filterValueList.get(j).getAttr());
            r.setSelected(filterValueList.get(j).getSelected());
            group.getSubcategory().add(r);
        }
        return group;
    }

    /**
     * Returns Unit to fit the Kotlin callback taken by setRefreshButtonClick. It shows the spinner
     * while the same query runs again.
     */
    private Unit retrySearch() {
        refreshLayout.setRefreshing(true);
        runSearch(searchQuery);
        return null;
    }

    private void onSortClicked(View v) {
        if(getTracker() != null) getTracker().trackToolbarOpen("sort");
        ((CatalogScreen)getActivity()).prepareForFilterDialog();

        sortDialog.setDialogType("sort");
        DialogFragmentExtKt.showFragmentDialogAllowingStateLoss(ProductListFragment.this,sortDialog, "fragment_sort_dialog");
    }

    private void onFilterClicked(View v) {
        if(getTracker() != null) getTracker().trackToolbarOpen("filter");

        CatalogScreen activity = (CatalogScreen) getActivity();
        if (activity != null) activity.prepareForFilterDialog();

        // The type is set before showing because FilterDialog.onCreateDialog reads it to build the
        // list.
        filterDialog.setDialogType("filters");
        DialogFragmentExtKt.showFragmentDialogAllowingStateLoss(ProductListFragment.this, filterDialog, "fragment_sort_dialog");
    }

    /**
     * Always asks for page 0; the response is handled on the main thread in onPostExecute.
     */
    private void runSearch(String query) {
        new SearchTask().execute(query);
    }

    public static ProductListFragment newInstance(int position) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void trackSearch() {
        CatalogTracker tracker = getTracker();
        if (tracker != null) {
            tracker.trackNoResults(searchQuery, category);
        }
    }

    /**
     * Reports depth only when the deepest visible position differs from the last report, then
     * stores it as last sent. Failures are logged so they do not escape the scroll callback.
     */
    private void sendMParticleData(final RecyclerView recyclerView) {
        try {
            int currentMaxSpan = findMaxSpan(recyclerView);
            if (currentMaxSpan != lastSentPosition && recyclerView != null && recyclerView.getAdapter() != null) {
                CatalogTracker tracker = getTracker();
                if (tracker != null) {
                    tracker.trackScrollDepth(currentResult, searchQuery, category, currentMaxSpan);
                }
            }

            lastSentPosition = currentMaxSpan;
        } catch (Exception e) {
            Log.e("AMAROlog", "Unable to send mParticle data: " + e);
        }
    }

    /**
     * Layout changes are skipped while a page load is in flight, so appended pages never swap the
     * grid for the empty or error view. Empty without error shows the no-results message, hides
     * the filter bar and tracks the empty search. Empty with error shows the retry view. Otherwise
     * the grid and filter bar show, with the sort and filter labels hidden only on error.
     */
    private void updateEmptyState(boolean isEmpty, boolean hasError) {
        if (!loadingMore) {
            if (!hasError && isEmpty) {
                emptyStateLayout.hideView();
                emptyMessageView.setVisibility(View.VISIBLE);
                filterBar.setVisibility(View.INVISIBLE);
                trackSearch();
            } else if (hasError && isEmpty) {
                emptyStateLayout.showView();
            } else {
                emptyStateLayout.hideView();
                emptyMessageView.setVisibility(View.GONE);
                filterBar.setVisibility(View.VISIBLE);
                if (hasError) {
                    sortLabel.setVisibility(View.INVISIBLE);
                    filterLabel.setVisibility(View.INVISIBLE);
                } else {
                    sortLabel.setVisibility(View.VISIBLE);
                    filterLabel.setVisibility(View.VISIBLE);
                }
            }
        }

        // Posted so it runs after pending layout. It stops and disables the spinner if it is
        // running, even during paging.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setEnabled(false);
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Rebuilds the grid from allProducts and firstResult, the first page seen, and restores that
     * page's filters, count and pagination.
     */
    public void setupAdapter() {
        productAdapter = new ProductSearchAdapter(allProducts, (CatalogScreen) getActivity(), currentResult, searchQuery);
        productList.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        productList.setAdapter(productAdapter);
        applyResult(firstResult);
        if (firstResult != null) {
            if (firstResult.getPagination() != null) {
                getResultCountView().setText(firstResult.getPagination().getTotal_num_results() + " itens");
            }
            setPagination(firstResult.getPagination());
        }
    }

    /**
     * Each task runs one search for one page. The no-argument constructor means page 0, used for
     * fresh searches, while the scroll listener passes the next page number.
     */
    class SearchTask extends AsyncTask<String, Void, Response<SearchResult>> {
        String query = null;
        private boolean forceRefresh;
        private final int page;

        private SearchTask() {
            this.forceRefresh = isHybrisFlow();
            this.page = 0;
        }

        private SearchTask(int nextPage) {
            this.forceRefresh = isHybrisFlow();
            this.page = nextPage;
        }

        @Override
        protected Response<SearchResult> doInBackground(String... params) {
            // With no argument the query stays null.
            if (params.length > 0) {
                this.query = params[0];
            }

            ProductHybrisConverter searchService = getSearchService();
            // Null when the fragment has no activity, which onPostExecute treats as nothing to do.
            return searchService != null ? searchService.searchBlocking(forceRefresh, this.query, this.page) : null;
        }

        @Override
        protected void onPostExecute(final Response<SearchResult> response) {
            SearchResult searchResult;

            // Responses arriving after the fragment lost its activity are dropped.
            if (getActivity() != null && response != null) {
                refreshLayout.setEnabled(false);
                refreshLayout.setRefreshing(false);

                searchResult = response.getValue();
                // A response without a value counts as an error with no items.
                if (searchResult == null) {
                    updateEmptyState(true, true);
                    loadingMore = false;
                } else {
                    if (firstResult == null) {
                        firstResult = searchResult;
                    }

                    currentResult = searchResult;
                    setPagination(searchResult.getPagination());
                    String totalResults = null;

                    // The count label changes only for a positive total, so a zero total keeps the
                    // previous text.
                    if (searchResult.getTotalResults() > 0)
                        totalResults = String.valueOf(searchResult.getTotalResults());

                    if (totalResults != null) {
                        totalResults = totalResults + " itens";
                        resultCountView.setText(totalResults);
                    }

                    productsRefresh.setRefreshing(false);
                    productsRefresh.setEnabled(false);
                    // Re-arms paging so the next downward scroll can ask for more.
                    canLoadMore = true;

                    if (!searchResult.getProducts().isEmpty()) {
                        hasProducts = true;
                    }

                    // loadingMore is true only for responses to scroll-triggered page requests.
                    if (loadingMore) {
                        // Next page: append to the current adapter
                        ProductSearchAdapter productSearchAdapter = (ProductSearchAdapter) productList.getAdapter();
                        List<ProductSearch> professionalProduct = new ArrayList<>();
                        professionalProduct.addAll(searchResult.getProducts());
                        for (ProductSearch product : professionalProduct) {
                            if (productSearchAdapter != null && productSearchAdapter.getProducts() != null) {
                                productSearchAdapter.getProducts().add(product);
                                productSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (getContext() != null) {
                            // replaceProducts refills the shared products list in place and
                            // returns it, so the new adapter reads that same list.
                            ProductSearchAdapter adapter = new ProductSearchAdapter(replaceProducts(searchResult.getProducts()), (CatalogScreen) getActivity(), currentResult, searchQuery);
                            productList.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
                            productList.setAdapter(adapter);

                            productList.setDrawingCacheEnabled(true);
                            productList.setPersistentDrawingCache(ViewGroup.PERSISTENT_SCROLLING_CACHE);

                        }
                    }
                    // Filters and sortings follow every response, paged ones included.
                    applyResult(searchResult);
                    updateEmptyState(searchResult.getProducts().isEmpty(), false);
                    // Cleared only after updateEmptyState, so that call still skips layout changes
                    // for this page.
                    if(loadingMore)
                        loadingMore = false;
                }
                if (searchResult != null && getTracker() != null) {
                    // Catalog loads are tracked only for non-empty product lists.
                    if (!org.springframework.util.CollectionUtils.isEmpty(searchResult.getProducts())) {
                        getTracker().trackCatalogLoad(searchResult, searchQuery, category);
                    }
                }
            }
        }
    }

    /**
     * Builds fresh filter groups and sortings, skipping the "must-have" type and any type with no
     * values. It records them as defaults on first use and hands them to both dialogs. A null
     * result changes nothing.
     */
    public void applyResult(SearchResult result) {
        if(result!=null) {

            List<Sorting> tempSorting = new ArrayList<>();
            List<Resource> tempFilter = new ArrayList<>();

            if (result.getFilters() != null) {
                if (result.getFilters() != null) {
                    for (FilterType filterType : result.getFilters()) {
                        if ("must-have".equalsIgnoreCase(filterType.getName()))
                            continue;

                        if (filterType.getValues().size() > 0)
                            tempFilter.add(buildFilterGroup(new ArrayList<>(filterType.getValues()), filterType.getName()));
                    }
                }
            }

            if (result.getSorting() == null) {
                tempSorting = new ArrayList<>();
            } else {
                tempSorting = new ArrayList<>(result.getSorting());
            }

            if (defaultFilters.size() == 0) {
                defaultFilters = new ArrayList<>(tempFilter);
            }

            if (defaultSortings.size() == 0) {
                defaultSortings = new ArrayList<>(tempSorting);
            }

            sortings.clear();
            sortings = tempSorting;

            // The old filters list was handed to filterDialog last time, so clearing it also
            // empties the dialog's list until setFilters replaces it below.
            filters.clear();
            filters = tempFilter;

            filterDialog.setFilters(tempFilter);
            sortDialog.setSortings(sortings);
        }
    }

    public String getCategory() {
        return category;
    }

    public List<Resource> getFilters() {
        return filters;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public RecyclerView getRecyclerView() {
        return productList;
    }

    public TextView getResultCountView() {
        return resultCountView;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setProducts(List<ProductSearch> products) {
        this.products = products;
    }

    /**
     * Either dialog may not be showing. Exceptions from dismiss are logged and ignored, so a
     * failure on one does not stop the other.
     */
    public void dismissDialogs(){
        if(filterDialog!=null) {
            try {
                filterDialog.dismiss();
            } catch (Exception e) {
                Log.e("AMAROlog", e.getLocalizedMessage());
            }
        }

        if(sortDialog != null) {
            try {
                sortDialog.dismiss();
            } catch (Exception e) {
                Log.e("AMAROlog", e.getLocalizedMessage());
            }
        }
    }

    public void fillPlaceholders() {
        List<ProductSearch> timelineProfessional = new ArrayList<>();
        ProductSearch tweet = new ProductSearch();
        for (int i = 0; i < 200; i++) {
            placeholders.add(tweet);
        }
    }

    /**
     * Resets the recorded scroll depth and refills products in place with the new items.
     * allProducts takes them only while it is still empty.
     */
    public List<ProductSearch> replaceProducts(final Collection<ProductSearch> largeCollection) {
        lastPosition = -1;
        products.clear();
        products.addAll(largeCollection);

        if (allProducts.size() == 0) {
            allProducts.addAll(largeCollection);
        }

        return products;
    }

    /**
     * One-element arrays give the anonymous listener mutable flags. dragged marks that a drag
     * began, scrollStatus that the last move was downward, and otherStatus that depth was already
     * recorded for this drag.
     */
    public void setupScrollListener() {
        final boolean[] dragged = new boolean[1];
        final boolean[] scrollStatus = new boolean[1];
        final boolean[] otherStatus = new boolean[1];
        scrollStatus[0] = true;
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy>0) {
                    otherStatus[0] = false;
                    scrollStatus[0] = true;

                    layoutManager = (StaggeredGridLayoutManager) productList.getLayoutManager();
                    // The child count is stored in lastVisiblePosition, so the paging test adds
                    // the attached item count to the first visible position.
                    lastVisiblePosition = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPositions(null)[0];

                    // Request the next page once half of the loaded items is reached
                    if (canLoadMore) {
                        // Example: with 40 items, 6 attached children and first visible 14, 6 + 14
                        // = 20 >= 40 / 2, so the next page is requested with the adapter's source
                        // as the query. canLoadMore drops at once so further scrolls do not send
                        // another request.
                        if ((lastVisiblePosition + firstVisiblePosition) >= totalItemCount / 2) {
                            canLoadMore = false;
                            if (!loadingMore) {
                                new SearchTask(pagination.getNextPage()).execute(((ProductSearchAdapter) productList.getAdapter()).getSource());
                                loadingMore = true;
                            }
                        }
                    }
                } else {
                    // Upward or zero scroll: the grid recomputes its span assignments before
                    // positions are read.
                    layoutManager = (StaggeredGridLayoutManager) productList.getLayoutManager();
                    layoutManager.invalidateSpanAssignments();
                    lastVisiblePosition = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPositions(null)[0];

                    // Near the top (at most 4 attached children and the first item visible), the
                    // container is anchored below the filter bar again and the bar is shown.
                    if ((lastVisiblePosition <= 4) && (firstVisiblePosition == 0)) {
                        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) filterContainer.getLayoutParams());
                        layoutParams.addRule(RelativeLayout.BELOW, filterBar.getId());
                        filterContainer.setLayoutParams(layoutParams);
                        filterBar.setVisibility(View.VISIBLE);
                    }

                    scrollStatus[0] = false;
                    // Scrolling back re-arms paging for the next downward scroll.
                    canLoadMore = true;
                    productsRefresh.setRefreshing(false);
                    productsRefresh.setEnabled(false);

                    // Records the deepest position reached, once per drag.
                    if (dragged[0] && !otherStatus[0]) {
                        dragged[0] = false;
                        otherStatus[0] = true;
                        lastPosition = Math.max(findMaxSpan(recyclerView), lastPosition);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag hides navigation; reaching idle shows it again and reports scroll depth.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragged[0] = true;
                }

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ((BaseNavigationActivity) getActivity()).hideNavigation();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((BaseNavigationActivity) getActivity()).showNavigation();
                    sendMParticleData(recyclerView);
                }

                // When a fling settles after downward movement, the bar is removed and the
                // container freed from below it, so the grid takes that space.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (scrollStatus[0]) {
                        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) filterContainer.getLayoutParams());
                        layoutParams.removeRule(RelativeLayout.BELOW);
                        filterContainer.setLayoutParams(layoutParams);
                        filterBar.setVisibility(View.GONE);
                    } else {
                        filterBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner shows from view creation until a search response or empty-state update stops
        // it.
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker.sendFragmentScreen(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh does not search again; it only stops the spinner.
        refreshLayout.setRefreshing(false);
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * Takes effect only when called before onCreateView runs.
     */
    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setCachedResult(SearchResult cachedResult) {
        this.cachedResult = cachedResult;
    }
}
