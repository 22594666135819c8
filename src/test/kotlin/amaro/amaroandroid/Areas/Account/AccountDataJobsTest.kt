package amaro.amaroandroid.Areas.Account

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.Account.Credits.CreditsActivity
import amaro.amaroandroid.Areas.Account.Orders.OrderDetailActivity
import amaro.amaroandroid.Areas.Account.Orders.OrdersActivity
import amaro.amaroandroid.Areas.Account.address.AddressActivity
import amaro.amaroandroid.Areas.Account.address.AddressOptionsDialog
import amaro.amaroandroid.Areas.Account.address.add.AddAddressActivity
import amaro.amaroandroid.Areas.Account.notificationpreference.NotificationPreferenceActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.Session
import amaro.amaroandroid.component.FancyEditText
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J36, J38, J39 and J41: Ana's addresses, store credit, orders and notification preferences; Bruno's empty addresses and orders. */
@RunWith(AppTestRunner::class)
class AccountDataJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() = Session.signIn()

    /** The screen a companion's start(context) opens, started as Android would. */
    private fun <T : Activity> open(start: (android.content.Context) -> Unit): T {
        // start receives the application, not an activity, so the intent it launches is taken from
        // the application's shadow rather than an activity's.
        start(app)
        return Screens.start<T>(shadowOf(app).nextStartedActivity).also { Screens.settle(3_000) }
    }

    @Test
    fun addressesAddByPostcodeEditMakeDefaultAndDelete() {
        // the intent AddressActivity.start builds from the account menu
        val screen = Screens.start<AddressActivity>(Intent(app, AddressActivity::class.java))
        Screens.settle(3_000)
        // The seed gives the default user this address, so its text shows once the list has
        // loaded.
        assertTrue(Screens.texts(screen).contains("Avenida Paulista 1578"))

        screen.findViewById<View>(R.id.addButton).performClick()
        val addIntent = shadowOf(screen).nextStartedActivity
        val add = Screens.start<AddAddressActivity>(addIntent)
        fun field(id: Int) = add.findViewById<FancyEditText>(id)
        // After the postcode is entered and the screen settles, the street and neighbourhood
        // fields are expected to be filled in from it, before the rest of the form is typed.
        field(R.id.postalCodeEditText).setText("01426-001")
        Screens.settle(3_000)
        assertEquals("Rua Oscar Freire", field(R.id.addressEditText).textValue)
        assertEquals("Jardim Paulista", field(R.id.neighborhoodEditText).textValue)
        field(R.id.lastNameEditText).setText("Souza")
        field(R.id.numberEditText).setText("500")
        field(R.id.phoneEditText).setText("11987654321")
        // with no name the form's button refuses it; the button stays on screen under the message
        Screens.tap(add.findViewById(R.id.addButton))
        Screens.settle(1_000)
        assertTrue(Screens.texts(add).contains("Preencha o nome."))
        field(R.id.nameEditText).setText("Ana")
        Screens.tap(add.findViewById(R.id.addButton))
        Screens.settle(3_000)
        assertTrue(add.isFinishing)
        shadowOf(screen).receiveResult(addIntent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        Screens.settle(3_000)
        assertTrue(Screens.texts(screen).contains("Rua Oscar Freire 500"))

        // rows: the title, then Paulista (the default) and Oscar Freire
        val list = screen.findViewById<RecyclerView>(R.id.addressesRecycler)
        // Throws on !! when the position has no laid-out holder, so a row below the fold must be
        // scrolled into view first.
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        fun choose(position: Int, option: String) {
            // the row scrolled up until its options icon is on screen, as a user would
            list.scrollBy(0, row(position).bottom - list.height)
            // The scroll amount is the row's bottom minus the list height: a row ending at 1300 in
            // a 1000-high list scrolls 300 up; a row already in view gives a negative amount.
            Screens.settle(300)
            Screens.tap(row(position).findViewById(R.id.optionsImageView))
            Screens.settle(500)
            // The options dialog is a child fragment of the fragment tagged AddressListFragment;
            // single fails if none or more than one is attached.
            val dialog = screen.supportFragmentManager.findFragmentByTag("AddressListFragment")!!
                .childFragmentManager.fragments.filterIsInstance<AddressOptionsDialog>().single()
            click(dialog.dialog!!.window!!.decorView, option)
            Screens.settle(500)
        }

        choose(2, "Editar endereço")
        val editIntent = shadowOf(screen).nextStartedActivity
        val edit = Screens.start<AddAddressActivity>(editIntent).also { Screens.settle(3_000) }
        // The edit form opens prefilled with the saved number, 500, which is then changed to 510.
        assertEquals("500", edit.findViewById<FancyEditText>(R.id.numberEditText).textValue)
        edit.findViewById<FancyEditText>(R.id.numberEditText).setText("510")
        edit.findViewById<View>(R.id.addButton).performClick()
        Screens.settle(3_000)
        shadowOf(screen).receiveResult(editIntent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        Screens.settle(3_000)
        assertTrue(Screens.texts(screen).contains("Rua Oscar Freire 510"))

        // Tapping the row body, not its options icon, makes that address the default; the rows
        // keep their order, so the default badge moves from position 1 to 2.
        row(2).performClick()
        Screens.settle(3_000)
        assertEquals(View.VISIBLE, row(2).findViewById<View>(R.id.defaultTextView).visibility)
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.defaultTextView).visibility)

        // deleting the default leaves Paulista, the default again, as the seed has it
        choose(2, "Remover endereço")
        // Removal asks for confirmation in a dialog, whose confirm button is tapped.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton))
        Screens.settle(3_000)
        assertFalse(Screens.texts(screen).contains("Rua Oscar Freire 510"))
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.defaultTextView).visibility)
        assertEquals("Principal", row(1).findViewById<TextView>(R.id.defaultTextView).text.toString())
    }

    @Test
    fun noAddressesShowTheEmptyState() {
        // The second seed user, who has no addresses and no orders.
        Session.signIn("bruno@example.com", "Senha456")
        val empty = Screens.start<AddressActivity>(Intent(app, AddressActivity::class.java))
            .also { Screens.settle(3_000) }.findViewById<View>(R.id.emptyAddressesLayout)
        assertTrue(empty.isShown)
        assertEquals("Você não tem endereços salvos", empty.findViewById<TextView>(R.id.emptyTitleTextView).text.toString())
        assertEquals("Adicionar endereço", empty.findViewById<TextView>(R.id.button).text.toString())
    }

    /**
     * Finds, depth first, the first TextView whose text equals the given one exactly, then climbs
     * parents until one has a click listener and taps it. A missing text fails on !!, and a climb
     * past the root view fails its cast.
     */
    private fun click(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v = find(root)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        Screens.tap(v)
    }

    @Test
    fun creditsShowTheBalance() {
        // The balance is checked by pattern: R$, a space, a first digit 1 to 9, then digits or
        // dots, a comma and two decimals, so R$ 5,00 and R$ 1.250,00 pass while R$ 0,00 fails.
        val credits = open<CreditsActivity>(CreditsActivity::start)
        // Ana's seed credit is R$ 80,00; returns and checkouts earlier in the same JVM change it
        assertTrue(Screens.texts(credits).any { Regex("R\\$ [1-9][\\d.]*,\\d{2}").matches(it) })
    }

    @Test
    fun ordersListTheSeedOrdersAndATapOpensTheDetail() {
        val orders = open<OrdersActivity>(OrdersActivity::start)
        assertTrue(Screens.texts(orders).containsAll(listOf(
            "00090002", "20/05/2024", "Pedido enviado", "R$ 139,70", "00090001", "02/04/2024", "Pedido entregue", "R$ 369,80")))
        assertFalse(Screens.texts(orders).contains("Você ainda não fez nenhum pedido"))
        val list = orders.findViewById<RecyclerView>(R.id.ordersList)
        // Only rows attached to the RecyclerView are searched, not the whole adapter; single fails
        // unless exactly one shows order 00090001.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.txtPedido).text.toString() == "00090001" }
        row.performClick()
        val detail = Screens.next<OrderDetailActivity>(orders)!!
        Screens.settle(3_000)
        // The detail must agree with the list: two instalments of R$ 184,90 add up to the R$
        // 369,80 total.
        assertTrue(Screens.texts(detail).containsAll(listOf(
            "00090001", "Pedido entregue", "Cartão de crédito em 2x R$ 184,90", "Blusa Cropped Tricô", "Calça Pantalona Alfaiataria", "R$ 369,80", "Devolver")))
        detail.findViewById<TextView>(R.id.txtPaymentLabel).let { assertTrue(it.isShown); assertEquals("Pagamento", it.text.toString()) }
    }

    @Test
    fun noOrdersShowTheEmptyState() {
        Session.signIn("bruno@example.com", "Senha456")
        val orders = open<OrdersActivity>(OrdersActivity::start)
        assertTrue(Screens.texts(orders).containsAll(listOf("Você ainda não fez nenhum pedido", "Ver novidades")))
        orders.findViewById<View>(R.id.button).performClick()
        // The empty state's button leads to a catalogue expected to report 11 itens; the collected
        // texts serve as the failure message.
        val catalog = Screens.next<Activity>(orders)!!.also { Screens.settle() }
        Screens.texts(catalog).let { assertTrue(it.toString(), it.contains("11 itens")) }
    }

    @Test
    fun notificationTopicSwitchedOffIsSaved() {
        fun openPreferences() = Screens.start<NotificationPreferenceActivity>(NotificationPreferenceActivity.createIntent(app))
            .also { Screens.settle(3_000) }
        fun rows(screen: Activity) = screen.findViewById<RecyclerView>(R.id.notificationRecyclerView)
        // Adapter position 1 is the first topic, Promoções; position 0 is the header.
        fun promotions(screen: Activity) = rows(screen).findViewHolderForAdapterPosition(1)!!.itemView

        val screen = openPreferences()
        assertEquals("Promoções", promotions(screen).findViewById<TextView>(R.id.topicTitleTextView).text.toString())
        assertTrue(promotions(screen).findViewById<CheckBox>(R.id.topicCheckbox).isChecked)
        // Tapping the row's layout, not the checkbox itself, switches the topic off.
        promotions(screen).findViewById<View>(R.id.topicLayout).performClick()
        // header, three topics, channel title, three channels, footer
        rows(screen).scrollToPosition(8)
        Screens.settle(500)
        // The save button sits in the footer row, which has a view only after scrolling to
        // position 8.
        rows(screen).findViewHolderForAdapterPosition(8)!!.itemView.findViewById<View>(R.id.footerSaveButton).performClick()
        Screens.settle(3_000)

        // A new activity loads the preferences again, so an unchecked box here shows the change
        // was saved, not only displayed.
        assertFalse(promotions(openPreferences()).findViewById<CheckBox>(R.id.topicCheckbox).isChecked)
    }
}
