package com.inventory.Purchase;

import android.view.View;

	final class UploadDataFinishListener implements View.OnClickListener {
		final UploadData owner;
	
		UploadDataFinishListener(UploadData paramUploadData)
		{
			  this.owner = paramUploadData;
		}
		@Override
		public void onClick(View v) {
			owner.finish();
		}
	}
