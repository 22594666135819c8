/*
 * Loads the current cart's payment methods and then its installment options from the remote, each
 * through userCall with the user and token sources. The payment methods are mapped into the
 * inherited stateSubject and the installment options into a separate BehaviorSubject, and both
 * subjects are exposed to observers as they are. toLoadStatus turns response statuses into
 * PaymentMethodsLoadStatus values, and toLoadStatusError covers connection and authorization
 * failures. The installment request runs only after the payment method request, and is skipped
 * when that request yields an empty list.
 */
package amaro.amaroandroid.data.payment2

import amaro.amaroandroid.data.BaseRepository
import amaro.amaroandroid.data.cart.CartPrefDataSource
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.common.completeWithValue
import amaro.amaroandroid.data.login.UserPrefDataSource
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.data.userCall
import amaro.amaroandroid.hybris.payment.InstallmentOptionsResponse
import amaro.amaroandroid.hybris.payment.PaymentMethodRemote
import amaro.amaroandroid.hybris.payment.PaymentMethodResponse
import amaro.amaroandroid.hybris.response.OAuthResponse
import amaro.amaroandroid.hybris.response.Status
import io.reactivex.subjects.BehaviorSubject

class PaymentMethodRepositoryImpl(
        private val coroutineManager: CoroutineManager,
        private val remote: PaymentMethodRemote,
        private val cartPrefDataSource: CartPrefDataSource,
        private val userPrefDataSource: UserPrefDataSource,
        private val tokenDataSource: TokenDataSource,
        loadingStatusManager: LoadingStatus<PaymentMethodsLoadStatus>
) : BaseRepository<List<PaymentMethod2>, PaymentMethodsLoadStatus>(loadingStatusManager), PaymentDataSource {

    /**
     * Holds installment options despite its name; as a BehaviorSubject it replays the latest list
     * to each new subscriber.
     */
    private val paymentMethodsSubject = BehaviorSubject.create<List<InstallmentOption>>()

    override fun refresh() {
        coroutineManager.launch {
            // If userCall returns null, the launch ends here and no installment request is made.
            val response = userCall(
                    userPrefDataSource,
                    tokenDataSource,
                    { toLoadStatus(it.status) },
                    { it.toPaymentMethodList() },
                    stateSubject, false
            ) { email, client, authorization ->
                val cartId = cartPrefDataSource.getCartId()
                                ?: return@userCall OAuthResponse<PaymentMethodResponse>(status = Status.UNKNOWN)
                // When no cart id is stored, the lambda returns an UNKNOWN status response
                // instead, which toLoadStatus maps to LOAD_PAYMENT_METHODS_UNKNOWN.
                remote.getPaymentMethods(client, authorization, cartId, email)
            } ?: return@launch

            // Reads back the list from stateSubject, which userCall was given to publish into; if
            // the value is still null, the empty-list check fails and installments are still
            // requested.
            val paymentMethodList = stateSubject.value

            // No payment methods: skip loading the installment options
            if(paymentMethodList != null && paymentMethodList.isEmpty()) {
                // Marks loading as finished with the OK status directly, because the early return
                // below skips the installment request.
                loadingStatusManager.completeWithValue<PaymentMethodsLoadStatus>(PaymentMethodsLoadStatus.LOAD_PAYMENT_METHODS_OK)
                return@launch
            }

            // Same flow as the first request, but it maps to installment options, publishes into
            // paymentMethodsSubject and passes true instead of false as the last argument.
            userCall(
                    userPrefDataSource,
                    tokenDataSource,
                    { toLoadStatus(it.status) },
                    { it.toInstallmentOptionList() },
                    paymentMethodsSubject, true
            ) { email, client, authorization ->
                val cartId = cartPrefDataSource.getCartId()
                        ?: return@userCall OAuthResponse<InstallmentOptionsResponse>(status = Status.UNKNOWN)
                remote.getInstallmentOptions(client, authorization, cartId, email)
            }
        }
    }

    /**
     * Returns null for every status other than these four, leaving the fallback to toLoadStatus.
     */
    private fun toLoadStatusError(status: Status): PaymentMethodsLoadStatus? = when (status) {
        Status.NO_CONNECTION, Status.TIMEOUT, Status.NO_INTERNET -> PaymentMethodsLoadStatus.NO_CONNECTION
        Status.UNAUTHORIZED -> PaymentMethodsLoadStatus.UNAUTHORIZED
        else -> null
    }

    override fun observeInstallmentOptions(): BehaviorSubject<List<InstallmentOption>> = paymentMethodsSubject

    /**
     * Example: TIMEOUT is neither OK nor UNKNOWN, so toLoadStatusError gives NO_CONNECTION; a
     * status it does not map falls back to LOAD_PAYMENT_METHODS_UNKNOWN.
     */
    private fun toLoadStatus(status: Status): PaymentMethodsLoadStatus = when(status) {
        Status.OK -> PaymentMethodsLoadStatus.LOAD_PAYMENT_METHODS_OK
        Status.UNKNOWN -> PaymentMethodsLoadStatus.LOAD_PAYMENT_METHODS_UNKNOWN
        else -> toLoadStatusError(status) ?: PaymentMethodsLoadStatus.LOAD_PAYMENT_METHODS_UNKNOWN
    }

    /**
     * Payment methods come from the base repository's stateSubject, which the first request in
     * refresh fills.
     */
    override fun observePaymentMethods(): BehaviorSubject<List<PaymentMethod2>> = stateSubject
}
