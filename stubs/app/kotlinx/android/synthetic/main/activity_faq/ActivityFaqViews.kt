// Stands in for the Kotlin Android Extensions accessors of layout activity_faq.
package kotlinx.android.synthetic.main.activity_faq

import amaro.amaroandroid.R
import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
// Nullable: FaqActivity reads it also when the layout was never set.
val Activity.webViewFaq: WebView? get() = findViewById(R.id.webViewFaq)
val Activity.txtEmptyMessageFaq: TextView get() = findViewById(R.id.txtEmptyMessageFaq)
