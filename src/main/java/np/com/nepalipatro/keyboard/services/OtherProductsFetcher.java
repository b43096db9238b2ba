/*
 * Fetches the product list JSON as soon as it is constructed and reports the outcome to a
 * ResultListener on the main thread. A 200 response with a body gives the body text, and anything
 * else gives onFailure. The base URL comes from Prefs, with a built-in fallback.
 */
package np.com.nepalipatro.keyboard.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import np.com.nepalipatro.keyboard.util.Prefs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class OtherProductsFetcher {
    private Context context;
    ResultListener listener;

    private Retrofit retrofit;

    /**
     * No separate start call exists: construction enqueues the request, and the listener is stored
     * before that so it is set when a response arrives.
     */
    public OtherProductsFetcher(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;

        retrofit = new Retrofit.Builder()
                .baseUrl(Prefs.getString(context, "products_base_url", "https://products.example/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                // Answers on the main thread, as Retrofit does on a device, also on a JVM host.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        ApiServices.OtherProductsApi caller = retrofit.create(ApiServices.OtherProductsApi.class);

        caller.getOtherProducts().enqueue(new Callback<JsonObject>() {
            @Override
            public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only a 200 with a body reaches onSuccess; any other response calls onFailure.
                    if (response != null && response.code() == 200 && response.body() != null) {
                        // The JsonObject is serialized again with toString, so the listener gets
                        // compact JSON text, not the original bytes.
                        listener.onSuccess(response.body().toString());
                    } else {
                        listener.onFailure();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // An exception thrown by the listener's own onSuccess also lands here, so one
                    // response can call both onSuccess and onFailure.
                    listener.onFailure();
                }
            }

            @Override
            public final void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and failures to convert the body both arrive here.
                listener.onFailure();
            }
        });
    }

    public interface ResultListener {
        void onSuccess(String msg);
        void onFailure();
    }
}
