// Stands in for the Kotlin Android Extensions accessors of layout cart_activity.
package kotlinx.android.synthetic.main.cart_activity

import amaro.amaroandroid.R
import amaro.amaroandroid.component.FancyEditText
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Unlike Kotlin Android Extensions, whose accessor returns null when the fragment has no view and
 * caches views until onDestroyView, these throw from requireView() and search on every read.
 */
val Fragment.closeImageView: ImageView get() = requireView().findViewById(R.id.closeImageView)
val Fragment.titleTextView: TextView get() = requireView().findViewById(R.id.titleTextView)
val Fragment.loadingFirstTimeFrameLayout: FrameLayout get() = requireView().findViewById(R.id.loadingFirstTimeFrameLayout)
val Fragment.emptyMessageTextView: TextView get() = requireView().findViewById(R.id.emptyMessageTextView)
val Fragment.zipCodeTotalTextView: TextView get() = requireView().findViewById(R.id.zipCodeTotalTextView)
val Fragment.deliverySelectedTextView: TextView get() = requireView().findViewById(R.id.deliverySelectedTextView)
val Fragment.subtotalTextView: TextView get() = requireView().findViewById(R.id.subtotalTextView)
val Fragment.deliverySelectedLayout: LinearLayout get() = requireView().findViewById(R.id.deliverySelectedLayout)
val Fragment.productsRecyclerView: RecyclerView get() = requireView().findViewById(R.id.productsRecyclerView)
val Fragment.totalsDividerTopShadowView: View get() = requireView().findViewById(R.id.totalsDividerTopShadowView)
val Fragment.totalsDividerShadowView: View get() = requireView().findViewById(R.id.totalsDividerShadowView)
val Fragment.zipCodeEditText: FancyEditText get() = requireView().findViewById(R.id.zipCodeEditText)
val Fragment.rootView: CoordinatorLayout get() = requireView().findViewById(R.id.rootView)
val Fragment.loadingFrameLayout: FrameLayout get() = requireView().findViewById(R.id.loadingFrameLayout)
