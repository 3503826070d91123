package app.ui;

public abstract class SnackbarLambdas {
   /**
    * Two shared holders, created once at class load and reused by every reader.
    */
   public static final T.a_2 snackbarLambda1 = new T.a_2(1738731879, ScreenActionLambdas.actionLambda16, false);
   public static final T.a_2 snackbarLambda2 = new T.a_2(876318544, ScreenActionLambdas.actionLambda17, false);
}
