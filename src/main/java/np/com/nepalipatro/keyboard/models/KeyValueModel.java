package np.com.nepalipatro.keyboard.models;

/**
 * One suggestion: the key it is stored or looked up under (with the "◊" prefix for words the
 * user taught) and the value shown and committed. Two models are equal when both match.
 */
public class KeyValueModel {
    private final String key;
    private final String value;

    public KeyValueModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KeyValueModel)) {
            return false;
        }
        KeyValueModel other = (KeyValueModel) o;
        return java.util.Objects.equals(key, other.key) && java.util.Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(key, value);
    }
}
