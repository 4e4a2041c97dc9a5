/*
 * Stand-in for the media player library: the view of a player. The plain player draws no
 * picture and this view has no playback controls of its own, so it is a plain frame that holds
 * its player.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /** There are no built-in controls to show or hide. */
    public void setUseController(boolean useController) {
    }

    /** There are no built-in controls to show or hide. */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
    }
}
