/*
 * Handler for a ProductTypeTwo dialog button; its onClick is empty, so a click triggers no code of
 * its own.
 */
package com.selmebex.BaseData;

import android.content.DialogInterface;

final class ProductTypeTwoAddNoopListener
  implements DialogInterface.OnClickListener
{
  final ProductTypeTwo productTypeTwo;

  ProductTypeTwoAddNoopListener(ProductTypeTwo productTypeTwo)
  {
    this.productTypeTwo = productTypeTwo;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int clicked)
  {
  }
}
