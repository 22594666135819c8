// Stands in for the Kotlin Android Extensions synthetic accessors of layout listitem_return_postingoption (view variant).
package kotlinx.android.synthetic.main.listitem_return_postingoption.view

import amaro.amaroandroid.R
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

val View.postingSelectableItemConstraintLayout: ConstraintLayout get() = findViewById(R.id.postingSelectableItemConstraintLayout)
val View.postingSelectedView: View get() = findViewById(R.id.postingSelectedView)
val View.postingTitleTextView: TextView get() = findViewById(R.id.postingTitleTextView)
val View.postingDescriptionTextView: TextView get() = findViewById(R.id.postingDescriptionTextView)
val View.postingCostTextView: TextView get() = findViewById(R.id.postingCostTextView)
val View.postingDivider: View get() = findViewById(R.id.postingDivider)
