/*
 * Click handler that closes the AskForLeave activity by calling finish whenever its view is
 * clicked.
 */
package com.welverex.OA;

import android.view.View;

final class  AskForLeaveFinishListener implements View.OnClickListener {
    AskForLeaveFinishListener(AskForLeave owner) {
        this.owner = owner;
    }

    final AskForLeave owner;
	@Override
	public  final void onClick(View v) {
		owner.finish();
	}
}
