/*
 * Shows the user's notification preferences in a list and connects the list adapter to an injected
 * view model. onCreate builds the Dagger component and injects the view model, then sets up the
 * toolbar, list, callbacks and observers before calling load, so the first emissions reach a ready
 * adapter. Selections flow from the adapter to saveNotificationTopics. Results, push status and
 * navigation events flow back as error dialogs, adapter check changes, bottom sheets or finishing
 * with RESULT_OK. A back press with unsaved adapter changes is intercepted by a confirm dialog.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.common.CartMenuActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.data.notificationpreference.PreferenceStatus
import amaro.amaroandroid.dialog2.ActionBottomSheet
import amaro.amaroandroid.dialog2.createDialog
import amaro.amaroandroid.dialog2.displayErrorDialog
import amaro.amaroandroid.dialog2.setClickAction
import amaro.amaroandroid.dialog2.setMessage
import amaro.amaroandroid.dialog2.showBottomSheet
import amaro.amaroandroid.dialog2.showDialog
import amaro.amaroandroid.ui.addOnScrollListener
import amaro.amaroandroid.ui.handleLoading
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_notification_preference.*
import kotlinx.android.synthetic.main.dialog_layout_2.*

class NotificationPreferenceActivity : CartMenuActivity() {

    companion object IntentFactory {

        /**
         * REORDER_TO_FRONT brings an existing instance of this screen forward instead of stacking
         * a new one.
         */
        fun createIntent(context: Context) = Intent(context, NotificationPreferenceActivity::class.java)
            .apply { flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT }
    }

    // The adapter holds the in-progress selection, so hasChanges and dispatchSelection both read
    // from it.
    private val adapter = NotificationPreferenceAdapter()
    override val origin: HelpOrigin = HelpOrigin.NOTIFICATION

    @Inject
    lateinit var viewModel: NotificationPreferenceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_preference)
        // Injection must finish before any viewModel access, because reading the lateinit property
        // earlier throws UninitializedPropertyAccessException.
        DaggerNotificationPreferenceComponent.builder()
            .setAppComponent(BaseApplication.from(this).videoComponent)
            .setModule(NotificationViewModelProvider(this))
            .setCartModule(CartViewModelProvider(this))
            .build()
            .inject(this)
        setupToolbar()
        setupRecyclerView()
        bindCallbacks()
        observeViewModel()
        // Loading is triggered last so every observer is already registered when data arrives.
        viewModel.load()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every returned result, whatever its request code, re-reads the push status with
        // checkManager set to true.
        viewModel.getOSPushStatus(true)
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Null emissions are ignored, and the adapter receives each non-null preference set.
            preferences.observe(this@NotificationPreferenceActivity, Observer { it?.apply(adapter::setNotificationPreference) })
            loadingState.observe(this@NotificationPreferenceActivity, Observer { loadingFrameLayout.handleLoading(it) })
            // Each status is passed through consume() before handling, and a null from consume()
            // is ignored.
            resultState.observe(this@NotificationPreferenceActivity, Observer { it?.consume()?.let(this@NotificationPreferenceActivity::handleRequestState) })
            pushStatus.observe(this@NotificationPreferenceActivity, Observer { it?.let(this@NotificationPreferenceActivity::handleNotificationState) })
            navigationEvent.observe(this@NotificationPreferenceActivity, Observer { it?.apply(this@NotificationPreferenceActivity::handleEvent) }) } }

    private fun bindCallbacks() {
        // The third argument carries the push-notification flag along with the chosen topics and
        // channels.
        adapter.onSelectionChanged = { topics, channels, notificationStatus ->
            viewModel.saveNotificationTopics(topics, channels, notificationStatus)
        }
        // A channel toggle re-checks the push status with the default checkManager of false.
        adapter.onChannelChanged = { viewModel.getOSPushStatus() } }

    private fun setupRecyclerView() {
        notificationRecyclerView.adapter = adapter
        // The two shadow views are handed to the scroll listener extension along with the list.
        notificationRecyclerView.addOnScrollListener(
            topDividerShadowView,
            bottomDividerShadowView) }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        // The title is uppercased with the device's default locale.
        supportActionBar?.setTitle(getString(R.string.notification_preference_title).uppercase(Locale.getDefault()))
        setupBackButton(this, R.drawable.ic_back)
    }

    private fun handleRequestState(state: PreferenceStatus) {
        // As an expression without an else branch, this when must cover every PreferenceStatus
        // value. Each branch yields a message id, or null for no dialog. For example, TIMEOUT maps
        // to dialog_message_connectionErrorRetry, which hides the loader and shows that message.
        // UNAUTHORIZED logs the user out and yields null, so no dialog appears.
        when (state) {
            PreferenceStatus.NO_CONNECTION -> R.string.connection_error
            PreferenceStatus.BAD_REQUEST,
            PreferenceStatus.TIMEOUT,
            PreferenceStatus.UNKNOWN -> R.string.dialog_message_connectionErrorRetry
            PreferenceStatus.UNAUTHORIZED -> {
                logOutBySessionInterruption()
                null
            }
            PreferenceStatus.GET_OK,
            PreferenceStatus.UPDATE_OK -> null
        }?.let { message ->
            loadingFrameLayout.handleLoading(false)
            displayErrorDialog(message)
        }
    }

    private fun handleNotificationState(state: PushStatus) {
        // ENABLED checks the adapter's push option. DISABLED unchecks it and opens the settings
        // bottom sheet. UNCHANGED leaves everything as it is.
        when (state) {
            PushStatus.ENABLED -> adapter.onCheckCallback()
            PushStatus.DISABLED -> {
                adapter.onUncheckCallback()
                showDisabledWarning()
            }
            PushStatus.UNCHANGED -> {}
        }
    }

    private fun handleEvent(event: PreferenceEvent) {
        when (event) {
            PreferenceEvent.SHOW_NOTHING_SELECTED_DIALOG -> showLeavingDialog()
            PreferenceEvent.SHOW_NEW_IN_DIALOG -> showNewInDialog()
            PreferenceEvent.FINISH -> {
                // RESULT_OK is set before finish so the calling screen receives it.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Only pending adapter changes trigger the confirm dialog; otherwise the default back
        // behaviour runs.
        if (adapter.hasChanges()) {
            showLeaveConfirmDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showLeavingDialog() {
        ActionBottomSheet().apply {
            setIconRes(R.drawable.ic_illustration_nao_salvar)
            setTitle(this@NotificationPreferenceActivity.getString(R.string.notification_preference_leaving_title))
            setSubTitle(this@NotificationPreferenceActivity.getString(R.string.notification_preference_leaving_subtitle))
            setFirstButtonText(this@NotificationPreferenceActivity.getString(R.string.notification_preference_leaving_cancel))
            setSecondButtonText(this@NotificationPreferenceActivity.getString(R.string.notification_preference_leaving_save))
            // The save button dispatches the current selection without the flag that the
            // leave-confirm dialog passes.
            setSecondAction { adapter.dispatchSelection() }
        }.show(supportFragmentManager)
    }

    private fun showNewInDialog() {
        ActionBottomSheet().apply {
            setIconRes(R.drawable.ic_illustration_novidades)
            setTitle(this@NotificationPreferenceActivity.getString(R.string.notification_preference_success_message))
            setSubTitle(this@NotificationPreferenceActivity.getString(R.string.notification_preference_new_in))
            setFirstButtonText(this@NotificationPreferenceActivity.getString(R.string.notification_preference_new_in_go))
            // Only the first button has an action, which opens the catalog with fixed arguments.
            setFirstAction {
                startCatalogActivity(
                    "notifications",
                    0,
                    "Novidades",
                    true,
                    "Novidades",
                    "/newin/") } }.show(supportFragmentManager) }

    private fun showLeaveConfirmDialog() {
        // createDialog can return null, and in that case nothing is shown and the back press is
        // consumed.
        createDialog(this, R.layout.dialog_layout_2)?.apply {
            cancelButton.text = getString(R.string.dialog_action_continueEditing)
            confirmButton.text = getString(R.string.dialog_action_leave_unsaved_changes)
            setClickAction(2131362083)
            // Calling super.onBackPressed here skips this class's override, so leaving does not
            // reopen this dialog, and unsaved changes are dropped.
            setClickAction(2131362042) {
                it.dismiss()
                super.onBackPressed() }
            setClickAction(2131362192) {
                it.dismiss()
                // Dispatching with true sends the pending selection through the adapter's save
                // path before leaving is decided.
                adapter.dispatchSelection(true) }
            setMessage(2131362657, getString(R.string.notification_preference_exit_confirm))
            showDialog() }
    }

    private fun showDisabledWarning() {
        // The bottom sheet opens whenever push status comes back DISABLED.
        supportFragmentManager.showBottomSheet(NotificationSettingsDialog.create())
    }
}
