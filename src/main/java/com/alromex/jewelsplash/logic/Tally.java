package com.alromex.jewelsplash.logic;

/**
 * Plain holder for GameBoard's special-spawn counts: low-reward moves toward the next type-4 and
 * type-5 special, and the type-5 specials spawned. All start at zero and the setters check no
 * range.
 */
public final class Tally {
    private int typeFourMoves = 0;
    private int typeFiveMoves = 0;
    private int typeFiveCount = 0;

    public final int getTypeFourMoves() {
        return typeFourMoves;
    }

    public final void setTypeFourMoves(int typeFourMoves) {
        this.typeFourMoves = typeFourMoves;
    }

    public final int getTypeFiveMoves() {
        return typeFiveMoves;
    }

    public final void setTypeFiveMoves(int typeFiveMoves) {
        this.typeFiveMoves = typeFiveMoves;
    }

    public final int getTypeFiveCount() {
        return typeFiveCount;
    }

    public final void setTypeFiveCount(int typeFiveCount) {
        this.typeFiveCount = typeFiveCount;
    }
}
