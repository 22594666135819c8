/*
 * Hosts the add-card form and submits it through CheckoutSummaryViewModel. onCreate sets the
 * layout, injects the view models, sets up the toolbar and then calls init, which wires the add
 * button and the observers. The add button sends the fragment's card fields with
 * applyPaymentMethod. Each status consumed from resultState then either finishes the screen with
 * RESULT_OK, logs the user out, or shows a snackbar.
 */
package amaro.amaroandroid.Areas.cards.add

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Areas.checkout.CheckoutModule
import amaro.amaroandroid.Areas.checkout.CheckoutStatus
import amaro.amaroandroid.Areas.checkout.CheckoutSummaryViewModel
import amaro.amaroandroid.R
import amaro.amaroandroid.common.CartMenuFragment
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.dialog2.showSnackbar
import amaro.amaroandroid.ui.handleLoading
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

class AddCardActivity : CartMenuFragment() {

    lateinit var checkoutViewModel: CheckoutSummaryViewModel

    private fun findAddCardFragment(): AddCardFragment? =
        supportFragmentManager.findFragmentById(R.id.addCreditFragment) as? AddCardFragment


    /**
     * NO_CONNECTION and TIMEOUT each get their own message; every other status falls through to
     * the generic message.
     */
    private fun showCheckoutResult(checkoutSummary: CheckoutStatus?) =
        when (checkoutSummary) {
            CheckoutStatus.APPLY_NEW_CREDIT_CARD_OK -> {
                setResult(RESULT_OK)
                finish()
            }
            CheckoutStatus.UNAUTHORIZED -> logOutBySessionInterruption()
            else -> {
                findViewById<ConstraintLayout>(R.id.root).showSnackbar(
                    when (checkoutSummary) {
                        CheckoutStatus.NO_CONNECTION -> 2131886319
                        CheckoutStatus.TIMEOUT -> 2131886758
                        else -> 2131886760
                    }.let(::getString)
                )
            }
        }

    private fun init() {
        findViewById<Button>(R.id.addButton).setOnClickListener {
            checkoutViewModel.applyPaymentMethod(
                false,
                creditCardFields = findAddCardFragment()?.getCardFields2()
            )
        }
        // A status is handled only when consume() returns a non-null value.
        checkoutViewModel.resultState.observe(this, Observer { checkoutStatus ->
            checkoutStatus?.consume()?.also { showCheckoutResult(it) }
        })
        checkoutViewModel.loadingState.observe(this, Observer {
            findViewById<View>(R.id.loadingFrameLayout).handleLoading(
                it
            )
        })
    }

    @SuppressLint("DefaultLocale")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558430)
        // Injection must run before init, because init reads the lateinit checkoutViewModel.
        DaggerAddCardComponent.builder()
            .setAppComponent(BaseApplication.from(this).videoComponent)
            .setCheckoutModule(CheckoutModule(this))
            .setModule(AddCardViewModelProvider(this))
            .build()
            .bindActivity(this)
        setSupportActionBar(findViewById(R.id.toolbar))
        setupBackButton(this, 2131230929)
        // uppercase() uses the root locale, not the device locale.
        supportActionBar?.title = getString(R.string.add_new_card).uppercase()
        init()
    }

    override val origin: HelpOrigin
        get() = HelpOrigin.ADD_CREDIT_CARD

    /**
     * Starts the screen from a fragment for a result under request code 171, so that fragment's
     * onActivityResult receives the RESULT_OK set on success.
     */
    companion object Launcher {
        fun launch(fragment: Fragment) {
            fragment.startActivityForResult(
                Intent(fragment.context, AddCardActivity::class.java),
                171
            )
        }
    }
}
