package app.map

import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import okhttp3.OkHttpClient
import ru.allelin.client.ClientApplication

/**
 * The API client's OkHttp instance. TLS goes through [PinnedTrustManager], which takes the system
 * CAs first and the pinned anchors second; [apiHosts] names the API hosts besides the site host
 * that are reached through it.
 */
fun createHttpClient(app: ClientApplication, apiHosts: List<String>): OkHttpClient {
    val trust = PinnedTrustManager(app)
    val ssl = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trust), null) }
    return OkHttpClient.Builder()
        .sslSocketFactory(ssl.socketFactory, trust)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
}

/** Russian labels of the request fields that English validation messages name. */
val fieldLabels: Map<String, String> = mapOf(
    "phone" to "телефон",
    "password" to "пароль",
    "code" to "код",
    "firstName" to "имя",
    "lastName" to "фамилия",
    "middleName" to "отчество",
    "birthDate" to "дата рождения",
    "email" to "e-mail",
    "consent" to "согласие",
    "fromAddress" to "адрес подачи",
    "toAddress" to "адрес назначения",
    "comment" to "комментарий",
    "text" to "текст",
    "reason" to "причина",
    "rating" to "оценка",
)
