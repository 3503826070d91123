/*
 * Wraps the ride server's HTTP API as suspend functions that build JSON bodies, send them through
 * the shared OkHttp client and decode the answers with kotlinx.serialization. Almost every
 * endpoint goes through request, or requestBytes for binary answers, which adds the bearer token
 * kept under "token" in the TokenStore. On a 401 it runs one mutex-guarded refreshSession and
 * repeats the call once. Sign-in calls write the "token" and "refresh" entries, and sign-out calls
 * clear them. Compose state fields (expired, refreshing, serverReachable) expose session and
 * connection status to the UI, and errorMessage turns error bodies into user-facing text.
 */
package app.map

import androidx.compose.runtime.mutableStateOf
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.allelin.client.ClientApplication
import ru.allelin.core.AuthTokens
import ru.allelin.core.CancelBody
import ru.allelin.core.CancelResult
import ru.allelin.core.Chat
import ru.allelin.core.ClientProfile
import ru.allelin.core.DriverReviews
import ru.allelin.core.LoginBody
import ru.allelin.core.Order
import ru.allelin.core.OrderPayStatus
import ru.allelin.core.PaymentStart
import ru.allelin.core.Place
import ru.allelin.core.PromoBody
import ru.allelin.core.PromoResult
import ru.allelin.core.Quote
import ru.allelin.core.RateBody
import ru.allelin.core.RefreshBody
import ru.allelin.core.RegisterBody
import ru.allelin.core.SaveAddress
import ru.allelin.core.SavedAddress
import ru.allelin.core.ServiceAvailability
import ru.allelin.core.ServiceDetails
import ru.allelin.core.ShareLink
import ru.allelin.core.SmsSendBody
import ru.allelin.core.SmsSendResult
import ru.allelin.core.SmsVerifyBody
import ru.allelin.core.SmsVerifyResult
import ru.allelin.core.SupportCreateBody
import ru.allelin.core.SupportTicketDetail
import ru.allelin.core.SupportTicketSummary
import ru.allelin.core.TextBody

/**
 * The store holds the access and refresh tokens under the keys "token" and "refresh"; app is only
 * handed on to createHttpClient.
 */
class AlleLinApi(val store: TokenStore, app: ClientApplication) {

    /**
     * ignoreUnknownKeys lets responses carry fields the serializers do not declare without failing
     * the decode.
     */
    val json = Json { ignoreUnknownKeys = true }

    // The API host is handed to the client only when it differs from the site host.
    val http: OkHttpClient = createHttpClient(app, run {
        // With the default URL the host is api.ride-service.example, which differs from
        // ride-service.example, so the list holds that one host.
        val host = DEFAULT_URL.toHttpUrlOrNull()?.host
        if (host != null && !host.isBlank() && host != "https://ride-service.example/api/v1".toHttpUrlOrNull()?.host) {
            listOf(host)
        } else {
            emptyList()
        }
    })
    val jsonMedia = "application/json".toMediaType()
    /**
     * Serializes refreshSession so concurrent 401s spend the refresh token only once.
     */
    val refreshLock = Mutex()
    /**
     * Starts true; in this class only a network failure during refreshSession sets it false,
     * through setRefreshing.
     */
    val refreshing = mutableStateOf(true)

    /**
     * Set by clearSession when a stored session is dropped; register and login reset it to false.
     */
    val expired = mutableStateOf(false)

    /** Whether the last call reached the server; a transport failure clears it. */
    val serverReachable = mutableStateOf(true)

    fun setServerReachable(value: Boolean) {
        serverReachable.value = value
    }

    /**
     * auth = false, so no bearer header is sent and a 401 here never triggers a refresh.
     */
    suspend fun sendSmsCode(phone: String, purpose: String): SmsSendResult = json.decodeFromString(
        SmsSendResult.serializer(),
        request(
            "/auth/phone/send", "POST",
            json.encodeToString(SmsSendBody.serializer(), SmsSendBody(phone, purpose)),
            auth = false
        )
    )

    suspend fun verifySms(phone: String, code: String, purpose: String): SmsVerifyResult = json.decodeFromString(
        SmsVerifyResult.serializer(),
        request(
            "/auth/phone/verify", "POST",
            json.encodeToString(SmsVerifyBody.serializer(), SmsVerifyBody(phone, code, purpose)),
            auth = false
        )
    )


    suspend fun redeemPromo(code: String): PromoResult = json.decodeFromString(
        PromoResult.serializer(),
        request(
            "/promos/redeem", "POST",
            json.encodeToString(PromoBody.serializer(), PromoBody(code))
        )
    )

    suspend fun register(
        firstName: String,
        lastName: String,
        middleName: String,
        phone: String,
        password: String,
        birthDate: String,
        promoCode: String? = null,
        consent: Boolean,
        consentVersion: String = "2026-11-15",
        smsToken: String?,
        discountCode: String? = null,
    ): AuthTokens {
        // Blank promo and SMS token strings become null, so they are encoded as absent rather than
        // as empty values; discountCode is passed on as given.
        val promo = promoCode?.takeIf { !it.isBlank() }
        val token = smsToken?.takeIf { !it.isBlank() }
        val body = json.encodeToString(RegisterBody.serializer(), RegisterBody(firstName, lastName, middleName, phone, password, birthDate, promo, token, consent, consentVersion, discountCode))
        val tokens = json.decodeFromString(AuthTokens.serializer(), request("/auth/client/register", "POST", body, auth = false))
        // Both tokens are stored before expired is cleared, so an observer of expired sees a
        // usable session.
        store.put("token", tokens.accessToken)
        store.put("refresh", tokens.refreshToken)
        expired.value = false
        return tokens
    }

    /**
     * The caller chooses the login endpoint path; the stored tokens and the expired reset are the
     * same as in register.
     */
    suspend fun login(path: String, phone: String, code: String): AuthTokens {
        val body = json.encodeToString(LoginBody.serializer(), LoginBody(phone, code))
        val tokens = json.decodeFromString(AuthTokens.serializer(), request(path, "POST", body, auth = false))
        store.put("token", tokens.accessToken)
        store.put("refresh", tokens.refreshToken)
        expired.value = false
        return tokens
    }

    suspend fun logout(path: String) {
        // Read before clearing, so the server can be told which refresh token to revoke; with no
        // refresh token the POST goes out with an empty body.
        val refresh = store.get("refresh")
        // Failures and timeouts of the server call do not stop the local sign-out.
        runCatching {
            withTimeout(5000L) {
                request(path, "POST", refresh?.let { json.encodeToString(RefreshBody.serializer(), RefreshBody(it)) })
            }
        }
        // Unlike clearSession, this does not set expired, because the user signed out on purpose.
        store.clear()
        deletePushToken()
    }

    private fun deletePushToken() {
        // Any Throwable from the messaging call is swallowed so that sign-out always completes.
        try { FirebaseMessaging.getInstance().deleteToken() } catch (_: Throwable) {}
    }

    fun clearSession() {
        // expired is raised only when something was actually stored, so calling this again on an
        // empty store does not flag a second expiry.
        val had = store.get("token") != null || store.get("refresh") != null
        store.clear()
        deletePushToken()
        if (had) expired.value = true
    }

    fun setRefreshing(value: Boolean) {
        refreshing.value = value
    }

    /**
     * failedAuth is the access token that drew the 401. Example: two calls fail with token A; the
     * first refreshes and stores B, the second then finds B ≠ A and returns true at once, retrying
     * with B. A true result means the caller should repeat its request.
     */
    internal suspend fun refreshSession(failedAuth: String?): Boolean = refreshLock.withLock {
        val currentAccess = store.get("token")
        // Another call has already replaced the rejected token.
        if (currentAccess != null && currentAccess != failedAuth) return@withLock true
        val refresh = store.get("refresh") ?: run {
            clearSession(); return@withLock false
        }
        // Uses http directly, not request, so a 401 from the refresh endpoint cannot start another
        // refresh inside the held lock.
        val url = "${DEFAULT_URL.trimEnd('/')}/auth/refresh"
        val request = Request.Builder()
            .url(url)
            .method("POST", json.encodeToString(RefreshBody.serializer(), RefreshBody(refresh)).toRequestBody(jsonMedia))
            .build()
        val res = try {
            http.newCall(request).execute()
        } catch (_: IOException) {
            // A transport failure keeps the stored tokens, since the session may still be valid
            // once the network returns.
            setRefreshing(false); return@withLock false
        }
        res.use { r ->
            val text = r.body?.string().orEmpty()
            if (!r.isSuccessful) {
                // Only a 401 from the refresh endpoint ends the session; other error statuses
                // return false and keep the tokens.
                if (r.code == 401) clearSession()
                return@withLock false
            }
            // A body that does not decode throws out of this function and up through request to
            // its caller.
            val tokens = json.decodeFromString(AuthTokens.serializer(), text)
            store.put("token", tokens.accessToken)
            val newRefresh = tokens.refreshToken
            // The old refresh token is kept when the server returns none or a blank one.
            if (newRefresh != null && !newRefresh.isBlank()) store.put("refresh", newRefresh)
            !tokens.accessToken.isBlank()
        }
    }

    /**
     * Falls back from the most specific text to the most generic: a fixed text for 429, then the
     * body's "message" field, then a server-unavailable text for 5xx, then "Ошибка <code>".
     * Anything thrown on the way ends in "Ошибка <code>".
     */
    internal fun errorMessage(text: String, code: Int): String = runCatching {
        if (code == 429) return@runCatching "Слишком много запросов. Подождите минуту"
        val message = try { json.parseToJsonElement(text).jsonObject["message"] } catch (_: Throwable) { null }
            ?: return@runCatching if (code >= 500) "Сервер временно недоступен. Повторите через минуту" else "Ошибка $code"
        // "message" may be a string or an array of strings; non-string array items are dropped,
        // and any other JSON shape yields an empty list.
        val msgs: List<String> = if (message is JsonArray) message.mapNotNull { (it as? JsonPrimitive)?.content } else if (message is JsonPrimitive) listOf(message.content) else emptyList()
        formatValidationErrors(msgs) ?: if (code >= 500) "Сервер временно недоступен. Повторите через минуту" else "Ошибка $code"
    }.getOrElse { "Ошибка $code" }

    private fun formatValidationErrors(msgs: List<String>): String? {
        if (msgs.isEmpty()) return null
        // 'А'..'я' spans the basic Cyrillic capitals and lower-case letters; ё and Ё lie outside
        // that range and are checked separately.
        val ru = msgs.filter { m -> m.any { it in 'А'..'я' || it == 'ё' || it == 'Ё' } }.takeIf { it.isNotEmpty() }
        if (ru != null) return ru.distinct().joinToString(". ")
        // Server messages in English: pick the field name and show its label.
        val fields = msgs.mapNotNull { m ->
            val field =
                Regex("property\\s+(\\w+)\\s+should not exist").find(m)?.groupValues?.getOrNull(1)
                    ?: Regex("^(\\w+)\\s+must\\b").find(m)?.groupValues?.getOrNull(1)
                    ?: Regex("^(\\w+)\\s+should\\b").find(m)?.groupValues?.getOrNull(1)
                    ?: Regex("each value in (\\w+)").find(m)?.groupValues?.getOrNull(1)
                    ?: m.substringBefore(' ').takeIf { !it.isBlank() }
            field?.let { fieldLabels[it] ?: it }
        }.distinct()
        // fields is empty only when every message yields no field, for instance messages that
        // start with a space; then the first raw message is shown.
        return if (fields.isEmpty()) msgs.firstOrNull()
        else "Проверьте: ${fields.joinToString(", ")}"
    }

    suspend fun getProfile(): ClientProfile =
        json.decodeFromString(ClientProfile.serializer(), request("/mobile/client/profile"))

    /**
     * The body is built by string interpolation; each via entry is quoted and escaped through
     * JsonPrimitive.toString, so ["a"b"] is sent as ["a\"b"].
     */
    suspend fun fetchRoute(fromLat: Double, fromLon: Double, toLat: Double, toLon: Double, via: List<String>): Quote = json.decodeFromString(
        Quote.serializer(),
        request(
            "/geo/route", "POST",
            """{"fromLat":$fromLat,"fromLng":$fromLon,"toLat":$toLat,"toLng":$toLon,"via":${via.joinToString(", ", "[", "]") { JsonPrimitive(it).toString() }}}"""
        )
    )

    suspend fun getServices(): List<ServiceAvailability> =
        json.decodeFromString(ListSerializer(ServiceAvailability.serializer()), request("/mobile/client/services"))

    suspend fun getOrders(): List<Order> =
        json.decodeFromString(ListSerializer(Order.serializer()), request("/mobile/client/orders"))

    suspend fun getSavedAddresses(): List<SavedAddress> =
        json.decodeFromString(ListSerializer(SavedAddress.serializer()), request("/mobile/client/addresses"))

    /**
     * Only the address text and coordinates of the Place are sent, together with the chosen name.
     */
    suspend fun saveAddress(name: String, place: Place): SavedAddress = json.decodeFromString(
        SavedAddress.serializer(),
        request(
            "/mobile/client/addresses", "POST",
            json.encodeToString(SaveAddress.serializer(), SaveAddress(name, place.address, place.lat, place.lng))
        )
    )

    suspend fun getDriverReviews(orderId: String): DriverReviews =
        json.decodeFromString(DriverReviews.serializer(), request("/mobile/client/orders/$orderId/driver-reviews"))

    /** The reviews of one driver, by the driver's id (the reviews sheet is cached per driver). */
    suspend fun loadDriverReviews(driverId: String): DriverReviews =
        json.decodeFromString(DriverReviews.serializer(), request("/mobile/client/drivers/$driverId/reviews"))

    suspend fun getPaymentStatus(id: String): OrderPayStatus =
        json.decodeFromString(OrderPayStatus.serializer(), request("/mobile/client/orders/$id/pay"))

    suspend fun getOrder(id: String): Order =
        json.decodeFromString(Order.serializer(), request("/mobile/client/orders/$id"))

    suspend fun createOrder(bodyJson: String): Order =
        json.decodeFromString(Order.serializer(), request("/mobile/client/orders", "POST", bodyJson))

    suspend fun updateOrder(id: String, bodyJson: String): Order =
        json.decodeFromString(Order.serializer(), request("/mobile/client/orders/$id", "PATCH", bodyJson))

    suspend fun requestQuote(
        fromLat: Double, fromLon: Double, toLat: Double, toLon: Double,
        via: List<String>, service: String, urgent: Boolean, details: ServiceDetails?,
    ): Quote {
        // Waypoints are encoded the same way as in fetchRoute.
        val viaJson = via.joinToString(", ", "[", "]") { JsonPrimitive(it).toString() }
        // The leading comma lets this fragment be appended after "urgent"; with no details the
        // serviceDetails key is left out of the body entirely.
        val detailsJson = if (details != null) {
            ""","serviceDetails":${json.encodeToString(ServiceDetails.serializer(), details)}"""
        } else ""
        return json.decodeFromString(
            Quote.serializer(),
            request(
                "/mobile/client/quote", "POST",
                """{"pickupLat":$fromLat,"pickupLng":$fromLon,"dropoffLat":$toLat,"dropoffLng":$toLon,"waypoints":$viaJson,"service":${JsonPrimitive(service)},"urgent":$urgent$detailsJson}"""
            )
        )
    }

    suspend fun cancelOrder(id: String, reason: String): CancelResult {
        // A blank reason sends an empty object; otherwise the reason is cut to its first 200
        // characters.
        val body = if (reason.isBlank()) "{}" else json.encodeToString(CancelBody.serializer(), CancelBody(reason.take(200)))
        return json.decodeFromString(CancelResult.serializer(), request("/mobile/client/orders/$id/cancel", "POST", body))
    }

    suspend fun startPayment(id: String): PaymentStart =
        json.decodeFromString(PaymentStart.serializer(), request("/mobile/client/orders/$id/pay", "POST", "{}"))

    suspend fun getSupportTickets(): List<SupportTicketSummary> =
        json.decodeFromString(ListSerializer(SupportTicketSummary.serializer()), request("/mobile/client/support"))

    suspend fun getSupportTicket(id: String): SupportTicketDetail =
        json.decodeFromString(SupportTicketDetail.serializer(), request("/mobile/client/support/$id"))

    suspend fun createSupportTicket(subject: String, message: String): SupportTicketDetail = json.decodeFromString(
        SupportTicketDetail.serializer(),
        request(
            "/mobile/client/support", "POST",
            json.encodeToString(SupportCreateBody.serializer(), SupportCreateBody(subject, message))
        )
    )

    suspend fun sendSupportMessage(id: String, text: String): SupportTicketDetail = json.decodeFromString(
        SupportTicketDetail.serializer(),
        request(
            "/mobile/client/support/$id/messages", "POST",
            json.encodeToString(TextBody.serializer(), TextBody(text))
        )
    )

    /**
     * URLEncoder uses form encoding, so a space in the query is sent as '+'.
     */
    suspend fun geocode(query: String): List<Place> =
        json.decodeFromString(ListSerializer(Place.serializer()), request("/geo/geocode?query=${URLEncoder.encode(query, "UTF-8")}"))

    suspend fun searchPlaces(query: String, lat: Double?, lng: Double?): List<Place> {
        val base = "/geo/suggest?query=${URLEncoder.encode(query, "UTF-8")}"
        // Coordinates are added only when both are known; a single one is ignored.
        val path = if (lat != null && lng != null) "$base&lat=$lat&lng=$lng" else base
        return json.decodeFromString(ListSerializer(Place.serializer()), request(path))
    }

    /**
     * role is placed unencoded in the path and selects the "/mobile/<role>" branch;
     * sendChatMessage uses the same path.
     */
    suspend fun getOrderChat(role: String, orderId: String): Chat =
        json.decodeFromString(Chat.serializer(), request("/mobile/$role/orders/$orderId/chat"))

    suspend fun updateProfile(
        fullName: String? = null,
        lastName: String? = null,
        firstName: String? = null,
        middleName: String? = null,
        birthDate: String? = null,
        email: String? = null,
        photo: String? = null,
    ): ClientProfile {
        // Only the non-null arguments become keys, so omitted fields are left unchanged on the
        // server, while an empty string is still sent. LinkedHashMap keeps the argument order in
        // the JSON, and with every argument null the body is "{}".
        val parts = LinkedHashMap<String, JsonElement>()
        if (fullName != null) parts["fullName"] = JsonPrimitive(fullName)
        if (lastName != null) parts["lastName"] = JsonPrimitive(lastName)
        if (firstName != null) parts["firstName"] = JsonPrimitive(firstName)
        if (middleName != null) parts["middleName"] = JsonPrimitive(middleName)
        if (birthDate != null) parts["birthDate"] = JsonPrimitive(birthDate)
        if (email != null) parts["email"] = JsonPrimitive(email)
        if (photo != null) parts["photo"] = JsonPrimitive(photo)
        return json.decodeFromString(ClientProfile.serializer(), request("/mobile/client/profile", "PATCH", JsonObject(parts).toString()))
    }

    suspend fun updateSettings(marketingConsent: Boolean): ClientProfile =
        json.decodeFromString(
            ClientProfile.serializer(),
            request("/mobile/client/settings", "PATCH", JsonObject(mapOf("marketingConsent" to JsonPrimitive(marketingConsent))).toString())
        )

    suspend fun deleteAccount() {
        // request throws on any failure status, so local tokens are cleared only after the server
        // confirms the deletion.
        request("/mobile/client/account", "DELETE")
        store.clear()
        deletePushToken()
    }

    suspend fun sendChatMessage(role: String, orderId: String, text: String): Chat =
        json.decodeFromString(
            Chat.serializer(),
            request("/mobile/$role/orders/$orderId/chat", "POST", json.encodeToString(TextBody.serializer(), TextBody(text)))
        )

    suspend fun boostOrder(id: String, amount: Int): Order =
        json.decodeFromString(Order.serializer(), request("/mobile/client/orders/$id/boost", "POST", """{"amount":$amount}"""))

    /**
     * The null body makes request send an empty JSON body, since this is a POST.
     */
    suspend fun createShareLink(id: String): ShareLink =
        json.decodeFromString(ShareLink.serializer(), request("/mobile/client/orders/$id/share", "POST"))

    /**
     * The comment is trimmed, cut to 500 characters and dropped when blank; at most 5 tags are
     * sent. The raw response text is returned undecoded.
     */
    suspend fun rateOrder(id: String, rating: Int, comment: String, tags: List<String>): String =
        request(
            "/mobile/client/orders/$id/rate", "POST",
            json.encodeToString(RateBody.serializer(), RateBody(rating, comment.trim().take(500).takeIf { !it.isBlank() }, tags.take(5)))
        )

    /**
     * A 401 triggers at most one refresh and one repeat, guarded by retried. Every other failure
     * status becomes an ApiException (an IOException) carrying errorMessage's text and the body's
     * "code". Network errors from execute
     * propagate unchanged.
     */
    suspend fun request(
        path: String,
        method: String = "GET",
        body: String? = null,
        auth: Boolean = true,
        retried: Boolean = false,
    ): String = withContext(Dispatchers.IO) {
        // Unauthenticated calls send no header, and a 401 on them is never retried.
        val token = if (auth) store.get("token") else null
        // The base URL loses any trailing '/', and every path here starts with '/', which keeps a
        // single slash between them.
        val url = "${DEFAULT_URL.trimEnd('/')}$path"
        // OkHttp rejects a null body for POST and PATCH and rejects any body for GET, so body-less
        // POST and PATCH calls get an empty body while GET and DELETE get none.
        val requestBody = body?.toRequestBody(jsonMedia)
            ?: if (method == "GET" || method == "DELETE") null else "".toRequestBody(jsonMedia)
        val httpRequest = Request.Builder()
            .url(url)
            .method(method, requestBody)
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .build()
        val res = http.newCall(httpRequest).execute()
        // The body is read in full and the response closed before branching, so the retry below
        // does not hold the first connection open.
        val text = res.use { r -> r.body?.string().orEmpty() }
        if (res.isSuccessful) return@withContext text
        // One retry after the session has been refreshed.
        if (res.code == 401 && auth && !retried && refreshSession(token)) {
            // retried = true stops a second 401 from starting another refresh.
            return@withContext request(path, method, body, auth, true)
        }
        // The error body's "code" field is passed on as a string; it is null when the body is not
        // a JSON object or has no such field.
        val code = runCatching { json.parseToJsonElement(text).jsonObject["code"]?.jsonPrimitive?.content }.getOrNull()
        throw ApiException(code, errorMessage(text, res.code))
    }

    /**
     * GET of a binary answer (the PDF receipt), with the token, the one refresh and retry after a
     * 401, and the error texts of [request].
     */
    suspend fun requestBytes(path: String, retried: Boolean = false): ByteArray = withContext(Dispatchers.IO) {
        // There is no auth flag here, so the token is sent whenever one is stored.
        val token = store.get("token")
        val httpRequest = Request.Builder()
            .url("${DEFAULT_URL.trimEnd('/')}$path")
            .get()
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .build()
        val res = http.newCall(httpRequest).execute()
        // A missing body becomes an empty array instead of null.
        val bytes = res.use { r -> r.body?.bytes() ?: ByteArray(0) }
        if (res.isSuccessful) return@withContext bytes
        if (res.code == 401 && !retried && refreshSession(token)) {
            return@withContext requestBytes(path, true)
        }
        // The error body is read as UTF-8 text so that the same "code" and errorMessage handling
        // as in request applies.
        val text = bytes.toString(Charsets.UTF_8)
        val code = runCatching { json.parseToJsonElement(text).jsonObject["code"]?.jsonPrimitive?.content }.getOrNull()
        throw ApiException(code, errorMessage(text, res.code))
    }

    companion object {
        /** The ride server; the system property allelin.api.url points the client at another one. */
        @JvmField
        val DEFAULT_URL: String = System.getProperty("allelin.api.url") ?: "https://api.ride-service.example/api/v1"
    }
}
