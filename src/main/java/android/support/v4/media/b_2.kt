/*
 * Maps WorkManager query results to public work info through WorkSpec's shared mapper. A companion
 * holds unrelated static helpers: string building, a Firebase field descriptor built from a zzcq
 * property, a settings lookup and logging through WebRTC.
 */
package android.support.v4.media

import androidx.arch.core.util.Function
import androidx.work.impl.model.WorkSpec
import com.google.android.gms.internal.mlkit_vision_face.zzcq
import com.google.firebase.encoders.FieldDescriptor
import com.ironsource.r8
import java.io.File
import org.webrtc.Logging

class b_2 : Function<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        // The input is cast to a list of WorkInfoPojo, so any other non-null type fails with
        // ClassCastException.
        return WorkSpec.WORK_INFO_MAPPER.apply(input as List<WorkSpec.WorkInfoPojo>?)
    }

    companion object {
        /**
         * Returns how many characters remain after offset. For example, "abcde" with offset 2
         * gives 3, and an offset past the length gives a negative result.
         */
        @JvmStatic
        fun a(text: String, checkMessage: String?, offset: Int): Int {
            return text.length - offset
        }

        @JvmStatic
        fun b(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
            val property = zzcq()
            property.zza(tag)
            return builder.withProperty(property.zzb()).build()
        }

        /**
         * Looks up settings under the key returned by the shared controller's k().
         */
        @JvmStatic
        fun c(settings: com.mbridge.msdk.c.h_2): com.mbridge.msdk.c.g_2? {
            return settings.b(com.mbridge.msdk.foundation.controller.c_2.m().k())
        }

        @JvmStatic
        fun d(prefix: String?, file: File?): String {
            return StringBuilder(prefix).append(file).toString()
        }

        @JvmStatic
        fun e(prefix: String?, suffix: String?): String {
            return StringBuilder(prefix).append(suffix).toString()
        }

        @JvmStatic
        fun f(builder: StringBuilder, value: Any?, suffix: String?): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun g(builder: StringBuilder, first: String?, second: String?): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        /**
         * Reports the exception to r8.d() first, then starts a builder seeded with prefix.
         */
        @JvmStatic
        fun h(exception: Exception?, prefix: String?): StringBuilder {
            r8.d().a(exception)
            return StringBuilder(prefix)
        }

        @JvmStatic
        fun i(first: String?, second: String?): StringBuilder {
            return StringBuilder().append(first).append(second)
        }

        @JvmStatic
        fun j(value: String, checkMessage: String?, next: String?): StringBuilder {
            return StringBuilder(next)
        }

        @JvmStatic
        fun k(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
        }

        /**
         * Flushes into buffer and starts again. For example, builder "x", first "=" and second "1"
         * append "x=1" to buffer, then a new builder seeded with next is returned.
         */
        @JvmStatic
        fun l(builder: StringBuilder, first: String?, second: String?, buffer: StringBuffer, next: String?): StringBuilder {
            builder.append(first)
            builder.append(second)
            buffer.append(builder.toString())
            return StringBuilder(next)
        }

        /**
         * Writes the joined message at debug level through WebRTC's Logging.
         */
        @JvmStatic
        fun m(prefix: String?, text: String?, tag: String?) {
            Logging.d(tag, StringBuilder(prefix).append(text).toString())
        }
    }
}
