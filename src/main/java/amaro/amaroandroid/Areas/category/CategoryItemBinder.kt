/*
 * Binds one SubCategory to a row view. Divider rows get one background and no click handling.
 * Other rows get another background and report clicks with the row's current adapter position.
 */
package amaro.amaroandroid.Areas.category

import amaro.amaroandroid.R
import amaro.amaroandroid.data.category.SubCategory
import amaro.amaroandroid.ui.gone

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

internal class CategoryItemBinder : CategoryAdapter<SubCategory>() {
  override fun bindItem(view: View, item: SubCategory, holder: ItemViewHolder) = view.bind(item, holder)

  private fun View.bind(
    item: SubCategory,
    holder: ItemViewHolder
  ) {
    findViewById<ImageView>(R.id.iconImageView).gone()
    findViewById<TextView>(R.id.textView).text = item.name

    when {
      item.isDivider -> {
        setBackgroundColorRes(2131099821)
        // setOnClickListener makes a view clickable even with a null listener, so clickability is
        // turned off after it. Both branches set every property, so a reused row keeps nothing
        // from an earlier binding.
        setOnClickListener(null)
        isClickable = false
      }
      else -> {
        setBackgroundColorRes(2131099718)
        isClickable = true
        setOnClickListener {
          getOnItemClick()?.invoke(item, holder.adapterPosition)
        }
      }
    }
  }

  /**
   * Checks the item of the row at position and the item of the row after it, if any; position must
   * be at least 1 and at most items.size.
   */
  fun isAdjacentToDivider(position: Int): Boolean {
    val last = position - 1
    // For position 3 this checks items[2] and items[3]. At position items.size the second lookup
    // is null, so only the first check counts.
    return items[last].isDivider || items.getOrNull(last + 1)?.isDivider == true
  }

  private fun View.setBackgroundColorRes(@ColorRes colorRes: Int) {
    context.let {
      setBackgroundColor(ContextCompat.getColor(it, colorRes))
    }
  }
}
