/*
 * Contract where isReady is checked before send, as QueueSendTask does.
 */
package io.fabric.sdk.android.services.queue;

import java.io.IOException;

public interface Sender {
  boolean isReady() throws IOException;
  
  void send();
}
