/*
 * Targets host carddetail. withId adds an id parameter and returns the helper for chaining.
 */
package com.rallaria.router;

public class CardDetailActivityHelper extends ActivityHelper {

    public CardDetailActivityHelper() {
        super("carddetail");
    }

    public CardDetailActivityHelper withId(String id) {
        this.put("id", id);
        return this;
    }
}
