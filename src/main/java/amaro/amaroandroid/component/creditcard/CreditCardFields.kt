/*
 * Immutable value holding the card form's text fields and save-card flag.
 */
package amaro.amaroandroid.component.creditcard

data class CreditCardFields(
  val name: String,
  val number: String,
  val validDate: String,
  val securityCode: String,
  val saveCard: Boolean
)
