/*
 * Provides observable lists of payment methods and installment options, together with the
 * PaymentMethodsLoadStatus result streams inherited from ResultStreams.
 */
package amaro.amaroandroid.data.payment2

import amaro.amaroandroid.data.common.ResultStreams

interface PaymentDataSource : ResultStreams<PaymentMethodsLoadStatus> {
    fun observePaymentMethods(): io.reactivex.Observable<List<PaymentMethod2>>
    fun observeInstallmentOptions(): io.reactivex.Observable<List<InstallmentOption>>

    fun refresh()
}
