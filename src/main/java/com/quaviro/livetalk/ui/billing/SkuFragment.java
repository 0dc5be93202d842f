package com.quaviro.livetalk.ui.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingFlowParams;
import com.quaviro.livetalk.BillingManager;
import com.quaviro.livetalk.ClickDispatcher2;
import com.quaviro.livetalk.LiveDataObserver;
import com.quaviro.livetalk.db.AppDatabase;

import billing.BillingClient;
import billing.ProductDetailsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bradarex.apprtc.R;

/**
 * Lists the coin products with SkuAdapter above the current coin balance; a buy tap starts the
 * billing flow for the tapped product. The coins are credited by BillingManager when the purchase
 * completes.
 */
public class SkuFragment extends Fragment {

    private List<ProductDetailsItem> skuDetailsList;
    private TextView coinBalanceView;

    public static SkuFragment newInstance(List<ProductDetailsItem> skuDetailsList) {
        SkuFragment fragment = new SkuFragment();
        fragment.skuDetailsList = skuDetailsList;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sku, container, false);
        // A fragment recreated by the system has no list of its own and shows the loaded products.
        if (skuDetailsList == null) {
            skuDetailsList = BillingManager.getInstance().productDetailsList;
        }
        coinBalanceView = view.findViewById(R.id.coin_balance);
        RecyclerView recyclerView = view.findViewById(R.id.sku_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SkuAdapter adapter = new SkuAdapter(skuDetailsList != null ? skuDetailsList : new ArrayList<>());
        adapter.setOnClickListener(new ClickDispatcher2(this, 1));
        recyclerView.setAdapter(adapter);
        AppDatabase.getInstance(requireContext()).coinDao().count()
                .observe(getViewLifecycleOwner(), new LiveDataObserver(this, 1));
        return view;
    }

    /**
     * A null balance (no coin row yet) shows as 0.
     */
    public static void updateCoinBalance(SkuFragment fragment, Integer balance) {
        fragment.coinBalanceView.setText(fragment.getString(R.string.sku_coin_balance, balance == null ? 0 : balance));
    }

    /**
     * The tapped button carries its product as the SkuAdapter tag.
     */
    public static void handlePurchaseClick(SkuFragment fragment, View view) {
        ProductDetailsItem item = (ProductDetailsItem) view.getTag(SkuAdapter.VIEW_TAG_SKU_DETAILS);
        BillingClient billingClient = BillingManager.getInstance().billingClient;
        if (item == null || billingClient == null || !billingClient.isReady()) {
            Toast.makeText(fragment.requireContext(), "Service is not started yet, please try after few moments",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(item).build()))
                .build();
        billingClient.launchBillingFlow(fragment.requireActivity(), params);
    }
}
