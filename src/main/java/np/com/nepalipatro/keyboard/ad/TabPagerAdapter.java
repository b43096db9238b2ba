/*
 * Supplies the home screen pages: the title array sets the page count and labels, and getItem
 * builds a MoreProductsFragment for position 0 and a ThemesFragment for position 1 or any other
 * position. As a FragmentPagerAdapter, it has getItem called only when no fragment exists yet for
 * a position; after that the FragmentManager keeps it.
 */
package np.com.nepalipatro.keyboard.ad;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import np.com.nepalipatro.keyboard.fragments.MoreProductsFragment;
import np.com.nepalipatro.keyboard.fragments.ThemesFragment;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private String[] titles;
    private Context mContext;

    public TabPagerAdapter(FragmentManager fm, Context context, String[] tabTitles) {
        super(fm);

        fragmentManager = fm;
        titles = tabTitles;
        this.mContext = context;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {

        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {

        // Default for positions other than 0 and 1, so a third title would get another
        // ThemesFragment.
        Fragment fragment = new ThemesFragment();

        switch (position) {

            case 0:
                fragment = new MoreProductsFragment();
                break;

            case 1:
                fragment = new ThemesFragment();
                break;
        }

        return fragment;
    }


}
