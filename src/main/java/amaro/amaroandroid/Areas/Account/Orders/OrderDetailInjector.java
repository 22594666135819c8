/*
 * Static setters that assign the analytics and view model fields of OrderDetailActivity directly.
 * OrderDetailComponent calls them after the cart presenter is injected.
 */
package amaro.amaroandroid.Areas.Account.Orders;

public final class OrderDetailInjector {

    public static void injectAnalytics(OrderDetailActivity instance, OrderDetailAnalytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectViewModel(OrderDetailActivity instance, OrderDetailViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
