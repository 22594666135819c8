// Stands in for the Kotlin Android Extensions accessors of layout view_credit_card (View variant).
package kotlinx.android.synthetic.main.view_credit_card.view

import amaro.amaroandroid.R
import amaro.amaroandroid.component.FancyEditText
import amaro.amaroandroid.component.creditcard.CreditCardView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout

val View.barrier2: Barrier get() = findViewById(R.id.barrier2)
val View.cardCvvEditText: FancyEditText get() = findViewById(R.id.cardCvvEditText)
val View.cardNameEditText: FancyEditText get() = findViewById(R.id.cardNameEditText)
val View.cardNumberEditText: FancyEditText get() = findViewById(R.id.cardNumberEditText)
val View.cardValidEditText: FancyEditText get() = findViewById(R.id.cardValidEditText)
val View.creditCardView: CreditCardView get() = findViewById(R.id.creditCardView)
val View.flagImageView: ImageView get() = findViewById(R.id.flagImageView)
val View.registerCreditCardTextView: TextView get() = findViewById(R.id.registerCreditCardTextView)
val View.root: ConstraintLayout get() = findViewById(R.id.root)
val View.saveCardCheckBox: CheckBox get() = findViewById(R.id.saveCardCheckBox)
