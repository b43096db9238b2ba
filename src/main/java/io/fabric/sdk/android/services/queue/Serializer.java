/*
 * Turns an object of type T into bytes, possibly throwing IOException.
 */
package io.fabric.sdk.android.services.queue;

import java.io.IOException;

public interface Serializer<T> {
  byte[] serialize(T object) throws IOException;
}
