/*
 * RecyclerView adapter for payment choices. setPaymentMethods hands the list to RowList's setRows,
 * which works through items, backed by paymentMethods. Each row is bound into a
 * PaymentChoiceLayout, with texts, icon, divider and clickability set on every bind, so recycled
 * views do not keep old state for these. Clicks leave through callbacks: addCardCallback for the
 * other-card row and itemClickCallback for unselected rows. sizeChangeCallback is copied into each
 * other row when it binds, so it must be set before binding to take effect.
 */
package amaro.amaroandroid.Areas.checkout.payment

import amaro.amaroandroid.R
import amaro.amaroandroid.component.PaymentChoiceLayout
import amaro.amaroandroid.filter.RowList
import amaro.amaroandroid.filter.setRows
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.visible
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso

class PaymentMethodAdapter : RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>(),
    RowList<PaymentMethod> {
    /**
     * The storage behind items; RowList reads and changes rows through that property.
     */
    private var paymentMethods: MutableList<PaymentMethod> = ArrayList()
    var sizeChangeCallback: (() -> Unit)? = null
    var itemClickCallback: ((PaymentMethod) -> Unit)? = null
    var addCardCallback: (() -> Unit)? = null
    override val items: MutableList<PaymentMethod>
        get() = paymentMethods

    fun setPaymentMethods(paymentMethods: List<PaymentMethod>) {
        setRows(paymentMethods)
    }

    override fun onBindViewHolder(holder: PaymentMethodAdapter.PaymentMethodViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_payment, parent, false)
        return PaymentMethodViewHolder(view)
    }

    inner class PaymentMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds nothing and returns null when the inflated root is not a PaymentChoiceLayout.
         */
        fun bind(pMethod: PaymentMethod, position: Int): Unit? = (itemView as? PaymentChoiceLayout)?.run {
            with(findViewById<TextView>(R.id.titleTextView)) {
                text = pMethod.title
            }
            with(findViewById<TextView>(R.id.subTitleTextView)) {
                text = pMethod.subTitle
            }
            with(findViewById<TextView>(R.id.descriptionTextView)) {
                // The description is parsed as HTML in legacy mode (flag 0); a null description
                // clears the text.
                text = pMethod.description?.let { HtmlCompat.fromHtml(it, 0) }
            }
            with(Picasso.get().load(pMethod.iconUrl)) {
                into(findViewById<ImageView>(R.id.imageView))
            }
            // The subtitle view is removed from layout, not just emptied, when there is no
            // subtitle.
            if (pMethod.subTitle === null) {
                findViewById<View>(R.id.subTitleTextView).gone()
            } else {
                findViewById<View>(R.id.subTitleTextView).visible()
            }

            // A selected row is made non-clickable; unselected rows are clickable again, since
            // views are recycled.
            if (pMethod.selected) {
                findViewById<ConstraintLayout>(R.id.paymentMethodRoot).run {
                    isClickable = false
                }
                hideSelected()
            } else {
                findViewById<ConstraintLayout>(R.id.paymentMethodRoot).run {
                    isClickable = true
                }
                showSelected()
            }
            // Only the last row hides its divider, judged by itemCount at bind time; with three
            // items, only position 2 hides it.
            if (position == itemCount - 1) {
                findViewById<View>(R.id.dividerView).gone()
            } else {
                findViewById<View>(R.id.dividerView).visible()
            }
            // The other-card row is clickable whether or not it is selected, and a click calls
            // addCardCallback if one is set.
            if (pMethod.isOtherCreditCard) {
                findViewById<ConstraintLayout>(R.id.paymentMethodRoot).run {
                    isClickable = true
                }
                findViewById<ConstraintLayout>(R.id.paymentMethodRoot).setOnClickListener { addCardCallback?.invoke() }
            } else {
                // Every row except the other-card one forwards layout size changes to the callback
                // held at this bind.
                onSizeChanges = sizeChangeCallback
                // Only unselected rows get a listener here, and it passes the bound PaymentMethod
                // to itemClickCallback if one is set.
                if (!pMethod.selected) {
                    findViewById<ConstraintLayout>(R.id.paymentMethodRoot).setOnClickListener {
                        if (pMethod.selected) return@setOnClickListener
                        itemClickCallback?.invoke(pMethod)
                    }
                }
            }
        }
    }
}
