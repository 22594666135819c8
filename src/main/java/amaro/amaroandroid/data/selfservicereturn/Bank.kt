/*
 * Holds a bank's display name, which is the only field kept.
 */
package amaro.amaroandroid.data.selfservicereturn

data class Bank(val name: String)
