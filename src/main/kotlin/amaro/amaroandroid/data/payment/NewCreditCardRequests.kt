package amaro.amaroandroid.data.payment

/** The same card with the instalments and the finishing step the payment screen chose. */
fun withInstallments(request: NewCreditCardRequest, installments: Int, finish: Boolean): NewCreditCardRequest =
    request.copy(installments = installments, isFinish = finish)
