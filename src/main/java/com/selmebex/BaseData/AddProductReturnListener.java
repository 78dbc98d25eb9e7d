/*
 * On a click, discards the AddProduct screen's pending images first, then finishes that screen.
 */
package com.selmebex.BaseData;

import android.view.View;

final class AddProductReturnListener
  implements View.OnClickListener
{
  final AddProduct addProduct;

  AddProductReturnListener(AddProduct addProduct)
  {
    this.addProduct = addProduct;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.addProduct.discardPendingImages();
    this.addProduct.finish();
  }
}
