/*
 * Dialog button handler for Registration that cancels its dialog, which, unlike dismiss, also runs
 * any cancel listener set on it.
 */
package com.welverex.OA;

import android.content.DialogInterface;

final class RegistrationCancelListener implements DialogInterface.OnClickListener {
    RegistrationCancelListener(Registration owner) {
        this.owner = owner;
    }
    final Registration owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
