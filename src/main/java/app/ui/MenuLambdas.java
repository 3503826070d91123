package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Each field is created once when this class loads. Reading any of them initializes the class, and
 * with it every source class named below, so a failure in one source class makes all of these
 * fields unusable.
 */
public abstract class MenuLambdas {
   public static final ComposableLambdaImpl menuLambda1 = new ComposableLambdaImpl(-214266083, false, ButtonLabels.UNDERSTOOD);
   public static final ComposableLambdaImpl menuLambda2 = new ComposableLambdaImpl(-1071749212, false, ScreenContentLambda.cancelOrderPrompt);
   public static final ComposableLambdaImpl menuLambda3 = new ComposableLambdaImpl(-1884779652, false, ScreenActionLambdas.actionLambda4);
   public static final ComposableLambdaImpl menuLambda4 = new ComposableLambdaImpl(-283708546, false, ScreenActionLambdas.actionLambda9);
   /**
    * menuLambda5, menuLambda8, menuLambda9, menuLambda37 and menuLambda39 wrap ScreenLambda
    * members. Changing one of those members changes every screen that reads the matching field
    * here.
    */
   public static final ComposableLambdaImpl menuLambda5 = new ComposableLambdaImpl(1552704515, false, ScreenLambda.logoutDialog);
   public static final ComposableLambdaImpl menuLambda6 = new ComposableLambdaImpl(739674075, false, ScreenActionLambdas.actionLambda12);
   public static final ComposableLambdaImpl menuLambda7 = new ComposableLambdaImpl(-1954222115, false, ScreenActionLambdas.actionLambda13);
   public static final ComposableLambdaImpl menuLambda8 = new ComposableLambdaImpl(-117809054, false, ScreenLambda.deleteAccountDialog);
   public static final ComposableLambdaImpl menuLambda9 = new ComposableLambdaImpl(682726499, false, ScreenLambda.credentialsDialog);
   public static final ComposableLambdaImpl menuLambda10 = new ComposableLambdaImpl(-603434671, false, ButtonLabels.SEND);
   public static final ComposableLambdaImpl menuLambda11 = new ComposableLambdaImpl(1903662803, false, ButtonLabels.NOT_NOW);
   public static final ComposableLambdaImpl menuLambda12 = new ComposableLambdaImpl(-28530653, false, ScreenContentLambda.commentOptionalPrompt);
   public static final ComposableLambdaImpl menuLambda13 = new ComposableLambdaImpl(2021019056, false, ButtonLabels.SEND_DEFAULT);
   /**
    * The ScreenActionLambdas fields are not wrapped in numeric order, so a field's number here
    * does not match the action number it wraps.
    */
   public static final ComposableLambdaImpl menuLambda14 = new ComposableLambdaImpl(233149234, false, ScreenActionLambdas.actionLambda1);
   public static final ComposableLambdaImpl menuLambda15 = new ComposableLambdaImpl(391574909, false, ScreenContentLambda.fullscreenIcon);
   public static final ComposableLambdaImpl menuLambda16 = new ComposableLambdaImpl(727558077, false, ScreenContentLambda.myLocationIcon);
   public static final ComposableLambdaImpl menuLambda17 = new ComposableLambdaImpl(-2063821174, false, ScreenActionLambdas.actionLambda2);
   public static final ComposableLambdaImpl menuLambda18 = new ComposableLambdaImpl(1319021691, false, ScreenContentLambda.backButton);
   public static final ComposableLambdaImpl menuLambda19 = new ComposableLambdaImpl(2138276663, false, ScreenActionLambdas.actionLambda3);
   public static final ComposableLambdaImpl menuLambda20 = new ComposableLambdaImpl(1374164199, false, ScreenContentLambda.addAddressPrompt);
   public static final ComposableLambdaImpl menuLambda21 = new ComposableLambdaImpl(-2107922240, false, ScreenContentLambda.editAddressIcon);
   public static final ComposableLambdaImpl menuLambda22 = new ComposableLambdaImpl(-103284206, false, ScreenContentLambda.backButtonAfterEdit);
   public static final ComposableLambdaImpl menuLambda23 = new ComposableLambdaImpl(305732119, false, ScreenContentLambda.deleteAddressIcon);
   public static final ComposableLambdaImpl menuLambda24 = new ComposableLambdaImpl(1961148324, false, ScreenContentLambda.exampleAddressName);
   public static final ComposableLambdaImpl menuLambda25 = new ComposableLambdaImpl(-1166856499, false, ScreenContentLambda.backButtonAfterName);
   public static final ComposableLambdaImpl menuLambda26 = new ComposableLambdaImpl(623156629, false, ScreenContentLambda.clearAddressButton);
   public static final ComposableLambdaImpl menuLambda27 = new ComposableLambdaImpl(-847592299, false, ScreenContentLambda.enterAddressPrompt);
   public static final ComposableLambdaImpl menuLambda28 = new ComposableLambdaImpl(117970518, false, ScreenContentLambda.searchIcon);
   public static final ComposableLambdaImpl menuLambda29 = new ComposableLambdaImpl(-1105735132, false, ScreenContentLambda.chatSupportButton);
   public static final ComposableLambdaImpl menuLambda30 = new ComposableLambdaImpl(-734990007, false, ScreenActionLambdas.actionLambda5);
   public static final ComposableLambdaImpl menuLambda31 = new ComposableLambdaImpl(-742400512, false, ScreenActionLambdas.actionLambda6);
   public static final ComposableLambdaImpl menuLambda32 = new ComposableLambdaImpl(-839928396, false, ScreenActionLambdas.actionLambda7);
   public static final ComposableLambdaImpl menuLambda33 = new ComposableLambdaImpl(433808975, false, ScreenContentLambda.promoCodePrompt);
   public static final ComposableLambdaImpl menuLambda34 = new ComposableLambdaImpl(1504902238, false, ScreenContentLambda.codePrompt);
   public static final ComposableLambdaImpl menuLambda35 = new ComposableLambdaImpl(39769852, false, ScreenContentLambda.backButtonFinal);
   public static final ComposableLambdaImpl menuLambda36 = new ComposableLambdaImpl(-844353641, false, ScreenContentLambda.promoCodeEntryScreen);
   public static final ComposableLambdaImpl menuLambda37 = new ComposableLambdaImpl(-260938905, false, ScreenLambda.photoButton);
   public static final ComposableLambdaImpl menuLambda38 = new ComposableLambdaImpl(138023818, false, ScreenActionLambdas.actionLambda8);
   public static final ComposableLambdaImpl menuLambda39 = new ComposableLambdaImpl(-1576211372, false, ScreenLambda.emailHint);
   public static final ComposableLambdaImpl menuLambda40 = new ComposableLambdaImpl(-874768815, false, ScreenActionLambdas.actionLambda10);
   public static final ComposableLambdaImpl menuLambda41 = new ComposableLambdaImpl(-2069336929, false, ScreenActionLambdas.actionLambda11);
}
