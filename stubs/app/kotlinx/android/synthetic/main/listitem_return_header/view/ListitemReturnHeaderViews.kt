// Stands in for the Kotlin Android Extensions synthetic accessors of layout listitem_return_header (view variant).
package kotlinx.android.synthetic.main.listitem_return_header.view

import amaro.amaroandroid.R
import android.view.View
import android.widget.TextView

val View.titleDivider: View get() = findViewById(R.id.titleDivider)
val View.titleTextView: TextView get() = findViewById(R.id.titleTextView)
