/*
 * Callback that reports a success string, or an error code and message.
 */
package com.eldato.interfaces;

public interface HeptagonDataCallback {
    void onSuccess(String success);
    void onFailure(String code,String message);
}
