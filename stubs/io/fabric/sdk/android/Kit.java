/*
 * Stand-in for a Fabric Kit: the handle that AnalyticsManager and the session handler are given.
 * Nothing is called on it.
 */
package io.fabric.sdk.android;

public class Kit {
}
