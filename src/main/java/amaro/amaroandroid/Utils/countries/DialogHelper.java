/*
 * Shows an AlertDialog only while its Activity is non-null and not finishing, and sends failures
 * to Crashlytics instead of throwing them.
 */
package amaro.amaroandroid.Utils.countries;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DialogHelper {

    public static void showDialogSafely(AlertDialog dialog, Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            try {
                // Exceptions from show() are recorded and logged, not rethrown, so the caller
                // carries on.
                dialog.show();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.d("AppLog", "Dialog error: " + e.getMessage());
            }
        } else {
            // Recorded even when activity is null; string concatenation then ends the message with
            // "null".
            Exception exception = new Exception("Couldn't show Dialog: Activity is finishing: " + activity, new Throwable(""));
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }
}
