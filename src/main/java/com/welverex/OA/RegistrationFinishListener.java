/*
 * Click handler that closes the Registration activity by calling finish on every click of its
 * view.
 */
package com.welverex.OA;

import android.view.View;

final class RegistrationFinishListener implements View.OnClickListener {
    RegistrationFinishListener(Registration owner) {
        this.owner = owner;
    }
    final Registration owner;

    @Override
    public final void onClick(View v) {
		owner.finish();
	}

}
