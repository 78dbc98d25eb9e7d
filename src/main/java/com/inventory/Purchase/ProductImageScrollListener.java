/*
 * Logs scroll activity of a product image list and changes nothing else.
 */
package com.inventory.Purchase;

import android.util.Log;
import android.widget.AbsListView;

final class ProductImageScrollListener implements android.widget.AbsListView.OnScrollListener
{
  final ProductImageDetail detail;
  
   ProductImageScrollListener(ProductImageDetail productImageDetail)
  {
    super();
    detail = productImageDetail;
  }

  @Override
  public final void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
  {
    // The debug line joins first visible index, visible count and total, e.g. "0-6-20" for the
    // first six of twenty items.
    Log.d("onScroll ", (new StringBuilder()).append(firstVisibleItem).append("-").append(visibleItemCount).append("-").append(totalItemCount).toString());
  }

  @Override
  public final void onScrollStateChanged( AbsListView view, int scrollState )
  {
    // Only the fact of a state change is logged, not the new state.
    Log.i("ww", "onScrollchange");
  }
  
   

}
