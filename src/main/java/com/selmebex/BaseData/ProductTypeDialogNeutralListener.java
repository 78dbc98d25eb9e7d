/*
 * Dialog click handler with an empty body, so a click on the button it is attached to runs no code
 * here.
 */
package com.selmebex.BaseData;

import android.content.DialogInterface;

final class ProductTypeDialogNeutralListener implements
android.content.DialogInterface.OnClickListener {

ProductTypeDialogNeutralListener(ProductType producttype) {
	super();
	productType = producttype;
}

@Override
public final void onClick(DialogInterface dialoginterface, int i) {

}

final ProductType productType;
}
