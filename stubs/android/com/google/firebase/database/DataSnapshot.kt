// Stand-in for Firebase Realtime Database's snapshot of a node. Works on the device only.
package com.google.firebase.database

class DataSnapshot(val value: Any?) {
    /** One snapshot per entry of a Map or List value; none for any other value. */
    val children: Iterable<DataSnapshot>
        get() = when (value) {
            is Map<*, *> -> value.values.map { DataSnapshot(it) }
            is List<*> -> value.map { DataSnapshot(it) }
            else -> emptyList()
        }
}
