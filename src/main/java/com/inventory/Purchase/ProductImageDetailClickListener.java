package com.inventory.Purchase;

import android.view.View;

/**
 * The buy button; the static call it makes needs no instance and does nothing.
 */
final class ProductImageDetailClickListener implements android.view.View.OnClickListener
{
  final ProductImageDetail detail;
  
  ProductImageDetailClickListener(ProductImageDetail productImageDetail)
  {
    super();
    detail = productImageDetail;
  }

  @Override
  public final void onClick( View v )
  {
    ProductImageDetail.onDataLoaded();
  }
  
   

}
