// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_account.
package kotlinx.android.synthetic.main.activity_account

import amaro.amaroandroid.R
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView

val Activity.accountRecyclerView: RecyclerView get() = findViewById(R.id.accountRecyclerView)
val Activity.topDividerShadowView: View get() = findViewById(R.id.topDividerShadowView)
