/*
 * Location callbacks for Registration that ignore everything they receive: all four
 * LocationListener methods have empty bodies, so location fixes and provider or status changes
 * update no state on the owner.
 */
package com.welverex.OA;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class RegistrationLocationListener implements LocationListener {
 
    RegistrationLocationListener(Registration owner) {
        this.owner = owner;
    }
    final Registration owner;

    @Override
    public final void onLocationChanged(Location location) {
         
    }

    @Override
    public final void onProviderDisabled(String provider) {
         
    }

    @Override
    public final void onProviderEnabled(String provider) {
         
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
         
    }

}
