/*
 * Sends product analytics events through AnalyticsTracker. The color methods build a fresh
 * ProductSelected, copying style, name, category and price and setting the color fields from the
 * arguments, so the passed product is left untouched. trackImpression sends the product as given.
 */
package amaro.amaroandroid.Areas.ProductView;

import amaro.amaroandroid.Utils.analytics.AnalyticsTracker;
import amaro.api.Model.Product.ProductSelected;

/**
 * Product Tracker
 * <p>
 * This is only a wrapper for our AnalyticsTracker
 */

public class ProductTracker {

    public void trackAddToCart(ProductSelected product, String color, String color_code) {
        ProductSelected productcpy = new ProductSelected();
        productcpy.setStyle(product.getStyle());
        productcpy.setName(product.getName());
        productcpy.setCategory(product.getCategory());
        productcpy.setColor_slug(color);
        // color is used as the slug and, upper-cased, as the display color. A null color throws
        // here, before anything is sent.
        productcpy.setColor(color.toUpperCase());
        productcpy.setCode_color(color_code);
        productcpy.setActual_price(product.getActual_price());
        AnalyticsTracker.sendProductAction(productcpy, "add");
    }

    public void trackImpressionWithColor(ProductSelected product, String color, String color_code) {
        ProductSelected productcpy = new ProductSelected();
        productcpy.setStyle(product.getStyle());
        productcpy.setName(product.getName());
        productcpy.setCategory(product.getCategory());
        productcpy.setColor_slug(color);
        productcpy.setColor(color.toUpperCase());
        productcpy.setCode_color(color_code);
        productcpy.setActual_price(product.getActual_price());
        // Sends the impressions first and then an "Impressions" action. trackImpression sends the
        // same two in the opposite order.
        AnalyticsTracker.sendProductImpressions(productcpy);
        AnalyticsTracker.sendProductAction(productcpy, "Impressions");
    }

    public void trackImpression(ProductSelected product, String ownerName) {
        // A null product sends nothing.
        if (product == null) return;
        AnalyticsTracker.sendProductAction(product, "Impressions");
        AnalyticsTracker.sendProductImpressions(product);
    }

}
