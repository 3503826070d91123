package app.ui;

import styles.ButtonStyle;

/**
 * Shared text styles, built once in the static initialiser and never reassigned.
 */
public abstract class ButtonStyles {

    public static final ButtonStyle accentTextStyle;

    public static final ButtonStyle captionStyle;

    public static final ButtonStyle defaultTextStyle;

    public static final ButtonStyle errorStyle;

    public static final ButtonStyle hintStyle;

    public static final ButtonStyle labelStyle;

    public static final ButtonStyle subtitleStyle;

    public static final ButtonStyle valueStyle;

    static {
        // Each style pairs a fixed integer with one RideScreenLambda instance, with false as the
        // third argument. No two styles share an integer, and each style keeps its pair for the
        // life of the process.
        RideScreenLambda rideScreenLambda = RideScreenLambda.defaultText;
        defaultTextStyle = new ButtonStyle(-970581583, rideScreenLambda, false);
        RideScreenLambda rideScreenLambda2 = RideScreenLambda.accentText;
        accentTextStyle = new ButtonStyle(501697010, rideScreenLambda2, false);
        RideScreenLambda rideScreenLambda3 = RideScreenLambda.caption;
        captionStyle = new ButtonStyle(-1726313254, rideScreenLambda3, false);
        RideScreenLambda rideScreenLambda4 = RideScreenLambda.label;
        labelStyle = new ButtonStyle(89174235, rideScreenLambda4, false);
        RideScreenLambda rideScreenLambda5 = RideScreenLambda.hint;
        hintStyle = new ButtonStyle(-1226200376, rideScreenLambda5, false);
        RideScreenLambda rideScreenLambda6 = RideScreenLambda.error;
        errorStyle = new ButtonStyle(1309407049, rideScreenLambda6, false);
        RideScreenLambda rideScreenLambda7 = RideScreenLambda.value;
        valueStyle = new ButtonStyle(1106849083, rideScreenLambda7, false);
        RideScreenLambda rideScreenLambda8 = RideScreenLambda.subtitle;
        subtitleStyle = new ButtonStyle(-20748612, rideScreenLambda8, false);
    }
}
