// Stand-in for Firebase Realtime Database's read error. Works on the device only.
package com.google.firebase.database

class DatabaseError(val message: String)
