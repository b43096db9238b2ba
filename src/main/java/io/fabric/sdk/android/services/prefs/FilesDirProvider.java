/*
 * Abstraction that returns a directory File to callers needing storage.
 */
package io.fabric.sdk.android.services.prefs;

import java.io.File;

public interface FilesDirProvider {
  File getFilesDir();
}
