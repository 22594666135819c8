/*
 * Loads a user's orders and a single order's detail from the remote source and exposes them as Rx
 * streams. refresh and selectOrder each launch a coroutine that hands userCall the stored user and
 * token sources, a status mapper, a response converter and the target subject. They also pass a
 * lambda that makes the remote call with the email and tokens. fetchOrders and fetchOrderDetail
 * only return those subjects, so callers subscribe there and trigger loads separately. A
 * BehaviorSubject replays its latest item to late subscribers.
 */
package amaro.amaroandroid.data.order

import amaro.amaroandroid.data.BaseRepository
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.login.UserPrefDataSource
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.data.userCall
import amaro.amaroandroid.hybris.common.OrderDetailResponse
import amaro.amaroandroid.hybris.order.Order
import amaro.amaroandroid.hybris.order.OrderRemote
import amaro.amaroandroid.hybris.response.Status
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class OrderRepositoryImpl(
    private val remote: OrderRemote,
    private val userPrefDataSource: UserPrefDataSource,
    private val tokenPrefDataSource: TokenDataSource,
    loadingStatusManager: LoadingStatus<OrderState>,
    private val coroutineManager: CoroutineManager
) : BaseRepository<List<Order2>, OrderState>(loadingStatusManager), OrderContract {

    /**
     * Created empty, so fetchOrderDetail subscribers receive nothing until a selectOrder call
     * emits into it.
     */
    private val orderDetailSubject: BehaviorSubject<OrderDetail> = BehaviorSubject.create()

    /**
     * Collapses remote statuses into the smaller OrderState set: NO_INTERNET becomes
     * NO_CONNECTION, and FORBIDDEN becomes UNKNOWN. The when has no else branch, so a new Status
     * value fails compilation until it is mapped here.
     */
    private fun Status.toOrderState(): OrderState =
        when (this) {
            Status.OK -> OrderState.OK
            Status.TIMEOUT -> OrderState.TIMEOUT
            Status.NO_CONNECTION, Status.NO_INTERNET -> OrderState.NO_CONNECTION
            Status.UNAUTHORIZED -> OrderState.UNAUTHORIZED
            Status.FORBIDDEN,
            Status.BAD_REQUEST,
            Status.UNKNOWN -> OrderState.UNKNOWN
        }

    override fun fetchOrders(): Observable<List<Order2>> {
        return stateSubject
    }

    override fun selectOrder(orderId: String) {
        coroutineManager.launch {
            userCall(
                userPrefDataSource,
                tokenPrefDataSource,
                {it.status.toOrderState()},
                { it.toOrderDetail() },
                orderDetailSubject
            ) { userEmail, access, refresh ->
                remote.getOrderDetail(userEmail, access, refresh, orderId)
            }
        }
    }

    override fun refresh() {
        coroutineManager.launch {
            userCall(
                userPrefDataSource,
                tokenPrefDataSource,
                {it.status.toOrderState()},
                { it.toOrders() },
                stateSubject
            ) { userEmail, access, refresh ->
                remote.getOrders(userEmail, access, refresh)
            }
        }
    }

    override fun fetchOrderDetail(): Observable<OrderDetail> {
        return orderDetailSubject
    }

}
