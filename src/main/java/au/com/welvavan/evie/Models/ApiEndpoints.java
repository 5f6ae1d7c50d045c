package au.com.welvavan.evie.Models;

/**
 * The event's server. Its base URL is a setting: by default this machine, where the content server of stubs/ listens.
 */
public class ApiEndpoints {

    private static String baseUrl = "http://localhost:8080/";
    public static String assetsRoot = baseUrl + "assets/";

    public static void setBaseUrl(String url) {
        baseUrl = url;
        assetsRoot = url + "assets/";
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getApiRoot() {
        return baseUrl + "api/";
    }
}
