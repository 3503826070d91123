/*
 * Sends one JSON request to the backend and returns the response body as a string, or throws.
 * Transport failures become IllegalStateException and mark the server unreachable, while any
 * received response marks it reachable. The first 401 on an authorized call runs refreshSession
 * with the token that was sent and, if that succeeds, repeats the call once with retryOn401 true,
 * so it cannot loop. Other failures become ApiException carrying the body's "code" field.
 */
package app.map

import java.io.IOException
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Общее тело запроса. На 401 — разовый рефреш и повтор; сетевые сбои не смешиваются с
 * «сессия истекла».
 */
private suspend fun AlleLinApi.performRequest(
    endpoint: String,
    authorized: Boolean,
    method: String,
    body: String?,
    retryOn401: Boolean
): String {
    val req = Request.Builder()
    req.url("${AlleLinApi.DEFAULT_URL.trimEnd('/')}$endpoint")
    // The token is read once so that the refresh receives the same token that got the 401.
    val token = if (authorized) store.get("token") else null
    token?.let { req.header("Authorization", "Bearer $it") }

    // GET sends no body, and other methods send the given body or "{}".
    if (method == "GET") req.method("GET", null)
    else req.method(method, (body ?: "{}").toRequestBody(jsonMedia))

    val response = try {
        http.newCall(req.build()).execute()
    } catch (e: SSLException) {
        setServerReachable(false)
        throw IllegalStateException("Нет защищённого соединения с сервером", e)
    } catch (e: IOException) {
        setServerReachable(false)
        throw IllegalStateException("Нет связи с сервером. Проверьте интернет", e)
    }

    // use closes this response when the block exits, including after a retry's result is returned.
    return response.use { resp ->
        setServerReachable(true)
        val respCode = resp.code

        // 401 на авторизованном запросе — разовый рефреш токена и повтор.
        if (respCode == 401 && authorized && !retryOn401) {
            // If the refresh fails, control falls through and the 401 is handled as an error
            // below.
            if (refreshSession(token)) {
                return@use withContext(Dispatchers.IO) {
                    performRequest(endpoint, authorized, method, body, retryOn401 = true)
                }
            }
        }

        // The body is read once and serves as the result on success or as the error text; a
        // missing body gives "".
        val errBody = resp.body?.string() ?: ""
        if (resp.isSuccessful) return errBody

        // Without the expired flag set, a 401 becomes an ApiException like any other status.
        if (respCode == 401 && authorized && expired.value) {
            throw IllegalStateException("Сессия истекла. Войдите снова")
        }
        // A body that is not JSON, is not an object, or has no code gives null.
        val errCode = runCatching {
            json.parseToJsonElement(errBody).jsonObject["code"]?.jsonPrimitive?.content
        }.getOrNull()
        throw ApiException(code = errCode, message = errorMessage(errBody, respCode))
    }
}
