/*
 * Builds a default LayoutStyle for an empty owner, merges into it an override with unit scale,
 * span one and expanded set, then calls setSpace and the offset and size setters. After each stage
 * it prints the rules, scale, span, weight and expanded flag.
 */
package com.priledor.style;

/**
 * A default style for an owner, an override merged on it, and setSpace; prints the figures.
 */
public final class StyleExample {
	public static void main(String[] args) {
		// LayoutOwner declares no methods, so an empty anonymous class is enough.
		LayoutOwner owner = new LayoutOwner() {
		};
		LayoutStyle style = LayoutStyle.createDefault(owner);
		print("default", style);

		LayoutStyle override = new LayoutStyle(owner);
		override.setUnitScale().setSpanOne();
		override.expanded = true;
		style.mergeFrom(override);
		print("merged", style);

		style.setSpace(8);
		style.setOffsetX(10);
		style.setOffsetY(20);
		style.setWidth(200);
		style.setHeight(50);
		print("setSpace(8)", style);
		System.out.println("  offset " + style.getOffsetX() + "," + style.getOffsetY() + " size "
				+ style.getWidth() + "x" + style.getHeight());
	}

	private static void print(String title, LayoutStyle style) {
		System.out.println(title + ": left " + name(style.leftSide) + ", width " + name(style.widthRule) + ", margin "
				+ name(style.marginRule) + ", border " + name(style.borderRule) + ", scale " + style.scaleX + "x"
				+ style.scaleY + ", span " + style.rowSpan + "x" + style.colSpan + ", weight " + style.weight
				+ ", expanded " + style.isExpanded());
	}

	private static String name(Rule rule) {
		if (rule instanceof SpaceRule) {
			return "space " + ((SpaceRule) rule).space;
		}
		// Neither Rule nor SpaceRule declares toString, so any other constant, such as TOP, prints
		// as the class name and hash code.
		return rule == Rule.LEFT ? "LEFT" : rule == Rule.NONE ? "NONE" : String.valueOf(rule);
	}
}
