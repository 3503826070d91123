/*
 * Keeps a panel's texts, icon, selection flag, modifier, click action and changed flags until
 * invoke replays them into the order panel composable and returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments for one address.AddressStrings.orderPanel call so that invoke can run it later.
 * p2 is ignored, and p1 must be a Composer.
 */
public final class OrderPanelContent implements Function2 {

    public final String title;
    public final String subtitle;
    public final String detail;
    public final ImageVector icon;
    public final boolean selected;
    public final Modifier modifier;
    public final Function0 onClick;
    /**
     * Stored unmodified. Each invoke derives the flags it passes from this value, so calling
     * invoke twice sends the same flags both times.
     */
    public final int changed;

    public OrderPanelContent(String title, String subtitle, String detail, ImageVector icon, boolean selected, Modifier modifier, Function0 onClick, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.icon = icon;
        this.selected = selected;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The Composer argument sits after all seven panel values. changed 0 is sent through
        // updateChangedFlags as 1.
        address.AddressStrings.orderPanel(this.title, this.subtitle, this.detail, this.icon, this.selected, this.modifier, this.onClick, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
