package com.selmebex.BaseData;

import android.content.DialogInterface;

final class ProductTypeTwoEmptyClickListener4
  implements DialogInterface.OnClickListener
{
  final ProductTypeTwo productTypeTwo;

  ProductTypeTwoEmptyClickListener4(ProductTypeTwo paramProductTypeTwo)
  {
    productTypeTwo = paramProductTypeTwo;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int clicked)
  {
  }
}
