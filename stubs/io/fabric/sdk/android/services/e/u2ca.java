package io.fabric.sdk.android.services.e;

/**
 * Stand-in for Fabric's analytics settings: the session file store's limits, qW the bytes a
 * working file may hold and qU the files kept to send.
 */
public class u2ca {
    public final int qW;
    public final int qU;

    public u2ca(int qW, int qU) {
        this.qW = qW;
        this.qU = qU;
    }
}
