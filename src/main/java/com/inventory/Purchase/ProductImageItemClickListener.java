/*
 * Hands the tapped item's position in the product image list to the static
 * ProductImageDetail.startImagePagerActivity together with the detail screen.
 */
package com.inventory.Purchase;

import android.view.View;
import android.widget.AdapterView;

final class ProductImageItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
  final ProductImageDetail detail;
  
   ProductImageItemClickListener(ProductImageDetail productImageDetail)
  {
    super();
    detail = productImageDetail;
  }

  @Override
  public final void onItemClick( AdapterView parent, View v, int position, long id )
  {
    ProductImageDetail.startImagePagerActivity(detail,
                    position);
  }
  
   

}
