package io.fabric.sdk.android;

/**
 * Stand-in for a Fabric kit: the handle that AnalyticsManager and the session handler are given.
 * Nothing is called on it.
 */
public class u2bb {
}
