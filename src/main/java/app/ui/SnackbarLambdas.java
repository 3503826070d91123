/*
 * Holds two composable lambdas, each built once at class load, that wrap
 * ScreenActionLambdas.actionLambda16 and actionLambda17 under fixed integer keys.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SnackbarLambdas {
   public static final ComposableLambdaImpl snackbarLambda1 = new ComposableLambdaImpl(1738731879, false, ScreenActionLambdas.actionLambda16);
   public static final ComposableLambdaImpl snackbarLambda2 = new ComposableLambdaImpl(876318544, false, ScreenActionLambdas.actionLambda17);
}
