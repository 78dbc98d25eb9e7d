/*
 * Closes the ListPay screen by finishing its activity when the attached view is clicked.
 */
package com.inventory.Purchase;

import android.view.View;

final class ListPayCloseListener implements android.view.View.OnClickListener
{
  final ListPay pay;
  
   ListPayCloseListener(ListPay listpay)
  {
    super();
    pay = listpay;
  }

  @Override
  public final void onClick( View v )
  {
    pay.finish();
  }
  
   

}
