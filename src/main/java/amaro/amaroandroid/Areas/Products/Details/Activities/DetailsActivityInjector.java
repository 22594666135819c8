/*
 * Copies each collaborator of ProductDetailsActivity straight into the matching package-visible
 * field of the given instance, with one static setter per dependency, so the activity needs no
 * constructor arguments. Each setter overwrites whatever the field held, and the injector keeps no
 * state of its own.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.Areas.Products.recommedation.ProductRecommendationManager;
import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.Products.ProductHybrisConverter;

public final class DetailsActivityInjector {
    public static void injectCartService(ProductDetailsActivity instance, CartContract cartService) {
        instance.cartService = cartService;
    }

    public static void injectTracker(ProductDetailsActivity instance, ProductHybrisConverter tracker) {
        instance.tracker = tracker;
    }

    public static void injectRecommendationManager(ProductDetailsActivity instance, ProductRecommendationManager recommendationManager) {
        instance.recommendationManager = recommendationManager;
    }

    public static void injectPresenter(ProductDetailsActivity instance, ProductWishlistViewModel presenter) {
        instance.presenter = presenter;
    }
}
