/*
 * One notification topic, matched by id when updates merge into state.
 */
package amaro.amaroandroid.data.notificationpreference

data class Topic(
    val id: String,
    val title: String,
    val description: String?,
    val image: String?,
    val status: Boolean
)
