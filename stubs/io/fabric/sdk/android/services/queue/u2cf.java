/*
 * Stand-in for Fabric's flush call on an events handler: ˮˋ rolls the events written so far over
 * into a file to send, and answers whether there were any.
 */
package io.fabric.sdk.android.services.queue;

import java.io.IOException;

public interface u2cf {
    boolean ˮˋ() throws IOException;
}
