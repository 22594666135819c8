/*
 * Drives the cart screen under Robolectric. Each test fills a visitor's cart through the app's
 * cart repository, opens CartActivity the way the toolbar does, then reads and taps its views.
 * cartWith builds the screen. row finds a product's row by its name, and text, click, tap and
 * remove act on views inside it. Every action is followed by a settle, so the next assertion reads
 * the updated screen. Prices are compared as the formatted strings the screen shows, so the
 * expected sums below are worked from the items' prices.
 */
package amaro.amaroandroid.Areas.cart

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.Session
import amaro.amaroandroid.component.FancyEditText
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J20 to J23: the cart screen, its entries, gift packing, shipping by CEP and vouchers. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h780dp") // a phone's height: the footer leaves the list no room on Robolectric's default 470dp

class CartJobsTest {

    /**
     * A getter, so each use reads the application Robolectric gives the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Puts the SKUs in a visitor's cart through the app's cart repository (the product page's add-to-cart call), then opens the cart as the toolbar does. */
    private fun cartWith(vararg skus: String): CartActivity {
        val cart = BaseApplication.from(app).appComponent.getCartRepository()
        cart.reloadCart() // as Home does on start: the shop gives this visitor a cart
        // The cart is reloaded and settled before any add. Each add below then gets its own settle
        // before the next one starts.
        Screens.settle(1_500)
        for (sku in skus) {
            cart.addProduct(sku)
            Screens.settle(1_500)
        }
        // The same extra Checkout.cart uses to open the cart as its toolbar icon does.
        val screen = Screens.start<CartActivity>(Intent(app, CartActivity::class.java).putExtra("ORIGIN_KEY", "cartHeader"))
        Screens.settle(3_000)
        return screen
    }

    /** The product row showing this name, scrolled into view. */
    private fun row(cart: CartActivity, name: String): View {
        val list = cart.findViewById<RecyclerView>(R.id.productsRecyclerView)
        // Rows are bound only when on screen, so each position is scrolled to and settled before
        // its view holder is looked up.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            Screens.settle(300)
            // A position whose holder is not laid out gives null here, and that row is passed
            // over.
            val row = list.findViewHolderForAdapterPosition(position)?.itemView
            // The name must match exactly. If two rows share a name, the first one wins.
            if (row?.findViewById<TextView>(R.id.nameTextView)?.text?.toString() == name) return row
        }
        // Reached on an empty list or when no row shows the name, which fails the test.
        throw AssertionError("no row shows $name")
    }

    /**
     * Fails with a null pointer if the id is not inside view, since findViewById then returns
     * null.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun click(view: View, id: Int) {
        // performClick runs the view's listener directly, unlike tap below, which goes through
        // Screens.tap.
        view.findViewById<View>(id).performClick()
        Screens.settle(2_500)
    }

    /** A finger's tap on the row's control, as on the phone's screen. */
    private fun tap(view: View, id: Int) {
        Screens.tap(view.findViewById(id))
        Screens.settle(2_500)
    }

    private fun remove(cart: CartActivity, name: String) {
        tap(row(cart, name), R.id.removeImageView)
        // The dialog is taken as the latest one shown, so it must be the one the remove icon just
        // opened.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton))
        Screens.settle(2_500)
    }

    @Test
    fun changesQuantitiesAndRemovesAnItem() {
        // The subtotal of 189,80 is the tank top's 59,90 plus 129,90 for the cropped blouse.
        val cart = cartWith("10006_0001_M", "10004_0001_P")
        cart.findViewById<FancyEditText>(R.id.zipCodeEditText).setText("01310-100")
        Screens.settle(3_000)
        // The title counts the bag's entries.
        assertEquals("Sacola (2)", text(cart.window.decorView, R.id.titleTextView))
        assertEquals("R\$ 189,80", text(cart.window.decorView, R.id.subtotalTextView))
        assertEquals("Cor: Preto  Tamanho: M", text(row(cart, "Regata Canelada"), R.id.subtitleTextView))
        assertEquals("R\$ 59,90", text(row(cart, "Regata Canelada"), R.id.valueTextView))
        // the name opens the product page in the row's colour and size
        click(row(cart, "Regata Canelada"), R.id.nameClickLayout)
        // The intent the name's tap started. Its extras carry the row's colour code and size,
        // compared below as a pair.
        val page = shadowOf(cart).nextStartedActivity
        assertEquals("10006_0001" to "M", page.getStringExtra("code_color") to page.getStringExtra("size_code"))

        tap(row(cart, "Regata Canelada"), R.id.plusButton)
        assertEquals("2", text(row(cart, "Regata Canelada"), R.id.quantityTextView))
        // One more tank top: 189,80 + 59,90 = 249,70.
        assertEquals("R\$ 249,70", text(cart.window.decorView, R.id.subtotalTextView))

        tap(row(cart, "Regata Canelada"), R.id.minusButton)
        assertEquals("1", text(row(cart, "Regata Canelada"), R.id.quantityTextView))

        remove(cart, "Blusa Cropped Tricô")
        assertEquals("Sacola (1)", text(cart.window.decorView, R.id.titleTextView))
        // Only one tank top is left, so the subtotal falls back to its price.
        assertEquals("R\$ 59,90", text(cart.window.decorView, R.id.subtotalTextView))

        remove(cart, "Regata Canelada")
        assertEquals("Sacola (0)", text(cart.window.decorView, R.id.titleTextView))
        // The list's adapter must exist; the !! fails the test otherwise.
        assertEquals(0, cart.findViewById<RecyclerView>(R.id.productsRecyclerView).adapter!!.itemCount)
        assertEquals("R\$ 0,00", text(cart.window.decorView, R.id.subtotalTextView))
        assertEquals("R\$ 0,00", text(cart.window.decorView, R.id.totalTextView)) // no delivery is charged on an empty cart
        assertTrue(Screens.texts(cart).contains("Sua sacola está vazia."))
    }

    @Test
    fun giftPacksAnItemInThePremiumPackage() {
        val cart = cartWith("10006_0001_M")
        assertEquals("Adicionar embalagem premium", text(row(cart, "Regata Canelada"), R.id.premiumPackageTextView))

        // click fires the listener directly, so the package dialog is the latest one shown when it
        // is read just after.
        click(row(cart, "Regata Canelada"), R.id.premiumPackageTextView)
        // the package's fee is known before anything is packed
        assertEquals("Embalagem premium por R\$ 9,90", text(ShadowDialog.getLatestDialog().window!!.decorView, R.id.packageTitleTextView))
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.packageConfirmButton))
        Screens.settle(2_500)
        assertEquals("Embalagem premium adicionada", text(row(cart, "Regata Canelada"), R.id.premiumPackageTextView))
        assertEquals("R\$ 9,90", text(row(cart, "Regata Canelada"), R.id.packagePriceTextView))
        // the shop's premium package fee (R$ 9,90) joins the subtotal
        assertEquals("R\$ 69,80", text(cart.window.decorView, R.id.subtotalTextView))
    }

    @Test
    fun estimatesShippingByCepAndPicksAnotherOption() {
        val cart = cartWith("10006_0001_M")
        cart.findViewById<FancyEditText>(R.id.zipCodeEditText).setText("01310-100")
        Screens.settle(3_000)
        // With a served CEP, the first option, Normal, is the one selected.
        assertEquals("Normal - R\$ 9,90 - Entrega em até 3 dias úteis", text(cart.window.decorView, R.id.deliverySelectedTextView))

        click(cart.window.decorView, R.id.deliverySelectedLayout)
        // The options sheet is found among the activity's fragments. single fails if none, or more
        // than one, is attached.
        val sheet = cart.supportFragmentManager.fragments.filterIsInstance<CartFragment2>().single()
        val options = sheet.requireView().findViewById<RecyclerView>(R.id.optionsRecycler)
        // The two options are at positions 0 and 1.
        assertEquals(2, options.adapter!!.itemCount) // Normal and Expressa; pick-up is chosen at checkout
        // Position 1 is Expressa. The click goes to its text1 view.
        options.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(android.R.id.text1).performClick()
        Screens.settle(3_000)
        assertEquals("Expressa - R\$ 19,90 - Entrega em até 1 dia útil", text(cart.window.decorView, R.id.deliverySelectedTextView))
        // 59,90 + Expressa's 19,90 = 79,80.
        assertEquals("R\$ 79,80", text(cart.window.decorView, R.id.totalTextView))

        cart.findViewById<FancyEditText>(R.id.zipCodeEditText).setText("50000-000") // a CEP no zone serves
        assertTrue(Screens.shows(cart, "CEP não encontrado."))
    }

    private fun applyVoucher(cart: CartActivity, code: String) {
        // The voucher field is the FancyEditText with id voucherLayout, and is typed into
        // directly.
        cart.findViewById<FancyEditText>(R.id.voucherLayout).setText(code)
        click(cart.window.decorView, R.id.voucherButton)
    }

    @Test
    fun appliesAndRemovesAVoucher() {
        val cart = cartWith("10006_0001_M")
        applyVoucher(cart, "bemvinda10")
        // Typed in lower case, the code reads back in upper case once applied.
        assertEquals("BEMVINDA10", cart.findViewById<FancyEditText>(R.id.voucherLayout).textValue)
        // 5,99 is 10% of 59,90, and the total is 59,90 − 5,99 = 53,91.
        assertEquals("-R\$ 5,99", text(cart.window.decorView, R.id.discountTextView))
        assertEquals("R\$ 53,91", text(cart.window.decorView, R.id.totalTextView))

        // Pressed again with a voucher applied, the same button removes it: the field empties and
        // the total returns to 59,90.
        click(cart.window.decorView, R.id.voucherButton)
        assertEquals("", cart.findViewById<FancyEditText>(R.id.voucherLayout).textValue)
        assertEquals("R\$ 59,90", text(cart.window.decorView, R.id.totalTextView))
    }

    @Test
    fun aVoucherWhoseMinimumTheCartMissesShowsTheErrorAndLeavesTheTotal() {
        val cart = cartWith("10006_0001_M")
        applyVoucher(cart, "VALE50") // R$ 50 off from R$ 200
        // isShown is true only if the view and all of its parents are visible.
        assertTrue(cart.findViewById<View>(R.id.voucherErrorMessageTextView).isShown)
        assertEquals("Este cupom não pode ser usado nesta compra.", text(cart.window.decorView, R.id.voucherErrorMessageTextView))
        assertEquals("R\$ 59,90", text(cart.window.decorView, R.id.totalTextView))
    }

    @Test
    fun whatAVisitorPutInTheCartStaysInItAfterSigningIn() {
        val visitor = cartWith("10011_0001_U")
        // The visitor's screen is closed before signing in. The cart is then opened afresh for the
        // signed-in user.
        visitor.finish()
        Session.signIn()
        val cart = Screens.start<CartActivity>(Intent(app, CartActivity::class.java).putExtra("ORIGIN_KEY", "cartHeader"))
        Screens.settle(3_000)
        // row throws if the item did not carry over, so this call is the assertion.
        row(cart, "Bolsa Tiracolo Couro")
    }
}
