// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_credits.
package kotlinx.android.synthetic.main.activity_credits

import amaro.amaroandroid.R
import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.avloadingCredits: ProgressBar get() = findViewById(R.id.avloadingCredits)
val Activity.txtCredits: TextView get() = findViewById(R.id.txtCredits)
