/*
 * Turns plain card requests into encrypted ones, with null meaning encryption produced nothing.
 */
package amaro.amaroandroid.data.payment

interface CardEncryptor {
    fun encryptRecurrentRequest(recurrentCreditCardRequest: RecurrentCreditCardRequest): RecurrentCreditCardRequest?
    fun encryptNewCard(newCreditCard: NewCreditCardRequest): NewCreditCardRequest?
}
