/*
 * Binds top-level Category2 rows with a white background, name text and icon image. A tap passes
 * the item and its adapter position to the stored callback.
 */
package amaro.amaroandroid.Areas.category

import amaro.amaroandroid.R
import amaro.amaroandroid.data.category.Category2
import amaro.amaroandroid.ui.loadImage
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

class CategoryItemAdapter : CategoryAdapter<Category2>() {
    override fun bindItem(view: View, item: Category2, holder: ItemViewHolder) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.white))
        val textView = view.findViewById<TextView>(R.id.textView)
        textView.text = item.name
        val everestIconImageView = view.findViewById<ImageView>(R.id.iconImageView)
        everestIconImageView.loadImage(item.iconUrl)
        // adapterPosition counts the header row, so the first category reports 1.
        view.setOnClickListener { getOnItemClick()?.invoke(item, holder.adapterPosition) }
    }
}
