// Stands in for the Kotlin Android Extensions accessors of layout item_cart_product_hybris (View variant).
package kotlinx.android.synthetic.main.item_cart_product_hybris.view

import amaro.amaroandroid.R
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

val View.giftCostTextView: TextView get() = findViewById(R.id.giftCostTextView)
val View.giftIconImageView: ImageView get() = findViewById(R.id.giftIconImageView)
val View.giftMessageTextView: TextView get() = findViewById(R.id.giftMessageTextView)
val View.imageView: ImageView get() = findViewById(R.id.imageView)
val View.minusButton: Button get() = findViewById(R.id.minusButton)
val View.nameClickLayout: LinearLayout get() = findViewById(R.id.nameClickLayout)
val View.nameTextView: TextView get() = findViewById(R.id.nameTextView)
val View.outOfStockTextView: TextView get() = findViewById(R.id.outOfStockTextView)
val View.packagePriceTextView: TextView get() = findViewById(R.id.packagePriceTextView)
val View.plusButton: Button get() = findViewById(R.id.plusButton)
val View.premiumPackageImageView: ImageView get() = findViewById(R.id.premiumPackageImageView)
val View.premiumPackageTextView: TextView get() = findViewById(R.id.premiumPackageTextView)
val View.quantityTextView: TextView get() = findViewById(R.id.quantityTextView)
val View.removeImageView: ImageView get() = findViewById(R.id.removeImageView)
val View.stockMessageTextView: TextView get() = findViewById(R.id.stockMessageTextView)
val View.subtitleTextView: TextView get() = findViewById(R.id.subtitleTextView)
val View.subtotalDividerView: View get() = findViewById(R.id.subtotalDividerView)
val View.valueTextView: TextView get() = findViewById(R.id.valueTextView)
