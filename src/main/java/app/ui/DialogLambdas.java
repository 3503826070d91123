/*
 * Holds two composable lambdas, each built once at class load, that wrap ScreenLambda.simpleDialog
 * and bottomBar under fixed integer keys.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class DialogLambdas {
   public static final ComposableLambdaImpl simpleDialog = new ComposableLambdaImpl(189875488, false, ScreenLambda.simpleDialog);
   public static final ComposableLambdaImpl bottomBar = new ComposableLambdaImpl(-115082645, false, ScreenLambda.bottomBar);
}
