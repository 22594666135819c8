/*
 * Order data source contract: streams of the order list and one order's detail, order selection
 * and refresh, plus OrderState result streams.
 */
package amaro.amaroandroid.data.order

import amaro.amaroandroid.data.common.ResultStreams
import io.reactivex.Observable

interface OrderContract : ResultStreams<OrderState> {
    fun fetchOrders(): Observable<List<Order2>>
    fun selectOrder(code: String)
    fun refresh()
    fun fetchOrderDetail(): Observable<OrderDetail>
}
