package com.selmebex.BaseData;

import android.view.View;

final class ProductTypeTwoSearchListener
  implements View.OnClickListener
{
  final ProductTypeTwo productTypeTwo;

  ProductTypeTwoSearchListener(ProductTypeTwo paramProductTypeTwo)
  {
    productTypeTwo = paramProductTypeTwo;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    ProductTypeTwo.search(this.productTypeTwo);
  }
}
