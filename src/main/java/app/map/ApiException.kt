package app.map

/**
 * Ошибка API с машиночитаемым кодом бэкенда из поля code тела ответа (null, если его нет).
 */
class ApiException(val code: String?, message: String) : java.io.IOException(message)
