// Stands in for the Kotlin Android Extensions synthetic accessors of layout row_orders (view variant).
package kotlinx.android.synthetic.main.row_orders.view

import amaro.amaroandroid.R
import android.view.View
import android.widget.TextView

val View.txtPedido: TextView get() = findViewById(R.id.txtPedido)
val View.txtData: TextView get() = findViewById(R.id.txtData)
val View.txtStatus: TextView get() = findViewById(R.id.txtStatus)
val View.txtTotalPedido: TextView get() = findViewById(R.id.txtTotalPedido)
