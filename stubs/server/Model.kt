// STAND-IN for the ride server, NOT the real one: in-memory data of the test/dev replacement server.
// Everything here is public and mutable on purpose, so test code can inspect (and tweak) it.
// All reads and writes must hold `synchronized(state)`; the server's handlers do.
package stubs.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

class Account(val id: String, var phone: String, var password: String) {
    /** "CLIENT" (passenger) and/or "DRIVER". */
    val roles = mutableSetOf<String>()
    var firstName = ""; var lastName = ""; var middleName = ""
    var email: String? = null; var birthDate: String? = null; var comment: String? = null; var photo: String? = null
    var marketingOptIn = false
    /** Bonus balance in roubles. */
    var balance = 0L
    var deviceId: String? = null; var consentVersion: String? = null
    val usedPromos = mutableSetOf<String>()
    var deleted = false
    val name: String get() = listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}

class TokenInfo(val token: String, val accountId: String, var expiresAt: Long) {
    var revoked = false
}

/** SMS state per phone+purpose: the last code, the cooldown and the send counter of the window. */
class SmsCode(val phone: String, val purpose: String) {
    var code = ""; var sentAt = 0L; var sends = 0; var windowStart = 0L
}

/** Proof of a verified SMS code (`/auth/phone/verify` result), used by register and password reset. */
class SmsToken(val token: String, val phone: String, val purpose: String, val expiresAt: Long) {
    var used = false
}

class Driver(
    val id: String, val name: String, val phone: String, val rating: Double,
    val color: String, val make: String, val model: String, val plateNumber: String,
)

class Review(val driverId: String, val orderId: String?, var rating: Int, var text: String, var tags: List<String>, var createdAt: String)

/** One entry of the shipped address list of the fictional city. */
class GeoPlace(val name: String, val address: String, val lat: Double, val lng: Double)

class SavedPlace(val id: String, val accountId: String, val title: String, val address: String, val lat: Double, val lon: Double)

class ChatMessage(val text: String, val fromRole: String, val createdAt: String)

class SupportMessage(val text: String, val isFromUser: Boolean, val createdAt: String)

class SupportTicket(val id: String, val accountId: String, val subject: String, var updatedAt: String) {
    /** "OPEN" after a user message, "ANSWERED" after the operator's reply, "CLOSED" only if test code sets it. */
    var status = "OPEN"
    var unread = false
    val messages = mutableListOf<SupportMessage>()
}

class Payment(val id: String, val orderId: String, val amount: Long, val createdAt: String) {
    /** Stays "PENDING": the payment service is not rebuilt and nothing in the server marks it paid. */
    var status = "PENDING"
}

class RideOrder(val id: String, val number: Int, val accountId: String, val createdAt: String) {
    var status = "SEARCHING"; var serviceType = "TAXI"; var tariff = "ECONOMY"
    var fromAddress = ""; var toAddress = ""
    var fromLat = 0.0; var fromLng = 0.0; var toLat = 0.0; var toLng = 0.0
    /** Echoed back in the shape the client sent it (strings or objects). */
    var stops = JsonArray(emptyList())
    var scheduledTime: String? = null
    var paymentMethod = "CASH"
    /** null for cash orders, "PENDING" otherwise; "REFUNDED" after a cancel with a refund. Never set to "PAID" by the server. */
    var paymentStatus: String? = null
    var payable = false
    var price = 0L; var preliminaryPrice = 0L; var finalPrice: Long? = null; var boost = 0L
    /** Bonus roubles taken from the account balance when the order was created. */
    var bonusAmount = 0L
    var urgent = false
    var comment: String? = null; var note: String? = null
    var details: JsonElement = JsonNull
    var driverId: String? = null; var rating: Int? = null; var cancelReason: String? = null
    var completedAt: String? = null; var cancelledAt: String? = null
    var paymentId: String? = null; var shareToken: String? = null
}

/** The whole server state. Lock it (`synchronized(state)`) around any access. */
class RideState {
    val accounts = LinkedHashMap<String, Account>()
    val accessTokens = HashMap<String, TokenInfo>()
    val refreshTokens = HashMap<String, TokenInfo>()
    /** Key "phone|purpose". */
    val smsCodes = HashMap<String, SmsCode>()
    val smsTokens = HashMap<String, SmsToken>()
    /** Last code sent to each (normalized) phone, whatever the purpose. */
    val lastSmsCodes = HashMap<String, String>()
    val drivers = LinkedHashMap<String, Driver>()
    val reviews = mutableListOf<Review>()
    val places = mutableListOf<GeoPlace>()
    val savedAddresses = mutableListOf<SavedPlace>()
    val orders = LinkedHashMap<String, RideOrder>()
    val chats = HashMap<String, MutableList<ChatMessage>>()
    val tickets = LinkedHashMap<String, SupportTicket>()
    val payments = LinkedHashMap<String, Payment>()
    /** Share token -> order id. */
    val shares = HashMap<String, String>()
    val sosLog = mutableListOf<String>()
    /** Promo code (upper case) -> bonus roubles. Each account may redeem a code once. */
    val promoCodes = linkedMapOf("WELCOME" to 300L, "KRYM100" to 100L, "VESNA500" to 500L)
    var nextOrderNumber = 1001
    var nextDriver = 0

    fun accountByPhone(phone: String): Account? = accounts.values.firstOrNull { it.phone == phone && !it.deleted }
}

/** Seeded accounts, drivers, reviews and the address list of the fictional city of Yuzhnogorsk. */
object Seed {
    const val PASSENGER_PHONE = "79990000000"
    const val PASSENGER_PASSWORD = "password1"
    const val DRIVER_PHONE = "79990000001"
    const val DRIVER_PASSWORD = "driverpass"

    fun fill(s: RideState) {
        s.accounts["acc-passenger"] = Account("acc-passenger", PASSENGER_PHONE, PASSENGER_PASSWORD).apply {
            roles += "CLIENT"; firstName = "Иван"; lastName = "Петров"; middleName = "Сергеевич"
            email = "ivan.petrov@example.com"; birthDate = "1990-05-12"; consentVersion = "2026-11-15"
        }
        s.accounts["acc-driver"] = Account("acc-driver", DRIVER_PHONE, DRIVER_PASSWORD).apply {
            roles += "DRIVER"; firstName = "Алексей"; lastName = "Смирнов"
        }
        listOf(
            Driver("drv-1", "Алексей Смирнов", "+79990000001", 4.9, "белый", "Kia", "Rio", "А123ВС82"),
            Driver("drv-2", "Сергей Коваленко", "+79990000002", 4.7, "серый", "Hyundai", "Solaris", "К456МН82"),
            Driver("drv-3", "Дмитрий Ольшанский", "+79990000003", 4.8, "чёрный", "Skoda", "Octavia", "Т789РО82"),
        ).forEach { s.drivers[it.id] = it }
        s.reviews += Review("drv-1", null, 5, "Вежливый водитель, чистая машина", listOf("polite", "clean"), "2026-01-10T09:15:00Z")
        s.reviews += Review("drv-1", null, 5, "Быстро доехали", listOf("fast"), "2026-02-02T18:40:00Z")
        s.reviews += Review("drv-2", null, 4, "Всё хорошо, но немного опоздал", listOf("late"), "2026-01-22T07:05:00Z")
        s.reviews += Review("drv-2", null, 5, "", listOf("safe_drive"), "2026-02-14T12:30:00Z")
        s.reviews += Review("drv-3", null, 5, "Помог с багажом", listOf("helpful"), "2026-01-30T21:10:00Z")
        s.reviews += Review("drv-3", null, 4, "Нормальная поездка", emptyList(), "2026-02-20T16:45:00Z")
        val c = "Южногорск"
        listOf(
            GeoPlace("Железнодорожный вокзал", "$c, ул. Вокзальная, 1", 44.9365, 34.1098),
            GeoPlace("Автовокзал", "$c, ул. Киевская, 4", 44.9470, 34.1180),
            GeoPlace("Центральный рынок", "$c, ул. Рыночная, 7", 44.9512, 34.1020),
            GeoPlace("Площадь Победы", "$c, пл. Победы, 2", 44.9548, 34.1105),
            GeoPlace("Парк Гагарина", "$c, ул. Гагарина, 15", 44.9590, 34.0982),
            GeoPlace("Университет", "$c, пр. Академический, 4", 44.9405, 34.1302),
            GeoPlace("Городская больница", "$c, ул. Садовая, 31", 44.9633, 34.1150),
            GeoPlace("ТЦ «Меридиан»", "$c, ул. Севастопольская, 43", 44.9440, 34.0890),
            GeoPlace("Драмтеатр", "$c, ул. Пушкина, 12", 44.9525, 34.1060),
            GeoPlace("Набережная", "$c, ул. Набережная, 20", 44.9560, 34.0930),
            GeoPlace("ул. Ленина, 5", "$c, ул. Ленина, 5", 44.9502, 34.1089),
            GeoPlace("ул. Горького, 18", "$c, ул. Горького, 18", 44.9538, 34.1003),
            GeoPlace("бул. Франко, 9", "$c, бул. Франко, 9", 44.9488, 34.0955),
            GeoPlace("ул. Чехова, 27", "$c, ул. Чехова, 27", 44.9611, 34.1044),
            GeoPlace("ул. Толстого, 3", "$c, ул. Толстого, 3", 44.9457, 34.1036),
            GeoPlace("ул. Лермонтова, 11", "$c, ул. Лермонтова, 11", 44.9669, 34.0921),
            GeoPlace("ул. Жуковского, 22", "$c, ул. Жуковского, 22", 44.9521, 34.1142),
            GeoPlace("пр. Победы, 101", "$c, пр. Победы, 101", 44.9701, 34.1243),
            GeoPlace("ул. Шмидта, 8", "$c, ул. Шмидта, 8", 44.9428, 34.1121),
            GeoPlace("Аэропорт", "$c, ул. Аэрофлотская, 1", 45.0205, 33.9812),
        ).forEach { s.places += it }
    }
}
