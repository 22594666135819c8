/*
 * Contract for routing from an order detail activity.
 */
package amaro.amaroandroid.Areas.Account.Orders

interface OrderDetailRouter {
    fun route(activity: OrderDetailActivity)
}
