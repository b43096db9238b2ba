/*
 * Declares the Retrofit API: one GET of /OtherProducts.json, returned as a Gson JsonObject.
 */
package np.com.nepalipatro.keyboard.services;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

public final class ApiServices {

    public interface OtherProductsApi {
        @GET("/OtherProducts.json")
        Call<JsonObject> getOtherProducts();
    }
}
