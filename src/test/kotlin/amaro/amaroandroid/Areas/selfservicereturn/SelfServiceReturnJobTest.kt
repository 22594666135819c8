package amaro.amaroandroid.Areas.selfservicereturn

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.Account.Orders.OrderDetailActivity
import amaro.amaroandroid.Areas.selfservicereturn.success.SelfServiceReturnSuccessActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.Session
import android.app.Activity
import android.view.View
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J40: a self-service return of one item of Ana's delivered order. */
@RunWith(AppTestRunner::class)
class SelfServiceReturnJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun openReturn(order: String): Activity {
        OrderDetailActivity.start(app, order, null, false)
        val detail = Screens.start<OrderDetailActivity>(shadowOf(app).nextStartedActivity)
        Screens.settle(3_000)
        detail.findViewById<View>(R.id.buttonReturn).performClick()
        Screens.settle(1_000)
        return Screens.next<Activity>(detail)!!.also { Screens.settle(3_000) }
    }

    /** The row at this position, scrolled into view. */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        Screens.settle(300)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Ticks the item of this row, with the first reason the picker offers. */
    private fun RecyclerView.tick(position: Int) {
        row(position).findViewById<CheckBox>(R.id.returnOptionCheckBox).performClick()
        val reasons = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(reasons.listView).performItemClick(0)
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle(1_000)
    }

    @Test
    fun returnOneItemByPostForStoreCredit() {
        Session.signIn()
        val returnScreen = openReturn("00090001")
        val list = returnScreen.findViewById<RecyclerView>(R.id.selfServiceReturnRecyclerView)
        val confirm = returnScreen.findViewById<View>(R.id.selfServiceReturnConfirmButton)
        assertFalse(confirm.isEnabled)
        // the blouse, with the first reason the picker offers
        list.tick(0)
        // rows: the two items, the posting header, guide shop, post, collect, ...
        assertEquals("Envio pelos Correios", list.row(4).findViewById<TextView>(R.id.postingTitleTextView).text.toString())
        list.row(4).performClick()
        assertTrue(confirm.isEnabled)
        // the refund header, then store credit, marked as the faster one
        list.row(7).findViewById<TextView>(R.id.refundFasterTextView).let { assertTrue(it.isShown); assertEquals("Mais rápido", it.text.toString()) }
        confirm.performClick()
        Screens.settle(3_000)
        val success = Screens.next<SelfServiceReturnSuccessActivity>(returnScreen)!!
        Screens.settle(1_000)
        assertTrue(Screens.texts(success).containsAll(listOf("Devolução solicitada!", "ana@example.com")))

        // the stand-in took the blouse back: only the trousers are left to return
        val again = Screens.texts(openReturn("00090001"))
        assertTrue(again.contains("Calça Pantalona Alfaiataria"))
        assertFalse(again.contains("Blusa Cropped Tricô"))
    }

    @Test
    fun aTickedItemStaysTickedWhenTheRowsAreBoundAgain() {
        Session.signIn()
        val list = openReturn("00090001").findViewById<RecyclerView>(R.id.selfServiceReturnRecyclerView)
        list.tick(0)
        // scrolled down to the last option and back, the items are bound to one another's rows
        (2 until list.adapter!!.itemCount step 2).forEach { list.row(it) }
        fun ticked(position: Int) = list.row(position).findViewById<CheckBox>(R.id.returnOptionCheckBox).isChecked
        assertTrue(ticked(0))
        assertFalse(ticked(1))
    }
}
