/*
 * Shows a seek-bar dialog that edits one keypress setting: sound volume as a percent from 0 to 100
 * (default 30), or vibration length in milliseconds from 0 to 50 (default 16). onCreate loads the
 * stored value through SettingsStore and places it on the bar. Each bar change records the value
 * and plays a live preview through AudioManager or Vibrator. OK writes the last recorded value to
 * the default SharedPreferences, then notifies the CloseListener and dismisses; Cancel only
 * dismisses.
 */
package np.com.nepalipatro.keyboard.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import np.com.nepalipatro.keyboard.R;

public final class IntensityDialog extends Dialog implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    private Context mContext;
    private CloseListener closeListener;
    /**
     * Value last reported by the bar; OK saves this value, not currentValue.
     */
    private int selectedValue;
    private int currentValue;
    private int settingType;
    private int min, max;
    private SeekBar seekBar;
    private TextView okView, cancelView, valueView, titleView;
    private Vibrator vibrator;
    private AudioManager audioManager;
    /**
     * Preference key chosen in onCreate from settingType; OK writes under this key, so onCreate
     * must run first.
     */
    private String prefKey = "";

    public IntensityDialog(Context context, int settingType, CloseListener closeListener) {
        super(context);
        mContext = context;
        this.closeListener = closeListener;
        this.settingType = settingType;
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.seekbar);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        titleView = (TextView) findViewById(R.id.textTitle);
        valueView = (TextView) findViewById(R.id.textValue);
        okView = (TextView) findViewById(R.id.tv_dialog_ok);
        cancelView = (TextView) findViewById(R.id.tv_dialog_cancel);

        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        String text = "";
        String title = "";

        // Any settingType other than SOUND is handled as vibration.
        if (settingType == SettingType.SOUND) {
            prefKey = "pref_key_soundintensity";
            currentValue = SettingsStore.get(mContext, "pref_key_soundintensity", 30);
            min = 0;
            max = 100;
            text = "" + currentValue + "%";
            title = "Volume on Keypress";
        } else {
            prefKey = "pref_key_vibrationintensity";
            currentValue = SettingsStore.get(mContext, "pref_key_vibrationintensity", 16);
            min = 0;
            max = 50;
            text = "" + currentValue + " ms";
            title = "Vibration strength on keypress";
        }

        valueView.setText(text);
        titleView.setText(title);

        // The max must be set before the progress, because setProgress clamps to the current max.
        // Setting the progress reports the change to onProgressChanged, which fills selectedValue,
        // so OK without touching the bar keeps the loaded value; it also plays one preview.
        seekBar.setMax(max);
        seekBar.setProgress(currentValue);
    }

    @Override
    public final void onClick(View v) {
        // Saving happens only here; a dismissal by any other route stores nothing.
        if (v.getId() == R.id.tv_dialog_ok) {
            Context context = mContext;
            String key = prefKey;
            int value = selectedValue;

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(key, value);
            editor.apply();

            // A null listener is allowed; the value is still saved.
            if (closeListener != null) {
                closeListener.onClose();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_dialog_cancel) {
            dismiss();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so changes made in code also preview and update the label.
        selectedValue = progress;
        int n = selectedValue;
        if (settingType == SettingType.SOUND) {
            valueView.setText("" + n + "%");
            // Volume is scaled to 0.0–1.0 for the sound effect; for example, a progress of 30
            // plays at 0.3f.
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, n / 100.0f);
        } else {
            // Vibrate.
            valueView.setText(n + "ms");
            // VibrationEffect exists from API 26 on. Older releases use the duration-only
            // overload. A 0 ms vibration is rejected (from API 31 on), so 0 plays no preview.
            if (n > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                        VibrationEffect.createOneShot(n, VibrationEffect.DEFAULT_AMPLITUDE));
            } else if (n > 0) {
                vibrator.vibrate(n);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }


    public interface CloseListener {
        void onClose();
    }


    public static final class SettingType {
        public static final int SOUND = 1;
        public static final int VIBRATION = 2;
        private static final int[] ALL = {SOUND, VIBRATION};

        protected SettingType() {
        }
    }
}
