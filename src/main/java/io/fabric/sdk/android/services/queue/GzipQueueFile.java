/*
 * FileQueue variant whose rolled-over files are gzip-compressed. It overrides only
 * newOutputStream, which rollOver uses for the destination, so the working file stays uncompressed
 * while pending files hold gzip data.
 */
package io.fabric.sdk.android.services.queue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipQueueFile extends FileQueue {
  public GzipQueueFile(Context context, File directory, String workingFileName,
      String rollOverFileNamePattern) throws IOException {
    super(context, directory, workingFileName, rollOverFileNamePattern);
  }
  
  @Override
  public final OutputStream newOutputStream(File file) throws IOException {
    return new GZIPOutputStream(new FileOutputStream(file));
  }
}
