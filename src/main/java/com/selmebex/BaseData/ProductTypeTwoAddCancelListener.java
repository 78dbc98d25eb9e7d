/*
 * Button handler for a ProductTypeTwo dialog whose onClick body is empty, so a tap runs no code
 * here.
 */
package com.selmebex.BaseData;

import android.content.DialogInterface;

final class ProductTypeTwoAddCancelListener
  implements DialogInterface.OnClickListener
{
  final ProductTypeTwo productTypeTwo;

  ProductTypeTwoAddCancelListener(ProductTypeTwo productTypeTwo)
  {
    this.productTypeTwo = productTypeTwo;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int clicked)
  {
  }
}
