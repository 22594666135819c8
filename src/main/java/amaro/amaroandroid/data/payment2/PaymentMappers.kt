/*
 * Maps payment API responses to domain models, using zero, empty-string or empty-list defaults in
 * place of nulls; the list mappers apply the item mappers to each element.
 */
package amaro.amaroandroid.data.payment2

import amaro.amaroandroid.hybris.payment.InstallmentOptionResponse
import amaro.amaroandroid.hybris.payment.InstallmentOptionsResponse
import amaro.amaroandroid.hybris.payment.PaymentMethodResponse
import amaro.amaroandroid.hybris.payment.PaymentMethodResponseItem

/**
 * A missing installment or amount falls back to 0, "" and 0.0 instead of failing.
 */
fun InstallmentOptionResponse.toInstallmentOption(): InstallmentOption {
    return InstallmentOption(
        installments = installment ?: 0,
        formattedValue = amount?.formattedValue ?: "",
        value = amount?.value ?: 0.0
    )
}

fun InstallmentOptionsResponse.toInstallmentOptionList(): List<InstallmentOption> {
    return installmentOptions?.map {
        it.toInstallmentOption()
    } ?: emptyList()
}

fun PaymentMethodResponseItem.toPaymentMethod(): PaymentMethod2 {
    // Only "scheme" and the Santander boleto string are recognised; any other type, null included,
    // yields the defaults UNKNOWN and unselected.
    return when (this.type) {
        "scheme" -> {
            PaymentMethod2(
                type = PaymentType.CREDIT_CARD
            )
        }

        "boletobancario_santander" -> {
            PaymentMethod2(
                type = PaymentType.BILLET
            )
        }

        else -> PaymentMethod2()
    }
}

fun PaymentMethodResponse?.toPaymentMethodList(): List<PaymentMethod2> {
    return this?.paymentMethods?.map {
        it.toPaymentMethod()
    } ?: emptyList()
}
