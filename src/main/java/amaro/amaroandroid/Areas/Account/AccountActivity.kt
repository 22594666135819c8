/*
 * Shows the account menu and sends each tapped entry to its screen, filling the list from the view
 * model's menu data and logging analytics as it goes. onCreate sets the layout and injects
 * dependencies before it calls init, because setupViews reads the late-initialized viewModel. Each
 * menu emission refills the adapter and then removes the notifications entry according to a remote
 * flag. The profile, password and notification screens are opened for a result, and
 * onActivityResult turns their request codes into a feedback snackbar. Logout goes through a
 * confirmation dialog, clears local state and restarts the home screen in a fresh task.
 */
package amaro.amaroandroid.Areas.Account

import amaro.amaroandroid.R
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.RemoteConfigHelper
import amaro.amaroandroid.Utils.AlertDialogFragment
import amaro.amaroandroid.Utils.OnRateConfirmListener
import amaro.amaroandroid.Areas.Account.Credits.CreditsActivity
import amaro.amaroandroid.Areas.Account.Orders.OrdersActivity
import amaro.amaroandroid.Areas.Account.address.AddressActivity
import amaro.amaroandroid.Areas.Account.notificationpreference.NotificationPreferenceActivity
import amaro.amaroandroid.Areas.UpdatePasswordActivity
import amaro.amaroandroid.Areas.UpdateUserDataActivity
import amaro.amaroandroid.Areas.cards.CardsAnalytics
import amaro.amaroandroid.Areas.cards.MyCardsActivity
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.Areas.home.HomeActivity
import amaro.amaroandroid.ui.addOnScrollListener
import amaro.amaroandroid.common.BaseNavActivity
import amaro.amaroandroid.common.HelpOrigin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlinx.android.synthetic.main.activity_account.*

class AccountActivity : BaseNavActivity() {
    // Set by the Dagger injection in onCreate, and reading a lateinit before it is assigned
    // throws, so init must stay after inject.
    lateinit var viewModel: AccountViewModel

    // Despite its name this holds the analytics tracker, not the view model. It is built on first
    // use and then shared by the page, click, screen and logout tracking.
    private val accountViewModel: AccountAnalytics by lazy { AccountAnalytics(this) }
    private val adapter = AccountMenuAdapter()

    override val origin = HelpOrigin.ACCOUNT

    override fun createNavigationView(): BottomNavigationView {
        return findViewById(R.id.bottomNavMenu)
    }

    private fun init(){
        setupViews()
    }

    // Hides the notifications entry when the remote flag is off
    private fun checkNotificationPreference() {
        val enabled = RemoteConfigHelper.getBoolean("account_notification_enabled")
        if (!enabled) {
            adapter.removeItem(AccountItemType.NOTIFICATIONS)
        }
    }

    private fun setupViews(){
        // Declares that the list's own size does not depend on its item count, so adapter changes
        // don't force the RecyclerView itself to be measured again.
        accountRecyclerView.setHasFixedSize(true)
        accountRecyclerView.adapter = adapter
        accountRecyclerView.addOnScrollListener(topDividerShadowView)

        adapter.onItemClick = { handleAccountItem(it) }

        // logoutUser is called only from the dialog's confirm callback, so the session is kept
        // unless the user confirms.
        adapter.onLogout = {
            AlertDialogFragment().apply{
                configure(this@AccountActivity, this@AccountActivity.getString(R.string.alert_dialog_logout_question), this@AccountActivity.getString(R.string.alert_dialog_logout_message))
                setButtons(
                    this@AccountActivity.getString(R.string.alert_dialog_logout),
                    this@AccountActivity.getString(R.string.alert_dialog_dismiss),
                    object: OnRateConfirmListener{
                        override fun onConfirm() {
                            logoutUser()
                        }
                    }
                )
            }.show(supportFragmentManager, "alert")
        }
        // Each non-null emission logs a page load and replaces the items with the first name and
        // the menu entries. The notification check runs afterwards so the removal applies to the
        // list that was just set.
        viewModel.getAccountMenuList().observe(this, Observer {
            it?.let {
                accountViewModel.trackPageLoad()
                adapter.setItems(it.first.firstName, it.second)
                checkNotificationPreference()
            }
        })
    }

    private fun handleAccountItem(item: AccountItemType) {
        // The click is logged before the switch, so entries that fall into the empty else branch
        // are still tracked.
        accountViewModel.trackItemClick(item)

        when (item) {
            AccountItemType.MY_DATA -> {
                // When the flow is blocked, the edit screen is not opened at all and only the
                // blocker is shown.
                if (shouldBlockFlow()) {
                    displayFlowBlocker()
                } else {
                    // REORDER_TO_FRONT brings an existing instance of the screen forward instead
                    // of stacking a second one.
                    val intent = Intent(this, UpdateUserDataActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    }
                    // Request codes feed onActivityResult. 100 means password; 300 is ignored; 200
                    // and every other code take the data-updated branch.
                    startActivityForResult(intent, 200)
                }
            }
            AccountItemType.CHANGE_PASSWORD -> {
                val updatePasswordActivity = Intent(this, UpdatePasswordActivity::class.java)
                updatePasswordActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                startActivityForResult(updatePasswordActivity, 100)
            }
            AccountItemType.MY_ORDERS -> OrdersActivity.start(this)
            AccountItemType.MY_WISH_LIST -> startWishlistActivityFromMyAccount()
            AccountItemType.MY_CREDITS -> CreditsActivity.start(this)
            AccountItemType.NOTIFICATIONS -> {
                val intent = NotificationPreferenceActivity.createIntent(this)
                startActivityForResult(intent, 300)
            }
            AccountItemType.MY_ADDRESSES -> AddressActivity.start(this)
            AccountItemType.MY_CREDIT_CARDS -> {
                val intent = Intent(this, MyCardsActivity::class.java)
                intent.putExtra("", CardsAnalytics.AnalyticsOrigin.ACCOUNT.toString())
                startActivity(intent)
            }
            else -> {

            }
        }
    }

    // The analytics logout is recorded first, and local state is cleared after it.
    private fun logoutUser() {
        accountViewModel.logout()
        logout()
    }

    private fun logout() {
        clearFlagsToLogout()
        cartViewModel.clearCart()
        // Reset the saved navigation stack
        getSharedPreferences("navigation", Context.MODE_PRIVATE)
            .edit()
            .putString("stack", "")
            .apply()

        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops this task's activities, so Back cannot return to the account screen after logout.
        HomeActivity.startClearTop(applicationContext, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Passing zero for both resources turns off the transition animation for this switch.
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode != 300) {
            val appRootView = findViewById<View>(android.R.id.content)
            val message : String
            // Only 100 gets the password message. 300 from notifications is skipped. Any other OK
            // result shows data-updated and sets the name to NAME_RESULT, or to an empty
            // string when that extra is absent.
            if(requestCode == 100) {
                message = getString(R.string.feedback_success_pwd_updated)
            } else {
                message = getString(R.string.feedback_success_data_updated)
                adapter.setUserName(data?.getStringExtra("NAME_RESULT") ?: "")
            }
            // The snackbar's action button logs the success acknowledgement when it is tapped.
            showSnackbar(
                message,
                appRootView,
                0,
                View.OnClickListener { accountViewModel.trackProfileSuccessOk() },
                getString(R.string.ok)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)

        // Builds the component from the application's shared component plus account and cart
        // providers tied to this activity, then injects the fields before any view setup.
        DaggerAccountComponent
            .builder()
            .setAppComponent(BaseApplication.from(this).videoComponent)
            .setModule(AccountViewModelProvider(this))
            .setCartModule(CartViewModelProvider(this))
            .build()
            .inject(this)

        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        init()
    }

    // Returns true for every item: any item the base class does not handle closes the screen.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!super.onOptionsItemSelected(item)) {
            finish()
        }
        return true
    }

    override fun onStart() {
        super.onStart()

        // Runs each time the screen returns to the foreground, for example after coming back from
        // orders. The page-load event, by contrast, fires once per menu emission.
        accountViewModel.trackScreenView()
    }
}
