/*
 * Stand-in for the Shumeng device-id SDK (cn.shuzilm.core): the callback that receives an id.
 */
package cn.shuzilm.core;

/** Receives an id from the device-id service. */
public interface Listener {

    void handler(String id);
}
