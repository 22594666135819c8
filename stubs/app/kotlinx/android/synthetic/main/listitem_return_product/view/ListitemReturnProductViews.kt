// Stands in for the Kotlin Android Extensions synthetic accessors of layout listitem_return_product (view variant).
package kotlinx.android.synthetic.main.listitem_return_product.view

import amaro.amaroandroid.R
import amaro.amaroandroid.component.FancyEditText
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

val View.returnOptionCheckBox: CheckBox get() = findViewById(R.id.returnOptionCheckBox)
val View.productPictureImageView: ImageView get() = findViewById(R.id.productPictureImageView)
val View.productNameTextView: TextView get() = findViewById(R.id.productNameTextView)
val View.productColorTextView: TextView get() = findViewById(R.id.productColorTextView)
val View.productSizeTextView: TextView get() = findViewById(R.id.productSizeTextView)
val View.physicalSaleTagTextView: TextView get() = findViewById(R.id.physicalSaleTagTextView)
val View.productPriceTextView: TextView get() = findViewById(R.id.productPriceTextView)
val View.minusButton: ImageView get() = findViewById(R.id.minusButton)
val View.quantityTextView: TextView get() = findViewById(R.id.quantityTextView)
val View.plusButton: ImageView get() = findViewById(R.id.plusButton)
val View.returnReasonEditText: FancyEditText get() = findViewById(R.id.returnReasonEditText)
