/*
 * Sends the account screen's analytics through the EventTracker base class. It covers a page-load
 * event, one click event per menu item type, a profile-success click and a screen view. A private
 * mapping turns each AccountItemType into its event name.
 */
package amaro.amaroandroid.Areas.Account

import amaro.amaroandroid.Areas.Account.AccountItemType.*
import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.EventTracker.EventCategory
import android.content.Context

class AccountAnalytics(context: Context) : EventTracker(context) {

    fun trackPageLoad() {
        sendEvent("myAccount", EventCategory.USER_PREFERENCE, false, "myAccount", "load", null, null)
    }

    fun trackItemClick(accountItemType: AccountItemType) {
        sendEvent(accountItemType.toAnalyticsName(), EventCategory.USER_PREFERENCE, false, "myAccount", "click")
    }

    /**
     * This is the only event here that passes true as the third argument and "account" rather than
     * "myAccount" as the fourth.
     */
    fun trackProfileSuccessOk() =
        sendEvent("myAccountProfileSuccessOk", EventCategory.USER_PREFERENCE, true, "account", "click")

    /**
     * The when has no else branch, so a new AccountItemType will not compile until it gets a name
     * here.
     */
    private fun AccountItemType.toAnalyticsName() = when (this) {
        MY_ORDERS -> "myAccountOrders"
        MY_WISH_LIST -> "my-account-wishlist_click"
        MY_CREDITS -> "myAccountCredits"
        MY_CREDIT_CARDS -> "myAccountCreditCards"
        MY_ADDRESSES -> "myAccountMyAddresses"
        MY_DATA -> "myAccountData"
        CHANGE_PASSWORD -> "myAccountUpdatePassword"
        NOTIFICATIONS -> "myAccountNotifications"
        DEVELOPMENT -> "myAccountDevelopment"
    }

    fun trackScreenView() = trackScreen("MyAccount")
}
