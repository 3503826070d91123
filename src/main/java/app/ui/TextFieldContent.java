package app.ui;

public final class TextFieldContent implements T2.e_2 {
   public final String title;
   public final String subtitle;
   public final boolean enabled;
   public final boolean checked;
   public final T2.a_2 onValueChange;
   public final T2.a_2 trailing;
   public final int changed;

   public TextFieldContent(String title, String subtitle, boolean enabled, boolean checked, T2.a_2 onValueChange, T2.a_2 trailing, int changed) {
      this.title = title;
      this.subtitle = subtitle;
      this.enabled = enabled;
      this.checked = checked;
      this.onValueChange = onValueChange;
      this.trailing = trailing;
      this.changed = changed;
   }

   /**
    * Redraws toggleRow with the captured arguments. changed is OR-ed with 1 before L.d_2.W, and
    * the incoming changedObject is ignored.
    */
   @Override
   public final Object d(Object composerObject, Object changedObject) {
      L.p_2 composer = (L.p_2)composerObject;
      GeoMath.toggleRow(this.title, this.subtitle, this.enabled, this.checked, this.onValueChange, this.trailing, composer, L.d_2.W(this.changed | 1));
      return G2.B_2.a;
   }
}
