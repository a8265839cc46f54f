/*
 * Default PointWork that prints each message and always reports success.
 */
package com.valriro.net;

public class DefPointWork implements PointWork {

    public boolean doPoint(String s) {
        System.out.println("DefPointWork does ! : " + s);
        return true;
    }

    public DefPointWork() {
    }
}
