/*
 * Handles clicks for a popup: a click on the close view dismisses the popup, a click on the action
 * view starts the launch intent, and any other view is ignored.
 */
package np.com.nepalipatro.keyboard.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class PopupClickListener implements View.OnClickListener {

    private Context context;

    private PopupWindow popupWindow;
    private Intent launchIntent;

    public PopupClickListener(Context context) {
        this.context = context;
    }

    private TextView closeButton, actionButton;

    @Override
    public final void onClick(View v) {
        // Views are matched by identity.
        if (v == closeButton) {
            popupWindow.dismiss();
        } else if (v == actionButton) {
            context.startActivity(launchIntent);
        }
    }
}
