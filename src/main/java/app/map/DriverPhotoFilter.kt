/*
 * Accepts only file names starting with driver_photo_, whatever the directory.
 */
package app.map

import java.io.File
import java.io.FilenameFilter

class DriverPhotoFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean =
        name.startsWith("driver_photo_")
}
