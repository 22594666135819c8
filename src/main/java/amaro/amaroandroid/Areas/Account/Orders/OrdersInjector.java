/*
 * Static setters that assign the analytics and view model fields of OrdersActivity directly.
 * OrdersComponent calls them after the cart presenter is injected.
 */
package amaro.amaroandroid.Areas.Account.Orders;

public final class OrdersInjector {

    public static void injectAnalytics(OrdersActivity instance, OrdersAnalytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectViewModel(OrdersActivity instance, OrdersViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
