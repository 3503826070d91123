package app.ui;

/**
 * Each field is created once when the class loads, and every reader shares that same instance.
 */
public abstract class PreviewLambdas {
   public static final T.a_2 topBarLambda = new T.a_2(-983877844, ButtonColorsSource.callLabel, false);
   public static final T.a_2 bottomBarLambda = new T.a_2(1475854261, PillColorsSource.REPEAT_ACTION, false);
   public static final T.a_2 dialogLambda = new T.a_2(-689790219, ScreenContentLambda.writeMessageHint, false);
   public static final T.a_2 sheetLambda = new T.a_2(2051982826, ScreenContentLambda.newReplyDialog, false);
   public static final T.a_2 fabLambda = new T.a_2(-820803102, ScreenContentLambda.chatInputHint, false);
}
