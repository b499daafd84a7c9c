package com.priledor.style;

/**
 * A rule that keeps a fixed space.
 */
public final class SpaceRule extends Rule {
	public final float space;

	public SpaceRule(float space) {
		this.space = space;
	}
}
