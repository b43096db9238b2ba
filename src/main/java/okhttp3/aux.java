package okhttp3;

import java.io.IOException;

/**
 * Callback with ॱ for a u5d9 response and ˋ for an IOException.
 */
public interface aux {
    void ॱ(u5d9 response) throws IOException;

    void ˋ(IOException exception);
}
