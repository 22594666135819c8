package amaro.amaroandroid.Utils.countries

import android.content.Context
import android.content.Intent

/**
 * A plain-text share of a title, a description and a code, e.g. a return's posting code.
 */
fun createShareIntent(context: Context, title: String?, description: String?, code: String?): Intent =
    Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, title)
        putExtra(Intent.EXTRA_TEXT, listOfNotNull(description, code).joinToString("\n"))
    }
