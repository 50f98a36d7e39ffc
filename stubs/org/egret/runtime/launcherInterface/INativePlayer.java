// Stand-in for the Egret native player's launcher interface: the shape of a native function the
// game calls.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
