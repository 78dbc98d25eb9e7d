package com.selmebex.BaseData;

import android.content.DialogInterface;

//Referenced classes of package com.welverex.BaseData:
//ProductType

final class ProductTypeDialogCancelListener implements
android.content.DialogInterface.OnClickListener {

/**
 * Cancel click handler that does nothing; the dialog simply closes.
 */
ProductTypeDialogCancelListener(ProductType producttype) {
	super();
	productType = producttype;
}

@Override
public final void onClick(DialogInterface dialoginterface, int i) {
}

final ProductType productType;
}
