package amaro.amaroandroid.data.order

import amaro.amaroandroid.data.common.ResultStreams
import j.a.e_2

interface OrderContract : ResultStreams<OrderState> {
    /**
     * Both fetch methods return their results as e_2 of the mapped domain models rather than raw
     * responses.
     */
    fun fetchOrders(): e_2<List<OrderSummary>>
    fun selectOrder(code: String)
    fun refresh()
    fun fetchOrderDetail(): e_2<OrderDetail>
}
