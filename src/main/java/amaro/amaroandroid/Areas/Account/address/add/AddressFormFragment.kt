/*
 * A fragment holds a form for adding a new shipping address or editing an existing one, depending
 * on whether an address id was passed in its arguments. onAttach builds the dependency component
 * and subscribes to the view model's address, result and loading streams, and onViewCreated then
 * wires validators, buttons and the postal code lookup. User input goes out through buildFormData
 * to the view model for saving, updating or dirty checks. Results come back as events: the loaded
 * address refills the form, and handleResult turns each status into a snackbar, a field error,
 * navigation or logout.
 */
package amaro.amaroandroid.Areas.Account.address.add

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Account.address.analytics.AddressAnalytics
import amaro.amaroandroid.Areas.checkout.CheckoutModule
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.component.FancyEditText
import amaro.amaroandroid.component.allValid
import amaro.amaroandroid.component.initPostalCodeField
import amaro.amaroandroid.data.address.AddressResult
import amaro.amaroandroid.dialog2.createDialog
import amaro.amaroandroid.dialog2.setClickAction
import amaro.amaroandroid.dialog2.setCloseButton
import amaro.amaroandroid.dialog2.setMessage
import amaro.amaroandroid.dialog2.showDialog
import amaro.amaroandroid.dialog2.showSnackbar
import amaro.amaroandroid.ui.collapse
import amaro.amaroandroid.ui.expand
import amaro.amaroandroid.ui.fadeIn
import amaro.amaroandroid.ui.fadeOut
import amaro.amaroandroid.ui.handleLoading
import amaro.amaroandroid.ui.invisible
import amaro.amaroandroid.ui.setOnScrollChangeListener
import amaro.amaroandroid.ui.visible
import com.ixtatra.validator.getEmptyValidation
import com.ixtatra.validator.getPostalCodeValidation

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

class AddressFormFragment : Fragment() {
    lateinit var viewModel: AddAddressViewModel

    lateinit var addressActivity: AddAddressView

    lateinit var addressAnalytics: AddressAnalytics

    /**
     * Set once the postal code lookup listener is installed, so attachZipCodeListener does not
     * install it twice when the field gains focus again.
     */
    private var zipCodeListenerAttached = false

    /**
     * True only when the origin argument names CHECKOUT_ADD_ADDRESS; it decides whether
     * shipping-form analytics events are sent.
     */
    private var fromCheckout = false

    /**
     * Only these six fields are checked by allValid in submitForm and in the discard dialog, so
     * complement and phone never block saving. The list is lazy because it needs the inflated view
     * and must not be read before onViewCreated.
     */
    private val formFields: List<FancyEditText> by lazy {
        listOf(
            requireView().findViewById(R.id.nameEditText),
            requireView().findViewById(R.id.lastNameEditText),
            requireView().findViewById(R.id.addressEditText),
            requireView().findViewById(R.id.numberEditText),
            requireView().findViewById(R.id.neighborhoodEditText),
            requireView().findViewById(R.id.postalCodeEditText),
        )
    }

    /**
     * A null id means add mode. A non-null id switches the title, the button text and the
     * load-then-show flow to edit mode.
     */
    private val addressId by lazy {
        arguments?.getString(ADDRESS_ID_KEY)
    }

    companion object {
        private const val ADDRESS_ID_KEY = "ADDRESS_ID_KEY"
        private const val ORIGIN_KEY = "ORIGIN_KEY"

        /**
         * The origin is stored by its enum name, and readOriginFlag compares it the same way.
         */
        fun create(addressId: String?, origin: HelpOrigin): AddressFormFragment {
            val args = Bundle().also {
                it.putString(ADDRESS_ID_KEY, addressId)
                it.putString(ORIGIN_KEY, origin.name)
            }
            return AddressFormFragment().also {
                it.arguments = args
            }
        }
    }

    /**
     * Reads every field, complement and phone included, into one value that createAddress,
     * updateAddress and hasUnsavedChanges all pass to the view model.
     */
    private fun buildFormData() = requireView().run {
        create(
            postalCode = findViewById<FancyEditText>(R.id.postalCodeEditText).textValue,
            firstName = findViewById<FancyEditText>(R.id.nameEditText).textValue,
            lastName = findViewById<FancyEditText>(R.id.lastNameEditText).textValue,
            street = findViewById<FancyEditText>(R.id.addressEditText).textValue,
            number = findViewById<FancyEditText>(R.id.numberEditText).textValue,
            complement = findViewById<FancyEditText>(R.id.complementEditText).textValue,
            neighborhood = findViewById<FancyEditText>(R.id.neighborhoodEditText).textValue,
            phone = findViewById<FancyEditText>(R.id.phoneEditText).textValue,
        )
    }

    /**
     * Overwrites the field even when the new text is empty, but skips the write when nothing
     * changed, so an unchanged field is not touched.
     */
    private fun setTextIfChanged(field: FancyEditText, text: String) {
        if (field.textValue != text) {
            field.setTextWithoutEmptyValidate(text)
        }
    }

    /**
     * Keeps whatever the user typed when the incoming value is empty, so partial data, such as
     * from a postal code lookup, does not wipe the user's name, number, complement or phone.
     */
    private fun setTextIfChangedNotEmpty(field: FancyEditText, text: String) {
        if (field.textValue != text && !TextUtils.isEmpty(text)) {
            field.setText(text)
        }
    }

    private fun fillForm(address: AddressDetail) = requireView().run {
        val postalCode = findViewById<FancyEditText>(R.id.postalCodeEditText)
        var currentPostalCode = address.postalCode
        // Insert the hyphen into an unformatted postal code
        if (!currentPostalCode.contains("-") && address.postalCode.length > 5) {
            currentPostalCode = currentPostalCode.substring(0, 5) + "-" + currentPostalCode.substring(5)
        }
        setTextIfChanged(postalCode, currentPostalCode)

        val name = findViewById<FancyEditText>(R.id.nameEditText)
        setTextIfChangedNotEmpty(name, address.firstName)


        val lastName = findViewById<FancyEditText>(R.id.lastNameEditText)
        setTextIfChangedNotEmpty(lastName, address.lastName)


        val number = findViewById<FancyEditText>(R.id.numberEditText)
        setTextIfChangedNotEmpty(number, address.number)

        val neighborhood = findViewById<FancyEditText>(R.id.neighborhoodEditText)
        setTextIfChanged(neighborhood, address.neighborhood)

        // The neighborhood field is shown for manual entry when the address has no neighborhood,
        // and hidden when one was provided.
        if (address.neighborhood.isEmpty()) {
            neighborhood.expand()
        } else {
            neighborhood.collapse()
        }

        val complement = findViewById<FancyEditText>(R.id.complementEditText)
        setTextIfChangedNotEmpty(complement, address.complement)

        val phone = findViewById<FancyEditText>(R.id.phoneEditText)

        setTextIfChangedNotEmpty(phone, address.phone)

        val street = findViewById<FancyEditText>(R.id.addressEditText)
        setTextIfChanged(street, address.street)
    }

    private fun getToolbarTitle() =
        (if (addressId == null) R.string.add_address_toolbar else R.string.my_addresses_edit).run {
            getString(this).uppercase()
        }

    /**
     * Each branch either returns a string resource for an error snackbar or returns null after
     * running a side effect inside apply. For example, SEARCH_POSTAL_CODE_UNKNOWN keeps its
     * message id, opens the neighborhood field and marks the postal code as needing input.
     */
    private fun handleResult(result: AddressResult) {
        val stringId: Int? = when (result) {
            // A successful lookup clears any earlier postal code error, and no snackbar is shown.
            AddressResult.SEARCH_POSTAL_CODE_OK -> null.apply {
                requireView().findViewById<FancyEditText>(R.id.postalCodeEditText).setValidationError(null)
            }
            AddressResult.POSTAL_CODE_NOT_FOUND -> R.string.address_search_postal_code_not_found
            AddressResult.SEARCH_POSTAL_CODE_UNKNOWN -> R.string.postal_code_search_error.apply {
                requireView().findViewById<FancyEditText>(R.id.neighborhoodEditText).expand()
                requireView().findViewById<FancyEditText>(R.id.postalCodeEditText)
                    .setValidationError(getString(R.string.postal_code_field_required))
            }

            AddressResult.UPDATE_OK -> null.apply {
                addressActivity.showResult(viewModel.getAddress())
            }

            AddressResult.INSERT_OK -> null.apply {
                addressActivity.showResult(viewModel.getAddress())
            }

            AddressResult.UPDATE_UNKNOWN -> R.string.unknown_error
            AddressResult.INSERT_UNKNOWN -> R.string.unknown_error
            // In edit mode the view model's current detail is captured only after the address has
            // loaded; add mode captures it right away in setupView.
            AddressResult.LOAD_ADDRESS_BY_ID_OK -> null.apply {
                viewModel.captureCurrentDetail()
            }
            AddressResult.NO_CONNECTION -> R.string.no_connection
            AddressResult.TIMEOUT -> R.string.order_error
            AddressResult.UNAUTHORIZED -> null.apply { addressActivity.logout() }

            else -> null
        }

        // Any result that carries a message also clears the postal code in the view model before
        // the snackbar is shown on the scroll view.
        if (stringId != null) {
            viewModel.clearPostalCode()
            requireView()
                .findViewById<NestedScrollView>(R.id.scrollView)
                .showSnackbar(getString(stringId))
        }
    }

    /**
     * Must run after the view exists and after onAttach has set viewModel, addressActivity and
     * addressAnalytics, since it uses all of them.
     */
    private fun setupView() {
        readOriginFlag()
        if (fromCheckout) {
            addressAnalytics.trackShippingFormOpened()
        }
        addressActivity.setTitle(getToolbarTitle())

        requireView().run {
            val scrollView = findViewById<NestedScrollView>(R.id.scrollView)
            scrollView.setOnScrollChangeListener(
                findViewById(R.id.topDividerShadowView),
                findViewById(R.id.bottomDividerShadowView)
            )
            val addButton = findViewById<Button>(R.id.addButton)
            addButton.setOnClickListener {
                if (fromCheckout) {
                    addressAnalytics.trackShippingFormCompleted()
                }
                submitForm()
            }

            findViewById<FancyEditText>(R.id.nameEditText)
                .addValidator(getEmptyValidation(getString(R.string.name_field_required)))

            findViewById<FancyEditText>(R.id.lastNameEditText)
                .addValidator(getEmptyValidation(getString(R.string.name_field_required)))

            findViewById<FancyEditText>(R.id.addressEditText)
                .addValidator(getEmptyValidation(getString(R.string.street_field_required)))

            findViewById<FancyEditText>(R.id.numberEditText)
                .addValidator(getEmptyValidation(getString(R.string.number_field_required)))

            findViewById<FancyEditText>(R.id.neighborhoodEditText)
                .addValidator(getEmptyValidation(getString(R.string.neighborhood_field_required)))

            // The extra lambda reports whether the latest result, peeked rather than consumed, is
            // SEARCH_POSTAL_CODE_UNKNOWN. That lets the postal code validation react to a lookup
            // that could not tell whether the code exists.
            findViewById<FancyEditText>(R.id.postalCodeEditText)
                .addValidator(
                    getPostalCodeValidation(getString(R.string.postal_code_field_required)) {
                        viewModel
                            .resultState
                            .value
                            ?.peekContent() == AddressResult.SEARCH_POSTAL_CODE_UNKNOWN
                    }
                )

            // In edit mode the button and form stay invisible until the address arrives; the
            // address observer fades them in. The postal code lookup is attached only when the
            // user first focuses that field, not at once.
            if (addressId != null) {
                addButton.setText(R.string.update_address)
                addButton.invisible()
                scrollView.invisible()
                viewModel.loadAddress(addressId!!)
                attachFocusListener()
            } else {
                attachZipCodeListener()
                addButton.setText(R.string.add_address_toolbar)
                addButton.visible()
                scrollView.visible()
                viewModel.captureCurrentDetail()
            }

            // Focus goes to the container and then each field clears its own, so the form opens
            // with no field focused.
            findViewById<ConstraintLayout>(R.id.formLayout).requestFocus()
        }

        formFields.forEach {
            it.clearFocus()
        }
    }

    private fun readOriginFlag() {
        val originName = arguments?.getString(ORIGIN_KEY)
        fromCheckout = originName == HelpOrigin.CHECKOUT_ADD_ADDRESS.name
    }

    /**
     * The lookup runs whenever initPostalCodeField reports a postal code; the second callback
     * argument is not used.
     */
    private fun attachZipCodeListener() {
        if (zipCodeListenerAttached) return
        val zipTextField = requireView().findViewById<FancyEditText>(R.id.postalCodeEditText)

        zipTextField.initPostalCodeField { zipCode, _ ->
            searchPostalCode(zipCode)
        }

        zipCodeListenerAttached = true
    }

    private fun attachFocusListener() {
        requireView()
            .findViewById<FancyEditText>(R.id.postalCodeEditText)
            .setOnFocusChanged {
                if (it) {
                    attachZipCodeListener()
                }
            }
    }

    private fun createAddress() {
        viewModel.saveAddress(buildFormData())
    }

    /**
     * A non-blank id updates the address; a null or empty id creates one. Invalid fields stop the
     * submit with no request sent.
     */
    private fun submitForm() {
        if (allValid(formFields)) {
            if (!addressId.isNullOrEmpty()) updateAddress() else createAddress()
        }
    }

    /**
     * Registered in onAttach, before any view exists. LiveData delivers only while the fragment's
     * lifecycle is at least started, which comes after onViewCreated, so requireView in these
     * callbacks has a view to return.
     */
    private fun observeViewModel() {
        // consume() on the event means each loaded address fills the form once rather than on
        // every redelivery.
        viewModel.getResultLiveData().observe(this) { event ->
            event?.consume()?.let { address ->
                requireView().findViewById<FrameLayout>(R.id.loadingFrameLayout).fadeOut()
                requireView().findViewById<Button>(R.id.addButton).fadeIn()
                requireView().findViewById<NestedScrollView>(R.id.scrollView).fadeIn()
                fillForm(address)
            }
        }

        viewModel.resultState.observe(this) { event ->
            event?.consume()?.let { result ->
                handleResult(result)
            }
        }

        viewModel.loadingState.observe(this) { state ->
            requireView().findViewById<FrameLayout>(R.id.loadingFrameLayout).handleLoading(state)
        }
    }

    /**
     * Adapts an optional no-argument action to the (Dialog) -> Unit type that setClickAction
     * takes; a null action makes the click a no-op.
     */
    private class DialogActionListener(
        private val action: (() -> Unit)?
    ) : (Dialog) -> Unit {
        override fun invoke(dialog: Dialog) {
            action?.invoke()
        }
    }

    /**
     * The lambda passed to the view model fades in the loading overlay; the view model decides
     * when it runs.
     */
    private fun searchPostalCode(zipCode: String) {
        viewModel.searchPostalCode(zipCode) {
            requireView().findViewById<FrameLayout>(R.id.loadingFrameLayout).fadeIn()
        }
    }

    /**
     * Both modes use the cancel button to finish the hosting activity and discard the changes.
     * Only edit mode gives the confirm button an action: it saves, and only when the required
     * fields pass validation.
     */
    private fun showDiscardDialog() {
        val dialogMessage: String
        val positiveButtonText: String
        val cancelButtonText: String
        val onAcceptAction: (() -> Unit)?

        if (addressId == null) {
            dialogMessage = getString(R.string.new_address_dialog_has_changes_confirmation)
            positiveButtonText = getString(R.string.new_address_dialog_confirm_button)
            cancelButtonText = getString(R.string.new_address_dialog_has_changes_leave_button)
            onAcceptAction = null
        } else {
            dialogMessage = getString(R.string.edit_address_dialog_has_changes_confirmation)
            positiveButtonText = getString(R.string.edit_address_dialog_confirm_button)
            cancelButtonText = getString(R.string.edit_address_dialog_has_changes_leave_button)
            onAcceptAction = { if (allValid(formFields)) updateAddress() }
        }

        // createDialog may return null, in which case nothing is configured or shown.
        createDialog(context, R.layout.dialog_share_cart)?.apply {
            findViewById<Button>(R.id.cancelButton).text = cancelButtonText
            findViewById<Button>(R.id.confirmButton).text = positiveButtonText

            setCloseButton(R.id.closeSharingDialogImageView)
            setClickAction(R.id.cancelButton) {
                activity?.finish()
            }
            setClickAction(R.id.confirmButton, DialogActionListener(onAcceptAction))
            setMessage(R.id.descripitionTextView, dialogMessage)
        }?.showDialog()
    }

    private fun updateAddress() {
        addressId?.let {
            viewModel.updateAddress(it, buildFormData())
        }
    }

    /**
     * Returns whether the view model reports the current form data as changed, and as a side
     * effect shows the discard dialog when it does.
     */
    fun hasUnsavedChanges() =
        viewModel
            .isDirty(buildFormData())
            .also {
                if (it) {
                    showDiscardDialog()
                }
            }

    /**
     * The component call comes first because observeViewModel reads the lateinit viewModel, which
     * this class never assigns itself.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        DaggerAddAddressComponent.builder()
            .setAppComponent(BaseApplication.from(context).videoComponent)
            .setModule(AddAddressProvider(context))
            .setCheckoutModule(CheckoutModule(context))
            .build()
            .onFormAttached(this)

        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_address_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
    }
}
