// Stand-in for an R8-renamed Facebook SDK internal (Kotlin because callers use the object itself): app-indexing session state.
package appindexing

import com.facebook.appevents.codeless.ViewIndexer
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object AppIndexingManager {
    @JvmField
    val isAppIndexingEnabled = AtomicBoolean(false)

    @JvmField
    var deviceSessionId: String? = null

    @JvmField
    var viewIndexer: ViewIndexer? = null

    @JvmField
    @Volatile
    var isCheckingSession = false

    @JvmStatic
    fun getCurrentDeviceSessionId(): String {
        val id = deviceSessionId ?: UUID.randomUUID().toString()
        deviceSessionId = id
        return id
    }
}
