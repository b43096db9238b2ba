/*
 * The constructor builds a plain AlertDialog with a title, a message and two buttons; the caller
 * still has to call show.
 */
package np.com.nepalipatro.keyboard.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks the user to rate the keyboard; "RATE NOW" opens its store page.
 */
public final class RatingDialog extends AlertDialog {

    public RatingDialog(final Activity activity) {
        super(activity);
        setTitle("Rate Nepali Keyboard");
        setMessage("Enjoying Nepali Keyboard? Please take a moment to rate it.");
        setButton(BUTTON_POSITIVE, "RATE NOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The hosting activity's package name picks the store page, so it is always this
                // app's own page.
                KeyboardUtils.openPlayStore(activity, activity.getPackageName());
            }
        });
        // A null listener makes LATER only dismiss the dialog.
        setButton(BUTTON_NEGATIVE, "LATER", (DialogInterface.OnClickListener) null);
    }
}
