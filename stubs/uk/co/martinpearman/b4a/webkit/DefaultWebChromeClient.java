// Stand-in for the WebViewExtras library's DefaultWebChromeClient: the WebView's chrome client (no events are handled by the app).
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebChromeClient;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class DefaultWebChromeClient extends AbsObjectWrapper<WebChromeClient> {
	/**
	 * Both arguments are ignored in this stub, so no events are raised, unlike the library, which
	 * raises them under eventName.
	 */
	public void Initialize(BA ba, String eventName) {
		setObject(new WebChromeClient());
	}
}
