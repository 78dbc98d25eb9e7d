// Stand-in: the support library's ContextCompat is served in no Maven Central version; this holds only
// the member the app calls and hands it on to the platform (API 23).
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23, unlike support-v4, which calls checkPermission on any level.
        return context.checkSelfPermission(permission);
    }
}
