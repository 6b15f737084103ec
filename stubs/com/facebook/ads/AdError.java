// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): why no ad came.
package com.facebook.ads;

/**
 * Holds only a message, without the error code and getErrorMessage() of the SDK's AdError.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError("No fill");

    private final String message;

    private AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
