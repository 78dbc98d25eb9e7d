// Stand-in for the crop library's MonitoredActivity, which no Maven repository serves: written from
// its callers (CropImage extends it); nothing calls any member of its own.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;

/**
 * Empty, unlike the library's, which tells lifecycle listeners.
 */
public class MonitoredActivity extends Activity {
}
