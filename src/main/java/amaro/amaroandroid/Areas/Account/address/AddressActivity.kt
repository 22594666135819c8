/*
 * Hosts the address screens: it can be launched plainly or for a result, optionally with an
 * address id, and shows an AddressListFragment in R.id.container on first creation. Fragments
 * reach it through AddressActivityContract. Whether it was started for a result (callingActivity
 * is non-null) decides both isCalledForResult and the help origin. Back presses pop the fragment
 * back stack first and close the activity only once that stack is empty.
 */
package amaro.amaroandroid.Areas.Account.address

import amaro.amaroandroid.R
import amaro.amaroandroid.common.CartMenuActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.navigation.navigateTo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.activity_address.*

class AddressActivity : CartMenuActivity(), AddressActivityContract {

    companion object launcher {

        /**
         * Stores addressId under "ADDRESS_ID_KEY"; a null id is put as null, so addressId later
         * reads null.
         */
        fun createIntent(context: Context, addressId: String?): Intent {
            return Intent(context, AddressActivity::class.java).apply {
                putExtra("ADDRESS_ID_KEY", addressId)
            }
        }

        /**
         * Puts no extra, so addressId is null for this launch.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AddressActivity::class.java))
        }

        /**
         * Launching through the fragment sends the result back to that fragment, and
         * callingActivity is non-null, which switches this screen into result mode.
         */
        fun startForResult(fragment: Fragment, addressId: String?, requestCode: Int) {
            fragment.startActivityForResult(
                Intent(fragment.context, AddressActivity::class.java).apply {
                    putExtra("ADDRESS_ID_KEY", addressId)
                },
                requestCode
            )
        }
    }

    // Lazy so the intent is read only when first needed; null when the extra is absent.
    private val addressId by lazy { intent?.extras?.getString("ADDRESS_ID_KEY") }

    override val isCalledForResult: Boolean
        get() = callingActivity != null

    override fun setScreenTitle(title: String) {
        supportActionBar?.setTitle(title)
    }

    // Checkout origin when opened for a result, otherwise the account's address list.
    override val origin: HelpOrigin
        get() = if (callingActivity != null) HelpOrigin.CHECK_OUT_ADDRESSES else HelpOrigin.MY_ADDRESSES

    override fun logout() {
        logOutBySessionInterruption()
    }

    override fun onBackPressed() {
        with(supportFragmentManager) {
            if (backStackEntryCount > 0) {
                popBackStack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_address)
        setSupportActionBar(toolbar)
        setupBackButton(this, R.drawable.ic_back)

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another here would stack a duplicate.
        if (bundle == null) {
            showFragment(AddressListFragment.newInstance(addressId), false)
        }
    }

    // The only shown call passes addToBackStack false, so the list fragment is the root and back
    // then closes the activity.
    private fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        navigateTo(
            containerId = R.id.container,
            fragment = fragment,
            enterExit = R.anim.slide_in_left to R.anim.slide_out_left,
            popEnterExit = R.anim.slide_in_left to R.anim.slide_out_left,
            addToBackStack = addToBackStack
        )
    }
}
