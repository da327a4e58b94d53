// Stand-in for the UltimateWebView library's PermissionRequestModule: only a field type here, no member is used.
package igolub.android.webkit.modules;

public class PermissionRequestModule {
}
