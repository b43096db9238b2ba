/*
 * Job service whose work handler does nothing with any intent it receives.
 */
package np.com.nepalipatro.keyboard.dictionary;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

public class DictionaryMigration extends JobIntentService
{

    @Override
    public void onHandleWork(Intent intent) {

    }
}
