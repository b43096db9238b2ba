/*
 * Stand-in for Fabric's flush call on an events handler: rollFileOver rolls the events written so
 * far over into a file to send, and answers whether there were any.
 */
package io.fabric.sdk.android.services.events;

import java.io.IOException;

public interface FileRollOverManager {
    boolean rollFileOver() throws IOException;
}
