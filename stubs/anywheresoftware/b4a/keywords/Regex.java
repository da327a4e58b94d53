// Stand-in for the B4A runtime's Regex keyword: java.util.regex patterns.
package anywheresoftware.b4a.keywords;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {
	public static String[] Split(String pattern, String text) {
		return Pattern.compile(pattern).split(text);
	}
	public static MatcherWrapper Matcher(String pattern, String text) {
		MatcherWrapper m = new MatcherWrapper();
		m.matcher = Pattern.compile(pattern).matcher(text);
		return m;
	}

	public static class MatcherWrapper {
		private Matcher matcher;

		public boolean Find() {
			return matcher.find();
		}
		public String getMatch() {
			return matcher.group();
		}
		public String Group(int index) {
			return matcher.group(index);
		}
	}
}
