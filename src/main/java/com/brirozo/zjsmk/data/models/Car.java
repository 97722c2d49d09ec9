package com.brirozo.zjsmk.data.models;

/**
 * Posted on the EventBus with the plate number entered in the prompt dialog.
 */
public class Car {
    public String car_no;
}
