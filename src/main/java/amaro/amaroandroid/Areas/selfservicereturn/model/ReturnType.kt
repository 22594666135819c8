/*
 * Two kinds of return, online or physical, as plain enum constants.
 */
package amaro.amaroandroid.Areas.selfservicereturn.model

enum class ReturnType {
    ONLINE, PHYSICAL
}
