// Stand-in for the Html library: HTML text to styled text through android.text.Html.
package uk.co.martinpearman.b4a.text;

import android.text.Spanned;

public class Html {
	public static Spanned FromHtml(String html) {
		return android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY);
	}
}
