/*
 * Extracts every entry of a zip stream into a target directory on a background thread, then
 * reports through UnzipListener. doInBackground runs extractZip, which records any error in the
 * failed field. onPostExecute runs after the background step and reads that field to choose
 * onSuccess or onFailure. Closing the zip wrapper also closes the stream passed to the
 * constructor.
 */
package np.com.nepalipatro.keyboard.util;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import np.com.nepalipatro.keyboard.dictionary.Dictionary;

/**
 * Unzip task to extract data zip files.
 */
public final class UnzipTask extends AsyncTask {

    private final UnzipListener listener;
    private final InputStream zipStream;
    private final Dictionary.DictionaryTypes dictionaryType;
    private final File targetDir;
    /**
     * Set on the background thread and read later in onPostExecute.
     */
    private boolean failed;

    public UnzipTask(InputStream zipStream, File extractTo, Dictionary.DictionaryTypes dictionaryType, UnzipListener listener) {
        this.zipStream = zipStream;
        this.targetDir = extractTo;
        this.listener = listener;
        this.dictionaryType = dictionaryType;
    }

    /**
     * Contains callbacks for when the unzipTask is done.
     */
    public interface UnzipListener {
        void onSuccess();
        void onFailure();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return extractZip();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // An extraction that stopped on an error, or whose stream failed to close, reports failure.
        if (failed) listener.onFailure(); else listener.onSuccess();
    }

    private Void extractZip() {
        ZipInputStream bufZipStream = new ZipInputStream(new BufferedInputStream(zipStream));

        try {
            ZipEntry entry;
            final int BUFFER = 8192;

            byte[] buffer = new byte[BUFFER];

            // Canonical paths resolve ".." and symbolic links, so the check below compares real
            // locations.
            String targetPath = targetDir.getCanonicalPath();

            while ((entry = bufZipStream.getNextEntry()) != null) {
                File file = new File(targetDir, entry.getName());
                String filePath = file.getCanonicalPath();
                // Stops extraction when an entry resolves outside the target. The separator suffix
                // stops a sibling such as "/data/dict2" from matching the prefix "/data/dict".
                if (!filePath.equals(targetPath)
                        && !filePath.startsWith(targetPath.endsWith(File.separator) ? targetPath : targetPath + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                // A directory entry creates itself, and a file entry creates its parent.
                File dir = entry.isDirectory() ? file : file.getParentFile();

                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                }

                if (entry.isDirectory()) {
                    continue;
                }

                // An existing file at this path is overwritten.
                FileOutputStream out = new FileOutputStream(file);

                try {
                    int len;
                    // read returns -1 at the end of the current entry, which moves the loop on to
                    // the next entry.
                    while ((len = bufZipStream.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } catch (FileNotFoundException e) {
            // Any error stops extraction and leaves the files already written in place.
            failed = true;
            e.printStackTrace();
        } catch (IOException e) {
            failed = true;
            e.printStackTrace();
        } finally {
            try {
                bufZipStream.close();
            } catch (IOException e) {
                // A close failure marks the task failed even after a complete extraction.
                failed = true;
                e.printStackTrace();
            }
        }
        return null;
    }

}
