/*
 * Binds a list of MoreProductsModel.Products into RecyclerView rows, each with a Glide-loaded
 * thumbnail and a title. Tapping a row looks the product up by its bound position and passes its
 * package name to MoreProductsSelectListener. HomeActivity implements that interface and either
 * launches the app or opens its store page. The list is held as given, so changes to it need a
 * notify call from its owner.
 */
package np.com.nepalipatro.keyboard.ad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.models.MoreProductsModel;

public final class MoreProductsAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount and taps read it live.
     */
    public List<MoreProductsModel.Products> products;
    /**
     * Shared by all binds and overwritten by each one, so the click handler looks the product up
     * again by its own position.
     */
    MoreProductsModel.Products product;
    private View itemView;
    private int position = 0;
    private Context mContext;
    MoreProductsSelectListener listener;

    public interface MoreProductsSelectListener {
        void onProductSelected(String packageName);
    }

    public MoreProductsAdapter(Context context, List<MoreProductsModel.Products> products, MoreProductsSelectListener listener) {
        this.mContext = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_custom_moreproducts, parent, false);
        return new MoreProductsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {

        MoreProductsViewHolder moreProductsViewHolder = (MoreProductsViewHolder) holder;

        product = products.get(pos);

        // load the product image with Glide
        RequestManager requestManager = Glide.with(mContext);
        String url = product.getImageUrl();
        com.bumptech.glide.DrawableTypeRequest request = (com.bumptech.glide.DrawableTypeRequest) requestManager.load(url);
        // Glide clears any earlier request on the same ImageView before this one, so a recycled
        // row does not end up with an older image.
        request.into(moreProductsViewHolder.thumbnail);

        moreProductsViewHolder.titleView.setText(product.getTitle());

        position = pos;

        moreProductsViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, so rows must be rebound after the list
                // changes.
                product = products.get(pos);
                listener.onProductSelected(product.getPkgName());
            }
        });


    }

    public final class MoreProductsViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleView;
        private RelativeLayout container;


        public MoreProductsViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_moreproducts);
            titleView = itemView.findViewById(R.id.tv_moreproduct_title);
            container = itemView.findViewById(R.id.container_moreproducts);
        }
    }


}
