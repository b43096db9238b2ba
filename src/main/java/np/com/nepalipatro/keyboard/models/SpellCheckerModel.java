/*
 * Pairs a SpellCheckerSession with a flag saying whether to show a spell-checker hint. Both are
 * set in the constructor and can be replaced by setters.
 */
package np.com.nepalipatro.keyboard.models;

import android.view.textservice.SpellCheckerSession;

public class SpellCheckerModel {
    /**
     * The session is stored as given and may be null; this class never opens or closes it.
     */
    public SpellCheckerModel(SpellCheckerSession mScs, boolean showSpellcheckerHint) {
        this.mScs = mScs;
        this.showSpellcheckerHint = showSpellcheckerHint;
    }

    public SpellCheckerSession getmScs() {
        return mScs;
    }

    public void setmScs(SpellCheckerSession mScs) {
        this.mScs = mScs;
    }

    public boolean isShowSpellcheckerHint() {
        return showSpellcheckerHint;
    }

    public void setShowSpellcheckerHint(boolean showSpellcheckerHint) {
        this.showSpellcheckerHint = showSpellcheckerHint;
    }

    private SpellCheckerSession mScs;
    private boolean showSpellcheckerHint;

}
