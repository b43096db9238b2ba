/*
 * Stand-in for Fabric's analytics settings as the settings model hands them to an events handler:
 * the same limits as services.e.u2ca, which the handler gives its file store.
 */
package io.fabric.sdk.android.services.model;

public class u2ca extends io.fabric.sdk.android.services.e.u2ca {
}
