package app.ui

import androidx.compose.runtime.Composable

/**
 * The composable lambdas that MenuLambdas, AlertLambdas and SnackbarLambdas wrap. Nothing draws
 * those wrappers and nothing in the tree tells what these showed, so each draws nothing.
 */
object ScreenActionLambdas {
    @JvmField val actionLambda1: @Composable () -> Unit = {}
    @JvmField val actionLambda2: @Composable () -> Unit = {}
    @JvmField val actionLambda3: @Composable () -> Unit = {}
    @JvmField val actionLambda4: @Composable () -> Unit = {}
    @JvmField val actionLambda5: @Composable () -> Unit = {}
    @JvmField val actionLambda6: @Composable () -> Unit = {}
    @JvmField val actionLambda7: @Composable () -> Unit = {}
    @JvmField val actionLambda8: @Composable () -> Unit = {}
    @JvmField val actionLambda9: @Composable () -> Unit = {}
    @JvmField val actionLambda10: @Composable () -> Unit = {}
    @JvmField val actionLambda11: @Composable () -> Unit = {}
    @JvmField val actionLambda12: @Composable () -> Unit = {}
    @JvmField val actionLambda13: @Composable () -> Unit = {}
    @JvmField val actionLambda14: @Composable () -> Unit = {}
    @JvmField val actionLambda15: @Composable () -> Unit = {}
    @JvmField val actionLambda16: @Composable () -> Unit = {}
    @JvmField val actionLambda17: @Composable () -> Unit = {}
}
