package app.ui;

public abstract class AlertLambdas {
   /**
    * Two shared holders, created once at class load and reused by every reader.
    */
   public static final T.a_2 sheetLambda1 = new T.a_2(-938244672, ScreenActionLambdas.actionLambda14, false);
   public static final T.a_2 sheetLambda2 = new T.a_2(694120746, ScreenActionLambdas.actionLambda15, false);
}
