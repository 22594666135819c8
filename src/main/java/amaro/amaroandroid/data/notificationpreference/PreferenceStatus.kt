/*
 * Outcomes of the preference get and update calls, including failure kinds.
 */
package amaro.amaroandroid.data.notificationpreference

enum class PreferenceStatus {
    GET_OK,
    UPDATE_OK,
    BAD_REQUEST,
    UNKNOWN,
    UNAUTHORIZED,
    NO_CONNECTION,
    TIMEOUT
}
