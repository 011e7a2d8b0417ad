/*
 * Stand-in for the game framework's context holder (the host program, not rebuilt here): the game
 * hands it its activity; dialogs are real AlertDialogs.
 */
package org.renvora.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import org.renvora.sdk.pf.ChannelPlugin;

public final class GameContext {
    public static ChannelPlugin channelPlugin;
    private static Activity context;

    private GameContext() {
    }

    public static Activity getContext() {
        return context;
    }

    /** Called by the game when its activity starts. */
    public static void setContext(Activity activity) {
        context = activity;
    }

    public static void showDialog(String title, String message, String positive, String negative,
                                  Runnable onPositive, Runnable onNegative) {
        context.runOnUiThread(() -> new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> onPositive.run())
                .setNegativeButton(negative, (dialog, which) -> onNegative.run())
                .setCancelable(false)
                .show());
    }
}
