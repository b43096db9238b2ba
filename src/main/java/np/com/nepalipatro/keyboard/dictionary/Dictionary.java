package np.com.nepalipatro.keyboard.dictionary;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.parse.ParseObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.io.File;
import java.util.List;

import np.com.nepalipatro.keyboard.models.KeyValueModel;

/**
 * Base for the dictionary stores. Each subclass keeps one SnappyDB store, opened under the name of
 * its DictionaryTypes value.
 */
public abstract class Dictionary {

    public enum DictionaryTypes {
        EN_DB,
        PH_DB,
        NP_DB,
        NP_USR_DB,
        EN_USR_DB
    }

    /**
     * Open instance of selected type
     */
    DB snappyDb;

    private Context context;
    private DictionaryTypes dictionaryType;
    private DictionaryHelper dictionaryHelper;

    private File outputFileDirectory, outputFile;

    /**
     * Any store this object already holds is closed first. The helper then reopens the same name
     * once its files are in place: at once when its folder exists, else after unpacking the
     * bundled store file. If opening fails, the exception is only printed.
     */
    void init(Context context, DictionaryTypes dictionaryType) {
        this.context = context;
        this.dictionaryType = dictionaryType;
        try {
            if (snappyDb != null)
                snappyDb.close();
        } catch (Exception e) {
            e.printStackTrace();
            new StringBuilder("CLOSE")
                    .append(dictionaryType.name()).append("\n ---> ")
                    .append(e.getMessage());
        }
        // The store name is the enum name. DictionaryHelper checks the files directory for
        // that same name.
        this.dictionaryHelper = new DictionaryHelper(context, dictionaryType, this);
        this.dictionaryHelper.initiate();
    }

    public abstract boolean setParseDictionary(List<ParseObject> dictionaryWordList);
    public abstract boolean deleteValue(String key);
    public abstract DictionaryValue getCustomValue(String key);
    public abstract List<DictionaryValue> find(String key);
    public abstract DictionaryValue getValue(String key);
    public abstract List<KeyValueModel> findCustomResults(String key, int limit);
    public abstract List<String> findMatchingKey(String key, int limit);
    public abstract List<KeyValueModel> findMatchingValues(String key, int limit);
    public abstract boolean updateValue(String key, String message);
    public abstract boolean insertValue(String key, DictionaryValue dictionaryValue);
    public abstract String getKey(String key);
    public abstract boolean isFalseWords(String key);
    public abstract String[] getCustomUserTypedData();
    public abstract DB getSnappyDb();

    /**
     * Returns false instead of throwing when the write fails. This includes a null snappyDb,
     * because the NullPointerException is caught as Exception.
     */
    public Boolean putValue(String key, DictionaryValue data) {
        try {
            snappyDb.put(key, data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Same contract as the DictionaryValue overload, for an int value.
     */
    public Boolean putValue(String key, int data) {
        try {
            snappyDb.put(key , data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Failures are only printed. Call open again before any later read or write.
     */
    public void close()
    {
        try {
            snappyDb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on init having set context and dictionaryType, because the store name comes from
     * the dictionary type.
     */
    public void open()
    {
        try {
            snappyDb = DBFactory.open(context, dictionaryType.name()); //create or open the database named after the dictionary type
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DB getDbInstance()
    {
        return snappyDb;
    }

    class ProcessUpdate extends JobIntentService
    {
        String URL_VERSION_CHECK="http://keyboard-updates.example/keyboard";
        @Override
        public void onHandleWork(Intent intent) {

        }
    }
}
