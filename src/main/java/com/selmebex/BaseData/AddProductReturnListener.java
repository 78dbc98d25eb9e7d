package com.selmebex.BaseData;

import android.view.View;

final class AddProductReturnListener
  implements View.OnClickListener
{
  final AddProduct addProduct;

  AddProductReturnListener(AddProduct paramAddProduct)
  {
    addProduct = paramAddProduct;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.addProduct.discardPendingImages();
    this.addProduct.finish();
  }
}
