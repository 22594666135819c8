/*
 * Describes one account menu row: its type plus icon, title and subtitle resource ids.
 */
package amaro.amaroandroid.Areas.Account

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class AccountItem(val type: AccountItemType, @DrawableRes val imageResource: Int, @StringRes val titleResource: Int, @StringRes val subTitleResource: Int)
