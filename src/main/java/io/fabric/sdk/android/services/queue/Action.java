/*
 * Single-method command with no arguments and no result.
 */
package io.fabric.sdk.android.services.queue;

public interface Action {
  void execute();
}
