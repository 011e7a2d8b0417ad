/*
 * Stand-in for the game framework's optional channel plug-in type (the host program, not rebuilt
 * here).
 */
package org.renvora.sdk.pf;

public interface ChannelPlugin {
    void initPlugin();
}
