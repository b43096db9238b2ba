/*
 * Stand-in for Fabric's roll-over listener: the events-files manager calls ˣ after each roll-over.
 */
package io.fabric.sdk.android.services.c;

public interface u2ce {
    void ˣ();
}
