/*
 * Shows the confirmation screen after a self-service return and fills its label with the user's
 * email. On creation it builds a component that injects the view model, then subscribes to the
 * view model's email LiveData and wires the two buttons. Only after that does it ask the view
 * model to reload, so the label fills when the data arrives. Every exit sets a result code for the
 * caller: 1 for back or close, 2 for returning to the orders list.
 */
package amaro.amaroandroid.Areas.selfservicereturn.success

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.Areas.selfservicereturn.SelfServiceReturnComponent
import amaro.amaroandroid.Areas.selfservicereturn.SelfServiceReturnNavigator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.activity_self_service_return_success.*

class SelfServiceReturnSuccessActivity : AppCompatActivity() {
    // Assigned by injectSuccessActivity inside initDependencies, so any access before that call
    // throws because the property is lateinit.
    lateinit var viewModel: SelfServiceReturnViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_service_return_success)

        // Must run before observeEmail and reload, because both of them read viewModel.
        initDependencies()
        observeEmail()

        setupClickListeners()

        // Reload is requested last, and its result comes back through the email LiveData rather
        // than a return value.
        viewModel.reload()
    }

    // The system back button reports result 1, the same code as the close icon.
    override fun onBackPressed() {
        setResult(1)
        super.onBackPressed()
    }

    private fun initDependencies() {
        val builder = SelfServiceReturnComponent.builder()
        builder.setAppComponent(BaseApplication.from(this).videoComponent)
        builder.setModule(SelfServiceReturnNavigator(this))
        builder.setCartModule(CartViewModelProvider(this))
        builder.build().injectSuccessActivity(this)
    }

    private fun observeEmail() {
        // The observer is tied to this activity's lifecycle, and a null email leaves the label
        // unchanged.
        viewModel.email.observe(this, Observer<String?> { email ->
            email?.let { updateEmailLabel(it) }
        })
    }

    private fun updateEmailLabel(email: String) = emailLabelTextView.setText(email)

    // Result 1: closed, result 2: back to the orders list.
    private fun setupClickListeners() {
        closeImageView.setOnClickListener {
            setResult(1)
            finish()
        }

        backToOrdersButton.setOnClickListener {
            setResult(2)
            finish()
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras, because the screen reads everything it shows
         * from the injected view model.
         */
        fun createIntent(context: Context) = Intent(context, SelfServiceReturnSuccessActivity::class.java)
    }
}
