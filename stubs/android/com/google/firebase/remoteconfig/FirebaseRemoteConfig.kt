// Stand-in for Firebase Remote Config. Works on the device only: its "server side" is the
// serverValues map, which a run or a test fills; defaults come from the app's defaults XML.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()

    /** Reads <entry><key>..</key><value>..</value></entry> pairs from an XML resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val context = checkNotNull(FirebaseApp.context) { "FirebaseApp is not initialized" }
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "key" -> key = parser.nextText()
                "value" -> key?.let { defaults[it] = parser.nextText() }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    // Fetches read serverValues in memory at once, so no fetch interval applies to them.
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> =
        Tasks.forResult(null)

    /** Activates the server values; the result tells whether the active values changed. */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = HashMap(serverValues)
        val changed = fetched != active
        active.clear()
        active.putAll(fetched)
        return Tasks.forResult(changed)
    }

    /** The active value, else the default, else "". */
    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    companion object {
        /** The values held on the "server", which override the defaults once activated. */
        val serverValues: MutableMap<String, String> = HashMap()
        private val instance = FirebaseRemoteConfig()

        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
