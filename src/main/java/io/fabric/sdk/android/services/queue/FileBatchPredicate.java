/*
 * Yes-or-no test applied to a whole list of files at once.
 */
package io.fabric.sdk.android.services.queue;

import java.io.File;
import java.util.List;

public interface FileBatchPredicate {
  boolean accept(List<File> files);
}
