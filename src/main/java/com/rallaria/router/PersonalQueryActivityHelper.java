/*
 * Targets host personal_query. withId adds an id parameter and returns this.
 */
package com.rallaria.router;

public class PersonalQueryActivityHelper extends ActivityHelper {

    public PersonalQueryActivityHelper() {
        super("personal_query");
    }

    public PersonalQueryActivityHelper withId(String id) {
        this.put("id", id);
        return this;
    }
}
