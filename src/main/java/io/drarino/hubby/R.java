package io.drarino.hubby;

public final class R
{
    /** no instances */
    private R()
    {
    }
}
