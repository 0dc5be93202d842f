/*
 * Holds up to three call arguments and a selector in one Runnable, letting a single class carry
 * many deferred calls into database, login, ad and rendering code. run casts b, c and d to the
 * types the chosen branch needs and performs that branch's work; the order in which they reach the
 * callee differs between branches. The two secondary constructors take the selector, or fix it, in
 * another argument order and map everything onto the primary one.
 */
package androidx.room

import adevents.AdEventListener
import adevents.AdUnitEvent
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.webkit.ValueCallback
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import kotlinx.coroutines.channels.ProducerScope
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.`DatabaseKt$childEvents$1$listener$1`
import com.inmobi.media.fd
import com.inmobi.media.i7
import com.inmobi.media.id
import com.inmobi.media.k6
import com.inmobi.media.rb
import com.inmobi.media.ub
import com.ironsource.io_2
import com.ironsource.jo
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.q4_2
import com.ironsource.qi
import com.ironsource.qo
import com.ironsource.si
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import com.facebook.AccessTokenSource
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.facebook.login.LoginMethodHandler
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import org.webrtc.EglBase
import org.webrtc.EglRenderer

/**
 * In the primary constructor the target comes first and the selector second, followed by the two
 * extra arguments.
 */
class d_2(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
) : Runnable {


    /**
     * Every selector outside 0 to 18, negative ones included, falls through to EglRenderer.f.
     */
    override fun run() {
        when (a) {
            // 0 to 4 are the libraries' own lambdas, which the app never builds; each calls the
            // nearest public members of the same objects.
            0 -> (b as SupportSQLiteDatabase).query(
                c as String,
                d as Array<Any?>
            )

            1 -> (b as SupportSQLiteDatabase).query(
                c as SupportSQLiteQuery
            )

            // setFuture makes b complete with whatever the future returned by updateWork completes
            // with, so callers waiting on b see the update's outcome.
            2 -> (b as SettableFuture<Any?>).setFuture(
                (c as WorkManagerImpl).updateWork(
                d as WorkRequest)
            )

            3 -> {
                (b as CustomTabLoginMethodHandler).let {
                    val request = c as LoginClient.Request
                    val pending_result = d as Bundle
                    try {
                        // The bundle is read into a token before the result is delivered. A
                        // FacebookException from either call is reported with a null bundle.
                        LoginMethodHandler.createAccessTokenFromWebBundle(request.permissions, pending_result, AccessTokenSource.CHROME_CUSTOM_TAB, request.applicationId)
                        // On success the original bundle, not the created token, is handed to
                        // onComplete with a null error.
                        it.onComplete(request, pending_result, null)
                    } catch (ex: FacebookException) {
                        it.onComplete(
                            request,
                            null,
                            ex
                        )
                    }
                }
            }

            4 -> {
                (b as NativeAppLoginMethodHandler).let {
                    val request = c as LoginClient.Request
                    val pending_result = d as Bundle
                    try {
                        // The token built here is discarded and a second one is built from the
                        // same bundle below; if createAccessTokenFromNativeLogin returns null, the
                        // !! throws NullPointerException, which neither catch handles, so it
                        // leaves run.
                        LoginMethodHandler.createAccessTokenFromWebBundle(request.permissions, pending_result, it.tokenSource, request.applicationId)
                        // The result is delivered only after the bundle was read without an
                        // error.
                        it.loginClient.completeAndValidate(LoginClient.Result.createTokenResult(request, LoginMethodHandler.createAccessTokenFromNativeLogin(pending_result, it.tokenSource, request.applicationId)!!))
                    } catch (ex: FacebookServiceException) {
                        // A FacebookServiceException is caught first so that its request error
                        // fields reach the error result. Any other FacebookException passes only
                        // its message.
                        val requestError = ex.requestError
                        // The numeric error code becomes text, so 4 becomes "4".
                        it.loginClient.complete(LoginClient.Result.createErrorResult(
                            request,
                            requestError.errorType,
                            requestError.errorMessage,
                            requestError.errorCode.toString()
                        ))
                    } catch (ex: FacebookException) {
                        it.loginClient.complete(LoginClient.Result.createErrorResult(
                            request,
                            null,
                            ex.message,
                            null
                        ))
                    }
                }
            }

            // d is passed before c: the snapshot goes second and the string third.
            5 -> `DatabaseKt$childEvents$1$listener$1`.d(
                b as ProducerScope<*>?,
                d as DataSnapshot?,
                c as String?
            )

            6 -> com.inmobi.ads.controllers.a_2.a(
                b as com.inmobi.ads.controllers.a_2?,
                c as AdUnitEvent?,
                d as AdEventListener?
            )

            // c, the method name, comes first and b second, matching the secondary constructor
            // that fixes the selector at 7.
            7 -> fd.b(c as String?, b as Map<*, *>?, d as id?)
            8 -> k6.a(b as k6?, c as ub?, d as Context?)
            9 -> rb.a(b as rb?, c as i7?, d as JSONObject?)
            10 -> q4_2.b(
                b as q4_2?,
                c as ImpressionDataListener?,
                d as ImpressionData?
            )

            11 -> qi.j(b as qi?, c as String?, d as Activity?)
            // Here b is the error and d the qi instance, the reverse of case 11, where b is the qi
            // instance.
            12 -> qi.s(b as IronSourceError?, c as AdInfo?, d as qi?)
            13 -> qo.e(b as Context?, c as jo?, d as io_2?)
            14 -> si.d(
                b as Context?,
                c as LevelPlayInitRequest?,
                d as LevelPlayInitListener?
            )

            // Cases 15 and 16 both pass d, the error, before the string in c.
            15 -> LoadOperationState.b(
                b as LoadOperationState?,
                d as UnityAds.UnityAdsLoadError?,
                c as String?
            )

            16 -> SdkProperties.a(
                b as IUnityAdsInitializationListener?,
                d as UnityAds.UnityAdsInitializationError?,
                c as String?
            )

            17 -> WebView.a(b as WebView?, c as String?, d as ValueCallback<*>?)
            18 -> EglRenderer.c(
                b as EglRenderer?,
                c as CountDownLatch?,
                d as EglRenderer.FrameListener?
            )

            else -> EglRenderer.f(
                b as EglRenderer?,
                c as EglBase.Context?,
                d as IntArray?
            )
        }
    }

    /**
     * Fixes the selector at 7: d_2("m", map, data) stores b = map, a = 7, c = "m", d = data, and
     * run then calls fd.b("m", map, data).
     */
    constructor(methodName: String?, target: Map<*, *>?, data: id?) :
            this(target, 7, methodName, data)

    /**
     * Maps kind to a, the name to c and the target to b: d_2(15, "id", state, err) runs
     * LoadOperationState.b(state, err, "id").
     */
    constructor(kind: Int, methodName: String?, target: Any?, data: Any?) :
            this(target, kind, methodName, data)
}
