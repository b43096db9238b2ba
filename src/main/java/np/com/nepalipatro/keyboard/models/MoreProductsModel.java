/*
 * Gson fills these private fields by name from the downloaded JSON, and the getters only read them
 * back. A key missing from the JSON leaves its field null.
 */
package np.com.nepalipatro.keyboard.models;

import java.util.List;

/**
 * The product list that OtherProductsFetcher downloads, as Gson reads it:
 * {"products":[{"title":"...","pkgName":"...","imageUrl":"..."}]}.
 */
public class MoreProductsModel {
    /**
     * Null when the JSON has no products array, so callers must check before iterating.
     */
    private List<Products> products;

    public List<Products> getProducts() {
        return products;
    }

    public static class Products {
        private String title;
        private String pkgName;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public String getPkgName() {
            return pkgName;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
