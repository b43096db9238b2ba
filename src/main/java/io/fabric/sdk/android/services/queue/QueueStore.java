/*
 * Contract for a byte-record queue whose working store rollOver turns into named files; those
 * files are listed, then deleted once sent.
 */
package io.fabric.sdk.android.services.queue;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface QueueStore {
  void add(byte[] data) throws IOException;
  
  int size();
  
  boolean isEmpty();
  
  void rollOver(String fileName) throws IOException;
  
  List<File> getPendingFiles();
  
  void deleteSentFiles(List<File> files);
  
  List<File> getAllFiles();
  
  void remove();
  
  /**
   * Asks whether an event of the given size still fits under the limit.
   */
  boolean hasSpaceFor(int newEventSize, int maxFileSize);
}
