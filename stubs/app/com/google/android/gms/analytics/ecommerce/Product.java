/*
 * Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics-impl, not served by
 * the registry): ecommerce.Product, a product of an enhanced-ecommerce hit (see HitBuilders).
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/** Product fields; the builder writes them under its "&amp;prN" or "&amp;ilNpiM" prefix. */
public class Product {
    private final Map<String, String> fields = new HashMap<>();

    public Product setId(String id) {
        return put("id", id);
    }

    public Product setName(String name) {
        return put("nm", name);
    }

    public Product setCategory(String category) {
        return put("ca", category);
    }

    public Product setVariant(String variant) {
        return put("va", variant);
    }

    public Product setPrice(double price) {
        return put("pr", Double.toString(price));
    }

    public Product setQuantity(int quantity) {
        return put("qt", Integer.toString(quantity));
    }

    /** Product-scoped custom dimension number index. */
    public Product setCustomDimension(int index, String value) {
        return put("cd" + index, value);
    }

    private Product put(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
        return this;
    }

    /** The fields under prefix, e.g. "&amp;pr1id". */
    public Map<String, String> build(String prefix) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            out.put(prefix + field.getKey(), field.getValue());
        }
        return out;
    }
}
