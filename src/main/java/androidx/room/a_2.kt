/*
 * Lets one Runnable type carry many different deferred calls by packing one payload with a
 * selector. The selector is fixed at construction and read on every run, so running one instance
 * twice repeats the same call. Branch 5 alone has its own logic: it makes a blocking network
 * request and writes the shared AppIndexingManager state isAppIndexingEnabled, deviceSessionId and
 * isCheckingSession, which the shake listener reads before starting another check.
 */
package androidx.room

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.CoroutineWorker
import appindexing.AppIndexingManager
import com.quaviro.livetalk.HomeActivity
import com.facebook.GraphRequest
import com.firebase.ui.auth.ui.InvisibleActivityBase
import com.firebase.ui.auth.ui.email.EmailLinkFragment
import com.firebase.ui.auth.ui.email.RegisterEmailFragment
import com.firebase.ui.auth.ui.phone.SubmitConfirmationCodeFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.samples.apps.mlkit.NsfwImageProcessor
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.a9
import com.inmobi.media.c3_2
import com.inmobi.media.e8
import com.inmobi.media.k6
import com.inmobi.media.m1
import com.inmobi.media.m2_2
import com.inmobi.media.n6
import com.inmobi.media.p1_2
import com.inmobi.media.u2_2
import com.inmobi.media.u6
import com.inmobi.media.we
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.FacebookSdk
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONArray

/**
 * A Runnable whose a picks one call to make with b as the only argument. Any value outside 0–28
 * runs InMobiUnifiedIdService.b. Nullable casts pass null on to the callee, and a wrong type
 * throws ClassCastException.
 */
class a_2(
    @JvmField val b: Any?,
    @JvmField val a: Int,
) : Runnable {

    override fun run() {
        when (a) {
            // 0 to 3 are the libraries' own lambdas, which the app never builds; each calls the
            // nearest public member of the same object.
            0 -> (b as InvalidationTracker).refreshVersionsAsync()
            1 -> (b as SupportSQLiteStatement).execute()
            2 -> (b as LiveData<*>).hasActiveObservers()
            3 -> (b as CoroutineWorker).onStopped()
            4 -> HomeActivity.forwardRefreshFirebaseToken(b as Context?)
            5 -> {
                // Sends device info and reads whether app indexing is enabled for this app.
                val appId = b as String?
                if (!CrashShieldHandler.isObjectCrashing(AppIndexingManager::class.java)) {
                    try {
                        val bundle = Bundle()
                        val context = FacebookSdk.getApplicationContext()
                        val identifiers = com.facebook.internal.AttributionIdentifiers.getAttributionIdentifiers(context)
                        val extInfoArray = JSONArray()
                        val model = Build.MODEL
                        // Each slot keeps a fixed position, so a missing model or advertiser id is
                        // written as an empty string rather than skipped. With model "X", no
                        // advertiser id, no emulator and an English US locale the array becomes
                        // ["X","","0","0","en_US"].
                        extInfoArray.put(model ?: "")
                        if (identifiers?.androidAdvertiserId != null) {
                            extInfoArray.put(identifiers.androidAdvertiserId)
                        } else {
                            extInfoArray.put("")
                        }
                        extInfoArray.put("0")
                        extInfoArray.put(if (AppEventUtility.isEmulator()) "1" else "0")
                        var locale: Locale? = null
                        // Any failure reading the configuration locale is swallowed and
                        // Locale.getDefault() is used instead; a locale without a country yields a
                        // value such as "en_".
                        try {
                            locale = FacebookSdk.getApplicationContext().resources.configuration.locale
                        } catch (e: Exception) {
                        }
                        val deviceLocale = locale ?: Locale.getDefault()
                        extInfoArray.put(deviceLocale.language + "_" + deviceLocale.country)
                        val extInfo = extInfoArray.toString()
                        bundle.putString("device_session_id", AppIndexingManager.getCurrentDeviceSessionId())
                        bundle.putString("extinfo", extInfo)
                        val path = String.format(Locale.US, "%s/app_indexing_session", appId)
                        // executeAndWait blocks the running thread until the response arrives;
                        // onShake runs this branch through FacebookSdk.getExecutor(). No access
                        // token is passed.
                        val responseJson = GraphRequest.newPostRequestWithBundle(null, path, bundle, null).executeAndWait().jsonObject
                        val indexingEnabled = AppIndexingManager.isAppIndexingEnabled
                        // A null response or a missing key both count as disabled, because
                        // optBoolean falls back to false.
                        indexingEnabled.set(
                            responseJson != null && responseJson.optBoolean("is_app_indexing_enabled", false)
                        )
                        // When disabled the device session id is cleared; when enabled the view
                        // indexer is scheduled only if one exists.
                        if (!indexingEnabled.get()) {
                            AppIndexingManager.deviceSessionId = null
                        } else {
                            AppIndexingManager.viewIndexer?.schedule()
                        }
                        // Clearing the flag set by onShake lets the next shake start a new check.
                        AppIndexingManager.isCheckingSession = false
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, AppIndexingManager::class.java)
                    }
                }
            }
            6 -> InvisibleActivityBase.e(b as InvisibleActivityBase?)
            // Makes visible the top-level view of the fragment that the EmailLinkFragment.a object
            // refers to.
            7 -> (b as EmailLinkFragment.a).`this$0`.mTopLevelView.visibility = View.VISIBLE
            8 -> RegisterEmailFragment.a(b as View?)
            9 -> SubmitConfirmationCodeFragment.a(b as SubmitConfirmationCodeFragment?)
            10 -> WorkInitializer.b(b as WorkInitializer?)
            11 -> FirebaseInstallations.b(b as FirebaseInstallations?)
            12 -> NsfwImageProcessor.releaseProcessor(b as NsfwImageProcessor?)
            13 -> InMobiAudio.a(b as InMobiAudio?)
            14 -> com.inmobi.ads.controllers.a_2.f.a(b as com.inmobi.ads.controllers.a_2?)
            15 -> com.inmobi.ads.controllers.b_2.a(b as com.inmobi.ads.controllers.b_2?)
            16 -> com.inmobi.ads.controllers.d_2.C(b as com.inmobi.ads.controllers.d_2?)
            17 -> com.inmobi.ads.controllers.e_2.n(b as com.inmobi.ads.controllers.e_2?)
            // The WeakReference itself is passed, not its referent.
            18 -> a9.a(b as WeakReference<*>?)
            19 -> c3_2.a(b as c3_2?)
            20 -> e8.a(b as e8?)
            21 -> k6.b(b as k6?)
            22 -> m1.a(b as m1?)
            23 -> m2_2.b_2.a.a(b as WebView?)
            24 -> n6.a(b as n6?)
            25 -> p1_2.c(b as p1_2?)
            26 -> u2_2.b_2.a(b as List<*>?)
            27 -> u6.a(b as u6?)
            28 -> we.a(b as we?)
            else -> InMobiUnifiedIdService.b(b as InMobiUnifiedIdInterface?)
        }
    }
}
