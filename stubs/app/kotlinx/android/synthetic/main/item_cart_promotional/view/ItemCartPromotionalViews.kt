// Stands in for the Kotlin Android Extensions accessors of layout item_cart_promotional (View variant).
package kotlinx.android.synthetic.main.item_cart_promotional.view

import amaro.amaroandroid.R
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

val View.closeLayout: FrameLayout get() = findViewById(R.id.closeLayout)
val View.promotionalTextView: TextView get() = findViewById(R.id.promotionalTextView)
