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
        RideScreenLambda rideScreenLambda = RideScreenLambda.defaultText;
        defaultTextStyle = new ComposableLambdaImpl(-970581583, false, rideScreenLambda);
        RideScreenLambda rideScreenLambda2 = RideScreenLambda.accentText;
        accentTextStyle = new ComposableLambdaImpl(501697010, false, rideScreenLambda2);
        RideScreenLambda rideScreenLambda3 = RideScreenLambda.caption;
        captionStyle = new ComposableLambdaImpl(-1726313254, false, rideScreenLambda3);
        RideScreenLambda rideScreenLambda4 = RideScreenLambda.label;
        labelStyle = new ComposableLambdaImpl(89174235, false, rideScreenLambda4);
        RideScreenLambda rideScreenLambda5 = RideScreenLambda.hint;
        hintStyle = new ComposableLambdaImpl(-1226200376, false, rideScreenLambda5);
        RideScreenLambda rideScreenLambda6 = RideScreenLambda.error;
        errorStyle = new ComposableLambdaImpl(1309407049, false, rideScreenLambda6);
        RideScreenLambda rideScreenLambda7 = RideScreenLambda.value;
        valueStyle = new ComposableLambdaImpl(1106849083, false, rideScreenLambda7);
        RideScreenLambda rideScreenLambda8 = RideScreenLambda.subtitle;
        subtitleStyle = new ComposableLambdaImpl(-20748612, false, rideScreenLambda8);
    }
}
