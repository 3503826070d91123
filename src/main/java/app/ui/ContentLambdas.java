/*
 * Groups composable lambdas as static fields, each wrapping one member of ScreenContentLambda or
 * ButtonLabels under its own integer key, with the tracked flag set to false.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Each field is created once at class load and shared by every reader. LogoutContent reads
 * cancelPlainLabel as the label of its mode 1 button, so renaming or removing it breaks that branch.
 */
public abstract class ContentLambdas {
   /**
    * chatWithSupportSheet, supportPhoneButton, emptyContent, cancelReasonPrompt, callHelpPrompt,
    * dispatcherSignalText, raisePricePrompt and ownSumPrompt wrap ScreenContentLambda members. The
    * other seven fields wrap ButtonLabels members.
    */
   public static final ComposableLambdaImpl chatWithSupportSheet = new ComposableLambdaImpl(-2045714000, false, ScreenContentLambda.chatWithSupportSheet);
   public static final ComposableLambdaImpl supportPhoneButton = new ComposableLambdaImpl(-1136990431, false, ScreenContentLambda.supportPhoneButton);
   /**
    * The integer key is the group identity Compose uses for this lambda. Changing it changes that
    * identity, even when the wrapped member stays the same.
    */
   public static final ComposableLambdaImpl repeatLabel = new ComposableLambdaImpl(-2126379061, false, ButtonLabels.REPEAT_PLAIN);
   public static final ComposableLambdaImpl emptyContent = new ComposableLambdaImpl(489307222, false, ScreenContentLambda.emptyContent);
   public static final ComposableLambdaImpl keepOrderLabel = new ComposableLambdaImpl(517354935, false, ButtonLabels.KEEP_ORDER);
   public static final ComposableLambdaImpl cancelReasonPrompt = new ComposableLambdaImpl(-733230894, false, ScreenContentLambda.cancelReasonPrompt);
   /**
    * cancelOrderLabel, cancelThemedLabel and cancelPlainLabel each wrap a different ButtonLabels
    * member (CANCEL_TEXT, CANCEL_THEMED, CANCEL_PLAIN), so editing one leaves the other two alone.
    */
   public static final ComposableLambdaImpl cancelOrderLabel = new ComposableLambdaImpl(1628424542, false, ButtonLabels.CANCEL_TEXT);
   public static final ComposableLambdaImpl shareLabel = new ComposableLambdaImpl(2070578986, false, ButtonLabels.SHARE);
   public static final ComposableLambdaImpl sendSosLabel = new ComposableLambdaImpl(343932535, false, ButtonLabels.SEND_SOS);
   public static final ComposableLambdaImpl cancelThemedLabel = new ComposableLambdaImpl(-1539552696, false, ButtonLabels.CANCEL_THEMED);
   public static final ComposableLambdaImpl callHelpPrompt = new ComposableLambdaImpl(117886691, false, ScreenContentLambda.callHelpPrompt);
   public static final ComposableLambdaImpl dispatcherSignalText = new ComposableLambdaImpl(1344132482, false, ScreenContentLambda.dispatcherSignalText);
   public static final ComposableLambdaImpl cancelPlainLabel = new ComposableLambdaImpl(1568703290, false, ButtonLabels.CANCEL_PLAIN);
   public static final ComposableLambdaImpl raisePricePrompt = new ComposableLambdaImpl(2052475327, false, ScreenContentLambda.raisePricePrompt);
   public static final ComposableLambdaImpl ownSumPrompt = new ComposableLambdaImpl(-1565498800, false, ScreenContentLambda.ownSumPrompt);
}
