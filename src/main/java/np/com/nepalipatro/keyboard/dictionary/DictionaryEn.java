/*
 * Wraps the English store (EN_DB) opened through the base class, and adds two outside sources: a
 * Parse sync of changed false-word and bibhakti rows, handed to DictionarySyncTask, and the
 * platform spell-checker session. Construction opens the store, creates the spell-checker session
 * when the thread has a Looper, and starts the false-word fetch, whose callback passes rows on to
 * setParseDictionary. Lookups go through SnappyDB key and prefix searches; some methods lowercase
 * the key and some do not, so reads and writes must use the same form. Spell-check results arrive
 * later in onGetSuggestions and go to the callback registered last.
 */
package np.com.nepalipatro.keyboard.dictionary;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.models.SuggestionsModel;
import np.com.nepalipatro.keyboard.services.NepaliKeyboard1;
import np.com.nepalipatro.keyboard.util.Comparators;
import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.DictionarySyncTask;
import np.com.nepalipatro.keyboard.util.PreferenceHelper;

public class DictionaryEn extends Dictionary implements SpellCheckerSession.SpellCheckerSessionListener {

    private final SpellCheckerSession mScs;
    private final TextServicesManager tsm;
    /**
     * Reused for every result: onGetSuggestions clears and refills this same list before handing
     * it to the callback, so a callback that keeps the reference sees it change on the next
     * result.
     */
    private final List<String> mSuggestions;
    private Context mContext;
    /**
     * Replaced by each getSpellingCheckerSugg call, so results go to whichever callback was stored
     * last.
     */
    private onSpellingCheckerCallback mOnSpellingCheckerCallback;
    /**
     * Held so setParseDictionary and setBibhaktis can refuse to start a second sync while the
     * previous task is still RUNNING.
     */
    private DictionarySyncTask parseDataAsync;
    private DictionarySyncTask bibhaktisAsync;

    public DictionaryEn(Context context)
    {
        // init closes any earlier store and has the helper open EN_DB; when the bundled files
        // still need unpacking, the store opens only after that finishes, so snappyDb may still be
        // null when the constructor returns.
        super.init(context, Dictionary.DictionaryTypes.EN_DB);
        mContext = context;
        tsm = (TextServicesManager) mContext.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
        // The session can be null, for example when the user has no spell checker enabled, or on
        // a thread without a Looper (DeleteTask's), where a session cannot be made.
        // getSpellingCheckerSugg handles that case.
        mScs = Looper.myLooper() != null ? tsm.newSpellCheckerSession(null, null, this, true) : null;
        mSuggestions = new ArrayList<>();
        // Runs on every construction, but the fetch itself is gated by the stored check time.
        fetchFalseWordsData();
    }

    private void fetchBibhaktis()
    {
        try
        {
            Long lastCheckTime = PreferenceHelper.getLong(mContext, "last_en_bibhakti_check_time");
            long currTime = System.currentTimeMillis();
            long timeDiff = currTime - lastCheckTime;
            long hours = TimeUnit.MILLISECONDS.toHours(timeDiff);
            // Fetches when more than 6 whole hours passed since the last check, or when no check
            // time is stored (0). Example: 7 hours 59 minutes converts to 7, so it fetches; 6
            // hours 59 minutes converts to 6, so it waits.
            if(hours > 6 || lastCheckTime == 0)
            {
                ParseQuery query = ParseQuery.getQuery("PhDb");
                // With a stored last-update time only rows updated after it are requested;
                // otherwise all rows are, in ascending updatedAt order and capped at 1000 per run.
                if(PreferenceHelper.getLong(mContext, "last_update_en_bibhakti_check") != 0)
                    query.whereGreaterThan("updatedAt", new Date(PreferenceHelper.getLong(mContext, "last_update_en_bibhakti_check")));
                query.setLimit(1000);
                // Only rows whose en column starts with b__ belong to the bibhakti set.
                query.whereStartsWith("en", "b__");
                query.addAscendingOrder("updatedAt");
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> words, ParseException e) {
                        // Runs even when the query failed: setBibhaktis ignores a null or empty
                        // list, but the check time is still stamped, so the next try waits another
                        // 6 hours.
                        setBibhaktis(words);
                        PreferenceHelper.putLong(mContext, "last_en_bibhakti_check_time", System.currentTimeMillis());
                    }
                });
            }
        }catch (Exception e)
        {
            if(DebugConfig.isSyncDebug)
                e.printStackTrace();
        }
    }

    /**
     * Fetches the false words changed since the last sync from Parse
     */
    private void fetchFalseWordsData()
    {
        try
        {
            Long lastCheckTime = PreferenceHelper.getLong(mContext, "last_en_check_time");
            long currTime = System.currentTimeMillis();
            long timeDiff = currTime - lastCheckTime;
            // The difference is in whole days, so the test below fetches once at least 2 full days
            // have passed: 47 hours gives 1 and waits, 48 hours gives 2 and fetches. devmode skips
            // the wait.
            long hours = TimeUnit.MILLISECONDS.toDays(timeDiff);
            if (hours > 1 || lastCheckTime == 0 || PreferenceHelper.getBoolean(mContext, "devmode", false)) {
                ParseQuery query = ParseQuery.getQuery("EnFalseDb");
                // Same incremental query shape as fetchBibhaktis, over EnFalseDb and keyed on
                // last_update_en_check.
                if(PreferenceHelper.getLong(mContext, "last_update_en_check") != 0)
                    query.whereGreaterThan("updatedAt", new Date(PreferenceHelper.getLong(mContext, "last_update_en_check")));
                query.setLimit(1000);
                query.addAscendingOrder("updatedAt");
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> words, ParseException e) {
                        // setParseDictionary reads last_en_check_time before the next line updates
                        // it, so the sync task gets the previous check time.
                        setParseDictionary(words);
                        PreferenceHelper.putLong(mContext, "last_en_check_time", System.currentTimeMillis());
                    }
                });
            }
        }catch(Exception e)
        {
            if(DebugConfig.isSyncDebug)
                e.printStackTrace();
        }
    }

    /**
     * insert 99999 test entries when fewer than 99990 exist
     */
    private void setupDummyData()
    {
        try
        {
            // Counts keys starting with the ◊ prefix, the same prefix getCustomUserTypedData
            // lists.
            int count = snappyDb.countKeys("◊");
            // Below 99990 all entries ◊TestData0 to ◊TestData99998 are written with usage count
            // 25; put replaces an existing key, so a rerun does not add duplicates.
            if(count < 99990)
            {
                int endingCount = 99999;
                for(int i = 0;i<endingCount ; i++)
                {
                String testData = "TestData";
                snappyDb.put("◊"+testData+i, new DictionaryValue(25, testData+i));
                }
            }
        }catch (SnappydbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the key as a String; returns null when it is missing or the read throws.
     */
    @Override
    public String getKey(String key) {
        String value = null;
        try {
            value = snappyDb.get(key);
        } catch (Exception e) {
            if(DebugConfig.isSyncDebug)
                e.printStackTrace();
            return null;
        }
        if (value != null)
            return value;

        return null;
    }

    /**
     * Looks the key up exactly as given, without lowercasing, so keys stored by insertValue only
     * match when passed in lowercase.
     */
    @Override
    public DictionaryValue getValue(String key) {
        DictionaryValue value = null;
        try {
            value = snappyDb.get(key, DictionaryValue.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (value != null)
            return value;
        return null;
    }

    /**
     * Stores under the lowercased key; put overwrites an existing entry.
     */
    @Override
    public boolean insertValue(String key, DictionaryValue value) {
        try
        {
            snappyDb.put(key.toLowerCase(), value);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Bumps the usage count of the exact key and clears its text: a stored count of 4 becomes
     * DictionaryValue(5, ""), and a missing key is created with count 1.
     */
    @Override
    public boolean updateValue(String key, String value)
    {
        DictionaryValue dictionaryValue = getValue(key);
        try
        {
            putValue(key, dictionaryValue == null ? new DictionaryValue(1, "") : new DictionaryValue(dictionaryValue.getUsageCount() + 1, ""));
        } catch (Exception e) {
            if(DebugConfig.isSyncDebug)
                e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Prefix search capped at 10 keys; each is read through getValue, so a key whose read fails
     * adds a null element. On an error the list keeps what was gathered so far.
     */
    @Override
    public List<DictionaryValue> find(String data)
    {
        List<DictionaryValue> finalKeys = new ArrayList<>();
        try {
            String keys[] = snappyDb.findKeys(data, 10);
            for (String key : keys) {
               finalKeys.add(getValue(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalKeys;
    }

    /**
     * Lists every key with the ◊ prefix; returns null on a store error.
     */
    @Override
    public String[] getCustomUserTypedData()
    {
        try {
            return snappyDb.findKeys("◊");
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a new DictionaryValue with the same count and text, so changes to it do not reach
     * the stored entry.
     */
    @Override
    public DictionaryValue getCustomValue(String content) {
        try {
            DictionaryValue dictionaryValue = snappyDb.get(content.toLowerCase(), DictionaryValue.class);
            if(dictionaryValue != null) {
                String value = dictionaryValue.getValue();
                return new DictionaryValue(dictionaryValue.getUsageCount(), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Returns matching keys, not stored values, as key/value pairs. A key containing ~~~~ loses
     * every ~, so ~~~~hello becomes hello, and with caps lock on Hello. At most limit pairs are
     * kept, then duplicates are removed through a HashSet, which drops the search order. With caps
     * lock on, an empty key makes substring throw and the call returns an empty list.
     */
    @Override
    public List<KeyValueModel> findMatchingValues(String data, int limit)
    {
        List<String> tempKey = new ArrayList<>();
        List<KeyValueModel> finalKeys = new ArrayList<>();
        try {
            String keys[] = snappyDb.findKeys(data);
            System.out.println("Keys size " + keys.length + " for keyword " + data);
            for (String key : keys) {
                if(key.contains("~~~~"))
                    key = key.replaceAll("~", "");
                if(NepaliKeyboard1.ismCapsLock())
                   key = key.substring(0, 1).toUpperCase() + key.substring(1).toLowerCase();
                if (finalKeys.size() < limit) {
                   finalKeys.add(new KeyValueModel(key, key));
                }
            }
            Set<KeyValueModel> hashSet = new HashSet<>(finalKeys);
            finalKeys.clear();
            finalKeys.addAll(hashSet);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return finalKeys;
    }

    /**
     * Returns null for any input.
     */
    @Override
    public List<String> findMatchingKey(String data, int limit) {
        return null;
    }

    /**
     * True when the lowercased word has any stored entry in this store; a read error counts as
     * false.
     */
    @Override
    public boolean isFalseWords(String searchKey)
    {
            DictionaryValue dictionaryValue;
        try {
            dictionaryValue = snappyDb.get(searchKey.toLowerCase(), DictionaryValue.class);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return dictionaryValue != null;
    }

    /**
     * Asks the session for up to 3 suggestions; the answer comes later through onGetSuggestions.
     * Without a session the callback gets an empty list at once.
     */
    public void getSpellingCheckerSugg(StringBuilder content, onSpellingCheckerCallback callback)
    {
        this.mOnSpellingCheckerCallback = callback;
        if(mScs != null)
            mScs.getSuggestions(new TextInfo(content.toString()), 3);
        else
            mOnSpellingCheckerCallback.spellingCheckerCallback(new ArrayList<String>());
    }

    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
        mSuggestions.clear();
        for (int i = 0; i < results.length; i++)
        {
            for (int j = 0; j < results[0].getSuggestionsCount(); j++) {
                results[0].getSuggestionAt(j);
                mSuggestions.add(results[0].getSuggestionAt(j));
            }
        }
        mOnSpellingCheckerCallback.spellingCheckerCallback(mSuggestions);
    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {}

    @Override
    public DB getSnappyDb() {
        return snappyDb;
    }

    /**
     * Returns false on every path. A sync starts only for a non-empty list and only when no
     * earlier parse sync is RUNNING; otherwise the rows are dropped. The task gets the previous
     * check time, a key prefix and the preference key last_update_en_check.
     */
    @Override
    public boolean setParseDictionary(List<ParseObject> dictionaryWordList)
    {
        try
        {
            if(dictionaryWordList != null && dictionaryWordList.size() > 0) {
                if(parseDataAsync != null && parseDataAsync.getStatus() == AsyncTask.Status.RUNNING)
                    return false;
                Long lastCheckTime = PreferenceHelper.getLong(mContext, "last_en_check_time");
                parseDataAsync = new DictionarySyncTask(mContext, dictionaryWordList, this, Dictionary.DictionaryTypes.EN_DB, lastCheckTime, "\u214e__", "last_update_en_check");
                parseDataAsync.execute();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same gating as setParseDictionary, with its own task field so both syncs can run side by
     * side; no key prefix is passed and progress goes under last_update_en_bibhakti_check.
     */
    private void setBibhaktis(List<ParseObject> dictionaryWordList)
    {
        try
        {
            if(dictionaryWordList != null && dictionaryWordList.size() > 0) {
                if(bibhaktisAsync != null && bibhaktisAsync.getStatus() == AsyncTask.Status.RUNNING)
                    return;
                Long lastCheckTime = PreferenceHelper.getLong(mContext, "last_en_check_time");
                bibhaktisAsync = new DictionarySyncTask(mContext, dictionaryWordList, this, Dictionary.DictionaryTypes.EN_DB, lastCheckTime, null, "last_update_en_bibhakti_check");
                bibhaktisAsync.execute();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The returned SuggestionsModel is not used by this class.
     */
    public interface onSpellingCheckerCallback
    {
        SuggestionsModel spellingCheckerCallback(List<String> suggestions);
    }

    /**
     * Searches keys by the lowercased prefix and keeps entries used at least 6 times. The loop
     * breaks once more than 3 are held, so at most 4 reach the sort. When the second typed
     * character is uppercase, each value gets its first letter capitalized and the rest
     * lowercased; a one-character input makes charAt throw inside the inner catch and the value is
     * kept as is.
     */
    @Override
    public List<KeyValueModel> findCustomResults(String data, int limit) {
        List<KeyValueModel> finalKeys = new ArrayList<>();
        List<DictionaryValue> finalPossibleValues = new ArrayList<>();
        try {
            String keys[] = snappyDb.findKeys(data.toLowerCase());
            System.out.println("Keys size " + keys.length + " for keyword " + data);

            for (String key : keys) {
                DictionaryValue dictionaryValue = snappyDb.getObject(key, DictionaryValue.class);
                    String value = dictionaryValue.getValue() != null ? dictionaryValue.getValue() : "";
                    int usageCount = dictionaryValue.getUsageCount();
                    if (usageCount >= 6){
                        if(finalPossibleValues.size() > 3)
                            break;
                        try{
                        if(Character.isUpperCase(data.charAt(1)))
                            value = value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();}
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        finalPossibleValues.add(new DictionaryValue(usageCount, value));
                    }
            }
            if (finalPossibleValues.size() > 0) {
                Collections.sort(finalPossibleValues, new Comparators.UsageCountComparator());

                // Empty values are dropped after sorting, so fewer than the collected entries may
                // be returned.
                for (int i = 0; i < finalPossibleValues.size(); i++) {
                    DictionaryValue dictionaryValueInner = finalPossibleValues.get(i);
                    String value = dictionaryValueInner.getValue() != null ? dictionaryValueInner.getValue() : "";
                     if(!value.isEmpty())
                    finalKeys.add(new KeyValueModel(value, value));
                }
                // subList gives a view backed by finalKeys; a list shorter than limit is returned
                // whole.
                if(finalKeys.size() >= limit)
                    return finalKeys.subList(0, limit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalKeys;
    }

    /**
     * Removes the entry under the lowercased key, matching how insertValue stores it; returns
     * false only on a SnappydbException.
     */
    @Override
    public boolean deleteValue(String key)
    {
        try
        {
            snappyDb.del(key.toLowerCase());
        } catch (SnappydbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
