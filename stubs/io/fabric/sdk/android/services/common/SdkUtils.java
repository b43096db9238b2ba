/*
 * Stand-in for Fabric's SdkUtils: the stream helpers and logging switches the queue classes call.
 */
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SdkUtils {
    private static final String TAG = "Fabric";

    public static void copyStream(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
    }

    /** Takes null, for a stream that was never opened. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean isLoggingEnabled(Context context) {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isErrorLoggingEnabled(Context context) {
        return Log.isLoggable(TAG, Log.ERROR);
    }
}
