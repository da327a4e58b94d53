// Stand-in for the UltimateWebView library's SslErrorModule: only a field type here, no member is used.
package igolub.android.webkit.modules;

public class SslErrorModule {
}
