package amaro.amaroandroid.data.payment2

import amaro.amaroandroid.data.common.ResultStreams

/**
 * Load status comes through ResultStreams, separate from these data streams.
 */
interface PaymentDataSource : ResultStreams<PaymentMethodsLoadStatus> {
    fun observePaymentMethods(): j.a.e_2<List<PaymentMethod2>>
    fun observeInstallmentOptions(): j.a.e_2<List<InstallmentOption>>

    fun refresh()
}
