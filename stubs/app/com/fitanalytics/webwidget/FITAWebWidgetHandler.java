/*
 * Stand-in for the Fit Analytics web widget SDK (com.fitanalytics.webwidget, not served by the
 * registry): FITAWebWidgetHandler, the callbacks of a FITAWebWidget.
 */
package com.fitanalytics.webwidget;

import org.json.JSONObject;

/** Callbacks a FITAWebWidget makes, on the main thread. */
public interface FITAWebWidgetHandler {
    /** The widget container has loaded (after load()); create() may be called. */
    void onWebWidgetReady(FITAWebWidget widget);

    /** The widget has been created (after create()). */
    void onWebWidgetInit(FITAWebWidget widget);

    /** The widget could not load or be created. */
    void onWebWidgetLoadError(FITAWebWidget widget, String description);

    /** The product is known and a size can be recommended for it. */
    void onWebWidgetProductLoad(FITAWebWidget widget, String productId, JSONObject details);

    /** The product is not supported. */
    void onWebWidgetProductLoadError(FITAWebWidget widget, String productId, JSONObject details);

    /** The widget has opened (after open()). */
    void onWebWidgetOpen(FITAWebWidget widget, String productId);

    /** The user closed the widget; size is the recommended one, or null. */
    void onWebWidgetClose(FITAWebWidget widget, String productId, String size, JSONObject details);

    /** The user asked to add size to the cart from inside the widget. */
    void onWebWidgetAddToCart(FITAWebWidget widget, String productId, String size, JSONObject details);

    /** A recommended size for the product (after recommend()). */
    void onWebWidgetRecommend(FITAWebWidget widget, String productId, String size, JSONObject details);
}
