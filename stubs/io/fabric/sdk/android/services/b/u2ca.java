/*
 * Stand-in for Fabric's advertising info: whether the user limits ad tracking. Ad services are not
 * rebuilt, so nothing here hands one out (u2cc.ᵋˋ gives none).
 */
package io.fabric.sdk.android.services.b;

public class u2ca {
    public Boolean nL;
}
