// Stand-in for Firebase Cloud Messaging's message: the data payload only. Works on the device
// only; the host (or a test) builds it from the payload map.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
