/*
 * Checks BoardLogic's rules on hand-built jewels: which jewels each special type takes in
 * findConnected, how removeDuplicates keeps one jewel a row, the required score per level band,
 * the star rating from the margin over it, and the page count from Config.levelCount.
 */
package com.alromex.jewelsplash.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alromex.jewelsplash.AssetLoader;
import com.alromex.jewelsplash.actors.Jewel;
import host.Host;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardLogicTest {
	private Host host;

	@Before
	public void start() throws Exception {
		host = new Host(null);
		host.waitPastSplash(20000);
	}

	@After
	public void stop() throws Exception {
		host.close();
	}

	private static Jewel jewel(int row, int column, String name, int type) {
		Jewel jewel = new Jewel(AssetLoader.getInstance().getGameAtlas().findRegion(name));
		jewel.setRow(row);
		jewel.setColumn(column);
		jewel.setName(name);
		jewel.setType(type);
		return jewel;
	}

	/** The cells of the jewels as "row column" pairs, sorted. */
	private static String cells(List<?> jewels) {
		List<String> cells = new ArrayList<String>();
		for (Object jewel : jewels) {
			// Row and column are single digits on a 7x7 board, so row 1 column 3 becomes "13", and
			// plain string sorting orders by row, then column.
			cells.add("" + ((Jewel) jewel).getRow() + ((Jewel) jewel).getColumn());
		}
		cells.sort(null);
		return String.join(" ", cells);
	}

	@Test
	public void specialsTakePlainJewelsOnly() throws Exception {
		host.onFrame(() -> {
			// A checkerboard of blue (1) and green (2), with specials of type 1 to 4 on it.
			Jewel[][] grid = new Jewel[7][7];
			for (int r = 0; r < 7; r++) {
				for (int c = 0; c < 7; c++) {
					grid[r][c] = jewel(r, c, (r + c) % 2 == 0 ? "1" : "2", 0);
				}
			}
			int[][] specials = { { 0, 0, 1 }, { 0, 4, 2 }, { 3, 0, 2 }, { 6, 6, 2 }, { 5, 5, 1 }, { 3, 3, 3 }, { 2, 2, 4 } };
			for (int[] special : specials) {
				grid[special[0]][special[1]].setType(special[2]);
			}
			// Type 1 at (0,0) takes the rest of its row and column in either colour, skipping the
			// specials at (0,4) and (3,0).
			assertEquals("01 02 03 05 06 10 20 40 50 60", cells(BoardLogic.findConnected(grid[0][0], grid)));
			// Type 2 takes the plain jewels of the 3x3 block around it, leaving out itself, other
			// specials and whatever lies off the board.
			assertEquals("03 05 13 14 15", cells(BoardLogic.findConnected(grid[0][4], grid)));
			assertEquals("20 21 31 40 41", cells(BoardLogic.findConnected(grid[3][0], grid)));
			assertEquals("56 65", cells(BoardLogic.findConnected(grid[6][6], grid)));
			List<?> blue = BoardLogic.findConnected(grid[3][3], grid);
			// Type 3 takes every plain jewel of its own colour: the checkerboard's 25 blue cells,
			// less the 6 blue specials, give 19.
			assertEquals(19, blue.size());
			for (Object jewel : blue) {
				assertTrue(((Jewel) jewel).getName().equals("1") && ((Jewel) jewel).getType() == 0);
			}
			assertEquals(0, BoardLogic.findConnected(grid[2][2], grid).size());

			// One jewel a row, the lowest column; the first of equals stays.
			Jewel a = jewel(2, 5, "1", 0), b = jewel(1, 3, "1", 0), c = jewel(2, 1, "1", 0);
			List<Jewel> kept = BoardLogic.removeDuplicates(Arrays.asList(a, b, c, jewel(1, 3, "2", 0), jewel(2, 4, "2", 0)));
			// In row 1, b is kept over the equal (1,3) that follows it; in row 2, c has the lowest
			// column, 1.
			assertEquals(Arrays.asList(b, c), kept);
			return null;
		});
	}

	@Test
	public void scoreBandsStarsAndPages() throws Exception {
		int[][] required = { { 1, 1700 }, { 5, 2100 }, { 6, 2150 }, { 10, 2350 }, { 11, 2290 }, { 20, 2650 }, { 21, 2680 },
				{ 30, 2950 }, { 31, 3050 }, { 180, 17950 } };
		for (int[] band : required) {
			// The sampled values fit steps of 100 a level up to 5, 50 up to 10, 40 from 11 to 20,
			// 30 from 21 to 30 and 100 from 31 on, as 3050 + 149 * 100 = 17950.
			assertEquals("level " + band[0], band[1], BoardLogic.requiredScore(band[0]));
		}
		// Level 1 needs 1700: stars for a margin over 500, 800 and 1500.
		int[][] stars = { { 1000, 0 }, { 2200, 0 }, { 2201, 1 }, { 2500, 1 }, { 2501, 2 }, { 3200, 2 }, { 3201, 3 } };
		for (int[] star : stars) {
			assertEquals("score " + star[0], star[1], BoardLogic.starRating(1, star[0]));
		}
		assertEquals(10, BoardLogic.pageCount());
		try {
			Config.levelCount = 181;
			// This means 18 levels a page, rounded up: 181 levels need 11 pages and 162 exactly 9.
			assertEquals(11, BoardLogic.pageCount());
			Config.levelCount = 162;
			assertEquals(9, BoardLogic.pageCount());
		} finally {
			// Restores the level count so later tests see 180 again.
			Config.levelCount = 180;
		}
	}
}
