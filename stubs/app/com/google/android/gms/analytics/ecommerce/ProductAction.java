/*
 * Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics-impl, not served by
 * the registry): ecommerce.ProductAction, the action of an enhanced-ecommerce hit (see HitBuilders).
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/** What happened to the hit's products ("detail", "click", "add", "purchase", ...) and the transaction. */
public class ProductAction {
    private final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        fields.put("&pa", action);
    }

    /** The list the products were in, e.g. a catalogue name. */
    public ProductAction setProductActionList(String list) {
        return put("&pal", list);
    }

    public ProductAction setTransactionId(String transactionId) {
        return put("&ti", transactionId);
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        return put("&ta", affiliation);
    }

    public ProductAction setTransactionRevenue(double revenue) {
        return put("&tr", Double.toString(revenue));
    }

    public ProductAction setTransactionTax(double tax) {
        return put("&tt", Double.toString(tax));
    }

    private ProductAction put(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
        return this;
    }

    /** The action's parameters as they go into the hit. */
    public Map<String, String> build() {
        return new HashMap<>(fields);
    }
}
