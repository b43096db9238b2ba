/*
 * Fills list or grid cells with the available keyboards, each showing an icon, a name and a check
 * mark on the keyboard whose mode matches the one saved when the adapter was built. The mode index
 * is read once in the constructor from KeyboardUtils, so a new mode is marked only by a new
 * adapter. An icon may be a drawable resource ID or a ready Drawable, and getView handles both.
 * Cells reuse a holder kept in the view tag.
 */
package np.com.nepalipatro.keyboard.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

import java.util.List;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.models.KeyboardsModel;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

public final class PopupGridAdapter extends ArrayAdapter {

    private final Context mContext;
    private final List<KeyboardsModel> keyboards;
    private KeyboardListViewHolder holder;
    /**
     * Read once at construction and not updated when the saved mode changes later.
     */
    private final int selectedMode;

    public PopupGridAdapter(Context context, List<KeyboardsModel> keyboards) {

        // No items are given to super; getCount reads keyboards instead.
        super(context, R.layout.layout_keyboard_item);
        this.mContext = context;
        this.keyboards = keyboards;
        this.selectedMode = KeyboardUtils.getKeyboardModeIndex(context);
    }

    @Override
    public int getCount() {
        return keyboards.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Replaced by the tagged holder when convertView is reused.
        holder = new KeyboardListViewHolder();
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_keyboard_item,
                    parent, false);

            holder.icon = convertView.findViewById(R.id.iv_keyboard_icon);
            holder.selectionIcon = convertView.findViewById(R.id.iv_keyboard_selection);
            holder.titleView = convertView.findViewById(R.id.tv_keyboard_title);
            holder.container = convertView.findViewById(R.id.layout_keyboard_container);
            holder.rippleLayout = convertView.findViewById(R.id.materiallayout_keyboarditem);
            convertView.setTag(holder);
        } else {

            holder = (KeyboardListViewHolder) convertView.getTag();
        }

        KeyboardsModel keyboard = keyboards.get(position);

        // An Integer is taken as a drawable resource ID; anything else is cast to Drawable, so any
        // other type throws ClassCastException.
        if (keyboard.getKeyboardResource() instanceof Integer) {

            holder.icon.setImageDrawable(mContext.getResources().getDrawable((Integer) keyboard
                    .getKeyboardResource()));
        } else {

            holder.icon.setImageDrawable((Drawable) keyboard.getKeyboardResource());
        }

        holder.titleView.setText(keyboard.getKeyBoardName());

        // show check for selected mode
        if (keyboard.getKeyboardMode() == selectedMode) {
            holder.selectionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectionIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    public final class KeyboardListViewHolder {

        ImageView icon;
        ImageView selectionIcon;
        TextView titleView;
        LinearLayout container;
        MaterialRippleLayout rippleLayout;


    }
}
