/*
 * Lists keyboard themes in a RecyclerView, each card showing a title, a Glide-loaded preview and a
 * tick on the theme saved in preferences. The saved theme is read from PrefUtils on every bind, so
 * rebinding after a change moves the tick. A card tap only passes the ThemeModel to
 * ThemeSelectListener, which must save the choice and refresh the list itself.
 */
package np.com.nepalipatro.keyboard.ad;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.models.KeyboardStyleModel;
import np.com.nepalipatro.keyboard.models.ThemeModel;
import np.com.nepalipatro.keyboard.util.PrefUtils;

public final class ThemeAdapter extends RecyclerView.Adapter {

    private List<ThemeModel> themes;
    private Context context;
    private View itemView;
    /**
     * Overwritten on each bind and read only within that bind.
     */
    private String savedTheme;
    ThemeSelectListener listener;

    public interface ThemeSelectListener {
        void onThemeSelected(ThemeModel themeModel);
    }

    public ThemeAdapter(Context context, List<ThemeModel> themes, ThemeSelectListener themeSelectListener) {
        this.context = context;
        this.themes = themes;
        this.listener = themeSelectListener;

    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_theme_item, parent, false);
        return new ThemeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;

        final ThemeModel themeModel = themes.get(position);

        themeViewHolder.titleView.setText(themeModel.getTitle());

        // Defaults to NORMAL, so when nothing is stored the NORMAL theme shows as selected.
        savedTheme = PrefUtils.getString(context, "prefs_keyboard_theme", KeyboardStyleModel.Keyboard_Theme.NORMAL.name());

        // load the theme preview with Glide
        Glide.with(context).load(themeModel.getDrawableRes()).into(themeViewHolder.image);

        themeViewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onThemeSelected(themeModel);

            }
        });

        // show the selected icon for the saved theme
        if (themeModel.getTheme().name().equalsIgnoreCase(savedTheme)) {
            themeViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // Set in both branches because a recycled holder may still show the tick from another
            // theme.
            themeViewHolder.selectedIcon.setVisibility(View.GONE);
        }

    }

    public final class ThemeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView image;
        private CardView card;
        private ImageView selectedIcon;

        public ThemeViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.theme_item_title);
            image = itemView.findViewById(R.id.theme_item_image);
            card = itemView.findViewById(R.id.container_theme);
            selectedIcon = itemView.findViewById(R.id.iv_theme_select);
        }
    }
}
