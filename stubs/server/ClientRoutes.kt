// STAND-IN for the ride server, NOT the real one: saved addresses, order chat (with a canned driver),
// SOS and support tickets (with a canned operator) of the replacement server.
package stubs.server

import java.util.concurrent.TimeUnit

private val DRIVER_REPLIES = listOf("Понял, спасибо!", "Хорошо, уже еду.", "Жду вас на месте.", "Принято.")

private const val OPERATOR_FIRST = "Здравствуйте! Это служба поддержки. Мы получили ваше обращение и уже разбираемся."
private const val OPERATOR_NEXT = "Спасибо, информацию передали специалисту. Ответим в этом чате."

fun savedJson(s: SavedPlace) = obj(
    "id" to s.id, "title" to s.title, "name" to s.title, "address" to s.address, "addressText" to s.address,
    "lat" to s.lat, "lon" to s.lon, "lng" to s.lon,
)

fun ticketSummaryJson(t: SupportTicket) = obj(
    "id" to t.id, "subject" to t.subject, "status" to t.status, "unread" to t.unread, "updatedAt" to t.updatedAt,
    "lastMessage" to t.messages.lastOrNull()?.text,
)

fun ticketJson(t: SupportTicket) = obj(
    "id" to t.id, "subject" to t.subject, "status" to t.status, "unread" to t.unread, "updatedAt" to t.updatedAt,
    "messages" to t.messages.map { obj("text" to it.text, "createdAt" to it.createdAt, "isFromUser" to it.isFromUser) },
)

/** `role` is the path's {role}: messages written under that role are labelled "Вы". */
fun RideServer.chatJson(o: RideOrder, role: String) = obj(
    "orderId" to o.id,
    "messages" to state.chats[o.id].orEmpty().map { m ->
        val label = when {
            m.fromRole == role -> "Вы"
            m.fromRole == "driver" -> "Водитель"
            else -> "Пассажир"
        }
        obj("text" to m.text, "label" to label, "author" to m.fromRole, "createdAt" to m.createdAt)
    },
)

/** Adds a user message and schedules one operator answer to it. */
private fun RideServer.addUserMessage(t: SupportTicket, text: String) {
    val first = t.messages.none { !it.isFromUser }
    t.messages += SupportMessage(text, true, nowIso())
    t.status = "OPEN"
    t.updatedAt = nowIso()
    scheduler?.schedule({
        synchronized(state) {
            t.messages += SupportMessage(if (first) OPERATOR_FIRST else OPERATOR_NEXT, false, nowIso())
            t.status = "ANSWERED"
            t.unread = true
            t.updatedAt = nowIso()
        }
    }, operatorReplyDelayMillis, TimeUnit.MILLISECONDS)
}

internal fun RideServer.clientRoutes() {
    route("GET", "/mobile/client/addresses") { c ->
        state.savedAddresses.filter { it.accountId == c.me.id }.map { savedJson(it) }
    }
    route("POST", "/mobile/client/addresses") { c ->
        val b = c.body
        val address = b.str("address")?.takeIf { it.isNotBlank() } ?: fail(400, "Укажите адрес")
        val lat = b.dbl("lat") ?: b.dbl("latitude") ?: fail(400, "Не указаны координаты")
        val lon = b.dbl("lng") ?: b.dbl("lon") ?: b.dbl("longitude") ?: fail(400, "Не указаны координаты")
        val title = (b.str("name") ?: b.str("title"))?.takeIf { it.isNotBlank() } ?: address
        val s = SavedPlace(newId("addr"), c.me.id, title, address, lat, lon)
        state.savedAddresses += s
        savedJson(s)
    }
    route("DELETE", "/mobile/client/addresses/{id}") { c ->
        if (!state.savedAddresses.removeAll { it.id == c.params[0] && it.accountId == c.me.id }) fail(404, "Адрес не найден")
        obj("ok" to true)
    }

    // Order chat. The client's own orders are open to it; a driver account may open any order.
    fun chatOrder(c: Call): RideOrder {
        val o = state.orders[c.params[1]]
        if (o == null || (o.accountId != c.me.id && "DRIVER" !in c.me.roles)) fail(404, "Заказ не найден")
        return o
    }
    route("GET", "/mobile/{role}/orders/{orderId}/chat") { c -> chatJson(chatOrder(c), c.params[0]) }
    route("POST", "/mobile/{role}/orders/{orderId}/chat") { c ->
        val o = chatOrder(c)
        val role = c.params[0]
        val text = c.body.str("text")?.trim().orEmpty()
        if (text.isEmpty()) fail(400, "Введите сообщение")
        val msgs = state.chats.getOrPut(o.id) { mutableListOf() }
        msgs += ChatMessage(text, role, nowIso())
        // The stand-in's driver answers each client message while a driver is on the order.
        if (role == "client" && o.driverId != null && o.status !in setOf("COMPLETED", "CANCELLED")) {
            msgs += ChatMessage(DRIVER_REPLIES[msgs.count { it.fromRole == "driver" } % DRIVER_REPLIES.size], "driver", nowIso())
        }
        chatJson(o, role)
    }

    route("POST", "/mobile/client/sos") { c ->
        val line = "SOS from +${c.me.phone}: \"${c.body.str("text").orEmpty()}\" at ${c.body.dbl("lat")},${c.body.dbl("lng")}"
        state.sosLog += "${nowIso()} $line"
        log(line)
        obj("ok" to true)
    }

    route("GET", "/mobile/client/support") { c ->
        state.tickets.values.filter { it.accountId == c.me.id }.sortedByDescending { it.updatedAt }.map { ticketSummaryJson(it) }
    }
    route("GET", "/mobile/client/support/{id}") { c ->
        val t = state.tickets[c.params[0]]?.takeIf { it.accountId == c.me.id } ?: fail(404, "Обращение не найдено")
        t.unread = false
        ticketJson(t)
    }
    route("POST", "/mobile/client/support") { c ->
        val text = c.body.str("message")?.trim().orEmpty()
        if (text.isEmpty()) fail(400, "Введите сообщение")
        val subject = c.body.str("subject")?.trim()?.takeIf { it.isNotEmpty() } ?: "Обращение"
        val t = SupportTicket(newId("tkt"), c.me.id, subject, nowIso())
        state.tickets[t.id] = t
        addUserMessage(t, text)
        ticketJson(t)
    }
    route("POST", "/mobile/client/support/{id}/messages") { c ->
        val t = state.tickets[c.params[0]]?.takeIf { it.accountId == c.me.id } ?: fail(404, "Обращение не найдено")
        val text = c.body.str("text")?.trim().orEmpty()
        if (text.isEmpty()) fail(400, "Введите сообщение")
        addUserMessage(t, text)
        ticketJson(t)
    }
}
