/*
 * Return-flow state: either nothing chosen, or an order paired with a return type.
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.Areas.selfservicereturn.model.ReturnType
import amaro.amaroandroid.data.order.OrderDetail

sealed class OrderState {
    object Idle : OrderState()
    /**
     * returnType is nullable, but the view model shown always passes a value.
     */
    class Ready(val order: OrderDetail, val returnType: ReturnType?) : OrderState()
}
