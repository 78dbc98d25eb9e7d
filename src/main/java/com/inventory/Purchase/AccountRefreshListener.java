/*
 * Reruns the account search through the static Account.search when the refresh button is clicked.
 */
package com.inventory.Purchase;

import android.view.View;

final class AccountRefreshListener implements android.view.View.OnClickListener
{
  final Account account;
  
   AccountRefreshListener(Account account)
  {
    super();
    this.account = account;
  }

  @Override
  public final void onClick( View v )
  {
    Account.search(account);
  }
  
   

}
