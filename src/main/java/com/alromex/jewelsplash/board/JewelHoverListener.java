/*
 * Builds a chain of gems on the GameBoard as the pointer drags across them. touchDown sets the
 * board's dragging flag, and while that flag is set, each gem the pointer enters either starts the
 * chain, steps it back by one, or is appended. All chain state lives on the owner: selected,
 * chainStart, grid, chainBuffer, effectActors and jewelFrames. touchUp clears the flag and
 * restores the frame of a chain that holds only one gem.
 */
package com.alromex.jewelsplash.board;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.alromex.jewelsplash.actors.Jewel;

import java.util.List;

final class JewelHoverListener extends InputListener {
    final GameBoard owner;
    private final Jewel jewel;

    JewelHoverListener(GameBoard owner, Jewel jewel) {
        this.owner = owner;
        this.jewel = jewel;
    }

    @Override
    public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        boolean addable;
        // Entering a gem changes the chain only during a drag; otherwise the event just goes on to
        // the superclass.
        if (owner.dragging) {
            // Gems of type 5 are never added to a chain.
            if (jewel.getType() == 5) {
                return;
            }
            // When the chain is empty, the entered gem starts it and the selection sound plays if
            // sound is on.
            if (owner.selected == null || owner.selected.size() == 0) {
                if (GameBoard.soundEnabled) {
                    if (owner.sounds.getSelectedSound() != null) {
                        owner.sounds.getSelectedSound().play();
                    }
                }
                // A special gem (type not 0) starts the chain with the grid's gem at its cell,
                // while a plain gem starts it with the entered gem itself.
                if (jewel.getType() != 0) {
                    owner.chainStart = owner.grid[jewel.getRow()][jewel.getColumn()];
                } else {
                    owner.chainStart = jewel;
                }
                owner.selected.add(owner.chainStart);
            } else {
                boolean steppedBack = false;
                // The first character of the entered gem's name is compared with the whole name of
                // the start gem, so only gems matching the start can step back or join.
                if (jewel.getName().substring(0, 1).equals(owner.chainStart.getName())) {
                    if (owner.selected.size() > 1) {
                        // 检查回退
                        if (jewel.getRow() == ((Jewel) owner.selected.get(owner.selected.size() - 2)).getRow() && jewel.getColumn() == ((Jewel) owner.selected.get(owner.selected.size() - 2)).getColumn()) {
                            Jewel gem = owner.grid[((Jewel) owner.selected.get(owner.selected.size() - 1)).getRow()][((Jewel) owner.selected.get(owner.selected.size() - 1)).getColumn()];
                            // The gem's name is parsed as a 1-based index into jewelFrames, so a
                            // name that is not a number throws here.
                            gem.setDrawable(new TextureRegionDrawable(new TextureRegion(owner.jewelFrames[Integer.parseInt(gem.getName()) - 1])));
                            // Removing a special gem also discards the buffered chain and effect
                            // actors.
                            if (gem.getType() != 0) {
                                owner.chainBuffer.clear();
                                owner.effectActors.clear();
                            }
                            owner.selected.remove(owner.selected.size() - 1);
                            steppedBack = true;
                        }
                    }
                    // Re-entering the current last gem does nothing, and after a step back the
                    // last gem is the entered one, so the step is not followed by an append.
                    if (jewel.getRow() != ((Jewel) owner.selected.get(owner.selected.size() - 1)).getRow() || jewel.getColumn() != ((Jewel) owner.selected.get(owner.selected.size() - 1)).getColumn()) {
                        addable = false;
                        int row = jewel.getRow();
                        int column = jewel.getColumn();
                        List tiles = owner.selected;
                        // Both the row and column distance must be at most 1, so diagonal gems
                        // count as neighbours: from (3,3), the gem at (4,4) qualifies but the one
                        // at (5,3) does not.
                        if (!(Math.abs(row - ((Jewel) tiles.get(tiles.size() - 1)).getRow()) > 1 || Math.abs(column - ((Jewel) tiles.get(tiles.size() - 1)).getColumn()) > 1)) {
                            // 相邻且尚未选中时才可加入
                            addable = true;
                            // Scanning the whole chain keeps any cell from being added twice, so a
                            // chain cannot loop back on itself.
                            for (int i = 0; i < tiles.size(); i++) {
                                if (row == ((Jewel) tiles.get(i)).getRow() && column == ((Jewel) tiles.get(i)).getColumn()) {
                                    addable = false;
                                    break;
                                }
                            }
                        }
                        if (!steppedBack) {
                            if (addable) {
                                if (GameBoard.soundEnabled) {
                                    if (owner.sounds.getSelectedSound() != null) {
                                        owner.sounds.getSelectedSound().play();
                                    }
                                }
                                owner.selected.add(owner.grid[jewel.getRow()][jewel.getColumn()]);
                            }
                        }
                    }
                }
            }
        }
        super.enter(event, x, y, pointer, fromActor);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true makes this listener receive the matching touchUp for the same pointer.
        owner.dragging = true;
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        owner.dragging = false;
        // A one-gem chain gets its normal frame back here, but the selected list itself is left as
        // it is.
        if (owner.selected.size() == 1) {
            Jewel gem = owner.grid[((Jewel) owner.selected.get(0)).getRow()][((Jewel) owner.selected.get(0)).getColumn()];
            gem.setDrawable(new TextureRegionDrawable(new TextureRegion(owner.jewelFrames[Integer.parseInt(gem.getName()) - 1])));
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
