/*
 * Passed into each Account's native object; it is asked for a new token for a user.
 */
package io.drarino.hubby;

public interface NewTokenCallback {
    void needNewToken(String user);
}
