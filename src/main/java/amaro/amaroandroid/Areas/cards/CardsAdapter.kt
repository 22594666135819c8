/*
 * Shows a list of credit cards in a RecyclerView, with a title row at position 0 whenever the list
 * is not empty. setCards replaces the data through the RowList helpers. Each card row reports taps
 * on its close icon through onCardRemoved, passing the card's subscriptionId. Adapter positions
 * after 0 map to cards by subtracting one, so the card at items[n] sits at position n + 1.
 */
package amaro.amaroandroid.Areas.cards

import amaro.amaroandroid.R
import amaro.amaroandroid.filter.RowList
import amaro.amaroandroid.filter.notifyRowInserted
import amaro.amaroandroid.filter.notifyRowRemoved
import amaro.amaroandroid.filter.setRows
import amaro.amaroandroid.ui.loadImage
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class CardsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), RowList<CreditCardItem> {

    /**
     * The owner sets this to receive the subscriptionId of a card whose close icon was tapped;
     * while it is null, taps do nothing.
     */
    var onCardRemoved: ((String) -> Unit)? = null
    /**
     * Backing list that items returns, which the RowList extension functions read.
     */
    private var cards = mutableListOf<CreditCardItem>()
    /**
     * Records whether the title row is currently shown, so updateTitleVisibility notifies only on
     * a change.
     */
    private var showTitle = false
    override val items
        get() = cards

    fun setCards(cardList: List<CreditCardItem>) {
        // The title is updated before setRows, so its insert or remove at position 0 is
        // reported while the previous list is still in place.
        updateTitleVisibility(cardList.isNotEmpty())
        setRows(cardList)
    }

    private fun updateTitleVisibility(visible: Boolean) {
        // Notifying only on a change avoids inserting a second title row or removing one that is
        // absent; two non-empty lists in a row send no title notification.
        if (showTitle != visible) {
            showTitle = visible
            if (showTitle) notifyRowInserted(0)
            else notifyRowRemoved(0)
        }
    }

    /**
     * Adds one row for the title when there are cards: 3 cards give 4 rows, and an empty list
     * gives 0.
     */
    override fun getItemCount() = items.size + if (items.isEmpty()) 0 else 1

    /**
     * Position 0 is always typed as the title; the view type is the enum ordinal, which
     * onCreateViewHolder compares against.
     */
    override fun getItemViewType(position: Int) =
        (if (position == 0) ItemType.TITLE else ItemType.ITEM).ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Title holders need no binding; card holders take the card one index back, so position 1
        // shows items[0].
        when (holder) {
            is CardViewHolder -> holder.bind(items[position - 1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemType.TITLE.ordinal) {
            val view = LayoutInflater.from(parent.context)
                .inflate(2131558632, parent, false)
            TitleViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(2131558616, parent, false)
            CardViewHolder(view)
        }
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun bindExpiry(card: CreditCardItem, view: TextView) {
            val expiredColor = 2131100039
            val dateColor = 2131099838
            val color: Int
            val text: Int
            // The string and the color are chosen together from the expired flag.
            if (card.isExpired) {
                text = 2131886130
                color = expiredColor
            } else {
                text = 2131886131
                color = dateColor
            }
            // Both strings are formatted with the month and the year as their two arguments.
            view.text = view.context.getString(text, card.expiryMonth, card.expiryYear)
            view.setTextColor(ContextCompat.getColor(view.context, color))
        }

        fun bind(card: CreditCardItem) {
            itemView.findViewById<TextView>(R.id.item_credit_card_tv_number).text = card.cardNumber
            itemView.findViewById<TextView>(R.id.item_credit_card_tv_name).text =
                card.accountHolderName
            bindExpiry(card, itemView.findViewById(R.id.item_credit_card_tv_expires))
            itemView.findViewById<ImageView>(R.id.item_credit_card_iv_card)
                .loadImage(card.flagImageUrl)
            // The listener captures the card from this bind call, so a recycled holder reports the
            // card it was last bound to.
            itemView.findViewById<ImageView>(R.id.item_credit_card_iv_close).setOnClickListener {
                onCardRemoved?.invoke(card.subscriptionId)
            }
        }
    }

    /**
     * Only the ordinals are used, as RecyclerView view types: TITLE is 0 and ITEM is 1.
     */
    enum class ItemType {
        TITLE,
        ITEM
    }
}
