package com.inventory.Purchase;

import android.view.View;

	final class UploadDataActionListener implements View.OnClickListener {
		final UploadData owner;
	
		UploadDataActionListener(UploadData uploadData)
		{
			  this.owner = uploadData;
		}
		@Override
		public void onClick(View v) {
			UploadData.confirmUpload(owner);
		}
	}
