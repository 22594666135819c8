// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_update_user_data.
package kotlinx.android.synthetic.main.activity_update_user_data

import amaro.amaroandroid.R
import amaro.amaroandroid.component.FancyEditText
import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar

/**
 * Each read repeats findViewById; the plugin instead caches found views per Activity and reuses
 * them.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.act_update_user_data_root: LinearLayout get() = findViewById(R.id.act_update_user_data_root)
val Activity.act_update_user_data_btn_save: Button get() = findViewById(R.id.act_update_user_data_btn_save)
val Activity.loadingFrameLayout: FrameLayout get() = findViewById(R.id.loadingFrameLayout)
val Activity.act_update_user_data_et_name: FancyEditText get() = findViewById(R.id.act_update_user_data_et_name)
val Activity.act_update_user_data_et_surname: FancyEditText get() = findViewById(R.id.act_update_user_data_et_surname)
val Activity.act_update_user_data_et_email: FancyEditText get() = findViewById(R.id.act_update_user_data_et_email)
val Activity.act_update_user_data_et_cpf: FancyEditText get() = findViewById(R.id.act_update_user_data_et_cpf)
val Activity.act_update_user_data_et_birthdate: FancyEditText get() = findViewById(R.id.act_update_user_data_et_birthdate)
val Activity.act_update_user_data_et_phone: FancyEditText get() = findViewById(R.id.act_update_user_data_et_phone)
