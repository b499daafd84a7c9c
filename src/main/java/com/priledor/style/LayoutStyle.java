/*
 * Holds one owner's layout settings in two groups: plain geometry values (anchor, offsets, origin,
 * size, rotation, opacity) set directly, and style fields kept as object references where null
 * means unset. createDefault fills every style field except clickable and focusable. copyFrom
 * replaces the style fields wholesale, nulls included, while mergeFrom overwrites only where the
 * other style has a value, so a partial style can be laid over a default. Neither touches the
 * geometry fields, enabled, index or tag. setSpace, setUnitScale and setSpanOne return this so
 * calls can be chained.
 */
package com.priledor.style;

public final class LayoutStyle {

	private final LayoutOwner owner;
	int anchor, alignment;
	float offsetX, offsetY;
	float originX, originY;
	float width, height;
	float rotation, opacity;

	// style data
	Rule leftSide, topSide, rightSide, bottomSide;
	Rule startSide, endSide;
	Rule widthRule, heightRule;
	Rule marginRule, paddingRule, borderRule, cornerRule, shadowRule;
	Rule overlayRule;

	/**
	 * Boxed rather than primitive so that null can mean unset and be skipped by mergeFrom.
	 */
	Float scaleX, scaleY;

	Integer weight, rowSpan, colSpan;
	Boolean expanded, clickable, focusable;
	Integer zOrder;

	boolean enabled;
	int index = -1;

	Object tag;

	/**
	 * Package-private, so styles are created only from within this package, such as by
	 * createDefault.
	 */
	LayoutStyle(LayoutOwner owner) {
		this.owner = owner;
	}

	/** Returns the tag, or null if none is set. */
	public final Object getTag() {
		return tag;
	}

	static LayoutStyle createDefault(LayoutOwner owner) {
		final LayoutStyle style = new LayoutStyle(owner);
		style.leftSide = Rule.LEFT;
		style.topSide = Rule.TOP;
		style.rightSide = Rule.RIGHT;
		style.bottomSide = Rule.BOTTOM;
		style.startSide = Rule.START;
		style.endSide = Rule.END;
		style.widthRule = Rule.NONE;
		style.heightRule = Rule.NONE;
		style.marginRule = Rule.NONE;
		style.paddingRule = Rule.NONE;
		style.borderRule = Rule.NONE;
		style.cornerRule = Rule.NONE;
		style.shadowRule = Rule.NONE;
		style.overlayRule = Rule.NONE;
		// Scales and spans start at 0 and weight and zOrder at 1; setUnitScale and setSpanOne move
		// the scales and spans to 1.
		style.scaleX = 0f;
		style.scaleY = 0f;
		style.weight = 1;
		style.rowSpan = 0;
		style.colSpan = 0;
		style.expanded = false;
		style.zOrder = 1;
		return style;
	}

	final void copyFrom(LayoutStyle other) {
		// Unlike mergeFrom, null values are copied too: copying from a fresh, never-filled style
		// clears every style field here.
		leftSide = other.leftSide;
		topSide = other.topSide;
		rightSide = other.rightSide;
		bottomSide = other.bottomSide;
		startSide = other.startSide;
		endSide = other.endSide;
		widthRule = other.widthRule;
		heightRule = other.heightRule;
		marginRule = other.marginRule;
		paddingRule = other.paddingRule;
		borderRule = other.borderRule;
		cornerRule = other.cornerRule;
		shadowRule = other.shadowRule;
		overlayRule = other.overlayRule;
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		weight = other.weight;
		rowSpan = other.rowSpan;
		colSpan = other.colSpan;
		expanded = other.expanded;
		zOrder = other.zOrder;
		clickable = other.clickable;
		focusable = other.focusable;
	}

	final void mergeFrom(LayoutStyle other) {
		// A null source leaves this style unchanged.
		if (other == null)
			return;

		if (other.leftSide != null)
			leftSide = other.leftSide;

		if (other.topSide != null)
			topSide = other.topSide;

		if (other.rightSide != null)
			rightSide = other.rightSide;

		if (other.bottomSide != null)
			bottomSide = other.bottomSide;

		if (other.startSide != null)
			startSide = other.startSide;

		if (other.endSide != null)
			endSide = other.endSide;

		if (other.widthRule != null)
			widthRule = other.widthRule;

		if (other.heightRule != null)
			heightRule = other.heightRule;

		if (other.marginRule != null)
			marginRule = other.marginRule;

		if (other.paddingRule != null)
			paddingRule = other.paddingRule;

		if (other.borderRule != null)
			borderRule = other.borderRule;

		if (other.cornerRule != null)
			cornerRule = other.cornerRule;

		if (other.shadowRule != null)
			shadowRule = other.shadowRule;

		if (other.overlayRule != null)
			overlayRule = other.overlayRule;

		if (other.scaleX != null)
			scaleX = other.scaleX;

		if (other.scaleY != null)
			scaleY = other.scaleY;

		// For example, merging a style that sets only weight 3 into a default gives weight 3 and
		// keeps every other default value.
		if (other.weight != null)
			weight = other.weight;

		if (other.rowSpan != null)
			rowSpan = other.rowSpan;

		if (other.colSpan != null)
			colSpan = other.colSpan;

		if (other.expanded != null)
			expanded = other.expanded;

		if (other.zOrder != null)
			zOrder = other.zOrder;

		if (other.clickable != null)
			clickable = other.clickable;

		if (other.focusable != null)
			focusable = other.focusable;
	}

	public final LayoutStyle setSpace(float space) {
		// Zero is accepted; only a negative space is rejected, for example -1 throws before any
		// field changes.
		if (space < 0)
			throw new IllegalArgumentException("space cannot be < 0.");

		// One instance is shared by the width, height, margin and padding rules.
		final SpaceRule r = new SpaceRule(space);
		widthRule = r;
		heightRule = r;
		marginRule = r;
		paddingRule = r;
		return this;
	}

	public final LayoutStyle setUnitScale() {
		scaleX = 1f;
		scaleY = 1f;
		return this;
	}

	public final LayoutStyle setSpanOne() {
		rowSpan = 1;
		colSpan = 1;
		return this;
	}

	public final void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public final void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public final void setWidth(float width) {
		this.width = width;
	}

	/** @return true if expanded is set and true. */
	public final boolean isExpanded() {
		return expanded != null && expanded;
	}

	public final float getOffsetX() {
		return offsetX;
	}

	public final void setHeight(float height) {
		this.height = height;
	}

	public final float getOffsetY() {
		return offsetY;
	}

	public final float getWidth() {
		return width;
	}

	public final float getHeight() {
		return height;
	}
}
