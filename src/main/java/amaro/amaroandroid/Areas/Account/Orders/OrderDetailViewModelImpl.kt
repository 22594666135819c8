/*
 * Holds one order's details and works out how it can be returned. On creation it subscribes to
 * three repository streams (order details, loading flag, result status) and delivers each on the
 * main thread. loadOrder only asks the repository to select an order, and the detail then arrives
 * through the detail stream. Every return action reads the order last delivered and does nothing
 * until one exists.
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.Areas.selfservicereturn.model.ReturnType
import amaro.amaroandroid.data.order.OrderContract
import amaro.amaroandroid.data.order.OrderDetail
import amaro.amaroandroid.data.order.OrderState as OrderStatus
import amaro.amaroandroid.state.BaseViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class OrderDetailViewModelImpl(
    private val repository: OrderContract
) : BaseViewModel<OrderDetail, OrderStatus>(), OrderDetailViewModel {
    private val returnStateData = MutableLiveData<OrderState?>()
    init {

        // Every subscription is added to disposables so it can be disposed along with the view
        // model.
        repository.fetchOrderDetail().observeOn(AndroidSchedulers.mainThread()).subscribe { order ->
            inputs.value = order
        }.addTo(disposables)

        repository.loadingStream.observeOn(AndroidSchedulers.mainThread()).subscribe {
            stateHolder.isLoading = it
        }.addTo(disposables)

        repository.resultStream.observeOn(AndroidSchedulers.mainThread()).subscribe {
            stateHolder.value = it
        }.addTo(disposables)
    }

    /**
     * Returns PHYSICAL when every returnable item is a physical sale. Items that are not
     * returnable are ignored, so an order whose only returnable items are physical sales gives
     * PHYSICAL. Because all() is true on an empty list, an order with no returnable items also
     * gives PHYSICAL.
     */
    private fun resolveReturnType(order: OrderDetail): ReturnType {
        val returnable = order.items.filter { it.isReturnable }
        return when {
            returnable.all { it.isPhysicalSale } -> ReturnType.PHYSICAL
            else -> ReturnType.ONLINE
        }
    }

    override fun loadOrder(orderId: String) {
        repository.selectOrder(orderId)
    }

    override fun requestReturn() {
        val order = inputs.value ?: return
        // For mixed types the state becomes Idle, which carries no type. The select methods below
        // then set Ready with an explicit type.
        if (order.hasMixedReturnableTypes) {
            returnStateData.value = OrderState.Idle
            return
        }

        val returnType = resolveReturnType(order)
        returnStateData.value = OrderState.Ready(order, returnType)
    }

    override fun selectOnlineReturn() {
        val order = inputs.value ?: return
        returnStateData.value = OrderState.Ready(order, ReturnType.ONLINE)
    }

    override fun selectPhysicalReturn() {
        val order = inputs.value ?: return
        returnStateData.value = OrderState.Ready(order, ReturnType.PHYSICAL)
    }

    override val orderDetail: LiveData<OrderDetail?>
        get() = inputs
    override val returnState: LiveData<OrderState?>
        get() = returnStateData
}
