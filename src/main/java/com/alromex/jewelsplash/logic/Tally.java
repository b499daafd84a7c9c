package com.alromex.jewelsplash.logic;

/**
 * Plain holder for the moves, hints and combo counts. All start at zero and the setters check no
 * range.
 */
public final class Tally {
    private int moves = 0;
    private int hints = 0;
    private int combo = 0;

    public final int getMoves() {
        return moves;
    }

    public final void setMoves(int moves) {
        this.moves = moves;
    }

    public final int getHints() {
        return hints;
    }

    public final void setHints(int hints) {
        this.hints = hints;
    }

    public final int getCombo() {
        return combo;
    }

    public final void setCombo(int combo) {
        this.combo = combo;
    }
}
