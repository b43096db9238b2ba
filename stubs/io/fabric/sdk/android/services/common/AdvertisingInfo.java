/*
 * Stand-in for Fabric's advertising info: whether the user limits ad tracking. Ad services are not
 * rebuilt, so nothing here hands one out (IdManager.getAdvertisingInfo gives none).
 */
package io.fabric.sdk.android.services.common;

public class AdvertisingInfo {
    public Boolean limitAdTrackingEnabled;
}
