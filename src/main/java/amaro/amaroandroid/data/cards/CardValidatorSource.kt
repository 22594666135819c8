/*
 * Contract for loading card validators asynchronously, as a suspending call.
 */
package amaro.amaroandroid.data.cards

import com.ixtatra.validator.CreditCardValidator

interface CardValidatorSource {
    suspend fun loadValidators(): List<CreditCardValidator>
}
