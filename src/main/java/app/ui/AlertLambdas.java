/*
 * Holds two composable lambdas, each built once at class load, that wrap
 * ScreenActionLambdas.actionLambda14 and actionLambda15 under fixed integer keys.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class AlertLambdas {
   public static final ComposableLambdaImpl sheetLambda1 = new ComposableLambdaImpl(-938244672, false, ScreenActionLambdas.actionLambda14);
   public static final ComposableLambdaImpl sheetLambda2 = new ComposableLambdaImpl(694120746, false, ScreenActionLambdas.actionLambda15);
}
