/*
 * Renders delivery options as RecyclerView rows and reports taps on unselected rows through
 * listener, passing the option's code. setItems fills items through setRows from RowList. bind
 * reads each option's selected flag: the selected row gets a highlighted frame and indicator,
 * darker text and no click handling, while other rows get a selectable foreground and a click
 * listener. The adapter never changes selection itself, so the highlight moves only when the
 * caller passes a list with updated flags.
 */
package amaro.amaroandroid.Areas.checkout.delivery

import amaro.amaroandroid.R
import amaro.amaroandroid.filter.RowList
import amaro.amaroandroid.filter.setRows
import amaro.amaroandroid.ui.changeTextColor
import amaro.amaroandroid.ui.setSelectableForeground
import amaro.amaroandroid.ui.setTextOrGone
import amaro.amaroandroid.ui.visibleOrGone
import amaro.amaroandroid.ui.visibleOrInvisible
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DeliveryMethodAdapter : RecyclerView.Adapter<DeliveryMethodAdapter.DeliveryMethodViewHolder>(),
    RowList<DeliveryOption> {
    override val items: MutableList<DeliveryOption> = mutableListOf()
    /**
     * Receives DeliveryOption.code. While it is null, taps are ignored.
     */
    var listener: ((String) -> Unit)? = null

    override fun onBindViewHolder(holder: DeliveryMethodViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryMethodViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_delivery_method, parent, false)
        return DeliveryMethodViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Delegates to setRows from RowList. That helper decides how items and change notifications
     * are handled.
     */
    fun setItems(list: List<DeliveryOption>) {
        setRows(list)
    }

    inner class DeliveryMethodViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Returns itemView, but onBindViewHolder ignores the result.
         */
        fun bind(item: DeliveryOption): View {
            itemView.findViewById<FrameLayout>(R.id.selectedBackgroundFrame).visibleOrGone(item.selected)

            itemView.findViewById<View>(R.id.item_delivery_method_view_indicator)
                .visibleOrInvisible(item.selected)

            // Hides the divider on the last row. With 3 items, position 2 equals itemCount - 1, so
            // that row shows no divider.
            itemView.findViewById<View>(R.id.dividerView).visibleOrGone(adapterPosition != itemCount - 1)


            // Both branches set all three text colors, the foreground and the click listener. Rows
            // are recycled, so any property left unset would carry over from the option previously
            // bound to this view.
            if (item.selected) {
                itemView.findViewById<TextView>(R.id.item_delivery_method_tv_type).changeTextColor(
                    ContextCompat.getColor(itemView.context, android.R.color.black)
                )
                itemView.findViewById<TextView>(R.id.item_delivery_method_tv_price).changeTextColor(
                    ContextCompat.getColor(itemView.context, android.R.color.black)
                )
                itemView.findViewById<TextView>(R.id.item_delivery_method_tv_time).changeTextColor(
                    ContextCompat.getColor(itemView.context, R.color.text_gray)
                )
                itemView.findViewById<FrameLayout>(R.id.item_delivery_method_root).foreground =
                    null
                // Clearing the listener stops a recycled row from reporting taps once it shows the
                // selected option.
                itemView.setOnClickListener(null)

            } else {
                itemView.findViewById<TextView>(R.id.item_delivery_method_tv_type).changeTextColor(
                    ContextCompat.getColor(itemView.context, R.color.checkout_delivery_method_text)
                )
                itemView.findViewById<TextView>(R.id.item_delivery_method_tv_price).changeTextColor(
                    ContextCompat.getColor(itemView.context, R.color.checkout_delivery_method_text)
                )
                itemView.findViewById<TextView>(R.id.item_delivery_method_tv_time).changeTextColor(
                    ContextCompat.getColor(itemView.context, R.color.checkout_delivery_method_text)
                )
                itemView.findViewById<FrameLayout>(R.id.item_delivery_method_root)
                    .setSelectableForeground()
                // The lambda captures the item bound here, so a tap reports that option's code.
                itemView.setOnClickListener {
                    listener?.invoke(item.code)
                }
            }

            itemView.findViewById<TextView>(R.id.item_delivery_method_tv_type).text = item.name

            itemView.findViewById<TextView>(R.id.item_delivery_method_tv_time).setTextOrGone(item.description)

            // Shows the free string only when the value is exactly 0.0. For example, 0.0 shows
            // free and 9.9 shows valueFormatted.
            itemView.findViewById<TextView>(R.id.item_delivery_method_tv_price).text =
                if (item.value != 0.0) {
                    item.valueFormatted
                } else {
                    itemView.context.getString(R.string.free)
                }

            return itemView
        }
    }
}
