/*
 * Plain JUnit checks of LayoutStyle. They cover how mergeFrom and copyFrom treat null fields, how
 * setSpace refuses bad input and shares one rule, and how isExpanded reads an unset value. owner
 * is an empty anonymous LayoutOwner that every style here is built with.
 */
package com.priledor.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class LayoutStyleTest {
	private final LayoutOwner owner = new LayoutOwner() {
	};

	/** Merge keeps the last non-null value and skips nulls; copy takes nulls too. */
	@Test
	public void mergeSkipsNullsAndCopyTakesThem() {
		// The default style starts with topSide TOP and weight 1. Both survive the merges because
		// first and second leave them null.
		LayoutStyle style = LayoutStyle.createDefault(owner);
		LayoutStyle first = new LayoutStyle(owner);
		first.setUnitScale();
		first.leftSide = Rule.RIGHT;
		LayoutStyle second = new LayoutStyle(owner);
		second.leftSide = Rule.END;
		second.clickable = true;

		style.mergeFrom(first);
		style.mergeFrom(second);
		// Merging null leaves every field as it was.
		style.mergeFrom(null);
		assertSame(Rule.END, style.leftSide);
		assertEquals(1f, style.scaleX, 0);
		assertEquals(Boolean.TRUE, style.clickable);
		assertSame(Rule.TOP, style.topSide);
		assertEquals(Integer.valueOf(1), style.weight);

		// copyFrom takes second's nulls as well, clearing topSide, scaleX and weight, which
		// merging had kept.
		style.copyFrom(second);
		assertSame(Rule.END, style.leftSide);
		assertNull(style.topSide);
		assertNull(style.scaleX);
		assertNull(style.weight);
	}

	/** setSpace refuses a negative and gives width, height, margin and padding one shared rule. */
	@Test
	public void setSpaceSharesOneRule() {
		LayoutStyle style = LayoutStyle.createDefault(owner);
		try {
			style.setSpace(-1);
			fail("a negative space is refused");
		} catch (IllegalArgumentException expected) {
			// The refused call leaves the rules untouched: widthRule is still NONE.
			assertSame(Rule.NONE, style.widthRule);
		}
		style.setSpace(0);
		assertEquals(0f, ((SpaceRule) style.widthRule).space, 0);
		// One SpaceRule object serves width, height, margin and padding, while the border keeps
		// NONE.
		assertSame(style.widthRule, style.heightRule);
		assertSame(style.widthRule, style.marginRule);
		assertSame(style.widthRule, style.paddingRule);
		assertSame(Rule.NONE, style.borderRule);
	}

	/** isExpanded is false for an unset value, and follows a set one. */
	@Test
	public void isExpandedOnNull() {
		LayoutStyle style = new LayoutStyle(owner);
		// A fresh style has expanded unset, which reads as false.
		assertFalse(style.isExpanded());
		style.setSpanOne();
		style.expanded = true;
		assertTrue(style.isExpanded());
		assertEquals(Integer.valueOf(1), style.rowSpan);
	}
}
