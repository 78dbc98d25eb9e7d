// Stand-in: takes the place of support-v4 r7's ActivityCompat (it has no requestPermissions, and later
// versions are not on Maven Central); only the member the app calls, handed on to the platform (API 23).
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 this still calls the platform, unlike support-v4, which answers from
        // checkPermission there.
        activity.requestPermissions(permissions, requestCode);
    }
}
