/*
 * Fragment callback that returns a success string with a tag, or an error code and message.
 */
package com.eldato.interfaces;

public interface HeptagonFragmentCallback {
    void onSuccessFragmentResponse(String  success,String tag);
    void onFailureFragmentResponse(String code,String message);
}
