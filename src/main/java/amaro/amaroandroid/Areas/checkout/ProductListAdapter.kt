/*
 * Shows the order's cart entries as checkout rows in a RecyclerView, one row per CartEntry in the
 * current list. Each holder looks up its child views once, and onBindViewHolder fills them from
 * the entry at that position. setProducts swaps the list and redraws every row. A tap on a row
 * passes the entry's code to onItemClickListener.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.R
import amaro.amaroandroid.common.ImageUrlBuilder
import amaro.amaroandroid.data.cart.CartEntry
import amaro.amaroandroid.data.currency.CurrencyFormatter
import amaro.amaroandroid.hybris.cart.ProductPacked
import amaro.amaroandroid.ui.invisible
import amaro.amaroandroid.ui.loadImage
import amaro.amaroandroid.ui.visible
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/**
 *  List of items of the order to be sent in the checkout process
 */
class ProductListAdapter(
    private var products: List<CartEntry>
) : RecyclerView.Adapter<ProductListAdapter.ProductViewHolder>() {

    /**
     * Read when the tap happens, not when the row is bound, so assigning it after rows are bound
     * still works; while it is null, taps do nothing.
     */
    var onItemClickListener: ((String?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_checkout_product, parent, false)
        return ProductViewHolder(v)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val p = products[position]
        holder.name.text = p.name
        holder.color.text = holder.color.context.getString(R.string.msg_cart_item_color, p.currencyIso?.uppercase(Locale.getDefault()))
        holder.size.text = holder.size.context.getString(R.string.msg_cart_item_size, p.baseProduct)
        holder.quantity.text = holder.quantity.context.getString(R.string.msg_cart_item_quantity, p.quantity.toString())
        // The price cell shows the sold-out text when isOnSale is true and the entry's size value
        // otherwise.
        holder.price.text = when(p.isOnSale) {
            true -> holder.price.context.getString(R.string.product_soldout)
            else -> p.size
        }
        // The image URL is built with the pixel size read from product_item_cart_image_size.
        holder.productImage.loadImage(ImageUrlBuilder.build(p.imageUrl, holder.productImage.context.resources.getDimensionPixelSize( R.dimen.product_item_cart_image_size)))

        // Both branches set visibility because holders are recycled; a row reused from a premium
        // entry would otherwise keep its badge and price.
        if (p.packageType == ProductPacked.PREMIUM) {
            holder.premiumBadge.visible()
            holder.premiumPrice.visible()
            // Shows the line total: baseValue 25 with quantity 3 is formatted as 75, using the
            // entry's style.
            holder.premiumPrice.text = CurrencyFormatter.formatCurrency(p.baseValue * p.quantity, p.style)
        } else {
            holder.premiumBadge.invisible()
            holder.premiumPrice.invisible()
        }

        // Each bind sets a new listener, so the captured code belongs to the entry the row shows
        // now.
        holder.root.setOnClickListener {onItemClickListener?.invoke(p.code)}
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * notifyDataSetChanged rebinds every row without diffing the old and new lists.
     */
    fun setProducts(products: List<CartEntry>) {
        this.products = products
        notifyDataSetChanged()
    }

    /**
     * Child views are found once per holder, so binding does not search the layout again.
     */
    inner class ProductViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val root: ConstraintLayout =  itemView.findViewById(R.id.item_checkout_product_root)
        val productImage: ImageView =  itemView.findViewById(R.id.item_checkout_product_iv)
        val name: TextView = itemView.findViewById(R.id.item_checkout_product_tv_name)
        val color: TextView = itemView.findViewById(R.id.item_checkout_product_tv_color)
        val size: TextView = itemView.findViewById(R.id.item_checkout_product_tv_size)
        val quantity: TextView = itemView.findViewById(R.id.item_checkout_product_tv_qty)
        val price: TextView = itemView.findViewById(R.id.item_checkout_product_tv_price)
        val premiumPrice: TextView = itemView.findViewById(R.id.item_checkout_product_tv_premium_package_price)
        val premiumBadge: TextView = itemView.findViewById(R.id.item_checkout_product_tv_is_premium_package)
    }
}
