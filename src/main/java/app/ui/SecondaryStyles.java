/*
 * Holds two composable lambdas built once in the static initializer, each wrapping a ButtonLabels
 * value under its own fixed integer key.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SecondaryStyles {

    public static final ComposableLambdaImpl outlineStyle;

    public static final ComposableLambdaImpl pillStyle;

    static {
        pillStyle = new ComposableLambdaImpl(1686904572, false, ButtonLabels.PILL);
        outlineStyle = new ComposableLambdaImpl(322969253, false, ButtonLabels.OUTLINE);
    }
}
