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

/** OrderViewModel's saved addresses. */
public abstract class VmPlaces extends VmTrip {
    VmPlaces(Application application) {
        super(application);
    }

    // ===== Saved addresses =====

    final MutableState<List<SavedAddress>> savedAddressesState = state(Collections.emptyList());
    /** The saved address being edited, its title and its place. */
    public final MutableState<SavedAddress> selectedDriver = state(null);
    public final MutableState<String> driverNote = state("");
    public final MutableState<Place> driverRating = state(null);
    final MutableState<Boolean> addressSearchOpen = state(false);
    final MutableState<String> searchQuery = state("");
    public final MutableState<List<Place>> searchResults = state(Collections.emptyList());

    public List<SavedAddress> getSavedAddresses() {
        return savedAddressesState.getValue();
    }

    public void setSavedAddresses(List<SavedAddress> value) {
        savedAddressesState.setValue(value);
    }

    public void setOrders(List<SavedAddress> value) {
        savedAddressesState.setValue(value);
    }

    public boolean getSearching() {
        return addressSearchOpen.getValue();
    }

    public void setSearching(boolean value) {
        addressSearchOpen.setValue(value);
    }

    final MutableState<Boolean> addressEditorOpen = state(false);

    /** The editor of a saved address is open. */
    public boolean getAddressEditorOpen() {
        return addressEditorOpen.getValue();
    }

    public void setUrgent(boolean open) {
        addressEditorOpen.setValue(open);
    }

    public void setSaveCard(boolean value) {
        addressSearchOpen.setValue(value);
    }

    public String getSearchQuery() {
        return searchQuery.getValue();
    }

    public void setSearchQuery(String value) {
        searchQuery.setValue(value);
    }
}
