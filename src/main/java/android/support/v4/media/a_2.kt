/*
 * Provides static helpers for one TensorFlow Lite step and many small utilities. The main helper
 * picks a TF Lite runtime, either the system one from Google Play services or the one bundled with
 * the app, and creates an interpreter from it. If no allowed runtime loads, it throws with advice.
 * The rest build Firebase field descriptors, concatenate strings, fill maps, log through several
 * SDK loggers and turn integer codes into names or numbers. The helpers share no state except the
 * TensorFlowLite log flags.
 */
package android.support.v4.media

import android.util.SparseArray
import com.google.android.gms.internal.ads.zzea
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.firebase.encoders.FieldDescriptor
import com.inmobi.media.l5
import com.inmobi.media.ub
import com.mbridge.msdk.foundation.tools.ad
import app.ui.OrdinalUtil
import java.io.File
import java.util.Collections
import java.util.HashMap
import org.tensorflow.lite.TensorFlowLite
import org.tensorflow.lite.d_2

object a_2 {
    // Creates an interpreter from the first TF Lite runtime that the requested runtime allows.
    @JvmStatic
    fun a(modelFile: File?, options: d_2.a_2?): d_2 {
        // A null options object or an unset runtime both fall back to FROM_APPLICATION_ONLY.
        var requestedRuntime = options?.runtime
        if (requestedRuntime == null) {
            requestedRuntime = d_2.a_2.a_3.FROM_APPLICATION_ONLY
        }
        val runtimePrecedence = d_2.a_2.a_3.PREFER_SYSTEM_OVER_APPLICATION
        // The ordinal selects the once-only log flag for this runtime value and, at the end, the
        // advice message.
        val runtimeIdx = requestedRuntime.ordinal
        var error: Throwable? = null
        val tfLiteLogger = TensorFlowLite.a
        val runtimeWarningIssued = TensorFlowLite.d
        // The system runtime is tried first for PREFER_SYSTEM_OVER_APPLICATION and
        // FROM_SYSTEM_ONLY.
        if (requestedRuntime == runtimePrecedence || requestedRuntime == d_2.a_2.a_3.FROM_SYSTEM_ONLY) {
            val clientOrError = TensorFlowLite.c_2.a
            val client = clientOrError.a
            if (client != null) {
                // getAndSet(true) is atomic, so only the first call for each runtime value logs,
                // across threads and later calls.
                if (!runtimeWarningIssued[runtimeIdx].getAndSet(true)) {
                    tfLiteLogger.info(
                        String.format(
                            "TfLiteRuntime.%s: Using system TF Lite runtime client from com.google.android.gms",
                            requestedRuntime.name
                        )
                    )
                }
                // Returning here means PREFER_SYSTEM_OVER_APPLICATION never reaches the
                // application branch once the system client loads.
                return client.create(modelFile, options)
            }
            // The system failure is kept so that it becomes the cause if the application runtime
            // also fails.
            error = clientOrError.b
        }
        // With PREFER_SYSTEM_OVER_APPLICATION this branch runs only after the system attempt
        // failed. FROM_SYSTEM_ONLY skips it, so a missing system client goes straight to the
        // exception.
        if (requestedRuntime == runtimePrecedence || requestedRuntime == d_2.a_2.a_3.FROM_APPLICATION_ONLY) {
            val clientOrError = TensorFlowLite.b_2.a
            val client = clientOrError.a
            if (client != null) {
                if (!runtimeWarningIssued[runtimeIdx].getAndSet(true)) {
                    tfLiteLogger.info(
                        String.format(
                            "TfLiteRuntime.%s: Using application TF Lite runtime client from org.tensorflow.lite",
                            requestedRuntime.name
                        )
                    )
                }
                return client.create(modelFile, options)
            }
            val secondError = clientOrError.b
            if (error == null) {
                error = secondError
            } else if (error.getSuppressed().size == 0) {
                error.addSuppressed(secondError)
            }
        }
        // Ordinal 0 gets the advice naming FROM_APPLICATION_ONLY and ordinal 1 the advice naming
        // FROM_SYSTEM_ONLY. Any other value gets the generic dependency advice.
        val errorMessage = when (requestedRuntime.ordinal) {
            0 -> String.format(
                "You should declare a build dependency on org.tensorflow.lite:tensorflow-lite, or call .%s with a value other than TfLiteRuntime.FROM_APPLICATION_ONLY (see docs for %s#%s(TfLiteRuntime)).",
                "setRuntime",
                "org.tensorflow.lite.InterpreterApi.Options",
                "setRuntime"
            )
            1 -> String.format(
                "You should declare a build dependency on com.google.android.gms:play-services-tflite-java, or call .%s with a value other than TfLiteRuntime.FROM_SYSTEM_ONLY  (see docs for %s#%s).",
                "setRuntime",
                "org.tensorflow.lite.InterpreterApi.Options",
                "setRuntime"
            )
            else -> "You should declare a build dependency on org.tensorflow.lite:tensorflow-lite or com.google.android.gms:play-services-tflite-java"
        }
        // Reached only when every runtime the setting allows failed to give a client. The cause is
        // the first failure recorded.
        throw IllegalStateException(
            "Couldn't find TensorFlow Lite runtime's InterpreterFactoryImpl class -- make sure your app links in the right TensorFlow Lite runtime. $errorMessage",
            error
        )
    }

    /**
     * Wraps the tag in a zzae property, attaches it to the builder and builds the descriptor.
     */
    @JvmStatic
    fun e(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val property = zzae()
        property.zza(tag)
        return builder.withProperty(property.zzb()).build()
    }

    /**
     * Stores both pairs in order, so equal keys leave only secondValue. Returns the boxed second
     * key.
     */
    @JvmStatic
    fun f(map: HashMap<Any?, Any?>, firstKey: Int?, firstValue: String?, secondKey: Int, secondValue: String?): Int? {
        map.put(firstKey, firstValue)
        val boxedKey: Int? = secondKey
        map.put(boxedKey, secondValue)
        return boxedKey
    }

    @JvmStatic
    fun g(prefix: String?, value: Int): String {
        return StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun h(builder: StringBuilder, first: String?, second: String?, third: String?): String {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        return builder.toString()
    }

    /**
     * Returns the builder unfinished so the caller can keep appending.
     */
    @JvmStatic
    fun i(prefix: String?, value: Long, suffix: String?): StringBuilder {
        return StringBuilder(prefix).append(value).append(suffix)
    }

    /**
     * Flushes into buffer and starts again. For example, builder "a=", value 1 and text ";" append
     * "a=1;" to buffer, and a new builder seeded with next is returned.
     */
    @JvmStatic
    fun j(builder: StringBuilder, value: Int, text: String?, buffer: StringBuffer, next: String?): StringBuilder {
        builder.append(value)
        builder.append(text)
        buffer.append(builder.toString())
        return StringBuilder(next)
    }

    /**
     * Each value goes in as an immutable one-element list. A repeated key keeps the later entry,
     * so fourthKey wins over all the others.
     */
    @JvmStatic
    fun k(
        first: String?,
        array: SparseArray<Any?>,
        firstKey: Int,
        second: String?,
        secondKey: Int,
        third: String?,
        thirdKey: Int,
        fourth: String?,
        fourthKey: Int
    ) {
        array.put(firstKey, Collections.singletonList(first))
        array.put(secondKey, Collections.singletonList(second))
        array.put(thirdKey, Collections.singletonList(third))
        array.put(fourthKey, Collections.singletonList(fourth))
    }

    /**
     * Logs text at the logger's b level, under the tag returned by the controller's k().
     */
    @JvmStatic
    fun l(checkMessage: String?, logger: l5, text: String?) {
        val tag: String = com.inmobi.ads.controllers.a_2.k()
        logger.b(tag, text)
    }

    /**
     * Logs prefix followed by the string form of source at the logger's c level under tag.
     */
    @JvmStatic
    fun m(value: String, checkMessage: String?, source: ub, prefix: String?, logger: l5, tag: String?) {
        logger.c(tag, "$prefix$source")
    }

    @JvmStatic
    fun n(suffix: String?, text: String, tag: String?) {
        zzea.zzf(tag, text + suffix)
    }

    @JvmStatic
    fun o(prefix: String?, error: Throwable?, tag: String?) {
        ad.b(tag, StringBuilder(prefix).append(error).toString())
    }

    @JvmStatic
    fun p(builder: StringBuilder, first: Int, text: String?, second: Int, suffix: String?) {
        builder.append(first)
        builder.append(text)
        builder.append(second)
        builder.append(suffix)
    }

    /**
     * Same as m, but logs at the logger's a level.
     */
    @JvmStatic
    fun q(value: String, checkMessage: String?, source: ub, prefix: String?, logger: l5, tag: String?) {
        logger.a(tag, "$prefix$source")
    }

    @JvmStatic
    fun r(prefix: String?, text: String?, tag: String?) {
        ad.a(tag, StringBuilder(prefix).append(text).toString())
    }

    @JvmStatic
    fun _values(): IntArray {
        return OrdinalUtil.copyPrefix(11)
    }

    /**
     * Maps codes 1–4 to 0–3 and 5–11 to 7–13, so 4, 5 and 6 are never produced. For example, 5
     * gives 7 and 11 gives 13. Any other code, including 0, throws NullPointerException.
     */
    @JvmStatic
    fun b(code: Int): Int {
        if (code == 1) {
            return 0
        }
        if (code == 2) {
            return 1
        }
        if (code == 3) {
            return 2
        }
        if (code == 4) {
            return 3
        }
        if (code == 5) {
            return 7
        }
        if (code == 6) {
            return 8
        }
        if (code == 7) {
            return 9
        }
        if (code == 8) {
            return 10
        }
        if (code == 9) {
            return 11
        }
        if (code == 10) {
            return 12
        }
        if (code != 11) {
            throw NullPointerException()
        }
        return 13
    }

    /**
     * The angle is in radians. For example, angle π/2, scale 2 and offset 1 give 3.0.
     */
    @JvmStatic
    fun c(angle: Double, scale: Double, offset: Double): Double {
        return Math.sin(angle) * scale + offset
    }

    /**
     * Integer division truncates before multiplying: d(7, 2, 3, 1) = 7/2 = 3, then 3·3 + 1 = 10. A
     * divisor of 0 throws ArithmeticException.
     */
    @JvmStatic
    fun d(value: Int, divisor: Int, factor: Int, offset: Int): Int {
        return value / divisor * factor + offset
    }

    /**
     * Codes 1–11 map to the HTTP/2 error code names in order. Unknown codes return the text
     * "null", not a null reference.
     */
    @JvmStatic
    fun s(code: Int): String {
        return when (code) {
            1 -> "NO_ERROR"
            2 -> "PROTOCOL_ERROR"
            3 -> "INTERNAL_ERROR"
            4 -> "FLOW_CONTROL_ERROR"
            5 -> "REFUSED_STREAM"
            6 -> "CANCEL"
            7 -> "COMPRESSION_ERROR"
            8 -> "CONNECT_ERROR"
            9 -> "ENHANCE_YOUR_CALM"
            10 -> "INADEQUATE_SECURITY"
            11 -> "HTTP_1_1_REQUIRED"
            else -> "null"
        }
    }

    /**
     * Unknown codes return the text "null".
     */
    @JvmStatic
    fun t(code: Int): String {
        return when (code) {
            1 -> "SUCCESS"
            2 -> "FAILURE"
            3 -> "LOADING"
            else -> "null"
        }
    }

    /**
     * Only 1 and 2 are named. Every other code returns the text "null".
     */
    @JvmStatic
    fun u(code: Int): String {
        return when (code) {
            1 -> "SENT"
            2 -> "RECV"
            else -> "null"
        }
    }
}
