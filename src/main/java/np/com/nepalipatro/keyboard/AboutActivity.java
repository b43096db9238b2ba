/*
 * Shows the app's about screen: a version line, a fixed description and disclaimer, and lists of
 * contributor and special-thanks names whose sections hide when their arrays are empty. Everything
 * is filled once in onCreate, including sizing each non-empty list to its full height. Taps on the
 * background layout are timed, and a long enough burst of quick taps flips the "devmode"
 * preference.
 */
package np.com.nepalipatro.keyboard;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.PreferenceUtil;

public class AboutActivity extends AppCompatActivity implements OnClickListener {


	private LinearLayout contributorsContainer;
	private LinearLayout specialThanksContainer;

	private RelativeLayout backgroundLayout;
	private ImageView logoImage;
	/**
	 * Quick taps needed past the first before the toggle fires; with 8, it takes nine taps in a
	 * row.
	 */
	private final int clickThreshold = 8;
	private final int defaultLimit = 5;

	/**
	 * These two timestamps carry over between clicks so each tap is timed against the tap just
	 * before it.
	 */
	private long lastClickTime = 0;
	private long previousClickTime = 0;
	private int counter = 0;

	private final String descriptionNepali = "सरल तरिकाले र सजिलै नेपाली भाषामा टाईप गर्न नमुना परिवारको नयाँ प्रस्तुति - नेपाली किबोर्ड";
	private final String disclaimerText = "This app is available on an \"as is\" basis. We have compiled the information from various sources. Hence, we cannot guarantee the accuracy, adequacy, completeness or availability of any information and is not responsible for any errors or omissions or for the results obtained from the use of the information provided. In no event shall we be liable for any direct, indirect, special or consequential damages in connection with the use of the data/information contained herein.";

	private final String[] contributors = {
			"Sita Karki (sita.k@mail.example)",
			"Ram Thapa (ram.t@mail.example)",
			"Hari Gurung (hari.g@mail.example)",
			"Maya Rai (maya.r@mail.example)"
	};

	private final String[] specialThanks = {};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		contributorsContainer = findViewById(R.id.container_contributors);
		specialThanksContainer = findViewById(R.id.container_specialthanks);
		backgroundLayout = findViewById(R.id.backgroundImage);
		// The activity is the background's click listener, which routes its taps to onClick below.
		backgroundLayout.setOnClickListener(this);
		logoImage = findViewById(R.id.imageView1);
		Glide.with(this).load(R.drawable.logo).into(logoImage);

		try{
			if(getDelegate().getSupportActionBar()!=null)
			{
				// The up arrow set here closes the screen through the navigation listener attached
				// further down.
				getDelegate().getSupportActionBar();
				(getDelegate().getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
			}
		}catch(Exception ex)
		{
			if(DebugConfig.DEBUG) {
				ex.printStackTrace();
			}
		}
		toolbar.setTitle(getString(R.string.about_toolbar_title));
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		PackageManager manager = getPackageManager();
		// Stays null if the package lookup fails, which makes the version line read "Version:
		// N/A".
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}

		TextView textViewVersion = findViewById(R.id.textViewAboutVersion);
		TextView textViewDescription = findViewById(R.id.textViewAboutDescription);
		TextView textViewDisclaimer = findViewById(R.id.textViewAboutDisclaimer);
		TextView textViewCopyright = findViewById(R.id.textViewCopyright);
		ListView listViewContributors = findViewById(R.id.listViewAboutContributors);
		ListView listViewSpecialThanks = findViewById(R.id.listViewAboutSpecialThanks);

		if (info != null) {
			// For example, versionName "1.2" with versionCode 12 shows as "Version: 1.2 (12)".
			textViewVersion.setText("Version: " + info.versionName + " ("
					+ info.versionCode + ")");
		} else {
			textViewVersion.setText("Version: N/A");
		}

		textViewDescription.setText(descriptionNepali);
		textViewDisclaimer.setText(disclaimerText);

		// An empty array hides the whole section, so no empty list or heading shows.
		if (contributors.length == 0) {
			contributorsContainer.setVisibility(View.GONE);
		} else {
			contributorsContainer.setVisibility(View.VISIBLE);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.template_listview_single, contributors);
			listViewContributors.setAdapter(adapter);
			// Applied after the adapter is set, because the height comes from measuring the
			// adapter's item views.
			setListViewHeight(listViewContributors);
		}

		// The special-thanks array is empty, so this branch hides its section.
		if (specialThanks.length == 0) {
			specialThanksContainer.setVisibility(View.GONE);
		} else {
			specialThanksContainer.setVisibility(View.VISIBLE);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.template_listview_single, specialThanks);
			listViewSpecialThanks.setAdapter(adapter);
			setListViewHeight(listViewSpecialThanks);
		}
	}

	// Sizes the list so that all of its items show without scrolling
	private static void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View item = listAdapter.getView(i, null, listView);
			// Measuring with zero specs means no size limit, so each row reports its natural
			// height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers lie only between rows: four 48px rows with a 2px divider give 192 + 3 × 2 =
		// 198px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	@Override   
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// Rapid taps on the background toggle developer mode
		if (v == backgroundLayout) {
			lastClickTime = System.currentTimeMillis();
			// A gap under 800 ms adds to the streak; a slower tap sets it back to 0, so that tap
			// only starts a new streak.
			if (lastClickTime - previousClickTime < 800)
				counter++;
			else
				counter = 0;

			if (counter >= clickThreshold) {
				// Reads the stored flag, defaulting to false, and writes its opposite; the toast
				// uses the old value, so its text names the new state.
				boolean enabled = PreferenceUtil.getBoolean2(this, "devmode", false);
				PreferenceUtil.putBoolean(this, "devmode", !enabled);
				String toast = enabled ? "Developer mode disabled" : "Developer mode enabled!!";

				Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
				// Resetting means eight more quick taps are needed to toggle again.
				counter = 0;
			}


			// Saved on every background tap, including slow ones, so the timing always compares
			// neighbouring taps.
			previousClickTime = lastClickTime;
		}
	}
}
