// Stand-in for Firebase Realtime Database's node reference. Works on the device only: it reads
// the node from FirebaseDatabase.nodes in memory.
package com.google.firebase.database

class DatabaseReference internal constructor(private val path: String) {
    /** Delivers the node's current value once; a missing node gives a null value. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        listener.onDataChange(DataSnapshot(FirebaseDatabase.nodes[path]))
    }
}
