// Stand-in for the UltimateWebView library's UltimateWebViewClientModule: only a field type here, no member is used.
package igolub.android.webkit.modules;

public class UltimateWebViewClientModule {
}
