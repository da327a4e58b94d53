// Stand-in for the WebViewSettings library: sets a WebView's WebSettings.
package uk.co.martinpearman.b4a.webviewsettings;

import android.webkit.WebView;

/**
 * Each setter writes its value straight into the given WebView's WebSettings and keeps no state of
 * its own.
 */
@SuppressWarnings("deprecation")
public class WebViewSettings {
	public void setDatabaseEnabled(WebView webView, boolean value) {
		webView.getSettings().setDatabaseEnabled(value);
	}
	public void setDOMStorageEnabled(WebView webView, boolean value) {
		webView.getSettings().setDomStorageEnabled(value);
	}
	public void setGeolocationEnabled(WebView webView, boolean value) {
		webView.getSettings().setGeolocationEnabled(value);
	}
	public void setSaveFormData(WebView webView, boolean value) {
		webView.getSettings().setSaveFormData(value);
	}
	public void setSavePassword(WebView webView, boolean value) {
		webView.getSettings().setSavePassword(value);
	}
	public void setJavaScriptCanOpenWindowsAutomatically(WebView webView, boolean value) {
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(value);
	}
	public void setSupportZoom(WebView webView, boolean value) {
		webView.getSettings().setSupportZoom(value);
	}
	public void setUseWideViewPort(WebView webView, boolean value) {
		webView.getSettings().setUseWideViewPort(value);
	}
	public void setMediaPlaybackRequiresUserGesture(WebView webView, boolean value) {
		webView.getSettings().setMediaPlaybackRequiresUserGesture(value);
	}
	public void setDatabasePath(WebView webView, String path) {
		webView.getSettings().setDatabasePath(path);
	}
}
