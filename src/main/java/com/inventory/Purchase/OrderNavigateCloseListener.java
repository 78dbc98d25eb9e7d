/*
 * Finishes the OrderNavigate activity when the attached view is clicked, closing that navigation
 * screen.
 */
package com.inventory.Purchase;

import android.view.View;

final class OrderNavigateCloseListener implements android.view.View.OnClickListener
{
  final OrderNavigate navigate;
  
   OrderNavigateCloseListener(OrderNavigate ordernavigate)
  {
    super();
    navigate = ordernavigate;
  }

  @Override
  public final void onClick( View v )
  {
    navigate.finish();
  }
  
   

}
