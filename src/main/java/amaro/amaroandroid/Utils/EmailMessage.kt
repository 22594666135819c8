/*
 * Immutable holder for an email's recipient, subject and body text.
 */
package amaro.amaroandroid.Utils

class EmailMessage(
    val to: String,
    val subject: String,
    val body: String
) {
}
