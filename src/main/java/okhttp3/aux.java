package okhttp3;

import java.io.IOException;

/**
 * Callback with ॱ for a Response and ˋ for an IOException.
 */
public interface aux {
    void ॱ(Response response) throws IOException;

    void ˋ(IOException exception);
}
