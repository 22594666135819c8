/*
 * Lists the three stock states that a cart entry can report.
 */
package amaro.amaroandroid.data.cart

enum class StockLevel {
    IN_STOCK,
    OUT_OF_STOCK,
    LOW_STOCK
}
