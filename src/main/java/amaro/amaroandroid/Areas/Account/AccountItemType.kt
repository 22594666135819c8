/*
 * Kinds of account menu entries; the analytics naming and menu code switch on them.
 */
package amaro.amaroandroid.Areas.Account

enum class AccountItemType {
    DEVELOPMENT,
    MY_ORDERS,
    MY_WISH_LIST,
    MY_CREDITS,
    MY_CREDIT_CARDS,
    MY_ADDRESSES,
    MY_DATA,
    CHANGE_PASSWORD,
    NOTIFICATIONS
}
