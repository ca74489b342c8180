/*
 * Single-method callback, with no arguments, that signals permission success.
 */
package com.eldato.interfaces;

public interface HeptagonPermissionChecker {
    void onPermissionSuccess();

}
