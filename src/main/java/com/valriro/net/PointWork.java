/*
 * Handler that AccessPoint calls for each message; its result becomes the reply byte.
 */
package com.valriro.net;

public interface PointWork {
    public boolean doPoint(String s);
}
