/*
 * Contract for requesting several runtime permissions at once. It builds the request intent
 * carrying the array of permission names, can answer synchronously when nothing needs asking, and
 * turns the result intent into a map from each permission name to a granted flag.
 */
package androidx.activity.result.d;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class b extends a<String[], Map<String, Boolean>> {
    static Intent e(String[] permissions) {
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
    }

    @Override
    public Intent a(Context context, String[] input) {
        return e(input);
    }

    // Answers at once when every permission is already granted; null means a request is still needed
    @Override
    public a.a_2<Map<String, Boolean>> b(Context context, String[] input) {
        // A null or empty array needs no request, so an empty map is returned immediately.
        if (input == null || input.length == 0) {
            return new a.a_2<>(Collections.emptyMap());
        }
        Map<String, Boolean> grantStates = new f.b.a<>();
        boolean allGranted = true;
        // Every permission is checked and recorded even after one fails, but a single denial makes
        // the method return null and the filled map is discarded.
        for (String permission : input) {
            boolean granted = androidx.core.content.a.a(context, permission) == 0;
            grantStates.put(permission, Boolean.valueOf(granted));
            if (!granted) {
                allGranted = false;
            }
        }
        if (allGranted) {
            return new a.a_2<>(grantStates);
        }
        return null;
    }

    @Override
    public Map<String, Boolean> c(int resultCode, Intent intent) {
        // Any result code other than -1 (Activity.RESULT_OK) yields an empty map, and so does a
        // missing intent or a missing extra.
        if (resultCode != -1) {
            return Collections.emptyMap();
        }
        if (intent == null) {
            return Collections.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return Collections.emptyMap();
        }
        Map<String, Boolean> hashMap = new HashMap<>();
        int length = stringArrayExtra.length;
        // Names and grant results are paired by index, and the loop runs over the name array's
        // length. A grant value of 0 maps to true, so names [A, B] with results [0, -1] give
        // {A=true, B=false}.
        for (int i = 0; i < length; i++) {
            hashMap.put(stringArrayExtra[i], Boolean.valueOf(intArrayExtra[i] == 0));
        }
        return hashMap;
    }
}
