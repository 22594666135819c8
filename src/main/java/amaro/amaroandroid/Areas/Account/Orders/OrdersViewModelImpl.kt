/*
 * Exposes the orders and their load state as LiveData, filled from two sources. On construction it
 * subscribes to the repository's order stream, mapped through OrdersMapper, and to its state
 * stream, and writes both on the main thread into inputs and stateHolder. loadOrders either asks
 * the repository to refresh or calls the services endpoint in a coroutine, and both paths end in
 * the same two holders.
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.data.common.createCoroutineManager
import amaro.amaroandroid.data.order.OrderContract
import amaro.amaroandroid.data.order.OrderState
import amaro.amaroandroid.state.BaseViewModel
import amaro.api.Helpers.AmaroServices
import amaro.api.Model.MyAccount.OrderInfo.Order
import androidx.lifecycle.LiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.withContext

class OrdersViewModelImpl(
    private val repository: OrderContract,
    private val legacy: Boolean
) : BaseViewModel<List<Order>, OrderState>(), OrdersViewModel {

    /**
     * Coroutine manager used only by loadLegacyOrders to run the endpoint call.
     */
    private val scope = createCoroutineManager()

    init {
        // Each subscription is collected in disposables.
        repository.fetchOrders()
            .map(OrdersMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<List<Order>> {
                    override fun accept(list: List<Order>) {
                        inputs.value = list
                    }
                }
            ).addTo(disposables)

        repository.resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Consumer<OrderState> {
                override fun accept(state: OrderState) {
                    stateHolder.value = state
                }
            }).addTo(disposables)
    }

    // * OrdersViewModel

    override val orders: LiveData<List<Order>?>
        get() = inputs

    override fun loadOrders() {
        // When legacy is true, only a refresh is requested, and its results reach the LiveData
        // through the subscriptions made in init.
        if (legacy) {
            repository.refresh()
        } else {
            loadLegacyOrders()
        }
    }

    private fun loadLegacyOrders() {
        scope.launch {
            val response = AmaroServices.getEndpointInterface().orders
            val orders = response?.response?.orders?.toList()

            // OK needs both code "0" and a non-null list. For example, code "0" with null orders
            // gives UNKNOWN.
            val state = if (response?.code == "0" && orders != null) OrderState.OK else OrderState.UNKNOWN

            withContext(scope.dispatcher) {
                // Orders are replaced only on OK, so a failed load keeps the previously shown
                // list.
                if (state == OrderState.OK) {
                    inputs.value = orders
                }
                stateHolder.value = state
            }
        }
    }
}
