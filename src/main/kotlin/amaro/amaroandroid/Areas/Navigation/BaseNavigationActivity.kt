package amaro.amaroandroid.Areas.Navigation

import amaro.amaroandroid.Areas.Account.AccountActivity
import amaro.amaroandroid.Areas.GuideShops.Activities.GuideShopsActivity_
import amaro.amaroandroid.Areas.GuideShops.Activities.GuideShopsBaseActivity
import amaro.amaroandroid.Areas.Main.MenuActivity
import amaro.amaroandroid.Areas.Products.Catalog.CatalogScreen
import amaro.amaroandroid.Areas.home.HomeActivity
import amaro.amaroandroid.Areas.wishlist.WishlistActivityHybris
import amaro.amaroandroid.R
import amaro.amaroandroid.Utils.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * A screen with the bottom tab bar: Home, Menu, Guide shops, Wishlist and Account. The subclass
 * hands over the bar from its layout; this class marks the screen's own tab and opens the others.
 */
abstract class BaseNavigationActivity : BaseActivity() {

    private val tabBarAnalytics by lazy { TabBarAnalytics(this) }

    /** The bottom tab bar of the screen's layout; read once onCreate has set the content view. */
    abstract fun createNavigationView(): BottomNavigationView

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupNavigation()
    }

    private fun setupNavigation() {
        val navigationView = createNavigationView()
        navigation = navigationView
        if (navigationView.menu.size() == 0) {
            navigationView.inflateMenu(R.menu.navigation)
        }
        currentTab()?.let { navigationView.menu.findItem(it)?.isChecked = true }
        navigationView.setOnNavigationItemSelectedListener { item -> onTabSelected(item.itemId) }
    }

    /** The tab this screen belongs to, or null for a screen outside the five tabs. */
    private fun currentTab(): Int? = when (this) {
        is HomeActivity -> R.id.navigation_home
        is MenuActivity, is CatalogScreen -> R.id.navigation_buy
        is GuideShopsBaseActivity -> R.id.navigation_guideshops
        is WishlistActivityHybris -> R.id.navigation_wishlist
        is AccountActivity -> R.id.navigation_account
        else -> null
    }

    private fun onTabSelected(itemId: Int): Boolean {
        // The catalog sits under the Menu tab, which still takes it back to the menu.
        if (itemId == currentTab() && this !is CatalogScreen) return true
        when (itemId) {
            R.id.navigation_home -> {
                tabBarAnalytics.trackHomeTabClick()
                navigateTo(HomeActivity::class.java)
            }
            R.id.navigation_buy -> {
                tabBarAnalytics.trackCatalogTabClick()
                navigateTo(MenuActivity::class.java)
            }
            R.id.navigation_guideshops -> {
                tabBarAnalytics.trackGuideShopTabClick()
                navigateTo(GuideShopsActivity_::class.java)
            }
            R.id.navigation_wishlist -> {
                tabBarAnalytics.trackWishListTabClick()
                // Signed-out users are sent to login, or to the blocker while the flow is blocked.
                startWishlistActivity()
            }
            R.id.navigation_account -> {
                tabBarAnalytics.trackAccountTabClick()
                // Signed-out users are sent to login, as from the wishlist tab.
                if (isAuthenticated()) navigateTo(AccountActivity::class.java) else startLogin("account")
            }
            else -> return false
        }
        // A tab that only started the login leaves the bar on this screen's tab.
        return isAuthenticated() || itemId != R.id.navigation_wishlist && itemId != R.id.navigation_account
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A login started from a tab (startLoginHybris, 1001) goes on to the tab it was started for.
        if (requestCode == 1001 && resultCode == RESULT_OK) when (data?.getStringExtra("arg_origin_screen")) {
            "wishlist" -> startWishlistActivity()
            "account" -> navigateTo(AccountActivity::class.java)
        }
    }

    /** Opens the screen, bringing it forward when it is already open, without an animation. */
    fun navigateTo(screen: Class<*>) {
        if (screen.isInstance(this)) return
        startActivity(Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        overridePendingTransition(0, 0)
    }

    /** Closes this screen, so that going back does not return to it. */
    fun removeCurrentFromStack() {
        finish()
        overridePendingTransition(0, 0)
    }

    fun hideNavigation() {
        navigation?.visibility = View.GONE
    }

    fun showNavigation() {
        navigation?.visibility = View.VISIBLE
    }
}
