/*
 * Binds product details into list rows of title, description and price button. Every buy button
 * carries its product as a keyed tag and shares one click listener supplied by the host. The
 * listener reads that tag to tell which product was chosen. Rows bound before setOnClickListener
 * keep the earlier listener.
 */
package com.quaviro.livetalk.ui.billing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billing.ProductDetailsItem;

import java.util.List;

import org.bradarex.apprtc.R;

public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.ViewHolder> {

    /**
     * Keyed tags must use a resource id, and View.setTag throws for any other key, so a layout id
     * serves as the key.
     */
    public static final int VIEW_TAG_SKU_DETAILS = R.id.skuDetailsTitle;
    private final List<ProductDetailsItem> mValues;
    private View.OnClickListener clickListener;

    public SkuAdapter(List<ProductDetailsItem> skuDetailsList) {
        // Holds the caller's list itself, with no copy.
        mValues = skuDetailsList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        String title = mValues.get(position).title;
        // Cuts the title at its first "(", so "100 coins (App)" shows as "100 coins". A title
        // without "(" makes indexOf return -1, and substring then throws.
        title = title.substring(0, title.indexOf("(")).trim();
        holder.mTitleView.setText(title);
        holder.mDescriptionView.setText(mValues.get(position).description);
        holder.mBuyView.setText(mValues.get(position).getOffer().price);
        holder.mBuyView.setTag(VIEW_TAG_SKU_DETAILS, holder.mItem);
        // Null until setOnClickListener is called.
        holder.mBuyView.setOnClickListener(clickListener);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sku_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitleView;
        public final TextView mDescriptionView;
        public final Button mBuyView;
        /**
         * Replaced on every bind, so it always matches the row's current position.
         */
        public ProductDetailsItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = view.findViewById(R.id.skuDetailsTitle);
            mDescriptionView = view.findViewById(R.id.prod_description_text);
            mBuyView = view.findViewById(R.id.buyButton);
        }

    }
}
