/*
 * Dialog button handler that opens the system location-source settings screen, using Registration
 * as the context to start it; which button was pressed is not checked.
 */
package com.welverex.OA;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class RegistrationLocationSettingsListener implements DialogInterface.OnClickListener {
    RegistrationLocationSettingsListener(Registration owner) {
        this.owner = owner;
    }
    final Registration owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	        
             owner.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	       
	}
}
