/*
 * Keeps a word store in snappyDb under NP_DB, keyed by lowercased strings, and refreshes it from
 * the Parse class NpFalseDb. Construction queries the server when the last check is old enough or
 * devmode is set. The rows go to setParseDictionary, which starts one DictionarySyncTask at a time
 * and gives it the preference keys that track check and update times. Lookups scan keys by prefix
 * through findKeys: findMatchingValues returns raw keys, findCustomResults returns frequently used
 * values, and isFalseWords tests whether a key is present. getValue, find, updateValue, getKey,
 * findMatchingKey and getSnappyDb return null or false without touching the store.
 */
package np.com.nepalipatro.keyboard.dictionary;

import android.content.Context;
import android.os.AsyncTask;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.util.Comparators;
import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.CryptHelper;
import np.com.nepalipatro.keyboard.util.DictionarySyncTask;
import np.com.nepalipatro.keyboard.util.PreferenceHelper;

public class DictionaryNp extends Dictionary {

    private final CryptHelper mCrypt = new CryptHelper(Constants.iv, Constants.sk);
    /**
     * Latest sync task; setParseDictionary starts no new one while this task's status is RUNNING.
     */
    private DictionarySyncTask parseDataAsync;
    private final Context mContext;

    /**
     * mContext is set before fetchFalseWordsData runs, because that method reads and writes
     * preferences through it.
     */
    public DictionaryNp(Context context) {
        super.init(context, DictionaryTypes.NP_DB);
        mContext = context;
        fetchFalseWordsData();
    }

    private void fetchFalseWordsData() {
        try {
            // toDays truncates, so a check 47 hours ago gives 1 and is skipped, while one 48 hours
            // ago gives 2 and runs. A stored 0 always runs the query, and devmode runs it on every
            // construction.
            Long last_checked = PreferenceHelper.getLong(mContext, "last_n_check_time");
            long ms = System.currentTimeMillis() - last_checked;
            long daysDiff = TimeUnit.MILLISECONDS.toDays(ms);

            if (daysDiff > 1 || last_checked == 0 || PreferenceHelper.getBoolean(mContext, "devmode", false)) {

                ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("NpFalseDb");
                // Without a stored update time the query asks for all rows. Sorting by ascending
                // updatedAt under the 1000-row limit means a larger backlog returns only its
                // oldest 1000 changes.
                if (PreferenceHelper.getLong(mContext, "last_upadate_np_check") != 0) {
                    Date date = new Date(PreferenceHelper.getLong(mContext, "last_upadate_np_check"));
                    parseQuery.whereGreaterThan("updatedAt", date);
                }
                parseQuery.setLimit(1000);
                parseQuery.addAscendingOrder("updatedAt");
                parseQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> list, ParseException e) {

                        // setParseDictionary runs before the new check time is written, so its
                        // task receives the previous one. e is not checked, and setParseDictionary
                        // starts nothing for a null or empty list, yet the check time is still
                        // stored, so the next query waits out the interval again.
                        setParseDictionary(list);
                        PreferenceHelper.putLong(mContext, "last_n_check_time", System.currentTimeMillis());
                    }
                });
            }

        } catch (Exception ex) {
            if (DebugConfig.enabled)
                ex.printStackTrace();
        }
    }

    /**
     * Writes TestData0 to TestData309 only while fewer than 300 keys carry the prefix. Their usage
     * count of 5 is one below the 6 that findCustomResults needs, so none of them reaches its
     * results.
     */
    private void setupDummyData() {
        try {
            int count = snappyDb.countKeys("\u25ca");
            if (count < 300) {
                for (int i = 0; i < 310; i++) {
                    snappyDb.put("TestData" + i, new DictionaryValue(5, "TestData"));
                }
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DictionaryValue getValue(String key) {
        return null;
    }

    @Override
    public List<DictionaryValue> find(String keyword) {
        return null;
    }

    /**
     * Lowercases the key, as getCustomValue and isFalseWords do when reading; true means the put
     * did not throw.
     */
    @Override
    public boolean insertValue(String key, DictionaryValue value) {
        try {
            snappyDb.put(key.toLowerCase(), value);
            return true;
        } catch (SnappydbException e) {

            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deleteValue(String key) {
        try {
            snappyDb.del(key.toLowerCase());
            return true;
        } catch (SnappydbException e) {

            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateValue(String key, String oldValue) {
        return false;
    }

    @Override
    public String getKey(String key) {
        return null;
    }

    /**
     * Keys beginning with the fixed prefix; a store error gives null, not an empty array.
     */
    @Override
    public String[] getCustomUserTypedData() {
        try {

            return snappyDb.findKeys("\u25ca");
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DictionaryValue getCustomValue(String key) {
        DictionaryValue dictionaryValue = null;
        try {
            DictionaryValue storedValue = snappyDb.get(key.toLowerCase(), DictionaryValue.class);
            if (storedValue != null) {

                String value = storedValue.getValue();
                dictionaryValue = new DictionaryValue(storedValue.getUsageCount(), value);
            }
            return dictionaryValue;
        } catch (Exception e) {
            if (DebugConfig.enabled)
                e.printStackTrace();
        }
        return null;
    }

    /**
     * Each match becomes a KeyValueModel with the raw key on both sides, and the keyword is not
     * lowercased. The size test follows the add, so a limit of 0 still returns one key when any
     * key matches.
     */
    @Override
    public List<KeyValueModel> findMatchingValues(String keyword, int limit) {

        List<KeyValueModel> mResultList = new ArrayList<>();
        try {
            String[] keys = snappyDb.findKeys(keyword);

            System.out.println("Keys size " + keys.length + " for keyword " + keyword);

            for (String key : keys) {

                mResultList.add(new KeyValueModel(key, key));
                if (mResultList.size() >= limit)
                    return mResultList;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResultList;
    }

    @Override
    public List<String> findMatchingKey(String keyword, int limit) {
        return null;
    }

    /**
     * Presence alone decides, under the lowercased key; a read that throws gives false.
     */
    @Override
    public boolean isFalseWords(String key) {
        DictionaryValue dictionaryValue;
        try {
            dictionaryValue = snappyDb.get(key.toLowerCase(), DictionaryValue.class);
            return dictionaryValue != null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public DB getSnappyDb() {
        return null;
    }

    /**
     * False comes back on every path, whether or not a sync starts. The task gets the last check
     * time, the fixed prefix and the name of the update-time preference key.
     */
    @Override
    public boolean setParseDictionary(List<ParseObject> list) {

        try {

            if (list != null && list.size() > 0) {
                if (parseDataAsync != null && parseDataAsync.getStatus() == AsyncTask.Status.RUNNING)
                    return false;

                Long lastCheckTime = PreferenceHelper.getLong(mContext, "last_n_check_time");
                parseDataAsync = new DictionarySyncTask(mContext, list, this, DictionaryTypes.NP_DB, lastCheckTime, "\u214e__", "last_upadate_np_check");

                parseDataAsync.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Only entries used at least 6 times qualify. The scan stops after four, in key order, and
     * only then are they sorted, so these are the first qualifying keys, not the most used ones.
     * At most four come back, and no more than the limit. Results are copied only after the scan,
     * so any exception returns an empty list.
     */
    @Override
    public List<KeyValueModel> findCustomResults(String keyword, int limit) {
        List<KeyValueModel> mResultList = new ArrayList<>();
        List<DictionaryValue> finalResults = new ArrayList<>();
        try {
            String[] keys = snappyDb.findKeys(keyword.toLowerCase());

            System.out.println("Keys size " + keys.length + " for keyword " + keyword);

            for (String key : keys) {

                DictionaryValue dictionaryValue = snappyDb.getObject(key, DictionaryValue.class);
                // A null value becomes empty and is dropped after sorting, yet it still takes one
                // of the four places.
                String value = dictionaryValue.getValue() != null ? dictionaryValue.getValue() : "";

                    int usageCount = dictionaryValue.getUsageCount();
                    if (usageCount >= 6) {
                        //we want to use only 4 word on buffer
                        if (finalResults.size() > 3)
                            break;

                        finalResults.add(new DictionaryValue(usageCount, value));
                    }

            }
            if (finalResults.size() > 0) {
                Collections.sort(finalResults, new Comparators.UsageCountComparator());
                for (int i = 0; i < finalResults.size(); i++) {
                    DictionaryValue result = finalResults.get(i);
                    String value = result.getValue() != null ? result.getValue() : "";

                    if (!value.isEmpty())
                        mResultList.add(new KeyValueModel(value, value));
                }
                // With four results and limit 2, the first two after sorting come back as a
                // subList view; with limit 10 all four do. A negative limit makes subList throw,
                // and the catch then returns the whole list.
                if (mResultList.size() >= limit)
                    return mResultList.subList(0, limit);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResultList;
    }
}
