/*
 * Encrypts card fields on the device with the Adyen CSE Encryptor. Each method builds an Adyen
 * Card from the request's plain fields and encrypts it with the companion public key. It then
 * returns a request holding the encrypted strings, or null when encryptFields returns null.
 */
package amaro.amaroandroid.data.payment

import com.adyen.checkout.cse.Card
import com.adyen.checkout.cse.Encryptor

class CardEncryptorImpl : CardEncryptor {

    companion object {
        /**
         * Public key passed to both encryptFields calls in this class.
         */
        const val adyenPublicKey =
            "10001|93001FA3CA02387A0150081CFF86FB6A5F4A815699DDD6E21C516503E946A7EA9BD2D82CB22DFDFD4044A5F7D34FBA8E3B69873EDA25787D93C339B6BF6908916E34E7BC1B9A96F2CFD54F4928FB07F03ED664DD1A5B689B34FCC606B48E026EF8DAE4D8E0540A5C90292EF1C884DF0027E9C603B95E6A6D20D4279EB9D05E4E8B5327E80FE4D2BD534ABE829E565F3F3D144D18590ED59E9488C2B726A8D56B703298A1BC2CF76F54C71891D2FE6786E03AE53245DAAAE257F9F83365B30ED7B1FADF59D9A09D8759F4EB0B51899D71EB348D30E22FB382491D476738D0AD4C0A87DC7EC5FC80902F575BC732C9F508D95308FEB120D9934D6144103E04E1B5"
    }

    override fun encryptRecurrentRequest(recurrentCreditCardRequest: RecurrentCreditCardRequest): RecurrentCreditCardRequest? {

        val securityCode = recurrentCreditCardRequest.securityCode

        // Only the security code is encrypted for a stored card
        val unencryptedCard = Card.Builder().setSecurityCode(securityCode).build()
        val encryptedCard = Encryptor.INSTANCE.encryptFields(unencryptedCard, adyenPublicKey)

        // A null encryption result yields null. A missing encrypted code becomes an empty string
        // rather than the plain value.
        return encryptedCard?.let {
            recurrentCreditCardRequest.copy(securityCode = it.encryptedSecurityCode ?: "")
        }
    }

    override fun encryptNewCard(newCreditCard: NewCreditCardRequest): NewCreditCardRequest? {

        val unencryptedCard = Card.Builder()
            .setNumber(newCreditCard.cardNumber)
            .setExpiryDate(newCreditCard.expiryMonth.toIntOrNull() ?: 0, newCreditCard.expiryYear.toIntOrNull() ?: 0)
            .setSecurityCode(newCreditCard.securityCode)
            .build()

        val encryptedCard = Encryptor.INSTANCE.encryptFields(unencryptedCard, adyenPublicKey)

        return encryptedCard?.let {
            // The request is rebuilt rather than copied, so flagImageUrl takes its default null.
            // Name, saveCardData, installments and isFinish pass through unencrypted.
            NewCreditCardRequest(
                name = newCreditCard.name,
                cardNumber = it.encryptedNumber ?: "",
                expiryMonth = it.encryptedExpiryMonth ?: "",
                expiryYear = it.encryptedExpiryYear ?: "",
                securityCode = it.encryptedSecurityCode ?: "",
                saveCardData = newCreditCard.saveCardData,
                installments = newCreditCard.installments,
                isFinish = newCreditCard.isFinish
            )
        }
    }

}
