// Stands in for the Kotlin Android Extensions synthetic accessors of layout layout_account_orders.
package kotlinx.android.synthetic.main.layout_account_orders

import amaro.amaroandroid.R
import amaro.amaroandroid.component.EmptyStateLayout
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView

val Activity.ordersEmptyLayout: EmptyStateLayout get() = findViewById(R.id.ordersEmptyLayout)
val Activity.ordersLayout: View get() = findViewById(R.id.ordersLayout)
val Activity.ordersList: RecyclerView get() = findViewById(R.id.ordersList)
