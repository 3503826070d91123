package ru.allelin.client;

import G2.B_2;
import G2.a_2;
import G2.n_2;
import G2.q_2;

import H2.o_2;

import L.j0_2;

import android.app.Application;
import android.app.NotificationManager;
import android.util.Log;

import app.map.AlertNotifier;
import app.MapBootstrap;
import app.MapHost;
import app.map.UserLocationStyler;
import app.map.AlleLinApi;
import app.map.VoiceAnnouncer;

import b3.m_2;

import icons.TokenStore;

import push.ChatAssets;

/**
 * onCreate runs each startup step in turn, and no failing step can stop the process from starting.
 */
public final class ClientApplication extends Application implements MapHost {
    public AlleLinApi controller;

    @Override
    public final void onCreate() {
        // Read before any step runs. Every step reuses this value as its success result, and only
        // the last step may overwrite it.
        Object outcome = B_2.a;
        super.onCreate();
        AlertNotifier alerts = AlertNotifier.INSTANCE;
        // Set before the channel and DND steps below, which call into AlertNotifier.
        AlertNotifier.appContext = getApplicationContext();
        controller = new AlleLinApi(new TokenStore(this), this);
        j0_2 styler = UserLocationStyler.INSTANCE;
        UserLocationStyler.apiKey = m_2.C0("YOUR_API_KEY").toString();
        // Each startup step runs on its own; a failure is only logged and does not stop the others.
        Object updateResult;
        // Catching Throwable also catches Errors, so even a fatal failure here only gets logged
        // and the later steps still run.
        try {
            MapBootstrap.start(this);
            updateResult = outcome;
        } catch (Throwable startupError) {
            updateResult = a_2.b(startupError);
        }
        Throwable updateError = n_2.a(updateResult);
        if (updateError != null) {
            Log.e("Update", "startup", updateError);
        }
        Object alertsResult;
        try {
            AlertNotifier.INSTANCE.ensureChannels(this);
            alertsResult = outcome;
        } catch (Throwable alertsError) {
            alertsResult = a_2.b(alertsError);
        }
        Throwable alertsFailure = n_2.a(alertsResult);
        if (alertsFailure != null) {
            Log.e("Alerts", "startup", alertsFailure);
        }
        Object dndResult;
        try {
            AlertNotifier notifier = AlertNotifier.INSTANCE;
            NotificationManager systemService = getSystemService(NotificationManager.class);
            // With no NotificationManager the bypass is skipped, and the step still counts as a
            // success.
            if (systemService != null) {
                q_2 channels = notifier.createChannels(this, systemService, false);
                AlertNotifier.enableDndBypass(systemService, o_2.E(new String[]{(String) channels.f, (String) channels.h}));
            }
            dndResult = outcome;
        } catch (Throwable dndError) {
            dndResult = a_2.b(dndError);
        }
        Throwable dndFailure = n_2.a(dndResult);
        if (dndFailure != null) {
            // Logged as a warning, while the other steps log errors.
            Log.w("Alerts", "dnd bypass", dndFailure);
        }
        Object voiceResult;
        try {
            VoiceAnnouncer announcer = VoiceAnnouncer.instance;
            // Voice starts only when alertVoice in the private allelin preferences is true. A
            // missing flag reads as false.
            if (getSharedPreferences("allelin", 0).getBoolean("alertVoice", false)) {
                announcer.ensureInitialized(this);
            }
            voiceResult = outcome;
        } catch (Throwable voiceError) {
            voiceResult = a_2.b(voiceError);
        }
        Throwable voiceFailure = n_2.a(voiceResult);
        if (voiceFailure != null) {
            Log.e("Voice", "startup", voiceFailure);
        }
        // This must stay the last step. It writes its failure into outcome, which the earlier
        // steps use as their success value.
        try {
            ChatAssets.init(this);
        } catch (Throwable pushError) {
            outcome = a_2.b(pushError);
        }
        Throwable pushFailure = n_2.a(outcome);
        if (pushFailure != null) {
            Log.e("Push", "startup", pushFailure);
        }
    }
}
