// Stands in for the Kotlin Android Extensions accessors of layout activity_splash.
package kotlinx.android.synthetic.main.activity_splash

import amaro.amaroandroid.R
import android.app.Activity
import android.widget.TextView

val Activity.welcome_label: TextView get() = findViewById(R.id.welcome_label)
