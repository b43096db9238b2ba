package np.com.nepalipatro.keyboard.dictionary;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.SnappydbException;

import java.io.File;
import java.io.InputStream;

import np.com.nepalipatro.keyboard.util.DictionarySyncTask;
import np.com.nepalipatro.keyboard.util.UnzipTask;

/**
 * Unzips bundled store files from assets into the files directory, one dictionary type at a time.
 */
public class DictionaryHelper {

    private final Context context;
    private final Dictionary.DictionaryTypes[] dictionaryTypes;
    private File outputFileDirectory, outputFile;
    private DictionarySyncTask syncTask;
    private DB snappyDb;
    private Dictionary.DictionaryTypes dictionaryType;
    private int counter = 0;
    private UnzipTask unzipTask;
    private Dictionary target;

    /** The target store is opened once its files are in place. */
    public DictionaryHelper(Context context, Dictionary.DictionaryTypes dictionaryType, Dictionary target) {
        this.context = context;
        dictionaryTypes = new Dictionary.DictionaryTypes[]{dictionaryType};
        this.target = target;
    }
    public DictionaryHelper(Context context, Dictionary.DictionaryTypes[] dictionaryTypes) {
        this.context = context; this.dictionaryTypes = dictionaryTypes;
    }

    /**
     * Handles dictionaryTypes[counter]. Only EN_DB, PH_DB and NP_DB have bundled stores. Any other
     * type does nothing and leaves counter unchanged, so types after it are not reached. A type
     * whose folder exists goes straight on to the next.
     */
    public void initiate() {

        try{
            if(counter == dictionaryTypes.length)
                return;
        dictionaryType = dictionaryTypes[counter];
        if (dictionaryType == Dictionary.DictionaryTypes.EN_DB) {
            try {
                // A missing entry with the enum's name is the only trigger to unzip. The store is
                // opened under that same name.
                outputFile = new File(context.getApplicationContext().getFilesDir().getPath() + "/" + Dictionary.DictionaryTypes.EN_DB);
                if(!outputFile.exists())
                {
                    migrate();
                } else next();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (dictionaryType == Dictionary.DictionaryTypes.PH_DB) {
            try {
                outputFile = new File(context.getApplicationContext().getFilesDir().getPath() + "/" + Dictionary.DictionaryTypes.PH_DB);
                if(!outputFile.exists())
                {
                    migrate();
                } else next();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(dictionaryType == Dictionary.DictionaryTypes.NP_DB) {
            try {
                outputFile = new File(context.getApplicationContext().getFilesDir().getPath() + "/" + Dictionary.DictionaryTypes.NP_DB);
                if(!outputFile.exists())
                {
                    migrate();
                } else next();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }}catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The asset is "<enum name>.zip". If it fails to open, the error is printed and the next type
     * is handled.
     */
    private void migrate()
    {
        try {
            outputFileDirectory = new File(context.getApplicationContext().getFilesDir().getPath() + "/" + dictionaryType.name());
            try {
                unzip(context.getAssets().open(dictionaryType.name() + ".zip"), outputFileDirectory);
            } catch (Exception e) {
                e.printStackTrace();
                next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unzip(InputStream inputStream, File fileDirectory)
    {
        // counter advances when a task ends, which then starts the next type, so the stores unzip
        // one after another.
        unzipTask = new UnzipTask(inputStream, fileDirectory, dictionaryType, new UnzipTask.UnzipListener() {

            @Override
            public void onFailure() {
                next();
            }

            @Override
            public void onSuccess() {
                next();
            }
        });
        unzipTask.execute();
    }

    private void next() {
        if (target != null)
            target.open();
        counter++;
        initiate();
    }

    private DictionaryValue getValue(String key) {
        DictionaryValue value = null;
        try {
            value = snappyDb.get(key, DictionaryValue.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return null;
        }
        if (value != null)
            return value;
        return null;
    }

    public DB getSnappyDb()
    {
        return snappyDb;
    }
}
