/*
 * Stand-in for the TongDun device-risk SDK (cn.tongdun.mobrisk), which no registry here serves:
 * only the members the project calls.
 */
package cn.tongdun.mobrisk;

/** Receives the black-box token. */
public interface TDRiskCallback {
    void onEvent(String blackBox);
}
