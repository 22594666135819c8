package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.Areas.Account.address.add.AddAddressActivity
import amaro.amaroandroid.Areas.cards.add.AddCardActivity
import amaro.amaroandroid.Areas.cart.CartActivity
import amaro.amaroandroid.Areas.checkout.payment.PaymentFragment2
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.Session
import amaro.amaroandroid.component.FancyEditText
import amaro.amaroandroid.component.creditcard.CreditCardFields
import amaro.amaroandroid.component.creditcard.CreditCardLayout
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in user (Ana unless told) with one item in the cart (through the app's cart repository),
 * and the checkout that the cart screen's footer button opens. Each test starts on the seed's data,
 * but the app's cart is emptied first.
 */
object Checkout {
    private val app get() = RuntimeEnvironment.getApplication()

    private val ANA = "ana@example.com" to "Senha123"
    /** No address, no saved card, no store credit. */
    val BRUNO = "bruno@example.com" to "Senha456"

    fun start(sku: String = "10001_0001_M", user: Pair<String, String> = ANA) = checkout(cart(sku, user))

    /** The checkout that the cart screen's footer button opens. */
    fun checkout(cart: CartActivity): CheckoutActivityHybris {
        cart.findViewById<View>(R.id.nextButton).performClick()
        Screens.settle(1_000)
        val checkout = Screens.next<CheckoutActivityHybris>(cart)!!
        Screens.settle()
        return checkout
    }

    /** The cart screen as its toolbar icon opens it, holding [sku] (nothing when null). */
    fun cart(sku: String?, user: Pair<String, String> = ANA): CartActivity {
        Session.signIn(user.first, user.second)
        val cartRepository = BaseApplication.from(app).appComponent.getCartRepository()
        cartRepository.reloadCart(true)
        Screens.settle(2_000)
        repeat(cartRepository.cart?.items?.size ?: 0) {
            cartRepository.removeCartItem(0)
            Screens.settle(1_000)
        }
        sku?.let { cartRepository.addProduct(it) }
        Screens.settle(2_000)
        check(cartRepository.cart?.items?.size == listOfNotNull(sku).size) { "the cart does not hold $sku" }

        val cart = Screens.start<CartActivity>(Intent(app, CartActivity::class.java).putExtra("ORIGIN_KEY", "cartHeader"))
        Screens.settle(3_000)
        return cart
    }

    /**
     * Delivery step of a user with no address: the add-address screen it opened gets an address by
     * CEP, and its result goes back to the step.
     */
    fun addAddress(checkout: CheckoutActivityHybris) {
        val intent = shadowOf(checkout).nextStartedActivity
        val add = Screens.start<AddAddressActivity>(intent)
        add.findViewById<FancyEditText>(R.id.postalCodeEditText).setText("01426-001")
        Screens.settle(3_000)
        mapOf(R.id.nameEditText to "Bruno", R.id.lastNameEditText to "Lima", R.id.numberEditText to "500", R.id.phoneEditText to "21998765432")
            .forEach { (id, value) -> add.findViewById<FancyEditText>(id).setText(value) }
        add.findViewById<View>(R.id.addButton).performClick()
        Screens.settle(3_000)
        shadowOf(checkout).receiveResult(intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        Screens.settle()
    }

    /** Delivery step: goes on to payment with the delivery option the cart has (the first is assigned). */
    fun toPayment(checkout: CheckoutActivityHybris): PaymentFragment2 {
        checkout.findViewById<View>(R.id.btn_goto_pay).performClick()
        Screens.settle()
        return step(checkout)
    }

    /** Payment step: picks the method whose row reads [method] and taps the footer button. */
    fun pay(checkout: CheckoutActivityHybris, method: String): CheckoutSummaryFragment {
        val payment = step<PaymentFragment2>(checkout)
        tapRow(payment.requireView().findViewById(R.id.paymentRecycler), method)
        Screens.settle(1_000)
        return toSummary(checkout, payment)
    }

    /** Payment step: a tap on its next button applies the selected method and shows the summary. */
    fun toSummary(checkout: CheckoutActivityHybris, payment: PaymentFragment2): CheckoutSummaryFragment {
        Screens.tap(payment.requireView().findViewById(R.id.nextButton))
        Screens.settle()
        return step(checkout)
    }

    /** Payment step: the new-card row opens the add-card screen, where a card for [holder] is added. */
    fun addCard(checkout: CheckoutActivityHybris, payment: PaymentFragment2, holder: String): AddCardActivity {
        tapRow(payment.requireView().findViewById(R.id.paymentRecycler), "Novo cartão de crédito")
        val addCard = Screens.next<AddCardActivity>(checkout)!!
        Screens.settle(1_000)
        addCard.findViewById<CreditCardLayout>(R.id.creditCardLayout)
            .setCardFields(CreditCardFields(holder, "5555 4444 3333 1111", "08/31", "737", true))
        addCard.findViewById<View>(R.id.addButton).performClick()
        Screens.settle()
        Screens.back(checkout)
        return addCard
    }

    /** Payment step of a user with no saved card: the card form the step shows gets [number] and [expiry]. */
    fun fillCard(payment: PaymentFragment2, number: String, expiry: String = "08/31") =
        payment.requireView().findViewById<CreditCardLayout>(R.id.creditCardLayout)
            .setCardFields(CreditCardFields("BRUNO LIMA", number, expiry, "737", false))

    /**
     * Sets up the maps SDK's bitmap factory as MapView would; MapView needs Google Play services,
     * which Robolectric lacks. Its bitmaps are only handed to a map, and there is none here.
     */
    fun setUpMapBitmaps() {
        val setUp = BitmapDescriptorFactory::class.java.declaredMethods.single { it.name == "zza" && it.parameterCount == 1 }
        val factory = setUp.parameterTypes[0]
        setUp.invoke(null, Proxy.newProxyInstance(factory.classLoader, arrayOf(factory)) { _, method, _ ->
            if (method.returnType == IObjectWrapper::class.java) ObjectWrapper.wrap(Any()) else null
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> step(checkout: CheckoutActivityHybris): T =
        checkout.supportFragmentManager.findFragmentById(R.id.checkoutFragmentContainer) as T

    /** Taps the row of a list that shows [text]. */
    fun tapRow(list: RecyclerView, text: String) {
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val row = rows.firstOrNull { texts(it).any { t -> t.startsWith(text) } }
            ?: throw AssertionError("no row \"$text\" in ${rows.map { texts(it) }}")
        tap(row)
    }

    /** Taps [view], or the first view inside it that takes taps. */
    fun tap(view: View) = clickable(view)!!.performClick()

    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
