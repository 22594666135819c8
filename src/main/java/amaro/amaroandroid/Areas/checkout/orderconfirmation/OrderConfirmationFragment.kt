/*
 * Shows the confirmation screen for a placed order. On attach the fragment is injected through a
 * Dagger component and then subscribes to the view model. Order details fill the summary fields
 * with entrance animations, the loading state drives an overlay, and any result other than OK
 * sends the user to the order detail screen. The order id arrives in the arguments under the key
 * the activity also uses, and it is only forwarded to analytics and to that detail screen. A
 * boleto bar code, when present, gets a copy button that restyles itself once and copies on every
 * press.
 */
package amaro.amaroandroid.Areas.checkout.orderconfirmation

import amaro.amaroandroid.Areas.Account.Orders.OrderDetailActivity
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.common.EbitSurvey
import amaro.amaroandroid.data.order.OrderState
import amaro.amaroandroid.hybris.common.OrderDetailResponse
import amaro.amaroandroid.ui.changeBackgroundColor
import amaro.amaroandroid.ui.changeGradientDrawableBackgroundColor
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.handleLoading
import amaro.amaroandroid.ui.visible
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixtatra.validator.DateUtils
import javax.inject.Inject

class OrderConfirmationFragment : Fragment() {
    /**
     * Null when arguments are missing or the id was stored as null.
     */
    private val orderId by lazy {
        arguments?.getString("ORDER_ID_KEY")
    }

    @Inject
    lateinit var orderConfirmationViewModel: OrderConfirmationViewModel
    @Inject
    lateinit var orderConfirmationAnalytics: OrderConfirmationAnalytics

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must finish before observeViewModel reads the lateinit fields, which would
        // otherwise throw UninitializedPropertyAccessException.
        DaggerOrderConfirmationComponent
            .builder()
            .appComponent(BaseApplication.from(context).videoComponent)
            .orderConfirmationModule(
                OrderConfirmationViewModelProvider(context)
            )
            .build()
            .onReady(this)

        // Observers are registered before any view exists; LiveData delivers values only once the
        // fragment is STARTED, which happens after onViewCreated.
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderConfirmationAnalytics.trackScreenView()
        setupClickListeners()
        orderConfirmationAnalytics.trackPageLoad()
    }

    private fun observeViewModel() {
        // Null details are ignored, so the summary stays as the layout defines it.
        orderConfirmationViewModel.orderDetails.observe(this) { order ->
            order?.let {
                bindOrder(it)
            }
        }

        orderConfirmationViewModel.loadingState.observe(this) {
            requireView().findViewById<FrameLayout>(R.id.loadingFrameLayout).handleLoading(it)
        }

        orderConfirmationViewModel.resultState.observe(this) {
            // Only a non-null value returned by consume() reaches handleStatus.
            it?.consume()?.apply {
                handleStatus(this)
            }
        }
    }

    private fun bindOrder(order: OrderDetailResponse) {
        animateContentIn()

        // A missing arrival date shows "-"; otherwise DateUtils converts it with the pattern
        // "yyyy-MM-dd".
        requireView().findViewById<TextView>(R.id.arriveTextView).text = order.estimatedDateOfArrival?.let {
            DateUtils.convertToLocal(it, "yyyy-MM-dd")
        } ?: "-"

        requireView().findViewById<TextView>(R.id.statusTextView).text = order.statusDisplay
        // Joins payment names with the default ", " separator, and a null name becomes empty.
        // Methods named A and B give "A, B"; a null list gives empty text.
        requireView().findViewById<TextView>(R.id.paymentMethodTextView).text = order.paymentMethods?.joinToString { it.localizedName ?: "" } ?: ""
        requireView().findViewById<TextView>(R.id.totalTextView).text = order.totalPrice?.formattedValue ?: ""

        val boletoCode = order.adyenBoletoBarCodeReference
        // A null or empty code hides the code group.
        if (!boletoCode.isNullOrEmpty()) {
            requireView().findViewById<Group>(R.id.codeGroup).visible()
            requireView().findViewById<TextView>(R.id.codeTextView).text = order.adyenBoletoBarCodeReference
        } else {
            requireView().findViewById<Group>(R.id.codeGroup).gone()
        }

        // Shows the survey after a short delay.
        Handler(Looper.getMainLooper()).postDelayed({
            // The activity may be gone after the 1500 ms wait; in that case nothing is shown.
            activity?.apply {
                EbitSurvey.showSurveySnackbar(this, order)
            }
        }, 1500)
    }

    private fun setupClickListeners() {
        requireView().findViewById<Button>(R.id.seeOrderButton).setOnClickListener {
            orderConfirmationAnalytics.trackCheckClick(orderId)
            navigateToOrderDetail()
        }

        requireView().findViewById<Button>(R.id.copyCodeButton).setOnClickListener {
            orderConfirmationAnalytics.trackCopyCode()
            // The tag is null only until setupCopyButton sets it to true, so the restyling runs on
            // the first press and later presses only copy.
            if (requireView().findViewById<Button>(R.id.copyCodeButton).tag == null) {
                setupCopyButton()
            }
            copyCodeToClipboard()
        }

        requireView().findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            // Hands off to the activity's back handling, which in OrderConfirmationActivity resets
            // the navigation stack and opens home.
            activity?.onBackPressed()
        }
    }

    private fun copyCodeToClipboard() {
        // Empty code text copies nothing. The clipboard is null if the fragment has no context or
        // the service is not a ClipboardManager.
        requireView().findViewById<TextView>(R.id.codeTextView).text.takeIf { it.isNotEmpty() }?.let {
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = ClipData.newPlainText("code", it)
            clipboard?.setPrimaryClip(clip)
        }
    }

    private fun setupCopyButton(): Button {
        val copyCodeButton = requireView().findViewById<Button>(R.id.copyCodeButton)
        // Setting the tag first keeps the click listener from running this setup again.
        copyCodeButton.tag = true
        copyCodeButton.changeGradientDrawableBackgroundColor(ContextCompat.getColor(copyCodeButton.context, R.color.colorPureWhite),
            ContextCompat.getColor(copyCodeButton.context, R.color.colorPasteButton)) {
            copyCodeButton.setText(R.string.copied_button)

            val anim = AlphaAnimation(0f, 1f).apply {
                duration = 100
            }

            requireView().findViewById<ImageView>(R.id.copiedImageView).visible()
            requireView().findViewById<ImageView>(R.id.copiedImageView).startAnimation(anim)

            copyCodeButton.changeBackgroundColor(ContextCompat.getColor(copyCodeButton.context, R.color.colorPureWhite), duration = 100)
        }

        return copyCodeButton
    }

    private fun animateContentIn() {
        // One fade-in instance is shared by all nine summary views, while the footer gets the
        // from-bottom entrance.
        val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.entrance_fadein_y)
        val bottomInAnimation = AnimationUtils.loadAnimation(context, R.anim.entrance_frombottom)
        requireView().findViewById<ConstraintLayout>(R.id.footer).startAnimation(bottomInAnimation)
        val contents = listOf(
            requireView().findViewById<TextView>(R.id.successTextView),
            requireView().findViewById<TextView>(R.id.arriveLabelTextView),
            requireView().findViewById<TextView>(R.id.arriveTextView),
            requireView().findViewById<TextView>(R.id.statusLabelTextView),
            requireView().findViewById<TextView>(R.id.statusTextView),
            requireView().findViewById<TextView>(R.id.paymentMethodLabelTextView),
            requireView().findViewById<TextView>(R.id.paymentMethodTextView),
            requireView().findViewById<TextView>(R.id.totalLabelTextView),
            requireView().findViewById<TextView>(R.id.totalTextView)
        )

        contents.forEach { view ->
            view.startAnimation(fadeInAnimation)
        }
    }

    private fun handleStatus(status: OrderState) {
        // Any state other than OK leaves this screen for the order detail screen.
        if (status != OrderState.OK) {
            navigateToOrderDetail()
        }
    }

    private fun navigateToOrderDetail() {
        activity?.apply {
            // Finishing after starting the detail screen keeps back navigation from returning to
            // this confirmation.
            OrderDetailActivity.start(this, orderId, "confirmed", false)
            finish()
        }
    }

    companion object {
        /**
         * Stores the id, even when null, under the key that orderId reads back.
         */
        fun newInstance(orderId: String?): OrderConfirmationFragment {
            val fragment = OrderConfirmationFragment()
            val args = Bundle()
            args.putString("ORDER_ID_KEY", orderId)
            fragment.arguments = args
            return fragment
        }
    }
}
