/*
 * Hosts the address form. On first creation it adds an AddressFormFragment built from the intent's
 * address id and help origin. The form calls back through AddAddressView to set the title, log
 * out, or hand over a result. A saved address returns to the caller with RESULT_OK, and a back
 * press with no unsaved changes returns RESULT_CANCELED. The companion's launch function starts it
 * for a result from a fragment.
 */
package amaro.amaroandroid.Areas.Account.address.add

import amaro.amaroandroid.R
import amaro.amaroandroid.common.CartMenuActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.navigation.navigateTo

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlinx.android.synthetic.main.activity_account_address_add.*

class AddAddressActivity : CartMenuActivity(), AddAddressView {

    override val origin: HelpOrigin
        get() {
            // A missing extra falls back to ADD_ADDRESS; a string that names no HelpOrigin
            // constant makes valueOf throw IllegalArgumentException.
            val origin = intent.getStringExtra(ORIGIN_KEY) ?: HelpOrigin.ADD_ADDRESS.name
            return HelpOrigin.valueOf(origin)
        }

    override fun logout() {
        logOutBySessionInterruption()
    }

    override fun showResult(address: Address?) {
        val intent = Intent()
        intent.putExtra("ADD_ADDRESS_RESULT_CODE", address)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentByTag(AddressFormFragment::class.java.simpleName) as? AddressFormFragment
        // When no form is found under that tag, current is null, the comparison with true fails
        // and the activity closes as cancelled.
        if (current?.hasUnsavedChanges() == true) {
            // the form consumed the back press
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun setTitle(title: String) {
        supportActionBar?.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_address_add)
        setSupportActionBar(toolbar)
        setupBackButton(this, R.drawable.back_arrow)
        // On recreation the FragmentManager restores the form itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            showAddressFragment()
        }
    }

    private fun showAddressFragment() {

        // This is null when the launcher passed no address id, as with startFromActivity.
        val addressId = intent?.extras?.getString(ADDRESS_ID_KEY)

        navigateTo(
            R.id.container,
            AddressFormFragment.create(addressId, origin),
            R.anim.anim_slide_in_right to 2130771999,
            R.anim.anim_slide_in_right to 2130771999,
            false
        )
    }
    
    companion object launcher {

        internal const val ADDRESS_ID_KEY = "ADDRESS_ID_KEY"
        internal const val ORIGIN_KEY = "ORIGIN_KEY"

        /**
         * Launch Add address activity
         *
         * @param fragment is the Fragment that is launching the AddAddressActivity.
         *
         * @param origin is the origin from where the launching came.
         */
        fun launch(fragment: Fragment, addressId: String? = null, origin: HelpOrigin? = null) {
            val intent = Intent(fragment.context, AddAddressActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra(ADDRESS_ID_KEY, addressId)
            // A null origin is stored as ADD_ADDRESS, the same fallback the origin getter uses.
            val originKey = origin?.name ?: HelpOrigin.ADD_ADDRESS.name
            intent.putExtra(ORIGIN_KEY, originKey)
            // Launching from the fragment delivers the result to that fragment's onActivityResult.
            fragment.startActivityForResult(intent, 171)
        }
    }
}
