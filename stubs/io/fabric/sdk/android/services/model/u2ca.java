package io.fabric.sdk.android.services.model;

/**
 * Stand-in for Fabric's analytics settings as the settings model hands them to an events handler:
 * the same limits as services.e.u2ca, which the handler gives its file store.
 */
public class u2ca extends io.fabric.sdk.android.services.e.u2ca {
    public u2ca(int maxFileBytes, int maxFilesToSend) {
        super(maxFileBytes, maxFilesToSend);
    }
}
