package app.ui;

import androidx.compose.runtime.MutableIntState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ru.allelin.core.Place;

/**
 * Coroutine body that bumps a visit counter held in a MutableIntState.
 */
public final class IncrementVisitSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Place $place;
    public final MutableIntState $visitCount$delegate;

    public IncrementVisitSuspend(Place place, MutableIntState intState, Continuation continuation) {
        super(2, continuation);
        this.$place = place;
        this.$visitCount$delegate = intState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((IncrementVisitSuspend) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope passed to create is not kept. The copy shares the same Place and MutableIntState, so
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
