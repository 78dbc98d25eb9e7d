/*
 * Touch handler that asks AddWorkReport to show its managed dialog 999 when the finger lifts;
 * returning true for every action also keeps the view's own touch handling from running.
 */
package com.welverex.OA;

import android.view.MotionEvent;
import android.view.View;

final class AddWorkReportTouchListener implements View.OnTouchListener {
    AddWorkReportTouchListener(AddWorkReport owner) {
        report = owner;
    }
    final AddWorkReport report;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){
		      report.showDialog(999);
		    }
		    return true;
    }
    
}
