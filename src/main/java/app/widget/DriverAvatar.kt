/*
 * Draws the driver avatar as a 40 dp circle in the theme's primary container colour, with a person
 * icon in the centre.
 */
package app.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** The round avatar of a driver (or of support, with no photo): a plain person placeholder. */
@Composable
fun DriverAvatar(photoUrl: String?) {
    // Padding comes before size, so the 4 dp end gap lies outside the 40 dp circle. Clip comes
    // before background, so the fill is round.
    Box(
        Modifier.padding(end = 4.dp).size(40.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        Icon(Icons.Filled.Person, contentDescription = null, tint = MaterialTheme.colorScheme.onPrimaryContainer)
    }
}
