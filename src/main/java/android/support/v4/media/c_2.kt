/*
 * Collects stateless helpers: a clock read, a protobuf field descriptor, substring and string
 * building, a RecyclerView description, small JSONObject builders, logging through several SDK
 * loggers and linear arithmetic. No method keeps state, so calls can come in any order.
 */
package android.support.v4.media

import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.inmobi.media.g2_2
import com.inmobi.media.l5
import com.inmobi.media.w5
import com.ironsource.mediationsdk.logger.IronLog
import com.mbridge.msdk.foundation.tools.ad
import java.util.Date
import org.json.JSONObject

object c_2 {
    /**
     * @return the current unix timestamp in milliseconds
     */
    @JvmStatic
    fun c() = Date().time

    /**
     * Tags the field with an AtProtobuf property carrying tag.
     */
    @JvmStatic
    fun d(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()
    }

    /**
     * The end index is base + length, exclusive, so "hello world" with base 6, length 5 and start
     * 6 gives "world". An end beyond the text or before start throws.
     */
    @JvmStatic
    fun e(base: Int, length: Int, text: String, start: Int): String {
        return text.subSequence(start, base + length).toString()
    }

    /**
     * Appends one line naming the view, its adapter, its layout manager and its context, then
     * returns the whole builder text.
     */
    @JvmStatic
    fun f(view: RecyclerView, builder: StringBuilder): String {
        builder.append(" " + view + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context)
        return builder.toString()
    }

    @JvmStatic
    fun g(prefix: String?, first: Int, middle: String?, second: Int, suffix: String?): String {
        return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
    }

    @JvmStatic
    fun h(first: String?, second: String?, third: String?): String {
        return StringBuilder(first).append(second).append(third).toString()
    }

    @JvmStatic
    fun i(first: String?, second: String?, third: String?, fourth: String?): String {
        return first + second + third + fourth
    }

    @JvmStatic
    fun j(builder: StringBuilder, value: Int, suffix: String?): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun k(text: String?): StringBuilder {
        return StringBuilder().append(text)
    }

    @JvmStatic
    fun l(key: String?, value: Int): JSONObject {
        val json = JSONObject()
        json.put(key, value)
        return json
    }

    /**
     * If both keys are equal, the second put replaces the first value.
     */
    @JvmStatic
    fun m(firstKey: String?, firstValue: Int, secondKey: String?, secondValue: Int): JSONObject {
        val json = JSONObject()
        json.put(firstKey, firstValue)
        json.put(secondKey, secondValue)
        return json
    }

    /**
     * Wraps the exception in a g2_2 and hands it to the listener.
     */
    @JvmStatic
    fun n(exception: Exception?, listener: w5) {
        listener.a(g2_2(exception))
    }

    /**
     * A null message appends the text "null".
     */
    @JvmStatic
    fun o(exception: Exception, builder: StringBuilder, tag: String?) {
        builder.append(exception.message)
        ad.b(tag, builder.toString())
    }

    @JvmStatic
    fun p(checkMessage: String?, logger: l5, text: String?) {
        val tag: String = com.inmobi.ads.controllers.a_2.k()
        logger.c(tag, text)
    }

    @JvmStatic
    fun q(prefix: String?, text: String?, log: IronLog) {
        log.verbose(StringBuilder(prefix).append(text).toString())
    }

    @JvmStatic
    fun r(value: String, checkMessage: String?, exception: Exception, prefix: String?, logger: l5, tag: String?) {
        logger.b(tag, "$prefix${exception.message}")
    }

    /**
     * Linear remap. For example, value 5, origin 1, scale 2 and offset 3 give (5−1)·2+3 = 11.
     */
    @JvmStatic
    fun a(value: Float, origin: Float, scale: Float, offset: Float): Float {
        return (value - origin) * scale + offset
    }

    /**
     * For example, a list of 3 items with factor 4 and offset 1 gives 13.
     */
    @JvmStatic
    fun b(list: List<*>, factor: Int, offset: Int): Int {
        return list.size * factor + offset
    }
}
