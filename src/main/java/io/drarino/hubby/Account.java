/*
 * Wraps a native account object: the constructor creates it from the user, token and callback and
 * keeps its handle, and finalization releases that handle.
 */
package io.drarino.hubby;

public class Account {
    final long mNativePtr;

    public Account(String user, String token, NewTokenCallback newTokenCallback) {
        mNativePtr = nativeCreate(user, token, newTokenCallback);
    }

    @Override
    protected void finalize() throws Throwable {
        nativeDestroy(mNativePtr);
        super.finalize();
    }

    private static native long nativeCreate(String user, String token, NewTokenCallback newTokenCallback);
    private static native void nativeDestroy(long accountPtr);
}
