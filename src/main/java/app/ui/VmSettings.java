/*
 * Sends the ringtone part of the sound settings through the view model's order-type setting, on
 * top of the support chat state it inherits from VmSupport.
 */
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

/** OrderViewModel's settings, sounds and ringtones. */
public abstract class VmSettings extends VmSupport {
    /**
     * Package-private, and the class is abstract, so only a subclass in app.ui can construct it.
     */
    VmSettings(Application application) {
        // The super call comes first, so VmSupport's state fields are set up before anything here
        // runs.
        super(application);
    }

    /** Opens the ringtones of the sound settings. */
    public void openRingtones() {
        // No separate flag opens the ringtones: the key "ringtones" goes through setOrderType.
        setOrderType("ringtones");
    }
}
