/*
 * Holds static rules with no stored state: the number of level pages, the score each level needs,
 * the stars a score earns, which gems a special gem clears, and a reduction of gem lists to one
 * gem per row. findConnected reads the type code: 1 covers the special's row and column, 2 the 3×3
 * block around it, and 3 every gem on the board whose name matches it. Only plain (type 0) gems
 * are ever collected, and lists are raw Lists of Jewel.
 */
package com.alromex.jewelsplash.logic;

import com.alromex.jewelsplash.actors.Jewel;

import java.util.ArrayList;
import java.util.List;

public final class BoardLogic {
    public static int pageCount() {
        // This is ceiling division: 180 levels at 18 per page give exactly 10 pages, while 181
        // would give 11.
        return Config.levelCount % Config.levelsPerPage == 0 ? Config.levelCount / Config.levelsPerPage : Config.levelCount / Config.levelsPerPage + 1;
    }

    public static int requiredScore(int level) {
        // The required score grows piecewise: level 3 needs 1900, level 8 needs 2250, level 15
        // needs 2450, level 25 needs 2800 and level 40 needs 3950.
        return level <= 5 ? level * 100 + 1600 :
                level <= 10 ? (level - 5) * 50 + 2100 :
                        level <= 20 ? (level - 10) * 40 + 2250 :
                                level <= 30 ? (level - 20) * 30 + 2650 :
                                        (level - 30) * 100 + 2950;
    }

    public static int starRating(int level, int score) {
        // Stars depend on the surplus over the required score: for example, level 3 needs 1900, so
        // a score of 2800 leaves 900 and earns 2 stars, and a surplus of exactly 500 earns none.
        int diff = score - requiredScore(level);
        return diff > 1500 ? 3 : diff > 800 ? 2 : diff > 500 ? 1 : 0;
    }

    public static List findConnected(Jewel jewel, Jewel grid[][]) {
        List result = new ArrayList();
        int itemType = jewel.getType();
        // The column pass includes the crossing cell and the row pass skips it, so that cell is
        // added only once.
        if (itemType == 1) {
            for (int r = 0; r < Config.boardRows; r++) {
                if (isPlain(grid[r][jewel.getColumn()])) {
                    result.add(grid[r][jewel.getColumn()]);
                }
            }
            for (int c = 0; c < Config.boardColumns; c++) {
                if (c != jewel.getColumn() && isPlain(grid[jewel.getRow()][c])) {
                    result.add(grid[jewel.getRow()][c]);
                }
            }
        } else if (itemType == 2) {
            // The centre and up to eight neighbours are checked, each bounds-tested; at a corner
            // only four cells lie on the board.
            if (isPlain(grid[jewel.getRow()][jewel.getColumn()])) {
                result.add(grid[jewel.getRow()][jewel.getColumn()]);
            }
            if (jewel.getColumn() - 1 >= 0) {
                if (isPlain(grid[jewel.getRow()][jewel.getColumn() - 1])) {
                    result.add(grid[jewel.getRow()][jewel.getColumn() - 1]);
                }
            }
            if (jewel.getColumn() + 1 < Config.boardColumns) {
                if (isPlain(grid[jewel.getRow()][jewel.getColumn() + 1])) {
                    result.add(grid[jewel.getRow()][jewel.getColumn() + 1]);
                }
            }
            if (jewel.getRow() - 1 >= 0) {
                if (isPlain(grid[jewel.getRow() - 1][jewel.getColumn()])) {
                    result.add(grid[jewel.getRow() - 1][jewel.getColumn()]);
                }
                if (jewel.getColumn() - 1 >= 0) {
                    if (isPlain(grid[jewel.getRow() - 1][jewel.getColumn() - 1])) {
                        result.add(grid[jewel.getRow() - 1][jewel.getColumn() - 1]);
                    }
                }
                if (jewel.getColumn() + 1 < Config.boardColumns) {
                    if (isPlain(grid[jewel.getRow() - 1][jewel.getColumn() + 1])) {
                        result.add(grid[jewel.getRow() - 1][jewel.getColumn() + 1]);
                    }
                }
            }
            if (jewel.getRow() + 1 < Config.boardRows) {
                if (isPlain(grid[jewel.getRow() + 1][jewel.getColumn()])) {
                    result.add(grid[jewel.getRow() + 1][jewel.getColumn()]);
                }
                if (jewel.getColumn() - 1 >= 0) {
                    if (isPlain(grid[jewel.getRow() + 1][jewel.getColumn() - 1])) {
                        result.add(grid[jewel.getRow() + 1][jewel.getColumn() - 1]);
                    }
                }
                if (jewel.getColumn() + 1 < Config.boardColumns) {
                    if (isPlain(grid[jewel.getRow() + 1][jewel.getColumn() + 1])) {
                        result.add(grid[jewel.getRow() + 1][jewel.getColumn() + 1]);
                    }
                }
            }
        } else if (itemType == 3) {
            // Every plain gem whose name equals the first character of the special's name is
            // collected; any type other than 1, 2 or 3 returns an empty list.
            for (int r = 0; r < Config.boardRows; r++) {
                for (int c = 0; c < Config.boardColumns; c++) {
                    if (isPlain(grid[r][c])) {
                        if (grid[r][c].getName().equals(jewel.getName().substring(0, 1))) {
                            result.add(grid[r][c]);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Keeps one gem per row: the one with the smallest column. For example, (2,5), (2,3), (4,1)
     * becomes (2,3), (4,1). A replacing gem moves to the end of the result, so the output order
     * can differ from the input order.
     */
    public static List removeDuplicates(List list) {
        List result = new ArrayList();
        boolean match;
        for (int i = 0; i < list.size(); i++) {
            match = false;
            // The first gem is always kept, since the result has no rows yet.
            if (result.size() == 0) {
                result.add(list.get(i));
            } else {
                match = containsRow(result, ((Jewel) list.get(i)).getRow());
                if (!match) {
                    result.add(list.get(i));
                } else {
                    for (int g = 0; g < result.size(); g++) {
                        if (((Jewel) result.get(g)).getRow() == ((Jewel) list.get(i)).getRow()) {
                            if (((Jewel) result.get(g)).getColumn() > ((Jewel) list.get(i)).getColumn()) {
                                result.remove(g);
                                result.add(list.get(i));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Type 0 marks a plain gem; specials are never collected by findConnected.
     */
    private static boolean isPlain(Jewel gem) {
        return gem.getType() == 0;
    }

    private static boolean containsRow(List list, int row) {
        boolean exists = false;
        for (int i = 0; i < list.size(); i++) {
            if (((Jewel) list.get(i)).getRow() == row) {
                exists = true;
                break;
            }
        }
        return exists;
    }
}
