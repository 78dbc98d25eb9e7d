/*
 * Dialog button handler tied to an AddColorSize activity; its onClick takes no action for any
 * button.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class AddColorSizeDialogListener implements DialogInterface.OnClickListener{

	// outer class
		final AddColorSize addColorSize;
		AddColorSizeDialogListener(AddColorSize addColorSize)
		{
			this.addColorSize = addColorSize;
		}
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			
		}

}
