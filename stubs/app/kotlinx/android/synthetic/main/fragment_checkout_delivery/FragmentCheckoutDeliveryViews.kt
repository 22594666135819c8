// Stands in for the Kotlin Android Extensions accessors of layout fragment_checkout_delivery.
package kotlinx.android.synthetic.main.fragment_checkout_delivery

import amaro.amaroandroid.R
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * These throw from requireView() when the fragment has no view, where the Kotlin Android
 * Extensions accessor returns null; they also skip its per-fragment cache, which lasts until
 * onDestroyView, and search on every read.
 */
val Fragment.blankFrame: FrameLayout get() = requireView().findViewById(R.id.blankFrame)
val Fragment.bottomDividerShadowView: View get() = requireView().findViewById(R.id.bottomDividerShadowView)
val Fragment.btn_goto_pay: Button get() = requireView().findViewById(R.id.btn_goto_pay)
val Fragment.deliveryLoadingFrameLayout: FrameLayout get() = requireView().findViewById(R.id.deliveryLoadingFrameLayout)
val Fragment.emptyDeliveryTryAgainButton: Button get() = requireView().findViewById(R.id.emptyDeliveryTryAgainButton)
val Fragment.frag_checkout_delivery_root: FrameLayout get() = requireView().findViewById(R.id.frag_checkout_delivery_root)
val Fragment.lt_delivery_empty_state: LinearLayout get() = requireView().findViewById(R.id.lt_delivery_empty_state)
val Fragment.rv_delivery_types: RecyclerView get() = requireView().findViewById(R.id.rv_delivery_types)
val Fragment.scroll: NestedScrollView get() = requireView().findViewById(R.id.scroll)
val Fragment.topDividerShadowView: View get() = requireView().findViewById(R.id.topDividerShadowView)
val Fragment.tv_deliver_my_address: TextView get() = requireView().findViewById(R.id.tv_deliver_my_address)
val Fragment.tv_opening_title: TextView get() = requireView().findViewById(R.id.tv_opening_title)
val Fragment.tv_opening_week: TextView get() = requireView().findViewById(R.id.tv_opening_week)
val Fragment.tv_opening_weekend: TextView get() = requireView().findViewById(R.id.tv_opening_weekend)
val Fragment.tv_send_another_address: TextView get() = requireView().findViewById(R.id.tv_send_another_address)
val Fragment.tv_send_another_guide: TextView get() = requireView().findViewById(R.id.tv_send_another_guide)
val Fragment.tv_street1: TextView get() = requireView().findViewById(R.id.tv_street1)
val Fragment.tv_street2: TextView get() = requireView().findViewById(R.id.tv_street2)
val Fragment.tv_total_value: TextView get() = requireView().findViewById(R.id.tv_total_value)
val Fragment.tv_username: TextView get() = requireView().findViewById(R.id.tv_username)
