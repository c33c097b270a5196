package helpers;

import java.util.HashMap;

import util.AdBannerLoader;

public final class RequestParams {

    private RequestParams() {
    }

    /** Shows the loader and returns the request's empty parameter map. */
    public static HashMap<String, String> create(AdBannerLoader loader) {
        loader.show();
        return new HashMap<>();
    }
}
