/*
 * Stores the values under "VALUES_KEY" in the fragment's arguments, creating a Bundle only when
 * none exists so earlier arguments are kept, then shows the fragment.
 */
package amaro.amaroandroid.dialog2

import android.os.Bundle

import androidx.fragment.app.FragmentManager

fun FragmentManager.showWithValues(values: Array<String>, fragment: OptionsBottomSheetFragment) {
    if (fragment.arguments == null) {
        val bundle = Bundle()
        bundle.putStringArray("VALUES_KEY", values)
        fragment.arguments = bundle
    } else {
        fragment.arguments?.putStringArray("VALUES_KEY", values)
    }
    showDialog(fragment)
}
