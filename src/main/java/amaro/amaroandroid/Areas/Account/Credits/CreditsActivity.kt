/*
 * Shows the user's store credit balance: onCreate injects a view model and analytics, starts the
 * load, then observes two streams. Balance summaries arrive on credits and set the text. Status
 * events arrive on resultState and either map to an error message or end the session. Injection
 * must run before init, because both fields are lateinit and init uses them.
 */
package amaro.amaroandroid.Areas.Account.Credits

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.RemoteConfigHelper
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.common.CartMenuActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.data.credits.StoreCreditStatus
import amaro.amaroandroid.data.credits.StoreCreditSummary
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_credits.*

class CreditsActivity : CartMenuActivity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
         * activity, such as the application.
         */
        fun start(context: Context) {
            val intent = Intent(context, CreditsActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var viewModel: CreditsViewModel

    @Inject
    lateinit var analytics: CreditsAnalytics

    override val origin: HelpOrigin
        get() = HelpOrigin.CREDITS

    private fun showStatus(status: StoreCreditStatus) {
        avloadingCredits.visibility = View.GONE

        // Maps each status to a string resource, or to null for no message. For example, TIMEOUT
        // shows drawer_credits_error_timeout, while OK leaves whatever showCredits wrote.
        val message: Int? = when(status) {
            StoreCreditStatus.OK -> null
            StoreCreditStatus.UNAUTHORIZED -> {
                // No text is set for this case; the session is ended instead.
                logOutBySessionInterruption()
                null
            }
            StoreCreditStatus.USER_NOT_LOGGED, StoreCreditStatus.BAD_REQUEST, StoreCreditStatus.UNKNOWN -> R.string.drawer_credits_error
            StoreCreditStatus.NO_CONNECTION -> R.string.drawer_no_network
            StoreCreditStatus.TIMEOUT -> R.string.drawer_credits_error_timeout
        }

        message?.let {
            txtCredits.text = getString(it)
            txtCredits.visibility = View.VISIBLE
        }
    }

    private fun showCredits(summary: StoreCreditSummary) {
        avloadingCredits.visibility = View.GONE
        val formattedBalance = summary.formattedBalance
        // A balance equal to DEFAULT_FORMATTED_CREDITS, compared ignoring case, shows the
        // title_drawer_credit label in place of that default text.
        if(formattedBalance.equals(other = CreditsViewModel.DEFAULT_FORMATTED_CREDITS, ignoreCase = true)) {
            txtCredits.setText(R.string.title_drawer_credit)
        } else {
            txtCredits.text = formattedBalance
        }

        txtCredits.visibility = View.VISIBLE
    }

    private fun observeViewModel() {
        viewModel.credits.observe(this, Observer {
            // Null summaries are skipped, so an empty value never hides the spinner.
            it ?: return@Observer

            showCredits(it)
        })

        viewModel.resultState.observe(this, Observer { event ->
            val statusEvent = event ?: return@Observer

            // If consume() returns null, nothing is shown for that event.
            statusEvent.consume()?.let {
                showStatus(it)
            }
        })
    }

    fun init() {
        setSupportActionBar(toolbar)
        setupBackButton(this, R.drawable.ic_arrow_back)//<- back button

        // The load starts before observing; LiveData still delivers its latest value once
        // observeViewModel subscribes.
        viewModel.loadCredits()

        analytics.trackScreen()
        analytics.trackNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credits)

        // Builds the credits graph from the application's videoComponent plus this activity's
        // modules, then fills the @Inject fields.
        DaggerCreditsComponent.builder()
                .setAppComponent(BaseApplication.from(this).videoComponent)
                .setCreditsModule(CreditsModule(this))
                .setCartModule(CartViewModelProvider(this))
                .build().inject(this)

        init()

        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Remote config is fetched and activated on every resume, not only at creation.
        RemoteConfigHelper.fetchAndActivate(this)
    }
}
