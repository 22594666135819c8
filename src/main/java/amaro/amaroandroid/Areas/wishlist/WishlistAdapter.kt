/*
 * Binds wishlist items to rows showing name, value text and a Picasso-loaded image, and reports
 * row taps through two optional callbacks. The owner assigns products to replace the whole list
 * and sets clicksDisabled to block remove taps while a removal is pending. Click handlers read
 * products at the bound position when tapped.
 */
package amaro.amaroandroid.Areas.wishlist

import amaro.amaroandroid.R
import amaro.amaroandroid.common.ImageUrlBuilder
import amaro.amaroandroid.data.wishlist.WishlistItem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class WishlistAdapter(productList: List<WishlistItem>) :
    RecyclerView.Adapter<WishlistAdapter.ItemViewHolder>() {

    /**
     * Receives the entry's code and name; a null name is passed as an empty string.
     */
    var onRemoveListener: ((code: String, name: String) -> Unit)? = null
    var onProductClickListener: ((code: String) -> Unit)? = null
    /**
     * Checked only by the remove button; product clicks still fire while it is true.
     */
    var clicksDisabled = false

    var products: List<WishlistItem> = productList
        set(list) {
            field = list
            // Every assignment rebinds all rows, even when the list is unchanged.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.apply {
            nameText.text = products[position].name
            colorText.text = products[position].value
            productImage.context.apply {
                // The image URL is built with a height taken in pixels from a dimension resource,
                // and the loaded image goes straight into the row.
                Picasso.get()
                    .load(
                        ImageUrlBuilder.build(
                            products[position].imageUrl,
                            height = resources.getDimensionPixelSize(2131165614)
                        )
                    )
                    .into(productImage)
            }
            closeImage.setImageResource(2131230931)
            closeImage.setOnClickListener {
                // The position is captured when the row is bound; replacing products rebinds the
                // rows, so the handlers then read the new list.
                if (!clicksDisabled) onRemoveListener?.invoke(products[position].code,products[position].name?:"")
            }
            clickArea.setOnClickListener {
                onProductClickListener?.invoke(products[position].code)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(2131558655, parent, false)
        return ItemViewHolder(v)
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does no further lookups.
     */
    class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val productImage: ImageView = v.findViewById(R.id.img_product)
        val closeImage: ImageView = v.findViewById(R.id.img_close)
        val nameText: TextView = v.findViewById(R.id.nameTextView)
        val colorText: TextView = v.findViewById(R.id.txt_color)
        val clickArea: View = v.findViewById<LinearLayout>(R.id.linear_click)
    }
}
