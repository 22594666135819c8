/*
 * Runs the self-service return screen for one order. It reads the order and an optional item-type
 * filter from the launching intent and passes them to an injected view model. It then renders the
 * view model's item, address, event and button-state streams through one options adapter, whose
 * callbacks feed user choices back into view-model setters. The address picker, new-address form,
 * bank form and success screen are opened for result, and onActivityResult routes their outcomes
 * by request code back into the view model or the adapter. Injection happens in setupTracking and
 * must run before any view-model call, so onCreate calls it first.
 */
package amaro.amaroandroid.Areas.selfservicereturn

import amaro.amaroandroid.Areas.Account.address.AddressActivity
import amaro.amaroandroid.Areas.Account.address.add.startFromActivity
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.Areas.selfservicereturn.bankform.SelfServiceReturnBankFormActivity
import amaro.amaroandroid.Areas.selfservicereturn.model.ReturnType as ItemSaleType
import amaro.amaroandroid.Areas.selfservicereturn.ReturnEvent as SelfServiceReturnAction
import amaro.amaroandroid.Areas.selfservicereturn.ReturnNavigation as ScreenState
import amaro.amaroandroid.Areas.selfservicereturn.returnoptions.ReturnOptionsAdapter
import amaro.amaroandroid.Areas.selfservicereturn.success.SelfServiceReturnSuccessActivity
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.common.CartMenuActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.order.OrderDetail
import amaro.amaroandroid.data.selfservicereturn.PostingOption
import amaro.amaroandroid.data.selfservicereturn.RefundOption
import amaro.amaroandroid.data.selfservicereturn.ReturnBank
import amaro.amaroandroid.data.selfservicereturn.ReturnEvent
import amaro.amaroandroid.dialog2.setupSingleActionBottomSheetDialog
import amaro.amaroandroid.ui.handleLoading
import amaro.amaroandroid.ui.visible
import amaro.amaroandroid.Utils.countries.createShareIntent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

class SelfServiceReturnActivity : CartMenuActivity() {

    /**
     * Filled by the component built in setupTracking. Reading it before that call throws because
     * the property is lateinit.
     */
    @Inject
    lateinit var viewModel: SelfServiceReturnView

    /**
     * Built at construction from bound method references. The callbacks only reach viewModel when
     * the adapter invokes them, which is after injection has run.
     */
    private val selfServiceReturnAdapter =
        ReturnOptionsAdapter(
            ::onPostingOptionSelected,
            ::onRefundOptionSelected,
            ::onEntryCheckChanged,
            ::onEntryQuantityChanged,
            ::onEntryReasonSelected,
            ::onChooseAnotherAddress
        )

    override val origin: HelpOrigin = HelpOrigin.SELF_SERVICE_RETURN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.self_service_return_activity)

        setupTracking()
        // A missing order extra throws IllegalArgumentException, and any failure inside initialize
        // is caught here as well. Either way the screen shows a toast and closes.
        runCatching {
            val order = intent.extras?.getParcelable<OrderDetail>(EXTRA_ORDER) ?: throw IllegalArgumentException()
            // The filter is cast to the nullable ItemSaleType. A missing extra passes null, so no
            // filter is applied.
            val itemFilter = intent.extras?.getSerializable(EXTRA_ITEM_FILTER)
            // A filter extra that is present but not an ItemSaleType makes this cast throw
            // ClassCastException, which also ends in showErrorAndFinish.
            viewModel.initialize(order, itemFilter as ItemSaleType?)
        }.onFailure {
            showErrorAndFinish()
            // finish() does not stop onCreate, so this return keeps the toolbar, list and
            // observers from being set up on a closing activity.
            return
        }

        setupToolbar()
        setupRecyclerView()
        observeViewModel()
        setupConfirmButton()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.selfServiceReturnRecyclerView).apply {
            adapter = selfServiceReturnAdapter
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
    }

    private fun setupConfirmButton() {
        findViewById<Button>(R.id.selfServiceReturnConfirmButton).setOnClickListener {
            viewModel.submitReturn()
        }
    }

    private fun observeViewModel() {
        viewModel.loadingState.observe(this, Observer {
            findViewById<FrameLayout>(R.id.loadingFrameLayout).handleLoading(it)
        })
        // The null-safe chain only handles the result when consume() yields a value. That result
        // drives navigation, dialogs or logout in handleReturnOrderResult.
        viewModel.resultState.observe(this, Observer { consumableEvent ->
            consumableEvent?.consume()?.let(::handleReturnOrderResult)
        })
        viewModel.getItemsLiveData().observe(this, Observer { returnData ->
            returnData?.let { selfServiceReturnAdapter.setReturnData(it) }
        })
        // Each event either opens the share dialog or pushes a quantity or checked-state change
        // into the adapter for the given entry.
        viewModel.eventLiveData.observe(this, Observer { returnAction ->
            returnAction?.let {
                when (it) {
                    is SelfServiceReturnAction.SendEmail -> showCancelDialog(it)
                    is SelfServiceReturnAction.UpdateQuantity ->
                        selfServiceReturnAdapter.setProductQuantity(it.entry, it.qty)
                    is SelfServiceReturnAction.UpdateSelectedFlag ->
                        selfServiceReturnAdapter.setProductChecked(it.entry, it.selected)
                }
            }
        })
        viewModel.getSubmitState().observe(this, Observer { screenState ->
            updateButtonState(screenState)
        })
        viewModel.getCollectAddressItem().observe(this, Observer {
            it?.let { selfServiceReturnAdapter.setAddress(it) }
        })
    }

    /**
     * Cancelable sheet whose single action opens a system chooser that shares the email content
     * from the event.
     */
    private fun showCancelDialog(returnInfo: SelfServiceReturnAction.SendEmail) {
        setupSingleActionBottomSheetDialog(
            R.string.self_service_return_share_info_title,
            R.string.self_service_return_share_info_description,
            R.string.generic_share,
            actionBlock = { shareReturnInfo(returnInfo) },
            cancelable = true
        )?.show()
    }

    private fun openSuccessScreen() {
        startActivityForResult(SelfServiceReturnSuccessActivity.createIntent(this), SELF_SERVICE_RETURN_SUCCESS)
    }

    /**
     * The view model's collect-address note goes to the picker. The result comes back under
     * SELECT_ADDRESS_REQUEST_CODE and is handled by handleSelectedAddressResult.
     */
    private fun onChooseAnotherAddress() {
        startActivityForResult(
            AddressActivity.createIntent(this, viewModel.getCollectAddressNote())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), SELECT_ADDRESS_REQUEST_CODE
        )
    }

    /**
     * Adapter callbacks identify items by list position, and the view model resolves that
     * position.
     */
    private fun onEntryCheckChanged(position: Int, checked: Boolean) {
        if (checked) viewModel.selectItem(position) else viewModel.onItemDeselected(position)
    }

    private fun onEntryQuantityChanged(position: Int, increased: Boolean) {
        if (increased) viewModel.increaseItemQuantity(position) else viewModel.decreaseItemQuantity(position)
    }

    private fun onEntryReasonSelected(position: Int, reason: String) {
        viewModel.setItemReason(position, reason)
    }

    private fun openBankForm() {
        startActivityForResult(
            SelfServiceReturnBankFormActivity.newIntent(this, viewModel.getBank()),
            SELF_SERVICE_RETURN_BANK_FORM
        )
    }

    /**
     * NavigateToBankForm enables the confirm button and NavigateToSuccess disables it.
     * NavigateBack makes the divider and the button visible. A null state leaves the views
     * unchanged.
     */
    private fun updateButtonState(screenState: ScreenState?) {
        when (screenState) {
            is ScreenState.NavigateToBankForm ->
                findViewById<Button>(R.id.selfServiceReturnConfirmButton).isEnabled = true
            is ScreenState.NavigateToSuccess ->
                findViewById<Button>(R.id.selfServiceReturnConfirmButton).isEnabled = false
            is ScreenState.NavigateBack -> findViewById<View>(R.id.buttonDividerView).visible().run {
                findViewById<Button>(R.id.selfServiceReturnConfirmButton).visible()
            }
            null -> {}
        }
    }

    /**
     * Builds the screen's component with the app component, a navigator and a cart provider bound
     * to this activity, then injects the activity.
     */
    private fun setupTracking() {
        SelfServiceReturnComponent.builder()
            .setAppComponent(BaseApplication.from(this).videoComponent)
            .setModule(SelfServiceReturnNavigator(this))
            .setCartModule(CartViewModelProvider(this))
            .build()
            .injectReturnActivity(this)
    }

    private fun onPostingOptionSelected(option: PostingOption) {
        viewModel.returnType = option
    }

    /**
     * Choosing bank transfer does not set refundType yet. The form opens first, and refundType
     * becomes BANKTRANSFER only after the form returns RESULT_OK (see handleBankAuthResult). Every
     * other option is stored at once.
     */
    private fun onRefundOptionSelected(option: RefundOption) {
        when (option) {
            RefundOption.BANKTRANSFER -> openBankForm()
            else -> viewModel.refundType = option
        }
    }

    /**
     * Called with a null action and cancelable for a failed submit without connection. For the
     * other network or unknown errors it is called with finish() and cannot be dismissed.
     */
    private fun showConfirmDialog(action: (() -> Unit)?, isCancelable: Boolean) {
        setupSingleActionBottomSheetDialog(
            R.string.self_service_return_confirmation_title,
            R.string.self_service_return_confirmation_description,
            R.string.self_service_return_confirm,
            actionBlock = action,
            cancelable = isCancelable
        )?.show()
    }

    private fun shareReturnInfo(returnInfo: SelfServiceReturnAction.SendEmail) {
        startActivity(
            Intent.createChooser(
                createShareIntent(
                    this@SelfServiceReturnActivity,
                    returnInfo.email.subject,
                    returnInfo.email.body,
                    returnInfo.email.to
                ), getString(R.string.share_link_message)
            )
        )
    }

    /**
     * Only RESULT_OK updates the address. A missing extra passes null to setCollectAddress.
     */
    private fun handleSelectedAddressResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> viewModel.setCollectAddress(
                data?.getParcelableExtra<Address>(EXTRA_ADDRESS)
            )
        }
    }

    private fun handleBankAuthResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // The bank from the form is stored before the refund type, so a later submit sees
                // both.
                viewModel.setBank(
                    data?.extras?.getParcelable<ReturnBank>(
                        BANK_AUTH_ENTITY
                    )
                )
                viewModel.refundType = RefundOption.BANKTRANSFER
            }
            Activity.RESULT_CANCELED -> {
                // A cancel with no bank on record clears the adapter's refund choice, so bank
                // transfer does not stay shown as selected. If a bank was stored earlier, the
                // previous selection is kept.
                if (viewModel.getBank() == null) {
                    selfServiceReturnAdapter.resetRefundSelection()
                }
            }
        }
    }

    /**
     * Maps each result event to navigation, a dialog or logout. Events not listed are ignored.
     */
    private fun handleReturnOrderResult(returnEvent: ReturnEvent) {
        when (returnEvent) {
            ReturnEvent.CREATE_RETURN_ORDER_OK -> openSuccessScreen()
            // An empty address list sends the user to add an address. That result returns under
            // ADD_ADDRESS_REQUEST_CODE.
            ReturnEvent.LOAD_ADDRESS_EMPTY_LIST -> startFromActivity(ADD_ADDRESS_REQUEST_CODE)
            ReturnEvent.CREATE_RETURN_ORDER_NO_CONNECTION -> showConfirmDialog(null, true)
            ReturnEvent.NO_INTERNET,
            ReturnEvent.TIMEOUT,
            ReturnEvent.NO_CONNECTION,
            ReturnEvent.UNKNOWN -> showConfirmDialog({ finish() }, false)
            ReturnEvent.UNAUTHORIZED -> logOutBySessionInterruption()
            else -> {}
        }
        // The loading overlay is hidden after every event, including ones that are ignored.
        findViewById<FrameLayout>(R.id.loadingFrameLayout).handleLoading(false)
    }

    /**
     * Only a cancel is treated as failure, and it resets the posting choice in the adapter. Every
     * other result code reads the address extra, which may be null.
     */
    private fun handleNewAddressResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_CANCELED -> selfServiceReturnAdapter.resetPostingSelection()
            else -> viewModel.setCollectAddress(data?.getParcelableExtra<Address>(ADD_ADDRESS_RESULT_CODE))
        }
    }

    private fun showErrorAndFinish() {
        Toast.makeText(this, getString(R.string.self_service_return_generic_error), Toast.LENGTH_LONG).show()
        finish()
    }

    /**
     * Used to pass the success screen's result code straight back to whoever opened this screen.
     */
    private fun finishWithResult(result: Int) {
        setResult(result)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each request code set in the companion is routed to its handler. Unknown codes fall
        // through to the superclass.
        when (requestCode) {
            SELF_SERVICE_RETURN_SUCCESS -> finishWithResult(resultCode)
            ADD_ADDRESS_REQUEST_CODE -> handleNewAddressResult(resultCode, data)
            SELF_SERVICE_RETURN_BANK_FORM -> handleBankAuthResult(resultCode, data)
            SELECT_ADDRESS_REQUEST_CODE -> handleSelectedAddressResult(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Reports 3 to the caller, a code distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so
        // the caller can tell a back press apart from those results.
        setResult(SELF_SERVICE_RETURN_BACK_PRESSED)
        super.onBackPressed()
    }

    companion object {

        /**
         * Intent keys. EXTRA_ORDER and EXTRA_ITEM_FILTER must match between createIntent and
         * onCreate.
         */
        private const val EXTRA_ORDER = "EXTRA_ORDER"
        private const val EXTRA_ITEM_FILTER = "EXTRA_ITEM_FILTER"
        private const val EXTRA_ADDRESS = "extra_address"
        private const val BANK_AUTH_ENTITY = "BANK_AUTH_ENTITY"
        private const val ADD_ADDRESS_RESULT_CODE = "ADD_ADDRESS_RESULT_CODE"

        /**
         * Request codes for the screens opened for result. They must stay distinct because
         * onActivityResult dispatches on them.
         */
        private const val SELF_SERVICE_RETURN_SUCCESS = 101
        private const val SELF_SERVICE_RETURN_BANK_FORM = 102
        private const val ADD_ADDRESS_REQUEST_CODE = 155
        private const val SELECT_ADDRESS_REQUEST_CODE = 156
        private const val SELF_SERVICE_RETURN_BACK_PRESSED = 3

        /**
         * Builds the launch intent that onCreate reads back. Passing a null itemFilter stores a
         * null extra, which onCreate treats as no filter.
         */
        fun createIntent(
            context: Context,
            order: OrderDetail,
            itemFilter: ItemSaleType?
        ) = Intent(context, SelfServiceReturnActivity::class.java).apply {
            putExtra(EXTRA_ORDER, order)
            putExtra(EXTRA_ITEM_FILTER, itemFilter)
        }
    }
}
