package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Shared text styles, built once in the static initialiser and never reassigned.
 */
public abstract class ButtonStyles {

    public static final ComposableLambdaImpl accentTextStyle;

    public static final ComposableLambdaImpl captionStyle;

    public static final ComposableLambdaImpl defaultTextStyle;

    public static final ComposableLambdaImpl errorStyle;

    public static final ComposableLambdaImpl hintStyle;

    public static final ComposableLambdaImpl labelStyle;

    public static final ComposableLambdaImpl subtitleStyle;

    public static final ComposableLambdaImpl valueStyle;

    static {
        // Each style pairs a fixed integer with one RideScreenLambda instance, with false as the
        // second argument. No two styles share an integer, and each style keeps its pair for the
        // life of the process.
        defaultTextStyle = new ComposableLambdaImpl(-970581583, false, RideScreenLambda.defaultText);
        accentTextStyle = new ComposableLambdaImpl(501697010, false, RideScreenLambda.accentText);
        captionStyle = new ComposableLambdaImpl(-1726313254, false, RideScreenLambda.caption);
        labelStyle = new ComposableLambdaImpl(89174235, false, RideScreenLambda.label);
        hintStyle = new ComposableLambdaImpl(-1226200376, false, RideScreenLambda.hint);
        errorStyle = new ComposableLambdaImpl(1309407049, false, RideScreenLambda.error);
        valueStyle = new ComposableLambdaImpl(1106849083, false, RideScreenLambda.value);
        subtitleStyle = new ComposableLambdaImpl(-20748612, false, RideScreenLambda.subtitle);
    }
}
