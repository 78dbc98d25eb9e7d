/*
 * Button handler that closes the owning UploadData activity by calling finish on it.
 */
package com.inventory.Purchase;

import android.view.View;

	final class UploadDataFinishListener implements View.OnClickListener {
		final UploadData owner;
	
		UploadDataFinishListener(UploadData uploadData)
		{
			  this.owner = uploadData;
		}
		@Override
		public void onClick(View v) {
			owner.finish();
		}
	}
