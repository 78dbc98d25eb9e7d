/*
 * Click handler that passes a tap to the static ProductTypeTwo.search, along with the screen
 * instance it was built with.
 */
package com.selmebex.BaseData;

import android.view.View;

final class ProductTypeTwoSearchListener
  implements View.OnClickListener
{
  final ProductTypeTwo productTypeTwo;

  ProductTypeTwoSearchListener(ProductTypeTwo productTypeTwo)
  {
    this.productTypeTwo = productTypeTwo;
  }
  
  @Override
  public final void onClick(View v)
  {
    ProductTypeTwo.search(this.productTypeTwo);
  }
}
