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

    @Test
    fun returnOneItemByPostForStoreCredit() {
        Session.signIn()
        val returnScreen = openReturn("00090001")
        val list = returnScreen.findViewById<RecyclerView>(R.id.selfServiceReturnRecyclerView)
        fun row(position: Int): View {
            list.scrollToPosition(position)
            Screens.settle(300)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        val confirm = returnScreen.findViewById<View>(R.id.selfServiceReturnConfirmButton)
        assertFalse(confirm.isEnabled)
        // the blouse, with the first reason the picker offers
        row(0).findViewById<CheckBox>(R.id.returnOptionCheckBox).performClick()
        val reasons = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(reasons.listView).performItemClick(0)
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle(1_000)
        // rows: the two items, the posting header, guide shop, post, collect, ...
        assertEquals("Envio pelos Correios", row(4).findViewById<TextView>(R.id.postingTitleTextView).text.toString())
        row(4).performClick()
        assertTrue(confirm.isEnabled)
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
}
