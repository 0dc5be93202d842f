/*
 * Stateless static helpers with no data kept between calls, so any order works. Most join their
 * arguments into one string, one builds a FieldDescriptor carrying a property, one returns an
 * iterator over a single DefaultServiceHandler, and several hand a joined message to a logging or
 * sink call.
 */
package androidx.activity

import com.google.android.gms.internal.ads.zzea
import com.google.android.gms.internal.mlkit_common.zzbh
import com.google.firebase.encoders.FieldDescriptor
import com.inmobi.media.g2_2
import com.inmobi.media.w5
import com.ironsource.mediationsdk.logger.IronLog
import com.mbridge.msdk.foundation.controller.c_2
import com.mbridge.msdk.foundation.tools.ad
import com.mbridge.msdk.foundation.tools.ai
import coroutines.ServiceHandler
import java.util.ServiceConfigurationError
import org.json.JSONException
import servicehandlers.DefaultServiceHandler

object e_2 {

    @JvmStatic
    fun a(dp: Float): Int {
        return ai.a(c_2.m().c(), dp)
    }

    @JvmStatic
    fun b(index: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val descriptor = zzbh()
        descriptor.zza(index)
        return builder.withProperty(descriptor.zzb()).build()
    }

    @JvmStatic
    fun c(prefix: String?, value: Int, suffix: String?): String {
        // The StringBuilder(String) constructor throws NullPointerException on a null prefix,
        // while append writes a null suffix as "null"; c("id=", 5, ";") gives "id=5;".
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    @JvmStatic
    fun d(first: String?, second: String?, third: String?): String = first + second + third

    @JvmStatic
    fun e(first: String?, second: String?, third: String?, fourth: String?): String {
        return StringBuilder(first).append(second).append(third).append(fourth).toString()
    }
    @JvmStatic
    fun f(
        first: String?,
        second: String?,
        third: String?,
        fourth: String?,
        fifth: String?
    ): String {
        return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
            .toString()
    }

    @JvmStatic
    fun g(args: Array<Any?>, size: Int, format: String, argument: String?): String {
        // copyOf pads with nulls or drops trailing items: args [1, 2, 3] with size 2 and "%s-%s"
        // give "1-2"; a negative size throws NegativeArraySizeException.
        val trimmed = args.copyOf(size)
        return String.format(format, *trimmed)
    }

    @JvmStatic
    fun h(
        prefix: String?,
        first: Int,
        separator: String?,
        second: Int,
        suffix: String?
    ): StringBuilder {
        return StringBuilder(prefix)
            .append(first).append(separator).append(second).append(suffix)
    }

    @JvmStatic
    fun i(): Iterator<ServiceHandler> {
        // Any Throwable from building the handler is rethrown as ServiceConfigurationError with
        // the same message and cause.
        try {
            val arr = arrayOf<ServiceHandler>(DefaultServiceHandler())
            return arr.asList().iterator()
        } catch (t: Throwable) {
            throw ServiceConfigurationError(t.message, t)
        }
    }

    @JvmStatic
    fun j(prefix: String?, key: Int, value: String?) {
        zzea.zzf(value, StringBuilder(prefix).append(key).toString())
    }

    @JvmStatic
    fun k(prefix: String?, value: String?, tag: String?) {
        ad.b(tag, StringBuilder(prefix).append(value).toString())
    }
    @JvmStatic
    fun l(builder: StringBuilder, message: String?, logger: IronLog) {
        // The caller's builder keeps the appended message, so reusing it repeats earlier text.
        builder.append(message)
        logger.verbose(builder.toString())
    }

    @JvmStatic
    fun m(throwable: Throwable, builder: StringBuilder, tag: String?) {
        builder.append(throwable.message)
        ad.a(tag, builder.toString())
    }

    @JvmStatic
    fun n(e: JSONException?, sink: w5) {
        sink.a(g2_2(e))
    }

}
