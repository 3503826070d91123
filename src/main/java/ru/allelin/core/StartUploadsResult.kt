/*
 * A serializable class without properties; it encodes as an empty object.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
class StartUploadsResult
