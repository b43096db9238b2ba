/*
 * Hosts the main screen: a toolbar with an options menu above a tabbed ViewPager whose pages come
 * from TabPagerAdapter, with the tab headers tied to the pager by TabLayout. Any pager scroll
 * hides the soft keyboard through KeyboardUtils. Menu items open other activities or a rating
 * dialog. Product picks from a MoreProductsAdapter list arrive through onProductSelected, which
 * launches the app when KeyboardUtils says it can and otherwise opens its store page.
 */
package np.com.nepalipatro.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import np.com.nepalipatro.keyboard.ad.MoreProductsAdapter;
import np.com.nepalipatro.keyboard.ad.TabPagerAdapter;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;
import np.com.nepalipatro.keyboard.util.RatingDialog;

public class HomeActivity extends AppCompatActivity implements MoreProductsAdapter.MoreProductsSelectListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private TabPagerAdapter pagerAdapter;
    /**
     * These titles set both the tab labels and the page count, since TabPagerAdapter.getCount
     * returns this array's length; adding a title adds a page.
     */
    private String[] tabTitles = new String[]{"Try", "Themes"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        viewPager = findViewById(R.id.view_pager_test);
        tabLayout = findViewById(R.id.keyboard_test_tabs);
        // ADJUST_RESIZE makes the window shrink rather than pan when the soft keyboard shows, so
        // content stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        toolbar = findViewById(R.id.toolbar_test);
        setSupportActionBar(toolbar);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Must come after setAdapter, because setupWithViewPager builds the tabs from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while a page moves, so hideKeyboard runs many
                // times during one swipe.
                KeyboardUtils.hideKeyboard(HomeActivity.this);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every handled item still reaches the super call after the switch; other IDs get no
        // handling here.
        switch (item.getItemId()) {

            case R.id.menu_about:
                startActivity(new Intent(HomeActivity.this, AboutActivity.class));
                break;

            case R.id.menu_rate:
                new RatingDialog(HomeActivity.this).show();
                break;

            case R.id.menu_settings:
                startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
                break;

            case R.id.menu_privacy_policy:
                startActivity(new Intent(HomeActivity.this, PrivacyPolicyActivity.class));
                break;


        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onProductSelected(String pkgName) {
        // The same package name goes either to launchApp when the app is installed and launchable,
        // or to openPlayStore otherwise.
        if (KeyboardUtils.isAppLaunchable(HomeActivity.this, pkgName)) {

            KeyboardUtils.launchApp(HomeActivity.this, pkgName);

        } else {

            KeyboardUtils.openPlayStore(HomeActivity.this, pkgName);

        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
