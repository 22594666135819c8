/*
 * Contract for the card list screen: observable cards, state through StateSource, and commands to
 * load and remove cards.
 */
package amaro.amaroandroid.Areas.cards

import amaro.amaroandroid.data.cards.CardResultCode
import amaro.amaroandroid.state.StateSource
import androidx.lifecycle.LiveData

interface CardsViewModel : StateSource<CardResultCode> {

    fun getCards(): LiveData<List<CreditCardItem>>

    fun loadCards()
    fun removeCard(id: String)
}
