/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), not served by any registry here: only the
 * members the project calls. There is no MSA service on this device, so no id is ever supplied.
 */
package com.bun.miitmdid.interfaces;

/** Told whether the device supports the ids, with their supplier (null when not supported). */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
