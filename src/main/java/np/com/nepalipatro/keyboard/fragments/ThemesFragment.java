/*
 * Lists six keyboard themes in a two-column grid and applies the one the user taps. Selecting a
 * theme first switches the system input method to this app's keyboard and shows it again after a
 * short delay, then stores the theme name in preferences and refreshes the grid. The preference
 * write sits outside the try block, so the choice is saved even when the switch throws and the
 * failure toast appears.
 */
package np.com.nepalipatro.keyboard.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.ad.ThemeAdapter;
import np.com.nepalipatro.keyboard.models.KeyboardStyleModel;
import np.com.nepalipatro.keyboard.models.KeyboardsModel;
import np.com.nepalipatro.keyboard.models.ThemeModel;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;
import np.com.nepalipatro.keyboard.util.PreferenceUtils;

public final class ThemesFragment extends Fragment implements ThemeAdapter.ThemeSelectListener {

    private View view;
    private RecyclerView themesRecycler;
    private ThemeAdapter themesAdapter;
    private List<ThemeModel> themes;
    private GridLayoutManager gridLayoutManager;

    // Builds the fragment's view.
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_themes, viewGroup, false);

        themesRecycler = (RecyclerView) view.findViewById(R.id.rv_themes);

        // Each entry pairs a display name and preview drawable with the enum constant that is
        // later saved. List order is grid order, so with two columns the six themes fill three
        // rows.
        themes = new ArrayList<>();
        themes.add(new ThemeModel("Light", R.drawable.normal_keyboard, "", KeyboardStyleModel.Keyboard_Theme.NORMAL));
        themes.add(new ThemeModel("Dark", R.drawable.dark_keyboard, "", KeyboardStyleModel.Keyboard_Theme.DARK));
        themes.add(new ThemeModel("Sand", R.drawable.sand_theme, "", KeyboardStyleModel.Keyboard_Theme.LIGHTBROWN));
        themes.add(new ThemeModel("Pink", R.drawable.pinktheme, "", KeyboardStyleModel.Keyboard_Theme.PINK));
        themes.add(new ThemeModel("Sky", R.drawable.skytheme, "", KeyboardStyleModel.Keyboard_Theme.LIGHTBLUE));
        themes.add(new ThemeModel("Rose Gold", R.drawable.rosegold, "", KeyboardStyleModel.Keyboard_Theme.ROSEGOLD));

        themesAdapter = new ThemeAdapter(getContext(), themes, this);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        themesRecycler.setLayoutManager(gridLayoutManager);
        themesRecycler.setAdapter(themesAdapter);
        return view;
    }

    @Override
    public final void onThemeSelected(ThemeModel themeModel) {
        try {
            KeyboardsModel selectedKeyboard = null;
            Context appContext = getActivity();
            PackageManager packageManager = appContext.getPackageManager();
            String packageName = appContext.getPackageName();

            InputMethodManager imeManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> ims = imeManager.getEnabledInputMethodList();

            // Takes the first enabled input method whose package matches this app's, ignoring
            // case; the break skips any later match.
            for (int i = 0; i < ims.size(); i++) {
                if (ims.get(i).getPackageName().equalsIgnoreCase(packageName)) {
                    selectedKeyboard = new KeyboardsModel(String.valueOf(ims.get(i).loadLabel(packageManager)), 4 + i, ims.get(i).loadIcon(packageManager), ims.get(i));
                    break;
                }
            }

            InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides any open soft input before switching methods.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Switches to the found keyboard, then posts a forced show 100 ms later on a Handler
            // so the keyboard appears again after the switch call has returned.
            imm.setInputMethod(getActivity().getWindow().getAttributes().token, selectedKeyboard.getInputMethodInfo().getId());
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }, 100);

        } catch (Exception e) {
            // An exception during lookup or switching shows a short failure toast but does not
            // stop the theme from being saved below.
            Toast.makeText(getActivity().getApplicationContext(),
                    getResources().getString(R.string.taskcompletionfailed_error), Toast.LENGTH_SHORT).show();
        }

        if (themeModel != null) {
            // Stores the enum constant's name under prefs_keyboard_theme. A null themeModel skips
            // both the save and the grid refresh.
            PreferenceUtils.putString(getContext(), "prefs_keyboard_theme", themeModel.getTheme().name());
            if (themesAdapter != null)
                themesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment is paused.
        KeyboardUtils.hideKeyboard(getActivity());
    }
}
