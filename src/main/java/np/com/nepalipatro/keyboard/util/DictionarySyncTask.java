package np.com.nepalipatro.keyboard.util;

import android.content.Context;
import android.os.AsyncTask;

import com.parse.ParseObject;

import java.util.Date;
import java.util.List;

import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.dictionary.DictionaryValue;

/**
 * Writes the rows fetched from Parse into a dictionary store: each row's "en" word, lowercased,
 * under keyPrefix (none when null). Then the newest updatedAt among the rows written before any
 * failed write is stored under markerPrefKey, the cutoff of the caller's next query.
 */
public final class DictionarySyncTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final List<ParseObject> rows;
    private final Dictionary target;
    private final String keyPrefix;
    private final String markerPrefKey;

    public DictionarySyncTask(Context context, List<ParseObject> rows, Dictionary target,
                              Dictionary.DictionaryTypes type, Long lastCheckTime,
                              String keyPrefix, String markerPrefKey) {
        this.context = context;
        this.rows = rows;
        this.target = target;
        this.keyPrefix = keyPrefix == null ? "" : keyPrefix;
        this.markerPrefKey = markerPrefKey;
    }

    @Override
    protected Void doInBackground(Void... params) {
        long newest = PreferenceHelper.getLong(context, markerPrefKey);
        for (ParseObject row : rows) {
            String word = row.getString("en");
            // Rows come oldest first: a failed write stops the marker before that row.
            if (word != null && word.length() > 0
                    && !target.putValue(keyPrefix + word.toLowerCase(), new DictionaryValue(0, word)))
                break;
            Date updatedAt = row.getUpdatedAt();
            if (updatedAt != null && updatedAt.getTime() > newest)
                newest = updatedAt.getTime();
        }
        PreferenceHelper.putLong(context, markerPrefKey, newest);
        return null;
    }
}
