/*
 * When run, removes the board's combo label from its parent.
 */
package com.alromex.jewelsplash.board;

final class RemoveEffectTask implements Runnable {
    final GameBoard owner;

    RemoveEffectTask(GameBoard board) {
        this.owner = board;
    }

    @Override
    public final void run() {
        owner.comboLabel.remove();
    }
}
