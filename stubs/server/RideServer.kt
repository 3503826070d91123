// STAND-IN for the ride server, NOT the real one. The real ride server can't be had, so this
// small in-memory replacement answers the client's HTTP API (jobs.md §2) for tests and local runs.
// Core: lifecycle, routing, tokens, sign-in/registration, profile, promos, app version.
// Orders, geo and pricing are in OrderRoutes.kt; chat, support, SOS and addresses in ClientRoutes.kt.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class RideServer {
    /** All data; lock it (`synchronized(state)`) when reading it from test code while the server runs. */
    val state = RideState().also { Seed.fill(it) }

    var accessTtlMillis: Long = 10 * 60 * 1000L
    var refreshTtlMillis: Long = 30L * 24 * 60 * 60 * 1000
    var smsMaxAttempts = 3
    var smsCooldownSeconds = 60
    /** False: /auth/phone/send answers that no code is needed, and the client registers at once. */
    var smsVerificationRequired = true
    /** After this much time the SMS send counter of a phone+purpose starts again. */
    var smsWindowMillis: Long = 60 * 60 * 1000L
    var operatorReplyDelayMillis: Long = 2000L
    /** When set, the price quote fails with this message (503), as when the routing service is down. */
    @Volatile var quoteError: String? = null
    /** When set, loading the profile fails with this message (503). */
    @Volatile var profileError: String? = null
    /** Prints one line per request to stdout. */
    var logRequests = true

    // App update info (GET /mobile/client/app/version); null download URL = the stand-in's own page.
    var appVersion = "1.0.0"
    var appVersionCode = 1
    var appDownloadUrl: String? = null
    var appReleaseNotes = "Исправления ошибок и улучшения"
    var appUpdateRequired = false

    private var http: HttpServer? = null
    private var executor: ExecutorService? = null
    internal var scheduler: ScheduledExecutorService? = null
    private val routes = mutableListOf<Route>()
    internal val json = Json { ignoreUnknownKeys = true }

    val port: Int get() = http?.address?.port ?: error("RideServer is not started")
    val baseUrl: String get() = "http://127.0.0.1:$port/api/v1"

    private class Route(val method: String, val regex: Regex, val auth: Boolean, val handler: (Call) -> Any?)

    init {
        authRoutes()
        profileRoutes()
        orderRoutes()
        clientRoutes()
    }

    fun start(port: Int): RideServer {
        check(http == null) { "already started" }
        val daemon = { r: Runnable -> Thread(r, "ride-stub").apply { isDaemon = true } }
        executor = Executors.newFixedThreadPool(4, daemon)
        scheduler = Executors.newSingleThreadScheduledExecutor(daemon)
        http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> handle(ex) }
            this.executor = this@RideServer.executor
            start()
        }
        log("listening on $baseUrl")
        return this
    }

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        scheduler?.shutdownNow()
        http = null
    }

    // ---- calls for test code -------------------------------------------------------------------

    /** The last SMS code sent to this phone (any purpose), or null. */
    fun lastSmsCode(phone: String): String? = synchronized(state) { state.lastSmsCodes[normalizePhone(phone)] }

    /** Makes every access token issued so far expired (next auth call gets 401 -> refresh). */
    fun expireAccessTokens() {
        synchronized(state) { state.accessTokens.values.forEach { it.expiresAt = 0 } }
    }

    /** Revokes every refresh token issued so far (next /auth/refresh gets 401). */
    fun revokeRefreshTokens() {
        synchronized(state) { state.refreshTokens.values.forEach { it.revoked = true } }
    }

    /**
     * Plays the driver: SEARCHING -> ASSIGNED -> ARRIVING -> WAITING -> IN_PROGRESS -> COMPLETED.
     * Returns the new status. Unknown id: NoSuchElementException; finished order: IllegalStateException.
     */
    fun advanceOrder(id: String): String = synchronized(state) {
        val o = state.orders[id] ?: throw NoSuchElementException("Заказ не найден")
        o.status = when (o.status) {
            "SEARCHING" -> {
                val d = state.drivers.values.toList()[state.nextDriver++ % state.drivers.size]
                o.driverId = d.id
                "ASSIGNED"
            }
            "ASSIGNED" -> "ARRIVING"
            "ARRIVING" -> "WAITING"
            "WAITING" -> "IN_PROGRESS"
            "IN_PROGRESS" -> {
                o.completedAt = nowIso()
                o.finalPrice = o.price
                o.payable = o.paymentMethod != "CASH"
                "COMPLETED"
            }
            else -> throw IllegalStateException("Заказ уже в статусе ${o.status}")
        }
        log("order #${o.number} ${o.id} -> ${o.status}")
        o.status
    }

    // ---- plumbing --------------------------------------------------------------------------------

    internal fun route(method: String, path: String, auth: Boolean = true, handler: (Call) -> Any?) {
        routes += Route(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), auth, handler)
    }

    internal fun log(msg: String) = println("[ride-stub] $msg")

    private fun handle(ex: HttpExchange) {
        val reply = try {
            dispatch(ex)
        } catch (e: HttpError) {
            Reply.json(e.status, toJson(mapOf("message" to e.message, "code" to e.code).filterValues { it != null }))
        } catch (e: Exception) {
            e.printStackTrace()
            Reply.json(500, obj("message" to "Внутренняя ошибка стенда: ${e.message}"))
        }
        if (logRequests) log("${ex.requestMethod} ${ex.requestURI} -> ${reply.status}")
        ex.responseHeaders.add("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.use { it.write(reply.bytes) }
    }

    private fun dispatch(ex: HttpExchange): Reply {
        val raw = ex.requestURI.rawPath
        if (!raw.startsWith("/api/v1/")) fail(404, "Не найдено")
        val path = raw.removePrefix("/api/v1")
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val k = it.substringBefore('=')
            URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }
        val text = ex.requestBody.readAllBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject(emptyMap()) else {
            val parsed = runCatching { json.parseToJsonElement(text) }.getOrNull()
            parsed as? JsonObject ?: fail(400, "Некорректный JSON в запросе")
        }
        var match: MatchResult? = null
        val route = routes.firstOrNull { it.method == ex.requestMethod && it.regex.matchEntire(path).also { m -> match = m } != null }
            ?: fail(404, "Не найдено")
        val params = match!!.groupValues.drop(1).map { URLDecoder.decode(it, Charsets.UTF_8) }
        return synchronized(state) {
            val account = if (route.auth) authenticate(ex.requestHeaders.getFirst("Authorization")) else null
            when (val result = route.handler(Call(ex.requestMethod, path, query, body, params, account))) {
                is Reply -> result
                is JsonElement -> Reply.json(200, result)
                else -> Reply.json(200, toJson(result))
            }
        }
    }

    private fun authenticate(header: String?): Account {
        val token = header?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
        val info = token?.let { state.accessTokens[it] }
        if (info == null || info.revoked || info.expiresAt <= System.currentTimeMillis()) fail(401, "Unauthorized")
        val acc = state.accounts[info.accountId]
        if (acc == null || acc.deleted) fail(401, "Unauthorized")
        return acc
    }

    internal fun newId(prefix: String) = prefix + "-" + UUID.randomUUID().toString().replace("-", "").take(12)

    /** Digits only; a leading 8 of an 11-digit number and a bare 10-digit number become 7XXXXXXXXXX. */
    fun normalizePhone(phone: String): String {
        val d = phone.filter { it.isDigit() }
        return when {
            d.length == 11 && d.startsWith("8") -> "7" + d.drop(1)
            d.length == 10 -> "7$d"
            else -> d
        }
    }

    private fun phoneOf(c: Call): String {
        val p = normalizePhone(c.body.str("phone").orEmpty())
        if (p.length != 11) fail(400, "Неверный номер телефона")
        return p
    }

    private fun issueTokens(acc: Account): JsonObject {
        val now = System.currentTimeMillis()
        val access = TokenInfo("at-" + UUID.randomUUID(), acc.id, now + accessTtlMillis)
        val refresh = TokenInfo("rt-" + UUID.randomUUID(), acc.id, now + refreshTtlMillis)
        state.accessTokens[access.token] = access
        state.refreshTokens[refresh.token] = refresh
        return obj("accessToken" to access.token, "refreshToken" to refresh.token)
    }

    private fun revokeAll(acc: Account) {
        state.accessTokens.values.filter { it.accountId == acc.id }.forEach { it.revoked = true }
        state.refreshTokens.values.filter { it.accountId == acc.id }.forEach { it.revoked = true }
    }

    // ---- auth --------------------------------------------------------------------------------

    private fun authRoutes() {
        route("POST", "/auth/phone/send", auth = false) { c ->
            val phone = phoneOf(c)
            val purpose = c.body.str("purpose")?.uppercase() ?: "REGISTER"
            if (purpose !in setOf("REGISTER", "RESET", "LINK")) fail(400, "Неизвестное назначение кода")
            val existing = state.accountByPhone(phone)
            if (purpose == "REGISTER" && existing != null && "CLIENT" in existing.roles) fail(409, "Номер уже зарегистрирован")
            if (purpose == "RESET" && (existing == null || "CLIENT" !in existing.roles)) fail(400, "Аккаунт с этим номером не найден")
            if (!smsVerificationRequired) return@route obj("sent" to false, "verificationRequired" to false)
            val now = System.currentTimeMillis()
            val sms = state.smsCodes.getOrPut("$phone|$purpose") { SmsCode(phone, purpose) }
            if (now - sms.windowStart > smsWindowMillis) { sms.sends = 0; sms.windowStart = now }
            val waitLeft = ((sms.sentAt + smsCooldownSeconds * 1000L - now + 999) / 1000).toInt()
            val left = (smsMaxAttempts - sms.sends).coerceAtLeast(0)
            if (waitLeft > 0) {
                return@route obj("sent" to false, "attemptsLeft" to left, "attemptsExhausted" to (left == 0),
                    "resendCooldown" to waitLeft, "verificationRequired" to true)
            }
            if (left == 0) fail(429, "Попытки отправки кода на этот номер закончились. Попробуйте позже")
            sms.code = (100000 + java.util.Random().nextInt(900000)).toString()
            sms.sentAt = now
            sms.sends++
            state.lastSmsCodes[phone] = sms.code
            log("SMS to $phone: ${sms.code}")
            val nowLeft = smsMaxAttempts - sms.sends
            obj("sent" to true, "attemptsLeft" to nowLeft, "attemptsExhausted" to (nowLeft == 0),
                "resendCooldown" to smsCooldownSeconds, "verificationRequired" to true)
        }
        route("POST", "/auth/phone/verify", auth = false) { c ->
            val phone = phoneOf(c)
            val purpose = c.body.str("purpose")?.uppercase() ?: "REGISTER"
            val sms = state.smsCodes["$phone|$purpose"]
            val code = c.body.str("code")?.trim()
            if (sms == null || sms.code.isEmpty() || code != sms.code || System.currentTimeMillis() - sms.sentAt > 10 * 60_000) {
                fail(400, "Неверный код")
            }
            sms.code = "" // one use only
            val t = SmsToken("st-" + UUID.randomUUID(), phone, purpose, System.currentTimeMillis() + 30 * 60_000)
            state.smsTokens[t.token] = t
            obj("token" to t.token)
        }
        route("POST", "/auth/client/register", auth = false) { c -> register(c) }
        // The phone confirmation web page (PhoneVerifyPage): the stand-in confirms the phone at once and
        // its script hands a RESET token to the app's "AndroidBridge".
        route("GET", "/verify-phone", auth = false) { c ->
            val phone = normalizePhone(c.query["phone"].orEmpty())
            if (phone.length != 11) fail(400, "Неверный номер телефона")
            val t = SmsToken("st-" + UUID.randomUUID(), phone, "RESET", System.currentTimeMillis() + 30 * 60_000)
            state.smsTokens[t.token] = t
            Reply.html("<html><body><p>Номер подтверждён</p><script>AndroidBridge.onPhoneVerified(\"${t.token}\", \"$phone\")</script></body></html>")
        }
        route("POST", "/auth/client/login", auth = false) { c ->
            val acc = state.accountByPhone(normalizePhone(c.body.str("phone").orEmpty()))
            val password = c.body.str("password") ?: c.body.str("code")
            if (acc == null || "CLIENT" !in acc.roles || password == null || password != acc.password) {
                fail(400, "Неверный телефон или пароль")
            }
            issueTokens(acc)
        }
        route("POST", "/auth/refresh", auth = false) { c ->
            val token = c.body.str("refreshToken") ?: c.body.str("refresh") ?: c.body.str("token")
            val info = token?.let { state.refreshTokens[it] }
            val acc = info?.let { state.accounts[it.accountId] }
            if (info == null || info.revoked || info.expiresAt <= System.currentTimeMillis() || acc == null || acc.deleted) {
                fail(401, "Unauthorized")
            }
            info.revoked = true // rotation: a refresh token works once
            issueTokens(acc)
        }
        // The client's logout path is unknown (jobs.md §2.4 #6), so both likely ones are served. No auth
        // is demanded: the call only ends the session named by the refresh token (and the bearer token).
        for (path in listOf("/auth/logout", "/auth/client/logout")) {
            route("POST", path, auth = false) { c ->
                c.body.str("refreshToken")?.let { state.refreshTokens[it]?.revoked = true }
                obj("ok" to true)
            }
        }
        route("POST", "/auth/password/reset", auth = false) { c ->
            val phone = phoneOf(c)
            val t = (c.body.str("token") ?: c.body.str("smsToken"))?.let { state.smsTokens[it] }
            if (t == null || t.used || t.purpose != "RESET" || t.phone != phone || t.expiresAt < System.currentTimeMillis()) {
                fail(400, "Код подтверждения недействителен. Запросите новый код")
            }
            val password = c.body.str("password") ?: c.body.str("newPassword")
            if (password.isNullOrBlank() || password.length < 8) fail(400, "Пароль должен быть не короче 8 символов")
            val acc = state.accountByPhone(phone) ?: fail(400, "Аккаунт с этим номером не найден")
            t.used = true
            acc.password = password
            obj("ok" to true)
        }
    }

    /**
     * Passenger registration. A phone that already belongs to a DRIVER-only account is linked
     * instead, but only when `discountCode` carries that account's password (codes
     * PHONE_LINK_PASSWORD_REQUIRED / PHONE_LINK_PASSWORD_INVALID, both 409). A linked account keeps
     * its driver password.
     */
    private fun register(c: Call): JsonObject {
        val b = c.body
        val phone = phoneOf(c)
        if (b.bool("consent") != true && b.bool("consentAccepted") != true) {
            fail(400, "Нужно согласие на обработку персональных данных")
        }
        b.str("smsToken")?.let { tok ->
            val t = state.smsTokens[tok]
            if (t == null || t.phone != phone || t.expiresAt < System.currentTimeMillis()) fail(400, "Код подтверждения устарел. Запросите новый")
            t.used = true
        }
        val birth = b.str("birthDate")?.takeIf { it.isNotBlank() }
        if (birth != null && runCatching { LocalDate.parse(birth) }.isFailure) fail(400, "Неверная дата рождения")
        val emailField = b.str("email")
        val password = b.str("password")?.takeIf { it.isNotBlank() } ?: emailField
        val existing = state.accountByPhone(phone)
        val acc = when {
            existing != null && "CLIENT" in existing.roles -> fail(409, "Номер уже зарегистрирован")
            existing != null -> {
                val link = b.str("discountCode")
                if (link.isNullOrBlank()) fail(409, "Этот номер уже используется в приложении водителя. Введите пароль от него, чтобы связать аккаунты", "PHONE_LINK_PASSWORD_REQUIRED")
                if (link != existing.password) fail(409, "Неверный пароль от аккаунта водителя", "PHONE_LINK_PASSWORD_INVALID")
                existing
            }
            else -> {
                if (password.isNullOrBlank()) fail(400, "Укажите пароль")
                Account(newId("acc"), phone, password).also { state.accounts[it.id] = it }
            }
        }
        acc.roles += "CLIENT"
        b.str("firstName")?.let { acc.firstName = it.trim() }
        b.str("lastName")?.let { acc.lastName = it.trim() }
        b.str("middleName")?.let { acc.middleName = it.trim() }
        if (birth != null) acc.birthDate = birth
        // The password may sit in the email slot (see above): only something with '@' is kept as email.
        emailField?.takeIf { '@' in it }?.let { acc.email = it.trim() }
        acc.marketingOptIn = b.bool("marketing") ?: (b.str("marketing")?.isNotBlank() == true)
        acc.deviceId = b.str("deviceId")
        acc.consentVersion = b.str("consentVersion")
        log("registered passenger ${acc.phone} (${acc.id})")
        return issueTokens(acc)
    }

    // ---- profile, promos, services, app version ---------------------------------------------------

    fun profileJson(a: Account) = obj(
        "id" to a.id, "name" to a.name, "phone" to "+${a.phone}", "email" to (a.email ?: ""), "comment" to (a.comment ?: ""),
        "firstName" to a.firstName, "lastName" to a.lastName, "middleName" to a.middleName, "birthDate" to a.birthDate,
        "marketingOptIn" to a.marketingOptIn, "balance" to a.balance, "photo" to a.photo,
    )

    private fun profileRoutes() {
        route("GET", "/mobile/client/profile") { c -> profileError?.let { fail(503, it) }; profileJson(c.me) }
        route("PATCH", "/mobile/client/profile") { c ->
            val a = c.me
            val b = c.body
            // fullName: one word = first name, two = "Имя Фамилия" (as `name` shows it), three+ = "Фамилия Имя Отчество".
            b.str("fullName")?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }?.let { p ->
                when (p.size) {
                    0 -> {}
                    1 -> a.firstName = p[0]
                    2 -> { a.firstName = p[0]; a.lastName = p[1] }
                    else -> { a.lastName = p[0]; a.firstName = p[1]; a.middleName = p.drop(2).joinToString(" ") }
                }
            }
            b.str("lastName")?.let { a.lastName = it.trim() }
            b.str("firstName")?.let { a.firstName = it.trim() }
            b.str("middleName")?.let { a.middleName = it.trim() }
            b.str("birthDate")?.let {
                if (it.isNotBlank() && runCatching { LocalDate.parse(it) }.isFailure) fail(400, "Неверная дата рождения")
                a.birthDate = it.ifBlank { null }
            }
            b.str("email")?.let {
                if (it.isNotBlank() && '@' !in it) fail(400, "Неверный email")
                a.email = it.trim().ifBlank { null }
            }
            b.str("photo")?.let { a.photo = it.ifEmpty { null } }
            profileJson(a)
        }
        route("PATCH", "/mobile/client/settings") { c ->
            c.me.marketingOptIn = c.body.bool("marketingConsent") ?: fail(400, "Не указано согласие на рассылку")
            profileJson(c.me)
        }
        route("DELETE", "/mobile/client/account") { c ->
            c.me.deleted = true
            revokeAll(c.me)
            log("account ${c.me.id} (${c.me.phone}) deleted")
            obj("ok" to true)
        }
        route("POST", "/promos/redeem") { c ->
            val code = c.body.str("code")?.trim()?.uppercase()
            if (code.isNullOrEmpty()) fail(400, "Введите промокод")
            val bonus = state.promoCodes[code] ?: fail(400, "Промокод не найден")
            if (!c.me.usedPromos.add(code)) fail(400, "Промокод уже использован")
            c.me.balance += bonus
            obj("message" to "Промокод активирован: +$bonus бонусов", "bonus" to bonus, "balance" to c.me.balance)
        }
        route("GET", "/mobile/client/services") { _ ->
            SERVICE_FACTORS.keys.map { obj("serviceType" to it, "available" to true) }
        }
        route("GET", "/mobile/client/app/version", auth = false) { _ ->
            val url = appDownloadUrl ?: "$baseUrl/__stub/download"
            obj("version" to appVersion, "versionCode" to appVersionCode, "downloadUrl" to url, "url" to url,
                "notes" to appReleaseNotes, "required" to appUpdateRequired)
        }
        route("GET", "/__stub/download", auth = false) { _ ->
            Reply.html("<html><body><p>Стенд сервера: сборки для скачивания нет.</p></body></html>")
        }
        route("POST", "/__stub/orders/{id}/advance", auth = false) { c ->
            val status = try { advanceOrder(c.params[0]) } catch (e: NoSuchElementException) {
                fail(404, "Заказ не найден")
            } catch (e: IllegalStateException) {
                fail(409, e.message ?: "Заказ завершён")
            }
            obj("id" to c.params[0], "status" to status)
        }
    }

    companion object {
        /** Service type -> price multiplier. */
        val SERVICE_FACTORS = linkedMapOf(
            "TAXI" to 1.0, "COURIER" to 0.9, "PERSONAL" to 1.6, "CARGO" to 2.5, "FREIGHT" to 3.5,
            "TOW" to 4.0, "JUMPSTART" to 2.0, "SHOPPING" to 1.3, "HOURLY" to 3.0,
        )

        /** Tariff -> price multiplier. */
        val TARIFF_FACTORS = linkedMapOf("ECONOMY" to 1.0, "COMFORT" to 1.3, "COMFORT_PLUS" to 1.6, "BUSINESS" to 2.2, "MINIVAN" to 1.8)

        @JvmStatic
        fun main(args: Array<String>) {
            val server = RideServer().start(args.firstOrNull()?.toIntOrNull() ?: 18080)
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            CountDownLatch(1).await()
        }
    }
}

/** Runs the stand-in as its own process: `RideServerKt [port]` (default 18080). */
fun main(args: Array<String>) = RideServer.main(args)
