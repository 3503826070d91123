package app.ui;

import android.webkit.WebView;

/**
 * Runs webView.loadUrl(url) in one step. Android requires WebView calls on the thread that created
 * the view, so this must run on that thread.
 */
public final class LoadUrlCoroutine extends M2.i_2 implements T2.e_2 {
    public final WebView webView;
    public final String url;

    public LoadUrlCoroutine(WebView webView, String url, K2.d_2 continuation) {
        super(2, continuation);
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        return ((LoadUrlCoroutine) j((K2.d_2) continuation, scope)).m(G2.B_2.a);
    }

    @Override
    public final K2.d_2 j(K2.d_2 continuation, Object value) {
        return new LoadUrlCoroutine(this.webView, this.url, continuation);
    }

    @Override
    public final Object m(Object result) {
        G2.a_2.e(result);
        this.webView.loadUrl(this.url);
        return G2.B_2.a;
    }
}
