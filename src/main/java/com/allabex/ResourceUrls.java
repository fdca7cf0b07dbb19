/*
 * Declares getters for a base URL, a URL per index, a fallback URL and an alternate URL.
 */
package com.allabex;

import java.net.URL;

public interface ResourceUrls {

    URL getBaseUrl();

    URL getUrlForIndex(int index);

    URL getFallbackUrl();

    URL getAltUrl();
}
