/*
 * Holds the category list, the selected category and the load state for a category screen. The
 * three init blocks move the repository's category, loading and result streams onto the main
 * thread and copy them into inputs and stateHolder. reload either asks the repository to load or
 * fetches the menu itself in a coroutine. Selection searches whatever list inputs holds at that
 * moment.
 */
package amaro.amaroandroid.Areas.category

import amaro.api.Helpers.AmaroServices
import amaro.api.ServiceInterfaces.EndpointInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.category.Category2
import amaro.amaroandroid.data.category.CategoryLoadStatus
import amaro.amaroandroid.data.category.CategoryRepository
import amaro.amaroandroid.state.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryViewModelImpl(
  private val categoryRepository: CategoryRepository,
  private val legacyMode: Boolean,
  private val coroutineManager: CoroutineManager,
  private val showInactive: Boolean
) : BaseViewModel<List<Category2>, CategoryLoadStatus>(), CategoryViewModel {

  private val selectedCategoryData = MutableLiveData<Category2>()

  init {
    categoryRepository.observeCategories().observeOn(AndroidSchedulers.mainThread()).subscribe { p ->
      inputs.value = p
    }.addTo(disposables)
  }

  init {
    categoryRepository.loadingStream.observeOn(AndroidSchedulers.mainThread()).subscribe { p ->
      stateHolder.isLoading = p
    }.addTo(disposables)
  }

  init {
    categoryRepository.resultStream.observeOn(AndroidSchedulers.mainThread()).subscribe { p ->
      stateHolder.value = p
    }.addTo(disposables)
  }

  override fun reload() {
    // When legacyMode is true, the repository loads and its streams report progress. Otherwise
    // loading is flagged here and cleared by loadLegacyMenu.
    if (legacyMode) {
      categoryRepository.loadCategories()
    } else {
      stateHolder.isLoading = true
      loadLegacyMenu()
    }
  }

  override fun getCategories(): LiveData<List<Category2>> {
    return inputs
  }

  override fun getSelectedCategory(): LiveData<Category2> {
    return selectedCategoryData
  }

  override fun selectCategory(categoryId: String) {
    // This is null when no list has arrived yet or no category has the id, which also clears an
    // earlier selection.
    selectedCategoryData.value = inputs.value?.find { it.id == categoryId }
  }

  // Fetches the menu straight from the API and publishes the result on the main dispatcher
  private fun loadLegacyMenu() {
    coroutineManager.launch {
      val endpointInterface: EndpointInterface =
        AmaroServices.getEndpointInterface()
      val menu = endpointInterface.menuList
      val categories = menu.toCategories(showInactive)
      // A null list, meaning no menu came back, is the only failure and is reported as UNKNOWN.
      val error = if (categories != null) {
        null
      }else
        CategoryLoadStatus.UNKNOWN

      // The values are set on the main thread because LiveData's setValue requires it.
      withContext(Dispatchers.Main) {
        stateHolder.isLoading = false

        if (error != CategoryLoadStatus.UNKNOWN) {
          inputs.value = categories
        } else
          stateHolder.value = error
      }
    }
  }
}
