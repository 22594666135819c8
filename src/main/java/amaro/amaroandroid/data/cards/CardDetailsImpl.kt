package amaro.amaroandroid.data.cards

import com.ixtatra.validator.isCreditCardDateValid

class CardDetailsImpl(

    override val accountHolderName: String?,
    override val cardNumber: String?,
    override val defaultPayment: Boolean?,
    override val expiryMonth: String?,
    override val expiryYear: String?,
    override val subscriptionId: String,
    override val flagImageUrl: String
) : CreditCard2 {
    /**
     * Month and the year's last two digits are joined with a slash, e.g. "05"/"2027" gives "05/27";
     * a null part becomes "null".
     */
    override val isValid: Boolean = isCreditCardDateValid("$expiryMonth/${expiryYear?.takeLast(2)}")
}
