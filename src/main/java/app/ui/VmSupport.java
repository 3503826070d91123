package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import app.map.AlleLinApi;
import app.map.UpdateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlinx.serialization.json.JsonElement;

import ru.allelin.client.ClientApplication;
import ru.allelin.core.ClientProfile;
import ru.allelin.core.Order;
import ru.allelin.core.Place;
import ru.allelin.core.SavedAddress;
import ru.allelin.core.ServiceDetails;
import ru.allelin.core.SupportTicketDetail;

/** OrderViewModel's support chat. */
public abstract class VmSupport extends VmPlaces {
    VmSupport(Application application) {
        super(application);
    }

    // ===== Support =====

    public final MutableState<SupportTicketDetail> supportTicket = state(null);
    /** The reply typed in an open ticket. */
    public final MutableState<String> supportAnswer = state("");
    /** The question typed for a new chat about the active order. */
    public final MutableState<String> supportQuery = state("");
    public final MutableState<Boolean> ticketSending = state(false);

    public final MutableState<String> supportText = supportAnswer;
    /** The form of a new support chat is open. */
    final MutableState<Boolean> newChatOpen = state(false);
    /** A new support chat is being created. */
    final MutableState<Boolean> ticketCreating = state(false);

    public boolean isMapLoading() {
        return newChatOpen.getValue();
    }

    public void setMapLoading(boolean open) {
        newChatOpen.setValue(open);
    }

    public void setIsUpdating(boolean value) {
        ticketCreating.setValue(value);
    }

    /** A new chat or a reply is being sent. */
    public boolean isSubmitting() {
        return ticketCreating.getValue() || ticketSending.getValue();
    }

    public void setSupportAnswer(String text) {
        supportAnswer.setValue(text == null ? "" : text);
    }

    public void setSupportTicket(SupportTicketDetail ticket) {
        supportTicket.setValue(ticket);
    }

    public void setSupportText(String text) {
        supportAnswer.setValue(text);
    }
}
