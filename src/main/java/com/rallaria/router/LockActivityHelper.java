/*
 * Builds URLs for host lock, chaining parking_no, car_no and ewm into the URL that is built when
 * start is called.
 */
package com.rallaria.router;

public class LockActivityHelper extends ActivityHelper {

    public LockActivityHelper() {
        super("lock");
    }

    /**
     * Calling a setter again overwrites the stored value.
     */
    public LockActivityHelper withParking_no(String parking_no) {
        this.put("parking_no", parking_no);
        return this;
    }

    public LockActivityHelper withCar_no(String car_no) {
        this.put("car_no", car_no);
        return this;
    }

    public LockActivityHelper withEwm(String ewm) {
        this.put("ewm", ewm);
        return this;
    }
}
