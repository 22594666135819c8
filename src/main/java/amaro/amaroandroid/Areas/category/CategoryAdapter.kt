/*
 * Shows a RecyclerView whose first row is a header image and whose other rows each show one
 * element of a list. Subclasses fill the item rows through bindItem and read the stored click
 * callback through getOnItemClick. getItemCount, getItemViewType and onBindViewHolder share one
 * rule: once position 0 holds the header, adapter position p shows items[p - 1].
 */
package amaro.amaroandroid.Areas.category

import amaro.amaroandroid.R
import amaro.amaroandroid.ui.loadImageWithFit
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

abstract class CategoryAdapter<T>: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var categoryId: String? = null
  private var onItemClick: ((T, Int) -> Unit)? = null

  protected var items: List<T> = ArrayList()
    private set

  protected fun getOnItemClick() = this.onItemClick

  fun setCategory(categoryId: String?, items: List<T>){
    // Copied with toList so the rows change only through this call and its notify, not when the
    // caller later edits its own list.
    this.items = items.toList()
    this.categoryId = categoryId
    // The row count changes with the list, header included, so every row is rebound.
    notifyDataSetChanged()
  }

  inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(item: T): View {
      bindItem(this.itemView, item, this)
      return this.itemView
    }
  }

  inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bindImage(): View {
      val imageView = this.itemView.findViewById<ImageView>(R.id.imageView)
      // The value stored as categoryId is used as the image source, and both callers fill it with
      // an image URL.
      imageView.loadImageWithFit(categoryId)
      return this.itemView
    }
  }

  enum class ViewType {
    IMAGE,
    ITEM,
  }

  /**
   * An empty list shows no header either. Otherwise there is one extra row, so 3 items give 4
   * rows.
   */
  override fun getItemCount() = if (this.items.isEmpty()) 0 else this.items.count() + 1

  override fun getItemViewType(position: Int): Int = if (position == 0) ViewType.IMAGE.ordinal else ViewType.ITEM.ordinal

  fun setOnItemClick(onClick: (T, Int) -> Unit) {
    this.onItemClick = onClick
  }

  abstract fun bindItem(view: View, item: T, holder: ItemViewHolder)

  @Suppress("UNCHECKED_CAST")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast is needed because T is erased, and holders only come from this adapter's
    // onCreateViewHolder. Subtracting 1 skips the header, so row 1 binds items[0].
    when (holder) {
      is CategoryAdapter<*>.ItemViewHolder -> (holder as CategoryAdapter<T>.ItemViewHolder).bind(this.items[position - 1])
      is CategoryAdapter<*>.ImageViewHolder -> holder.bindImage()
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    if (viewType == ViewType.IMAGE.ordinal) {
      ImageViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_category_image, parent, false)
      )
    } else {
      ItemViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_category, parent, false)
      )
    }
}
