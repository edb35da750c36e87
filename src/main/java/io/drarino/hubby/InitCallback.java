/*
 * Signals that initialization has finished; only the deprecated start path takes it.
 */
package io.drarino.hubby;

public interface InitCallback {
    void initFinished();
}
