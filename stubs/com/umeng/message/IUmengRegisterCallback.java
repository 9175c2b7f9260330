/*
 * Stand-in for the Umeng push SDK (com.umeng.message, not served): the answer to
 * PushAgent.register.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    /** Registered; deviceToken identifies this device for push. */
    void onSuccess(String deviceToken);

    void onFailure(String deviceToken, String code);
}
