/*
 * Counterpart of the from-date touch handler: on a lifted touch it marks "to" as the target field
 * and opens date dialog 2.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

final class PerfectUserInfoToTouchListener implements android.view.View.OnTouchListener
{
  final PerfectUserInfo info;
  
   PerfectUserInfoToTouchListener(PerfectUserInfo perfectUserInfo)
  {
    super();
    info = perfectUserInfo;
  }

  @Override
  public final boolean onTouch( View v, MotionEvent event )
  {
      if(event.getAction()== MotionEvent.ACTION_UP)
	   { 
    	  info.dateTarget = "to";
    	  info.showDialog(2);	    	   
	   } 
    // Every touch event is consumed, not only the lift.
    return  true; 
  }
  
   

}
