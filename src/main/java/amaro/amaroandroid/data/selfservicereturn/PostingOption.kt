/*
 * Fixed return shipping choices, each with a display title, description and badge; every entry
 * keeps the default badge.
 */
package amaro.amaroandroid.data.selfservicereturn

enum class PostingOption(val title: String, val description: String, val badge: String = "GRÁTIS") {
    /**
     * The Guide Shop option has an empty description.
     */
    GUIDESHOP("Devolução no Guide Shop",""),
    AUTHORIZATION("Envio pelos Correios", "Você vai ter 10 dias para postar"),
    COLLECT("Coletar no seu endereço", "Em até 48h no endereço de entrega")
}
