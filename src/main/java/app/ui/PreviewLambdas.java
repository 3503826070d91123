/*
 * Holds five composable lambdas built once at class load. topBarLambda and bottomBarLambda wrap
 * ButtonLabels members, and the dialog, sheet and fab fields wrap ScreenContentLambda members,
 * each under a fixed integer key.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PreviewLambdas {
   public static final ComposableLambdaImpl topBarLambda = new ComposableLambdaImpl(-983877844, false, ButtonLabels.ORDER_BY_PHONE);
   public static final ComposableLambdaImpl bottomBarLambda = new ComposableLambdaImpl(1475854261, false, ButtonLabels.REPEAT_ACTION);
   public static final ComposableLambdaImpl dialogLambda = new ComposableLambdaImpl(-689790219, false, ScreenContentLambda.writeMessageHint);
   public static final ComposableLambdaImpl sheetLambda = new ComposableLambdaImpl(2051982826, false, ScreenContentLambda.newReplyDialog);
   public static final ComposableLambdaImpl fabLambda = new ComposableLambdaImpl(-820803102, false, ScreenContentLambda.chatInputHint);
}
