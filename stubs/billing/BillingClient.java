// Stand-in for Play Billing (not served by Maven Central): the billing client, which is also its own
// store, so it is connected from the start and needs no Play service. States: 0 disconnected,
// 1 connecting, 2 connected, 3 closed. Queries list every product asked for, named by the first
// number in its id ("coins_100" gives "100 Coins", priced 1 cent a coin). A billing flow answers
// unpaid (USER_CANCELED) unless a test called approveNextPurchase(); an approved purchase is owned
// until consumed. Callbacks run on the main looper.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.zzb;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import e.c_2;
import e.e_2;
import e.k_2;
import e.l_2;
import purchases.PendingPurchasesConfig;

public final class BillingClient {
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static int approvedPurchases = 0;

    public final Context applicationContext;
    public final String libraryVersion = "7.0.0";
    public int clientState = 2;
    public ServiceConnectionManager connectionManager;
    public BillingServiceListener serviceConnection;
    public IBinder service;
    public ExecutorService executorService;
    /** Product details queries are supported. */
    public boolean p = true;
    private final k_2 purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingClient(PendingPurchasesConfig pendingPurchasesConfig, Context context, k_2 purchasesUpdatedListener) {
        this.applicationContext = context.getApplicationContext();
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** Test-facing: the next billing flow ends in a purchase instead of USER_CANCELED. */
    public static void approveNextPurchase() {
        synchronized (OWNED) {
            approvedPurchases++;
        }
    }

    /** Test-facing: forgets approvals and owned purchases. */
    public static void reset() {
        synchronized (OWNED) {
            approvedPurchases = 0;
            OWNED.clear();
        }
    }

    public boolean isReady() {
        return clientState == 2;
    }

    public void logEvent(String event) {
        zzb.zzj("BillingClient", event);
    }

    public void logFailure(String event) {
        zzb.zzj("BillingClient", event);
    }

    /** The handler the answers are posted to. */
    public Handler c() {
        return mainHandler;
    }

    /** The answer when a task cannot be started. */
    public BillingResult e() {
        return (clientState == 0 || clientState == 3) ? b_2.h : b_2.f;
    }

    /** Runs the task off the main thread; onTimeout runs instead if it is not done in time. */
    public Future<?> g(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        try {
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            Future<?> future = executorService.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
            return future;
        } catch (Exception e) {
            zzb.zzl("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    /** Consumes an owned purchase. */
    public void a(e_2 params, c_2 listener) {
        if (!isReady()) {
            listener.d(b_2.h, params.a);
            return;
        }
        if (g(() -> {
            boolean owned;
            synchronized (OWNED) {
                owned = OWNED.removeIf(purchase -> purchase.c().equals(params.a));
            }
            mainHandler.post(() -> listener.d(owned ? b_2.g : b_2.i, params.a));
            return null;
        }, 30000L, () -> listener.d(b_2.a, params.a), c()) == null) {
            listener.d(e(), params.a);
        }
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return b_2.h;
        }
        ProductDetailsItem product = params.productDetailsParamsList.get(0).productDetails;
        Purchase purchase = null;
        synchronized (OWNED) {
            if (approvedPurchases > 0) {
                approvedPurchases--;
                purchase = newPurchase(product.productId);
                OWNED.add(purchase);
            }
        }
        List<Purchase> purchases = purchase == null ? null : Collections.singletonList(purchase);
        mainHandler.post(() -> purchasesUpdatedListener.e(purchases == null ? b_2.e : b_2.g, purchases));
        return b_2.g;
    }

    private Purchase newPurchase(String productId) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", applicationContext.getPackageName())
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("quantity", 1);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<ProductDetailsItem> queryProductDetails(l_2 params) {
        CharSequence appName = applicationContext.getApplicationInfo().loadLabel(applicationContext.getPackageManager());
        List<ProductDetailsItem> details = new ArrayList<>();
        for (l_2.b_2 product : params.a) {
            Matcher number = Pattern.compile("\\d{1,9}").matcher(product.a);
            int coins = number.find() ? Integer.parseInt(number.group()) : 0;
            String name = coins > 0 ? coins + " Coins" : product.a;
            details.add(new ProductDetailsItem(product.a, product.b, name + " (" + appName + ")", name, name,
                    String.format(Locale.US, "$%.2f", coins / 100.0)));
        }
        return details;
    }

    public List<Purchase> queryPurchases(String productType) {
        synchronized (OWNED) {
            return new ArrayList<>(OWNED);
        }
    }
}
