/*
 * Holds a ProductTypeTwo reference and answers a dialog button click with an empty body, so
 * nothing runs here.
 */
package com.selmebex.BaseData;

import android.content.DialogInterface;

final class ProductTypeTwoEditCancelListener
  implements DialogInterface.OnClickListener
{
  final ProductTypeTwo productTypeTwo;

  ProductTypeTwoEditCancelListener(ProductTypeTwo productTypeTwo)
  {
    this.productTypeTwo = productTypeTwo;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int clicked)
  {
  }
}
