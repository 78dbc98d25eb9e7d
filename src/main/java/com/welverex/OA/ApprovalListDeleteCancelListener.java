/*
 * Handler for the NO button of the delete confirmation; it does nothing, and the AlertDialog
 * closes itself after a button click.
 */
package com.welverex.OA;

import android.content.DialogInterface;

final class ApprovalListDeleteCancelListener implements DialogInterface.OnClickListener {
    ApprovalListDeleteCancelListener(ApprovalListContextMenuListener owner) {
        this.owner = owner;
    }
    final ApprovalListContextMenuListener owner;

    @Override
    public final void onClick(DialogInterface dialog, int which)
			 {
	     
	}
}
