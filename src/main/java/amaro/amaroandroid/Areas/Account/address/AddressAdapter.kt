/*
 * Shows address rows in a RecyclerView, optionally preceded by one title row at position 0, and
 * every item position is shifted by one while the title is shown. Callers push new lists through
 * setAddresses, which toggles the title before RowList's setRows replaces the rows. A row is
 * highlighted when it matches defaultAddressId, or, once that is null, when the item is flagged
 * default. Clicking a non-highlighted row or any options icon clears defaultAddressId and then
 * fires onSelected or onOptionsClick.
 */
package amaro.amaroandroid.Areas.Account.address

import amaro.amaroandroid.R
import amaro.amaroandroid.filter.RowList
import amaro.amaroandroid.filter.notifyRowInserted
import amaro.amaroandroid.filter.notifyRowRemoved
import amaro.amaroandroid.filter.setRows
import amaro.amaroandroid.ui.dpToPxInt
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.setMargins
import amaro.amaroandroid.ui.visible
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * When set, defaultAddressId overrides each item's isDefault for the highlight. It is cleared by
 * the first row or options click, after which isDefault decides.
 */
class AddressAdapter(
    private var defaultAddressId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    RowList<AddressItem> {

    enum class ViewType {
        TITLE, ITEM
    }

    override val items: MutableList<AddressItem> = mutableListOf()

    var onSelected: ((AddressItem) -> Unit)? = null
    var onOptionsClick: ((AddressItem) -> Unit)? = null

    /**
     * Starts false, so an adapter with no setAddresses call has no title row.
     */
    private var showTitle = false

    fun setAddresses(addresses: List<AddressItem>,
                     showTitle: Boolean) {
        // The title's insert or remove notification at position 0 is sent before setRows replaces
        // the list.
        setTitleShown(showTitle)
        setRows(addresses)
    }

    /**
     * Notifies only when the value actually changes, so repeating the same setting sends nothing.
     */
    private fun setTitleShown(shown: Boolean) {
        if (showTitle != shown) {
            showTitle = shown

            if (showTitle) {
                notifyRowInserted(0)
            } else {
                notifyRowRemoved(0)
            }
        }
    }

    /**
     * Example: 3 addresses with the title shown give 4 rows; without it, 3.
     */
    override fun getItemCount(): Int {
        val count = items.size
        return if (showTitle) {
            count + 1
        } else {
            count
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (showTitle && position == 0) {
            ViewType.TITLE.ordinal
        } else {
            ViewType.ITEM.ordinal
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is AddressViewHolder) {
            // Example: with the title shown, adapter position 1 binds items[0].
            val itemPosition = if (showTitle) {
                position - 1
            } else {
                position
            }
            // The item index, not the adapter position, is passed on, so the first-row margin and
            // the isLast test work on item indices.
            viewHolder.bind(items[itemPosition], itemPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.TITLE.ordinal) {
            TitleViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.list_item_address_title, parent, false)
            )
        } else if (viewType == ViewType.ITEM.ordinal) {
            AddressViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.list_item_address, parent, false)
            )
        } else {
            // Reached only for a view type other than the two that getItemViewType returns.
            throw IllegalStateException("Not implemented")
        }
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: AddressItem, position: Int) {
            // Only the first address gets a 24dp top margin. The reset to 0 is needed because
            // recycled views keep their earlier margins.
            if (position == 0) {
                itemView.setMargins(top = dpToPxInt(24, itemView.resources))
            } else {
                itemView.setMargins(top = 0)
            }

            itemView.findViewById<TextView>(R.id.nameTextView).text = item.name
            itemView.findViewById<TextView>(R.id.address1TextView).text = item.addressLine1
            itemView.findViewById<TextView>(R.id.address2TextView).text = item.addressLine2

            val isSelected = if (defaultAddressId != null) {
                defaultAddressId == item.addressId
            } else {
                item.isDefault
            }

            if (isSelected) {
                itemView.findViewById<View>(R.id.selectedView).visible()
                itemView.findViewById<FrameLayout>(R.id.selectedBackgroundFrame).visible()
                // The default label appears only in title mode, even on a highlighted row.
                itemView.findViewById<TextView>(R.id.defaultTextView).apply {
                    if (showTitle) {
                        visible()
                    } else {
                        gone()
                    }
                }
                // The highlighted row takes no clicks.
                itemView.isClickable = false
            } else {
                itemView.findViewById<View>(R.id.selectedView).gone()
                itemView.findViewById<FrameLayout>(R.id.selectedBackgroundFrame).gone()
                itemView.findViewById<TextView>(R.id.defaultTextView).gone()
                itemView.setOnClickListener {
                    // Clearing the override hands the highlight back to each item's isDefault on
                    // the next bind.
                    defaultAddressId = null
                    onSelected?.invoke(item)
                }
            }

            // Options icon only in title mode.
            itemView.findViewById<ImageView>(R.id.optionsImageView).let {
                if (showTitle) {
                    it.visible()
                } else {
                    it.gone()
                }
            }

            itemView.findViewById<View>(R.id.dividerView).apply {
                // Hides the divider under the row that isLast reports as final.
                if (isLast(position)) {
                    gone()
                } else {
                    visible()
                }
            }

            itemView.findViewById<ImageView>(R.id.optionsImageView).setOnClickListener {
                defaultAddressId = null
                onOptionsClick?.invoke(item)
            }
        }
    }

    /**
     * The title row has a static layout and needs no binding.
     */
    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
