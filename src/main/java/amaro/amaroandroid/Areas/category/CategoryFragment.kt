/*
 * Shows one level of the category menu. With no category id argument it lists top-level categories
 * and opens a nested instance of itself on tap. With an id it lists that category's subcategories
 * and starts the catalog screen on tap. The adapter type, picked once from the arguments, decides
 * which view-model stream is observed and which click handler is attached. Load failures come back
 * through resultState and appear as a snackbar or an empty-state layout.
 */
package amaro.amaroandroid.Areas.category

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Main.MenuView
import amaro.amaroandroid.Areas.Products.Catalog.CatalogActivity_
import amaro.amaroandroid.Areas.Products.Catalog.CatalogTracker
import amaro.amaroandroid.component.EmptyStateLayout
import amaro.amaroandroid.data.category.CategoryLoadStatus
import amaro.amaroandroid.data.category.SubCategory
import amaro.amaroandroid.dialog2.showSnackbar
import amaro.amaroandroid.navigation.navigateWithTransitions
import amaro.amaroandroid.ui.addDividerDecoration
import amaro.amaroandroid.ui.handleLoading
import amaro.amaroandroid.ui.visibleFadeIn
import amaro.api.Model.Menu.MenuObject
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson

class CategoryFragment : Fragment() {
  private val categoryIdArg: String? by lazy { arguments?.getString(CATEGORY_ID_KEY) }
  private val categoryNameArg: String? by lazy { arguments?.getString(CATEGORY_NAME_KEY) }
  private val catalogPresenter by lazy { context?.let { CatalogTracker(it) } }
  /**
   * The choice is fixed for the fragment's life and is tested with is and as? checks in
   * setupRecycler and observeViewModel.
   */
  private val categoryAdapter: CategoryAdapter<*> by lazy {
    if (categoryIdArg == null) CategoryItemAdapter() else CategoryItemBinder()
  }

  lateinit var categoryViewModel: CategoryViewModel
  lateinit var menuActivityContract: MenuView

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Fills the lateinit categoryViewModel and menuActivityContract. observeViewModel reads
    // categoryViewModel, so it has to run after this build.
    DaggerConnectionComponent.builder()
      .setAppComponent(BaseApplication.from(context).videoComponent)
      .setComponent(CategoryDependencies(context))
      .build()
      .onAttachFragment(this)

    observeViewModel()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.detail_category, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupRecycler()
    menuActivityContract.setCategoryTitle(categoryNameArg)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun setupRecycler() {
    val recyclerView =
      view!!.findViewById<RecyclerView>(R.id.categoryRecycler)

    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.adapter = categoryAdapter
    // The header at position 0 always gets a divider. Later rows get one only when the subcategory
    // adapter reports them adjacent to a divider, so a top-level list has just the divider under
    // the image.
    recyclerView.addDividerDecoration(
      dividerRes = R.drawable.line_divider,
      shouldApplyDivider = { position: Int ->
        if (position == 0) return@addDividerDecoration true
        else return@addDividerDecoration (categoryAdapter as? CategoryItemBinder)?.isAdjacentToDivider(
          position
        ) ?: false
      }
    )
    view!!.findViewById<EmptyStateLayout>(R.id.networkEmptyStateLayout).setButtonClick {
      loadCategories()
    }

    val categoryItemAdapter = categoryAdapter as? CategoryItemAdapter
    // Tapping a top-level category pushes a new CategoryFragment with that category's id and name,
    // so the pushed instance takes the subcategory path.
    categoryItemAdapter?.setOnItemClick { item, position ->
      catalogPresenter?.trackCategoryLoad()

      activity?.supportFragmentManager?.navigateWithTransitions(
        R.id.contentFrame,
        newInstance(item.id, item.name),
        Pair(R.anim.slide_right, R.anim.slide_left),
        Pair(R.anim.slide_right, R.anim.slide_left),
        true
      )
    }

    val categoryItemBinder = categoryAdapter as? CategoryItemBinder
    categoryItemBinder?.setOnItemClick { item: SubCategory, position: Int ->
      catalogPresenter?.trackCategoryClick(
        item.name ?: "",
        "${item.parentCategory ?: ""}/${item.name ?: ""}",
        item.pathUrl ?: ""
      )

      // The tabs extra holds the subcategory serialised as a single menu entry, and the launch
      // uses request code 1.
      CatalogActivity_.intent(context)
        .extra("position", position)
        .extra("category", "search")
        .extra("cameFrom", "menu")
        .extra("gotoSearch", true)
        .extra("title", item.name)
        .extra("tabs", item.toMenuJson())
        .startForResult(1)
    }

    loadCategories()
  }

  private fun loadCategories() {
    val categoryId = categoryIdArg

    // The retry button also calls this, so a failed load is repeated the same way as the first
    // one.
    if (categoryId != null) {
      categoryViewModel.selectCategory(categoryId)
    } else {
      categoryViewModel.reload()
    }
  }

  private fun observeViewModel() {
    val categoryAdapter = categoryAdapter

    if (categoryAdapter is CategoryItemAdapter) {
      // Null values are skipped. Otherwise the empty-state layout is hidden and the first
      // category's imageUrl becomes the header image; an empty list shows neither header nor rows.
      categoryViewModel.getCategories().observe(this, Observer { categories ->
        if (categories == null) return@Observer

        val postWrapper =
          view!!.findViewById<EmptyStateLayout>(R.id.networkEmptyStateLayout)
        postWrapper.hideView()
        categoryAdapter.setCategory(categories.firstOrNull()?.imageUrl, categories);
      })
    }

    if (categoryAdapter is CategoryItemBinder) {
      categoryViewModel.getSelectedCategory().observe(
        this,
        SelectedCategoryObserver(categoryAdapter)
      )
    }

    categoryViewModel.resultState.observe(this, Observer {
      // Only a non-null result from consumeWithKey, keyed by this fragment's class name, reaches
      // showErrorState.
      it?.consumeWithKey(CategoryFragment::class.java.name)?.also(::showErrorState)
    })

    categoryViewModel.loadingState.observe(this, Observer {
      view!!.findViewById<View>(R.id.loadingFrameLayout).handleLoading(it)
    })
  }

  private fun SubCategory.toMenuJson(): ArrayList<String> {
    val mapper = Gson()
    val menu = MenuObject()
    menu.name = this.name
    menu.app_link = this.pathUrl

    val json = mapper.toJson(menu)

    // Yields a one-element list holding the JSON, or an empty list if toJson returned null.
    return json?.let { arrayListOf(it) } ?: arrayListOf()
  }

  private fun hasNoContent(emptyStateLayout: ViewGroup): Boolean {
    // Looks at the top-level categories stream on both kinds of screen.
    if (categoryViewModel.getCategories().value.isNullOrEmpty()) {
      emptyStateLayout.visibleFadeIn()
      return true
    } else {
      return false
    }
  }

  private fun showEmptyMessage(emptyStateLayout: ViewGroup, message: Int) {
    // If content is already on screen, the error is shown as a snackbar. If not, the empty-state
    // layout fades in instead.
    if (!hasNoContent(emptyStateLayout)) {
      val root =
        requireView().findViewById<FrameLayout>(R.id.root)
      root.showSnackbar(getString(message))
    }
  }

  private fun showErrorState(status: CategoryLoadStatus) {
    // Loss of connection and timeout share the update message, and UNKNOWN gets the default
    // message.
    val errorMessage = when (status) {
      CategoryLoadStatus.NO_CONNECTION, CategoryLoadStatus.TIMEOUT -> R.string.error_update_toast

      CategoryLoadStatus.UNKNOWN -> R.string.error_default_toast
    }
    val networkEmptyStateLayout =
      requireView().findViewById<EmptyStateLayout>(R.id.networkEmptyStateLayout)
    showEmptyMessage(networkEmptyStateLayout, errorMessage)
  }

  companion object {
    private const val CATEGORY_ID_KEY = "CATEGORY_ID_KEY"
    private const val CATEGORY_NAME_KEY = "CATEGORY_NAME_KEY"

    /**
     * Leaving both arguments null gives the top-level screen, because a null categoryIdArg selects
     * CategoryItemAdapter and reload().
     */
    fun newInstance(categoryId: String? = null, categoryName: String? = null) =
      CategoryFragment().apply {
        arguments = Bundle().apply {
          putString(CATEGORY_ID_KEY, categoryId)
          putString(CATEGORY_NAME_KEY, categoryName)
        }
      }
  }
}
