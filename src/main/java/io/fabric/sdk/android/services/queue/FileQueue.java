/*
 * Buffers records in a working QueueFile and moves finished batches into a rollover directory
 * under the base directory. add appends to the working store, and size and hasSpaceFor measure it.
 * rollOver closes the store, copies its bytes into a named file through newOutputStream, deletes
 * the working file and opens a fresh store on the same path. getPendingFiles and getAllFiles list
 * the rollover directory, and deleteSentFiles removes files handed back after sending.
 */
package io.fabric.sdk.android.services.queue;

import android.content.Context;

import io.fabric.sdk.android.services.common.QueueFile;
import io.fabric.sdk.android.services.common.SdkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileQueue implements QueueStore {
  private final Context context;
  
  private final File directory;
  
  private final String directoryName;
  
  private final File queueFile;
  
  private QueueFile queueStore;
  
  private File rollOverDirectory;
  
  public FileQueue(Context context, File directory, String workingFileName, String directoryName) throws IOException {
    this.context = context;
    this.directory = directory;
    this.directoryName = directoryName;
    this.queueFile = new File(this.directory, workingFileName);
    this.queueStore = new QueueFile(this.queueFile);
    // Created here so rollOver always has a destination directory to copy into.
    this.rollOverDirectory = new File(this.directory, this.directoryName);
    if (!this.rollOverDirectory.exists())
      this.rollOverDirectory.mkdirs(); 
  }
  
  @Override
  public final void add(byte[] data) throws IOException {
    this.queueStore.add(data, data.length);
  }
  
  @Override
  public final int size() {
    // Counts bytes used in the working file, not records.
    return this.queueStore.usedBytes();
  }
  
  // Copies the working file into the rollover directory and starts a fresh working file.
  @Override
  public final void rollOver(String fileName) throws IOException {
    // Closed first because the working file is deleted and replaced below.
    this.queueStore.close();
    File file = this.queueFile;
    File file2 = new File(this.rollOverDirectory, fileName);
    FileInputStream fileInputStream = null;
    OutputStream outputStream = null;
    try {
      fileInputStream = new FileInputStream(file);
      outputStream = newOutputStream(file2);
      SdkUtils.copyStream(fileInputStream, outputStream, new byte[1024]);
    } finally {
      SdkUtils.closeQuietly(fileInputStream);
      SdkUtils.closeQuietly(outputStream);
      // Because it sits in finally, the delete runs whether or not the copy succeeds.
      file.delete();
    } 
    this.queueStore = new QueueFile(this.queueFile);
  }
  
  /**
   * Overridable hook for writing rolled-over bytes; GzipQueueFile wraps it in gzip.
   */
  public OutputStream newOutputStream(File file) throws IOException {
    return new FileOutputStream(file);
  }
  
  // Returns at most one file from the rollover directory.
  @Override
  public final List<File> getPendingFiles() {
    List<File> list = new ArrayList();
    for (File file : this.rollOverDirectory.listFiles()) {
      list.add(file);
      if (list.size() > 0)
        break; 
    } 
    return list;
  }
  
  @Override
  public final void deleteSentFiles(List<File> files) {
    for (File file : files) {
      Context context = this.context;
      String.format("deleting sent analytics file %s", new Object[] { file.getName() });
      SdkUtils.isLoggingEnabled(context);
      file.delete();
    } 
  }
  
  @Override
  public final List<File> getAllFiles() {
    // Lists every rolled-over file, not just the first one as getPendingFiles does.
    return Arrays.asList(this.rollOverDirectory.listFiles());
  }
  
  @Override
  public final void remove() {
    try {
      this.queueStore.close();
    } catch (IOException e) {}
    // A close failure is ignored so the delete still runs; queueStore is left closed afterwards.
    this.queueFile.delete();
  }
  
  @Override
  public final boolean isEmpty() {
    return this.queueStore.isEmpty();
  }
  
  @Override
  public final boolean hasSpaceFor(int newEventSize, int maxFileSize) {
    // The used bytes plus 4 plus the event must fit: 90 used with a 6-byte event and a limit of
    // 100 gives 100, so true; a 7-byte event gives false.
    return (this.queueStore.usedBytes() + 4 + newEventSize <= maxFileSize);
  }
}
