// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_self_service_return_success.
package kotlinx.android.synthetic.main.activity_self_service_return_success

import amaro.amaroandroid.R
import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

val Activity.closeImageView: ImageView get() = findViewById(R.id.closeImageView)
val Activity.emailLabelTextView: TextView get() = findViewById(R.id.emailLabelTextView)
val Activity.backToOrdersButton: Button get() = findViewById(R.id.backToOrdersButton)
