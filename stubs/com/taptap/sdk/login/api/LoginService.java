/*
 * Stand-in for the platform's sign-in service (not rebuilt here): how the SDK's modules ask who is
 * signed in.
 */
package com.taptap.sdk.login.api;

import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.servicemanager.ServiceManager;

public interface LoginService extends ServiceManager.Service {
    TapTapAccount getCurrentTapAccount();
}
