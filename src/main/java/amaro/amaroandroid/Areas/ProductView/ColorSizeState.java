/*
 * Holds color and size selection state for a product page. loadVariants turns each available
 * variant into a swatch entry and fills three maps keyed by color slug: the size names, their
 * availability flags in the same order, and SKUs keyed by slug plus size. bindAdapters builds
 * OptionAdapters for the swatches and for the sizes of selectedColorKey. selectSize accepts a size
 * only if it is available for that color. The activity and both recyclers are set from outside, as
 * ColorSizeBinder does, and must exist before setupSizeLayout or bindAdapters run.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;
import amaro.amaroandroid.Areas.Product.Adapters.OptionAdapter;
import amaro.amaroandroid.Areas.review.callbacks.PageSelectedListener;
import amaro.amaroandroid.R;
import amaro.amaroandroid.session.UserSession;
import amaro.api.Model.MyProduct.ProductSelectedResponse;
import amaro.api.Model.Product.Variants.ProductSize;
import amaro.api.Model.Product.Variants.ProductVariant;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.ArrayList;
import java.util.List;

public class ColorSizeState {


    ProductDetailsActivity activity;

    //Size recycler
    RecyclerView sizeRecycler;

    RecyclerView colorRecycler;

    /**
     * Spring LinkedMultiValueMap: add appends to a per-key list and getFirst returns its first
     * entry. So only the first list added under a slug is ever read.
     */
    private MultiValueMap<String, List<String>> sizesByColor = new LinkedMultiValueMap<>();
    private MultiValueMap<String, List<Boolean>> availabilityByColor = new LinkedMultiValueMap<>();
    private MultiValueMap<String, String> skuBySize = new LinkedMultiValueMap<>();
    private List<ProductVariant> variants = new ArrayList<>();

    //Color swatches
    private List<UserSession> swatches = new ArrayList<>();

    //Selected color
    private int selectedColorIndex;
    /**
     * Must match one of the slugs used as map keys. An unknown or null key makes getFirst return
     * null.
     */
    private String selectedColorKey;
    private String colorName;

    public int getSelectedSizeIndex() {
        return selectedSizeIndex;
    }

    //Selected size
    private int selectedSizeIndex = -1;

    /**
     * A size name matched case-insensitively against the selected variant's sizes during
     * loadVariants, so it has to be set before that call to preselect a size.
     */
    private String sizeFilter;
    /**
     * True only when loadVariants found the filtered size on the selected variant and that size is
     * available.
     */
    private boolean sizeAvailable = false;
    /**
     * Empty means no size is chosen, and selectSize("") resets it to empty.
     */
    private String selectedSize = "";

    protected void setupSizeLayout() {
        // A single horizontal row. After each layout pass it notifies the activity and reports
        // whether the selected color has no available size.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                activity.onSizeLayoutCompleted();
                activity.setSizeUnavailable(isSizeUnavailable());
            }

        };
        sizeRecycler.setLayoutManager(mLayoutManager);
    }

    public boolean isSizeUnavailable() {
        // With no availability list for the selected color, for example before loadVariants, this
        // reports false.
        List<Boolean> availability = getAvailabilityByColor().getFirst(getSelectedColorKey());
        if (availability != null) {
            // Flags [false, false] give true, and [false, true] give false.
            return !availability.contains(true);
        } else {
            return false;
        }

    }

    public void setSizeAvailable(boolean sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
    }

    public boolean isSizeAvailable() {
        return sizeAvailable;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorName() {
        return colorName;
    }

    public RecyclerView getColorRecycler() {
        return colorRecycler;
    }

    public void setSelectedColorKey(String selectedColorKey) {
        this.selectedColorKey = selectedColorKey;
    }

    public String getSelectedColorKey() {
        return selectedColorKey;
    }

    public MultiValueMap<String, List<String>> getSizesByColor() {
        return sizesByColor;
    }

    public MultiValueMap<String, List<Boolean>> getAvailabilityByColor() {
        return availabilityByColor;
    }

    public List<UserSession> getSwatches() {
        return swatches;
    }

    public MultiValueMap<String, String> getSkuBySize() {
        return skuBySize;
    }

    public String getSelectedSize() {
        return selectedSize;
    }

    public void selectSize(String size) {
        if (!size.equals("")) {
            try {
                // If the color has no entry, sizes is null and the loop throws. The catch logs the
                // failure and keeps the previous selection.
                List<String> sizes = getSizesByColor().getFirst(getSelectedColorKey());
                List<Boolean> availabilities = getAvailabilityByColor().getFirst(getSelectedColorKey());
                for (int index = 0; index < sizes.size(); index++) {
                    if (sizes.get(index).equals(size)) {
                        // An unavailable or unlisted size leaves selectedSize unchanged.
                        if (availabilities.get(index)) {
                            selectedSize = size;
                        }
                    }
                }
            } catch (Exception e) {
                Log.w("ColorSizeBean", "not able to set size");
            }
        } else {
            selectedSize = size;
        }

    }

    public RecyclerView getSizeRecycler() {
        return sizeRecycler;
    }

    public String getSizeFilter() {
        return sizeFilter;
    }

    public void setSizeFilter(String sizeFilter) {
        this.sizeFilter = sizeFilter;
    }

    public void bindAdapters(PageSelectedListener pageSelectedListener) {
        // More than five swatches use a five-column vertical grid, otherwise a single horizontal
        // row. For example, 7 swatches give two rows of up to five.
        if (swatches != null && swatches.size() > 0) {
            OptionAdapter optionAdapter = new OptionAdapter(activity, activity, pageSelectedListener);
            optionAdapter.setVariants(swatches);
            optionAdapter.setSelectedLabel((TextView) activity.findViewById(R.id.label_color_option));
            if (swatches.size() > 5) {
                RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
                colorRecycler.setLayoutManager(mLayoutManager);
            } else {
                RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                colorRecycler.setLayoutManager(mLayoutManager);
            }
            colorRecycler.setAdapter(optionAdapter);
            colorRecycler.setItemViewCacheSize(swatches.size());
            // Scrolls to the selected swatch's position, which loadVariants counted among
            // available variants only.
            colorRecycler.smoothScrollToPosition(selectedColorIndex);
        }
        if (sizesByColor != null && sizesByColor.size() > 0) {
            // Passes selectedSizeIndex, which is -1 unless loadVariants matched sizeFilter.
            OptionAdapter sizeAdapter = new OptionAdapter(activity, activity, selectedSizeIndex, pageSelectedListener);
            sizeAdapter.setSizes(sizesByColor.getFirst(selectedColorKey));
            sizeAdapter.setAvailability(availabilityByColor.getFirst(selectedColorKey));
            sizeRecycler.setAdapter(sizeAdapter);
            if (sizesByColor.getFirst(selectedColorKey) != null) {
                // When the color has exactly one size, it is selected automatically, provided that
                // size is available.
                if (sizesByColor.getFirst(selectedColorKey).size() == 1) {
                    selectSize(sizesByColor.getFirst(selectedColorKey).get(0));
                }
            }
        }
    }

    public void loadVariants(ProductSelectedResponse productSelectedResponse) {
        // Resets the filter results before the scan.
        sizeAvailable = false;
        selectedSizeIndex = -1;
        if (productSelectedResponse.getProduct() != null) {
            if (productSelectedResponse.getProduct().getVariants() != null) {
                // A null product or a null variant list adds nothing, so no new swatches or sizes
                // appear.
                variants.addAll(productSelectedResponse.getProduct().getVariants());
            }
        }
        // colors
        for (int index = 0; index < variants.size(); index++) {
            // Unavailable variants get no swatch and no size entries.
            if (variants.get(index).isAvailable()) {

                if (variants.get(index).isSelected()) {
                    // This is the position in swatches, not in variants. With variants [A
                    // unavailable, B selected], selectedColorIndex is 0.
                    selectedColorIndex = swatches.size();
                }

                // UserSession serves as the swatch holder: loggedIn carries the selected flag,
                // token the color slug, sessionKey the color, userId the swatch URL, cookie the
                // color code and locale the model description.
                UserSession variation = new UserSession();
                variation.setLoggedIn(variants.get(index).isSelected());
                variation.setToken(variants.get(index).getColor_slug());
                variation.setSessionKey(variants.get(index).getColor());
                variation.setUserId(variants.get(index).getSwatch_url());
                variation.setCookie(variants.get(index).getCode_color());
                variation.setLocale(variants.get(index).getFashionModelDescription());
                swatches.add(variation);

                // setting available sizes
                List<String> sizes = new ArrayList<String>();
                List<Boolean> availabilities = new ArrayList<Boolean>();
                int size_index = 0;
                for (ProductSize size : variants.get(index).getSizes()) {
                    availabilities.add(size.isAvailable());
                    sizes.add(size.getSize());
                    // The key joins slug and size with no separator, so slug "red" and size "M"
                    // give "redM".
                    skuBySize.add(variation.getToken() + size.getSize(), size.getSku());
                    // Only the selected variant is checked against sizeFilter. size_index counts
                    // all of its sizes, available or not, so it matches the adapter's positions.
                    if (!TextUtils.isEmpty(sizeFilter) && variants.get(index).isSelected()) {
                        if (size.getSize().equalsIgnoreCase(sizeFilter)) {
                            selectedSizeIndex = size_index;
                            if (size.isAvailable()) {
                                sizeAvailable = true;
                            }
                        }
                    }
                    size_index++;
                }

                // Both lists share the slug key and the same order, so index i in one matches
                // index i in the other.
                sizesByColor.add(variation.getToken(), sizes);
                availabilityByColor.add(variation.getToken(), availabilities);

            }
        }
    }

}
