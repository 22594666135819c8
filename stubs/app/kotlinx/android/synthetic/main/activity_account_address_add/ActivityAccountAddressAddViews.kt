// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_account_address_add.
package kotlinx.android.synthetic.main.activity_account_address_add

import amaro.amaroandroid.R
import android.app.Activity
import androidx.appcompat.widget.Toolbar

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
