/*
 * Intent extra keys used when WebViewActivity hands a link to DeepLinkingActivity.
 */
package amaro.amaroandroid;

public class DeepLinkExtras
{
    public static String EXTRA_INTERNAL_DEEPLINK = "extra_is_internal_deeplink";
    public static String EXTRA_DEEPLINK_URI      = "extra_deeplink_uri";
}
