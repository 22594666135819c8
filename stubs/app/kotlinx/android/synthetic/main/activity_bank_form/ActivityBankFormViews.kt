// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_bank_form.
package kotlinx.android.synthetic.main.activity_bank_form

import amaro.amaroandroid.R
import amaro.amaroandroid.component.FancyEditText
import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.bankFormHolderNameEditText: FancyEditText get() = findViewById(R.id.bankFormHolderNameEditText)
val Activity.bankFormDocumentEditText: FancyEditText get() = findViewById(R.id.bankFormDocumentEditText)
val Activity.bankFormBankEditText: FancyEditText get() = findViewById(R.id.bankFormBankEditText)
val Activity.bankFormAgencyEditText: FancyEditText get() = findViewById(R.id.bankFormAgencyEditText)
val Activity.bankFormBankAccountEditText: FancyEditText get() = findViewById(R.id.bankFormBankAccountEditText)
val Activity.bankFormSaveButton: Button get() = findViewById(R.id.bankFormSaveButton)
val Activity.loadingFrameLayout: FrameLayout get() = findViewById(R.id.loadingFrameLayout)
