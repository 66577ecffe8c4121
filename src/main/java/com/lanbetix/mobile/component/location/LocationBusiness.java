/*
 * Wraps LocationManager for a page. The page sets an OnLocationListener, then calls initLocation
 * for repeated updates or requestNewLocation for one fix. Both methods first check permission and
 * pick a provider, and report onDenied or onNoProvider instead of making a request. Fixes reach
 * the page through one system listener on the main looper. getLastKnownLocation reads cached fixes
 * without making a request, and unregister removes every registration of the system listener.
 */
package com.lanbetix.mobile.component.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.Fragment;

/**
 * The device position from the system location service, for the "communities near me" pages. The
 * page asks for a fix (initLocation / requestNewLocation) and hears of it through its
 * OnLocationListener; unregister stops listening.
 */
public class LocationBusiness {
    /**
     * Always the application context, taken in the constructor.
     */
    private final Context mContext;
    private final LocationManager mLocationManager;
    /**
     * May be null; every callback checks it, so events that arrive before setLocationListener are
     * dropped.
     */
    private OnLocationListener mListener;
    /**
     * One listener serves both continuous and single requests, so one removeUpdates stops both.
     */
    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mListener != null) {
                mListener.onLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public interface OnLocationListener {
        void onLocation(Location location);

        /** No location provider is switched on. */
        void onNoProvider();

        /** The app may not read the position. */
        void onDenied();
    }

    public LocationBusiness(Fragment fragment) {
        this(fragment.requireContext());
    }

    public LocationBusiness(Activity activity) {
        this((Context) activity);
    }

    private LocationBusiness(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns false when the service is missing as well as when location is switched off.
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public void setLocationListener(OnLocationListener listener) {
        mListener = listener;
    }

    public boolean hasLocationPermission() {
        // Either fine or coarse permission counts.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Network is preferred over GPS when both are on. Returns null when neither is on or when the
     * manager is missing, and that null also guards the later manager calls.
     */
    private String pickProvider() {
        if (mLocationManager == null) {
            return null;
        }
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    /** Starts listening for position updates. */
    @SuppressLint("MissingPermission")
    public void initLocation() {
        // Without permission the page is told, and nothing is requested.
        if (!hasLocationPermission()) {
            if (mListener != null) {
                mListener.onDenied();
            }
            return;
        }
        String provider = pickProvider();
        if (provider == null) {
            if (mListener != null) {
                mListener.onNoProvider();
            }
            return;
        }
        // Asks for updates at most every 2000 ms and only after 10 m of movement, delivered on the
        // main thread.
        mLocationManager.requestLocationUpdates(provider, 2000, 10, mSystemListener, Looper.getMainLooper());
    }

    /** Asks for one fresh fix. */
    @SuppressLint("MissingPermission")
    public void requestNewLocation() {
        if (!hasLocationPermission()) {
            if (mListener != null) {
                mListener.onDenied();
            }
            return;
        }
        String provider = pickProvider();
        if (provider == null) {
            if (mListener != null) {
                mListener.onNoProvider();
            }
            return;
        }
        // Asks for one fix on the main thread; the registration ends once that fix arrives.
        mLocationManager.requestSingleUpdate(provider, mSystemListener, Looper.getMainLooper());
    }

    /** The newest position any provider still holds, or null. */
    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation() {
        if (mLocationManager == null || !hasLocationPermission()) {
            return null;
        }
        Location best = null;
        // Only enabled providers are read, and the fix with the latest time wins: e.g. a fix at
        // time 5000 replaces one at 3000.
        for (String provider : mLocationManager.getProviders(true)) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Can be called when nothing was requested; it removes whatever is registered for the shared
     * listener.
     */
    public void unregister() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mSystemListener);
        }
    }
}
