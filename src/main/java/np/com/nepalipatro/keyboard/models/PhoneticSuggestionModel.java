package np.com.nepalipatro.keyboard.models;

/** A phonetic match: the romanised key, its Devanagari value and how often it was used. */
public class PhoneticSuggestionModel {
    private final String key;
    private final String value;
    private final int count;

    public PhoneticSuggestionModel(String key, String value, int count) {
        this.key = key;
        this.value = value;
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }
}
