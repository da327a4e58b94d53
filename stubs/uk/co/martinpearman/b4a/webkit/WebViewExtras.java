// Stand-in for the WebViewExtras library: runs JavaScript in a WebView and gives it a chrome client and a Java interface.
package uk.co.martinpearman.b4a.webkit;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewExtras {
	private WebView webView;

	public void Initialize(WebView webView) {
		this.webView = webView;
	}
	public void ExecuteJavascript(String script) {
		webView.evaluateJavascript(script, null);
	}
	public void SetWebChromeClient(WebChromeClient client) {
		webView.setWebChromeClient(client);
	}
	/** The page sees obj as the global object jsName. */
	@SuppressLint({ "JavascriptInterface", "AddJavascriptInterface" })
	public void AddJavascriptInterface(DefaultJavascriptInterface obj, String jsName) {
		webView.addJavascriptInterface(obj, jsName);
	}
}
