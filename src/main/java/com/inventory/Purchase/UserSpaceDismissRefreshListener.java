/*
 * Button handler that first dismisses the dialog it was given, so that dialog is closed before
 * UserSpace.showRegisterDialog runs on the owner.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

	final class UserSpaceDismissRefreshListener implements View.OnClickListener {
		final UserSpace owner;
		final Dialog dialog;
		UserSpaceDismissRefreshListener(UserSpace userSpace, Dialog dialog)
		{
			  this.owner = userSpace;
			  this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			UserSpace.showRegisterDialog(owner);
		}
	}
