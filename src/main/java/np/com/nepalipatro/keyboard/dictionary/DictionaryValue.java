package np.com.nepalipatro.keyboard.dictionary;

import java.io.Serializable;

/** What a store keeps under each key: how often the word was used and its value. */
public class DictionaryValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private int usageCount;
    private String value;

    public DictionaryValue(int usageCount, String value) {
        this.usageCount = usageCount;
        this.value = value;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    public String getValue() {
        return value;
    }
}
