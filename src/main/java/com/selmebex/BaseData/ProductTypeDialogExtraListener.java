package com.selmebex.BaseData;

import android.content.DialogInterface;

//Referenced classes of package com.welverex.BaseData:
//ProductType

final class ProductTypeDialogExtraListener implements
android.content.DialogInterface.OnClickListener {

/**
 * Extra dialog button handler that does nothing beyond letting the dialog close.
 */
ProductTypeDialogExtraListener(ProductType producttype) {
	super();
	productType = producttype;
}

@Override
public final void onClick(DialogInterface dialoginterface, int i) {

}

final ProductType productType;
}
