package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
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
import ru.allelin.core.SupportTicketSummary;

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

    public boolean isNewChatOpen() {
        return newChatOpen.getValue();
    }

    public void setNewChatOpen(boolean open) {
        newChatOpen.setValue(open);
    }

    public void setTicketCreating(boolean value) {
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

    /** Support is open over the main screens. */
    public final MutableState<Boolean> supportOpen = state(false);
    /** The order that a new chat is about, or null for none. */
    public final MutableState<String> supportOrderId = state(null);
    /** The text typed for a new chat (apart from the open ticket's reply). */
    public final MutableState<String> newSupportText = state("");
    /** A reply is being sent in the open ticket. */
    public final MutableState<Boolean> supportSending = ticketSending;
    /** The list of tickets is being loaded. */
    public final MutableState<Boolean> supportLoading = state(false);
    public final MutableState<List<SupportTicketSummary>> supportTickets = state(Collections.emptyList());
    /** The tickets with an operator reply not read yet: the badge of the support entry points. */
    public final MutableIntState unreadCount = SnapshotIntStateKt.mutableIntStateOf(0);

    public List<SupportTicketSummary> getSupportTickets() {
        return supportTickets.getValue();
    }

    /** The entries of the support list: the tickets. */
    public List<SupportTicketSummary> listEntries() {
        return getSupportTickets();
    }

    public void setSupportTickets(List<SupportTicketSummary> tickets) {
        supportTickets.setValue(tickets);
    }

    public void setSupportBusy(boolean busy) {
        supportLoading.setValue(busy);
    }

    public void setNewSupportText(String text) {
        newSupportText.setValue(text);
    }

    /** The support calls report their failures through the view model's error. */
    public String getSupportError() {
        return getError();
    }

    /** The text over the retry of a ticket that failed to load. */
    public String ticketHeaderText() {
        return getSupportError();
    }

    /** The reply that the retry of a ticket puts back into its field. */
    public final MutableState<String> supportMessage = supportAnswer;

    /** The device has a network to reach the server through. */
    public boolean isOnline() {
        ConnectivityManager connectivity = getApplication().getSystemService(ConnectivityManager.class);
        return connectivity == null || connectivity.getActiveNetwork() != null;
    }

    /** Opens support: about an order on the form of a new chat, otherwise on the list of tickets, which is reloaded. */
    public void openSupportChat(Order order) {
        setError("");
        setSupportTicket(null);
        supportOrderId.setValue(order == null ? null : order.id);
        setNewChatOpen(order != null);
        supportOpen.setValue(true);
        launch((scope, continuation) -> LoadTicketsCoroutineKt.loadSupportTickets(self(), continuation));
    }

    public void openSupportTicket(SupportTicketSummary ticket) {
        String id = ticket.getId();
        launch((scope, continuation) -> StateRefreshKt.loadTicket(self(), id, false, continuation));
    }

    /** The form of a new chat is open (the way back to the list is offered from it). */
    public boolean isSubmittingTicket() {
        return isNewChatOpen();
    }

    public List<SupportTicketSummary> getMyTickets() {
        return getSupportTickets();
    }

    /** Leaves the open ticket or the new-chat form for the reloaded list of tickets. */
    public void showTicketList() {
        setSupportTicket(null);
        setNewChatOpen(false);
        launch(new LoadTicketsCoroutine(self(), null));
    }

    /** Sends the reply typed in the open ticket. */
    public void sendSupport() {
        new ViewModelActionRef(14, self()).invoke();
    }

    /** Sends [text], or with null the reply typed, in the open ticket. */
    public void sendSupportMessage(String text) {
        if (text != null) setSupportAnswer(text);
        sendSupport();
    }

    /** Starts a new chat with the text typed on its form. */
    public void startSupportChat() {
        String text = newSupportText.getValue().trim();
        if (text.isEmpty() || isSubmitting()) return;
        setTicketCreating(true);
        launch((scope, continuation) -> SupportChatActionsKt.createSupportChat(self(), text, true, continuation));
    }

    /** Starts a new chat with one of the quick questions. */
    public void sendQuickQuestion(String question) {
        if (isSubmitting()) return;
        setTicketCreating(true);
        launch((scope, continuation) -> SupportChatActionsKt.createSupportChat(self(), question, false, continuation));
    }
}
