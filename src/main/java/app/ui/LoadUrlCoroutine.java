/*
 * Coroutine body that hands a fixed URL to a WebView's loadUrl when run. webView and url are
 * captured at construction and carried unchanged into every copy that create makes, and the body
 * finishes without suspending.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.webkit.WebView;

public final class LoadUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebView webView;
    public final String url;

    public LoadUrlCoroutine(WebView webView, String url, Continuation continuation) {
        super(2, continuation);
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadUrlCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadUrlCoroutine(this.webView, this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // loadUrl runs on whatever thread resumes this coroutine, because the body does not switch
        // dispatchers itself.
        this.webView.loadUrl(this.url);
        return Unit.INSTANCE;
    }
}
