/*
 * onCreate starts the dictionary helper, then forwards to HomeActivity at once if this keyboard is
 * already the default input method. Otherwise it binds the two step views and their click
 * listeners. Step one opens the system input method settings. Step two opens the system picker and
 * sets imePickerState, so the inherited focus handling later calls onReturnFromIme. onResume and
 * onReturnFromIme both check the state again and either redraw the steps or open the home screen,
 * which finishes this activity.
 */
package np.com.nepalipatro.keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;

import np.com.nepalipatro.keyboard.dictionary.Dictionary;
import np.com.nepalipatro.keyboard.dictionary.DictionaryHelper;
import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.InputMethods;

/**
 * Setup screen that guides the user through enabling and selecting the keyboard.
 */
public class MainActivity extends FocusReturnActivity implements View.OnClickListener {

    private ImageView logoView;
    /**
     * The two steps, their parent views, along with their labels.
     */
    private TextView step1Label, step2Label;
    private ImageView step1Check, step2Check;
    private LinearLayout enableImeLayout, selectImeLayout;
    private RelativeLayout step1DisabledLayout, step2DisabledLayout;

    /**
     * Passed to DictionaryHelper so it sets up the English, PH and Nepali databases.
     */
    private final Dictionary.DictionaryTypes[] dictionaryTypes = {
            Dictionary.DictionaryTypes.EN_DB,
            Dictionary.DictionaryTypes.PH_DB,
            Dictionary.DictionaryTypes.NP_DB};
    private DictionaryHelper dictionaryHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Dictionary setup errors are caught so the setup screen still appears, and stack traces
        // are printed only in debug builds.
        try {
            dictionaryHelper = new DictionaryHelper(this, dictionaryTypes);
            dictionaryHelper.initiate();
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
        }

        // This return happens before any view is bound, so on this path the step fields stay null
        // and updateStepViews must not run.
        if (InputMethods.isDefaultInputMethod(this.getApplicationContext())) {
            openHome(true);
            return;
        }

        // Initialize the views
        this.step1Label = (TextView) this.findViewById(R.id.tv_step1);
        this.step2Label = (TextView) this.findViewById(R.id.tv_step2);
        this.step1Check = (ImageView) this.findViewById(R.id.check_step1);
        this.step2Check = (ImageView) this.findViewById(R.id.check_step2);
        this.enableImeLayout = (LinearLayout) this.findViewById(R.id.layout_ime_enable);
        this.selectImeLayout = (LinearLayout) this.findViewById(R.id.layout_ime_select);

        this.step1DisabledLayout = (RelativeLayout) this.findViewById(R.id.container_layout_step1_disabled);
        this.step2DisabledLayout = (RelativeLayout) this.findViewById(R.id.container_layout_step2_disabled);

        // add click listeners to the enable and select ime buttons
        this.enableImeLayout.setOnClickListener(this);
        this.selectImeLayout.setOnClickListener(this);
        logoView = (ImageView) this.findViewById(R.id.iv_logo);
        Glide.with(this).load(R.drawable.top_banner).into(logoView);
        this.updateStepViews();
        DebugConfig.logDebug("FCM Token: " + FirebaseInstanceId.getInstance().getToken());

        // Shows a dialog built from the launching intent if there is one to show; failures are
        // swallowed so that setup continues.
        try {
            NotificationDialogHandler amit = new NotificationDialogHandler(this,getIntent());
            amit.showDialogFromIntent();
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Three states. If the keyboard is not enabled, step one is highlighted orange, step two is
     * grey and step one's check is hidden. If it is enabled but not the default, step one turns
     * grey with its check and disabled overlay shown, and step two turns orange. If it is the
     * default, the activity moves to the home screen.
     */
    private void updateStepViews() {
        if (!InputMethods.isInputMethodEnabled(this)) {
            // Context.getDrawable(int) exists only from Lollipop, so older versions use the
            // Resources method instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                this.step1Label.setBackground(getDrawable(R.drawable.circular_orange));
            else
                this.step1Label.setBackground(getResources().getDrawable(R.drawable.circular_orange));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                this.step2Label.setBackground(getDrawable(R.drawable.circular_grey));
            else
                this.step2Label.setBackground(getResources().getDrawable(R.drawable.circular_grey));
            this.step1Check.setVisibility(View.INVISIBLE);
            this.step1DisabledLayout.setVisibility(View.GONE);
        } else if (!InputMethods.isDefaultInputMethod(this.getApplicationContext())) {
            this.step1DisabledLayout.setVisibility(View.VISIBLE);
            this.step1Check.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                this.step1Label.setBackground(getDrawable(R.drawable.circular_grey));
            else
                this.step1Label.setBackground(getResources().getDrawable(R.drawable.circular_grey));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                this.step2Label.setBackground(getDrawable(R.drawable.circular_orange));
            else
                this.step2Label.setBackground(getResources().getDrawable(R.drawable.circular_orange));
        } else if (InputMethods.isDefaultInputMethod(this.getApplicationContext())) {
            this.openHome(false);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_ime_enable: {
                // a shortcut to launch the ime enable page
                if (!InputMethods.isInputMethodEnabled(this)) {
                    this.startActivity(new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS));
                } else {
                    Toast.makeText(this.getApplicationContext(), "Nepali Keyboard is already enabled.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.layout_ime_select: {
                // The picker is refused until step one is done, because a keyboard that is not
                // enabled could not be chosen there.
                if (!InputMethods.isInputMethodEnabled(this)) {
                    Toast.makeText(this.getApplicationContext(), "Please enable Nepali Keyboard first.", Toast.LENGTH_SHORT).show();
                    break;
                }

                // a shortcut to launch the ime select page
                Intent imeSettings = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
                InputMethodManager imeManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The picker state is set only when the picker is actually shown. The next focus
                // change marks the picker closed, and the one after that calls onReturnFromIme
                // after 200 ms.
                if (imeManager != null) {
                    imeManager.showInputMethodPicker();
                    this.imePickerState = FocusReturnActivity.pickerVisible;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The user may come back from the system settings after enabling or selecting the keyboard, so
     * the state is checked again each time the activity resumes.
     */
    public void onResume() {
        super.onResume();

        if (InputMethods.isDefaultInputMethod(this.getApplicationContext())) {
            this.openHome(true);
        } else {
            this.updateStepViews();
        }
    }

    @Override
    protected final void onReturnFromIme() {
        if (InputMethods.isDefaultInputMethod(this.getApplicationContext())) {
            this.openHome(false);
        } else {
            this.updateStepViews();
        }
    }

    /**
     * The flag only controls whether the launching intent's extras are copied onto the home
     * intent. The finish call removes this setup screen from the back stack.
     */
    private void openHome(boolean activateBackButton) {

        Intent intent = new Intent(this, HomeActivity.class);
        if (activateBackButton) {
            if (getIntent().getExtras() != null)
                intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

}
