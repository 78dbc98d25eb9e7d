/*
 * Click handler for a button inside a dialog: it calls AccountAdd.addNewOption on the owning
 * activity, then dismisses the dialog it was given.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

	final class AccountAddConfirmDismissListener  implements View.OnClickListener {
		final AccountAdd owner;
		final Dialog dialog;
		
		AccountAddConfirmDismissListener(AccountAdd accountAdd, Dialog dialog)
		{
			  this.owner = accountAdd;
			  this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			AccountAdd.addNewOption(owner);
			
			dialog.dismiss();
		}
	}
