package com.selmebex.BaseData;

import android.content.DialogInterface;

final class ProductTypeTwoEmptyClickListener2
  implements DialogInterface.OnClickListener
{
  final ProductTypeTwo productTypeTwo;

  ProductTypeTwoEmptyClickListener2(ProductTypeTwo paramProductTypeTwo)
  {
    productTypeTwo = paramProductTypeTwo;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int clicked)
  {
  }
}
