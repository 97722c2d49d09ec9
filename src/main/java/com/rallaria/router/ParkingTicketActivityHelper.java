/*
 * Builds URLs for host monthly, which maps to ParkingTicketActivity; it has no parameters.
 */
package com.rallaria.router;

public class ParkingTicketActivityHelper extends ActivityHelper {

    public ParkingTicketActivityHelper() {
        super("monthly");
    }
}
