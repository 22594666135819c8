/*
 * Refund methods a customer can choose for a return, each carrying a display title, a longer
 * explanatory description and an optional badge text.
 */
package amaro.amaroandroid.data.selfservicereturn

/**
 * The badge defaults to an empty string, and only STORECREDIT supplies one, so the other two
 * entries show no badge text.
 */
enum class RefundOption(val title: String, val description: String, val badges: String = "") {
    STORECREDIT(
        "Créditos VESTIA",
        "Você recebe mais rápido e pode usá-los em qualquer compra!",
        "Mais Rápido"
    ),
    REIMBURSEMENT(
        "Estorno no cartão de crédito",
        "O estorno acontecerá no cartão de crédito onde a compra foi efetuada em de 30 a 60 dias após a chegada do produto em nosso centro de distribuição, dependendo da data de vencimento de sua fatura."
    ),
    BANKTRANSFER(
        "Depósito em conta-corrente",
        "O depósito só pode ser feito em conta-corrente do titular da compra, em até 5 dias úteis após a chegada do produto em nosso centro de distribuição. Para o depósito é necessário  informar os dados da conta-corrente."
    )
}
