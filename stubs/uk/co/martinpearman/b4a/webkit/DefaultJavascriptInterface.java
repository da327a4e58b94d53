// Stand-in for the WebViewExtras library's DefaultJavascriptInterface: lets a page call the subs of the activity that added it.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.JavascriptInterface;

import anywheresoftware.b4a.BA;

public class DefaultJavascriptInterface {
	private BA ba;

	public void Initialize(BA ba) {
		this.ba = ba;
	}
	/** Runs sub(arg1, arg2) of the activity on the UI thread (the page calls from the WebView's bridge thread). */
	@JavascriptInterface
	public void CallSub(String sub, String arg1, String arg2) {
		ba.raiseEventFromDifferentThread(null, null, 0, sub, false, new Object[] { arg1, arg2 });
	}
}
