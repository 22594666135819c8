// Stands in for the Kotlin Android Extensions accessors of layout fragment_payment.
package kotlinx.android.synthetic.main.fragment_payment

import amaro.amaroandroid.R
import amaro.amaroandroid.component.EmptyStateLayout
import amaro.amaroandroid.component.FancyEditText
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Kotlin Android Extensions would return null here without a fragment view and cache lookups until
 * onDestroyView; these throw from requireView() and look up anew each time.
 */
val Fragment.addCardContainer: FrameLayout get() = requireView().findViewById(R.id.addCardContainer)
val Fragment.addCardInstallmentsEditText: FancyEditText get() = requireView().findViewById(R.id.addCardInstallmentsEditText)
val Fragment.anotherPaymentTextView: TextView get() = requireView().findViewById(R.id.anotherPaymentTextView)
val Fragment.blankFrame: FrameLayout get() = requireView().findViewById(R.id.blankFrame)
val Fragment.bottomDividerShadowView: View get() = requireView().findViewById(R.id.bottomDividerShadowView)
val Fragment.footerInstallmentsEditText: FancyEditText get() = requireView().findViewById(R.id.footerInstallmentsEditText)
val Fragment.fragmentContainerFrame: FrameLayout get() = requireView().findViewById(R.id.fragmentContainerFrame)
val Fragment.networkEmptyStateLayout: EmptyStateLayout get() = requireView().findViewById(R.id.networkEmptyStateLayout)
val Fragment.paymentLoadingFrameLayout: FrameLayout get() = requireView().findViewById(R.id.paymentLoadingFrameLayout)
val Fragment.paymentRecycler: RecyclerView get() = requireView().findViewById(R.id.paymentRecycler)
val Fragment.scroll: NestedScrollView get() = requireView().findViewById(R.id.scroll)
val Fragment.topDividerShadowView: View get() = requireView().findViewById(R.id.topDividerShadowView)
