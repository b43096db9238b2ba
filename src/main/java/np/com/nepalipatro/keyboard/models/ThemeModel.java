package np.com.nepalipatro.keyboard.models;

/**
 * One keyboard theme on the themes tab: its title, preview drawable and the theme it selects. The
 * description the callers pass (always empty) is not shown.
 */
public class ThemeModel {
    private final String title;
    private final int drawableRes;
    private final KeyboardStyleModel.Keyboard_Theme theme;

    public ThemeModel(String title, int drawableRes, String description, KeyboardStyleModel.Keyboard_Theme theme) {
        this.title = title;
        this.drawableRes = drawableRes;
        this.theme = theme;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public KeyboardStyleModel.Keyboard_Theme getTheme() {
        return theme;
    }
}
