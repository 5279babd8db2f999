package com.belredex;

/**
 * getPropByCdkey calls this once per call, on the caller's thread, before returning.
 */
public interface CheckCDKEY {
    /** prop is the prop that the key gives, empty when it gives none. */
    void onCheckResult(String cdkey, String prop);
}
