/*
 * Stand-in for the Fit Analytics web widget SDK (com.fitanalytics.webwidget, not served by the
 * registry): WidgetOptions, the options a widget is created with. The stand-in widget answers from
 * them (see FITAWebWidget).
 */
package com.fitanalytics.webwidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Widget options; every setter returns this instance for chaining. */
public class WidgetOptions {
    /** Value for setMetric: metric units. */
    public static final String UNITS_METRIC = "metric";

    String language;
    String shopCountry;
    String userId;
    String metric;
    boolean cartEnabled = false;
    boolean recommendEnabled = true;
    List<ManufacturedSize> manufacturedSizes = Collections.emptyList();

    /** Two-letter language of the widget, e.g. "pt". */
    public WidgetOptions setLanguage(String language) {
        this.language = language;
        return this;
    }

    /** The shop's country, e.g. "BR"; it picks the product's sizing system. */
    public WidgetOptions setShopCountry(String shopCountry) {
        this.shopCountry = shopCountry;
        return this;
    }

    /** The shop's id for the signed-in user, or null. */
    public WidgetOptions setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /** The unit system, e.g. UNITS_METRIC. */
    public WidgetOptions setMetric(String metric) {
        this.metric = metric;
        return this;
    }

    /** Whether the widget offers add-to-cart (onWebWidgetAddToCart); off by default. */
    public WidgetOptions setCartEnabled(Boolean state) {
        this.cartEnabled = state != null && state;
        return this;
    }

    /** Whether recommendations are reported (onWebWidgetRecommend); on by default. */
    public WidgetOptions setRecommendEnabled(Boolean state) {
        this.recommendEnabled = state == null || state;
        return this;
    }

    /** Every size the product is made in, in stock or not. */
    public WidgetOptions setManufacturedSizes(List<ManufacturedSize> sizeList) {
        this.manufacturedSizes = sizeList == null
                ? Collections.<ManufacturedSize>emptyList()
                : new ArrayList<>(sizeList);
        return this;
    }
}
