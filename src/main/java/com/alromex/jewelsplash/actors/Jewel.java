/*
 * A board gem is an Image that keeps its texture region with linear filtering, plus row, column
 * and type fields that the board code reads and writes; BoardLogic treats type 0 as a plain gem.
 */
package com.alromex.jewelsplash.actors;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class Jewel extends Image {
    TextureRegion region;
    int row;
    int column;
    int type;

    public Jewel(TextureRegion p_region) {
        super(p_region);
        this.region = p_region;
        // The filter is set on the whole texture the region belongs to, so every region sharing
        // that texture is affected.
        this.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    public final int getRow() {
        return row;
    }

    public final void setRow(int row) {
        this.row = row;
    }

    public final int getColumn() {
        return column;
    }

    public final void setColumn(int column) {
        this.column = column;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
