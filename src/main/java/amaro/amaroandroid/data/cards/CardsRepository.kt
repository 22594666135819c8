/*
 * Declares streams of saved cards and card validators, calls that load or remove them, and result
 * streams typed by CardResultCode.
 */
package amaro.amaroandroid.data.cards

import amaro.amaroandroid.data.common.ResultStreams
import com.ixtatra.validator.CreditCardValidator
import io.reactivex.Observable

interface CardsRepository : ResultStreams<CardResultCode> {
    fun getCards(): Observable<List<CreditCard2>>
    fun removeCard(id: String)
    fun loadCards()

    fun getCreditCardValidators(): Observable<List<CreditCardValidator>>
    fun loadCreditCardValidators()
}
