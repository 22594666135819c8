/*
 * Lists stores and tracks a single selected store by its code. Binding fills in the name with
 * distance, the address and the opening hours, and shows the selection markers when a row's code
 * equals selectedCode. A row tap and selectByCode both go through selectItem, which notifies
 * itemClickListener, refreshes the old and new rows and records the new code. Because selection is
 * kept by code rather than position, it carries over a setItems call when the new list contains
 * the same code.
 */
package amaro.amaroandroid.Areas.checkout.guideshop

import amaro.amaroandroid.R
import amaro.amaroandroid.data.formstatus.Store2
import amaro.amaroandroid.ui.visibleOrGone
import amaro.amaroandroid.ui.visibleOrInvisible
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class GuideAdapter(list: List<Store2>) : RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {

    /**
     * setItems replaces this list as a whole; this adapter never mutates it.
     */
    private var items = list
    /**
     * Gets the store and its position. It runs before selectedCode changes, so it also fires when
     * the already selected row is tapped again.
     */
    var itemClickListener: ((Store2, Int) -> Unit)? = null

    //se algum item estiver salvo, veremos esta var terá um valor
    private var selectedCode : String? = null

    override fun getItemCount(): Int = items.size

    inner class GuideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.item_checkout_guide_title)
        val addressView: TextView = view.findViewById(R.id.item_checkout_guide_address)
        val openingHoursView: TextView = view.findViewById(R.id.item_checkout_guide_opening_hours)
        val rootLayout: ConstraintLayout = view.findViewById(R.id.item_checkout_guide_root)
        val viewIndicator : View = view.findViewById(R.id.item_checkout_view_indicator)
        val backgroundIndicator : View = view.findViewById(R.id.item_checkout_background_indicator)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_checkout_guide, parent, false)

        return GuideViewHolder(view)
    }

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {

        // listOfNotNull drops a null distance, giving "Name" alone; with both present, the title
        // is "Name - <distance>".
        holder.title.text = listOfNotNull(items[position].name, items[position].formattedDistance)
            .joinToString(" - ")

        // Null address parts are passed unchanged as format arguments to the string resource.
        holder.addressView.text = holder.title.context.getString(
            R.string.checkout_store_adress_part_1,
            items[position].address?.addressLine,
            items[position].address?.documentNumber,
            items[position].address?.region?.name
        )


        holder.openingHoursView.text = holder.title.context.getString(R.string.checkout_store_opening_hours,
                    items[position].openingHour1, items[position].openingHour2)

        // The indicator turns invisible and keeps its space, while the background below is removed
        // from layout.
        holder.viewIndicator.visibleOrInvisible(items[position].code == selectedCode)

        holder.backgroundIndicator.visibleOrGone(items[position].code == selectedCode)


        // The listener captures the position at bind time, and selectItem bounds-checks it.
        holder.rootLayout.setOnClickListener {
            selectItem(position)
        }
    }
    private fun selectItem(position: Int) {
        // Rejects out-of-range indices, including -1 from selectByCode when no store matches, so
        // those calls do nothing.
        if (position >= 0 && items.lastIndex >= position) {
            val selectedItem = items[position]
            itemClickListener?.invoke(selectedItem, position)
            // refresh the previously selected row before marking the new one
            val selectedItemPosition = items.indexOfFirst { it.code == selectedCode }
            // indexOfFirst gives -1 before anything is selected, so the first selection refreshes
            // only the new row.
            if (selectedItemPosition >= 0 && items.lastIndex >= selectedItemPosition) {
                notifyItemChanged(selectedItemPosition)
            }
            // The code is set before either refreshed row rebinds. The old row therefore draws as
            // unselected, and the new row draws as selected.
            selectedCode = selectedItem.code
            notifyItemChanged(position)
        }
    }

    fun setItems(list: List<Store2>) {
        items = list
        // Refreshes every row. selectedCode is kept, so a store with the same code in the new list
        // stays highlighted.
        notifyDataSetChanged()
    }

    /**
     * An unknown code yields -1, which selectItem ignores. A match also fires itemClickListener.
     */
    fun selectByCode(code: String) {
        val position = items.indexOfFirst { it.code == code }

        selectItem(position)
    }
}
