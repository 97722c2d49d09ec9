/*
 * Builds URLs for host businessinquirieslist. Chainable account, start_date and end_date setters
 * fill the query before start is called.
 */
package com.rallaria.router;

public class BusinessInquiriesListActivityHelper extends ActivityHelper {

    public BusinessInquiriesListActivityHelper() {
        super("businessinquirieslist");
    }

    public BusinessInquiriesListActivityHelper withAccount(String account) {
        this.put("account", account);
        return this;
    }

    /**
     * Dates are stored exactly as given; no format is checked or imposed.
     */
    public BusinessInquiriesListActivityHelper withStart_date(String start_date) {
        this.put("start_date", start_date);
        return this;
    }

    public BusinessInquiriesListActivityHelper withEnd_date(String end_date) {
        this.put("end_date", end_date);
        return this;
    }
}
