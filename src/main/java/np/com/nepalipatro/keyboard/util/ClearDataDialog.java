/*
 * Dialog that lets the user pick keyboards whose user-typed words are cleared, and shows the
 * deletion's progress. onStart builds a fresh CategoryAdapter over keyboardNames and onStop drops
 * it. OK collects the checked positions and hands them to a DeleteTask, which reports each step
 * back through onDeleteProgress so the list can show a spinner and then a done mark per row.
 */
package np.com.nepalipatro.keyboard.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.ad.CategoryAdapter;
import np.com.nepalipatro.keyboard.Constants;

public final class ClearDataDialog extends Dialog implements DeleteTask.ProgressListener {
    /**
     * Positions in the list are indexes into this array, and DeleteTask reads the same array to
     * map each position to a dictionary, so order and spelling must stay in step with its name
     * checks.
     */
    public static final String[] keyboardNames = {"Phonetic Keyboard",
            "English Keyboard",  "Nepali Keyboard"};
    private CategoryAdapter adapter;
    private Button cancelButton;
    private int counter = 0;
    private Context mContext;
    private Button okButton;
    private RecyclerView recyclerView;
    private List<Integer> selectedPositions;

    public ClearDataDialog(Context context) {
        super(context);
        this.mContext = context;
        this.selectedPositions = new ArrayList<>();
        this.counter = 0;
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_clear_customkey_dialog);
        this.okButton = findViewById(R.id.btn_ok_cleardata);
        this.cancelButton = findViewById(R.id.btn_cancel_cleardata);
        this.recyclerView = findViewById(R.id.rv_keyboard_cleardata);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                dismiss();
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // After onStop the adapter is null, so a click then does nothing.
                if (adapter != null) {
                    // Cleared first so positions from an earlier click are not deleted twice.
                    selectedPositions.clear();
                    SparseBooleanArray selectedItems = adapter.checkedStates;
                    int count = selectedItems.size();
                    // Only keys whose value is true count: checkedStates {0: true, 2: false} gives
                    // [0], because unchecking can leave false entries behind.
                    for (int i = 0; i < count; i++) {
                        if (selectedItems.get(selectedItems.keyAt(i))) {
                            selectedPositions.add(selectedItems.keyAt(i));
                        }
                    }
                    if (selectedPositions.size() > 0) {
                        // The positions list is passed as is, so it must not be changed while the
                        // task runs; the dialog itself receives the progress callbacks.
                        new DeleteTask(mContext, selectedPositions, ClearDataDialog.this).execute(new String[0]);
                        return;
                    }
                    Toast.makeText(mContext, mContext.getString(R.string.cleardata_noitemselected), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    protected final void onStart() {
        super.onStart();
        // A new adapter on each start means checked and completed marks from an earlier showing
        // are gone.
        this.adapter = new CategoryAdapter(this.mContext, keyboardNames);
        this.recyclerView.setAdapter(this.adapter);
    }

    protected final void onStop() {
        super.onStop();
        this.recyclerView.setAdapter(null);
        this.adapter = null;
    }

    /**
     * Runs on the UI thread via DeleteTask.onProgressUpdate. modeOne marks the keyboard as being
     * deleted, and modeTwo marks it done. Any other step returns before the refresh. After onStop
     * has dropped the adapter the deletion goes on unshown.
     */
    public final void onDeleteProgress(int step, int id) {
        if (this.adapter == null) return;
        if (step == Constants.ModeFlags.modeOne) {
            this.adapter.keyboardTypes = keyboardNames;
            this.adapter.selectedPosition = id;
            this.adapter.loading = true;
        } else if (step == Constants.ModeFlags.modeTwo) {
            this.adapter.keyboardTypes = keyboardNames;
            // Once marked complete, a row stays complete for the life of this adapter.
            if (!this.adapter.completedStates.get(id, false)) {
                this.adapter.completedStates.put(id, true);
            }
        } else {
            return;
        }
        this.adapter.notifyDataSetChanged();
    }
}
