/*
 * Carries a withdrawal failure as an integer code with an optional message; the controller reports
 * network errors with code 11.
 */
package com.xm.ark.support.functions.withdraw.data;

public class WithdrawError {

    private int code;
    private String message;

    public WithdrawError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public WithdrawError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves the code at its default of 0.
     */
    public WithdrawError(String message) {
        this.message = message;
    }
}
