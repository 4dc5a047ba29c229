// Stand-in for the outside payment gateway, a billing service that cannot be reached here.
// It takes an order (order id, payment session id) and answers through a callback with the
// payment status. It answers unpaid: only test code may set answerPaid; the app never does.
package gateway

object PaymentGateway {

    const val PAID = "SUCCESS"
    const val UNPAID = "FAILED"

    var answerPaid = false

    fun interface Callback {
        fun onResult(orderId: String, status: String)
    }

    fun pay(orderId: String, sessionId: String, callback: Callback) {
        callback.onResult(orderId, if (answerPaid) PAID else UNPAID)
    }
}
