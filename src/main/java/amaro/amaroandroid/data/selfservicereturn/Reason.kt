/*
 * Pairs a return reason's identifier with the title shown for it.
 */
package amaro.amaroandroid.data.selfservicereturn

data class Reason(val id:String, val title: String)
