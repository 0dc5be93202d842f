/*
 * Adapts one object to many callback interfaces: the constructor stores a target and a type, and
 * each interface method casts target to the class it forwards to, so a target of the wrong class
 * throws ClassCastException only when that method is called. execute and then(Task) also branch on
 * type, while the other methods ignore it. b serves BillingManager's owned-purchases query and
 * refreshes the coin balance.
 */
package com.quaviro.livetalk;

import android.net.Uri;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import com.android.billingclient.api.BillingResult;
import com.quaviro.livetalk.db.BalanceListener;
import com.quaviro.livetalk.db.FriendRepository;
import com.facebook.login.LoginFragment;
import com.firebase.ui.auth.ui.phone.CheckPhoneNumberFragment;
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.fc;
import com.ironsource.jc;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o.l_2;

import org.json.JSONException;

// Shared callback that forwards each call to the target selected by type.
public final class CallbackDispatcher implements
        e.j_2,
        com.facebook.internal.FeatureManager.Callback,
        ActivityResultCallback,
        w0.c_2,
        Continuation,
        SynchronizationGuard.CriticalSection,
        SuccessContinuation,
        Deferred.DeferredHandler,
        jc,
        WebViewCompat.WebMessageListener {

    public final int type;
    public final Object target;

    /**
     * Arguments are target then type, the reverse of CompleteDispatcher's type-first order.
     */
    public CallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Does nothing unless billingResult.a is 0. A manager with purchased set attaches a
     * BalanceListener for one read of users/<id>/c; otherwise the stored balance is reset to 0.
     */
    public final void b(BillingResult billingResult, List list) {
        BillingManager manager = (BillingManager) this.target;
        if (billingResult.a == 0) {
            if (manager.purchased) {
                FriendRepository database = manager.database;
                FirebaseDatabase.getInstance().getReference("users/" + PreferenceUtils.getLiveTalkUserId(database.context) + "/c")
                        .addListenerForSingleValueEvent(new BalanceListener(database));
            } else {
                manager.database.updateBalance(0);
            }
            // A non-empty list goes to a one-thread executor; calling shutdown right after execute
            // still lets that task finish, after which the thread ends.
            if (list.size() != 0) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new androidx.work.impl.constraints.trackers.a_2(manager, list));
                executor.shutdown();
            }
        }
    }

    /**
     * Target must be a String; when enabled, the built object is passed on only if its b and c
     * fields are both non-null, and any exception along the way is swallowed.
     */
    @Override
    public final void onCompleted(boolean enabled) {
        String name = (String) this.target;
        int state = l_2.a;
        if (enabled) {
            try {
                i0.a_2 data = new i0.a_2(name);
                if (data.b != null && data.c != null) {
                    e0.f_2.g(data.a, data.toString());
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Target must be a Kotlin Function1, which receives the result cast to ActivityResult.
     */
    @Override
    public final void onActivityResult(Object result) {
        ((kotlin.jvm.functions.Function1) this.target).invoke((ActivityResult) result);
    }

    @Override
    public final void onDonePressed() {
        CheckPhoneNumberFragment.b((CheckPhoneNumberFragment) this.target);
    }

    @Override
    public final void a(fc fcVar) {
        com.ironsource.sdk.controller.v_2.c((com.ironsource.sdk.controller.v_2) this.target, fcVar);
    }

    /**
     * Type 6 cleans up the EventStore and type 7 runs the Uploader; every other type falls to
     * WorkInitializer.
     */
    @Override
    public final Object execute() {
        switch (this.type) {
            case 6:
                return ((EventStore) this.target).cleanUp();
            case 7:
                return Uploader.i((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override
    public final Object then(Task task) {
        // Type 4 links the credential to the user of a successful task, and a failed task is
        // returned unchanged so its failure carries down the chain. Types 5, 11, 12 and 13 forward
        // to their handlers, and any other type goes to FirebaseRemoteConfig.i.
        switch (this.type) {
            case 4:
                AuthCredential credential = (AuthCredential) this.target;
                if (task.isSuccessful()) {
                    return ((AuthResult) task.getResult()).getUser().linkWithCredential(credential);
                } else {
                    return task;
                }
            case 5:
                return LinkingSocialProviderResponseHandler.d((LinkingSocialProviderResponseHandler) this.target, task);
            case 11:
                return SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, task);
            case 12:
                return Utils.c((CountDownLatch) this.target, task);
            case 13:
                return FirebaseRemoteConfig.h((Task) this.target, task);
            default:
                return FirebaseRemoteConfig.i((FirebaseRemoteConfig) this.target, task);
        }
    }

    /**
     * Ignores type and passes the provider to the AnalyticsDeferredProxy target.
     */
    @Override
    public final void handle(Provider provider) {
        AnalyticsDeferredProxy.a((AnalyticsDeferredProxy) this.target, provider);
    }

    /**
     * Forwards every argument unchanged to the WebViewBridgeInterface target.
     */
    @Override
    public final void onPostMessage(WebView webView, WebMessageCompat webMessageCompat, Uri uri, boolean isMainFrame, JavaScriptReplyProxy javaScriptReplyProxy) {
        ((WebViewBridgeInterface) this.target).onHandleCallback(webView, webMessageCompat, uri, isMainFrame, javaScriptReplyProxy);
    }

    /**
     * The SuccessContinuation overload ignores type; its argument must be an AppCheckToken.
     */
    @Override
    public final Task then(Object tokenResult) {
        return DefaultFirebaseAppCheck.d((DefaultFirebaseAppCheck) this.target, (AppCheckToken) tokenResult);
    }

}
