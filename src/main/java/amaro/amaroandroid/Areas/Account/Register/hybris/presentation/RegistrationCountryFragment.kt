/*
 * Registration step where the user picks a country from the regions held by the shared
 * RegistrationFormStore. onViewCreated builds a single-choice dialog from store.regions but does
 * not show it. Tapping the country field opens the dialog. Picking an entry writes the ISO code
 * and name into the store, fills the field and enables the next button. The next button then
 * passes the country text, plus an empty CPF, to the registration activity through applyStepData,
 * while the back arrow, the checkbox and the already-registered link leave this step instead.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

import amaro.amaroandroid.R
import amaro.amaroandroid.hybris.common.Region
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.util.Locale

class RegistrationCountryFragment : RegistrationStepFragment() {

    // Step views
    private var dialog: AlertDialog? = null

    //Internal Values
    private lateinit var countryList: List<Region>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_registration_country, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: showCountryPicker fills countryList, which the country-field click
        // listener added in setupListeners reads.
        initViews()

        showCountryPicker()

        setupListeners()

        trackPage("select-country")
    }

    override fun onDestroyView() {
        // Dismissing here keeps the picker from staying on screen after the fragment's view is
        // gone; clearing the field lets a later showCountryPicker build a fresh dialog.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    private fun showCountryPicker() {
        val store = presenter
        val activity = registrationActivity

        // Without the store or the host activity this step cannot run, so the user is sent to
        // login and no dialog is built.
        if (store == null || activity == null) {
            goToLogin()
            return
        }

        // Initialize the country data from presenter
        countryList = store.regions

        // Build the country picker dialog
        val alertBuilder = AlertDialog.Builder(activity)

        alertBuilder.setTitle(getString(R.string.frag_registration_country_placeholder))

        // Names are listed in countryList order, so the index the dialog reports maps straight
        // back to countryList; -1 leaves no entry checked.
        alertBuilder.setSingleChoiceItems(countryList.map { it.name }.toTypedArray(), -1,
                                          CountryPickListener(store, this))

        dialog = alertBuilder.create()
    }

    private fun initViews() {

        requireView().findViewById<EditText>(R.id.frag_registration_country_et_country).hint =
                getString(R.string.frag_registration_country_placeholder).uppercase(Locale.getDefault())

        requireView().findViewById<Button>(R.id.frag_registration_country_btn_next).isSaveEnabled = true

        // With saving off, the framework does not restore the checkbox's checked state after
        // recreation, while the next button keeps its saved state.
        requireView().findViewById<CheckBox>(R.id.frag_registration_country_cb_not_brazilian).isSaveEnabled = false
    }

    private fun setupListeners() {

        val nextButton: View? = requireView().findViewById(R.id.frag_registration_country_btn_next)

        // Runs on every layout pass, so the next button follows whether the country field holds
        // non-blank text: "  " disables it and "Chile" enables it.
        nextButton?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {

                val nextButton: View? = view?.findViewById(R.id.frag_registration_country_btn_next)

                if (nextButton != null) {
                    var countryIsoValid =
                            (requireView().findViewById<EditText>(R.id.frag_registration_country_et_country)!!).text.toString()
                                    .trim().isNotEmpty()

                    setButtonEnabled(nextButton as Button, countryIsoValid)
                }
            }
        })

        requireView().findViewById<View>(R.id.frag_registration_country_btn_next).setOnClickListener { v: View? ->
            run {
                val allValues: MutableMap<RegistrationPresenter.RegistrationField, Any?> =
                        LinkedHashMap()

                // Only the display name goes into this map; the ISO code already reached the store
                // when the country was picked. CPF is sent as an empty string.
                allValues[RegistrationPresenter.RegistrationField.COUNTRY] = requireView().findViewById<EditText>(R.id.frag_registration_country_et_country)!!.text.toString()
                allValues[RegistrationPresenter.RegistrationField.CPF] = ""

                registrationActivity?.applyStepData(allValues)
            }
        }

        // Any change, whether checking or unchecking, sends the user back a step.
        requireView().findViewById<CheckBox>(R.id.frag_registration_country_cb_not_brazilian)
                .setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                    registrationActivity?.onBackPressed()
                }

        // The keyboard action submits only when the next button is enabled, and returning true
        // consumes the action either way.
        requireView().findViewById<EditText>(R.id.frag_registration_country_et_country)
                .setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                    if (requireView().findViewById<Button>(R.id.frag_registration_country_btn_next).isEnabled) {
                        requireView().findViewById<View>(R.id.frag_registration_country_btn_next)
                                .performClick()
                    }
                    true
                }

        requireView().findViewById<View>(R.id.frag_registration_country_iv_back)
                .setOnClickListener { v: View? ->
                    registrationActivity?.onBackPressed()
                }

        requireView().findViewById<TextView>(R.id.frag_registration_country_tv_own_already_registered)
                .setOnClickListener { v: View? ->
                    registrationActivity?.goToLogin()
                }

        // The dialog opens only when regions were loaded; with an empty list, tapping the field
        // does nothing.
        requireView().findViewById<View>(R.id.frag_registration_country_et_country)
                .setOnClickListener { v: View? ->
                    if (countryList.size > 0) {
                        dialog?.show()
                    }
                }
    }

    /**
     * Because this is not an inner class, it gets the store and the fragment through its
     * constructor instead of from an enclosing instance.
     */
    private class CountryPickListener(private val presenter: RegistrationFormStore, private val fragment: RegistrationCountryFragment) : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, i: Int) {

            val country = fragment.countryList[i]

            // A missing isocode or name is stored as an empty string.
            presenter.putValue(RegistrationPresenter.RegistrationField.COUNTRY_ISO, country.isocode ?: "")
            presenter.putValue(RegistrationPresenter.RegistrationField.COUNTRY, country.name ?: "")

            fragment.requireView().findViewById<EditText>(R.id.frag_registration_country_et_country).setText(country.name)

            di.dismiss()

            // Picking a country enables the next button at once, without waiting for the layout
            // listener.
            val nextButton = fragment.requireView().findViewById<Button>(R.id.frag_registration_country_btn_next)
            fragment.setButtonEnabled(nextButton, true)
        }
    }
}
