package amaro.amaroandroid.Areas.cards

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.Session
import android.content.Intent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** J37: Ana's saved card, listed and deleted; Bruno's expired card. */
@RunWith(AppTestRunner::class)
class CardsJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    // the intent the account menu builds for its cards row
    private fun openCards() = Screens.start<MyCardsActivity>(
        Intent(app, MyCardsActivity::class.java).putExtra("", CardsAnalytics.AnalyticsOrigin.ACCOUNT.toString())
    ).also { Screens.settle(3_000) }

    @Test
    fun savedCardIsListedAndDeleted() {
        Session.signIn()
        val cards = openCards()
        // the screen's title, the list's title row, then the card
        assertTrue(Screens.texts(cards).containsAll(listOf("MEUS CARTÕES", "Cartões de crédito salvos", "************1111", "ANA SOUZA", "Validade 03/2030")))

        Screens.tap(cards.findViewById(R.id.item_credit_card_iv_close))
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm))
        Screens.settle(3_000)
        assertFalse(Screens.texts(cards).contains("************1111"))

        // the stand-in no longer holds it: the empty state offers the new arrivals
        assertTrue(Screens.texts(openCards()).containsAll(listOf("Você não tem cartões salvos", "Ver novidades")))
    }

    @Test
    fun anExpiredCardIsMarked() {
        Session.signIn("dora@example.com", "Senha789")
        assertTrue(Screens.texts(openCards()).contains("Vencido em 01/2020"))
    }
}
