/*
 * Wraps runtime permission checks for one activity. requestPermissionIfNeeded asks only when the
 * permission is missing and no rationale is due, and the result comes back under request code 99.
 */
package amaro.amaroandroid

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHelper(private val activity: Activity) {

    fun requestPermission(permission: String) =
        ActivityCompat.requestPermissions(activity, arrayOf(permission), 99)


    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED


    fun shouldShowRationale(permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)


    fun requestPermissionIfNeeded(permission: String) {
        when {
            hasPermission(permission) -> return
            // When a rationale should be shown, nothing is requested here, and it is left to the
            // caller to call requestPermission.
            !shouldShowRationale(permission) -> requestPermission(permission)
        }
    }
}
