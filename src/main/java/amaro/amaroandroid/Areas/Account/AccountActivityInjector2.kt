/*
 * Contract for supplying dependencies to an AccountActivity instance.
 */
package amaro.amaroandroid.Areas.Account

interface AccountActivityInjector2 {
    fun inject(activity: AccountActivity)
}
