/*
 * Lists keyboard type names as checkboxes in a RecyclerView, each row also holding a progress
 * spinner and a completion tick. State sits in public fields the caller updates: checkedStates for
 * the user's checks, selectedPosition with loading for the row that shows a spinner, and
 * completedStates for finished rows. Clicking a checkbox records its state, clears the selection
 * and all completion marks, and rebinds every row, so changing a choice resets progress. All state
 * is keyed by adapter position, so it stays correct only while keyboardTypes keeps its order.
 */
package np.com.nepalipatro.keyboard.ad;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.util.AnimationHelper;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public String[] keyboardTypes;
    private Context context;
    private View itemView;
    public boolean loading = false;
    /**
     * -1 means no row shows progress; callers set this together with loading to choose the row
     * whose spinner appears.
     */
    public int selectedPosition = -1;

    /**
     * Maps a position to true once that row's work is done; the tick pops in when a row first
     * shows as complete.
     */
    public SparseBooleanArray completedStates;

    /**
     * Checkbox state by position, needed because a recycled view would otherwise keep another
     * row's check.
     */
    public SparseBooleanArray checkedStates;

    public CategoryAdapter(Context context, String[] keyboardTypes) {
        this.context = context;
        this.keyboardTypes = keyboardTypes;
        completedStates = new SparseBooleanArray();
        checkedStates = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        return keyboardTypes.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.keyboardtypes, parent, false);
        return new KeyboardTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        KeyboardTypeViewHolder keyboardTypeViewHolder = (KeyboardTypeViewHolder) holder;

        final String keyboardType = keyboardTypes[pos];
        keyboardTypeViewHolder.checkBox.setText(keyboardType);
        // Reset first because holders are reused; only the selected row while loading turns it
        // back on below.
        keyboardTypeViewHolder.progressBar.setVisibility(View.GONE);

        keyboardTypeViewHolder.checkBox.setChecked(checkedStates.get(pos, false));
        keyboardTypeViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked is read after the click has toggled the box, so the stored value is
                // the new state.
                checkedStates.put(pos, keyboardTypeViewHolder.checkBox.isChecked());
                selectedPosition = -1;
                completedStates.clear();
                notifyDataSetChanged(); // notify changed to show progress and tick icons properly
            }
        });


        // The selected row shows the spinner only while loading is true, and hides it otherwise.
        if (selectedPosition == pos) {
            if (loading) {
                keyboardTypeViewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                keyboardTypeViewHolder.progressBar.setVisibility(View.GONE);
            }

        }
        if (completedStates.get(pos, false)) {
            // The GONE check plays the pop animation once, when the tick first appears, not on
            // every rebind of a completed row.
            if (keyboardTypeViewHolder.completeIcon.getVisibility() == View.GONE) {
                keyboardTypeViewHolder.completeIcon.setVisibility(View.VISIBLE);
// Apply the pop animation to the tick icon.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop);
                keyboardTypeViewHolder.completeIcon.startAnimation(animation);
                animation.setAnimationListener(new AnimationHelper.ViewAnimationListener(keyboardTypeViewHolder.completeIcon));
            }
            if (keyboardTypeViewHolder.progressBar.getVisibility() == View.VISIBLE) {
                keyboardTypeViewHolder.progressBar.setVisibility(View.GONE);
            }
        } else {

            // Hides the tick for rows not completed, including recycled holders that showed it for
            // another position.
            keyboardTypeViewHolder.completeIcon.setVisibility(View.GONE);
        }


    }

    public final class KeyboardTypeViewHolder extends RecyclerView.ViewHolder {

        AppCompatCheckBox checkBox;
        private ProgressBar progressBar;
        private ImageView completeIcon;

        public KeyboardTypeViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.cb_keyboardtype);
            progressBar = itemView.findViewById(R.id.pb_keyboardtype);
            completeIcon = itemView.findViewById(R.id.iv_keyboardtype_complete);
        }
    }


}
