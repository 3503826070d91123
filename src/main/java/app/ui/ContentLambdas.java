package app.ui;

/**
 * Each field is created once at class load and shared by every reader. LogoutContent reads
 * logoutLambda as the label of its mode 1 button, so renaming or removing it breaks that branch.
 */
public abstract class ContentLambdas {
   public static final T.a_2 rowLambda1 = new T.a_2(-2045714000, ScreenContentLambda.chatWithSupportSheet, false);
   public static final T.a_2 rowLambda2 = new T.a_2(-1136990431, ScreenContentLambda.supportPhoneButton, false);
   public static final T.a_2 rowLambda3 = new T.a_2(-2126379061, PillColorsSource.REPEAT_PLAIN, false);
   public static final T.a_2 rowLambda4 = new T.a_2(489307222, ScreenContentLambda.emptyContent, false);
   public static final T.a_2 rowLambda5 = new T.a_2(517354935, PillColorsSource.KEEP_ORDER, false);
   public static final T.a_2 rowLambda6 = new T.a_2(-733230894, ScreenContentLambda.cancelReasonPrompt, false);
   public static final T.a_2 rowLambda7 = new T.a_2(1628424542, PillColorsSource.CANCEL_TEXT, false);
   public static final T.a_2 rowLambda8 = new T.a_2(2070578986, PillColorsSource.SHARE, false);
   public static final T.a_2 rowLambda9 = new T.a_2(343932535, PillColorsSource.SEND_SOS, false);
   public static final T.a_2 rowLambda10 = new T.a_2(-1539552696, PillColorsSource.CANCEL_THEMED, false);
   public static final T.a_2 rowLambda11 = new T.a_2(117886691, ScreenContentLambda.callHelpPrompt, false);
   public static final T.a_2 rowLambda12 = new T.a_2(1344132482, ScreenContentLambda.dispatcherSignalText, false);
   public static final T.a_2 logoutLambda = new T.a_2(1568703290, PillColorsSource.CANCEL_PLAIN, false);
   public static final T.a_2 rowLambda14 = new T.a_2(2052475327, ScreenContentLambda.raisePricePrompt, false);
   public static final T.a_2 rowLambda15 = new T.a_2(-1565498800, ScreenContentLambda.ownSumPrompt, false);
}
