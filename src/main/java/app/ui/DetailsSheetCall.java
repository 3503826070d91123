/*
 * Replays the address field composable with the arguments captured at construction, taking only
 * the Composer from the two values handed to invoke.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of AddressFields.addressField so the call can be replayed with a fresh Composer. Fields
 * are passed in constructor order, and several share a type: two Function1 and two Function0.
 * Swapping any of them still compiles.
 */
public final class DetailsSheetCall implements Function2 {
    public final String $title;
    public final Function1 $onAddressChange;
    /**
     * The color is kept as a raw long and passed on unchanged.
     */
    public final long $primaryColor;
    public final String $titleHint;
    public final String $subtitle;
    public final Function0 $onEdit;
    public final Function0 $onDelete;
    public final boolean $showLocationButton;
    public final Function1 $onRequestLocation;
    public final boolean $enabled;
    public final FocusRequester $focusRequester;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    /**
     * The last three ints are not data: i and i2 are the two changed-flag words and i3 is the
     * defaults mask, in that order.
     */
    public DetailsSheetCall(String str, Function1 function1, long j, String str2, String str3, Function0 function0, Function0 function02, boolean z, Function1 function12, boolean z2, FocusRequester focusRequester, int i, int i2, int i3) {
        this.$title = str;
        this.$onAddressChange = function1;
        this.$primaryColor = j;
        this.$titleHint = str2;
        this.$subtitle = str3;
        this.$onEdit = function0;
        this.$onDelete = function02;
        this.$showLocationButton = z;
        this.$onRequestLocation = function12;
        this.$enabled = z2;
        this.$focusRequester = focusRequester;
        this.$$changed = i;
        this.$$changed1 = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set on the first flag word only, while $$changed1 goes through
        // updateChangedFlags as stored and $$default is passed raw, without updateChangedFlags.
        int iW = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int iW2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        String str = this.$titleHint;
        String str2 = this.$subtitle;
        FocusRequester focusRequester = this.$focusRequester;
        // The argument order mirrors the constructor's, with the Composer and the three flag ints
        // last.
        AddressFields.addressField(this.$title, this.$onAddressChange, this.$primaryColor, str, str2, this.$onEdit, this.$onDelete, this.$showLocationButton, this.$onRequestLocation, this.$enabled, focusRequester, composer, iW, iW2, this.$$default);
        return Unit.INSTANCE;
    }
}
