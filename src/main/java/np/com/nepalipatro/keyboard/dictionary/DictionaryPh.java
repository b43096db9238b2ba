/*
 * Holds DictionaryValue entries in snappyDb under PH_DB and keeps a usage count per key:
 * updateValue reads the current entry through getValue, adds one to its count and writes the new
 * value back. Construction runs fetchFalseWordsData, which queries the Parse class EnFalseDb when
 * the last check is old enough and passes the rows to setupFalseWordsDictionary. fetchParseData
 * queries the same class under separate preference keys and routes the rows to setParseDictionary.
 * Each path runs one DictionarySyncTask at a time, tracked in its own field. Lookups scan keys by
 * prefix through findKeys; some lowercase the key or keyword, while getValue, find,
 * findMatchingValues and findMatchingKey use it as given.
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
import np.com.nepalipatro.keyboard.models.PhoneticSuggestionModel;
import np.com.nepalipatro.keyboard.util.Comparators;
import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.CryptHelper;
import np.com.nepalipatro.keyboard.util.DictionarySyncTask;
import np.com.nepalipatro.keyboard.util.PreferenceHelper;

/**
 * Phonetic dictionary backed by snappyDb. updateValue stores values encrypted with mCrypt, as hex.
 * getValue, find and findMatchingValues decrypt them, findCustomResults decrypts those that
 * decrypt, and getCustomValue returns stored values unchanged.
 */
public class DictionaryPh extends Dictionary {

    private final CryptHelper mCrypt = new CryptHelper(Constants.iv, Constants.sk);
    /**
     * Separate fields let a false-words sync and a setParseDictionary sync run side by side; each
     * field only blocks a second task of its own kind while that task is RUNNING.
     */
    private DictionarySyncTask parseDataAsync, injectFalseWordsToDbAsync;
    private Context mContext;

    public static byte[] sk = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    public static byte[] iv = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * mContext must be set before fetchFalseWordsData runs, because that method reads preferences
     * through it.
     */
    public DictionaryPh(Context context) {
        super.init(context, DictionaryTypes.PH_DB);
        mContext = context;
        fetchFalseWordsData();
    }

    private void fetchFalseWordsData() {
        try {
            Long last_checked = PreferenceHelper.getLong(mContext, "last_ph_check_time");
            long ms = System.currentTimeMillis() - last_checked;
            long daysDiff = TimeUnit.MILLISECONDS.toDays(ms);

            // toDays truncates, so a check 47 hours ago is skipped and one 48 hours ago runs; a
            // stored 0 or devmode always runs the query.
            if (daysDiff > 1 || last_checked == 0 || PreferenceHelper.getBoolean(mContext, "devmode", false)) {

                ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("EnFalseDb");
                // The filter is added once last_ph_check_time is nonzero, but its date comes from
                // last_udpate_ph_check, the key name passed to the task in
                // setupFalseWordsDictionary; while that key reads 0, the filter starts at the
                // epoch.
                if (PreferenceHelper.getLong(mContext, "last_ph_check_time") != 0) {
                    Date date = new Date(PreferenceHelper.getLong(mContext, "last_udpate_ph_check"));
                    parseQuery.whereGreaterThan("updatedAt", date);
                }
                parseQuery.setLimit(1000);
                parseQuery.addAscendingOrder("updatedAt");
                parseQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> list, ParseException e) {

                        // setupFalseWordsDictionary reads last_ph_check_time before this callback
                        // overwrites it, so its task gets the previous check time. The new time is
                        // stored even when the query failed or found nothing.
                        setupFalseWordsDictionary(list);
                        PreferenceHelper.putLong(mContext, "last_ph_check_time", System.currentTimeMillis());
                    }
                });
            }

        } catch (Exception ex) {
            if (DebugConfig.enabled)
                ex.printStackTrace();
        }
    }

    /**
     * Writes 301 entries with usage count 5, only while fewer than 300 keys carry the prefix; 5 is
     * below the 6 that findCustomResults needs.
     */
    public void setupDummyData() {
        try {
            int count = snappyDb.countKeys("\u25ca");
            if (count < 300) {
                for (int i = 0; i < 301; i++) {
                    snappyDb.put("TestData" + i, new DictionaryValue(5, "TestData"));
                }
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the key exactly as given, while insertValue and deleteValue lowercase it, so a lookup
     * of "Word" misses what insertValue stored for "word". The NP_DB_VERSION entry, a missing
     * entry and any exception during the read or decryption all give null.
     */
    @Override
    public DictionaryValue getValue(String key) {
        try {
            DictionaryValue storedValue = snappyDb.get(key, DictionaryValue.class);
            if (!"NP_DB_VERSION".equals(key) && storedValue != null) {
                String value = new String(mCrypt.decrypt(storedValue.getValue()));
                return new DictionaryValue(storedValue.getUsageCount(), value);
            } else
                return null;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike fetchFalseWordsData, devmode does not force this query. The gate uses
     * last_en_check_time and the date filter uses last_update_en_check, while setParseDictionary
     * hands its task last_update_check.
     */
    private void fetchParseData() {
        try {
            Long last_checked = PreferenceHelper.getLong(mContext, "last_en_check_time");
            long ms = System.currentTimeMillis() - last_checked;
            long daysDiff = TimeUnit.MILLISECONDS.toDays(ms);

            if (daysDiff > 1 || last_checked == 0) {

                ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("EnFalseDb");
                if (PreferenceHelper.getLong(mContext, "last_en_check_time") != 0) {
                    Date date = new Date(PreferenceHelper.getLong(mContext, "last_update_en_check"));
                    parseQuery.whereGreaterThan("updatedAt", date);
                }
                parseQuery.setLimit(1000);
                parseQuery.addAscendingOrder("updatedAt");
                parseQuery.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> list, ParseException e) {

                        setParseDictionary(list);

                        PreferenceHelper.putLong(mContext, "last_en_check_time", System.currentTimeMillis());
                    }
                });
            }

        } catch (Exception ex) {
            if (DebugConfig.enabled)
                ex.printStackTrace();
        }
    }

    /**
     * The key is lowercased before the put; the result of getValue is not used, and false comes
     * back on every path.
     */
    @Override
    public boolean insertValue(String key, DictionaryValue newValue) {
        try {
            getValue(key);
            snappyDb.put(key.toLowerCase(), newValue);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Example: an entry with count 3 is rewritten with count 4 and the new text, encrypted and
     * hex-encoded. Because getValue gives null for NP_DB_VERSION, for a missing key and for a
     * value that does not decrypt, each of those restarts at count 1. True means encryption and
     * putValue did not throw.
     */
    @Override
    public boolean updateValue(String key, String newValue) {
        DictionaryValue dictionaryValue = getValue(key);
        try {

            if (dictionaryValue == null)
                dictionaryValue = new DictionaryValue(1, CryptHelper.bytesToHex(mCrypt.encrypt(newValue)));
            else
                dictionaryValue = new DictionaryValue(dictionaryValue.getUsageCount() + 1, CryptHelper.bytesToHex(mCrypt.encrypt(newValue)));

            putValue(key, dictionaryValue);
            return true;
        } catch (Exception e) {
            if (DebugConfig.enabled)
                e.printStackTrace();
        }
        return false;
    }

    /**
     * The keyword is used unchanged. getValue runs twice for each kept key, so its value is
     * decrypted twice, and keys whose value gives null are skipped.
     */
    @Override
    public List<DictionaryValue> find(String keyword) {

        List<DictionaryValue> mResultList = new ArrayList<>();
        try {
            String[] keys = snappyDb.findKeys(keyword);

            for (String key : keys) {

                if (getValue(key) != null)
                    mResultList.add(getValue(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResultList;
    }

    /**
     * Same prefix scan as getUserTypedData; a store error gives null.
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

    /**
     * The NP_DB_VERSION test compares the key as passed, while the lookup uses its lowercase form.
     * Any exception gives null.
     */
    @Override
    public DictionaryValue getCustomValue(String key) {
        DictionaryValue dictionaryValue = null;
        try {
            DictionaryValue storedValue = snappyDb.get(key.toLowerCase(), DictionaryValue.class);
            if (!"NP_DB_VERSION".equals(key) && storedValue != null) {

                String value = storedValue.getValue();
                dictionaryValue = new DictionaryValue(storedValue.getUsageCount(), value);
            }
            return dictionaryValue;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pairs are added as the loop goes, so a decryption that throws ends the scan and returns what
     * was gathered before it: keys a, b, c where b throws give only a. A limit of 0 still returns
     * one pair when any key matches.
     */
    @Override
    public List<KeyValueModel> findMatchingValues(String keyword, int limit) {

        List<KeyValueModel> mResultList = new ArrayList<>();
        try {
            String[] keys = snappyDb.findKeys(keyword);

            System.out.println("Keys size " + keys.length + " for keyword " + keyword);

            for (String key : keys) {
                DictionaryValue dictionaryValue = snappyDb.getObject(key, DictionaryValue.class);
                String storedValue = dictionaryValue.getValue() != null ? dictionaryValue.getValue() : "";

                String value = new String(mCrypt.decrypt(storedValue));
                mResultList.add(new KeyValueModel(key, value));

                if (mResultList.size() >= limit)
                    return mResultList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResultList;

    }

    /**
     * Only entries used at least 6 times qualify, and the scan stops after the first four in key
     * order before sorting. At most four come back, and no more than the limit. Any exception
     * returns an empty list, since results are copied only after the scan.
     */
    @Override
    public List<KeyValueModel> findCustomResults(String keyword, int limit) {

        List<KeyValueModel> mResultList = new ArrayList<>();
        List<PhoneticSuggestionModel> finalResults = new ArrayList<>();
        try {
            // Lowercases the keyword, unlike findMatchingValues and findMatchingKey.
            String[] keys = snappyDb.findKeys(keyword.toLowerCase());

            System.out.println("Keys size " + keys.length + " for keyword " + keyword);

            for (String key : keys) {

                DictionaryValue dictionaryValue = snappyDb.getObject(key, DictionaryValue.class);
                String value = dictionaryValue.getValue() != null ? dictionaryValue.getValue() : "";

                int usageCount = dictionaryValue.getUsageCount();
                if (usageCount >= 6) {
                    //we want to use only 4 word on buffer
                    if (finalResults.size() > 3)
                        break;
                    // A value stored by updateValue is encrypted; getValue gives null for a plain one.
                    DictionaryValue decrypted = getValue(key);
                    if (decrypted != null) value = decrypted.getValue();

                    // The key travels with its value so that each KeyValueModel pairs them, where
                    // DictionaryNp keeps only the value.
                    finalResults.add(new PhoneticSuggestionModel(key, value, usageCount));
                }

            }
            if (finalResults.size() > 0) {
                Collections.sort(finalResults, new Comparators.PhoneticCountComparator());
                for (int i = 0; i < finalResults.size(); i++) {
                    PhoneticSuggestionModel result = finalResults.get(i);
                    String phoneticKey = result.getKey() != null ? result.getKey() : "";
                    String value = result.getValue() != null ? result.getValue() : "";

                    // An entry whose key or value is empty is dropped here, even though it used
                    // one of the four places.
                    if (!value.isEmpty() && !phoneticKey.isEmpty())
                        mResultList.add(new KeyValueModel(phoneticKey, value));
                }
                // With four results and limit 3, the first three after sorting come back as a
                // subList view. A negative limit makes subList throw, and the catch then returns
                // the whole list.
                if (mResultList.size() >= limit)
                    return mResultList.subList(0, limit);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResultList;
    }

    /**
     * Returns the first limit keys in findKeys order, with the keyword unchanged. The size test
     * follows the add, so a limit of 0 still yields one key when any key matches.
     */
    @Override
    public List<String> findMatchingKey(String keyword, int limit) {

        List<String> mResultList = new ArrayList<>();
        try {
            String[] keys = snappyDb.findKeys(keyword);

            for (String key : keys) {

                mResultList.add(key);
                if (mResultList.size() >= limit)
                    return mResultList;
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        return mResultList;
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

    public String[] getUserTypedData() {
        try {

            return snappyDb.findKeys("\u25ca");
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Presence alone decides under the lowercased key; value and count are never read, and a read
     * that throws gives false.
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

    /**
     * Returns the live handle, where DictionaryNp returns null, so callers share this class's
     * database.
     */
    @Override
    public DB getSnappyDb() {
        return snappyDb;
    }

    @Override
    public String getKey(String key) {
        return null;
    }

    /**
     * The task is assigned before the open check, so when the database is null or closed it never
     * runs but still replaces parseDataAsync, and the next call is not blocked. In that case
     * last_p_check_time is reset to 0. The task gets a null prefix, unlike the false-words sync,
     * and false comes back on every path.
     */
    @Override
    public boolean setParseDictionary(List<ParseObject> list) {

        try {

            if (list != null && list.size() > 0) {
                if (parseDataAsync != null && parseDataAsync.getStatus() == AsyncTask.Status.RUNNING)
                    return false;

                Long lastCheckTime = PreferenceHelper.getLong(mContext, "last_update_check");
                parseDataAsync = new DictionarySyncTask(mContext, list, this, DictionaryTypes.PH_DB, lastCheckTime, null, "last_update_check");
                try {
                    if (snappyDb != null && snappyDb.isOpen()) {
                        parseDataAsync.execute();
                    } else {
                        PreferenceHelper.putLong(mContext, "last_p_check_time", 0L);
                    }

                } catch (Exception ex) {
                    if (DebugConfig.enabled)
                        ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Works like setParseDictionary, but without the open-database check, and passes the fixed
     * prefix and last_udpate_ph_check. A list that arrives while the previous task is RUNNING is
     * dropped.
     */
    private void setupFalseWordsDictionary(List<ParseObject> list) {

        try {

            if (list != null && list.size() > 0) {
                if (injectFalseWordsToDbAsync != null && injectFalseWordsToDbAsync.getStatus() == AsyncTask.Status.RUNNING)
                    return;
                Long lastCheckTime = PreferenceHelper.getLong(mContext, "last_ph_check_time");
                injectFalseWordsToDbAsync = new DictionarySyncTask(mContext, list, this, DictionaryTypes.PH_DB, lastCheckTime, "\u214e__", "last_udpate_ph_check");

                injectFalseWordsToDbAsync.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
