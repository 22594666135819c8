/*
 * Outcome codes the store-credit repository reports, including the local USER_NOT_LOGGED case.
 */
package amaro.amaroandroid.data.credits

enum class StoreCreditStatus { OK, USER_NOT_LOGGED, BAD_REQUEST, UNKNOWN, UNAUTHORIZED, NO_CONNECTION, TIMEOUT }
