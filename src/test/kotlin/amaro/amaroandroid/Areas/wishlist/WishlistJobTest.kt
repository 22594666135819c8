/*
 * Drives the wishlist screen against the shop backend. Products are saved through the app's
 * wishlist repository, a fresh screen is opened after each change, and row names are read from the
 * bound view holders. Two tests run on a shop of their own from StubBackends.withOwn and stop,
 * fail, reset and restart it, so the error snackbar, the network state and the recovery from each
 * can be seen. The last test starts signed out, follows the tab to the login screen, and hands
 * login's result back to Home by hand. The signed-in tests call Session.signIn before they touch
 * the wishlist.
 */
package amaro.amaroandroid.Areas.wishlist

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.Login.MainThreadCallbacks
import amaro.amaroandroid.Areas.Login.hybris.LoginActivity
import amaro.amaroandroid.Areas.Login.tap
import amaro.amaroandroid.Areas.home.HomeActivity
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.Session
import amaro.amaroandroid.StubBackends
import amaro.amaroandroid.data.di.DataModule
import amaro.amaroandroid.hybris.dependencyinjection.provider.remoteComponent
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J19: the signed-in user's wishlist, and removing an item from it; signed out, the tab's login leads to it. */
@RunWith(AppTestRunner::class)
class WishlistJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Only positions with a bound view holder yield a name. Rows off screen give null, which
     * mapNotNull drops, so a long list can return fewer names than itemCount.
     */
    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).mapNotNull {
        list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.nameTextView)?.text?.toString()
    }

    @Test
    fun showsTheSavedProductsAndRemovesOne() {
        Session.signIn()
        // This first screen loads before anything is saved, so it can show only the empty text.
        val empty = Screens.start<WishlistActivityHybris>(Intent(app, WishlistActivityHybris::class.java))
        Screens.settle(3_000)
        assertTrue(Screens.texts(empty).contains("Você ainda não salvou nenhum produto."))
        // saved as the product page saves them, through the app's wishlist repository
        val wishlist = BaseApplication.from(app).appComponent.getWishlistRepository()
        // Each save gets its own settle, so its request has finished before the next one is made.
        wishlist.loadWishlist("10001_0001")
        Screens.settle(2_000)
        wishlist.loadWishlist("10004_0001")
        Screens.settle(2_000)

        // A new screen is needed, because the empty one loaded its list before the saves.
        val screen = Screens.start<WishlistActivityHybris>(Intent(app, WishlistActivityHybris::class.java))
        Screens.settle(3_000)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(names(list).containsAll(listOf("Vestido Midi Floral", "Blusa Cropped Tricô")))

        // The dress's position is looked up by name, because the order of the rows is never
        // asserted.
        val dress = names(list).indexOf("Vestido Midi Floral")
        list.findViewHolderForAdapterPosition(dress)!!.itemView.findViewById<android.view.View>(R.id.img_close).performClick()
        Screens.settle(3_000)
        assertFalse(names(list).contains("Vestido Midi Floral"))

        // the shop keeps the removal: a new visit shows the blouse and not the dress
        val again = Screens.start<WishlistActivityHybris>(Intent(app, WishlistActivityHybris::class.java))
        Screens.settle(3_000)
        val left = names(again.findViewById(R.id.recycler_view))
        assertTrue(left.contains("Blusa Cropped Tricô") && !left.contains("Vestido Midi Floral"))
    }

    @Test
    fun aRemovalThatCannotReachTheShopSaysSo() = StubBackends.withOwn("shop") { shop ->
        Session.signIn()
        BaseApplication.from(app).appComponent.getWishlistRepository().loadWishlist("10001_0001")
        Screens.settle(2_000)
        val screen = Screens.start<WishlistActivityHybris>(Intent(app, WishlistActivityHybris::class.java))
        Screens.settle(3_000)
        // The shop is stopped only after the list has loaded, so the load succeeds and only the
        // removal fails.
        shop.stop("shop")
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        fun remove() = Screens.tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.img_close))
        remove()
        // shows polls up to 100 times with a 50 ms settle each, about five seconds, because the
        // snackbar goes away on its own.
        assertTrue(Screens.shows(screen, app.getString(R.string.connection_error_msg)))

        // the failure leaves removing on: with the shop back, the only row goes
        shop.restart("shop")
        // The row is still at position 0, because the failed removal left the item in the list.
        remove()
        Screens.settle(3_000)
        assertTrue(Screens.texts(screen).contains("Você ainda não salvou nenhum produto."))
    }

    @Test
    fun aLoadThatCannotReachTheShopShowsTheNetworkStateAndItsRetryListsTheProducts() = StubBackends.withOwn("shop") { shop ->
        Session.signIn()
        // first the shop is down and answers 503, until reset() gives it the seed's state again
        shop.fail("shop")
        val screen = Screens.start<WishlistActivityHybris>(Intent(app, WishlistActivityHybris::class.java))
        Screens.settle(3_000)
        val state = screen.findViewById<android.view.View>(R.id.networkEmptyStateLayout)
        assertTrue(state.isShown)
        assertTrue(Screens.texts(screen).containsAll(listOf("Sem conexão", "Tentar novamente")))
        val retry = state.findViewById<android.view.View>(R.id.button)

        // then, with a product saved in an earlier run of the app (through a repository of that run's, so this run
        // has nothing listed yet), the shop can't be reached: the retry keeps the state up
        shop.reset()
        // A fresh sign-in follows the reset, before the save.
        Session.signIn()
        // The second repository is built from the remote component's wishlist remote and from user
        // and token preferences over the same shared preferences, so it saves for the session just
        // signed in.
        DataModule(app).run {
            createWishlistRepository(remoteComponent().wishlistRemote(), createUserPreferences(provideUserSharedPreferences()),
                createTokenPreferences(provideUserSharedPreferences()))
        }.loadWishlist("10001_0001")
        Screens.settle(2_000)
        // The shop is stopped before the retry, so the retry fails as well and the network state
        // stays up.
        shop.stop("shop")
        Screens.tap(retry)
        Screens.settle(3_000)
        assertTrue(state.isShown)

        // After the restart, the same retry lists exactly the one saved product and hides the
        // state.
        shop.restart("shop")
        Screens.tap(retry)
        Screens.settle(3_000)
        assertEquals(listOf("Vestido Midi Floral"), names(screen.findViewById(R.id.recycler_view)))
        assertFalse(state.isShown)
    }

    /**
     * For this test only, retrofit2 is added to Robolectric's instrumented packages and the
     * MainThreadCallbacks shadow is installed.
     */
    @Test
    @Config(instrumentedPackages = ["retrofit2"], shadows = [MainThreadCallbacks::class])
    fun signingInFromTheTabOpensTheWishlist() {
        val home = Screens.start<HomeActivity>(Intent(app, HomeActivity::class.java))
        tap(home.findViewById<BottomNavigationView>(R.id.navigation).findViewById(R.id.navigation_wishlist))
        // The tab starts login for a result. The recorded request's intent is used later to route
        // that result back to Home.
        val request = shadowOf(home).nextStartedActivityForResult
        val login = Screens.start<LoginActivity>(request.intent)
        // The identification step comes first, then the password step. Each fills one field, taps
        // the same next button and waits out the request.
        for ((field, text) in listOf(R.id.identificationEditText to "ana@example.com", R.id.passwordEditText to "Senha123")) {
            login.findViewById<EditText>(field).setText(text)
            tap(login.findViewById(R.id.nextButton))
            Screens.settle(3_000)
        }
        // the result reaches Home as Android delivers it when login finishes
        shadowOf(home).receiveResult(request.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        // Only once the result is delivered does Home start the wishlist screen.
        assertTrue(Screens.next<android.app.Activity>(home) is WishlistActivityHybris)
    }
}
