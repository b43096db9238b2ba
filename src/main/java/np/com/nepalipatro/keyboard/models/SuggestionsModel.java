/*
 * Carries a candidate list and two flags, completions and typedWordValid, as one result;
 * Symbols_Tr.updateCandidates builds one with both flags false.
 */
package np.com.nepalipatro.keyboard.models;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsModel {
    private List<KeyValueModel> suggestions;
    private boolean completions;
    private boolean typedWordValid;

    /**
     * The list is kept by reference, not copied; a null list is stored as null.
     */
    public SuggestionsModel(List<KeyValueModel> suggestions, boolean completions, boolean typedWordValid) {
        this.suggestions = suggestions;
        this.completions = completions;
        this.typedWordValid = typedWordValid;
    }

    public List<KeyValueModel> getSuggestions() {
        return suggestions;
    }

    /**
     * Takes an ArrayList, while the constructor and getter use List, so a replacement must be an
     * ArrayList even though the original could be any List.
     */
    public void setSuggestions(ArrayList<KeyValueModel> suggestions) {
        this.suggestions = suggestions;
    }

    public boolean isCompletions() {
        return completions;
    }

    public void setCompletions(boolean completions) {
        this.completions = completions;
    }

    public boolean isTypedWordValid() {
        return typedWordValid;
    }

    public void setTypedWordValid(boolean typedWordValid) {
        this.typedWordValid = typedWordValid;
    }
}
