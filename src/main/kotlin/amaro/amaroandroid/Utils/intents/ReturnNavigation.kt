package amaro.amaroandroid.Utils.intents

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Intents that leave the app for another one. */
object ReturnNavigation {

    /** An e-mail to [email] with the subject and message filled in, for the mail app to send. */
    @JvmStatic
    fun createEmailIntent(context: Context, email: String?, subject: String?, message: String?): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email.orEmpty()))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, message)
        }
}
