/*
 * X509TrustManager that accepts a server chain if the platform's default trust store validates it.
 * Otherwise it falls back to a trust manager built only from certificates bundled as raw
 * resources. The bundled certificates are loaded once during construction, and each must match a
 * fixed SHA-256 digest; if loading or checking fails there is no fallback and only system trust
 * applies. Client checks and accepted issuers come from the system manager alone.
 */
package app.map

import android.content.Context
import android.util.Log
import java.io.IOException
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import ru.allelin.client.R

/**
 * TrustManager, который принимает:
 *  1) любую цепочку, валидную по системным CA;
 *  2) цепочку, валидную по одному из закреплённых якорей.
 *
 * Сначала пробуем системный путь, а при неудаче проверяем цепочку против
 * закреплённых сертификатов. Сами якоря проверены по SHA-256 в [loadPinnedAnchors].
 */
internal class PinnedTrustManager(context: Context) : X509TrustManager {

    /**
     * runCatching keeps a bad or altered bundled certificate from failing construction; the error
     * stays in the Result for the init log.
     */
    private val anchors: Result<List<Certificate>> = runCatching { loadPinnedAnchors(context) }

    private val pinnedManager: X509TrustManager? =
        anchors.getOrNull()
            ?.let { runCatching { buildTrustManager(it) }.getOrNull() }

    /**
     * Built with a null key store, so it uses the platform default CAs. Unlike the pinned manager,
     * a failure here is not caught and escapes the constructor.
     */
    private val systemManager: X509TrustManager = buildTrustManager(null)

    init {
        anchors.exceptionOrNull()?.let {
            Log.e("VoTrust", "Pinned anchors rejected, system trust only", it)
        }
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        systemManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        // An empty chain is rejected before either manager sees it.
        if (chain.isEmpty()) {
            throw CertificateException("Сертификат сервера не получен")
        }
        try {
            systemManager.checkServerTrusted(chain, authType)
            return
        } catch (e: CertificateException) {
            // Reached only after system validation failed. Without pinned anchors the chain is
            // rejected, and any pinned failure is rewrapped with the same message.
            val pinned = pinnedManager ?: throw CertificateException("Нет защищённого соединения с сервером")
            try {
                pinned.checkServerTrusted(chain, authType)
            } catch (error: Exception) {
                throw CertificateException("Нет защищённого соединения с сервером", error)
            }
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = systemManager.acceptedIssuers

    companion object {
        /**
         * Закреплённые якоря из res/raw, проверяемые по SHA-256 DER.
         */
        @Throws(IOException::class, NoSuchAlgorithmException::class, CertificateException::class)
        private fun loadPinnedAnchors(context: Context): List<Certificate> {
            val pins = mapOf(
                R.raw.vo_ssl_cyberverse_r3 to
                    "0fc0901cca2bae9e9fdbb02d50d02f1094f7b36672086991b9e897626dc485f0",
                R.raw.ssl_cyberverse_r3 to
                    "a2372d06431e9716365eeed47ec020351497d182fcc038e457e58168a03cac07",
            )
            // Each resource must yield exactly one X.509 certificate. Its DER encoding is hashed
            // to 64 lowercase hex characters and compared with the expected value, and a single
            // mismatch throws from check and fails the whole list.
            return pins.map { (resId, expectedSha) ->
                val cert = context.resources.openRawResource(resId).use {
                    CertificateFactory.getInstance("X.509").generateCertificates(it)
                }.filterIsInstance<X509Certificate>().singleOrNull()
                    ?: throw IllegalStateException("Pinned pem must hold one cert: $resId")
                val actualSha = MessageDigest.getInstance("SHA-256")
                    .digest(cert.encoded).joinToString("") { "%02x".format(it) }
                check(actualSha == expectedSha) { "Pinned certificate changed: $resId" }
                cert
            }
        }

        private fun buildTrustManager(anchors: List<Certificate>?): X509TrustManager {
            // A fresh in-memory key store, loaded with null so it starts empty, holds only the
            // given certificates under the aliases vo-0, vo-1 and so on.
            val store = anchors?.let {
                KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                    load(null, null)
                    it.forEachIndexed { i, cert ->
                        setCertificateEntry("vo-$i", cert as X509Certificate)
                    }
                }
            }
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // init(null) makes the factory use the platform's default trust store.
            factory.init(store)
            return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }
}
