package app.ui;

/**
 * Support section content: three rows in fixed order (chat, call the dispatcher, app settings).
 * Each row's click goes to the matching callback given to the constructor. None of them is checked
 * for null here.
 */
public final class SupportChatContent implements T2.e_2 {
    public final int unreadCount;
    public final T2.a_2 onChatClick;
    public final T2.a_2 onCallClick;
    public final T2.a_2 onSettingsClick;

    public SupportChatContent(int unreadCount, T2.a_2 onChatClick, T2.a_2 onCallClick, T2.a_2 onSettingsClick) {
        this.unreadCount = unreadCount;
        this.onChatClick = onChatClick;
        this.onCallClick = onCallClick;
        this.onSettingsClick = onSettingsClick;
    }

    @Override
    public final Object d(Object composerArg, Object changed) {
        L.p_2 composer = (L.p_2) composerArg;
        // When the low two bits of changed equal 2 and composer.C() returns true, no rows are
        // emitted and only composer.Q() is called.
        if (((((Number) changed).intValue() & 3) == 2) && composer.C()) {
            composer.Q();
        } else {
            k0.e_2 chatIcon = m2.a_2.J();
            int count = this.unreadCount;
            // Any count above zero puts the number into the chat title; zero or a negative count
            // gives the plain title.
            String title = count > 0 ? B.j_2.i("Чат с поддержкой (", count, ")") : "Чат с поддержкой";
            // The summary follows the same rule as the title: "there is a new operator reply" for
            // a positive count, otherwise "we answer here, no need to call".
            String summary = count > 0 ? "Есть новый ответ оператора" : "Ответим здесь, звонить не нужно";
            // The chat row is the only one that passes true as the fifth OrderRow argument; the
            // other two pass false.
            OrderMapScreenKt.OrderRow(chatIcon, title, this.onChatClick, summary, true, false, false, 0, composer, 24576, 224);
            // The call row shows the dispatcher number as fixed summary text; the number is not
            // read from any state.
            OrderMapScreenKt.OrderRow(D3.d_2.s(), "Позвонить диспетчеру", this.onCallClick, "+7 900 000-00-00", false, false, false, 0, composer, 3120, 240);
            // The settings icon is built once and cached
            k0.e_2 imageVectorCachedSettingsIcon = V2.a_2.g;
            // Null means the vector has not been built yet. Once the store at the end of this
            // block runs, later compositions skip the path building entirely.
            if (imageVectorCachedSettingsIcon == null) {
                // Path coordinates run from about 2 to 22 on both axes. The four groups below each
                // end with c() before the next start point.
                k0.d_2 builder = new k0.d_2("Outlined.Settings", false);
                int fillType = k0.A_2.a;
                e0.Q_2 solidColor = new e0.Q_2(e0.t_2.b);
                L.R0_2 pathBuilder = new L.R0_2(1);
                pathBuilder.j(19.43f, 12.98f);
                pathBuilder.e(0.04f, -0.32f, 0.07f, -0.64f, 0.07f, -0.98f);
                pathBuilder.e(0.0f, -0.34f, -0.03f, -0.66f, -0.07f, -0.98f);
                pathBuilder.i(2.11f, -1.65f);
                pathBuilder.e(0.19f, -0.15f, 0.24f, -0.42f, 0.12f, -0.64f);
                pathBuilder.i(-2.0f, -3.46f);
                pathBuilder.e(-0.09f, -0.16f, -0.26f, -0.25f, -0.44f, -0.25f);
                pathBuilder.e(-0.06f, 0.0f, -0.12f, 0.01f, -0.17f, 0.03f);
                pathBuilder.i(-2.49f, 1.0f);
                pathBuilder.e(-0.52f, -0.4f, -1.08f, -0.73f, -1.69f, -0.98f);
                pathBuilder.i(-0.38f, -2.65f);
                pathBuilder.d(14.46f, 2.18f, 14.25f, 2.0f, 14.0f, 2.0f);
                pathBuilder.g(-4.0f);
                pathBuilder.e(-0.25f, 0.0f, -0.46f, 0.18f, -0.49f, 0.42f);
                pathBuilder.i(-0.38f, 2.65f);
                pathBuilder.e(-0.61f, 0.25f, -1.17f, 0.59f, -1.69f, 0.98f);
                pathBuilder.i(-2.49f, -1.0f);
                pathBuilder.e(-0.06f, -0.02f, -0.12f, -0.03f, -0.18f, -0.03f);
                pathBuilder.e(-0.17f, 0.0f, -0.34f, 0.09f, -0.43f, 0.25f);
                pathBuilder.i(-2.0f, 3.46f);
                pathBuilder.e(-0.13f, 0.22f, -0.07f, 0.49f, 0.12f, 0.64f);
                pathBuilder.i(2.11f, 1.65f);
                pathBuilder.e(-0.04f, 0.32f, -0.07f, 0.65f, -0.07f, 0.98f);
                pathBuilder.e(0.0f, 0.33f, 0.03f, 0.66f, 0.07f, 0.98f);
                pathBuilder.i(-2.11f, 1.65f);
                pathBuilder.e(-0.19f, 0.15f, -0.24f, 0.42f, -0.12f, 0.64f);
                pathBuilder.i(2.0f, 3.46f);
                pathBuilder.e(0.09f, 0.16f, 0.26f, 0.25f, 0.44f, 0.25f);
                pathBuilder.e(0.06f, 0.0f, 0.12f, -0.01f, 0.17f, -0.03f);
                pathBuilder.i(2.49f, -1.0f);
                pathBuilder.e(0.52f, 0.4f, 1.08f, 0.73f, 1.69f, 0.98f);
                pathBuilder.i(0.38f, 2.65f);
                pathBuilder.e(0.03f, 0.24f, 0.24f, 0.42f, 0.49f, 0.42f);
                pathBuilder.g(4.0f);
                pathBuilder.e(0.25f, 0.0f, 0.46f, -0.18f, 0.49f, -0.42f);
                pathBuilder.i(0.38f, -2.65f);
                pathBuilder.e(0.61f, -0.25f, 1.17f, -0.59f, 1.69f, -0.98f);
                pathBuilder.i(2.49f, 1.0f);
                pathBuilder.e(0.06f, 0.02f, 0.12f, 0.03f, 0.18f, 0.03f);
                pathBuilder.e(0.17f, 0.0f, 0.34f, -0.09f, 0.43f, -0.25f);
                pathBuilder.i(2.0f, -3.46f);
                pathBuilder.e(0.12f, -0.22f, 0.07f, -0.49f, -0.12f, -0.64f);
                pathBuilder.i(-2.11f, -1.65f);
                pathBuilder.c();
                pathBuilder.j(17.45f, 11.27f);
                pathBuilder.e(0.04f, 0.31f, 0.05f, 0.52f, 0.05f, 0.73f);
                pathBuilder.e(0.0f, 0.21f, -0.02f, 0.43f, -0.05f, 0.73f);
                pathBuilder.i(-0.14f, 1.13f);
                pathBuilder.i(0.89f, 0.7f);
                pathBuilder.i(1.08f, 0.84f);
                pathBuilder.i(-0.7f, 1.21f);
                pathBuilder.i(-1.27f, -0.51f);
                pathBuilder.i(-1.04f, -0.42f);
                pathBuilder.i(-0.9f, 0.68f);
                pathBuilder.e(-0.43f, 0.32f, -0.84f, 0.56f, -1.25f, 0.73f);
                pathBuilder.i(-1.06f, 0.43f);
                pathBuilder.i(-0.16f, 1.13f);
                pathBuilder.i(-0.2f, 1.35f);
                pathBuilder.g(-1.4f);
                pathBuilder.i(-0.19f, -1.35f);
                pathBuilder.i(-0.16f, -1.13f);
                pathBuilder.i(-1.06f, -0.43f);
                pathBuilder.e(-0.43f, -0.18f, -0.83f, -0.41f, -1.23f, -0.71f);
                pathBuilder.i(-0.91f, -0.7f);
                pathBuilder.i(-1.06f, 0.43f);
                pathBuilder.i(-1.27f, 0.51f);
                pathBuilder.i(-0.7f, -1.21f);
                pathBuilder.i(1.08f, -0.84f);
                pathBuilder.i(0.89f, -0.7f);
                pathBuilder.i(-0.14f, -1.13f);
                pathBuilder.e(-0.03f, -0.31f, -0.05f, -0.54f, -0.05f, -0.74f);
                pathBuilder.l(0.02f, -0.43f, 0.05f, -0.73f);
                pathBuilder.i(0.14f, -1.13f);
                pathBuilder.i(-0.89f, -0.7f);
                pathBuilder.i(-1.08f, -0.84f);
                pathBuilder.i(0.7f, -1.21f);
                pathBuilder.i(1.27f, 0.51f);
                pathBuilder.i(1.04f, 0.42f);
                pathBuilder.i(0.9f, -0.68f);
                pathBuilder.e(0.43f, -0.32f, 0.84f, -0.56f, 1.25f, -0.73f);
                pathBuilder.i(1.06f, -0.43f);
                pathBuilder.i(0.16f, -1.13f);
                pathBuilder.i(0.2f, -1.35f);
                pathBuilder.g(1.39f);
                pathBuilder.i(0.19f, 1.35f);
                pathBuilder.i(0.16f, 1.13f);
                pathBuilder.i(1.06f, 0.43f);
                pathBuilder.e(0.43f, 0.18f, 0.83f, 0.41f, 1.23f, 0.71f);
                pathBuilder.i(0.91f, 0.7f);
                pathBuilder.i(1.06f, -0.43f);
                pathBuilder.i(1.27f, -0.51f);
                pathBuilder.i(0.7f, 1.21f);
                pathBuilder.i(-1.07f, 0.85f);
                pathBuilder.i(-0.89f, 0.7f);
                pathBuilder.i(0.14f, 1.13f);
                pathBuilder.c();
                // The last two groups start at (12,8) and (12,14) and use offsets of 4 and 2 from
                // x = 12, so both share the centre (12,12). Keep that centre if the outer groups
                // change.
                pathBuilder.j(12.0f, 8.0f);
                pathBuilder.e(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f);
                pathBuilder.l(1.79f, 4.0f, 4.0f, 4.0f);
                pathBuilder.l(4.0f, -1.79f, 4.0f, -4.0f);
                pathBuilder.l(-1.79f, -4.0f, -4.0f, -4.0f);
                pathBuilder.c();
                pathBuilder.j(12.0f, 14.0f);
                pathBuilder.e(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f);
                pathBuilder.l(0.9f, -2.0f, 2.0f, -2.0f);
                pathBuilder.l(2.0f, 0.9f, 2.0f, 2.0f);
                pathBuilder.l(-0.9f, 2.0f, -2.0f, 2.0f);
                pathBuilder.c();
                // All four groups must be added to pathBuilder before this call, because only
                // pathBuilder.f is handed over.
                k0.d_2.a(builder, pathBuilder.f, solidColor);
                // The static field and the local are assigned in one step, so this composition
                // draws the same object that later ones will read.
                imageVectorCachedSettingsIcon = V2.a_2.g = builder.b();
            }
            // The settings row is drawn from the cached vector whether it was just built or
            // reused.
            OrderMapScreenKt.OrderRow(imageVectorCachedSettingsIcon, "Настройки приложения", this.onSettingsClick, "Уведомления, реклама, геолокация", false, false, false, 0, composer, 3120, 240);
        }
        return G2.B_2.a;
    }
}
