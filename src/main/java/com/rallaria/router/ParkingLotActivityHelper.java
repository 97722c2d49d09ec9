/*
 * Targets host parkingLot, with the capital L included; it has no parameters.
 */
package com.rallaria.router;

public class ParkingLotActivityHelper extends ActivityHelper {

    public ParkingLotActivityHelper() {
        super("parkingLot");
    }
}
