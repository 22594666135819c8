/*
 * Walks checkout under Robolectric through the Checkout helper. start signs a user in, leaves one
 * item in the cart and opens CheckoutActivityHybris from the cart's footer. Each step is read back
 * as the fragment in the checkout's container. Tests move in step order (address, delivery option,
 * payment method, summary), since each step is reached from the one before. Assertions read both
 * views and the activity's checkoutViewModel, whose orderSummary holds the delivery the shop
 * assigned. Screens the checkout starts are caught as its next started activity and driven by
 * hand, with their results handed back where the step needs them.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.Account.address.AddressActivity
import amaro.amaroandroid.Areas.checkout.orderconfirmation.OrderConfirmationActivity
import amaro.amaroandroid.Areas.checkout.payment.PaymentFragment2
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.StubBackends
import amaro.amaroandroid.component.FancyEditText
import amaro.amaroandroid.dialog2.OptionsBottomSheetFragment
import amaro.amaroandroid.ui.GuideShopMapFragment
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J24 to J28: checkout from the delivery step to the order confirmation. */
@RunWith(AppTestRunner::class)
class CheckoutJobsTest {

    /**
     * Fails with a null pointer if the id is not inside view.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Whether the delivery step's row of [option] is the selected one. */
    private fun selected(checkout: CheckoutActivityHybris, option: String) = checkout.findViewById<RecyclerView>(R.id.rv_delivery_types)
        .let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.first { Checkout.texts(it).contains(option) }
        .findViewById<View>(R.id.item_delivery_method_view_indicator).visibility == View.VISIBLE

    @Test
    fun deliveryStepAssignsTheSavedAddressAndTheChosenDeliveryOption() {
        val checkout = Checkout.start()
        assertEquals("Ana Souza", text(checkout.window.decorView, R.id.tv_username))
        // with no option tapped, the first one is assigned
        assertEquals("standard", checkout.checkoutViewModel.orderSummary.value!!.selectedDelivery!!.code)
        assertTrue(selected(checkout, "Normal"))
        // another address can be chosen from the step
        val another = checkout.findViewById<View>(R.id.tv_send_another_address)
        assertTrue(another.isShown)
        Screens.tap(another)
        // The tap only starts AddressActivity. Its intent's class is checked, and the screen is
        // never opened.
        assertEquals(AddressActivity::class.java.name, shadowOf(checkout).nextStartedActivity.component!!.className)

        // tapRow matches a row by the start of its text, so "Expressa" also finds the row whose
        // text continues with its price.
        Checkout.tapRow(checkout.findViewById(R.id.rv_delivery_types), "Expressa")
        Screens.settle()
        // the cart read back from the shop now has express delivery: its row is the selected one
        assertEquals("express", checkout.checkoutViewModel.orderSummary.value!!.selectedDelivery!!.code)
        assertTrue(selected(checkout, "Expressa"))

        checkout.findViewById<View>(R.id.btn_goto_pay).performClick()
        Screens.settle()
        // Reached only after the delivery step hands over to payment in the same container.
        assertTrue(Checkout.step<PaymentFragment2>(checkout) is PaymentFragment2)
    }

    @Test
    fun anAddressAddedDuringCheckoutIsTheDeliveryAddressWithItsOptions() {
        // Bruno has no address, so the delivery step opens the add-address screen first.
        val checkout = Checkout.start(user = Checkout.BRUNO)
        Checkout.addAddress(checkout)
        assertEquals("Bruno Lima", text(checkout.window.decorView, R.id.tv_username))
        // The street and number come from the CEP lookup plus the number 500 typed in addAddress.
        assertEquals("Rua Oscar Freire 500", text(checkout.window.decorView, R.id.tv_street1))
        // the shop's options for its CEP are listed, the first one assigned
        val list = checkout.findViewById<RecyclerView>(R.id.rv_delivery_types)
        // Each row's first text is the option's name, and all three must appear in this order.
        assertEquals(listOf("Normal", "Expressa", "Retirar na loja"), (0 until list.childCount).map { Checkout.texts(list.getChildAt(it)).first() })
        assertEquals("standard", checkout.checkoutViewModel.orderSummary.value!!.selectedDelivery!!.code)
    }

    @Test
    fun anEmptyCartDoesNotGoOnToCheckout() {
        // With null, Checkout.cart empties the cart and adds nothing.
        val cart = Checkout.cart(null)
        cart.findViewById<View>(R.id.nextButton).performClick()
        Screens.settle(1_000)
        // Null means the button started no activity.
        assertNull(shadowOf(cart).nextStartedActivity)
    }

    /** Bruno's checkout, with an address, after a tap on the pick-up option. */
    private fun pickUp() = Checkout.start(user = Checkout.BRUNO).also {
        Checkout.addAddress(it)
        // Tapping the pick-up row starts CheckoutGuideShopsActivity, which the callers take with
        // Screens.next.
        Checkout.tapRow(it.findViewById(R.id.rv_delivery_types), "Retirar na loja")
    }

    /**
     * The maps SDK cannot run in Robolectric: its ready callback, which asks for the location, is
     * made here; the location is refused, so the shops are loaded without a distance.
     */
    private fun loadShops(shops: CheckoutGuideShopsActivity) {
        val map = shops.supportFragmentManager.findFragmentById(R.id.placeholderFragment) as GuideShopMapFragment
        // The bitmap factory is set up before onMapReady is called by hand with no map.
        Checkout.setUpMapBitmaps()
        map.onMapReady(null)
        // The permission request the ready callback made. Answering it with PERMISSION_DENIED
        // loads the shops without a distance.
        val request = shadowOf(shops).lastRequestedPermission
        shops.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        Screens.settle()
    }

    @Test
    fun pickUpAtAGuideShopMakesTheStoreTheDeliveryAddress() {
        val checkout = pickUp()
        val shops = Screens.next<CheckoutGuideShopsActivity>(checkout)!!
        loadShops(shops)

        assertTrue(Screens.texts(shops).containsAll(listOf("Guide Shop Oscar Freire", "Rua Oscar Freire, 1000\nSão Paulo, São Paulo")))
        Checkout.tapRow(shops.findViewById(R.id.act_checkout_gs_rv), "Guide Shop Oscar Freire")
        shops.findViewById<View>(R.id.btnContinuar).performClick()
        // Continuing finishes the shops screen. Screens.back then returns to the checkout, so its
        // step shows the chosen store.
        assertTrue(shops.isFinishing)
        Screens.back(checkout)
        Screens.settle()
        assertEquals("Retirar em Guide Shop Oscar Freire", text(checkout.window.decorView, R.id.tv_username))
        assertEquals("Rua Oscar Freire, 1000\nSão Paulo, São Paulo", text(checkout.window.decorView, R.id.tv_street1))
        // The pick-up option's code, as read back in the order summary.
        assertEquals("ispu", checkout.checkoutViewModel.orderSummary.value!!.selectedDelivery!!.code)
    }

    @Test
    fun pickUpShopsThatCannotBeLoadedShowTheNetworkState() = StubBackends.withOwn("shop") { shop ->
        val shops = Screens.next<CheckoutGuideShopsActivity>(pickUp())!!
        // Stopped after the shops screen opens but before loadShops, so the shop list's load is
        // the call that fails.
        shop.stop("shop")
        loadShops(shops)
        val state = shops.findViewById<View>(R.id.networkEmptyStateLayout)
        // alpha must be 1, so a state that is still fading in does not pass.
        assertTrue(state.isShown && state.alpha == 1f)
        assertEquals("Sem conexão", text(state, R.id.emptyTitleTextView))
    }

    @Test
    fun savedCardIsPaidInTheChosenInstalments() {
        val checkout = Checkout.start()
        val payment = Checkout.toPayment(checkout)
        // the footer labels Ana's store credit
        assertEquals("-R\$ 80,00", text(payment.requireView(), R.id.creditsTextView))
        assertEquals("Créditos", text(payment.requireView(), R.id.creditsLabelTextView))
        // the saved card comes first and is selected; the footer offers its instalments
        assertTrue(Checkout.texts(payment.requireView().findViewById(R.id.footerInstallmentsEditText)).contains("Parcelas"))
        Screens.tap(payment.requireView().findViewById(R.id.footerInstallmentsEditText))
        Screens.settle(1_000)
        val picker = payment.childFragmentManager.fragments.filterIsInstance<OptionsBottomSheetFragment>().single()
        // VALUES_KEY holds the picker's option texts. Index 1 is the second option, which the
        // summary reads as 2x.
        Checkout.tapRow(picker.requireView().findViewById(R.id.optionsRecycler), picker.requireArguments().getStringArray("VALUES_KEY")!![1])
        Screens.settle(1_000)

        val summary = Checkout.toSummary(checkout, payment)
        assertTrue(text(summary.requireView(), R.id.frag_checkout_summary_tv_payment_method_value).startsWith("Cartão de crédito 2x de R$"))
    }

    @Test
    fun withNoSavedCardTheStepTakesTheCardAndRefusesANumberOfNoBrand() {
        val checkout = Checkout.start(user = Checkout.BRUNO)
        Checkout.addAddress(checkout)
        val payment = Checkout.toPayment(checkout)
        // the card form comes under a line that heads it apart from the methods listed above
        val another = payment.requireView().findViewById<TextView>(R.id.anotherPaymentTextView)
        assertTrue(another.isShown)
        assertEquals("Outras formas de pagamento", another.text.toString())
        assertEquals("Cadastre um cartão de crédito", text(payment.requireView(), R.id.registerCreditCardTextView))
        // A number of no known brand: the next tap leaves the step on payment, and the number
        // field shows the error.
        Checkout.fillCard(payment, "1234 5678 0000 0000")
        payment.requireView().findViewById<View>(R.id.nextButton).performClick()
        Screens.settle()
        assertTrue(Checkout.step<Fragment>(checkout) is PaymentFragment2)
        val number = payment.requireView().findViewById<FancyEditText>(R.id.cardNumberEditText)
        assertTrue(Checkout.texts(number).contains("Número de cartão inválido."))

        // the expiry typed without its slash is taken too
        Checkout.fillCard(payment, "5555 4444 3333 1111", "0831")
        // The save-card box is offered along with the typed card.
        assertEquals("Salvar este cartão para as próximas compras", text(payment.requireView(), R.id.saveCardCheckBox))
        val summary = Checkout.toSummary(checkout, payment)
        // The card form's payment reaches the summary as one instalment, since no other count is
        // picked.
        assertTrue(text(summary.requireView(), R.id.frag_checkout_summary_tv_payment_method_value).startsWith("Cartão de crédito 1x de R$"))
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's height, so that the cart's list shows its row
    fun storeCreditThatCoversTheOrderPaysIt() {
        // Ana's R$ 80,00 of credit covers R$ 59,90, its premium package's R$ 9,90 and R$ 9,90 of delivery
        val cart = Checkout.cart("10006_0001_M")
        // The cart holds one item, so the first premium-package view found is that item's. The
        // confirm tap adds the package.
        cart.findViewById<View>(R.id.premiumPackageTextView).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.packageConfirmButton).performClick()
        Screens.settle(2_500)
        val checkout = Checkout.checkout(cart)
        val summary = Checkout.toSummary(checkout, Checkout.toPayment(checkout))
        assertEquals("PAGO COM CRÉDITOS", text(summary.requireView(), R.id.frag_checkout_summary_tv_payment_method_value))
        // Child 0 is the summary's one product row.
        val row = summary.requireView().findViewById<RecyclerView>(R.id.frag_checkout_summary_rv).getChildAt(0)
        assertEquals("Embalagem premium adicionada", text(row, R.id.item_checkout_product_tv_is_premium_package))
        assertEquals("R\$ 9,90", text(row, R.id.item_checkout_product_tv_premium_package_price))
    }

    @Test
    fun aNewCardAddedDuringCheckoutPaysTheOrder() {
        val checkout = Checkout.start()
        val payment = Checkout.toPayment(checkout)
        val addCard = Checkout.addCard(checkout, payment, "ANA SOUZA")
        // The add-card screen set RESULT_OK and finished before Checkout.addCard went back to the
        // checkout.
        assertEquals(Activity.RESULT_OK, shadowOf(addCard).resultCode)
        assertTrue(addCard.isFinishing)

        // back on payment the new card heads the list, selected; paying with it leads to the summary
        Screens.settle(1_000)
        // The view model's selection must be set; the !! fails otherwise.
        assertTrue(payment.paymentViewModel.selectedPaymentMethod.value!!.isNewCreditCard)
        val summary = Checkout.toSummary(checkout, payment)
        assertTrue(text(summary.requireView(), R.id.frag_checkout_summary_tv_payment_method_value).startsWith("Cartão de crédito 1x de R$"))
    }

    @Test
    fun summaryPlacesTheOrderWithAGiftMessageAndShowsTheConfirmation() {
        val checkout = Checkout.start(user = Checkout.BRUNO)
        Checkout.addAddress(checkout)
        Checkout.toPayment(checkout) // with no delivery option tapped
        // pay taps the row starting with this text, then moves on to the summary.
        val summary = Checkout.pay(checkout, "Boleto bancário")
        assertEquals("BOLETO BANCÁRIO", text(summary.requireView(), R.id.frag_checkout_summary_tv_payment_method_value))

        assertEquals("Incluir mensagem de presente", text(summary.requireView(), R.id.frag_checkout_summary_btn_gift))
        summary.requireView().findViewById<View>(R.id.frag_checkout_summary_btn_gift).performClick()
        // The gift button opens a BottomSheetDialog. Its text is typed and confirmed before the
        // order is placed.
        val gift = ShadowDialog.getLatestDialog() as BottomSheetDialog
        gift.findViewById<EditText>(R.id.giftTxt)!!.setText("Feliz aniversário!")
        gift.findViewById<View>(R.id.actionBtn)!!.performClick()
        summary.requireView().findViewById<View>(R.id.nextButton).performClick()
        Screens.settle()

        // Placing the order finishes the checkout and starts the confirmation.
        assertTrue(checkout.isFinishing)
        val confirmation = Screens.next<OrderConfirmationActivity>(checkout)!!
        // The order id extra must be exactly eight digits.
        assertTrue(confirmation.intent.getStringExtra("ORDER_ID_KEY")!!.matches(Regex("\\d{8}")))
        Screens.settle()
        // the placed order read back: received, paid by boleto, with the boleto's line to copy
        assertEquals("Pedido recebido", text(confirmation.window.decorView, R.id.statusTextView))
        assertTrue(text(confirmation.window.decorView, R.id.paymentMethodTextView).endsWith("Boleto bancário"))
        assertTrue(text(confirmation.window.decorView, R.id.codeTextView).startsWith("03399."))
        assertTrue(Screens.texts(confirmation).containsAll(listOf("Pedido realizado!", "Previsão de entrega", "Status do pedido",
            "Forma de pagamento", "Total", "Copiar código", "Ver pedido")))
    }

    @Test
    fun aRefusedPaymentGetsTheDeniedSheetWhichLeadsBackToPayment() {
        val checkout = Checkout.start()
        val payment = Checkout.toPayment(checkout)
        // This holder's card is added just like the paying one, but placing the order with it
        // brings up the denied sheet below.
        Checkout.addCard(checkout, payment, "ANA REFUSED")
        Screens.settle(1_000)
        val summary = Checkout.toSummary(checkout, payment)
        summary.requireView().findViewById<View>(R.id.nextButton).performClick()
        Screens.settle()

        val denied = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The sheet is showing and the checkout has not finished, so no order was confirmed.
        assertTrue(denied.isShowing && !checkout.isFinishing)
        denied.findViewById<View>(R.id.actionBtn)!!.performClick()
        Screens.settle()
        // The sheet's action puts the payment step back in the checkout's container.
        assertTrue(Checkout.step<PaymentFragment2>(checkout) is PaymentFragment2)
    }
}
