// Stands in for the Kotlin Android Extensions synthetic accessors of layout listitem_return_refundoption (view variant).
package kotlinx.android.synthetic.main.listitem_return_refundoption.view

import amaro.amaroandroid.R
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

val View.refundSelectableItemConstraintLayout: ConstraintLayout get() = findViewById(R.id.refundSelectableItemConstraintLayout)
val View.refundSelectedView: View get() = findViewById(R.id.refundSelectedView)
val View.refundTitleTextView: TextView get() = findViewById(R.id.refundTitleTextView)
val View.refundFasterTextView: TextView get() = findViewById(R.id.refundFasterTextView)
val View.refundDescriptionTextView: TextView get() = findViewById(R.id.refundDescriptionTextView)
