/* Stand-in for the Facebook SDK's exception (stubs/). */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
