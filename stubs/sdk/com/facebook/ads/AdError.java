// Stand-in for Facebook Audience Network's AdError: the stand-in ads only ever report "no fill".
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    @Override
    public String toString() {
        return "No fill";
    }
}
