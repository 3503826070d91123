package app.ui;

/**
 * Content chosen by mode. 0 draws with ButtonStyles.defaultStyle, 1 adds a modifier and uses
 * ContentLambdas.logoutLambda as the label, and any other value draws an OrderRow with the logout
 * icon.
 */
public final class LogoutContent implements T2.e_2 {
   public final T2.a_2 content;
   public final int mode;

   public LogoutContent(T2.a_2 content, int mode) {
      this.mode = mode;
      this.content = content;
   }

   @Override
   public final Object d(Object composerObject, Object changedObject) {
      G2.B_2 unit = G2.B_2.a;
      switch (this.mode) {
         case 0: {
            L.p_2 composer = (L.p_2)composerObject;
            // All three modes skip drawing and call composer.Q() only when the low two bits of
            // changedObject equal 2 and composer.C() is true.
            if ((((Number)changedObject).intValue() & 3) == 2 && composer.C()) {
               composer.Q();
            } else {
               T.a_2 style = ButtonStyles.defaultStyle;
               I.g1_2.k(this.content, null, false, null, null, null, null, null, null, style, composer, 805306368, 510);
            }

            return unit;
         }
         case 1: {
            L.p_2 composer = (L.p_2)composerObject;
            if ((((Number)changedObject).intValue() & 3) == 2 && composer.C()) {
               composer.Q();
            } else {
               X.o_2 modifier = androidx.compose.foundation.layout.c_2.a(X.l_2.a, Float.NaN, 48);
               T.a_2 label = ContentLambdas.logoutLambda;
               I.g1_2.k(this.content, modifier, false, null, null, null, null, null, null, label, composer, 805306416, 508);
            }

            return unit;
         }
         default: {
            L.p_2 composer = (L.p_2)composerObject;
            if ((((Number)changedObject).intValue() & 3) == 2 && composer.C()) {
               composer.Q();
            } else {
               // a.a_2.a is static state. After the first build every later call reuses that icon,
               // so edits to the path below show only in a new process.
               k0.e_2 icon = a.a_2.a;
               // Builds the logout icon once and caches it.
               if (icon == null) {
                  k0.d_2 builder = new k0.d_2("AutoMirrored.Outlined.Logout", true);
                  int fillType = k0.A_2.a;
                  e0.Q_2 fill = new e0.Q_2(e0.t_2.b);
                  L.R0_2 path = new L.R0_2(1);
                  path.j(17.0F, 8.0F);
                  path.i(-1.41F, 1.41F);
                  path.h(17.17F, 11.0F);
                  path.f(9.0F);
                  path.o(2.0F);
                  path.g(8.17F);
                  path.i(-1.58F, 1.58F);
                  path.h(17.0F, 16.0F);
                  path.i(4.0F, -4.0F);
                  path.h(17.0F, 8.0F);
                  path.c();
                  path.j(5.0F, 5.0F);
                  path.g(7.0F);
                  path.n(3.0F);
                  path.f(5.0F);
                  path.d(3.9F, 3.0F, 3.0F, 3.9F, 3.0F, 5.0F);
                  path.o(14.0F);
                  path.e(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                  path.g(7.0F);
                  path.o(-2.0F);
                  path.f(5.0F);
                  path.n(5.0F);
                  path.c();
                  k0.d_2.a(builder, path.f, fill);
                  icon = a.a_2.a = builder.b();
               }

               // The label text and the trailing integers are fixed, and only this.content comes
               // from the caller.
               GeoMath.OrderRow(icon, "Выйти", this.content, null, false, true, false, 0, composer, 1769520, 152);
            }

            return unit;
         }
      }
   }
}
