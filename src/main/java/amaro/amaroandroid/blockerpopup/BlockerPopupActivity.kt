/*
 * Shows a screen whose text is an HTML-formatted message passed in through start.
 */
package amaro.amaroandroid.blockerpopup

import amaro.amaroandroid.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

class BlockerPopupActivity :
    AppCompatActivity(R.layout.blocker_popup_authorization) {

    companion object {
        /**
         * Intent key shared by start, which writes the message, and showMessage, which reads it
         * back.
         */
        private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"

        fun start(
            context: Context,
            message: String
        ) {
            val intent = Intent(
                context,
                BlockerPopupActivity::class.java
            )
            intent.putExtra(EXTRA_MESSAGE, message)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout given to the constructor is inflated during super.onCreate, so showMessage
        // must run after it for findViewById to find the view.
        super.onCreate(savedInstanceState)
        showMessage()
    }

    private fun showMessage() {
        findViewById<TextView>(R.id.messageTextView).text =
            HtmlCompat
                .fromHtml(
                    intent.getStringExtra(EXTRA_MESSAGE).orEmpty(),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
    }
}
