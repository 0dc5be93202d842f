/*
 * Runs coin purchases over Play Billing through a lazily created singleton. When setup succeeds,
 * onBillingSetupFinished queries details for every id in productIds as inapp products and then
 * queries owned purchases, whose results reach CallbackDispatcher type 0. Purchase updates arrive
 * in e, which credits coins parsed from the product name into FriendRepository and starts a
 * consume through client.a with this as the listener. d records a token as consumed when its
 * reply.a is 0. The purchased flag set in e decides how CallbackDispatcher reloads the balance.
 */
package com.quaviro.livetalk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.quaviro.livetalk.db.FriendRepository;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;

import billing.BillingClient;
import billing.BillingResultFactory;
import billing.ProductDetailsItem;

import e.l_2;
import e.t_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class BillingManager implements e.k_2, e.f_2, e.c_2 {
    public Context context;
    public List<String> productIds;
    public boolean ready = false;
    public BillingClient billingClient;
    public List<ProductDetailsItem> productDetailsList;
    public static BillingManager instance;
    /**
     * Set by e for any purchase whose state is not 4, and read by CallbackDispatcher.b to choose
     * between reloading the balance from Firebase and resetting it to 0.
     */
    public boolean purchased = false;
    public final ArrayList listeners = new ArrayList<>();

    public FriendRepository database;

    public interface BillingStateListener {
        @UiThread
        void onBillingServiceDisconnected();

        @UiThread
        void onProductDetailsPopulated();
    }

    /**
     * Created on the first call and returned on every later one; nothing is assigned here, so
     * context, productIds, billingClient and database must be set before any callback runs.
     */
    public static BillingManager getInstance() {
        if (instance == null){
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Finds a {@link ProductDetailsItem} by its identifier.
     *
     * @param id The product id as a String.
     * @return A {@link ProductDetailsItem} if found, else null.
     */
    public final ProductDetailsItem findProductById(String id) {
        // Linear scan that returns the first item whose productId equals id; productDetailsList
        // must be non-null, or the loop throws NullPointerException.
        for (ProductDetailsItem item : productDetailsList) {
            if (item.productId.equals(id)) {
                return item;
            }
        }
        return null;
    }


    /**
     * Queries the product details of the in-app product ids, then the owned purchases.
     *
     * @param reply The {@link BillingResult} passed to this callback.
     */
    public final void onBillingSetupFinished(@NonNull BillingResult reply) {
        // Any reply.a other than 0 leaves ready false and skips both the details query and the
        // purchases query.
        if (reply.a != 0) {
            return;
        }
        ready = true;

        // Each id becomes an inapp product entry; an empty productIds reaches the isEmpty check
        // and throws IllegalArgumentException, so owned purchases are then never queried.
        List<l_2.b_2> products = new ArrayList<>();
        for (String productId : productIds) {
            l_2.b_2.a_2 productBuilder = new l_2.b_2.a_2();
            productBuilder.a = productId;
            productBuilder.b = "inapp";
            if (productBuilder.a == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            products.add(new l_2.b_2(productBuilder));
        }

        l_2.a_2 paramsBuilder = new l_2.a_2();
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Types other than play_pass_subs are collected, and a list holding more than one distinct
        // type is rejected.
        HashSet<String> productTypes = new HashSet<>();
        for (l_2.b_2 product : products) {
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }

        paramsBuilder.a = zzai.zzj(products);
        l_2 params = new l_2(paramsBuilder);

        // Three failure paths, in order: client not ready, client.p false, or client.g returning
        // null; each one logs a failure and reports its result with an empty list to the same
        // callback.
        BillingClient client = billingClient;
        androidx.activity.result.b_2 callback = new androidx.activity.result.b_2(this, 2);
        if (!client.isReady()) {
            BillingResult result = com.android.billingclient.api.b_2.h;
            client.logFailure(BillingResultFactory.createFailure(2, 7, result));
            callback.d(result, new ArrayList<>());
        } else if (!client.p) {
            zzb.zzk("BillingClient", "Querying product details is not supported.");
            BillingResult result = com.android.billingclient.api.b_2.n;
            client.logFailure(BillingResultFactory.createFailure(20, 7, result));
            callback.d(result, new ArrayList<>());
        } else if (client.g(new t_2(client, params, callback, 2), 30000L, new e.q_2(0, client, callback), client.c()) == null) {
            BillingResult result = client.e();
            client.logFailure(BillingResultFactory.createFailure(25, 7, result));
            callback.d(result, new ArrayList<>());
        }
        // Runs after every branch above, including the failure ones, so owned purchases are
        // queried even when product details could not be loaded.
        queryInAppPurchases();
    }

    /**
     * Callback method for handling the consume product operation.
     *
     * @param reply The {@link BillingResult} result of the consume operation.
     * @param token The token that was originally passed to the consume call.
     */
    public final void d(@NonNull BillingResult reply, @NonNull String token) {
        // Only a 0 in reply.a records the token as consumed in the repository; any other result
        // changes nothing.
        if (reply.a != 0) {
            return;
        }
        database.markPurchaseConsumed(token);
    }

    /**
     * Handles the incoming updates on purchases.
     *
     * @param reply     The {@link BillingResult} result of the update operation.
     * @param purchases The list of {@link Purchase} items.
     */
    public final void e(@NonNull BillingResult reply, @Nullable List<Purchase> purchases) {
        // A non-zero reply.a or a null list ends processing without touching any purchase.
        if (reply.a != 0) {
            return;
        }
        if (purchases == null) {
            return;
        }

        for (Purchase purchase : purchases) {
            // A missing purchaseState reads as 1; the value 4 takes case 2 and every other value
            // takes case 1.
            final int purchaseState = purchase.c.optInt("purchaseState", 1);

            switch (purchaseState != 4 ? 1 : 2) {
                case 1:
                    // Both flags are set before the product lookup, so they hold even when no
                    // coins end up credited.
                    purchased = true;
                    PreferenceUtils.setPayingUser(context, true);
                    // Only the first element of purchase.b() is looked up; an unknown product
                    // skips saving, crediting and consuming.
                    ProductDetailsItem pd = findProductById((String) purchase.b().get(0));
                    if (pd == null) {
                        continue;
                    }
                    // The coin count is the first whitespace-separated token that parses as an
                    // int, e.g. a name of "Pack 500 Coins" gives 500; a name without such a token
                    // skips the purchase.
                    String[] parts = pd.name.split("\\s+");
                    Integer coins = null;
                    for (String part : parts) {
                        try {
                            coins = Integer.parseInt(part);
                            break;
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    if (coins == null) {
                        continue;
                    }
                    // Saving, crediting and the consume request all use purchase.c() as the key.
                    database.savePurchase(purchase.a(), purchase.c());
                    database.addCoins(coins, purchase.c());
                    e.e_2.a_2 builder = new e.e_2.a_2();
                    builder.a = purchase.c();
                    BillingClient client = billingClient;
                    client.a(builder.a(), this);
                    break;
                case 2:
                    // Saves the purchase with null as the second argument, which credits nothing
                    // and starts no consume.
                    if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 2) {
                        database.savePurchase(purchase.a(), null);
                    }
                    break;
            }
        }
    }

    /**
     * Queries in-app purchases from the Play Billing API.
     */
    public final void queryInAppPurchases() {
        // Results go to a CallbackDispatcher of type 0, whose b method refreshes the coin balance;
        // each failure path logs and hands it zzai.zzk() in place of a purchase list.
        BillingClient client = billingClient;
        CallbackDispatcher callback = new CallbackDispatcher(this, 0);
        if (!client.isReady()) {
            BillingResult result = com.android.billingclient.api.b_2.h;
            client.logFailure(BillingResultFactory.createFailure(2, 9, result));
            callback.b(result, zzai.zzk());
            return;
        }
        if (TextUtils.isEmpty("inapp")) {
            zzb.zzk("BillingClient", "Please provide a valid product type.");
            BillingResult result = com.android.billingclient.api.b_2.d;
            client.logFailure(BillingResultFactory.createFailure(50, 9, result));
            callback.b(result, zzai.zzk());
            return;
        }
        if (client.g(new t_2(client, "inapp", callback, 0), 30000L, new e.o_2(client, callback, 0), client.c()) == null) {
            BillingResult result = client.e();
            client.logFailure(BillingResultFactory.createFailure(25, 9, result));
            callback.b(result, zzai.zzk());
        }
    }
}
