package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs a composable lambda on a Composer that a hand-written invoke(composer, changed) was given:
 * Kotlin cannot call a @Composable function with an explicit Composer.
 */
@Suppress("UNCHECKED_CAST")
fun Composer.emit(content: @Composable () -> Unit) = (content as Function2<Composer, Int, Unit>)(this, 1)
