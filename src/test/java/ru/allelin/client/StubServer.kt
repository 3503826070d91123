package ru.allelin.client

import java.net.URI
import stubs.server.RideServer

/** The ride server stand-in for tests and the launcher, on the port of the allelin.api.url setting. */
object StubServer {
    val server: RideServer by lazy {
        val port = URI(System.getProperty("allelin.api.url") ?: error("allelin.api.url is not set")).port
        RideServer().start(port).also { started -> Runtime.getRuntime().addShutdownHook(Thread { started.stop() }) }
    }
}
