package app.ui;

import androidx.emoji2.text.EmojiCompat;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpecKt;
import androidx.work.impl.utils.futures.AbstractFuture;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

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
    public ScheduledTask(DefaultScheduler eventScheduler, TransportContext scheduledEvent, TransportScheduleCallback callback, EventInternal eventData) {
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
                ((PhoneVerifyBridge) this.target).host.invoke((String) this.first, (String) this.second);
                break;
            case 1:
                TransportContext scheduledEvent = (TransportContext) this.first;
                EventInternal eventData = (EventInternal) this.second;
                DefaultScheduler eventScheduler = (DefaultScheduler) this.target;
                eventScheduler.getClass();
                // This is the job DefaultScheduler.schedule hands to its executor (its private
                // lambda$schedule$1, which reads the scheduler's private backend registry and
                // guard), so it runs through the public schedule(). In that job, a backend name
                // that is not registered only logs a warning and the event goes no further, and
                // any exception from encoding or scheduling is logged and swallowed. The callback
                // is not stored, so an empty one is passed.
                eventScheduler.schedule(scheduledEvent, eventData, e -> {
                });
                break;
            case 2:
                EmojiCompat.MetadataRepoLoader loader = (EmojiCompat.MetadataRepoLoader) this.target;
                EmojiCompat.MetadataRepoLoaderCallback loaderCallback = (EmojiCompat.MetadataRepoLoaderCallback) this.first;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.second;
                loader.getClass();
                // This is EmojiCompatInitializer.BackgroundDefaultLoader.doLoad, which is not
                // public (nor are the loader's context and the font config's metadata loader), so
                // it runs through the loader's public load(), which runs the same doLoad on a
                // background executor of its own; the executor given here is not used. In doLoad,
                // any failure, including a missing font provider, goes to
                // loaderCallback.onFailed and the executor is shut down.
                loader.load(loaderCallback);
                break;
            default:
                Processor processor = (Processor) this.target;
                AbstractFuture future = (SettableFuture) this.first;
                WorkerWrapper runningTask = (WorkerWrapper) this.second;
                processor.getClass();
                // Defaults to true, so an interrupted or failed future still reports reschedule =
                // true.
                boolean reschedule = true;
                try {
                    reschedule = (Boolean) future.get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                WorkGenerationalId generationalId = WorkSpecKt.generationalId(runningTask.getWorkSpec());
                // This is Processor.onExecuted, which runs under processor's lock: the entry is
                // removed only if it still maps to this runningTask's generation (a newer task under
                // the same id is left in place), the execution is logged, and the listeners are
                // notified while the lock is held.
                processor.onExecuted(generationalId, reschedule);
                break;
        }
    }
}
