// Stands in for the Kotlin Android Extensions synthetic accessors of layout listitem_return_address (view variant).
package kotlinx.android.synthetic.main.listitem_return_address.view

import amaro.amaroandroid.R
import android.view.View
import android.widget.TextView

val View.usernameTextView: TextView get() = findViewById(R.id.usernameTextView)
val View.street1TextView: TextView get() = findViewById(R.id.street1TextView)
val View.street2TextView: TextView get() = findViewById(R.id.street2TextView)
val View.chooseAnotherAddressTextView: TextView get() = findViewById(R.id.chooseAnotherAddressTextView)
