/*
 * Enum with two constants, HINT and COMMENT, with ordinals 0 and 1.
 */
package app.ui;

public enum MessageKind {
    HINT,
    COMMENT
}
