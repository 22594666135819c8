// Stands in for the Kotlin Android Extensions synthetic accessors of layout fragment_registration_cpf.
package kotlinx.android.synthetic.main.fragment_registration_cpf

import amaro.amaroandroid.R
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * With no fragment view these throw from requireView(); Kotlin Android Extensions returns null
 * instead and caches each lookup.
 */
val Fragment.frag_registration_cpf_iv_back: ImageView get() = requireView().findViewById(R.id.frag_registration_cpf_iv_back)
val Fragment.frag_registration_cpf_tv_title: TextView get() = requireView().findViewById(R.id.frag_registration_cpf_tv_title)
val Fragment.frag_registration_cpf_et_cpf: EditText get() = requireView().findViewById(R.id.frag_registration_cpf_et_cpf)
val Fragment.frag_registration_cpf_tv_warning: TextView get() = requireView().findViewById(R.id.frag_registration_cpf_tv_warning)
val Fragment.frag_registration_cpf_cb_not_brazilian: CheckBox get() = requireView().findViewById(R.id.frag_registration_cpf_cb_not_brazilian)
val Fragment.frag_registration_cpf_btn_next: Button get() = requireView().findViewById(R.id.frag_registration_cpf_btn_next)
val Fragment.frag_registration_cpf_tv_own_already_registered: TextView get() = requireView().findViewById(R.id.frag_registration_cpf_tv_own_already_registered)
