package amaro.amaroandroid.Areas.wishlist

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.Session
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** J19: the signed-in user's wishlist, and removing an item from it. */
@RunWith(AppTestRunner::class)
class WishlistJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).mapNotNull {
        list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.nameTextView)?.text?.toString()
    }

    @Test
    fun showsTheSavedProductsAndRemovesOne() {
        Session.signIn()
        val empty = Screens.start<WishlistActivityHybris>(Intent(app, WishlistActivityHybris::class.java))
        Screens.settle(3_000)
        assertTrue(Screens.texts(empty).contains("Você ainda não salvou nenhum produto."))
        // saved as the product page saves them, through the app's wishlist repository
        val wishlist = BaseApplication.from(app).appComponent.getWishlistRepository()
        wishlist.loadWishlist("10001_0001")
        Screens.settle(2_000)
        wishlist.loadWishlist("10004_0001")
        Screens.settle(2_000)

        val screen = Screens.start<WishlistActivityHybris>(Intent(app, WishlistActivityHybris::class.java))
        Screens.settle(3_000)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // (the stand-in shop lives as long as the test JVM, so other tests may have saved more)
        assertTrue(names(list).containsAll(listOf("Vestido Midi Floral", "Blusa Cropped Tricô")))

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
}
