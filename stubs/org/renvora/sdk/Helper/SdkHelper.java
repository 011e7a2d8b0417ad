/*
 * Stand-in for the game framework's helper (the host program, not rebuilt here): meta-data comes
 * from the manifest, and each native callback into the game is printed and recorded.
 */
package org.renvora.sdk.Helper;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.renvora.sdk.GameContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SdkHelper {
    /** Every native callback received, as "name payload", in order. */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private SdkHelper() {
    }

    public static String getMetaData(String key) {
        try {
            ApplicationInfo info = GameContext.getContext().getPackageManager().getApplicationInfo(
                    GameContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void nativeLoginSuccess(String json) {
        record("nativeLoginSuccess " + json);
    }

    public static void nativeSilenceLoginSuccess(String json) {
        record("nativeSilenceLoginSuccess " + json);
    }

    public static void nativeSilenceLoginFail() {
        record("nativeSilenceLoginFail");
    }

    public static void nativePayCallback(String result) {
        record("nativePayCallback " + result);
    }

    private static void record(String call) {
        calls.add(call);
        System.out.println("[host] " + call);
    }
}
