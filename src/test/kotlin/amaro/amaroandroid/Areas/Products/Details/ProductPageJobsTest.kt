/*
 * Drives the product details screen under Robolectric, one test per thing the page offers. Most
 * tests open a page with open, which starts ProductDetailsActivity_ with the extras a catalogue
 * tap carries and settles it before returning it. They then tap, type into or deliver results to
 * its views, and assert texts, selection, visibility and started intents. Each screen the page
 * starts is taken with Screens.next from the screen that started it. The private tap and texts
 * helpers only see the views a list has laid out, so a row must be on screen to be found.
 */
package amaro.amaroandroid.Areas.Products.Details

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.Cart.Fragments.NotifyEmailDialog
import amaro.amaroandroid.Areas.Login.hybris.LoginActivity
import amaro.amaroandroid.Areas.Products.Details.Activities.FitAnalyticsActivity_
import amaro.amaroandroid.Areas.Products.Details.Activities.MyReviewActivity_
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity_
import amaro.amaroandroid.Areas.Products.Details.Activities.ReviewsActivity_
import amaro.amaroandroid.Areas.Products.Details.Activities.ZoomDetailsActivity_
import amaro.amaroandroid.Areas.cart.CartActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.Session
import amaro.amaroandroid.Utils.DeepLinking.DeepLinkingActivity
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pelvonix.yotposdk.Helpers.Yotpo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.springframework.util.LinkedMultiValueMap

/** J9 to J18: the product page and what it offers, against the shop, recommendation and Yotpo stand-ins. */
@RunWith(AppTestRunner::class)
class ProductPageJobsTest {

    /**
     * A getter, so it is read at each use and each test sees the application Robolectric set up
     * for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The intent a catalogue tap builds (ProductSearchAdapter). */
    private fun open(codeColor: String): ProductDetailsActivity_ {
        // "function" set to "product" and "code_color" choose what loads. The tests pass codes
        // such as 10001_0001, and in j9 picking another colour only changes the part after the
        // underscore (10001_0002).
        val intent = Intent(app, ProductDetailsActivity_::class.java)
            .putExtra("function", "product").putExtra("code_color", codeColor)
            .putExtra("product_list_position", 0).putExtra("product_list_name", "vestidos")
        // Callers get the page only after Screens.settle, so every test starts reading a settled
        // page.
        val page = Screens.start<ProductDetailsActivity_>(intent)
        Screens.settle()
        return page
    }

    /** Taps the row of a list that shows the text. */
    private fun tap(list: RecyclerView, text: String) {
        // Only the children the RecyclerView has laid out are searched, not every adapter
        // position, so a row scrolled off screen counts as missing.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            // A row matches when any TextView inside it has exactly this text. The row view itself
            // is clicked, not the TextView, and the loop returns at the first match, so a later
            // row with the same text is never tapped.
            if (texts(row).contains(text)) { row.performClick(); Screens.settle(2_000); return }
        }
        // The message lists the texts of every laid-out row, to show what was there instead.
        throw AssertionError("no row \"$text\" in ${(0 until list.childCount).map { texts(list.getChildAt(it)) }}")
    }

    /**
     * Depth-first in child order, so a row's texts come out in layout order. Button and EditText
     * are TextViews and count. Views that are neither a TextView nor a ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The expected view type comes from the call site, e.g. page.view<TextView>(R.id.price).
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    @Test
    fun j9_productPageShowsPriceColoursAndSizes() {
        val page = open("10001_0001")
        assertEquals("Vestido Midi Floral", page.view<TextView>(R.id.header_title).text.toString())
        assertEquals("R$ 259,90", page.view<TextView>(R.id.price).text.toString())
        assertEquals("Preto Floral", page.view<TextView>(R.id.color_selected).text.toString())
        // Read from the laid-out children of recycler_size, so all five sizes must be on screen
        // together.
        assertEquals(listOf("PP", "P", "M", "G", "GG"), texts(page.view(R.id.recycler_size)))

        // The second colour swatch. Tapping it switches the page to that colour, seen below both
        // in color_selected and in codeColor.
        page.view<RecyclerView>(R.id.recycler_color).getChildAt(1).performClick()
        Screens.settle(2_000)
        assertEquals("Azul Floral", page.view<TextView>(R.id.color_selected).text.toString())
        assertEquals("10001_0002", page.codeColor)
    }

    /** Taps "Adicionar à sacola" and gives the texts of the dialog that the add opens. */
    private fun added(page: Activity): List<String> {
        // The texts come from the latest dialog ShadowDialog recorded, read over its whole decor
        // view so every TextView in the dialog counts.
        Screens.tap(page.view(R.id.add_to_cart))
        Screens.settle()
        return texts(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    @Test
    fun j17_aSizeGoesToTheCart() {
        // a link opens the product through the splash, with no screen before it that loads a cart
        val link = Uri.parse("https://shop.app.link/p?\$deeplink_path=https://store.example/p/vestido-midi-floral/preto-floral")
        // An ACTION_VIEW intent with the link, aimed at DeepLinkingActivity, as a tapped link
        // would arrive.
        val deepLink = Screens.start<Activity>(Intent(Intent.ACTION_VIEW, link, app, DeepLinkingActivity::class.java))
        Screens.settle(2_000) // the link is routed once the remote config fetch ends
        // The route is link router, then splash, then product page. Each hop is taken with
        // Screens.next from the screen that started it.
        val splash = Screens.next<Activity>(deepLink)!!
        Screens.settle()
        val page = Screens.next<Activity>(splash)!!
        Screens.settle()
        // Size M is chosen first; the add below relies on a size being picked.
        tap(page.view(R.id.recycler_size), "M")
        // the dialog shows the product added; "Continuar comprando" stays on the page
        assertTrue(added(page).containsAll(listOf("Vestido Midi Floral", "R$ 259,90", "Combine com", "Blusa Cropped Tricô", "Continuar comprando")))
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.continueButton))
        Screens.settle(1_000)
        // "Continuar comprando" must both dismiss the dialog and start no other screen.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing && shadowOf(page).nextStartedActivity == null)

        // A second add of the same size. The cart then shows 2 items and R$ 519,80, which is 2 ×
        // R$ 259,90.
        added(page)
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cartButton))
        val cart = Screens.next<Activity>(page)!!
        assertTrue(cart is CartActivity)
        Screens.settle()
        // The cart screen's texts are passed as the assertion message, so a failure shows what the
        // cart showed.
        val shown = Screens.texts(cart)
        assertTrue(shown.toString(), shown.containsAll(listOf("Sacola (2)", "R$ 519,80")))
    }

    @Test
    fun j16_theHeartAddsAndRemovesTheProductInTheWishlist() {
        // Signed in first. Signed out, the heart asks for login instead, as
        // aSignedOutHeartTapAsksForLogin checks.
        Session.signIn()
        val page = open("10004_0001")
        val heart = page.view<ImageView>(R.id.wishlist_add)
        assertFalse(heart.isSelected)
        // The heart's isSelected is the wishlist state the page shows.
        heart.performClick()
        Screens.settle()
        assertTrue(heart.isSelected)

        // a related product that is not in the wishlist, then back: the heart keeps its product's state
        tap(page.view(R.id.related_list), "Calça Pantalona Alfaiataria")
        val related = Screens.next<Activity>(page)!!
        Screens.settle()
        assertFalse(related.view<ImageView>(R.id.wishlist_add).isSelected)
        // Back from the related product, the same heart view on the first page must still be
        // selected.
        related.onBackPressed()
        assertTrue(heart.isSelected)
        heart.performClick()
        Screens.settle()
        // A fresh page for the same product reads the removal back, so the second tap is checked
        // beyond the view's own state.
        assertFalse(open("10004_0001").view<ImageView>(R.id.wishlist_add).isSelected)
    }

    @Test
    fun j12_recommendationsShowAndOpenTheirProduct() {
        // Vestido Chemise Linho has no complete-the-look products, so the similar ones show
        val page = open("10003_0001")
        val related = page.view<RecyclerView>(R.id.related_list)
        assertTrue(texts(related).toString(), texts(related).containsAll(listOf("Vestido Midi Floral", "Vestido Longo Alcinha")))

        tap(related, "Vestido Longo Alcinha")
        // Typed to ProductDetailsActivity_, so the related row must open another product page.
        val next = Screens.next<ProductDetailsActivity_>(page)!!
        Screens.settle()
        assertEquals("Vestido Longo Alcinha", next.view<TextView>(R.id.header_title).text.toString())
    }

    @Test
    fun j15_aReviewIsWrittenAndShowsOnThePage() {
        val page = open("10002_0001")
        page.view<View>(R.id.review_button).performClick()
        val reviews = Screens.next<Activity>(page)!!
        assertTrue(reviews is ReviewsActivity_)
        Screens.settle(2_000)
        // The fourth star in box_stars_avalie. The writing screen below finishes with result code
        // 4.
        reviews.view<LinearLayout>(R.id.box_stars_avalie).getChildAt(3).performClick()

        val write = Screens.next<Activity>(reviews)!!
        assertTrue(write is MyReviewActivity_)
        assertEquals("Avalie este produto", write.view<TextView>(R.id.popupTitle).text.toString())
        write.view<EditText>(R.id.edtName).setText("Ana")
        write.view<EditText>(R.id.edtEmail).setText("ana@example.com")
        write.view<EditText>(R.id.edtTitle).setText("Lindo")
        write.view<EditText>(R.id.edtReview).setText("Caimento perfeito.")
        // Tapping listLevel3 sends the filled form, after which the screen is finishing.
        write.view<View>(R.id.listLevel3).performClick()
        Screens.settle()
        assertTrue(write.isFinishing)
        assertEquals(4, shadowOf(write).resultCode)

        // the product page under the review screens shows it
        Screens.settle(2_000)
        // Screens.texts covers the whole product page, so the new review title only has to appear
        // somewhere on it.
        assertTrue(Screens.texts(page).contains("Lindo"))
    }

    @Test
    fun j14_reviewsAreReadAndVotedHelpful() {
        // The form is posted through the SDK before the page opens, so the reviews screen for sku
        // 10005 (page code 10005_0001) has one review to list.
        val form = LinkedMultiValueMap<String, Any>()
        listOf("appkey" to Yotpo.getApiKey(), "sku" to "10005", "product_title" to "Camisa Seda Manga Longa",
            "display_name" to "Bruno", "email" to "bruno@example.com", "review_title" to "Tecido ótimo",
            "review_content" to "Veste muito bem.", "review_score" to "5").forEach { (k, v) -> form.add(k, v) }
        Yotpo.getReview().sendProductReview(form)

        val page = open("10005_0001")
        page.view<View>(R.id.review_button).performClick()
        val reviews = Screens.next<Activity>(page)!!
        Screens.settle(2_000)
        assertEquals("1 Avaliação", reviews.view<TextView>(R.id.txt_review_total_count).text.toString())
        // Row 0 is the review posted above.
        val row = reviews.view<RecyclerView>(R.id.list_product_rate).getChildAt(0)
        assertTrue(texts(row).contains("Tecido ótimo"))

        row.findViewById<View>(R.id.upvote_btn).performClick()
        Screens.settle(2_000)
        assertEquals("1", row.findViewById<TextView>(R.id.upvote_count).text.toString())
        // After one upvote the count reads 1 and the button stays enabled.
        assertTrue(row.findViewById<View>(R.id.upvote_btn).isEnabled)
    }

    @Test
    fun j14_aProductWithoutReviewsSaysSo() {
        val page = open("10003_0001")
        val hint = page.view<TextView>(R.id.user_rating_hint)
        assertTrue(hint.isShown)
        assertEquals("Avalie este produto", hint.text.toString())
        page.view<View>(R.id.review_button).performClick()
        val reviews = Screens.next<Activity>(page)!!
        Screens.settle(2_000)
        val empty = reviews.view<TextView>(R.id.txt_review_empty)
        assertTrue(empty.isShown)
        assertEquals("Este produto ainda não tem avaliações.", empty.text.toString())
    }

    @Test
    fun j10_aPhotoOpensFullScreen() {
        val page = open("10001_0001")
        val pager = page.view<ViewPager>(R.id.image_pager)
        // four photos and the Wistia video
        assertEquals(5, pager.adapter!!.count)
        // With the pager at item 0, child 0 is the first photo's page. Its overlay is the view
        // that takes the tap.
        pager.getChildAt(0).findViewById<View>(R.id.overlay).performClick()
        val zoom = Screens.next<Activity>(page)!!
        assertTrue(zoom is ZoomDetailsActivity_)
        Screens.settle(1_000)
        assertEquals(4, zoom.view<ViewPager>(R.id.view_pager).adapter!!.count)

        // Item 4 is the last page, the video. Showing it puts a VideoView into videoView, whose
        // URI is checked by a path fragment only.
        pager.currentItem = 4
        Screens.settle(2_000)
        val player = page.view<ViewGroup>(R.id.videoView).getChildAt(0) as android.widget.VideoView
        assertTrue(shadowOf(player).videoURIString, shadowOf(player).videoURIString.contains("/deliveries/v8k2m4q7xz/"))
    }

    @Test
    fun j11_theMeasureTableAndTheFitWidgetHelpWithTheSize() {
        val page = open("10001_0001")
        page.view<View>(R.id.fit_section).performClick()
        Screens.settle(1_000)
        assertEquals(View.VISIBLE, page.view<View>(R.id.fit_container).visibility)
        assertTrue(Screens.texts(page).toString(), Screens.texts(page).containsAll(listOf("TAMANHO", "PP", "GG")))

        // the fit widget recommends the first size in stock, which comes back chosen on the page
        val openers = ArrayList<View>().also { page.window.decorView.findViewsWithText(it, "Tamanho recomendado", View.FIND_VIEWS_WITH_TEXT) }
        openers.single { it.isShown }.performClick()
        // Robolectric does not carry a started activity's result back on its own. The test
        // therefore starts the fit screen from the recorded intent and delivers its result with
        // receiveResult, which reaches the page's onActivityResult.
        val request = shadowOf(page).nextStartedActivity
        val fit = Screens.start<Activity>(request)
        assertTrue(fit is FitAnalyticsActivity_)
        Screens.settle(2_000)
        assertTrue(fit.isFinishing)
        shadowOf(page).receiveResult(request, shadowOf(fit).resultCode, shadowOf(fit).resultIntent)
        assertEquals("PP", page.view<TextView>(R.id.size_selected).text.toString())
        // and its size button is the one marked
        Screens.settle(1_000)
        val sizes = page.view<RecyclerView>(R.id.recycler_size)
        // Only laid-out size buttons are looked at, and PP must be the only selected one.
        assertEquals(listOf("PP"), (0 until sizes.childCount).map { sizes.getChildAt(it) }.filter { it.isSelected }.flatMap { texts(it) })
    }

    @Test
    fun j13_anOutOfStockSizeOffersTheBackOrderEmail() {
        val page = open("10001_0001")
        // On 10001_0001, GG turns the add button into the back-order request whose text is checked
        // next.
        tap(page.view(R.id.recycler_size), "GG")
        val button = page.view<Button>(R.id.add_to_cart)
        assertEquals("Avise-me quando chegar!", button.text.toString())
        button.performClick()
        Screens.settle(1_000)

        // The dialog is found by its tag in the page's support fragment manager.
        val dialog = page.supportFragmentManager.findFragmentByTag("fragment_back_order") as NotifyEmailDialog
        dialog.dialog.findViewById<EditText>(R.id.email_field).setText("ana@example.com")
        dialog.sendButton.performClick()
        Screens.settle(2_000)
        // The same button changes its text once the email is sent.
        assertEquals("Adicionado nos meus desejos!", button.text.toString())
    }

    @Test
    fun j18_shareSendsTheProductLink() {
        val page = open("10001_0001")
        page.view<View>(R.id.btn_share).performClick()
        // The share goes out as ACTION_CHOOSER. The product name and link are the EXTRA_TEXT of
        // the wrapped EXTRA_INTENT.
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Vestido Midi Floral https://shop.example/"))
    }

    @Test
    fun aSignedOutHeartTapAsksForLogin() {
        val page = open("10004_0001")
        page.view<ImageView>(R.id.wishlist_add).performClick()
        // Only the started intent's component is compared, not its extras.
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUnknownProductShowsTheErrorState() {
        // A product code for which loading fails, leaving content and footer hidden and the error
        // text shown.
        val page = open("99999_0001")
        assertEquals(View.GONE, page.view<View>(R.id.content_layout).visibility)
        assertEquals(View.GONE, page.view<View>(R.id.bottom_layout_footer).visibility)
        assertTrue(Screens.texts(page).contains("Não foi possível carregar as informações. Tente novamente."))
    }
}
