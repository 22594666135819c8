/*
 * Feeds each non-null selected Category2 into the subcategory adapter, with its imageUrl as the
 * header and its items as the rows.
 */
package amaro.amaroandroid.Areas.category

import amaro.amaroandroid.data.category.Category2
import amaro.amaroandroid.data.category.SubCategory
import androidx.lifecycle.Observer

class SelectedCategoryObserver(private val adapter: CategoryAdapter<SubCategory>) : Observer<Category2> {
  override fun onChanged(category: Category2?) {
    if (category == null) return

    adapter.setCategory(category.imageUrl, category.items)
  }
}
