package com.inventory.Purchase;

import android.view.View;

	final class BackUpReturnListener implements View.OnClickListener {
		final BackUp owner;
	
		BackUpReturnListener(BackUp paramBackUp)
		{
			  this.owner = paramBackUp;
		}
		@Override
		public void onClick(View v) {
			owner.finish();
		}
	}
