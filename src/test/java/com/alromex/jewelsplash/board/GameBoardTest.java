/*
 * Drives the 7x7 jewel board of a running app under Robolectric, with every access to game objects
 * made inside host.onFrame. One test opens level 1 from the level select screen, repaints chosen
 * cells with a colour (the jewel's name) and a type, drags across them and reads the settled
 * score, counter digits and board. The other test builds boards directly and steps updateBoard to
 * count the specials each level spawns.
 */
package com.alromex.jewelsplash.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alromex.jewelsplash.AssetLoader;
import com.alromex.jewelsplash.GameApp;
import com.alromex.jewelsplash.actors.Jewel;
import com.alromex.jewelsplash.screen.GameScreen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import host.Host;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {
	private Host host;
	private GameApp app;
	private GameBoard board;

	@Before
	public void start() throws Exception {
		host = new Host(null);
		app = (GameApp) host.game();
		host.waitPastSplash(20000);
	}

	@After
	public void stop() throws Exception {
		host.close();
	}

	/** Centres of board cells (row, column pairs) on the screen, the board resting at stage y 110. */
	private static float[] at(int... cells) {
		float[] xy = new float[cells.length];
		for (int i = 0; i < cells.length; i += 2) {
			// Integer division keeps cell offsets whole, and 34 is about half a cell, which gives
			// the centre: row 2 gives 960 / 7 = 137, plus 34, so x is 171.
			xy[i] = cells[i] * 480 / 7 + 34;
			// Screen y runs down from 800 while stage y runs up, so column 1 gives 800 - (110 + 68
			// + 34) = 588.
			xy[i + 1] = 800 - (110 + cells[i + 1] * 480 / 7 + 34);
		}
		return xy;
	}

	private List<Jewel> paint(int colour, int type, int... cells) throws Exception {
		return host.onFrame(() -> {
			Jewel[] jewels = new Jewel[cells.length / 2];
			for (int i = 0; i < cells.length; i += 2) {
				jewels[i / 2] = board.grid[cells[i]][cells[i + 1]];
				jewels[i / 2].setName("" + colour);
				jewels[i / 2].setType(type);
			}
			return Arrays.asList(jewels);
		});
	}

	/**
	 * Once the move has played out: the score, the counter's digits, and whether every cell holds a
	 * jewel resting in place.
	 */
	private String state() throws Exception {
		// Polls at most 100 times, 100 ms apart, until nothing is selected, no addScoreLabel actor
		// remains and every cell holds a jewel with no pending action. After about ten seconds it
		// reads the state anyway.
		for (int i = 0; i < 100 && !host.onFrame(() -> {
			boolean settled = board.selected.isEmpty() && board.findActor("addScoreLabel") == null;
			for (Jewel[] row : board.grid) {
				for (Jewel jewel : row) {
					settled &= jewel != null && jewel.getActions().size == 0;
				}
			}
			return settled;
		}); i++) {
			host.waitMs(100);
		}
		return host.onFrame(() -> {
			TextureRegion strip = board.atlas.findRegion("number7");
			String text = "score " + GameBoard.score + " counter ";
			for (Actor digit : board.countDisplay.getChildren()) {
				TextureRegion glyph = ((TextureRegionDrawable) ((Image) digit).getDrawable()).getRegion();
				// Each digit's value is its region's x offset from the start of the number7 strip,
				// counted in glyph widths, so an offset of three widths reads 3.
				text += (glyph.getRegionX() - strip.getRegionX()) / glyph.getRegionWidth();
			}
			boolean full = true;
			for (int r = 0; r < 7; r++) {
				for (int c = 0; c < 7; c++) {
					Jewel j = board.grid[r][c];
					// A jewel counts as in place only if the board owns it, its row and column
					// match the cell, and it sits at r * 480 / 7, c * 480 / 7; any miss turns the
					// result into holes.
					full &= j != null && j.getParent() == board && j.getRow() == r && j.getColumn() == c
							&& j.getX() == r * 480 / 7 && j.getY() == c * 480 / 7;
				}
			}
			return text + (full ? " full" : " holes");
		});
	}

	@Test
	public void dragChainsOnLevelOne() throws Exception {
		host.onFrame(() -> {
			app.setScreen(app.levelSelectScreen);
			return null;
		});
		host.tap(110, 130); // level 1
		assertTrue(host.waitForScreen(GameScreen.class, 3000));
		host.waitMs(1000);
		board = host.onFrame(() -> {
			for (Actor actor : Host.stageOf(app.gameScreen).getActors()) {
				if (actor instanceof GameBoard) {
					return (GameBoard) actor;
				}
			}
			return null;
		});

		// Three blue neighbours, one step diagonal: +10 each once cleared, and refilled.
		List<Jewel> chain = paint(1, 0, 0, 0, 1, 1, 2, 1);
		host.drag(at(0, 0, 1, 1, 2, 1));
		assertEquals("score 30 counter 30 full", state());
		for (Jewel jewel : chain) {
			assertNull(jewel.getParent());
		}
		// Still 49 children means the three cleared jewels were replaced one for one.
		assertEquals(Integer.valueOf(49), host.onFrame(() -> board.getChildren().size));

		// Another colour, a jewel two cells from the chain's end and a type-5 jewel never join.
		paint(2, 0, 0, 0, 2, 0);
		paint(3, 0, 1, 0);
		paint(2, 5, 1, 1);
		// (1,0) is colour 3 and (1,1) is type 5, so no chain of three forms and the score stays at
		// 30.
		host.drag(at(0, 0, 1, 0, 2, 0, 1, 1));
		assertEquals("score 30 counter 30 full", state());
		assertEquals(Integer.valueOf(49), host.onFrame(() -> board.getChildren().size));
		paint(2, 0, 1, 1);

		// Back on the previous jewel drops the last one: a chain of two costs 5 a jewel.
		List<Jewel> line = paint(5, 0, 4, 2, 5, 2, 6, 2);
		host.drag(at(4, 2, 5, 2, 6, 2, 5, 2));
		// Dropping (6,2) leaves a chain of two, and 30 - 2 * 5 = 20.
		assertEquals("score 20 counter 20 full", state());
		assertNull(line.get(0).getParent());
		assertNull(line.get(1).getParent());
		assertSame(line.get(2), board.grid[6][2]);

		// A chain of six: +20 each, the "cool" label and a special of type 1 to 3 on the board.
		paint(6, 0, 0, 3, 1, 3, 2, 3, 3, 3, 4, 3, 5, 3);
		host.drag(at(0, 3, 1, 3, 2, 3, 3, 3, 4, 3, 5, 3));
		// From 20, six jewels at 20 each add 120, so the score is 140.
		assertEquals("score 140 counter 140 full", state());
		assertEquals("cool", host.onFrame(() -> ((AtlasRegion) ((TextureRegionDrawable) board.comboLabel.getDrawable()).getRegion()).name));
		assertEquals("1", host.onFrame(() -> {
			String types = "";
			for (Jewel[] row : board.grid) {
				for (Jewel jewel : row) {
					types += jewel.getType() != 0 ? jewel.getType() : "";
				}
			}
			// Types 1 to 3 are folded into "1", so expecting exactly "1" means one special of type
			// 1 to 3 and no other non-plain jewel.
			return types.replaceAll("[123]", "1");
		}));
	}

	/** Plays moves on a fresh board of the level: L a chain of three (worth 30), H of five (100). */
	private String spawns(int level, String moves) throws Exception {
		return host.onFrame(() -> {
			AssetLoader assets = AssetLoader.getInstance();
			board = new GameBoard(level, assets.getGameAtlas(), assets.getSoundHolder(), new Stage(480, 800, false));
			for (char move : moves.toCharArray()) {
				// Takes the first plain (type 0) jewels in row-major order, where cell / 7 is the
				// row and cell % 7 the column.
				for (int cell = 0; board.selected.size() < (move == 'L' ? 3 : 5); cell++) {
					if (board.grid[cell / 7][cell % 7].getType() == 0) {
						board.selected.add(board.grid[cell / 7][cell % 7]);
					}
				}
				for (int step = 0; step < 19; step++) {
					board.updateBoard(board.atlas);
				}
			}
			int[] count = new int[6];
			for (Jewel[] row : board.grid) {
				for (Jewel jewel : row) {
					count[jewel.getType()]++;
				}
			}
			return count[4] + " " + count[5];
		});
	}

	@Test
	public void specialsSpawnByLevelBand() throws Exception {
		String[] bands = { "2 LLLLLL 0 0", "3 LLL 1 0", "5 LLHL 0 0", "6 LLHL 1 0", "11 LHL 0 0", "11 LLL 1 1",
				"16 LHL 1 0", "20 LLLLLL 3 1", "21 LLLLLLLLL 4 2", "31 LLLLLLLLLLLL 6 3" };
		for (String band : bands) {
			String[] word = band.split(" ");
			// Each entry reads level, moves, type-4 count, type-5 count: "20 LLLLLL 3 1" plays six
			// chains of three on level 20 and expects three type-4 jewels and one type-5 jewel.
			assertEquals(band, word[2] + " " + word[3], spawns(Integer.parseInt(word[0]), word[1]));
		}
	}
}
