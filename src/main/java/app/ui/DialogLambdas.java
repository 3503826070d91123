package app.ui;

/**
 * Two shared holders, created once at class load and reused by every reader.
 */
public abstract class DialogLambdas {
   public static final T.a_2 alertLambda1 = new T.a_2(189875488, ScreenLambda.simpleDialog, false);
   public static final T.a_2 alertLambda2 = new T.a_2(-115082645, ScreenLambda.bottomBar, false);
}
