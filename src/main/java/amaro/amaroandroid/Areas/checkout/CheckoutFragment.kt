/*
 * Base class for checkout fragments that builds a fresh CheckoutComponent from the host context
 * and hosts footer child fragments. Subclasses do their injection in setupComponent and their view
 * setup in initViews; onAttach calls them in that order.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterFragment
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterViewModel
import amaro.amaroandroid.Areas.checkout.coupon.FooterViewModelProvider
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.navigation.addFragmentIfAbsent
import android.content.Context
import androidx.fragment.app.Fragment

abstract class CheckoutFragment : Fragment() {

    lateinit var checkoutViewModel: CheckoutSummaryViewModel
    lateinit var checkoutFooterViewModel: CheckoutFooterViewModel

    /**
     * Injection must come before initViews, so the view models are set before any view code reads
     * them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setupComponent(context)
        initViews()
    }

    abstract fun setupComponent(context: Context)

    abstract fun initViews()

    /**
     * CheckoutModule casts this context to FragmentActivity, so the view models it provides are
     * shared by every fragment of the same host activity.
     */
    protected fun createComponent(context: Context): CheckoutComponent =
        DaggerCheckoutComponent.builder()
            .setDependencies(BaseApplication.from(context).videoComponent)
            .setModule(CheckoutModule(context))
            .setViewModule(FooterViewModelProvider(context))
            .build()

    /**
     * The child fragment manager ties the footer to this fragment's lifecycle, not the activity's.
     */
    protected fun addChildFragment(containerId: Int, fragment: CheckoutFooterFragment) {
        childFragmentManager.addFragmentIfAbsent(containerId, fragment)
    }
}
