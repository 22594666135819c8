/*
 * Contract for events that supply a screen name, category, action and label.
 */
package amaro.amaroandroid.analytics

interface AnalyticsEvent {
    fun getScreenName(): String
    fun getCategory(): String
    fun getAction(): String
    fun getLabel(): String
}
