// A stand-in for the app's backend API, for local runs and tests. It serves the 22 POST endpoints
// of ApiService on 127.0.0.1, keeps its state in memory and starts from stubs/backend/seed.json.
// An OTP code goes out as an SMS would: to the log ("SMS to <number>: <code>") and to an outbox
// that lastOtp(number) reads. cancel(orderId) is the hospital cancelling a booking.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.math.roundToInt

class ApiError(val http: Int, message: String) : Exception(message)

class BackendServer(port: Int = 0) {

    private val bindPort = port
    private var server: HttpServer? = null
    private val gson = Gson()
    private val random = SecureRandom()
    private var lastId = 100

    private val otps = HashMap<String, Pair<String, String>>() // number -> (code, key)
    private val outbox = HashMap<String, String>() // number -> last code sent
    private val sessions = HashMap<String, String>() // token -> number
    private val feedback = ArrayList<JsonObject>()

    private val seed = loadSeed()
    private val settings: JsonObject = seed.getAsJsonObject("settings")
    private val specialities = rows("specialities")
    private val doctors = rows("doctors")
    private val slots = rows("slots")
    private val users = rows("users")
    private val members = rows("members")
    private val appointments = rows("appointments")
    private val notifications = rows("notifications")

    init {
        // Seed slots carry a day offset from today, so their dates always lie where the seed meant.
        val today = LocalDate.now()
        for (s in slots) s.addProperty("slot_date", today.plusDays(s.remove("day").asLong).toString())
        for (a in appointments) {
            val date = LocalDate.parse(slotOf(a).str("slot_date")).minusDays(2)
            a.addProperty("booking_date", date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))
        }
    }

    /** The port it listens on: the one given, or the one the system picked for 0. */
    val port: Int get() = server?.address?.port ?: bindPort

    fun start(): BackendServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", bindPort), 0)
        s.createContext("/api/user/") { handle(it) }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The SMS outbox: the last code sent to this number. */
    @Synchronized
    fun lastOtp(number: String): String? = outbox[number]

    /** The hospital's side: cancels the booking of this payment order, to be refunded as a coupon, and frees its seat. */
    @Synchronized
    fun cancel(orderId: String) {
        val a = appointments.first { it.opt("payment_order_id") == orderId }
        a.addProperty("appointment_status", "3")
        a.addProperty("key_status", "0")
        freeSeat(a)
    }

    private fun loadSeed(): JsonObject {
        val file = File("stubs/backend/seed.json")
        val text = if (file.isFile) file.readText()
        else BackendServer::class.java.getResourceAsStream("/backend/seed.json")!!.reader().readText()
        return JsonParser.parseString(text).asJsonObject
    }

    private fun rows(name: String) = seed.getAsJsonArray(name).map { it.asJsonObject }.toMutableList()

    private fun handle(ex: HttpExchange) {
        var code = 200
        val reply = try {
            val text = ex.requestBody.reader().readText()
            val req = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            route(ex.requestURI.path.removePrefix("/api/user/"), req, token)
        } catch (e: ApiError) {
            code = e.http
            reply(e.http.toString(), "failed", e.message!!)
        } catch (e: Exception) {
            code = 400
            reply("400", "failed", "Bad request: ${e.message}")
        }
        val bytes = gson.toJson(reply).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    @Synchronized
    private fun route(path: String, r: JsonObject, token: String?): JsonObject {
        when (path) {
            "generate-otp" -> return generateOtp(r)
            "verify-otp" -> return verifyOtp(r)
        }
        val number = sessions[token]
        if (path == "profile") {
            if (number == null) return reply("419", "failed", "Session expired")
            return ok("Profile", "data" to (userOf(number) ?: throw ApiError(404, "User not found")))
        }
        if (number == null) throw ApiError(419, "Session Expired!")
        return when (path) {
            "create" -> createUser(number, r)
            "settings" -> ok("Settings", "data" to settings)
            "speciality-list" -> ok("Specialities", "data" to page(specialities, r))
            "doctor/list" -> ok("Doctors", "data" to page(doctors, r))
            "doctor/getById" -> ok("Doctors", "data" to doctors.filter { it.opt("specialty_id") == r.str("id") })
            "slot-list" -> ok("Slots", "data" to slots.filter {
                it.str("doctor_id") == r.str("id") && isOpen(it)
            }.sortedBy { it.str("slot_date") + it.str("slot_visit_start_time") })
            "notification/list" -> ok("Notifications", "data" to page(notifications, r))
            "feedback" -> {
                feedback += obj("user_id" to r.opt("user_id"), "message" to r.str("message"))
                ok("Thanks for your feedback")
            }
            "member/add" -> {
                members += obj(
                    "member_id" to nextId().toString(), "user_id" to r.str("user_id"),
                    "member_name" to r.str("member_name"), "member_number" to r.str("member_number"),
                    "member_dob" to r.str("member_dob"), "member_gender" to r.str("member_gender")
                )
                ok("Member added")
            }
            "member/get-all" -> ok("Members", "data" to members.filter { it.str("user_id") == r.str("id") })
            "member/update" -> {
                val m = members.find { it.str("member_id") == r.str("member_id") } ?: throw ApiError(404, "Member not found")
                for (k in listOf("member_name", "member_number", "member_dob", "member_gender")) m.addProperty(k, r.str(k))
                ok("Member updated")
            }
            "member/delete" -> {
                if (!members.removeIf { it.str("member_id") == r.str("id") }) throw ApiError(404, "Member not found")
                ok("Member deleted")
            }
            "appointment/book" -> book(r, number)
            "appointment/verify" -> verify(r)
            "appointment/get-all" -> {
                val today = LocalDate.now()
                val type = r.str("type")
                ok("Appointments", "data" to appointmentsOf(r.str("user_id")).filter {
                    val date = LocalDate.parse(slotOf(it).str("slot_date"))
                    val status = it.str("appointment_status")
                    when (type) {
                        "1" -> (status == "1" || status == "2") && !date.isBefore(today)
                        "3" -> status == "1" && date.isBefore(today)
                        else -> false
                    }
                }.map(::view))
            }
            "appointment/cancelled-list" -> ok("Cancelled appointments", "data" to appointmentsOf(r.str("user_id"))
                .filter { it.str("appointment_status") in listOf("3", "4", "5") }.map(::view))
            "coupon/list" -> ok("Coupons", "data" to appointmentsOf(r.str("user_id"))
                .filter { it.str("appointment_status") == "3" }.map(::view))
            "coupon/generate" -> generateCoupon(r)
            "coupon/verify" -> {
                val a = findCoupon(r.str("coupon_code"), number)
                ok("success", "amount" to a.str("coupon_amount"))
            }
            else -> throw ApiError(404, "No such endpoint: $path")
        }
    }

    private fun generateOtp(r: JsonObject): JsonObject {
        val number = r.str("number")
        if (number.length != 10 || !number.all { it.isDigit() }) throw ApiError(400, "Phone Number must be 10 digits.")
        val code = (1000 + random.nextInt(9000)).toString()
        val key = UUID.randomUUID().toString()
        otps[number] = code to key
        outbox[number] = code
        println("SMS to $number: $code")
        return ok("OTP sent to $number", "key" to key)
    }

    private fun verifyOtp(r: JsonObject): JsonObject {
        val number = r.str("number")
        val sent = otps[number]
        if (sent == null || sent.first != r.str("otp") || sent.second != r.str("key")) throw ApiError(400, "Invalid OTP")
        otps.remove(number)
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = number
        val user = userOf(number)
        return ok("OTP verified", "token" to token, "id" to (user?.str("user_id") ?: ""), "user_status" to if (user != null) 1 else 0)
    }

    /** The profile belongs to the number the token was given for. */
    private fun createUser(number: String, r: JsonObject): JsonObject {
        val user = userOf(number) ?: obj("user_id" to nextId().toString(), "user_mobileno" to number, "user_status" to 1).also { users += it }
        user.addProperty("user_name", r.str("name"))
        user.addProperty("user_gender", r.str("gender"))
        user.addProperty("user_pincode", r.str("pincode"))
        user.addProperty("user_address", r.str("address"))
        return ok("Profile created", "id" to user.str("user_id"))
    }

    /** Books at once with a coupon that covers the total, else makes a payment order and holds the seat. */
    private fun book(r: JsonObject, number: String): JsonObject {
        val slot = slots.find { it.str("slot_id") == r.str("slot_id") && it.str("doctor_id") == r.str("doctor_id") }
            ?: throw ApiError(404, "Slot not found")
        if (!isOpen(slot)) throw ApiError(400, "Booking for this slot is closed.")
        val seats = slot.get("current_available_slots").asInt
        if (seats <= 0) throw ApiError(400, "Selected Slot Already Filled.")
        val doctor = doctors.first { it.str("doctor_id") == r.str("doctor_id") }
        val bookingFee = doctor.str("booking_fee").toDouble()
        val feeWithGst = doctor.str("vender_fee").toDouble() * 1.18
        val tranFee = ((bookingFee + feeWithGst) * 0.02 + feeWithGst).roundToInt()
        val total = bookingFee.roundToInt() + tranFee
        val coupon = if (r.opt("is_coupon_applied") == "1") findCoupon(r.str("coupon_code"), number) else null
        val id = nextId()
        val a = obj(
            "apppointment_id" to id.toString(), "sno" to id, "appointment_sl_no" to "AP$id",
            "booking_fee" to doctor.str("booking_fee"), "tran_fee" to tranFee.toString(), "payment_amount" to total
        )
        for (k in listOf("booking_date", "slot_id", "doctor_id", "user_id", "patient_name", "patient_number",
                "patient_age", "patient_gender", "is_she_pregnant")) a.add(k, r.get(k))
        slot.addProperty("current_available_slots", seats - 1)
        appointments += a
        if (coupon != null && coupon.str("coupon_amount").toDouble() >= total) {
            coupon.addProperty("key_status", "2")
            a.addProperty("coupon_code", coupon.str("coupon_code"))
            a.addProperty("payment_status", "COUPON")
            a.addProperty("appointment_status", "1")
            return ok("Appointment booked", "body" to obj("type" to "booked"))
        }
        a.addProperty("req_id", "req_$id")
        a.addProperty("payment_order_id", "order_$id")
        a.addProperty("payment_status", "PENDING")
        a.addProperty("appointment_status", "2")
        return ok("Payment order created", "body" to obj(
            "type" to "order", "gateway" to "default", "req_id" to "req_$id", "order_id" to "order_$id",
            "payment_session_id" to "session_" + UUID.randomUUID().toString().replace("-", "")
        ))
    }

    /** Takes the gateway's outcome for the order: paid books the appointment, anything else fails it. */
    private fun verify(r: JsonObject): JsonObject {
        val a = appointments.find { it.opt("payment_order_id") == r.str("payment_order_id") && it.opt("req_id") == r.str("req_id") }
            ?: throw ApiError(404, "Order not found")
        if (a.str("appointment_status") == "2") {
            val paid = r.str("payment_status").uppercase() in listOf("SUCCESS", "PAID")
            a.addProperty("payment_status", r.str("payment_status"))
            a.addProperty("appointment_status", if (paid) "1" else "0")
            if (!paid) freeSeat(a)
        }
        return if (a.str("appointment_status") == "1") ok("Appointment booked", "body" to obj("type" to "booked"))
        else reply("200", "failed", "Payment failed", "body" to obj("type" to "failed"))
    }

    /** A code for one cancelled appointment, worth what was paid for it. */
    private fun generateCoupon(r: JsonObject): JsonObject {
        val a = appointments.find { it.str("apppointment_id") == r.str("id") } ?: throw ApiError(404, "Appointment not found")
        if (a.str("appointment_status") != "3") throw ApiError(400, "No coupon for this appointment.")
        if (a.opt("key_status") == "2") throw ApiError(400, "Coupon code already used.")
        if (a.opt("key_status") != "1") {
            a.addProperty("coupon_code", UUID.randomUUID().toString().take(8))
            a.addProperty("coupon_amount", a.str("payment_amount"))
            a.addProperty("key_status", "1")
        }
        return ok("success", "coupon_code" to a.str("coupon_code"), "coupon_amount" to a.str("coupon_amount"))
    }

    /** The app sends codes lowercased, so they match ignoring case. */
    private fun findCoupon(code: String, number: String): JsonObject {
        val userId = userOf(number)?.str("user_id")
        val a = appointments.find { it.opt("coupon_code").equals(code, true) && it.opt("user_id") == userId }
            ?: throw ApiError(400, "Invalid coupon code.")
        if (a.opt("key_status") != "1") throw ApiError(400, "Coupon code already used.")
        return a
    }

    /** An appointment row as the lists show it, with its slot's date and times and its doctor. */
    private fun view(a: JsonObject): JsonObject {
        val v = a.deepCopy()
        val slot = slotOf(a)
        val doctor = doctors.first { it.str("doctor_id") == a.str("doctor_id") }
        for (k in listOf("slot_date", "slot_visit_start_time", "slot_visit_end_time")) v.add(k, slot.get(k))
        for (k in listOf("doctor_first_name", "doctor_last_name", "doctor_fee", "doctor_gender", "specialty_name")) v.add(k, doctor.get(k))
        return v
    }

    private fun page(list: List<JsonObject>, r: JsonObject): List<JsonObject> {
        val start = (r.opt("displayStart")?.toInt() ?: 0).coerceIn(0, list.size)
        val end = r.opt("displayEnd")?.toInt() ?: r.opt("displayLength")?.let { start + it.toInt() } ?: list.size
        return list.subList(start, end.coerceIn(start, list.size))
    }

    private fun userOf(number: String) = users.find { it.opt("user_mobileno") == number }
    private fun slotOf(a: JsonObject) = slots.first { it.str("slot_id") == a.str("slot_id") }
    /** Slots are booked up to the day before their date. */
    private fun isOpen(slot: JsonObject) = LocalDate.parse(slot.str("slot_date")).isAfter(LocalDate.now())
    private fun freeSeat(a: JsonObject) = slotOf(a).let { it.addProperty("current_available_slots", it.get("current_available_slots").asInt + 1) }
    private fun appointmentsOf(userId: String) = appointments.filter { it.opt("user_id") == userId }
    private fun nextId() = ++lastId

    private fun JsonObject.opt(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.asString
    private fun JsonObject.str(k: String): String = opt(k) ?: throw ApiError(400, "$k is required")

    private fun obj(vararg fields: Pair<String, Any?>): JsonObject {
        val o = JsonObject()
        for ((k, v) in fields) o.add(k, if (v is JsonElement) v else gson.toJsonTree(v))
        return o
    }

    private fun reply(code: String, status: String, message: String, vararg fields: Pair<String, Any?>) =
        obj("code" to code, "status" to status, "message" to message, *fields)

    private fun ok(message: String, vararg fields: Pair<String, Any?>) = reply("200", "success", message, *fields)
}

fun main(args: Array<String>) {
    val server = BackendServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Backend stand-in on http://127.0.0.1:${server.port}/")
}
