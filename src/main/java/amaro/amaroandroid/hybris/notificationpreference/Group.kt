/*
 * A notification group with its text, image and on/off status; every field may be null.
 */
package amaro.amaroandroid.hybris.notificationpreference

data class Group(
    val id: String?,
    val title: String?,
    val description: String?,
    val image: String?,
    val status: Boolean?,
)
