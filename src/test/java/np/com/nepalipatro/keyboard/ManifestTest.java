/*
 * Checks through Robolectric's package manager that the manifest gives this package exactly one
 * launcher activity, MainActivity, and exactly one input-method service, NepaliKeyboard1, which is
 * guarded by BIND_INPUT_METHOD and whose android.view.im metadata points at R.xml.method.
 */
package np.com.nepalipatro.keyboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host finds the app's launcher screen and its input method from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void launcherOpensSetupAndKeyboardServiceIsAnInputMethod() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // setPackage limits the query to this app, so launcher activities of other packages
        // Robolectric knows about are not counted.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("np.com.nepalipatro.keyboard");
        List<ResolveInfo> activities = pm.queryIntentActivities(launcher, 0);
        assertEquals(1, activities.size());
        assertEquals("np.com.nepalipatro.keyboard.MainActivity", activities.get(0).activityInfo.name);

        // GET_META_DATA is required here: without it serviceInfo.metaData is null and the metadata
        // lookup at the end would throw.
        List<ResolveInfo> imes = pm.queryIntentServices(new Intent("android.view.InputMethod")
                .setPackage("np.com.nepalipatro.keyboard"), PackageManager.GET_META_DATA);
        assertEquals(1, imes.size());
        assertEquals("np.com.nepalipatro.keyboard.services.NepaliKeyboard1", imes.get(0).serviceInfo.name);
        assertEquals("android.permission.BIND_INPUT_METHOD", imes.get(0).serviceInfo.permission);
        assertEquals(R.xml.method, imes.get(0).serviceInfo.metaData.getInt("android.view.im"));
    }
}
