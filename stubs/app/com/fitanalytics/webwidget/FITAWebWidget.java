/*
 * Stand-in for the Fit Analytics web widget SDK (com.fitanalytics.webwidget, not served by the
 * registry): FITAWebWidget, the size-advice widget. The real one runs the Fit Analytics web page in
 * the given WebView; this one loads nothing (no network) and answers the handler itself, from the
 * options it was created with: a product with manufactured sizes loads, and the recommended size is
 * its first size in stock. Callbacks come later on the main thread, as the real ones do.
 */
package com.fitanalytics.webwidget;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Drives one widget: load, then create, then open or recommend; close removes it. */
public class FITAWebWidget {
    private final FITAWebWidgetHandler handler;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private boolean loading;
    private boolean ready;
    private boolean created;
    private String productSerial;
    private WidgetOptions options = new WidgetOptions();

    /** webView is where the real widget's page would run; nothing is loaded into it here. */
    public FITAWebWidget(WebView webView, FITAWebWidgetHandler handler) {
        this.handler = handler;
    }

    /** (Re)loads the widget container, which drops any created widget; false while a load is under way. */
    public boolean load() {
        if (loading) {
            return false;
        }
        loading = true;
        ready = false;
        created = false;
        mainThread.post(() -> {
            loading = false;
            ready = true;
            handler.onWebWidgetReady(this);
        });
        return true;
    }

    /** Creates the widget for productSerial (null: no product yet); it then loads the product. */
    public void create(final String productSerial, final WidgetOptions options) {
        mainThread.post(() -> {
            if (!ready) {
                handler.onWebWidgetLoadError(this, "widget container not loaded");
                return;
            }
            this.options = options != null ? options : new WidgetOptions();
            this.productSerial = productSerial;
            created = true;
            handler.onWebWidgetInit(this);
            if (productSerial != null) {
                loadProduct(productSerial);
            }
        });
    }

    private void loadProduct(String serial) {
        if (options.manufacturedSizes.isEmpty()) {
            handler.onWebWidgetProductLoadError(this, serial, details(serial, null));
        } else {
            handler.onWebWidgetProductLoad(this, serial, details(serial, null));
        }
    }

    /** Shows the widget, for productSerial or, when null, the product it was created with. */
    public void open(final String productSerial) {
        mainThread.post(() -> {
            if (!created) {
                return;
            }
            if (productSerial != null) {
                this.productSerial = productSerial;
            }
            handler.onWebWidgetOpen(this, this.productSerial);
        });
    }

    /**
     * Asks for a size for productSerial (null: the current product): the first manufactured size
     * in stock. Nothing is reported when no size is in stock or recommendations are turned off.
     */
    public void recommend(final String productSerial) {
        mainThread.post(() -> {
            if (!created || !options.recommendEnabled) {
                return;
            }
            String serial = productSerial != null ? productSerial : this.productSerial;
            for (ManufacturedSize size : options.manufacturedSizes) {
                if (size.available) {
                    handler.onWebWidgetRecommend(this, serial, size.size, details(serial, size.size));
                    return;
                }
            }
        });
    }

    /** Removes the widget; load and create bring it back. */
    public void close() {
        created = false;
    }

    private JSONObject details(String serial, String size) {
        JSONObject details = new JSONObject();
        try {
            details.put("productSerial", serial);
            if (size != null) {
                details.put("size", size);
            }
            JSONArray sizes = new JSONArray();
            for (ManufacturedSize manufactured : options.manufacturedSizes) {
                sizes.put(new JSONObject().put(manufactured.size, manufactured.available));
            }
            details.put("manufacturedSizes", sizes);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return details;
    }
}
