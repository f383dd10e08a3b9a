package support;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyleto.software.familygpstracker.FindUs;

/**
 * The map WebView's client: links open inside the map view instead of a browser.
 */
public class WebPageClient extends WebViewClient {
    public final int kind;
    public final FindUs findUs;

    public WebPageClient(int kind, FindUs findUs) {
        this.kind = kind;
        this.findUs = findUs;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
