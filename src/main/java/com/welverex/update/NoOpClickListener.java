/*
 * Dialog button listener for a click that needs no action.
 */
package com.welverex.update;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
