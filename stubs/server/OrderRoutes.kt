// STAND-IN for the ride server, NOT the real one: geo look-ups, route pricing, orders, payment start,
// reviews and receipts of the replacement server.
package stubs.server

import java.util.Locale
import java.util.UUID
import kotlin.math.roundToLong
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Pricing, in roubles: (BASE + PER_KM * km) * tariff factor * service factor + stops + urgent, rounded to 10.
const val BASE_FARE = 120.0
const val PER_KM = 20.0
const val STOP_FEE = 50.0
const val URGENT_FEE = 100.0
const val MIN_PRICE = 150L
/** Straight-line distance times this gives the "road" distance. */
const val ROAD_FACTOR = 1.3
const val SPEED_M_PER_S = 8.0

class LatLng(val lat: Double, val lng: Double)

/** Route through the points: road length, duration and a polyline with 10 steps per leg. */
class RouteCalc(pts: List<LatLng>) {
    val meters = pts.zipWithNext { a, b -> haversine(a.lat, a.lng, b.lat, b.lng) }.sum() * ROAD_FACTOR
    val seconds = meters / SPEED_M_PER_S + 60.0 * (pts.size - 2).coerceAtLeast(0)
    val polyline: List<LatLng> = if (pts.size < 2) pts else pts.zipWithNext { a, b ->
        (0 until 10).map { i -> LatLng(round6(a.lat + (b.lat - a.lat) * i / 10), round6(a.lng + (b.lng - a.lng) * i / 10)) }
    }.flatten() + pts.last()

    private fun round6(v: Double) = Math.round(v * 1e6) / 1e6
}

fun placeJson(p: GeoPlace) = obj("lat" to p.lat, "lng" to p.lng, "address" to p.address, "name" to p.name)

fun RideServer.priceFor(km: Double, tariff: String, service: String, stops: Int, urgent: Boolean): Long {
    val raw = (BASE_FARE + PER_KM * km) * (RideServer.TARIFF_FACTORS[tariff] ?: 1.0) *
        (RideServer.SERVICE_FACTORS[service] ?: 1.0) + STOP_FEE * stops + (if (urgent) URGENT_FEE else 0.0)
    return maxOf(MIN_PRICE, (raw / 10).roundToLong() * 10)
}

/** A waypoint string: "lat,lng", or text matching an address of the shipped list; else null (only priced). */
fun RideServer.resolveWaypoint(s: String): LatLng? {
    val nums = s.split(',').mapNotNull { it.trim().toDoubleOrNull() }
    if (nums.size == 2) return LatLng(nums[0], nums[1])
    val q = s.trim().lowercase()
    if (q.isEmpty()) return null
    return state.places.firstOrNull { it.address.lowercase().contains(q) || q.contains(it.address.lowercase()) || it.name.lowercase() == q }
        ?.let { LatLng(it.lat, it.lng) }
}

/** The `Quote` JSON (quote and /geo/route): tariffs, one route, polyline points and a comment. */
fun RideServer.quoteJson(from: LatLng, to: LatLng, via: List<String>, service: String, urgent: Boolean): JsonObject {
    val calc = RouteCalc(listOf(from) + via.mapNotNull { resolveWaypoint(it) } + to)
    val km = calc.meters / 1000
    val tariffs = RideServer.TARIFF_FACTORS.keys.associateWith { priceFor(km, it, service, via.size, urgent) }
    val minutes = (calc.seconds / 60).roundToLong().coerceAtLeast(1)
    return obj(
        "priceMin" to tariffs.values.min(), "priceMax" to tariffs.values.max(), "tariffs" to tariffs,
        "routes" to listOf(obj("distanceMeters" to calc.meters.roundToLong(), "durationSeconds" to calc.seconds.roundToLong())),
        "points" to calc.polyline.map { obj("latitude" to it.lat, "longitude" to it.lng) },
        "distanceMeters" to calc.meters.roundToLong(), "durationSeconds" to calc.seconds.roundToLong(),
        "comment" to "Маршрут ${String.format(Locale.forLanguageTag("ru"), "%.1f", km)} км, около $minutes мин",
    )
}

private fun JsonObject.strings(key: String): List<String> =
    (this[key] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.takeIf { p -> p !is JsonNull }?.content } ?: emptyList()

fun RideServer.orderJson(o: RideOrder): JsonObject {
    val d = o.driverId?.let { state.drivers[it] }
    val photo = d?.let { "$baseUrl/__stub/drivers/${it.id}/photo.png" }
    return obj(
        "id" to o.id, "number" to o.number, "status" to o.status, "serviceType" to o.serviceType,
        "tariff" to o.tariff, "vehicleClass" to o.tariff,
        "fromAddress" to o.fromAddress, "toAddress" to o.toAddress, "from" to o.fromAddress, "to" to o.toAddress,
        "fromLat" to o.fromLat, "fromLng" to o.fromLng, "fromLon" to o.fromLng,
        "toLat" to o.toLat, "toLng" to o.toLng, "toLon" to o.toLng, "stops" to o.stops,
        "pickupTime" to o.scheduledTime, "scheduledTime" to o.scheduledTime,
        "createdAt" to o.createdAt, "completedAt" to o.completedAt, "cancelledAt" to o.cancelledAt,
        "paymentMethod" to o.paymentMethod, "paymentType" to o.paymentMethod, "paymentStatus" to o.paymentStatus,
        "payable" to o.payable, "price" to o.price, "preliminaryPrice" to o.preliminaryPrice,
        "finalPrice" to o.finalPrice, "prepaid" to o.bonusAmount, "bonusAmount" to o.bonusAmount,
        "urgent" to o.urgent, "comment" to o.comment, "note" to o.note, "details" to o.details,
        "vehicleNote" to ((o.details as? JsonObject)?.str("vehicleNote")),
        "driver" to d?.let { obj("id" to it.id, "name" to it.name, "phone" to it.phone, "photoUrl" to photo, "avatar" to photo, "rating" to it.rating) },
        "vehicle" to d?.let { obj("color" to it.color, "make" to it.make, "brand" to it.make, "model" to it.model, "plateNumber" to it.plateNumber) },
        "driverContact" to d?.let { obj("name" to it.name, "phone" to it.phone) },
        "driverReserved" to false, "rating" to o.rating, "cancelReason" to o.cancelReason,
    )
}

private fun RideServer.myOrder(c: Call): RideOrder {
    val o = state.orders[c.params[0]]
    if (o == null || o.accountId != c.me.id) fail(404, "Заказ не найден")
    return o
}

/** Takes the order fields present in the body (create and PATCH send the same CreateOrder JSON). */
private fun RideServer.applyOrderBody(o: RideOrder, b: JsonObject) {
    b.str("fromAddress")?.let { o.fromAddress = it }
    b.str("toAddress")?.let { o.toAddress = it }
    b.dbl("fromLat")?.let { o.fromLat = it }
    (b.dbl("fromLon") ?: b.dbl("fromLng"))?.let { o.fromLng = it }
    b.dbl("toLat")?.let { o.toLat = it }
    (b.dbl("toLon") ?: b.dbl("toLng"))?.let { o.toLng = it }
    b.str("tariff")?.let { o.tariff = it.uppercase() }
    (b.str("serviceType") ?: b.str("service"))?.let { o.serviceType = it.uppercase() }
    b.str("comment")?.let { o.comment = it }
    b.str("note")?.let { o.note = it }
    b["details"]?.let { o.details = it }
    (b["stops"] as? JsonArray)?.let { o.stops = it }
    (b.str("scheduledTime") ?: b.str("pickupTime"))?.let { o.scheduledTime = it.ifBlank { null } }
    (b.str("paymentMethod") ?: b.str("paymentType"))?.let { o.paymentMethod = it.uppercase() }
    b.bool("urgent")?.let { o.urgent = it }
    // Coordinates missing but an address of the shipped list given: take the list's coordinates.
    if (o.fromLat == 0.0 && o.fromLng == 0.0) resolveWaypoint(o.fromAddress)?.let { o.fromLat = it.lat; o.fromLng = it.lng }
    if (o.toLat == 0.0 && o.toLng == 0.0) resolveWaypoint(o.toAddress)?.let { o.toLat = it.lat; o.toLng = it.lng }
    if (o.toLat == 0.0 && o.toLng == 0.0) { o.toLat = o.fromLat; o.toLng = o.fromLng }
    o.paymentStatus = if (o.paymentMethod == "CASH") null else "PENDING"
    val stopTexts = o.stops.mapNotNull { (it as? JsonPrimitive)?.content ?: (it as? JsonObject)?.str("address") }
    val km = RouteCalc(listOf(LatLng(o.fromLat, o.fromLng)) + stopTexts.mapNotNull { resolveWaypoint(it) } + LatLng(o.toLat, o.toLng)).meters / 1000
    o.preliminaryPrice = priceFor(km, o.tariff, o.serviceType, stopTexts.size, o.urgent)
    o.price = o.preliminaryPrice + o.boost
}

internal fun RideServer.orderRoutes() {
    route("POST", "/mobile/client/quote") { c ->
        quoteError?.let { fail(503, it) }
        val b = c.body
        val from = LatLng(b.dbl("pickupLat") ?: fail(400, "Не указана точка подачи"), b.dbl("pickupLng") ?: fail(400, "Не указана точка подачи"))
        val to = LatLng(b.dbl("dropoffLat") ?: from.lat, b.dbl("dropoffLng") ?: from.lng)
        quoteJson(from, to, b.strings("waypoints"), b.str("service")?.uppercase() ?: "TAXI", b.bool("urgent") ?: false)
    }
    route("POST", "/geo/route") { c ->
        val b = c.body
        val from = LatLng(b.dbl("fromLat") ?: fail(400, "Не указано начало маршрута"), b.dbl("fromLng") ?: fail(400, "Не указано начало маршрута"))
        val to = LatLng(b.dbl("toLat") ?: fail(400, "Не указан конец маршрута"), b.dbl("toLng") ?: fail(400, "Не указан конец маршрута"))
        quoteJson(from, to, b.strings("via"), "TAXI", false)
    }
    route("GET", "/geo/geocode") { c ->
        val q = c.query["query"].orEmpty().trim()
        val nums = q.split(',').mapNotNull { it.trim().toDoubleOrNull() }
        if (nums.size == 2) {
            // One caller sends "lng,lat": both orders are tried and the nearer answer wins.
            val best = state.places.flatMap { p ->
                listOf(haversine(nums[0], nums[1], p.lat, p.lng) to p, haversine(nums[1], nums[0], p.lat, p.lng) to p)
            }.minByOrNull { it.first }?.second
            listOfNotNull(best).map { placeJson(it) }
        } else {
            val ql = q.lowercase()
            if (ql.isEmpty()) emptyList() else state.places.filter { ql in it.address.lowercase() || ql in it.name.lowercase() }.map { placeJson(it) }
        }
    }
    route("GET", "/geo/suggest") { c ->
        val q = c.query["query"].orEmpty().trim().lowercase()
        val lat = c.query["lat"]?.toDoubleOrNull()
        val lng = c.query["lng"]?.toDoubleOrNull()
        var list = state.places.filter { q.isEmpty() || q in it.address.lowercase() || q in it.name.lowercase() }
        if (lat != null && lng != null) list = list.sortedBy { haversine(lat, lng, it.lat, it.lng) }
        list.take(5).map { placeJson(it) }
    }
    route("GET", "/mobile/client/orders") { c ->
        state.orders.values.filter { it.accountId == c.me.id }.sortedByDescending { it.number }.map { orderJson(it) }
    }
    route("GET", "/mobile/client/orders/{id}") { c -> orderJson(myOrder(c)) }
    route("POST", "/mobile/client/orders") { c ->
        val b = c.body
        if (b.str("fromAddress").isNullOrBlank() && b.dbl("fromLat") == null) fail(400, "Укажите адрес подачи")
        val o = RideOrder(newId("ord"), state.nextOrderNumber++, c.me.id, nowIso())
        applyOrderBody(o, b)
        // Bonuses: at most the balance and at most 70 % of the price.
        val bonus = (b.lng("bonusAmount") ?: b.lng("bonus") ?: 0L).coerceIn(0L, minOf(c.me.balance, o.price * 7 / 10))
        o.bonusAmount = bonus
        c.me.balance -= bonus
        state.orders[o.id] = o
        log("order #${o.number} ${o.id} created: ${o.fromAddress} -> ${o.toAddress}, ${o.price} ₽")
        orderJson(o)
    }
    route("PATCH", "/mobile/client/orders/{id}") { c ->
        val o = myOrder(c)
        if (o.status != "SEARCHING") fail(409, "Заказ уже принят водителем — изменить его нельзя")
        applyOrderBody(o, c.body)
        orderJson(o)
    }
    // Cancel rule: bonuses spent on the order go back to the balance at once -> "refunded"; an order
    // marked PAID (only test code can do that: no payment service here) -> "pending" (card refund in
    // progress); nothing paid -> "cancelled" (the client then shows a plain "Заказ отменён.").
    route("POST", "/mobile/client/orders/{id}/cancel") { c ->
        val o = myOrder(c)
        if (o.status == "CANCELLED") fail(409, "Заказ уже отменён")
        if (o.status == "COMPLETED") fail(409, "Поездка уже завершена — отменить нельзя")
        o.status = "CANCELLED"
        o.cancelledAt = nowIso()
        o.cancelReason = c.body.str("reason")?.take(200)
        val result = when {
            o.bonusAmount > 0 -> { state.accounts[o.accountId]?.let { it.balance += o.bonusAmount }; "refunded" }
            o.paymentStatus == "PAID" -> "pending"
            else -> "cancelled"
        }
        if (result != "cancelled") o.paymentStatus = "REFUNDED"
        log("order #${o.number} cancelled ($result)")
        obj("status" to result)
    }
    route("POST", "/mobile/client/orders/{id}/boost") { c ->
        val o = myOrder(c)
        if (o.status != "SEARCHING") fail(409, "Поднять цену можно только во время поиска водителя")
        val amount = c.body.lng("amount") ?: 0
        if (amount <= 0) fail(400, "Неверная сумма")
        o.boost += amount
        o.price += amount
        orderJson(o)
    }
    route("POST", "/mobile/client/orders/{id}/share") { c ->
        val o = myOrder(c)
        val token = o.shareToken ?: UUID.randomUUID().toString().replace("-", "").also { o.shareToken = it; state.shares[it] = o.id }
        obj("url" to "$baseUrl/share/$token")
    }
    route("GET", "/share/{token}", auth = false) { c ->
        val o = state.shares[c.params[0]]?.let { state.orders[it] } ?: fail(404, "Ссылка недействительна")
        val d = o.driverId?.let { state.drivers[it] }
        val esc = { s: String -> s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") }
        Reply.html(
            "<!doctype html><html><head><meta charset=\"utf-8\"><title>Поездка #${o.number}</title></head><body>" +
                "<h1>Поездка #${o.number}</h1><p>Статус: ${o.status}</p>" +
                "<p>Откуда: ${esc(o.fromAddress)}<br>Куда: ${esc(o.toAddress)}</p>" +
                (d?.let { "<p>Водитель: ${esc(it.name)}, ${esc(it.color)} ${esc(it.make)} ${esc(it.model)}, ${esc(it.plateNumber)}</p>" } ?: "") +
                "<p><small>Стенд сервера поездок</small></p></body></html>",
        )
    }
    route("POST", "/mobile/client/orders/{id}/rate") { c ->
        val o = myOrder(c)
        if (o.status != "COMPLETED") fail(409, "Оценить можно только завершённую поездку")
        val rating = c.body.lng("rating")?.toInt()
        if (rating == null || rating !in 1..5) fail(400, "Оценка должна быть от 1 до 5")
        o.rating = rating
        val text = c.body.str("comment").orEmpty()
        val tags = c.body.strings("tags").take(5)
        state.reviews.removeAll { it.orderId == o.id }
        o.driverId?.let { state.reviews += Review(it, o.id, rating, text, tags, nowIso()) }
        obj("ok" to true)
    }
    route("GET", "/mobile/client/orders/{id}/driver-reviews") { c -> reviewsJson(myOrder(c).driverId) }
    route("GET", "/mobile/client/drivers/{id}/reviews") { c ->
        reviewsJson(c.params[0].takeIf { it in state.drivers } ?: fail(404, "Водитель не найден"))
    }
    route("GET", "/__stub/drivers/{id}/photo.png", auth = false) { c ->
        if (c.params[0] !in state.drivers) fail(404, "Не найдено")
        Reply(200, avatarPng(c.params[0]), "image/png")
    }
    route("POST", "/mobile/client/orders/{id}/pay") { c ->
        val o = myOrder(c)
        if (o.paymentMethod == "CASH") fail(400, "Заказ оплачивается наличными")
        if (o.status == "CANCELLED") fail(409, "Заказ отменён")
        if (o.paymentStatus == "PAID") fail(409, "Заказ уже оплачен")
        val p = o.paymentId?.let { state.payments[it] }
            ?: Payment(newId("pay"), o.id, maxOf(0L, (o.finalPrice ?: o.price) - o.bonusAmount), nowIso()).also {
                state.payments[it.id] = it; o.paymentId = it.id
            }
        val url = "$baseUrl/__stub/pay/${p.id}"
        obj("paymentId" to p.id, "id" to p.id, "url" to url, "paymentUrl" to url, "amount" to p.amount, "status" to "PENDING")
    }
    route("GET", "/mobile/client/orders/{id}/pay") { c ->
        val o = myOrder(c)
        val status = o.paymentStatus ?: "PENDING"
        obj("orderId" to o.id, "paymentId" to o.paymentId, "status" to status, "paid" to (status == "PAID"))
    }
    // The payment page of the stand-in: informational only, nothing on it marks anything paid.
    route("GET", "/__stub/pay/{id}", auth = false) { c ->
        val p = state.payments[c.params[0]] ?: fail(404, "Платёж не найден")
        Reply.html(
            "<!doctype html><html><head><meta charset=\"utf-8\"><title>Оплата</title></head><body>" +
                "<h1>Оплата ${p.amount} ₽</h1><p>Платёжный сервис в стенде не подключён: платёж остаётся неоплаченным.</p></body></html>",
        )
    }
    route("GET", "/mobile/client/orders/{id}/receipt") { c ->
        val o = myOrder(c)
        if (o.status != "COMPLETED") fail(409, "Чек будет доступен после завершения поездки")
        val d = o.driverId?.let { state.drivers[it] }
        val lines = listOf(
            "Receipt / Chek (ride server stand-in)",
            "",
            "Order #${o.number}",
            "Date: ${o.completedAt ?: o.createdAt}",
            "From: ${o.fromAddress}",
            "To: ${o.toAddress}",
            "Service: ${o.serviceType} / ${o.tariff}",
            "Driver: ${d?.name ?: "-"} ${d?.plateNumber ?: ""}",
            "Payment: ${o.paymentMethod}",
            "Bonuses used: ${o.bonusAmount} RUB",
            "Price: ${o.finalPrice ?: o.price} RUB",
        )
        Reply(200, minimalPdf(lines), "application/pdf")
    }
}

fun RideServer.reviewsJson(driverId: String?): JsonObject {
    val list = state.reviews.filter { driverId != null && it.driverId == driverId }.sortedByDescending { it.createdAt }
    val avg: JsonElement = if (list.isEmpty()) JsonNull else JsonPrimitive(Math.round(list.map { it.rating }.average() * 100) / 100.0)
    return obj(
        "driverId" to driverId, "ratingCount" to list.size, "averageRating" to avg,
        "items" to list.map { obj("rating" to it.rating, "createdAt" to it.createdAt, "text" to it.text, "tags" to it.tags) },
    )
}
