/*
 * Turns saved cards and payment data models into PaymentMethod rows, taking titles and disclaimers
 * from string resources through the Context. Saved cards map one to one, using the subscription id
 * as row id, and one extra other-card row is appended only when at least one card exists. Data
 * models keep their selected flag. Billet becomes a fixed billet row, and any other type becomes
 * UNKNOWN and is filtered out. Store credits are built separately as a single preselected row.
 */
package amaro.amaroandroid.Areas.checkout.payment

import amaro.amaroandroid.R
import amaro.amaroandroid.data.cards.CreditCard2
import amaro.amaroandroid.data.payment2.PaymentMethod2 as PaymentMethodDataModel
import amaro.amaroandroid.data.payment2.PaymentType
import android.content.Context

class PaymentMethodFactory(private val context: Context) {
    private fun addOtherCreditCardOption(paymentMethods: List<PaymentMethod>): List<PaymentMethod> {
        // Returns a new list with the extra row last. Its OTHER_CREDIT_CARD type keeps it distinct
        // from new cards in isSameItem, even though both have null ids.
        return paymentMethods + PaymentMethod(
            title = context.getString(R.string.new_credit_card),
            subTitle = null,
            description = null,
            info = null,
            selected = false,
            iconUrl = "https://media.shop.example/image/upload/f_auto,w_300/v1569274265/payment_method/credi_card.png",
            id = null,
            type = CheckoutPaymentType.OTHER_CREDIT_CARD
        )
    }

    /**
     * A non-null subscription id makes the row a saved card under isSavedCreditCard. The card
     * number is used as the title unchanged.
     */
    private fun mapCreditCard(creditCard: CreditCard2) : PaymentMethod {
        return PaymentMethod(
            title = creditCard.cardNumber,
            subTitle = creditCard.accountHolderName,
            description = null,
            info = null,
            iconUrl = creditCard.flagImageUrl,
            id = creditCard.subscriptionId,
            selected = false,
            type = CheckoutPaymentType.CREDIT_CARD
        )
    }

    private fun mapPaymentMethodData(dataModel: PaymentMethodDataModel): PaymentMethod {
        // Only BILLET gets real content; every other type becomes an all-null UNKNOWN row that
        // mapDataModels drops.
        return when (dataModel.type) {
            PaymentType.BILLET -> PaymentMethod(
                title = context.getString(R.string.boleto_at_home),
                subTitle = context.getString(R.string.boleto_due_in_days),
                description = context.getString(R.string.boleto_expires),
                info = null,
                iconUrl = "https://media.shop.example/image/upload/f_auto,w_300/v1569274265/payment_method/boleto_icon.png",
                id = null,
                selected = dataModel.selected,
                type = CheckoutPaymentType.BILLET,
            )
            else -> PaymentMethod(
                null,
                null,
                null,
                null,
                null,
                null,
                selected = dataModel.selected,
                type = CheckoutPaymentType.UNKNOWN
            )
        }
    }

    fun mapCreditCards(creditCardList: Collection<CreditCard2>): List<PaymentMethod> {
        val paymentMethods = creditCardList.map {
            mapCreditCard(it)
        }.toList()

        // An empty card list returns an empty list, with no other-card row; two cards give three
        // rows, the last one OTHER_CREDIT_CARD.
        return if (paymentMethods.isNotEmpty()) {
            addOtherCreditCardOption(paymentMethods)
        } else {
            paymentMethods
        }
    }

    /**
     * Always one row with selected true, independent of any data model.
     */
    fun buildStoreCreditsOption(): List<PaymentMethod> {
        return listOf(
            PaymentMethod(
                title = context.getString(R.string.amaro_credits),
                subTitle = context.getString(R.string.credits_disclaimer_1),
                description = context.getString(R.string.credits_disclaimer_2),
                info = null,
                iconUrl = "https://media.shop.example/image/upload/f_auto,w_300/v1569274265/payment_method/store_credits.png",
                id = null,
                selected = true,
                type = CheckoutPaymentType.STORE_CREDITS
            )
        )
    }

    fun mapDataModels(dataModelList: Collection<PaymentMethodDataModel>): List<PaymentMethod> {
        // Keeps input order; a billet model followed by any other type yields just the billet row.
        return dataModelList.map{
            mapPaymentMethodData(it)
        }.filterNot {
            it.isUnknown
        }.toList()
    }
}
