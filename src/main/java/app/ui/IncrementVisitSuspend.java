package app.ui;

import suspending.SuspendLambda;
import continuations.Continuation;
import core.ResultKt;
import core.Unit;
import coroutines.CoroutineScope;
import functions.Function2;
import runtime.IntState;
import ru.allelin.core.Place;

/**
 * Coroutine body that bumps a visit counter held in an IntState.
 */
public final class IncrementVisitSuspend extends SuspendLambda implements Function2 {
    public final Place $place;
    public final IntState $visitCount$delegate;

    public IncrementVisitSuspend(Place place, IntState intState, Continuation continuation) {
        super(2, continuation);
        this.$place = place;
        this.$visitCount$delegate = intState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((IncrementVisitSuspend) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // The scope passed to create is not kept. The copy shares the same Place and IntState, so
        // every run counts into one counter.
        return new IncrementVisitSuspend(this.$place, this.$visitCount$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A null place leaves the count unchanged.
        if (this.$place != null) {
            this.$visitCount$delegate.setIntValue(this.$visitCount$delegate.getIntValue() + 1);
        }
        return Unit.INSTANCE;
    }
}
