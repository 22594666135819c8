package amaro.amaroandroid.data.cart

/** A priced choice shown by name, such as a delivery option: its code, name, amount and text. */
interface NamedValue {
    val code: String
    val name: String?
    val value: Double
    val description: String?
    val label: String?
}
