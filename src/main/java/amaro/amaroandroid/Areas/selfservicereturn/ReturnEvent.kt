/*
 * Events for the return screen: changing an entry's quantity, toggling its selection, or sending a
 * prepared email.
 */
package amaro.amaroandroid.Areas.selfservicereturn

import amaro.amaroandroid.Utils.EmailMessage

sealed class ReturnEvent {
    data class UpdateQuantity(val entry: Int, val qty: Int): ReturnEvent()

    data class UpdateSelectedFlag(val entry: Int, val selected: Boolean): ReturnEvent()

    data class SendEmail(val email: EmailMessage) : ReturnEvent()
}
