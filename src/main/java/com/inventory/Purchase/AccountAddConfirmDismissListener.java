package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

	final class AccountAddConfirmDismissListener  implements View.OnClickListener {
		final AccountAdd owner;
		final Dialog dialog;
		
		AccountAddConfirmDismissListener(AccountAdd paramAccountAdd, Dialog d0)
		{
			  this.owner = paramAccountAdd;
			  this.dialog = d0;
		}
		
		@Override
		public void onClick(View v) {
			AccountAdd.addNewOption(owner);
			
			dialog.dismiss();
		}
	}
