/*
 * Declares a category screen's contract: load state through StateSource, the category list and
 * selection as LiveData, a reload trigger and selection by id.
 */
package amaro.amaroandroid.Areas.category

import androidx.lifecycle.LiveData
import amaro.amaroandroid.data.category.Category2
import amaro.amaroandroid.data.category.CategoryLoadStatus
import amaro.amaroandroid.state.StateSource

interface CategoryViewModel : StateSource<CategoryLoadStatus> {
  fun reload()

  fun getCategories(): LiveData<List<Category2>>
  fun getSelectedCategory(): LiveData<Category2>
  fun selectCategory(categoryId: String)
}
