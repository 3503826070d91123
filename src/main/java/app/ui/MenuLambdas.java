package app.ui;

/**
 * Each field is created once when this class loads. Reading any of them initializes the class, and
 * with it every source class named below, so a failure in one source class makes all of these
 * fields unusable.
 */
public abstract class MenuLambdas {
   public static final T.a_2 menuLambda1 = new T.a_2(-214266083, PillColorsSource.UNDERSTOOD, false);
   public static final T.a_2 menuLambda2 = new T.a_2(-1071749212, ScreenContentLambda.cancelOrderPrompt, false);
   public static final T.a_2 menuLambda3 = new T.a_2(-1884779652, ScreenActionLambdas.actionLambda4, false);
   public static final T.a_2 menuLambda4 = new T.a_2(-283708546, ScreenActionLambdas.actionLambda9, false);
   /**
    * menuLambda5, menuLambda8, menuLambda9, menuLambda37 and menuLambda39 wrap ScreenLambda
    * members. Changing one of those members changes every screen that reads the matching field
    * here.
    */
   public static final T.a_2 menuLambda5 = new T.a_2(1552704515, ScreenLambda.logoutDialog, false);
   public static final T.a_2 menuLambda6 = new T.a_2(739674075, ScreenActionLambdas.actionLambda12, false);
   public static final T.a_2 menuLambda7 = new T.a_2(-1954222115, ScreenActionLambdas.actionLambda13, false);
   public static final T.a_2 menuLambda8 = new T.a_2(-117809054, ScreenLambda.deleteAccountDialog, false);
   public static final T.a_2 menuLambda9 = new T.a_2(682726499, ScreenLambda.credentialsDialog, false);
   public static final T.a_2 menuLambda10 = new T.a_2(-603434671, PillColorsSource.SEND, false);
   public static final T.a_2 menuLambda11 = new T.a_2(1903662803, PillColorsSource.NOT_NOW, false);
   public static final T.a_2 menuLambda12 = new T.a_2(-28530653, ScreenContentLambda.commentOptionalPrompt, false);
   public static final T.a_2 menuLambda13 = new T.a_2(2021019056, PillColorsSource.SEND_DEFAULT, false);
   /**
    * The ScreenActionLambdas fields are not wrapped in numeric order, so a field's number here
    * does not match the action number it wraps.
    */
   public static final T.a_2 menuLambda14 = new T.a_2(233149234, ScreenActionLambdas.actionLambda1, false);
   public static final T.a_2 menuLambda15 = new T.a_2(391574909, ScreenContentLambda.fullscreenIcon, false);
   public static final T.a_2 menuLambda16 = new T.a_2(727558077, ScreenContentLambda.myLocationIcon, false);
   public static final T.a_2 menuLambda17 = new T.a_2(-2063821174, ScreenActionLambdas.actionLambda2, false);
   public static final T.a_2 menuLambda18 = new T.a_2(1319021691, ScreenContentLambda.backButton, false);
   public static final T.a_2 menuLambda19 = new T.a_2(2138276663, ScreenActionLambdas.actionLambda3, false);
   public static final T.a_2 menuLambda20 = new T.a_2(1374164199, ScreenContentLambda.addAddressPrompt, false);
   public static final T.a_2 menuLambda21 = new T.a_2(-2107922240, ScreenContentLambda.editAddressIcon, false);
   public static final T.a_2 menuLambda22 = new T.a_2(-103284206, ScreenContentLambda.backButtonAfterEdit, false);
   public static final T.a_2 menuLambda23 = new T.a_2(305732119, ScreenContentLambda.deleteAddressIcon, false);
   public static final T.a_2 menuLambda24 = new T.a_2(1961148324, ScreenContentLambda.exampleAddressName, false);
   public static final T.a_2 menuLambda25 = new T.a_2(-1166856499, ScreenContentLambda.backButtonAfterName, false);
   public static final T.a_2 menuLambda26 = new T.a_2(623156629, ScreenContentLambda.clearAddressButton, false);
   public static final T.a_2 menuLambda27 = new T.a_2(-847592299, ScreenContentLambda.enterAddressPrompt, false);
   public static final T.a_2 menuLambda28 = new T.a_2(117970518, ScreenContentLambda.searchIcon, false);
   public static final T.a_2 menuLambda29 = new T.a_2(-1105735132, ScreenContentLambda.chatSupportButton, false);
   public static final T.a_2 menuLambda30 = new T.a_2(-734990007, ScreenActionLambdas.actionLambda5, false);
   public static final T.a_2 menuLambda31 = new T.a_2(-742400512, ScreenActionLambdas.actionLambda6, false);
   public static final T.a_2 menuLambda32 = new T.a_2(-839928396, ScreenActionLambdas.actionLambda7, false);
   public static final T.a_2 menuLambda33 = new T.a_2(433808975, ScreenContentLambda.promoCodePrompt, false);
   public static final T.a_2 menuLambda34 = new T.a_2(1504902238, ScreenContentLambda.backButtonAfterPromo, false);
   public static final T.a_2 menuLambda35 = new T.a_2(39769852, ScreenContentLambda.backButtonFinal, false);
   public static final T.a_2 menuLambda36 = new T.a_2(-844353641, ScreenContentLambda.promoCodeEntryScreen, false);
   public static final T.a_2 menuLambda37 = new T.a_2(-260938905, ScreenLambda.photoButton, false);
   public static final T.a_2 menuLambda38 = new T.a_2(138023818, ScreenActionLambdas.actionLambda8, false);
   public static final T.a_2 menuLambda39 = new T.a_2(-1576211372, ScreenLambda.emailHint, false);
   public static final T.a_2 menuLambda40 = new T.a_2(-874768815, ScreenActionLambdas.actionLambda10, false);
   public static final T.a_2 menuLambda41 = new T.a_2(-2069336929, ScreenActionLambdas.actionLambda11, false);
}
