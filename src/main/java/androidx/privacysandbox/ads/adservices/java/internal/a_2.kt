/*
 * Implements six callback interfaces in one class whose two payload fields are cast, when a
 * callback fires, to the types that callback needs and then forwarded to a library call. Only
 * onCompleted reads the selector a, choosing between chaining one SimpleFuture's outcome to
 * another and retrying through a fallback chain. onShake checks app and user settings and, when
 * both allow, marks AppIndexingManager as checking and posts the app indexing runnable, which
 * clears that flag again. A wrong payload type shows up as ClassCastException only when the
 * callback fires.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.activity.result.b_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import appindexing.AppIndexingManager
import appindexing.ViewIndexingTrigger
import com.facebook.internal.FetchedAppSettings
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.ml.modeldownloader.CustomModel
import com.google.firebase.ml.modeldownloader.FirebaseModelDownloader
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.FacebookSdk
import facebook.UserSettings
import fallback.FallbackState
import future.FallbackChain
import future.FutureSource
import future.SimpleFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService

/**
 * Each instance must be paired with the callback that will fire: b and c hold that callback's two
 * objects, such as an executor and a listener for handle, or app settings and an app id for
 * onShake.
 */
class a_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : ViewIndexingTrigger.OnShakeListener, SimpleFuture.CompletionCallback, CallbackToFutureAdapter.Resolver<Any?>,
    SynchronizationGuard.CriticalSection<Any?>, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?> {

    override fun onCompleted(
        exception: Exception?,
        result: Any?,
        resolver: SimpleFuture.CallbackState?
    ) {
        when (a) {
            5 -> {
                val future = b as SimpleFuture<Any?>
                val chainedFuture = c as SimpleFuture<Any?>
                // b is completed first with the incoming outcome; c then gets the same result and
                // resolver, with a null exception when b accepted it and a CancellationException
                // when setComplete on b returned false.
                chainedFuture.setComplete(
                    if (future.setComplete(
                            exception,
                            result,
                            resolver
                        )
                    ) null else CancellationException(), result, resolver
                )
            }

            else -> {
                val waitingFuture = b as SimpleFuture<Any?>
                val holder = c as b_2
                // A success passes straight through; only a failure moves the chain to its next
                // source.
                if (exception == null) {
                    waitingFuture.setComplete(exception, result, resolver)
                } else {
                    val next: SimpleFuture<Any?>
                    try {
                        val fallbackState = holder.b as FallbackState
                        // On failure the fallback chain tries its next source, using the iterator
                        // and future kept in the holder's state; the waiting future follows it.
                        next = FallbackChain.tryNext(
                            fallbackState.iterator as Iterator<*>,
                            fallbackState.source as FutureSource,
                            fallbackState.future as SimpleFuture<*>,
                            exception
                        ) as SimpleFuture<Any?>
                    } catch (e: Exception) {
                        // An exception from the casts or from tryNext completes the waiting future
                        // with that new exception and a null result, dropping the original
                        // failure; the return keeps completeWith from running without a next
                        // future.
                        waitingFuture.setComplete(e, null, resolver)
                        return
                    }
                    waitingFuture.completeWith(next, resolver)
                }
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // getCompleted is read only inside the completion handler, after the Deferred has
        // finished; a cancellation arrives as a non-null cause and goes to setException. The
        // handle from invokeOnCompletion is discarded and c is returned as the resolver's debug
        // tag.
        return (b as kotlinx.coroutines.Deferred<Any?>).invokeOnCompletion { e -> if (e == null) completer.set(b.getCompleted()) else completer.setException(e) }.let { c }
    }

    override fun execute(): Any? {
        // Runs inside the SynchronizationGuard's critical section and returns the result of
        // Uploader.d unchanged.
        return Uploader.d(b as Uploader?, c as TransportContext?)
    }

    override fun handle(deferred: Provider<Any?>?) {
        AndroidAppCheckTokenProvider.b(
            b as ExecutorService?,
            c as TokenProvider.TokenChangeListener?,
            deferred
        )
    }

    override fun then(task: Task<Any?>): Any? = FirebaseModelDownloader.f(
        b as FirebaseModelDownloader?,
        c as CustomModel?,
        task
    )

    // Starts one app indexing session check when both the app settings and the user settings allow it.
    override fun onShake() {
        val appSettings = b as FetchedAppSettings?
        if (!CrashShieldHandler.isObjectCrashing(AppIndexingManager::class.java)) {
            try {
                val appId = c as String
                var setupEnabled = false
                // Both flags must be true. A null settings object or a false
                // codelessEventsEnabled stops the check.
                val eventsEnabled = appSettings != null && appSettings.codelessEventsEnabled
                // If UserSettings is flagged as crashing or its read throws, setupEnabled stays
                // false and no session check starts.
                if (!CrashShieldHandler.isObjectCrashing(UserSettings::class.java)) {
                    try {
                        UserSettings.initializeIfNeeded()
                        setupEnabled = UserSettings.codelessSetupEnabled.getValue()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, UserSettings::class.java)
                    }
                }
                if (eventsEnabled && setupEnabled) {
                    if (!CrashShieldHandler.isObjectCrashing(AppIndexingManager)) {
                        try {
                            // The flag is set before the runnable is posted, so a second shake
                            // during a check starts nothing; case 5 of androidx.room.a_2 sets it
                            // back to false once the response is handled.
                            if (!AppIndexingManager.isCheckingSession) {
                                AppIndexingManager.isCheckingSession = true
                                FacebookSdk.getExecutor().execute(androidx.room.a_2(appId, 5))
                            }
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(e, AppIndexingManager)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, AppIndexingManager::class.java)
            }
        }
    }
}
