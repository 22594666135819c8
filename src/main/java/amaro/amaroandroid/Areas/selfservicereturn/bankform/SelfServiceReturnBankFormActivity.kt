/*
 * Collects a refund bank (bank, agency, account number) and shows the holder's masked document and
 * name from the view model. The bank is chosen in a single-choice dialog built from bankOptions.
 * Agency and account are typed. Validators on the three editable fields enable the save button.
 * Save and back both hand the current text to the view model, which answers through viewState:
 * Finish closes the screen, OnResult returns the bank as a RESULT_OK extra, and ConfirmExit asks
 * first. onCreate injects the view model before anything touches it, and prefills from the intent
 * only after validators and text listeners exist.
 */
package amaro.amaroandroid.Areas.selfservicereturn.bankform

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Areas.CpfFormatter
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.Areas.selfservicereturn.SelfServiceReturnComponent
import amaro.amaroandroid.Areas.selfservicereturn.SelfServiceReturnNavigator
import amaro.amaroandroid.R
import amaro.amaroandroid.common.CartMenuActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupToolbar
import amaro.amaroandroid.data.selfservicereturn.ReturnBank
import amaro.amaroandroid.data.selfservicereturn.ReturnEvent
import amaro.amaroandroid.data.selfservicereturn.Bank
import amaro.amaroandroid.dialog2.displayErrorDialog
import amaro.amaroandroid.dialog2.setupDoubleActionBottomSheetDialog
import amaro.amaroandroid.ui.handleLoading

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import com.ixtatra.validator.getEmptyValidation
import com.ixtatra.validator.getMinValidation

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_bank_form.*

class SelfServiceReturnBankFormActivity : CartMenuActivity() {

    @Inject
    lateinit var viewModel: BankFormViewModel

    // Stays null until bankOptions first delivers a list, so picker taps before then show nothing.
    // Each later list replaces it.
    private var alertDialog: AlertDialog? = null
    // -1 opens the dialog with nothing checked. The index outlives dialog rebuilds, so the last
    // choice stays checked, but it is read against whichever list built the current dialog.
    private var selectedBankIndex: Int = -1

    companion object {
        /**
         * The same key is used for the result intent in finishWithBank. A null bank leaves
         * prefillFromIntent with nothing to fill.
         */
        fun newIntent(context: Context, returnBank: ReturnBank?) =
            Intent(context, SelfServiceReturnBankFormActivity::class.java)
                .apply { putExtra("BANK_AUTH_ENTITY", returnBank) }
    }

    override val origin = HelpOrigin.SELF_SERVICE_RETURN

    // The view model decides whether to leave directly or ask for confirmation first
    override fun onBackPressed() {
        val bankName = bankFormBankEditText.textValue
        val agency = bankFormAgencyEditText.textValue
        val accountNumber = bankFormBankAccountEditText.textValue
        // super.onBackPressed is not called, so the screen closes only when handleViewState
        // receives Finish or the exit dialog's second action runs.
        viewModel.saveDraft(bankName, agency, accountNumber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558460)
        // viewModel is lateinit, so injection must run before observeViewModel, setupListeners and
        // the load calls.
        setupViewModel()
        setupToolbar(toolbar, 2131230929)
        setupValidators()
        observeViewModel()
        setupListeners()
        // Observers are already attached, so the bank list reply builds the picker and the holder
        // reply fills the read-only fields.
        viewModel.loadBankList()
        viewModel.loadHolderData()
        // Gives the view model the same validity check that drives the save button.
        viewModel.setFieldValidityChecker(::areAllFieldsValid)
        prefillFromIntent()
    }

    private fun setupViewModel() {
        SelfServiceReturnComponent.builder()
            .setAppComponent(BaseApplication.from(this).videoComponent)
            .setModule(SelfServiceReturnNavigator(this))
            .setCartModule(CartViewModelProvider(this))
            .build()
            .injectBankFormActivity(this)
    }

    private fun setupValidators() {
        // Holder name and document get empty checks but are not part of areAllFieldsValid, so they
        // never gate saving.
        bankFormBankEditText.addValidator(getEmptyValidation(getString(R.string.self_service_return_empty_field)))
        bankFormHolderNameEditText.addValidator(getEmptyValidation())
        bankFormDocumentEditText.addValidator(getEmptyValidation())
        setupFieldValidators()
    }

    // Kept separate from setupValidators because resetForm strips and reapplies exactly these two
    // fields' validators.
    private fun setupFieldValidators() {
        val emptyError = getString(R.string.self_service_return_empty_field)
        val minLengthError = getString(R.string.self_service_return_min_length)
        val validators = listOf(getEmptyValidation(emptyError), getMinValidation(minLengthError))
        bankFormAgencyEditText.addValidators(validators)
        bankFormBankAccountEditText.addValidators(validators)
    }

    private fun observeViewModel() {
        viewModel.loadingState.observe(this) { isLoading ->
            loadingFrameLayout.handleLoading(isLoading)
        }

        viewModel.resultState.observe(this) { event ->
            event?.consume()?.let { showErrorMessage(it) }
        }

        // The pair is read as (document, name). The document is shown masked, not raw.
        viewModel.holderDetails.observe(this) { (document, name) ->
            bankFormDocumentEditText.setText(CpfFormatter.maskCpf(document))
            bankFormHolderNameEditText.setText(name)
        }

        // A null list is ignored. Any other list rebuilds the dialog without showing it.
        viewModel.bankOptions.observe(this) { banks ->
            banks?.let { showBankPicker(it) }
        }

        viewModel.viewState.observe(this, ::handleViewState)
    }

    private fun setupListeners() {
        // These three listeners match the three fields checked by areAllFieldsValid.
        bankFormBankEditText.addOnTextChangeListener { updateSaveButton() }
        bankFormAgencyEditText.addOnTextChangeListener { updateSaveButton() }
        bankFormBankAccountEditText.addOnTextChangeListener { updateSaveButton() }

        bankFormBankEditText.setOnPickerClickListener {
            clearFieldFocus()
            alertDialog?.show()
        }

        bankFormSaveButton.setOnClickListener {
            viewModel.submitBank(
                bankFormBankEditText.textValue,
                bankFormAgencyEditText.textValue,
                bankFormBankAccountEditText.textValue
            )
        }
    }

    private fun prefillFromIntent() {
        val returnBank = intent.extras?.getParcelable<ReturnBank>("BANK_AUTH_ENTITY")
        if (returnBank != null) {
            bankFormBankEditText.setText(returnBank.bankName)
            bankFormAgencyEditText.setText(returnBank.agency)
            bankFormBankAccountEditText.setText(returnBank.accountNumber)
            viewModel.setInitialBank(returnBank)
        }
    }

    private fun showBankPicker(banks: List<Bank>) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(2131886677))

        val bankNames = banks.map { it.name }.toTypedArray()
        // Tapping an item only records its index. The bank field changes when the positive button
        // is pressed.
        builder.setSingleChoiceItems(bankNames, selectedBankIndex) { _, which ->
            selectedBankIndex = which
        }

        // Cancelling clears the bank field even if a bank was already set.
        builder.setNegativeButton(getString(2131886175)) { _, _ ->
            bankFormBankEditText.clearValue()
        }

        builder.setPositiveButton(getString(2131886604)) { dialog, _ ->
            banks.getOrNull(selectedBankIndex)?.let { bank ->
                // Picking a different bank clears the agency and account fields
                if (bankFormBankEditText.textValue != bank.name) {
                    // The reset runs before the bank name is set, so only agency and account are
                    // emptied. Choosing the same bank keeps them.
                    resetForm()
                    bankFormBankEditText.setText(bank.name)
                }
            }
            dialog.dismiss()
        }

        alertDialog = builder.create()
    }

    private fun handleViewState(viewState: BankFormEvent) {
        when (viewState) {
            is BankFormEvent.Finish -> finish()
            is BankFormEvent.OnResult -> finishWithBank(viewState.returnBank)
            is BankFormEvent.ConfirmExit -> showExitDialog()
        }
    }

    private fun showErrorMessage(error: ReturnEvent) {
        // Both network errors share one message, and timeout and unknown share another.
        // UNAUTHORIZED logs out without a dialog, and any other event shows nothing.
        val messageRes = when (error) {
            ReturnEvent.NO_INTERNET, ReturnEvent.NO_CONNECTION -> 2131886716
            ReturnEvent.TIMEOUT, ReturnEvent.UNKNOWN -> 2131886758
            ReturnEvent.UNAUTHORIZED -> {
                logOutBySessionInterruption()
                null
            }
            else -> null
        }
        messageRes?.let {
            // The loading view is hidden only when an error dialog is actually shown.
            loadingFrameLayout.handleLoading(false)
            displayErrorDialog(it)
        }
    }

    private fun showExitDialog() {
        // Only the second action finishes the screen. A null dialog means nothing is shown.
        setupDoubleActionBottomSheetDialog(
            2131886699,
            2131886698,
            2131886175,
            2131886431,
            secondActionBlock = { finish() }
        )?.show()
    }

    private fun finishWithBank(returnBank: ReturnBank) {
        val resultIntent = Intent().apply {
            putExtra("BANK_AUTH_ENTITY", returnBank)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    // Called both by updateSaveButton and, through setFieldValidityChecker, by the view model.
    private fun areAllFieldsValid(): Boolean =
        bankFormBankEditText.isAllValid
                && bankFormAgencyEditText.isAllValid
                && bankFormBankAccountEditText.isAllValid

    private fun updateSaveButton() {
        bankFormSaveButton.isEnabled = areAllFieldsValid()
    }

    private fun clearFieldFocus() {
        bankFormAgencyEditText.clearFocus()
        bankFormBankAccountEditText.clearFocus()
    }

    private fun resetForm() {
        // Validators are removed while the fields are reset and emptied, then setupFieldValidators
        // adds fresh ones. Without that last call, agency and account would stay unchecked and,
        // lacking validators, could pass areAllFieldsValid.
        bankFormAgencyEditText.clearValidators()
        bankFormBankAccountEditText.clearValidators()
        bankFormAgencyEditText.resetState()
        bankFormBankAccountEditText.resetState()
        bankFormAgencyEditText.setText("")
        bankFormBankAccountEditText.setText("")
        setupFieldValidators()
    }
}
