/*
 * Hosts a three-step checkout (delivery, payment, summary) in one fragment container that a tab
 * row drives. The payment and summary tabs start unclickable, and success events from the injected
 * CheckoutSummaryViewModel unlock them. Every tab change, whether tapped or caused by an event,
 * goes through showStep. showStep builds that step's fragment and slides it in from a direction
 * set by whether the step number rises or falls. lastTrigger carries how a step was reached into
 * the new fragment and into analytics. currentStep and orderFailed decide which summary analytics
 * fire.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.R
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Areas.checkout.coupon.FooterViewModelProvider
import amaro.amaroandroid.Areas.checkout.delivery.DeliveryAnalytics
import amaro.amaroandroid.Areas.checkout.delivery.DeliveryFragment
import amaro.amaroandroid.Areas.checkout.payment.PaymentFragment2
import amaro.amaroandroid.common.CartMenuFragment
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupToolbar
import amaro.amaroandroid.navigation.navigateWithTransitions
import amaro.amaroandroid.navigation.replaceFragment
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

class CheckoutActivityHybris : CartMenuFragment(), CheckoutContainer {

    /**
     * Filled by initComponent; reading any of these fields before it runs throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var checkoutViewModel: CheckoutSummaryViewModel

    @Inject
    lateinit var deliveryAnalytics: DeliveryAnalytics

    @Inject
    lateinit var summaryAnalytics: CheckoutAnalytics

    // keeps track of the current step and whether the order has failed
    private var currentStep = 0
    /**
     * This class only ever sets it to true; trackStepExit reads it when leaving the summary step.
     */
    private var orderFailed = false
    /**
     * Set to BUTTON just before an event selects a tab, so the next showStep hands it to the new
     * fragment. showStep clears it after every step change, so a later hand tap sees null.
     */
    private var lastTrigger: NavigationTrigger? = null

    /**
     * Read each time step 0 is shown, giving null when the extra is absent. The first delivery
     * fragment, added in setupTabs, is created without it.
     */
    private val postalCodeExtra: String?
        get() {
            val extra = intent.getStringExtra("extra_postal_code")
            return extra
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.checkout_activity)
        // Must run before observeCheckoutState, which reads the lateinit view model.
        initComponent()
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), 2131230929)
        observeCheckoutState()
        setupTabs()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow goes through onBackPressed, so it fires the same back analytics
        // as the system back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    // Consumes the checkout events addressed to this activity.
    private fun observeCheckoutState() {
        checkoutViewModel.resultState.observe(this) { event ->
            val status =
                event?.consumeWithKey(CheckoutActivityHybris::class.java.name)

            if (status != null) {
                handleEvent(status)
            }
        }
    }

    private fun setupTabs() {
        // Step 0 is shown directly rather than through showStep, so currentStep stays 0 and
        // lastTrigger is untouched.
        supportFragmentManager.replaceFragment(R.id.checkoutFragmentContainer, DeliveryFragment())

        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
        tabLayout.addTab(tabLayout.newTab().apply {
            text = getString(R.string.checkout_tab_delivery)
        })
        tabLayout.addTab(tabLayout.newTab().apply {
            text = getString(R.string.checkout_tab_payment)
        })
        tabLayout.addTab(tabLayout.newTab().apply {
            text = getString(R.string.checkout_tab_summary)
        })

        // Clickability affects only taps on the tab views; selectTab can still select a locked tab
        // from code.
        disableTab(tabLayout, 1)
        disableTab(tabLayout, 2)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // select() calls from code also arrive here, so event-driven moves and hand taps share
            // showStep. Reselecting the current tab does nothing.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null)
                    return

                showStep(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    private fun handleEvent(status: CheckoutStatus) {
        when (status) {
            // Either delivery success unlocks the payment tab without moving to it.
            CheckoutStatus.ASSIGN_DELIVERY_ADDRESS_OK, CheckoutStatus.ASSIGN_DELIVERY_OPTION_OK ->
                enableTab(findViewById(R.id.tabLayout), 1)
            CheckoutStatus.DELIVERY_METHOD_FINISHED -> {
                lastTrigger = NavigationTrigger.BUTTON
                // selectTab reaches showStep through the tab listener, so lastTrigger has to be
                // set before it.
                selectTab(1)
            }
            CheckoutStatus.APPLY_PAYMENT_METHOD_OK -> {
                lastTrigger = NavigationTrigger.BUTTON
                enableTab(findViewById(R.id.tabLayout), 2)
                selectTab(2)
            }
            // These failures only set the flag; no navigation happens here.
            CheckoutStatus.CREATE_ORDER_UNKNOWN,
            CheckoutStatus.UNAUTHORIZED,
            CheckoutStatus.CREATE_ORDER_BAD_REQUEST,
            CheckoutStatus.CREATE_ORDER_FORBIDDEN,
            CheckoutStatus.CREATE_ORDER_PAYMENT_NOT_AUTHORIZED -> orderFailed = true
            else -> {
            }
        }
    }

    private fun showStep(step: Int) {
        // A step other than 0, 1 or 2 leaves fragment null, so nothing changes, not even
        // lastTrigger.
        var fragment: CheckoutFragment? = null
        when (step) {
            0 -> {
                // Going back to delivery locks the payment tab again until a new delivery success
                // event arrives. The summary tab is left as it was.
                disableTab(findViewById(R.id.tabLayout), 1)
                fragment = DeliveryFragment.newInstance(postalCodeExtra)
            }
            1 -> {
                // Runs before lastTrigger is cleared and currentStep is updated, so it sees how
                // the payment step was reached and from which step.
                trackStepExit()
                fragment = PaymentFragment2.newInstance(lastTrigger)
            }
            2 -> fragment = CheckoutSummaryFragment.newInstance(lastTrigger)
        }

        if (fragment != null) {
            lastTrigger = null
            // currentStep still holds the old step here, and it sets the slide direction; for
            // example, going from 2 to 1 takes the backward pair.
            showFragment(fragment, currentStep, step)
            currentStep = step
        }
    }

    private fun trackStepExit() {
        // Records the move to payment only when a trigger is pending, which in this class happens
        // after a BUTTON event.
        lastTrigger?.let { deliveryAnalytics.trackGoToPayment(it) }
        // Counts only a return from the summary step to payment after an order has failed.
        if (orderFailed && currentStep == 2)
            summaryAnalytics.trackSummaryBackToPayment()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Tracked only when the summary was the last step shown through showStep.
        if (currentStep == 2)
            summaryAnalytics.trackCheckoutBack()
    }

    private fun showFragment(fragment: CheckoutFragment, previousStep: Int, nextStep: Int) {
        supportFragmentManager.navigateWithTransitions(R.id.checkoutFragmentContainer,
                fragment,
                getEnterAnimations(previousStep, nextStep),
                getExitAnimations(previousStep, nextStep))
    }

    /**
     * Moving to a lower step, for example from 2 to 1, uses the first pair, and moving forward
     * uses the second. The slides are named: anims written as 0x7f01.... numbers cannot keep
     * their values (see res/values/public.xml).
     */
    private fun getEnterAnimations(previousStep: Int, nextStep: Int) = if (nextStep < previousStep)
        R.anim.slide_in_left to R.anim.slide_out_right
    else
        R.anim.slide_in_right to R.anim.slide_out_left

    /**
     * Swaps the two pairs used by getEnterAnimations, so each move's exit pair is the enter pair
     * of the opposite direction.
     */
    private fun getExitAnimations(previousStep: Int, nextStep: Int) = if (nextStep < previousStep)
        R.anim.slide_in_right to R.anim.slide_out_left
    else
        R.anim.slide_in_left to R.anim.slide_out_right

    private fun initComponent() {
        val checkoutComponent = DaggerCheckoutComponent.builder()
                .setDependencies(BaseApplication.from(this).getVideoComponent())
                .setModule(CheckoutModule(this))
                .setViewModule(FooterViewModelProvider(this))
                .build()

        checkoutComponent.injectCheckoutActivity(this)
    }

    private fun setTabClickable(tabLayout: TabLayout, index: Int, clickable: Boolean) {
        // Tab views sit inside the strip at child 0. An index with no view is skipped, because
        // getChildAt returns null.
        val tab = (tabLayout.getChildAt(0) as ViewGroup).getChildAt(index)
        tab?.isClickable = clickable
    }

    private fun disableTab(tabLayout: TabLayout, index: Int) {
        setTabClickable(tabLayout, index, false)
    }

    private fun enableTab(tabLayout: TabLayout, index: Int) {
        setTabClickable(tabLayout, index, true)
    }

    private fun selectTab(index: Int) {
        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
        // An index with no tab does nothing. Selecting a tab that is not already selected runs
        // onTabSelected.
        tabLayout.getTabAt(index)?.select()
    }

    override val origin: HelpOrigin
        get() = HelpOrigin.CHECK_OUT

    override fun showCheckoutScreen() {
        // Moves to payment without setting lastTrigger, so the payment fragment receives null.
        selectTab(1)
    }

    override fun logout() {
        logOutBySessionInterruption()
    }

    override fun onDestroy() {
        // Cancels the view model's checkout before the base class tears down, each time this
        // screen is destroyed.
        checkoutViewModel.cancelCheckout()
        super.onDestroy()
    }

    /**
     * analyticsName is the label sent for how a step was reached; this class only ever assigns
     * BUTTON.
     */
    enum class NavigationTrigger(val analyticsName: String) {
        TAB("tabNavigation"),
        BUTTON("cta")
    }
}
