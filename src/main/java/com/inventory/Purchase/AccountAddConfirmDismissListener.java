package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

	final class AccountAddConfirmDismissListener  implements View.OnClickListener {
		final AccountAdd owner;
		final Dialog dialog;
		
		AccountAddConfirmDismissListener(AccountAdd paramAccountAdd, Dialog dialog)
		{
			  this.owner = paramAccountAdd;
			  this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			AccountAdd.addNewOption(owner);
			
			dialog.dismiss();
		}
	}
