/*
 * Targets host place. withUrl stores a url parameter, which is URL-encoded when the link is built.
 */
package com.rallaria.router;

public class PlaceActivityHelper extends ActivityHelper {

    public PlaceActivityHelper() {
        super("place");
    }

    public PlaceActivityHelper withUrl(String url) {
        this.put("url", url);
        return this;
    }
}
