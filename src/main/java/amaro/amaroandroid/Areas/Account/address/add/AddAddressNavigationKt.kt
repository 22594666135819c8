/*
 * Starts AddAddressActivity for a result with a caller-chosen request code, from either an
 * activity or a fragment, and stores the help origin under ORIGIN_KEY. Neither helper passes an
 * address id, so the form opens with none.
 */
package amaro.amaroandroid.Areas.Account.address.add

import amaro.amaroandroid.common.HelpOrigin

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

fun Activity.startFromActivity(requestCode: Int, origin: HelpOrigin = HelpOrigin.ADD_ADDRESS) {
    val intent = Intent(this, AddAddressActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
    intent.putExtra(AddAddressActivity.ORIGIN_KEY, origin.name)
    startActivityForResult(intent, requestCode)
}

fun startFromFragment(fragment: Fragment, requestCode: Int, zipCode: String?, origin: HelpOrigin) {
    // A fragment that is not attached has no context, so the call returns without launching
    // anything.
    val context = fragment.context ?: return
    val intent = Intent(context, AddAddressActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
    intent.putExtra("extra_zipcode", zipCode)
    intent.putExtra(AddAddressActivity.ORIGIN_KEY, origin.name)
    fragment.startActivityForResult(intent, requestCode)
}
