/*
 * Callbacks for an exit request: exit to leave the game, or cancel to stay.
 */
package com.belredex;

public interface EgameFeeExit {
    void exit();

    void cancel();
}
