/*
 * Background task that deletes the user-typed words of each selected keyboard, one keyboard after
 * another. deleteNext runs on the worker thread, opens the matching dictionary, announces the
 * start with modeOne, deletes every stored word, closes the dictionary and announces modeTwo, then
 * recurses for the next position. When all positions are done it publishes modeThree, and any
 * exception publishes modeFour with position -1. onProgressUpdate forwards each step on the UI
 * thread to the ProgressListener.
 */
package np.com.nepalipatro.keyboard.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.dictionary.DictionaryEn;
import np.com.nepalipatro.keyboard.dictionary.DictionaryNp;
import np.com.nepalipatro.keyboard.dictionary.DictionaryPh;

public final class DeleteTask extends AsyncTask {
    /**
     * Index into selectedPositions of the next keyboard to clear; it advances only after a
     * keyboard is fully cleared.
     */
    private int counter;
    private int currentType = 0;
    private Context context;
    private Dictionary dictionary;
    private List<Integer> selectedPositions;
    private ProgressListener listener;
    private String[] userTypedData;

    public interface ProgressListener {
        void onDeleteProgress(int step, int position);
    }

    /**
     * Inner (non-static) class, so each update is tied to this task; status is a ModeFlags value
     * and keyboardType a list position, or -1 for the final modeThree or modeFour.
     */
    public final class ProgressUpdate {
        int keyboardType;
        int status;

        public ProgressUpdate(int status, int keyboardType) {
            this.status = status;
            this.keyboardType = keyboardType;
        }
    }

    protected final Object doInBackground(Object[] params) {
        return runInBackground();
    }

    protected final void onPostExecute(Object s) {
        super.onPostExecute(s);
    }

    public DeleteTask(Context context, List<Integer> selectedPositions, ProgressListener listener) {
        this.context = context;
        this.selectedPositions = selectedPositions;
        this.listener = listener;
        this.counter = 0;
    }

    protected final void onProgressUpdate(Object[] params) {
        ProgressUpdate[] updates = (ProgressUpdate[]) params;
        super.onProgressUpdate(updates);
        // Each publishProgress call passes exactly one update, so only the first element is read.
        ProgressUpdate update = updates[0];
        if (this.listener != null) {
            this.listener.onDeleteProgress(update.status, update.keyboardType);
        }
    }

    private String runInBackground() {
        deleteNext();
        return null;
    }

    // Clears the user-typed words of each selected keyboard in turn, reporting progress per keyboard.
    private void deleteNext() {
        try {
            // Recursion depth equals the number of selected keyboards, so with [0, 2] there are
            // three calls and the last publishes modeThree.
            if (this.counter < this.selectedPositions.size()) {
                this.currentType = this.selectedPositions.get(this.counter);
                int dictionaryKind = -1;
                // Maps the keyboard name to a dictionary kind. A name matching none leaves
                // dictionaryKind at -1, and no dictionary is opened for it.
                switch (ClearDataDialog.keyboardNames[this.currentType].hashCode()) {
                    case -1499824217:
                        if (ClearDataDialog.keyboardNames[this.currentType].equals("Phonetic Keyboard")) {
                            dictionaryKind = 0;
                            break;
                        }
                        break;
                    case -621207593:
                        if (ClearDataDialog.keyboardNames[this.currentType].equals("English Keyboard")) {
                            dictionaryKind = 1;
                            break;
                        }
                        break;
                    case 1845949506:
                        if (ClearDataDialog.keyboardNames[this.currentType].equals("Nepali Keyboard")) {
                            dictionaryKind = 2;
                            break;
                        }
                        break;
                }
                switch (dictionaryKind) {
                    case 0:
                        this.dictionary = new DictionaryPh(this.context);
                        this.userTypedData = this.dictionary.getCustomUserTypedData();
                        break;
                    case 1:
                        this.dictionary = new DictionaryEn(this.context);
                        this.userTypedData = this.dictionary.getCustomUserTypedData();
                        break;
                    case 2:
                        this.dictionary = new DictionaryNp(this.context);
                        this.userTypedData = this.dictionary.getCustomUserTypedData();
                        break;
                }
                // The spinner is shown before the words are deleted, so the row stays in the
                // loading state while deleteValue runs.
                publishProgress(new ProgressUpdate[]{new ProgressUpdate(Constants.ModeFlags.modeOne, this.currentType)});
                for (int i = 0; i < this.userTypedData.length; i++) {
                    this.dictionary.deleteValue(this.userTypedData[i]);
                }
                // The dictionary is closed before moving on, so only one dictionary is open at a
                // time.
                this.dictionary.close();
                this.counter++;
                publishProgress(new ProgressUpdate[]{new ProgressUpdate(Constants.ModeFlags.modeTwo, this.currentType)});
                deleteNext();
                return;
            }
            publishProgress(new ProgressUpdate[]{new ProgressUpdate(Constants.ModeFlags.modeThree, -1)});
        } catch (Exception e) {
            publishProgress(new ProgressUpdate[]{new ProgressUpdate(Constants.ModeFlags.modeFour, -1)});
            e.printStackTrace();
        }
    }
}
