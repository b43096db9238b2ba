package np.com.nepalipatro.keyboard.services;

import com.google.gson.u37a;

import retrofit2.Call;
import retrofit2.b.aux;

public final class ApiServices {

    public interface OtherProductsApi {
        /**
         * OtherProductsFetcher supplies the base URL this path is resolved against.
         */
        @aux("/OtherProducts.json")
        Call<u37a> getOtherProducts();
    }
}
