/*
 * Runs the menu screen: it injects the cart view model, shows the category fragment, and turns
 * search submissions or suggestion taps into a single "Search" tab for the catalog screen. The
 * options menu is built before the search and cart wiring runs, so the cart observer and the first
 * refresh start only once the menu exists.
 */
package amaro.amaroandroid.Areas.Main

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Navigation.BaseSearchActivity
import amaro.amaroandroid.Areas.Products.Catalog.CatalogActivity_
import amaro.amaroandroid.Areas.cart.CartContract
import amaro.amaroandroid.Areas.category.CategoryFragment
import amaro.amaroandroid.Utils.countries.UserSession
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.navigation.replaceFragment
import amaro.api.Model.Menu.MenuCategory

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import java.util.Locale

class MenuActivity : BaseSearchActivity(), MenuView {

  /**
   * Holds the JSON tabs sent to the catalog, and is cleared before each search so it carries just
   * one entry.
   */
  private val searchCategories = ArrayList<String>()
  private val analytics = MenuAnalytics(this)
  /**
   * Stays an empty Bundle and is passed as the app data for each search the system starts.
   */
  private var searchAppData: Bundle = Bundle()

  override val barcodeTrackingName = "menu"
  override val searchTrackingName = "menu"
  override val isSearchEnabled = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Must run before anything reads viewModel, since inject is what fills that lateinit field.
    MainComponentImpl.builder()
      .setAppComponent(BaseApplication.from(this).videoComponent)
      .setModule(MenuViewModelProvider(this))
      .build()
      .inject(this)

    setContentView(R.layout.fllt_menu)

    // On recreation the fragment manager restores the existing fragment, so adding a new one only
    // on first creation keeps it from being doubled.
    if (savedInstanceState == null) {
      supportFragmentManager.replaceFragment(R.id.contentFrame, CategoryFragment.newInstance())
    }

    getSharedPreferences("menu", Context.MODE_PRIVATE).let {
      UserSession.getAccount(application)
    }

    title = ""
    setSupportActionBar(findViewById(R.id.menuToolbar))

  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    setupSearchMenu(menu)

    searchView.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
      override fun onSuggestionSelect(i: Int): Boolean {
        return false
      }

      override fun onSuggestionClick(i: Int): Boolean {
        val cursor = searchView.suggestionsAdapter.getItem(i) as Cursor

        barcodeBtn.visibility = View.GONE
        searchMenuItem.collapseActionView()
        searchView.clearFocus()

        // "suggest_text_1" is the standard column that holds a search suggestion's display text.
        val suggestion = cursor.getString(cursor.getColumnIndex("suggest_text_1"))
        searchTracker.trackSearchSubmit(suggestion)

        // For the suggestion "jeans" this builds a category named "Search" with the app link
        // "s=jeans", and it goes to the catalog as its only tab.
        val category = MenuCategory().apply {
          setName("Search")
          setApp_link("s=$suggestion")
        }
        searchCategories.clear()
        searchCategories.add( Gson().toJson(category))
        openCatalogSearch(suggestion)

        return true
      }
    })

    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextChange(newText: String) = false

      override fun onQueryTextSubmit(query: String): Boolean {
        searchTracker.trackSearchSubmit(query)
        closeSearch()

        val category = MenuCategory().apply {
          setName("Search")
          setApp_link("s=$query")
        }
        searchCategories.clear()
        searchCategories.add( Gson().toJson(category))
        openCatalogSearch(query)

        return true
      }
    })

    // Null cart values are skipped, so the badge keeps its last count until a cart arrives.
    viewModel.cart.observe(this, Observer {
      it ?: return@Observer
      setCartItems(it.itemCount)
    })
    viewModel.refreshCart()

    return true
  }

  override fun onStart() {
    super.onStart()
    analytics.trackMenuScreen()
    analytics.trackCatalogLoad()
  }

  override fun createNavigationView() = findViewById<View>(R.id.bottomNavigation) as BottomNavigationView

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val id = item.itemId

    if (id == android.R.id.home) {
      onBackPressed()
      return true
    }

    return super.onOptionsItemSelected(item)
  }

  /**
   * A null or empty title hides the up arrow. A null title shows the uppercased general category
   * string, while "" stays blank because only null falls back. A title of "dress" shows "DRESS"
   * with a back button.
   */
  override fun setCategoryTitle(title: String?) {
    if (title.isNullOrEmpty()) {
      supportActionBar?.setDisplayHomeAsUpEnabled(false)
    } else {
      setupBackButton(this, R.drawable.ic_action_up_noshadow)
    }
    supportActionBar?.setTitle(title?.uppercase(Locale.getDefault()) ?: getString(R.string.general_category).uppercase(Locale.getDefault()))
  }

  /**
   * For the query "bag" the catalog gets the title "bag", the query "s=bag" and tab position 0,
   * and it is started with request code 1.
   */
  private fun openCatalogSearch(query: String?) {
    CatalogActivity_.intent(baseContext)
        .action(Intent.ACTION_SEARCH)
        .extra("position", 0)
        .extra("category", "search")
        .extra("title", query)
        .extra("query", "s=$query")
        .extra("gotoSearch", true)
        .extra("tabs", searchCategories)
        .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .startForResult(1)
  }

  /**
   * The activity's own back handling runs only when the back stack is empty.
   */
  override fun onBackPressed() {
    if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
    else super.onBackPressed()
  }

  override fun onSearchRequested(): Boolean {
    startSearch(null, false, searchAppData, false)
    return true
  }

  /**
   * Reading this field before inject runs in onCreate throws UninitializedPropertyAccessException.
   */
  lateinit var viewModel: CartContract
}
