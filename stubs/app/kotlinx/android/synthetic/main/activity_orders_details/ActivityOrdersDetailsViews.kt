// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_orders_details.
package kotlinx.android.synthetic.main.activity_orders_details

import amaro.amaroandroid.R
import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

/**
 * Every read calls findViewById anew, whereas the plugin's Activity accessors keep each view they
 * find in a cache held by the Activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.contentLayout: LinearLayout get() = findViewById(R.id.contentLayout)
val Activity.txtNumeroPedido: TextView get() = findViewById(R.id.txtNumeroPedido)
val Activity.txtDataOrderDetails: TextView get() = findViewById(R.id.txtDataOrderDetails)
val Activity.txtStatusOrderDetails: TextView get() = findViewById(R.id.txtStatusOrderDetails)
val Activity.txtPaymentLabel: TextView get() = findViewById(R.id.txtPaymentLabel)
val Activity.txtPaymentMethod: TextView get() = findViewById(R.id.txtPaymentMethod)
val Activity.txtFreteValorOrderDetails: TextView get() = findViewById(R.id.txtFreteValorOrderDetails)
val Activity.txtTipoFreteOrderDetails: TextView get() = findViewById(R.id.txtTipoFreteOrderDetails)
val Activity.txtEntrega: TextView get() = findViewById(R.id.txtEntrega)
val Activity.txtSubTotalOrderDetails: TextView get() = findViewById(R.id.txtSubTotalOrderDetails)
val Activity.txtDescontoDetails: TextView get() = findViewById(R.id.txtDescontoDetails)
val Activity.txtCreditosDetails: TextView get() = findViewById(R.id.txtCreditosDetails)
val Activity.txtTotalOrderDetails: TextView get() = findViewById(R.id.txtTotalOrderDetails)
val Activity.listitemsDetails: RecyclerView get() = findViewById(R.id.listitemsDetails)
val Activity.buttonReturn: Button get() = findViewById(R.id.buttonReturn)
val Activity.loadingFrameLayout: FrameLayout get() = findViewById(R.id.loadingFrameLayout)
