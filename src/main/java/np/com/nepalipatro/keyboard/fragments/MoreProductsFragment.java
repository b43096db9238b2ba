/*
 * Shows a home screen with the app logo and a horizontal list of other products, built from JSON
 * that is cached in preferences and refreshed by a fetcher. onCreateView first renders any cached
 * JSON through loadProducts, then creates an OtherProductsFetcher whose callbacks render again, so
 * the list can be drawn twice. The productsJson field is the state shared by the view setup, the
 * callbacks and loadProducts. Tapping a product opens that app if it can be launched, otherwise
 * its store page.
 */
package np.com.nepalipatro.keyboard.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.NotificationDialogHandler;
import np.com.nepalipatro.keyboard.KeyboardApplication;
import np.com.nepalipatro.keyboard.models.MoreProductsModel;
import np.com.nepalipatro.keyboard.services.OtherProductsFetcher;
import np.com.nepalipatro.keyboard.util.AnalyticsTracker;
import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;
import np.com.nepalipatro.keyboard.util.PreferenceUtils;

public final class MoreProductsFragment extends Fragment implements np.com.nepalipatro.keyboard.ad.MoreProductsAdapter.MoreProductsSelectListener {

    private RelativeLayout logoContainer;
    private View view;
    private np.com.nepalipatro.keyboard.ad.MoreProductsAdapter productsAdapter;
    private RecyclerView productsRecycler;
    private List<MoreProductsModel.Products> products;
    private MoreProductsModel productsModel;
    private ImageView logoImage;
    private TextView otherProductsLabel;
    private LinearLayout moreProductsContainer, moreInputLayout;
    /**
     * Holds the JSON to render next: empty at first, set from the cache in onCreateView, and
     * replaced by each successful fetch.
     */
    String productsJson = "";

    // Builds the fragment's view.
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        moreInputLayout = (LinearLayout) view.findViewById(R.id.layout_more_input);

        logoImage = (ImageView) view.findViewById(R.id.iv_logo_test);
        logoContainer = (RelativeLayout) view.findViewById(R.id.container_logo);

        productsRecycler = (RecyclerView) view.findViewById(R.id.rv_moreproducts);
        otherProductsLabel = (TextView) view.findViewById(R.id.tv_otherproducts);
        moreProductsContainer = (LinearLayout) view.findViewById(R.id.container_moreproducts);

        LinearLayoutManager horizontalLayoutManage = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        productsRecycler.setLayoutManager(horizontalLayoutManage);
        Glide.with(getContext())
                .load(R.drawable.keyboard_round)
                .into(logoImage);

        // The input section of the shared fragment_home layout is hidden on this screen.
        moreInputLayout.setVisibility(View.GONE);

        // Failures while showing a dialog from the host activity's intent are swallowed, with the
        // stack trace printed only when DebugConfig.DEBUG is set, so the rest of the screen still
        // builds.
        try {
            Intent intent = getActivity().getIntent();
            NotificationDialogHandler engageReminder = new NotificationDialogHandler(getActivity(), intent);
            engageReminder.showDialogFromIntent();
        } catch (Exception e) {
            if (DebugConfig.DEBUG)
                e.printStackTrace();
        }

        products = new ArrayList<>();
        // Renders the cached copy at once so a list can appear before the fetch answers.
        if (!PreferenceUtils.getString2(getActivity(), "moreproducts_data", "").isEmpty()) {
            productsJson = PreferenceUtils.getString2(getActivity(), "moreproducts_data", "");
            loadProducts();
        }

        // On success the fetched JSON replaces productsJson before rendering; on failure
        // loadProducts runs again on whatever productsJson already holds, such as the cached copy.
        new OtherProductsFetcher(getContext(), new OtherProductsFetcher.ResultListener() {
            @Override
            public void onSuccess(String products) {
                try {
                    productsJson = products;
                    loadProducts();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                loadProducts();
            }
        });

        // Reports a screen view named INPUT SCREEN each time the view is built.
        AnalyticsTracker analyticsTracker = new AnalyticsTracker((KeyboardApplication) getActivity().getApplicationContext());
        analyticsTracker.sendScreen("INPUT SCREEN");

        return view;
    }

    /**
     * Parses productsJson and copies its product list. With one or more products it caches the
     * JSON, reuses the adapter by swapping its list and notifying it (or creates and attaches one
     * the first time), and shows the container and label. With zero products both are hidden. Any
     * exception, including a parse failure, hides only the container.
     */
    final void loadProducts() {
        try {
            productsModel = new Gson().fromJson(productsJson, MoreProductsModel.class);
            products = new ArrayList<>();
            List<MoreProductsModel.Products> productListResponse = productsModel.getProducts();
            for (int i = 0; i < productListResponse.size(); i++) {
                products.add(productListResponse.get(i));
            }

            if (products.size() > 0) {
                // Only JSON that yielded products is cached, so an empty response never overwrites
                // an earlier good list.
                PreferenceUtils.putString(getContext(), "moreproducts_data", productsJson);
                if (productsAdapter != null) {
                    productsAdapter.products = products;
                    productsAdapter.notifyDataSetChanged();
                } else {
                    productsAdapter = new np.com.nepalipatro.keyboard.ad.MoreProductsAdapter(getContext(), products, this);
                    productsRecycler.setAdapter(productsAdapter);
                }
                if (moreProductsContainer.getVisibility() == View.GONE) {
                    moreProductsContainer.setVisibility(View.VISIBLE);
                }
                otherProductsLabel.setVisibility(View.VISIBLE);
            } else {
                moreProductsContainer.setVisibility(View.GONE);
                otherProductsLabel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            moreProductsContainer.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes the soft keyboard when the screen leaves the foreground.
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public final void onProductSelected(String position) {
        if (KeyboardUtils.isAppLaunchable(getActivity(), position)) {
            KeyboardUtils.launchApp(getActivity(), position);
        } else {
            KeyboardUtils.openPlayStore(getActivity(), position);
        }
    }
}
