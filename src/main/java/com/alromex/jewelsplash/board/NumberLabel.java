/*
 * Draws a number string as a row of image glyphs. The constructor splits the digit strip into
 * cells of width × height and keeps a separate minus region. setText clears the previous glyphs
 * and lays out one image per character, from left to right.
 */
package com.alromex.jewelsplash.board;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class NumberLabel extends Group {
    TextureRegion minusRegion;
    TextureRegion[][] glyphs;

    public NumberLabel(int width, int height, TextureRegion regionNumbers, TextureRegion minusNumber) {
        regionNumbers.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        minusNumber.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Row 0 of the split holds the digit cells, and setText uses the cell at column d for
        // digit d.
        glyphs = regionNumbers.split(width, height);
        minusRegion = minusNumber;
    }

    public final Group setText(String s, int spacing) {
        // Clearing first stops repeated calls from piling new glyphs on top of the old ones.
        this.clear();
        int i = 0;
        char[] ca = s.toCharArray();
        // An empty string throws here, because ca[0] does not exist.
        if (ca[0] == '-') {
            i = 1;
            Image minus = new Image(minusRegion);
            minus.setPosition(0, 0);
            this.addActor(minus);
        }
        for (; i < ca.length; i++) {
            // Any character other than a digit makes parseInt throw. Digit i sits at i * spacing, so
            // a minus sign takes slot 0.
            Image curNumber = new Image(glyphs[0][Integer.parseInt("" + ca[i])]);
            // For example, "-12" with spacing 20 puts the minus at 0, the 1 at 20 and the 2 at 40.
            curNumber.setPosition(i * spacing, 0);
            this.addActor(curNumber);
        }
        return this;
    }
}
