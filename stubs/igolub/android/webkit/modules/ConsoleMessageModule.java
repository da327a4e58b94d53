// Stand-in for the UltimateWebView library's ConsoleMessageModule: only a field type here, no member is used.
package igolub.android.webkit.modules;

public class ConsoleMessageModule {
}
