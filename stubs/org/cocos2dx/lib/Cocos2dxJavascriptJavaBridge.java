/*
 * Stand-in for the Cocos2d-x script engine's bridge (the host program, not rebuilt here): each
 * script the plug-in hands to the engine is printed and recorded instead of being run.
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Cocos2dxJavascriptJavaBridge {
    /** Every script received, in order. */
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    private Cocos2dxJavascriptJavaBridge() {
    }

    public static int evalString(String script) {
        scripts.add(script);
        System.out.println("[host] JS " + script);
        return 0;
    }
}
