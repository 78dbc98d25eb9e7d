package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

	final class UserSpaceDismissRefreshListener implements View.OnClickListener {
		final UserSpace owner;
		final Dialog dialog;
		UserSpaceDismissRefreshListener(UserSpace paramUserSpace, Dialog d3)
		{
			  this.owner = paramUserSpace;
			  this.dialog = d3;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			UserSpace.showRegisterDialog(owner);
		}
	}
