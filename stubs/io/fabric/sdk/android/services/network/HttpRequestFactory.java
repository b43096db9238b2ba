/*
 * Stand-in for Fabric's HTTP request factory and the analytics server behind it, neither of which
 * can be had: post takes a batch of files to send as the server would, and records each file's
 * bytes under its name in received.
 */
package io.fabric.sdk.android.services.network;

import io.fabric.sdk.android.services.common.SdkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpRequestFactory {
    public final Map<String, byte[]> received = new ConcurrentHashMap<>();

    public void post(List<File> files) throws IOException {
        for (File file : files) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            FileInputStream in = new FileInputStream(file);
            try {
                SdkUtils.copyStream(in, bytes, new byte[1024]);
            } finally {
                SdkUtils.closeQuietly(in);
            }
            received.put(file.getName(), bytes.toByteArray());
        }
    }
}
