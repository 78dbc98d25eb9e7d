/*
 * Button handler that calls UploadData.confirmUpload on the owning activity when clicked.
 */
package com.inventory.Purchase;

import android.view.View;

	final class UploadDataUploadListener implements View.OnClickListener {
		final UploadData owner;
	
		UploadDataUploadListener(UploadData uploadData)
		{
			  this.owner = uploadData;
		}
		@Override
		public void onClick(View v) {
			UploadData.confirmUpload(owner);
		}
	}
