package com.priledor.style;

/**
 * A layout rule: a side to attach to, none, or a space (SpaceRule).
 */
public class Rule {
	public static final Rule LEFT = new Rule();
	public static final Rule TOP = new Rule();
	public static final Rule RIGHT = new Rule();
	public static final Rule BOTTOM = new Rule();
	public static final Rule START = new Rule();
	public static final Rule END = new Rule();
	public static final Rule NONE = new Rule();
}
