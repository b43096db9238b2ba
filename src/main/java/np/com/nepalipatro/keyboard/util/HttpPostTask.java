package np.com.nepalipatro.keyboard.util;

import android.content.Context;
import android.os.AsyncTask;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

/**
 * POSTs a form to a URL in the background and hands the HTTP status code to the listener on the
 * main thread. Nothing is sent unless enabled is set to true.
 */
public final class HttpPostTask extends AsyncTask<Void, Void, Integer> {
    public Boolean enabled;
    public FcmRegistrationCallback listener;
    private final String url;
    private final RequestBody requestBody;

    public HttpPostTask(Context context, String url, RequestBody requestBody) {
        this.url = url;
        this.requestBody = requestBody;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if (!Boolean.TRUE.equals(enabled)) {
            return null;
        }
        try {
            Request request = new Request.Builder().url(url).post(requestBody).build();
            Response response = new OkHttpClient().newCall(request).execute();
            response.body().close();
            return response.code();
        } catch (Exception ex) {
            if (DebugConfig.DEBUG)
                ex.printStackTrace();
            // No response at all: reported as -1, which is no HTTP status.
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        if (code != null && listener != null) {
            listener.onStatusCode(code);
        }
    }

    public interface FcmRegistrationCallback {
        void onStatusCode(int code);
    }

    public static final class FcmStatusCodes {
        public static final int SUCCESS = 200;
    }
}
