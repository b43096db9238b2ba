package io.fabric.sdk.android.services.c;

/**
 * Stand-in for Fabric's roll-over listener: the events-files manager calls ˣ after each roll-over.
 */
public interface u2ce {
    void ˣ();
}
