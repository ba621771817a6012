// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): the band refused the user (bound to another user id).
package com.garmetor.wristband2.exceptions;

public class AuthenticatedException extends Exception {
    public AuthenticatedException(String message) {
        super(message);
    }
}
