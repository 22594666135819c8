/*
 * Builds the checkout payment state from repository streams: a PaymentMethod list plus a flag that
 * is true when no saved cards exist. Method lists that contain a credit card type are held until a
 * card list arrives, and zip pairs the two and publishes them. Any other list is mapped and
 * published at once. Publishing writes inputs and then auto-selects a method if none is selected.
 * The loading flags of both repositories are ORed together. The feature toggle is set on publish
 * and cleared on retry, and it gates the skip check in refreshPaymentMethods.
 */
package amaro.amaroandroid.Areas.checkout.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import amaro.amaroandroid.common.FeatureToggle
import amaro.amaroandroid.data.cards.CardResultCode
import amaro.amaroandroid.data.cards.CardsRepository
import amaro.amaroandroid.data.cards.CreditCard2
import amaro.amaroandroid.data.cart.CartView
import amaro.amaroandroid.data.payment.NewCreditCardRequest
import amaro.amaroandroid.data.payment2.InstallmentOption
import amaro.amaroandroid.data.payment2.PaymentDataSource
import amaro.amaroandroid.data.payment2.PaymentMethodsLoadStatus
import amaro.amaroandroid.data.payment2.PaymentType
import amaro.amaroandroid.state.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

class PaymentMethodsViewModelImpl(
    private val paymentMethodRepository: PaymentDataSource,
    private val cardsRepository: CardsRepository,
    private val paymentMethodConverter: PaymentMethodFactory,
    private val cartRepository: CartView,
    private val flagCacheManager: FeatureToggle
) : BaseViewModel<Pair<List<PaymentMethod>, Boolean>, PaymentMethodsLoadStatus>(),
    PaymentMethodsViewModel {

    /**
     * Receives only method lists that include a credit card type, and each one waits in the zip
     * for a card list.
     */
    private val paymentMethodsSubject =
        BehaviorSubject.create<List<amaro.amaroandroid.data.payment2.PaymentMethod2>>()
    private val creditCardsSubject = BehaviorSubject.create<List<CreditCard2>>()

    override val installmentOptions: MutableLiveData<List<InstallmentOption>> = MutableLiveData()

    override val selectedInstallment: MutableLiveData<InstallmentOption> = MutableLiveData()

    override val selectedPaymentMethod: MutableLiveData<PaymentMethod> = MutableLiveData()

    /**
     * Lists without a card type are published directly with the flag false; lists with one wait
     * for the zip to publish them after cards load.
     */
    private fun handlePaymentMethods(paymentMethods: List<amaro.amaroandroid.data.payment2.PaymentMethod2>) {
        val hasCardsPaymentMethod = paymentMethods.any { it.type == PaymentType.CREDIT_CARD }

        if (hasCardsPaymentMethod) {
            cardsRepository.loadCards()
        } else {
            val models = paymentMethodConverter.mapDataModels(paymentMethods) to false
            publishState(models)
        }
    }

    /**
     * Moves the selected flag in the current list and records the method; when inputs has no
     * value, inputs stays null.
     */
    override fun selectPaymentMethod(paymentMethodSelected: PaymentMethod) {
        updateState(
            inputs.value?.let { inputsValue ->
                inputsValue.first.setSelected(paymentMethodSelected) to inputsValue.second
            },
            paymentMethodSelected
        )
    }

    override fun refreshPaymentMethods() {

        // Already selected. Avoids repeatedly loading the same installments.
        if (isDefaultInstallmentSelected()) return

        // A free cart skips the repository and offers only the store credits option.
        if (cartRepository.cart?.isFree == true) {
            showLoadingWithState(paymentMethodConverter.buildStoreCreditsOption() to false)
            return
        }

        // Results come back through the streams subscribed in init.
        paymentMethodRepository.refresh()
    }

    override fun clearSelectedPaymentMethod() {
        updateState(
            inputs.value?.let { inputsValue ->
                inputsValue.first.resetSelected() to inputsValue.second
            },
            null
        )
    }

    /**
     * Clearing the toggle makes the installment skip check fail, so the refresh reaches the
     * repository unless the cart is free.
     */
    override fun onRetry() {
        flagCacheManager.enabled = false

        refreshPaymentMethods()
    }

    /**
     * Reads the flag in state, which is true when no cards were loaded; a null state gives false.
     */
    override fun isCreditCardListEmpty(): Boolean = inputs.value?.second == true

    override fun addCreditCard(newCreditCardRequest: NewCreditCardRequest) {
        val newPaymentMethod = newCreditCardRequest.toPaymentMethod()

        // Puts the new card at the front of the list before selecting it, so selectPaymentMethod
        // can find it there.
        if (value != null) inputs.value = withSelectedPaymentMethod(
            inputs.value,
            newPaymentMethod
        )
        selectPaymentMethod(newPaymentMethod)

        // Picks the option whose installment count matches the request, e.g. a request for 3
        // selects the option with installments == 3. With no match it takes the first option, and
        // with no options it sets null.
        installmentOptions.value?.firstOrNull { it.installments == newCreditCardRequest.installments }
            ?.let {
                selectInstallment(it)
            } ?: selectFirstInstallment()
    }

    override val paymentMethodsState: LiveData<Pair<List<PaymentMethod>, Boolean>>
        get() = inputs

    override fun selectInstallment(installmentOptionSelected: InstallmentOption) {
        selectedInstallment.value = installmentOptionSelected
    }

    init {
        // Shows loading while either repository reports loading.
        Observable.combineLatest(
            cardsRepository.loadingStream,
            paymentMethodRepository.loadingStream,
            LoadingCombiner
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                stateHolder.isLoading = it
            }
            .addTo(disposables)

        paymentMethodRepository.resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { paymentMethodsLoadStatus ->
                stateHolder.value = paymentMethodsLoadStatus
            }
            .addTo(disposables)

        // Only UNAUTHORIZED changes the status; other codes map to null and are ignored.
        cardsRepository.resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resultCode ->
                resultCode?.toPaymentStatus()?.let { stateHolder.value = it }
            }
            .addTo(disposables)

        paymentMethodRepository.observePaymentMethods()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { paymentMethods ->
                if (paymentMethods.any { it.type == PaymentType.CREDIT_CARD }) {
                    // Held for the zip while handlePaymentMethods asks for cards.
                    paymentMethodsSubject.onNext(paymentMethods)
                }

                handlePaymentMethods(paymentMethods)
            }
            .addTo(disposables)

        paymentMethodRepository.observeInstallmentOptions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { installmentOptionsValue ->
                installmentOptions.value = installmentOptionsValue

                // Keeps the current installment while it is still offered.
                if (selectedInstallment.value != null &&
                    installmentOptions.value?.any { selectedInstallment.value == it } != false
                ) return@subscribe


                // Runs when nothing was selected or the old choice is no longer offered; an empty
                // list sets null.
                selectedInstallment.value = installmentOptionsValue?.firstOrNull()
            }
            .addTo(disposables)

        cardsRepository.getCards()
            .subscribe {
                creditCardsSubject.onNext(it)
            }
            .addTo(disposables)

        // Combines payment methods and credit cards into one output state.
        Observable.zip(
            paymentMethodsSubject,
            creditCardsSubject,
            BiFunction { paymentMethodsFromData: List<amaro.amaroandroid.data.payment2.PaymentMethod2>, creditCards: List<CreditCard2> ->
                val paymentMethods2 = mutableListOf<PaymentMethod>()
                // Zip pairs the nth method list with the nth card list. Saved cards come first, so
                // two cards and three methods give five entries with the cards at indices 0 and 1.
                paymentMethods2.addAll(paymentMethodConverter.mapCreditCards(creditCards))
                paymentMethods2.addAll(paymentMethodConverter.mapDataModels(paymentMethodsFromData))

                paymentMethods2 to creditCards.isEmpty()
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                publishState(state)
            }
            .addTo(disposables)
    }

    /**
     * Writes the state and then selects a method. An existing selection is kept and re-marked in
     * the new list. Otherwise, when cards exist (flag false), the first isCardPayable entry is
     * chosen; with no cards nothing is selected.
     */
    private fun publishState(
        state: Pair<List<PaymentMethod>, Boolean>
    ) {
        showLoadingWithState(state)

        val newPaymentMethodSelected =
            selectedPaymentMethod.value ?: if (!state.second) state.first.firstOrNull { it.isCardPayable }
            else null
        newPaymentMethodSelected?.let { selectPaymentMethod(it) }
    }

    /**
     * Only a new credit card alters the state. A null state becomes a one-item list with the flag
     * false, and any other method returns the state as given.
     */
    private fun withSelectedPaymentMethod(
        state: Pair<List<PaymentMethod>, Boolean>?,
        paymentMethod: PaymentMethod?
    ): Pair<List<PaymentMethod>, Boolean>? {
        return if (paymentMethod != null && paymentMethod.isNewCreditCard) {

            state?.run {

                val paymentMethods = first.toMutableList()

                // Adds new credit card
                val hasCreditCard = paymentMethods.any { it.isCreditCard }
                // If the list has no credit card entry, the list is returned without the new card.
                if (hasCreditCard) {

                    // Removes eventually previously added credit card.
                    val newCreditCard = paymentMethods.firstOrNull()
                    // Replaces an earlier new card at index 0, so at most one new card sits at the
                    // front.
                    if (newCreditCard?.isNewCreditCard == true) paymentMethods.remove(newCreditCard)

                    paymentMethods.add(index = 0, element = paymentMethod)
                }

                paymentMethods to second
            } ?: listOf(paymentMethod) to false
        } else state
    }

    /**
     * True when the toggle is on and the cart total equals the first option's value, e.g. a total
     * of 100 and a first option of 100. If the cart and the options are both absent, null equals
     * null and the check passes too.
     */
    private fun isDefaultInstallmentSelected() =
        flagCacheManager.enabled && (
                cartRepository.cart?.total == installmentOptions.value?.firstOrNull()?.value
                )

    private fun selectFirstInstallment() {
        selectedInstallment.value = installmentOptions.value?.firstOrNull()
    }

    private fun updateState(
        state: Pair<List<PaymentMethod>, Boolean>?,
        paymentMethod: PaymentMethod?
    ) {
        inputs.value = state
        selectedPaymentMethod.value = paymentMethod
    }

    /**
     * Reapplies the current selection, such as an inserted new card, to the incoming state, then
     * turns the toggle on so isDefaultInstallmentSelected can skip later refreshes.
     */
    private fun showLoadingWithState(state: Pair<List<PaymentMethod>, Boolean>) {
        inputs.value =
            withSelectedPaymentMethod(
                state,
                selectedPaymentMethod.value
            )

        flagCacheManager.enabled = true
    }

    private fun CardResultCode.toPaymentStatus(): PaymentMethodsLoadStatus? = when (this) {
        CardResultCode.UNAUTHORIZED -> PaymentMethodsLoadStatus.UNAUTHORIZED
        else -> null
    }
}
