package com.hihonor.android.efs;

/**
 * Stand-in for the error of the phone maker's encrypted-content service (framework class, not
 * served by any registry).
 */
public class EfsException extends Exception {
    public EfsException(String message) {
        super(message);
    }
}
