package app.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ChatKt;
import androidx.compose.material.icons.filled.PhoneKt;
import androidx.compose.material.icons.outlined.SettingsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Support section content: three rows in fixed order (chat, call the dispatcher, app settings).
 * Each row's click goes to the matching callback given to the constructor. None of them is checked
 * for null here.
 */
public final class SupportChatContent implements Function2 {
    public final int unreadCount;
    public final Function0 onChatClick;
    public final Function0 onCallClick;
    public final Function0 onSettingsClick;

    public SupportChatContent(int unreadCount, Function0 onChatClick, Function0 onCallClick, Function0 onSettingsClick) {
        this.unreadCount = unreadCount;
        this.onChatClick = onChatClick;
        this.onCallClick = onCallClick;
        this.onSettingsClick = onSettingsClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // When the low two bits of changed equal 2 and composer.getSkipping() returns true, no
        // rows are emitted and only composer.skipToGroupEnd() is called.
        if (((((Number) changed).intValue() & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ImageVector chatIcon = ChatKt.getChat(Icons.AutoMirrored.Filled.INSTANCE);
            int count = this.unreadCount;
            // Any count above zero puts the number into the chat title; zero or a negative count
            // gives the plain title.
            String title = count > 0 ? "Чат с поддержкой (" + count + ")" : "Чат с поддержкой";
            // The summary follows the same rule as the title: "there is a new operator reply" for
            // a positive count, otherwise "we answer here, no need to call".
            String summary = count > 0 ? "Есть новый ответ оператора" : "Ответим здесь, звонить не нужно";
            // The chat row is the only one that passes true as the fifth OrderRow argument; the
            // other two pass false.
            GeoMath.OrderRow(chatIcon, title, this.onChatClick, summary, true, false, false, 0, composer, 24576, 224);
            // The call row shows the dispatcher number as fixed summary text; the number is not
            // read from any state.
            GeoMath.OrderRow(PhoneKt.getPhone(Icons.Filled.INSTANCE), "Позвонить диспетчеру", this.onCallClick, "+7 900 000-00-00", false, false, false, 0, composer, 3120, 240);
            // The settings icon is built once and cached: the library's getter of
            // Icons.Outlined.Settings builds the vector on the first read and returns the cached
            // one after that.
            ImageVector imageVectorCachedSettingsIcon = SettingsKt.getSettings(Icons.Outlined.INSTANCE);
            // The settings row is drawn from the cached vector whether it was just built or
            // reused.
            GeoMath.OrderRow(imageVectorCachedSettingsIcon, "Настройки приложения", this.onSettingsClick, "Уведомления, реклама, геолокация", false, false, false, 0, composer, 3120, 240);
        }
        return Unit.INSTANCE;
    }
}
