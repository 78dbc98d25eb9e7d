/*
 * On a lifted touch, marks "from" as the date field being set and opens PerfectUserInfo's date
 * dialog with id 1.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

final class PerfectUserInfoFromTouchListener implements android.view.View.OnTouchListener
{
  final PerfectUserInfo info;
  
   PerfectUserInfoFromTouchListener(PerfectUserInfo perfectUserInfo)
  {
    super();
    info = perfectUserInfo;
  }

  @Override
  public final boolean onTouch( View v, MotionEvent event )
  {
      if(event.getAction()== MotionEvent.ACTION_UP)
	   { 
    	  info.dateTarget = "from";
    	  info.showDialog(1);	    	   
	   } 
    // Returning true for every event, down and move included, keeps the view's own touch handling
    // from running.
    return  true; 
  }
  
   

}
