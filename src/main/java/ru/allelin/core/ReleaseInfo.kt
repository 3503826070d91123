/*
 * Release details; url is a getter alias of downloadUrl, and versionCode defaults to 0.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class ReleaseInfo(
    val downloadUrl: String = "",
    val version: String = "",
    val versionCode: Long = 0,
) {
    val url: String get() = downloadUrl
}
