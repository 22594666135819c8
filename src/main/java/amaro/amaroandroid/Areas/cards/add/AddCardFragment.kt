/*
 * Shows the credit card form inside a CreditCardLayout and fills it from two view models. onAttach
 * injects the dependencies and registers the observers before any view exists; onCreateView
 * inflates the layout and onViewCreated configures it. Card lists from addCardViewModel become
 * validators on the layout, and card requests from creditCardEvent are written into the form. The
 * host activity reads the entered data back through getCardFields2.
 */
package amaro.amaroandroid.Areas.cards.add

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Areas.checkout.CheckoutModule
import amaro.amaroandroid.Areas.checkout.CheckoutSummaryViewModel
import amaro.amaroandroid.R
import amaro.amaroandroid.component.creditcard.CreditCardFields
import amaro.amaroandroid.component.creditcard.CreditCardLayout
import amaro.amaroandroid.data.payment.NewCreditCardRequest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtatra.validator.CreditCardValidator

class AddCardFragment : Fragment() {

    lateinit var addCardViewModel: AddCardViewModel
    lateinit var checkoutViewModel: CheckoutSummaryViewModel

    private fun setupCardLayout() {
        requireView().findViewById<CreditCardLayout>(R.id.creditCardLayout).also {
            it.setCollapsed(isCollapsed)
            it.setOnFormSizeChanged { collapsed ->
                addCardViewModel.setLoading(collapsed)
            }
        }
        // Called on every onViewCreated, so a recreated view calls reload again.
        addCardViewModel.reload()
    }

    /**
     * The month is kept as given and takeLast(2) keeps the last two characters of the year; for
     * example, month 3 and year 45 give 3/45.
     */
    private fun formatExpiry(request: NewCreditCardRequest) =
        with(request) { "$expiryMonth/${expiryYear.takeLast(2)}" }

    private fun showCardDetails(request: NewCreditCardRequest) {
        requireView()
            .findViewById<CreditCardLayout>(R.id.creditCardLayout)
            .setCardFields(
                with(request) {
                    CreditCardFields(
                        name, cardNumber, formatExpiry(request), securityCode, saveCardData
                    )
                }
            )
    }

    private fun setValidators(list: List<CreditCardValidator>) {
        requireView().findViewById<CreditCardLayout>(R.id.creditCardLayout)
            .addCardValidators(list)
    }

    private fun injectDependencies(context: Context) {
        DaggerAddCardComponent.builder()
            .setAppComponent(BaseApplication.from(context).videoComponent)
            .setModule(AddCardViewModelProvider(context))
            .setCheckoutModule(CheckoutModule(context))
            .build()
            .bindFragment(this)
    }

    private fun observeViewModels() {
        // The observers use the fragment as their lifecycle owner. LiveData delivers only once the
        // fragment is started, which is after onViewCreated, so requireView() in the callbacks
        // finds the view.
        addCardViewModel.getCreditCards().observe(this) {
            it?.also(::setValidators)
        }
        // Each non-null event content refills all five form fields, including saveCardData.
        checkoutViewModel.creditCardEvent.observe(this) { event ->
            event?.peekContent()?.also { card ->
                showCardDetails(card)
            }
        }
    }

    /**
     * Uses requireView, so a call before onCreateView or after the view is destroyed throws
     * IllegalStateException.
     */
    fun getCardFields2(): CreditCardFields? =
        requireView().findViewById<CreditCardLayout>(R.id.creditCardLayout).getCardFields()

    /**
     * Read lazily from the arguments that newInstance sets; it is false when there are no
     * arguments or the key is absent.
     */
    private val isCollapsed by lazy {
        arguments?.getBoolean("COLLAPSE_KEY") ?: false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies(context)
        observeViewModels()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(2131558569, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCardLayout()
    }

    companion object Factory {
        /**
         * The collapse flag is stored in the arguments, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(collapsed: Boolean) = AddCardFragment().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putBoolean("COLLAPSE_KEY", collapsed)
            }
        }
    }
}
