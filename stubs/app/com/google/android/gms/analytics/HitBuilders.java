/*
 * Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics-impl, not served by
 * the registry): HitBuilders. build() gives the hit as a map of Measurement Protocol parameters.
 */
package com.google.android.gms.analytics;

import android.net.Uri;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builders for the hits that Tracker.send takes. */
public class HitBuilders {

    /** The parameters every hit type shares, with the enhanced-ecommerce data. */
    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> params = new HashMap<>();
        private final List<Product> products = new ArrayList<>();
        private final Map<String, List<Product>> impressions = new LinkedHashMap<>();
        private ProductAction productAction;

        protected HitBuilder() {
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        protected T setHitType(String hitType) {
            params.put("&t", hitType);
            return self();
        }

        /** Reads the utm_* campaign parameters (and gclid) of a URL such as a deep link; other text adds nothing. */
        public T setCampaignParamsFromUrl(String url) {
            if (url == null) {
                return self();
            }
            Uri uri = Uri.parse(url);
            if (!uri.isHierarchical()) {
                return self();
            }
            putQuery(uri, "utm_source", "&cs");
            putQuery(uri, "utm_medium", "&cm");
            putQuery(uri, "utm_campaign", "&cn");
            putQuery(uri, "utm_term", "&ck");
            putQuery(uri, "utm_content", "&cc");
            putQuery(uri, "gclid", "&gclid");
            return self();
        }

        private void putQuery(Uri uri, String name, String key) {
            String value = uri.getQueryParameter(name);
            if (value != null) {
                params.put(key, value);
            }
        }

        /** Starts a new session with this hit. */
        public T setNewSession() {
            params.put("&sc", "start");
            return self();
        }

        public T addProduct(Product product) {
            if (product != null) {
                products.add(product);
            }
            return self();
        }

        /** Adds a product seen in the list named impressionList. */
        public T addImpression(Product product, String impressionList) {
            if (product != null) {
                String list = impressionList == null ? "" : impressionList;
                List<Product> listProducts = impressions.get(list);
                if (listProducts == null) {
                    listProducts = new ArrayList<>();
                    impressions.put(list, listProducts);
                }
                listProducts.add(product);
            }
            return self();
        }

        public T setProductAction(ProductAction action) {
            this.productAction = action;
            return self();
        }

        /** The hit: its parameters, then products "&amp;prN…", impressions "&amp;ilN…" and the action "&amp;pa…". */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>(params);
            int productIndex = 1;
            for (Product product : products) {
                hit.putAll(product.build("&pr" + productIndex));
                productIndex++;
            }
            int listIndex = 1;
            for (Map.Entry<String, List<Product>> list : impressions.entrySet()) {
                String prefix = "&il" + listIndex;
                hit.put(prefix + "nm", list.getKey());
                int impressionIndex = 1;
                for (Product product : list.getValue()) {
                    hit.putAll(product.build(prefix + "pi" + impressionIndex));
                    impressionIndex++;
                }
                listIndex++;
            }
            if (productAction != null) {
                hit.putAll(productAction.build());
            }
            return hit;
        }
    }

    /** A screen view: the screen is the tracker's screen name. */
    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            setHitType("screenview");
        }
    }

    /** An event: category, action, label and value. */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        private final Map<String, String> event = new HashMap<>();

        public EventBuilder() {
            setHitType("event");
        }

        public EventBuilder setCategory(String category) {
            event.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            event.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            event.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            event.put("&ev", Long.toString(value));
            return this;
        }

        @Override
        public Map<String, String> build() {
            Map<String, String> hit = super.build();
            hit.putAll(event);
            return hit;
        }
    }
}
