/*
 * Stand-in for the game framework's platform channel base (the host program, not rebuilt here):
 * the calls the game makes on a channel, lifecycle included.
 */
package org.renvora.sdk.pf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class PlatformChannel {
    public abstract void handleMessage(String value);

    public abstract String getChannelName();

    public abstract void init();

    public abstract void login();

    public abstract void logout();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onDestroy();

    public abstract void onEnterBackground();

    public abstract void onEnterForeground();

    public abstract void onHandleActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract void onPause();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void pay(String message, String data);

    public abstract void silentLogin();
}
