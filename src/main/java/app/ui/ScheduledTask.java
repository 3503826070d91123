package app.ui;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

/**
 * One Runnable covers several jobs, selected by kind. target, first and second are cast to
 * different types per kind, so pairing a kind with the wrong objects fails with ClassCastException
 * when run.
 */
public final class ScheduledTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * This constructor always uses kind 1. callback is accepted but not stored.
     */
    public ScheduledTask(U1.b_2 eventScheduler, P1.j_2 scheduledEvent, C.q_2 callback, P1.i_2 eventData) {
        this.kind = 1;
        this.target = eventScheduler;
        this.first = scheduledEvent;
        this.second = eventData;
    }

    public ScheduledTask(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((PhoneVerifyBridge) this.target).host.submit((String) this.first, (String) this.second);
                break;
            case 1:
                P1.j_2 scheduledEvent = (P1.j_2) this.first;
                String name = scheduledEvent.a;
                P1.i_2 eventData = (P1.i_2) this.second;
                U1.b_2 eventScheduler = (U1.b_2) this.target;
                eventScheduler.getClass();
                Logger logger = U1.b_2.f;
                try {
                    Q1.g_2 transportBackend = eventScheduler.c.a(name);
                    // If the backend name is not registered, only a warning is logged and the
                    // event goes no further.
                    if (transportBackend == null) {
                        String message = "Transport backend '" + name + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        P1.i_2 encodedData = ((N1.d_2) transportBackend).a(eventData);
                        X1.c_2 taskScheduler = eventScheduler.e;
                        U1.a_2 sendTask = new U1.a_2(eventScheduler, scheduledEvent, encodedData, 0);
                        ((W1.h_2) taskScheduler).j(sendTask);
                    }
                } catch (Exception e) {
                    // Any exception from encoding or scheduling is logged and swallowed, so kind 1
                    // never throws out of run().
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                break;
            case 2:
                B2.b_2 loader = (B2.b_2) this.target;
                a.a_2 loaderCallback = (a.a_2) this.first;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.second;
                loader.getClass();
                // Any failure, including a missing font provider, goes to loaderCallback.a0 and
                // the executor is shut down.
                try {
                    h1.q_2 fontConfig = V2.a_2.P(loader.f);
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    h1.p_2 metadataLoader = (h1.p_2) fontConfig.a;
                    // The executor is stored under metadataLoader.i before loading starts.
                    synchronized (metadataLoader.i) {
                        metadataLoader.k = executor;
                    }
                    fontConfig.a.a(new h1.j_2(loaderCallback, executor));
                } catch (Throwable e) {
                    loaderCallback.a0(e);
                    executor.shutdown();
                }
                break;
            default:
                z1.f_2 processor = (z1.f_2) this.target;
                J1.i_2 future = (J1.k_2) this.first;
                z1.u_2 runningTask = (z1.u_2) this.second;
                processor.getClass();
                // Defaults to true, so an interrupted or failed future still reports reschedule =
                // true.
                boolean reschedule = true;
                try {
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    reschedule = (Boolean) future.get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                synchronized (processor.k) {
                    H1.j_2 generationalId = H1.f_2.x(runningTask.i);
                    String workSpecId = generationalId.a;
                    // The entry is removed only if it still maps to this runningTask. A newer task
                    // under the same id is left in place.
                    if (processor.c(workSpecId) == runningTask) {
                        processor.b(workSpecId);
                    }
                    androidx.work.r_2.d().a(z1.f_2.l, z1.f_2.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);
                    // Listeners are notified while processor.k is held.
                    for (z1.c_2 listener : (ArrayList<z1.c_2>) processor.j) {
                        listener.c(generationalId, reschedule);
                    }
                }
                break;
        }
    }
}
