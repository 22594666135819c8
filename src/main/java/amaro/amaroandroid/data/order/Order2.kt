/*
 * Holds one order summary as an immutable value; its own toString labels the text Order and prints
 * absent fields as null.
 */
package amaro.amaroandroid.data.order

import java.util.Date

data class Order2(
        val code: String,
        val date: Date?,
        val statusDisplay: String?,
        val total: String?
) {
        override fun toString(): String {
                return "Order(code=" + code + ", date=" + date + ", statusDisplay=" + statusDisplay + ", total=" + total + ")"
        }
}
