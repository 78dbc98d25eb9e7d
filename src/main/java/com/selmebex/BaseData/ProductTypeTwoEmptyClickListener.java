package com.selmebex.BaseData;

import android.content.DialogInterface;

final class ProductTypeTwoEmptyClickListener
  implements DialogInterface.OnClickListener
{
  final ProductTypeTwo productTypeTwo;

  ProductTypeTwoEmptyClickListener(ProductTypeTwo paramProductTypeTwo)
  {
    productTypeTwo = paramProductTypeTwo;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int clicked)
  {
  }
}
