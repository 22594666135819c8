/*
 * Walks through catalogue journeys against the stub backend: a category reached from the Menu tab,
 * text searches whose recent queries other search fields offer again, and the sort and filter
 * dialogs. It also covers paging past the first 8 products with and without a search, a search
 * with no matches, and a search the shop cannot answer, with its retry. Every test begins at
 * HomeActivity through home(), either directly or through banner(), which opens the catalogue of
 * one carousel banner. Steps within a test build on each other: a later check sees the searches
 * typed, the filter chosen and the pages loaded before it.
 */
package amaro.amaroandroid.Areas.Products.Catalog

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.Main.MenuActivity
import amaro.amaroandroid.Areas.home.HomeActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.StubBackends
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J5, J6 and J8: a category's list from the menu, the text search with its recent searches, sorting and filtering. */
@RunWith(AppTestRunner::class)
class CatalogJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Settling after the start lets the carousel lay out its banners, which banner() needs:
     * findViewHolderForAdapterPosition gives null for a position not yet laid out, and the !! then
     * fails.
     */
    private fun home() = Screens.start<HomeActivity>(Intent(app, HomeActivity::class.java)).also { Screens.settle(2_000) }

    /** The catalogue of the banner at [position] of Home's carousel (content.json). */
    private fun banner(position: Int): CatalogActivity_ {
        val home = home()
        home.findViewById<RecyclerView>(R.id.bannersRecyclerView).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.imageBanner).performClick()
        return Catalogs.next(home)
    }

    @Test
    fun menuCategoryOpensItsProductList() {
        val home = home()
        // Setting selectedItemId acts like a tap on the Menu tab, and the screen it starts is read
        // next.
        home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_buy
        val menu = Screens.next<MenuActivity>(home)!!
        Screens.settle()

        // The sub-categories of "Roupas" replace the rows of the same RecyclerView, which is read
        // again below.
        Catalogs.tap(menu.findViewById<RecyclerView>(R.id.categoryRecycler), "Roupas")
        // every row of the sub-category list, its section titles and the mobile links
        val rows = menu.findViewById<RecyclerView>(R.id.categoryRecycler)
        assertEquals(listOf("Vestidos e jeans", "Vestidos", "Jeans", "Partes de cima e de baixo", "Blusas", "Calças"), Catalogs.rowTexts(rows))
        Catalogs.tap(rows, "Vestidos")
        val catalog = Catalogs.next(menu)

        // The bar shows the category's title in capitals, though its row reads "Vestidos".
        assertEquals("VESTIDOS", catalog.supportActionBar!!.title.toString())
        assertEquals(listOf("Vestido Midi Floral", "Vestido Longo Alcinha", "Vestido Chemise Linho"), Catalogs.productNames(catalog))
        // the first dress is on sale: R$ 299,90 down to R$ 259,90
        assertTrue(Screens.texts(catalog).contains("13% off"))
    }

    /**
     * Two extra shadows are added for this test only, on top of the runner's own.
     */
    @Test
    @Config(shadows = [SearchablesShadow::class, ThreadedFilterShadow::class])
    fun searchListsTheMatchesAndOffersTheSearchAgain() {
        val home = home()
        home.onSearchRequested()
        // Passing true submits the query at once, as pressing search on the keyboard does.
        home.searchView.setQuery("vestido", true)
        // the search opens the catalogue and nothing after it
        assertEquals(CatalogActivity_::class.java.name, shadowOf(home).peekNextStartedActivity().component!!.className)
        val catalog = Catalogs.next(home)
        // Three products match "vestido".
        assertEquals(3, Catalogs.productNames(catalog).size)

        // the catalogue's search field offers Home's search
        assertEquals(listOf("vestido"), suggestions(catalog, "e"))
        // A search from the catalogue's own field refreshes this list in place.
        catalog.searchView.setQuery("jeans", true)
        Screens.settle()
        assertEquals(listOf("Calça Jeans Mom"), Catalogs.productNames(catalog))

        // the Menu tab's search field offers both recent searches, the latest first
        catalog.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_buy
        val menu = Catalogs.started(catalog, MenuActivity::class.java)
        Screens.settle(2_000)
        assertEquals(listOf("jeans", "vestido"), suggestions(menu, "e"))
        // Clicking position 0 of the suggestion list picks "jeans", the latest search, which opens
        // a catalogue of its matches.
        menu.searchView.findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
            .onItemClickListener.onItemClick(null, null, 0, 0L)
        assertEquals(CatalogActivity_::class.java.name, shadowOf(menu).peekNextStartedActivity().component!!.className)
        assertEquals(listOf("Calça Jeans Mom"), Catalogs.productNames(Catalogs.next(menu)))
    }

    @Test
    fun sortAndFilterRefreshTheList() {
        // content.json's second banner: the summer dresses
        val catalog = banner(1)

        catalog.findViewById<View>(R.id.button_sort).performClick()
        Screens.settle(1_000)
        assertEquals("Ordenar", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_title).text.toString())
        // After "Menor preço", the three summer dresses come back cheapest first.
        Catalogs.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Menor preço")
        Screens.settle()
        assertEquals(listOf("Vestido Chemise Linho", "Vestido Midi Floral", "Vestido Longo Alcinha"), Catalogs.productNames(catalog))

        catalog.findViewById<View>(R.id.button_filter).performClick()
        Screens.settle(1_000)
        val filters = ShadowDialog.getLatestDialog().window!!.decorView
        // Tapping "Cor" shows the colours and "AZUL" picks one; the list below is already filtered
        // to one dress without a confirm tap.
        Catalogs.tap(filters, "Cor")
        Catalogs.tap(filters, "AZUL")
        Screens.settle()
        assertEquals(listOf("Vestido Midi Floral"), Catalogs.productNames(catalog))
    }

    @Test
    fun closingTheFilterPagesOnThroughTheWholeList() {
        // content.json's first banner: the new arrivals, 11 products in pages of 8
        val catalog = banner(0)
        // The first page: 8 of the 11 products.
        val firstPage = Catalogs.productNames(catalog)

        catalog.findViewById<View>(R.id.button_filter).performClick()
        Screens.settle(1_000)
        Catalogs.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Cor")
        Catalogs.tap(ShadowDialog.getLatestDialog().window!!.decorView, "PRETO")
        Screens.settle()
        catalog.findViewById<View>(R.id.button_filter).performClick()
        Screens.settle(1_000)
        // Closing the dialog after a colour was picked drops the filter, so the list is again the
        // first page read before any filter.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_close).performClick()
        Screens.settle()
        assertEquals(firstPage, Catalogs.productNames(catalog))

        // scrolling down brings the next page of the whole list
        catalog.viewPager.findViewById<RecyclerView>(R.id.productList).scrollBy(0, 2_000)
        Screens.settle()
        // 11 distinct names means the scroll added the 3 products left after the first 8, none of
        // them repeated.
        assertEquals(11, Catalogs.productNames(catalog).distinct().size)
        assertTrue(Screens.texts(catalog).contains("11 itens"))
    }

    @Test
    fun aSearchInTheCatalogueFieldPagesOnThroughItsMatches() {
        // banner(1), the summer dresses, as in the sort test.
        val catalog = banner(1)
        catalog.searchView.setQuery("ra", true)
        Screens.settle()
        // The first page of the "ra" matches is full at 8.
        assertEquals(8, Catalogs.productNames(catalog).size)

        // the next page is the search's: its last two matches, none of the first page again
        catalog.viewPager.findViewById<RecyclerView>(R.id.productList).scrollBy(0, 2_000)
        Screens.settle()
        val names = Catalogs.productNames(catalog)
        assertEquals(names.toString(), 10, names.distinct().size)
        // Both counts at 10 mean the scroll added the search's last 2 matches with no name
        // repeated; names.toString() shows the list on failure.
        assertEquals(names.toString(), 10, names.size)
        assertTrue(Screens.texts(catalog).contains("10 itens"))
    }

    @Test
    fun closingTheFiltersAfterASearchAndAConfirmLeavesNoLoadingOverTheList() {
        val catalog = banner(1)
        catalog.searchView.setQuery("ra", true)
        Screens.settle()
        catalog.findViewById<View>(R.id.button_filter).performClick()
        Screens.settle(1_000)
        // Confirming and then reopening and closing the filters is the order under test; the check
        // is that no loading dialog fragment is left behind.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        catalog.findViewById<View>(R.id.button_filter).performClick()
        Screens.settle(1_000)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_close).performClick()
        Screens.settle()
        assertNull(catalog.supportFragmentManager.findFragmentByTag("fragment_loading_dialog"))
    }

    @Test
    fun aSearchWithoutMatchesSaysSo() {
        val home = home()
        home.onSearchRequested()
        // A word that none of the products match.
        home.searchView.setQuery("xadrez", true)
        assertTrue(Screens.texts(Catalogs.next(home)).contains(app.getString(R.string.empty_search)))
    }

    @Test
    fun aSearchThatCannotReachTheShopSaysSoAndItsRetryListsTheProducts() = StubBackends.withOwn("shop") { shop ->
        shop.stop("shop")
        val home = home()
        home.onSearchRequested()
        home.searchView.setQuery("vestido", true)
        val catalog = Catalogs.next(home)
        // The empty state lives in the view pager's page, over the list.
        val state = catalog.viewPager.findViewById<View>(R.id.emptyStateView)
        assertTrue(state.isShown)
        assertEquals("Sem conexão", state.findViewById<TextView>(R.id.emptyTitleTextView).text.toString())
        val retry = state.findViewById<Button>(R.id.button)
        assertEquals("Tentar novamente", retry.text.toString())

        // the state lies over the empty grid, so a finger's tap reaches its button
        shop.restart("shop")
        Screens.tap(retry)
        Screens.settle()
        assertEquals(listOf("Vestido Midi Floral", "Vestido Longo Alcinha", "Vestido Chemise Linho"), Catalogs.productNames(catalog))
        // Once the retry lists products, the state is GONE, not just hidden.
        assertEquals(View.GONE, state.visibility)
    }
}
