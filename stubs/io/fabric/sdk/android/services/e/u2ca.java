/*
 * Stand-in for Fabric's analytics settings: the session file store's limits, qW the bytes a
 * working file may hold and qU the files kept to send.
 */
package io.fabric.sdk.android.services.e;

public class u2ca {
    public int qW;
    public int qU;
}
