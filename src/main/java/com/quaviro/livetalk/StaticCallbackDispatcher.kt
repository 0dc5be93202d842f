/*
 * Implements nine callback interfaces in one class so a single instance, tagged with an integer
 * mode, can be passed to consent, navigation, Facebook SDK, Firebase, Play services task, WebRTC
 * and token APIs. Most overrides forward straight to a static member. Where one interface serves
 * several purposes, the method branches on mode. Modes are not checked at construction, so a mode
 * a method does not list takes that method's fallback. An argument whose runtime type does not
 * match a cast throws ClassCastException. The only state held is mode.
 */
package com.quaviro.livetalk

import android.content.Context
import android.view.MenuItem
import com.facebook.GraphRequest
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.navigation.NavigationBarView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.ml.modeldownloader.FirebaseModelDownloader
import com.google.firebase.ml.modeldownloader.internal.FirebaseMlLogEvent
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import com.facebook.GraphRequestAsyncTask
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.EglThread

// Shared callback for several interfaces that holds no target and forwards to static members;
// [mode] selects the behaviour.
class StaticCallbackDispatcher(val mode: Int) :
    ConsentInformation.OnConsentInfoUpdateFailureListener, NavigationBarView.OnItemReselectedListener,
    com.facebook.internal.FeatureManager.Callback, Continuation<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Any?>,
    Transformer<Any?, Any?>, EglThread.ReleaseMonitor,
    SuccessContinuation<Any?, Any?>, INativeTokenGeneratorListener {
    /**
     * Every branch does nothing when enabled is false. The mode picks which fixed action runs
     * when it is true.
     */
    override fun onCompleted(enabled: Boolean) {
        // Modes 2 to 5 are listed, so any other mode, including 0, 1 or 13, runs the else branch.
        when (mode) {
            2 -> {
                if (enabled) {
                    // reading the field loads the class
                    p.o_2.a
                    // The body runs only when h0.a_2.b returns false for this class, and any
                    // Throwable from it is handed to h0.a_2.a with the same class instead of
                    // propagating.
                    if (!h0.a_2.b(p.o_2::class.java)) {
                        try {
                            val callback = p.n_2()
                            // The callback is registered before loading is started.
                            com.facebook.internal.FetchedAppSettingsManager.getAppSettingsAsync(callback)
                            com.facebook.internal.FetchedAppSettingsManager.loadAppSettingsAsync()
                        } catch (e: Throwable) {
                            h0.a_2.a(p.o_2::class.java, e)
                        }
                    }
                }

            }

            3 -> {
                if (enabled) {
                    o.s_2.o_3 = true
                }
            }

            4 -> {
                if (enabled) {
                    if (!h0.a_2.b(q.a_2::class.java)) {
                        try {
                            // The inner catch swallows every Exception from getting the executor
                            // or submitting the task, so only Errors reach the outer handler.
                            try {
                                o.s_2.c().execute(p.b_2(2))
                            } catch (e: Exception) {
                            }
                        } catch (e: Throwable) {
                            h0.a_2.a(q.a_2::class.java, e)
                        }
                    }
                }
            }

            5 -> {
                if (enabled) {
                    if (!h0.a_2.b(u.a_2::class.java)) {
                        try {
                            // The flag is set before u.a_2.a() runs.
                            u.a_2.b = true
                            u.a_2.a()
                        } catch (e: Throwable) {
                            h0.a_2.a(u.a_2::class.java, e)
                        }
                    }
                }
            }

            else -> {
                if (enabled) {
                    // Holding the lock on g0.b_2.b makes the null check and the install below one
                    // step, so concurrent calls install at most one handler.
                    synchronized(g0.b_2.b) {
                        if (o.k0_2.b()) {
                            g0.b_2.a_2.a()
                        }
                        if (g0.b_2.c == null) {
                            val defaultUncaughtExceptionHandler =
                                Thread.getDefaultUncaughtExceptionHandler()
                            // The new handler is built from whatever default handler was in place,
                            // and it is stored in g0.b_2.c so later calls skip this block.
                            g0.b_2.c = g0.b_2(defaultUncaughtExceptionHandler)
                            Thread.setDefaultUncaughtExceptionHandler(g0.b_2.c)
                        }
                    }
                    if (com.facebook.internal.FeatureManager.isEnabled(com.facebook.internal.FeatureManager.Feature.CrashShield)) {
                        e0.b_2.a = true
                        if (o.k0_2.b()) {
                            if (!com.facebook.internal.Utility.isDataProcessingRestricted) {
                                val directory: File? = e0.f_2.b()
                                // File.listFiles returns null for a missing directory or an I/O
                                // error. A null directory or null listing becomes an empty array,
                                // so no requests are built.
                                val listFiles = directory?.listFiles(
                                    e0.e_2(0)
                                ) ?: arrayOf()
                                val arrayList =
                                    ArrayList<GraphRequest>()
                                for (file in listFiles) {
                                    val instrumentData = e0.c_2(file)
                                    // Only files whose instrument data reports b() as true are
                                    // uploaded, and the rest are skipped.
                                    if (instrumentData.b()) {
                                        val param = JSONObject()
                                        try {
                                            param.put("crash_shield", instrumentData.toString())
                                            val pathPrefix = o.s_2.b()
                                            // The single-element array is copied unchanged into
                                            // the varargs. For a prefix "x", the path is
                                            // "x/instruments".
                                            val format = "%s/instruments".format(*Arrays.copyOf(arrayOf(pathPrefix), 1))

                                            // The request is posted with a null access token, and
                                            // the callback from e0.a_2 receives the response for
                                            // this file's data.
                                            val request =
                                                GraphRequest.newPostRequest(
                                                    null,
                                                    format,
                                                    param,
                                                    e0.a_2(instrumentData, 0)
                                                )

                                            arrayList.add(request)
                                        } catch (ignored: JSONException) {
                                        }
                                    }
                                }
                                // The emptiness check guarantees that Validate.notEmpty below
                                // passes, so no batch is sent when no file qualified.
                                if (!arrayList.isEmpty()) {
                                    val batch =
                                        com.facebook.GraphRequestBatch(
                                            arrayList
                                        )
                                    com.facebook.internal.Validate.notEmpty(batch, "requests")

                                    GraphRequestAsyncTask(batch).executeOnExecutor(
                                        o.s_2.c(), *arrayOfNulls<Void>(0)
                                    )
                                }
                            }
                        }
                        // This flag is set whenever CrashShield is enabled, whether or not
                        // anything was uploaded.
                        h0.a_2.b = true
                    }
                    if (com.facebook.internal.FeatureManager.isEnabled(com.facebook.internal.FeatureManager.Feature.ThreadCheck)) {
                        // reading the field loads the class
                        j0.a_2.a
                    }
                }
            }
        }
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        HomeActivity.forwardFormErrorLog(formError)
    }

    override fun onNavigationItemReselected(menuItem: MenuItem) {
        HomeActivity.forwardNavReselectNoop(menuItem)
    }

    /**
     * Used only as a Transformer. The input must be a FirebaseMlLogEvent.
     */
    override fun apply(value: Any?): Any? {
        return FirebaseMlLogEvent.a(value as FirebaseMlLogEvent)
    }

    override fun then(value: Any?): Task<Any?> {
        // Mode 13 expects a ConfigContainer. Every other mode expects a fetch response.
        if (mode == 13) {
            return FirebaseRemoteConfig.e(value as ConfigContainer) as Task<Any?>
        } else {
            return FirebaseRemoteConfig.c(value as ConfigFetchHandler.FetchResponse) as Task<Any?>
        }
    }

    override fun then(task: Task<Any?>): Any? {
        var task: Task<Any?> = task
        // Mode 7 maps a list result to its first element, mode 10 goes to FcmBroadcastProcessor,
        // and all other modes go to FirebaseModelDownloader.g.
        when (mode) {
            7 -> {
                if (!task.isSuccessful) {
                    task = Tasks.forException<Any?>(task.exception!!)
                } else {
                    // A result of ["a","b"] yields a task with result "a", and an empty list
                    // yields a task with result null. A first element that is not a String throws
                    // ClassCastException.
                    val list = task.result as List<*>
                    if (list.isEmpty()) {
                        task = Tasks.forResult<Any?>(null)
                    } else {
                        task = Tasks.forResult<Any?>(list[0] as String)
                    }
                }
                // The return value is itself a Task wrapping the mapped value, not the bare value.
                return task
            }

            10 -> {
                return FcmBroadcastProcessor.d(task)
            }
        }
        return FirebaseModelDownloader.g(task)
    }

    override fun extract(component: Any?): String {
        // Mode 8 uses FirebaseCommonRegistrar.b, and every other mode uses a. Either way,
        // component must be a Context.
        when (mode) {
            8 -> {
                return FirebaseCommonRegistrar.b(component as Context)
            }
        }
        return FirebaseCommonRegistrar.a(component as Context)
    }


    override fun onReady(nativeToken: String) {
        InMemoryTokenStorage.a(nativeToken)
    }
    override fun onRelease(passedEglThread: EglThread): Boolean {
        return EglThread.a(passedEglThread)
    }

}
