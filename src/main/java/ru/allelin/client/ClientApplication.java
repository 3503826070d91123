/*
 * Runs app-wide startup when the process starts. It gives AlertNotifier the application context,
 * builds the shared AlleLinApi with a TokenStore, and sets the map location styler's key. It then
 * runs five guarded steps in a fixed order: map bootstrap (with this class passed as the MapHost),
 * notification channels, do-not-disturb bypass, optional voice, and chat assets. A Throwable from
 * any step is boxed as a kotlin Result failure. exceptionOrNull unpacks it, and the failure is
 * logged under that step's tag.
 */
package ru.allelin.client;

import kotlin.Unit;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Triple;

import kotlin.collections.CollectionsKt;

import app.map.TokenStore;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import app.map.AlertNotifier;
import app.MapBootstrap;
import app.MapHost;
import app.map.UserLocationStyler;
import app.map.AlleLinApi;
import app.map.VoiceAnnouncer;

import kotlin.text.StringsKt;

import app.push.ChatAssets;

public final class ClientApplication extends Application implements MapHost {
    /**
     * Assigned once in onCreate with a TokenStore bound to this application. Like any object
     * field, it is null until onCreate has run.
     */
    public AlleLinApi api;

    @Override
    public final void onCreate() {
        // Shared Unit success value that every step stores when it succeeds. The last step writes
        // its failure into this same variable, so at the end it holds either Unit or that failure.
        Object outcome = Unit.INSTANCE;
        super.onCreate();
        // Set before the API object and every guarded step below, so static AlertNotifier code
        // already has a context when those steps run.
        AlertNotifier.appContext = getApplicationContext();
        api = new AlleLinApi(new TokenStore(this), this);
        // The literal is trimmed of surrounding whitespace before it is stored in the styler's
        // static key.
        UserLocationStyler.apiKey = StringsKt.trim("YOUR_API_KEY").toString();
        // Each startup step runs on its own; a failure is only logged and does not stop the others.
        Object mapResult;
        try {
            MapBootstrap.start(this);
            mapResult = outcome;
        } catch (Throwable mapError) {
            mapResult = ResultKt.createFailure(mapError);
        }
        // Non-null only when MapBootstrap.start threw, because the Unit success value yields null.
        Throwable mapFailure = exceptionOrNull(mapResult);
        if (mapFailure != null) {
            Log.e("Update", "startup", mapFailure);
        }
        Object alertsResult;
        try {
            AlertNotifier.INSTANCE.ensureChannels(this);
            alertsResult = outcome;
        } catch (Throwable alertsError) {
            alertsResult = ResultKt.createFailure(alertsError);
        }
        Throwable alertsFailure = exceptionOrNull(alertsResult);
        if (alertsFailure != null) {
            Log.e("Alerts", "startup", alertsFailure);
        }
        Object dndResult;
        try {
            AlertNotifier notifier = AlertNotifier.INSTANCE;
            // getSystemService can return null. In that case the bypass is skipped and the step
            // still counts as a success.
            NotificationManager systemService = getSystemService(NotificationManager.class);
            if (systemService != null) {
                // Only the first and third channel ids from the returned triple get the bypass;
                // the second id is left out.
                Triple channels = notifier.createChannels(this, systemService, false);
                AlertNotifier.enableDndBypass(systemService, CollectionsKt.listOf(new String[]{(String) channels.getFirst(), (String) channels.getThird()}));
            }
            dndResult = outcome;
        } catch (Throwable dndError) {
            dndResult = ResultKt.createFailure(dndError);
        }
        Throwable dndFailure = exceptionOrNull(dndResult);
        if (dndFailure != null) {
            // Logged at warning level, while every other step logs its failure as an error.
            Log.w("Alerts", "dnd bypass", dndFailure);
        }
        Object voiceResult;
        try {
            VoiceAnnouncer announcer = VoiceAnnouncer.INSTANCE;
            // Voice starts only when alertVoice in the private allelin preferences is true. A
            // missing flag reads as false.
            if (getSharedPreferences("allelin", Context.MODE_PRIVATE).getBoolean("alertVoice", false)) {
                announcer.ensureInitialized(this);
            }
            voiceResult = outcome;
        } catch (Throwable voiceError) {
            voiceResult = ResultKt.createFailure(voiceError);
        }
        Throwable voiceFailure = exceptionOrNull(voiceResult);
        if (voiceFailure != null) {
            Log.e("Voice", "startup", voiceFailure);
        }
        try {
            ChatAssets.init(this);
        } catch (Throwable pushError) {
            outcome = ResultKt.createFailure(pushError);
        }
        // outcome is still Unit unless ChatAssets.init threw, so this is null on success.
        Throwable pushFailure = exceptionOrNull(outcome);
        if (pushFailure != null) {
            Log.e("Push", "startup", pushFailure);
        }
    }

    /** Result.exceptionOrNull for a boxed result, which Java cannot call by its mangled name. */
    private static Throwable exceptionOrNull(Object result) {
        // Any value other than a Result.Failure, including Unit, counts as success and yields
        // null.
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
