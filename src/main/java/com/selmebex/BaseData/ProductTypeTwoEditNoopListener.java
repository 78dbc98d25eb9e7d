/*
 * Dialog click handler bound to a ProductTypeTwo screen; the empty onClick means a tap runs no
 * code of its own.
 */
package com.selmebex.BaseData;

import android.content.DialogInterface;

final class ProductTypeTwoEditNoopListener
  implements DialogInterface.OnClickListener
{
  final ProductTypeTwo productTypeTwo;

  ProductTypeTwoEditNoopListener(ProductTypeTwo productTypeTwo)
  {
    this.productTypeTwo = productTypeTwo;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int clicked)
  {
  }
}
