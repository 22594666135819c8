/*
 * Feeds a RecyclerView with cart content: a short run of promotion banners followed by the cart
 * entries. updateItems stores the entries, trims the promotion lists through splitPromotions and
 * redraws every row. getItemViewType picks one of three holders from the position alone, and
 * onBindViewHolder subtracts the banner count before indexing products. Product rows first hide
 * every optional control group, then show one group chosen by the entry's flags and wire its
 * buttons to the public listener properties. Every click sets selectedProduct to the tapped entry
 * before invoking the listener, so a listener can read it.
 */
package amaro.amaroandroid.Areas.cart

import amaro.amaroandroid.R
import amaro.amaroandroid.common.ImageUrlBuilder
import amaro.amaroandroid.data.cart.CartEntry
import amaro.amaroandroid.data.cart.StockLevel
import amaro.amaroandroid.data.currency.CurrencyFormatter
import amaro.amaroandroid.hybris.cart.ProductPacked
import amaro.amaroandroid.ui.changeText
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.invisible
import amaro.amaroandroid.ui.visible
import amaro.amaroandroid.ui.visibleOrGone
import amaro.amaroandroid.ui.visibleOrInvisible

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.item_cart_product_hybris.view.*
import kotlinx.android.synthetic.main.item_cart_promotional.view.*

class CartAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Replaced as a whole by updateItems; adapter positions map into it only after subtracting
    // promotionCount.
    private var products: List<CartEntry> = emptyList()
    // Filled only by splitPromotions, so together with achievedPromotions it holds at most two
    // strings.
    private var potentialPromotions: MutableList<String> = mutableListOf()
    // Besides splitPromotions, this list also shrinks when the close control of an achieved banner
    // is tapped.
    private var achievedPromotions: MutableList<String> = mutableListOf()

    // Stays null until the first tap on a product control, then keeps the last tapped entry.
    var selectedProduct: CartEntry? = null
        private set

    // Receives the product index, which is the adapter position minus promotionCount, not the
    // adapter position itself.
    var plusListener: ((Int) -> Unit)? = null
    // Invoked with the entry's current quantity first and the product index second.
    var minusListener: ((Int, Int) -> Unit)? = null
    // The Boolean is false for a tap on the package icon and true for a tap on its label.
    var premiumListener: ((ProductPacked, Int, CartEntry, Boolean) -> Unit)? = null
    // Invoked with the formatted total price, or "0" when it is null, and the base product, or an
    // empty string when it is null.
    var nameListener: ((String, String) -> Unit)? = null
    var removeListener: ((Int) -> Unit)? = null
    // Fired by the remove icon on rows bound through bindOutOfStockProduct, while removeListener
    // serves rows that show quantity controls.
    var giftRemoveListener: ((Int) -> Unit)? = null

    // Number of banner rows placed ahead of the first product row.
    private val promotionCount
        get() = potentialPromotions.size + achievedPromotions.size

    // Promotions come first in the list: potential ones, then achieved ones, then the products
    private fun isAchievedPromotionPosition(position: Int) =
        (position < achievedPromotions.size) ||
                (position >= potentialPromotions.size && position < promotionCount)

    // The ordinals are the integer view types, and getItemViewType and onCreateViewHolder both
    // compare against them.
    enum class ViewType {
        POTENTIAL_PROMOTION,
        ACHIEVED_PROMOTION,
        PRODUCT
    }

    // One promotion of each kind when both exist, otherwise up to two of the kind present
    private fun splitPromotions(potential: List<String>, achieved: List<String>) {
        // Clearing first makes each call replace the previous banners instead of adding to them.
        potentialPromotions.clear()
        achievedPromotions.clear()
        // For example, potential [a, b, c] with achieved [x] keeps a and x, while potential [a, b,
        // c] with nothing achieved keeps a and b.
        if (potential.isNotEmpty() && achieved.isNotEmpty()) {
            potentialPromotions.add(potential.first())
            achievedPromotions.add(achieved.first())
        } else if (potential.isNotEmpty()) {
            potentialPromotions.addAll(potential.take(2))
        } else if (achieved.isNotEmpty()) {
            achievedPromotions.addAll(achieved.take(2))
        }
    }

    // For example, three products with one potential and one achieved promotion give five rows.
    override fun getItemCount() = products.size + promotionCount

    // With one potential and one achieved promotion, position 0 is the potential banner, position
    // 1 the achieved one and positions 2 onward are products.
    override fun getItemViewType(position: Int) = when {
        position < potentialPromotions.size -> ViewType.POTENTIAL_PROMOTION.ordinal
        isAchievedPromotionPosition(position) -> ViewType.ACHIEVED_PROMOTION.ordinal
        else -> ViewType.PRODUCT.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when {
            viewType == ViewType.POTENTIAL_PROMOTION.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_cart_promotional, parent, false)
                return PotentialPromotionHolder(view)
            }

            viewType == ViewType.ACHIEVED_PROMOTION.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_cart_promotional, parent, false)
                return AchievedPromotionHolder(view)
            }

            viewType == ViewType.PRODUCT.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_cart_product_hybris, parent, false)
                return ProductHolder(view)
            }
        }

        // Reached for any view type int that matches none of the three ordinals.
        throw IllegalStateException("ViewType not implemented")
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ProductHolder -> {
                // getOrNull leaves the row unbound when the shifted index falls outside products.
                val newPosition = position - (promotionCount)
                val product = products.getOrNull(newPosition)
                product?.let { viewHolder.bind(it, newPosition) }
            }

            is PotentialPromotionHolder -> {
                val potentialPromotion = potentialPromotions.getOrNull(position)
                potentialPromotion?.let { viewHolder.bind(it) }
            }

            is AchievedPromotionHolder -> {
                // Achieved banners sit after potential ones, so the position indexes the combined
                // list; with one of each, position 1 yields the achieved string.
                val achievedPromotion =
                    (potentialPromotions + achievedPromotions).getOrNull(position)
                achievedPromotion?.let { viewHolder.bind(it) }
            }
        }
    }

    // Uses the same item_cart_promotional layout as the achieved holder and differs only in text
    // color and in hiding the close control.
    inner class PotentialPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(promotion: String) = itemView.apply {
            promotionalTextView.text = promotion
            promotionalTextView.setTextColor(ContextCompat.getColor(context, R.color.minty_fresh))
            closeLayout.gone()
        }
    }

    inner class AchievedPromotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(promotion: String) = itemView.apply {
            promotionalTextView.text = promotion
            promotionalTextView.setTextColor(ContextCompat.getColor(context, R.color.darkish_green))
            closeLayout.visible()
            // The index is looked up in the combined list before the string leaves
            // achievedPromotions, so it is the position of the banner being removed; if the same
            // string appears twice, indexOf gives the first.
            closeLayout.setOnClickListener {
                val index = (potentialPromotions + achievedPromotions).indexOf(promotion)
                achievedPromotions.remove(promotion)
                notifyItemRemoved(index)
            }
        }
    }

    inner class ProductHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Holders are recycled, so every control group is turned off before one branch turns its
         * own group back on; without this reset a reused row could keep another entry's controls.
         */
        fun bind(product: CartEntry, index: Int) {
            bindProductInfo(product)
            view.apply {
                setGiftVisible(false)
                setOutOfStockVisible(false)
                setQuantityControlsVisible(false)
                setPremiumVisible(false)

                // Branches are checked in order, so isOnSale takes precedence over the packed
                // flag, and the last branch covers every remaining entry, which means exactly one
                // branch runs.
                when {
                    product.isOnSale -> bindGiftProduct()
                    product.isPremiumPacked -> bindOutOfStockProduct(product, index)
                    !product.isPremiumPacked -> bindAvailableProduct(product, index)
                }

                // Hides the divider only below the last product, whose index is products.size - 1.
                subtotalDividerView.visibleOrGone(
                    index != products.size - 1
                )
            }
        }

        private fun setPremiumVisible(isVisible: Boolean) {
            view.apply {
                premiumPackageImageView.visibleOrInvisible(isVisible)
                premiumPackageTextView.visibleOrInvisible(isVisible)
                packagePriceTextView.visibleOrInvisible(isVisible)
            }
        }

        /**
         * removeImageView also belongs to setQuantityControlsVisible, so whichever of the two
         * setters runs last decides its visibility.
         */
        private fun setOutOfStockVisible(isVisible: Boolean) {
            view.apply {
                removeImageView.visibleOrInvisible(isVisible)
                outOfStockTextView.visibleOrInvisible(isVisible)
            }
        }

        private fun setGiftVisible(isVisible: Boolean) {
            view.apply {
                giftIconImageView.visibleOrInvisible(isVisible)
                giftMessageTextView.visibleOrInvisible(isVisible)
                giftCostTextView.visibleOrInvisible(isVisible)
            }
        }

        private fun setQuantityControlsVisible(isVisible: Boolean) {
            view.apply {
                removeImageView.visibleOrInvisible(isVisible)
                minusButton.visibleOrInvisible(isVisible)
                quantityTextView.visibleOrInvisible(isVisible)
                plusButton.visibleOrInvisible(isVisible)
                stockMessageTextView.visibleOrInvisible(isVisible)
                valueTextView.visibleOrInvisible(isVisible)
            }
        }

        private fun bindAvailableProduct(product: CartEntry, index: Int) {
            setQuantityControlsVisible(true)
            view.apply {
                // Listeners are set again on each bind, so a recycled view always calls back with
                // the entry and index of its current binding.
                minusButton.setOnClickListener {
                    selectedProduct = product
                    minusListener?.invoke(product.quantity, index)
                }

                plusButton.setOnClickListener {
                    selectedProduct = product
                    plusListener?.invoke(index)
                }

                removeImageView.setOnClickListener {
                    selectedProduct = product
                    removeListener?.invoke(index)
                }

                quantityTextView.text = product.quantity.toString()
                // stockMessage returns text only for LOW_STOCK and null for every other level.
                stockMessageTextView.changeText(stockMessageTextView.context.stockMessage(product.stockStatus))

                // Package controls appear only on rows with quantity controls whose entry is
                // flagged isNotUpdateable.
                if (product.isNotUpdateable) {
                    bindPremiumPackage(product, index)
                }
            }
        }

        private fun bindGiftProduct() {
            setGiftVisible(true)
        }

        private fun bindOutOfStockProduct(product: CartEntry, index: Int) {
            setOutOfStockVisible(true)
            view.apply {
                removeImageView.setOnClickListener {
                    selectedProduct = product
                    giftRemoveListener?.invoke(index)
                }
                // The dimming is undone by bindProductInfo, which sets alpha back to 1 at the
                // start of the next bind.
                imageView.alpha = 0.5F
            }
        }

        private fun bindProductInfo(product: CartEntry) {
            // A single lambda is shared by the name area and the image, so both taps report the
            // same values.
            val nameClick: (View) -> Unit = {
                nameListener?.invoke(
                    product.formattedTotalPrice ?: "0", product.baseProduct.orEmpty()
                )
            }

            view.apply {
                nameClickLayout.setOnClickListener(nameClick)
                imageView.setOnClickListener(nameClick)

                imageView.alpha = 1.0F
                nameTextView.changeText(product.name)
                subtitleTextView.changeText(subtitleTextView.context.subtitle(product))
                valueTextView.changeText(product.size)

                // The image URL is built for the pixel size of medium_image_size.
                Picasso.get().load(
                    ImageUrlBuilder.build(product.imageUrl, resources.getDimensionPixelSize(R.dimen.medium_image_size))
                ).into(imageView)
            }
        }

        private fun bindPremiumPackage(product: CartEntry, index: Int) {
            setPremiumVisible(true)
            view.apply {
                premiumPackageImageView.setOnClickListener {
                    selectedProduct = product
                    premiumListener?.invoke(product.packageType, index, product, false)
                }

                premiumPackageTextView.setOnClickListener {
                    selectedProduct = product
                    premiumListener?.invoke(product.packageType, index, product, true)
                }

                // Only PREMIUM entries show a price, which is baseValue times quantity; for
                // example, 5.0 × 3 gives 15.0, formatted using product.style.
                if (product.packageType == ProductPacked.PREMIUM) {
                    premiumPackageImageView.setImageResource(R.drawable.ic_protection_filled)
                    premiumPackageTextView.text =
                        premiumPackageTextView.context?.getString(R.string.cart_protection_selected)
                    packagePriceTextView.text = CurrencyFormatter
                        .formatCurrency(product.baseValue * product.quantity, product.style)
                } else {
                    // This hides the price again after setPremiumVisible(true) has shown it, so
                    // entries that are not PREMIUM show only the empty icon and the add text.
                    packagePriceTextView.invisible()
                    premiumPackageImageView.setImageResource(R.drawable.ic_protection_empty)
                    premiumPackageTextView.text =
                        premiumPackageTextView.context?.getString(R.string.cart_protection_add)
                }
            }
        }
    }

    fun updateItems(
        products: List<CartEntry>,
        potentialPromotions: List<String>,
        achievedPromotions: List<String>
    ) {
        this.products = products
        splitPromotions(potentialPromotions, achievedPromotions)
        // Every row is redrawn because a change in the number of banners shifts the position of
        // every product.
        notifyDataSetChanged()
    }

    // Maps LOW_STOCK to the low-stock string resource and any other level to null.
    private fun Context.stockMessage(stockLevel: StockLevel): String? {
        val message = when (stockLevel) {
            StockLevel.LOW_STOCK -> getString(R.string.cart_stock_low)
            else -> null
        }
        return message
    }

    // Returns null when both values are null, a single tagged value when only one is present, and
    // both tagged values separated by two spaces when both exist.
    private fun Context.subtitle(product: CartEntry): String? {
        val colorTag = resources.getString(R.string.color)
        val sizeTag = resources.getString(R.string.cart_size)

        val color = product.currencyIso
        val size = product.baseProduct

        if (color == null && size == null) {
            return null
        }
        return when {
            size == null -> "$colorTag: $color"
            color == null -> "$sizeTag: $size"
            else -> "$colorTag: $color  $sizeTag: $size"
        }
    }
}
