// Stand-in for Firebase Realtime Database. Works on the device only: the nodes live in memory,
// in the nodes map (path -> value), which a run or a test fills.
package com.google.firebase.database

class FirebaseDatabase private constructor() {
    fun getReference(path: String) = DatabaseReference(path)

    companion object {
        /** Node values by path; a node with children holds a Map or a List. */
        val nodes: MutableMap<String, Any?> = HashMap()
        private val instance = FirebaseDatabase()

        fun getInstance(): FirebaseDatabase = instance
    }
}
