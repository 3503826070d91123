package app.ui;

public final class IconContent implements T2.e_2 {
   public final k0.e_2 icon;
   public final String text;
   public final int style;
   public final T2.a_2 onClick;
   public final int flags;
   public final int changed;

   public IconContent(k0.e_2 icon, String text, int style, T2.a_2 onClick, int flags, int changed) {
      this.icon = icon;
      this.text = text;
      this.style = style;
      this.onClick = onClick;
      this.flags = flags;
      this.changed = changed;
   }

   /**
    * Redraws StatusIconWithBadge with the captured values. flags gets its lowest bit set, and
    * changed passes through unchanged.
    */
   @Override
   public final Object d(Object composerObject, Object changedObject) {
      L.p_2 composer = (L.p_2)composerObject;
      GeoMath.StatusIconWithBadge(this.icon, this.text, this.style, this.onClick, composer, L.d_2.W(this.flags | 1), this.changed);
      return G2.B_2.a;
   }
}
