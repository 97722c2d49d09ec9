/*
 * Builds URLs for host personalquerylist, chaining id, start_date, end_date and card_number into
 * the query.
 */
package com.rallaria.router;

public class PersonalQueryListActivityHelper extends ActivityHelper {

    public PersonalQueryListActivityHelper() {
        super("personalquerylist");
    }

    public PersonalQueryListActivityHelper withId(String id) {
        this.put("id", id);
        return this;
    }

    /**
     * Dates are plain strings; neither their format nor their order against end_date is checked.
     */
    public PersonalQueryListActivityHelper withStart_date(String start_date) {
        this.put("start_date", start_date);
        return this;
    }

    public PersonalQueryListActivityHelper withEnd_date(String end_date) {
        this.put("end_date", end_date);
        return this;
    }

    public PersonalQueryListActivityHelper withCard_number(String card_number) {
        this.put("card_number", card_number);
        return this;
    }
}
