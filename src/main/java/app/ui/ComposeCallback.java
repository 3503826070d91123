package app.ui;

/**
 * Calls ConfirmDialog again with the values captured at construction.
 */
public final class ComposeCallback implements T2.e_2 {
    public final int selected;
    public final int total;
    public final T2.a_2 onConfirm;
    public final T2.e_2 content;
    public final int changed;

    public ComposeCallback(int selected, int total, T2.a_2 onConfirm, T2.e_2 content, int changed) {
        this.selected = selected;
        this.total = total;
        this.onConfirm = onConfirm;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object d(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The flags come from the stored changed with bit 1 set. The incoming changedArg is
        // unboxed but not used.
        int updatedFlags = L.d_2.W(this.changed | 1);
        RatingComponents.ConfirmDialog(this.selected, this.total, this.onConfirm, this.content, (L.p_2) composer, updatedFlags);
        return G2.B_2.a;
    }
}
