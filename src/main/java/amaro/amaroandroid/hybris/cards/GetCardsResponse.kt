/*
 * The JSON key "payments" binds to cardlist, which may be null.
 */
package amaro.amaroandroid.hybris.cards

import com.google.gson.annotations.SerializedName

data class GetCardsResponse(
    @SerializedName("payments")
    val cardlist: List<CreditCard>?
)
