package np.com.nepalipatro.keyboard;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

/**
 * Activity that calls {@link #onReturnFromIme()} when focus returns to the app after the IME picker
 * has been shown and closed.
 */
public abstract class FocusReturnActivity extends FragmentActivity {

    /**
     * State in which the picker of the IME is visible
     */
    protected static final int pickerVisible = 1;
    /**
     * State in which the picker of the IME was visible, but closed now.
     */
    protected static final int pickerNotVisible = 2;
    /**
     * State that denotes whether the IME picker was called (by clicking the select IME button).
     */
    int imePickerState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 0 matches neither picker state, so focus changes are ignored until a subclass sets
        // pickerVisible. It is set before super.onCreate, so a recreated activity starts with no
        // pending picker.
        this.imePickerState = 0;
        super.onCreate(savedInstanceState);

    }

    /**
     * The first focus change after the picker was shown marks it as closed; every focus change after that
     * calls {@link #onReturnFromIme()} with a delay of 200 ms.
     *
     * @param hasFocus see {@link android.app.Activity#onWindowFocusChanged(boolean)}
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.imePickerState == pickerVisible) {
            this.imePickerState = pickerNotVisible;
        } else if (this.imePickerState == pickerNotVisible) {
            // hasFocus is not checked, so losing focus also schedules the callback. new Handler()
            // binds to the calling thread's Looper, which is the UI thread here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    onReturnFromIme();
                }
            }, 200);
        }
    }

    /**
     * Interface for callback when the focus returns to the app.
     */
    protected abstract void onReturnFromIme();
}
