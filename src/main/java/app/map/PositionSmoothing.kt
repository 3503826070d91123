/*
 * Moves a Compose position state toward a target. The first fix, or any jump beyond
 * thresholdMeters, is set directly. Otherwise the position closes 22% of the remaining gap every
 * 16 ms and finally snaps exactly onto the target.
 */
package app.map

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.hypot

private suspend fun positionSmoothing(
    targetLat: Double?,
    targetLng: Double?,
    thresholdMeters: Double,
    positionState: MutableState<Pair<Double, Double>?>
) {
    if (targetLat == null || targetLng == null || targetLat.isInfinite() || targetLat.isNaN() || targetLng.isInfinite() || targetLng.isNaN()) return
    val start = positionState.value
    if (start == null) { positionState.value = targetLat to targetLng; return }
    val (fLat, fLng) = start
    val latCenter = (fLat + targetLat) / 2
    // Flat approximation with about 111 km per degree; the longitude is scaled by the cosine of
    // the midpoint latitude.
    val mX = Math.cos(Math.toRadians(latCenter)) * ((targetLng - fLng) * 111_000.0)
    val mY = (targetLat - fLat) * 111_000.0
    if (hypot(mX, mY) > thresholdMeters) { positionState.value = targetLat to targetLng; return }
    while (true) {
        val (curLat, curLng) = positionState.value ?: return
        val dLat = targetLat - curLat
        val dLng = targetLng - curLng
        // Stops within 1e-5 degrees on both axes. Each step leaves 78% of the gap, so about 18
        // steps cut a gap to a tenth.
        if (abs(dLat) < 1.0e-5 && abs(dLng) < 1.0e-5) break
        positionState.value = (curLat + dLat * 0.22) to (curLng + dLng * 0.22)
        delay(16)
    }
    positionState.value = targetLat to targetLng
}
