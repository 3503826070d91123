package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Two shared button styles, each pairing a fixed integer with a ButtonLabels instance, built once.
 */
public abstract class SecondaryStyles {

    public static final ComposableLambdaImpl outlineStyle;

    public static final ComposableLambdaImpl pillStyle;

    static {
        ButtonLabels buttonLabels = ButtonLabels.PILL;
        pillStyle = new ComposableLambdaImpl(1686904572, false, buttonLabels);
        ButtonLabels buttonLabels2 = ButtonLabels.OUTLINE;
        outlineStyle = new ComposableLambdaImpl(322969253, false, buttonLabels2);
    }
}
