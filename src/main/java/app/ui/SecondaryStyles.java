package app.ui;

import styles.ButtonStyle;

/**
 * Two shared button styles, each pairing a fixed integer with a ButtonLabels instance, built once.
 */
public abstract class SecondaryStyles {

    public static final ButtonStyle outlineStyle;

    public static final ButtonStyle pillStyle;

    static {
        ButtonLabels buttonLabels = ButtonLabels.pill;
        pillStyle = new ButtonStyle(1686904572, buttonLabels, false);
        ButtonLabels buttonLabels2 = ButtonLabels.outline;
        outlineStyle = new ButtonStyle(322969253, buttonLabels2, false);
    }
}
