/*
 * Builds a plain-text manual return request email from an order and the entries chosen for return.
 * buildEmail joins one text block per returned item, each looked up in the order by entry number,
 * with an order summary block. It wraps them in an EmailMessage with a fixed recipient and
 * subject.
 */
package amaro.amaroandroid.Areas.selfservicereturn

import amaro.amaroandroid.Utils.EmailMessage
import amaro.amaroandroid.data.order.OrderDetail
import amaro.amaroandroid.data.selfservicereturn.ReturnEntry
import com.ixtatra.validator.DateUtils

object ContextModule {
    fun buildEmail(order: OrderDetail, items: List<ReturnEntry>): EmailMessage {
        val subject = "Pedido de Devolução Manual SSR"
        // The items text always ends in a newline, so the order header starts on its own line even
        // when no entries are passed.
        val text = buildItemsText(order, items) + buildOrderText(order)
        return EmailMessage("support@shop.example", subject, text)
    }

    private fun buildItemsText(order: OrderDetail, items: List<ReturnEntry>): String {
        val header = "Dados dos ítens para devolução:\n"
        // Appends one block per entry to the header, so an empty list yields only the header.
        // first throws if an entry's orderEntry matches no item entryNumber.
        return items.fold(header) { acc, entry ->
            val item = order.items.first { it.entryNumber == entry.orderEntry}
            // Quantity and reason come from the return entry, and every other field comes from the
            // matched order item.
            acc + "SKU = ${item.sku}" +
                "\nQuantity = ${entry.quantity}" +
                "\nReason = ${entry.refundReason}" +
                "\nColor = ${item.color}" +
                "\nSize = ${item.size}" +
                "\nName = ${item.name}" +
                "\nPrice = ${item.price}" +
                "\nItem Total = ${item.itemTotal}" +
                "\n\n"
        }
    }

    private fun buildOrderText(order: OrderDetail): String {
        val header = "Dados do Pedido:\n"
        // In the address, a null or blank addressAdjunct becomes an empty string, which leaves two
        // spaces before the neighborhood. Otherwise it gets a trailing period, so "Apto 3" becomes
        // "Apto 3.".
        return header + "Order Number = ${order.orderNumber}" +
                "\nAddressee Name = ${order.addresseeName}" +
                "\nAddress = ${order.addressStreet}. ${order.addressNumber}. ${order.addressAdjunct?.takeIf { !it.isNullOrBlank() }?.plus(".") ?: ""} ${order.addressNeighborhood}. ${order.addressCity} - ${order.addressState}" +
                "\nDate = ${DateUtils.convertToLocal(order.orderDate)}" +
                "\nOrder Status = ${order.orderStatus}" +
                "\nOrder Subtotal = ${order.orderSubtotal}" +
                "\nOrder Discount = ${order.orderDiscount}" +
                "\nOrder Total = ${order.orderTotalPaid}" +
                "\nPayment Method = ${order.paymentMethod}" +
                "\nShipping Paid By Customer = ${order.shippingPaidByCustomer}" +
                "\nShipping Service = ${order.shippingService}" +
                "\nShipping Tracking URL = ${order.shippingTrackingUrl}"
    }
}
