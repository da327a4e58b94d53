// Stand-in for the B4A StringUtils library: text measuring, Base64 and URL encoding.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;

public class StringUtils {
	/** The height in pixels the label needs to show text at its width, padding included. */
	public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
		int w = label.getWidth() > 0 || label.getLayoutParams() == null ? label.getWidth() : label.getLayoutParams().width;
		w = Math.max(1, w - label.getTotalPaddingLeft() - label.getTotalPaddingRight());
		StaticLayout l = StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), w).setAlignment(Layout.Alignment.ALIGN_NORMAL)
				.setLineSpacing(label.getLineSpacingExtra(), label.getLineSpacingMultiplier()).setIncludePad(label.getIncludeFontPadding()).build();
		return l.getHeight() + label.getTotalPaddingTop() + label.getTotalPaddingBottom();
	}
	public String EncodeBase64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
	public byte[] DecodeBase64(String data) {
		return Base64.getMimeDecoder().decode(data);
	}
	public String EncodeUrl(String text, String charset) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, charset);
	}
	public String DecodeUrl(String text, String charset) throws UnsupportedEncodingException {
		return URLDecoder.decode(text, charset);
	}
}
