package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Phone
import androidx.compose.ui.graphics.vector.ImageVector

/** Support chat button on the map. */
val ChatIcon: ImageVector
    get() = Icons.AutoMirrored.Filled.Chat

/** Call-the-service button on the map. */
val PhoneIcon: ImageVector
    get() = Icons.Filled.Phone
