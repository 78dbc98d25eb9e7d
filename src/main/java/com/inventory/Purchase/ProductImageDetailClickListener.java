package com.inventory.Purchase;

import android.view.View;

/**
 * A button that clears the product images; the static call needs no instance.
 */
final class ProductImageDetailClickListener implements android.view.View.OnClickListener
{
  final ProductImageDetail detail;
  
  ProductImageDetailClickListener(ProductImageDetail productimagedetail)
  {
    super();
    detail = productimagedetail;
  }

  @Override
  public final void onClick( View v )
  {
    ProductImageDetail.clearImages();
  }
  
   

}
