/*
 * Contract for the checkout payment screen's view model: it reports load status through
 * StateSource and exposes the payment methods, installment options and current selections as
 * LiveData. It also takes the user's actions, such as picking a method or installment, retrying a
 * load and adding a card.
 */
package amaro.amaroandroid.Areas.checkout.payment

import androidx.lifecycle.LiveData
import amaro.amaroandroid.data.payment.NewCreditCardRequest
import amaro.amaroandroid.data.payment2.InstallmentOption
import amaro.amaroandroid.data.payment2.PaymentMethodsLoadStatus
import amaro.amaroandroid.state.StateSource

/**
 * Exposes:
 *
 * - Payment methods and installment options for view consumption.
 * - View output events set by the user (View input)
 *
 */

interface PaymentMethodsViewModel : StateSource<PaymentMethodsLoadStatus> {

    val selectedInstallment: LiveData<InstallmentOption>

    val installmentOptions: LiveData<List<InstallmentOption>>

    val selectedPaymentMethod: LiveData<PaymentMethod>

    fun selectPaymentMethod(paymentMethod: PaymentMethod)

    fun clearSelectedPaymentMethod()

    fun refreshPaymentMethods()

    fun onRetry()

    fun isCreditCardListEmpty(): Boolean

    fun addCreditCard(newCreditCardRequest: NewCreditCardRequest)

    fun selectInstallment(installmentOptionSelected: InstallmentOption)

    /**
     * The list of methods paired with a flag; in PaymentMethodsViewModelImpl the flag is true when
     * no saved credit cards were loaded.
     */
    val paymentMethodsState: LiveData<Pair<List<PaymentMethod>, Boolean>>
}
