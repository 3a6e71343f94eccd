/*
 * Builds plain-text statistical reports as strings with CRLF line endings: 17-row by 33-column
 * character scatter plots of two Myvar columns, optionally overlaid with a dash-drawn fitted line
 * or curve; tables of group data with summary rows; confidence-interval bar charts; and a dot
 * chart of paired differences. The scatter methods share static fields. Each public entry point
 * sets the column indices, then runs doSetValues (or doSetValuesFromZero), doInitialize, fillArray
 * and makePlot in that order, optionally overlays a curve, and finally appends a title and
 * showPlot. Each step reads what the earlier ones stored. The table, interval and pair-difference
 * methods work on locals, read data from Myvar or from their arguments, format numbers through
 * Myfu and take critical values from Stat. Because the plot state is static, the class holds one
 * plot at a time and each call overwrites the previous one.
 */
package com.miletra.statistics;

/**
 * Every member is static and there is no instance state, so the grids, ranges and labels below
 * describe only the most recently built scatter plot; callers get the finished text back and never
 * touch these private fields.
 */
public class Mysu {

    // Definition of plot area size. Actual number of lines required are yLen+1
    // and actual width of a line is xLen+1. Here is a numeric example:
    //
    //      y4 +-------+-------+-------+-------+
    //         |                               |
    //         |                               |
    //      y3 |                               |
    //         |                               |
    //         |                               |
    //      y2 |                               |
    //         |                               |
    //         |                               |
    //      y1 |                               |
    //         |                               |
    //         |                               |
    //      y0 +-------+-------+-------+-------+
    //         x0      x1      x2      x3      x4
    //
    // In this case, yLen = 16 and yLen+1 = 17; xLen = 32 and xLen+1 = 33.

    private static int xLen;
    /**
     * Both are zero until doSetValues or doSetValuesFromZero assigns 32 and 16. doInitialize,
     * makePlot and every curve method must therefore run after one of those, or they would work on
     * a 1 by 1 grid.
     */
    private static int yLen;

    /**
     * Column indices handed to Myvar.getMin, getMax and getElement; iX supplies horizontal
     * positions and iY vertical ones. The local iX in showPlotsOfPairDifferences hides this field
     * and does not change it.
     */
    private static int iX, iY; // input column numbers for drawing a scatter plot

    /**
     * Number of points fillArray places, read from the X column alone. fillArray reads Y elements
     * 0 to iSize-1 as well, so the Y column is expected to be at least this long.
     */
    private static int iSize; // working variables
    /**
     * Plot bounds. The scatter and regression methods copy them from Myvar, while
     * makeScatterFromZero sets both minimums to 0 and keeps the maximums. They also feed the
     * y0..y4 and x0..x4 value lists that showPlot prints under the grid.
     */
    private static double xMin, xMax, yMin, yMax; // range of scatter plot
    /**
     * Width and height of the data span, max minus min. They are 0 when a column holds one
     * repeated value, which makes the matching step 0 as well.
     */
    private static double xRange, yRange;
    /**
     * Range divided by 32 columns or 16 rows. Example: X from 10 to 74 gives xRange 64 and
     * xOneStep 2; Y from 0 to 8 gives yOneStep 0.5, so cell (row 3, column 5) stands for y = 1.5,
     * x = 20.
     */
    private static double xOneStep, yOneStep; // a unit step in this scatter plot

    /**
     * Indexed [row][column] with row 0 at yMin and column 0 at xMin, so rows grow upward and
     * showPlot flips them when printing. doInitialize sizes it yLen+1 by xLen+1 and fillArray
     * fills it.
     */
    private static int[][] scatter;
    // frequency counter for each cell; it must not be negative.

    private static String[][] plot; // template of a scatter plot

    /**
     * Cleared at the start of each makePlot and set when a cell needs the '*' mark. showPlot reads
     * it to decide whether to print the legend line, so it is meaningful only after makePlot has
     * run.
     */
    private static boolean bGreaterThanTen;
    // indicator to know if any one cell has been counted 10 or more.

    private static String sX, sY;
    // variable names of X and Y (or other values to be plot along x and y axes)

    // results of regression

    private static double dIntercept, dSlope;

    // The following methods return various scatter plots.

    // ScatterPlot, which allows the range to be arbitrary.
    public static String makeScatter(int iCol1, int iCol2, String sVar1, String sVar2) {
        // Sets the shared column and name fields first, because every later step reads them
        // instead of taking parameters. The four builders must run in this order: each one reads
        // fields or arrays written by the one before it.
        iX = iCol1;
        iY = iCol2;
        sX = sVar1;
        sY = sVar2;
        // doSetValues must precede doInitialize, since it assigns xLen and yLen, which fix the
        // grid size, and the steps that fillArray divides by.
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        String sReport = "";
        // The title must be appended before showPlot: showPlot replaces sX and sY with "X" and
        // "Y", so swapping these two lines would put X vs. Y in the title instead of the caller's
        // names.
        sReport += showTitleForScatter();
        sReport += showPlot();
        return sReport;
    }

    // ScatterPlotFromZero, which forces that both axes start from zero; it is
    // drawn only when the minimum values of X and Y are both positive.
    // Caution: this might give a deceivingly comparative picture.
    public static String makeScatterFromZero(int iCol1, int iCol2, String sVar1, String sVar2) {
        // Same pipeline as makeScatter, but both axes start at 0 instead of at the data minimum.
        // When either column's minimum is 0 or less it builds nothing and returns an empty string;
        // only the column and name fields have been changed by then.
        iX = iCol1;
        iY = iCol2;
        sX = sVar1;
        sY = sVar2;
        double dXmin = Myvar.getMin(iX);
        String sReport = "";
        // Both minimums must be strictly positive, so a column whose minimum is exactly 0 also
        // gives the empty result. With positive minimums, every value minus 0 is non-negative, so
        // fillArray never computes a negative cell index.
        if (dXmin > 0 && Myvar.getMin(iY) > 0) {
            // doSetValuesFromZero replaces doSetValues here; the remaining steps are unchanged and
            // use the widened range. When the minimums are far from 0, the data therefore occupy
            // only the upper-right part of the grid.
            doSetValuesFromZero();
            doInitialize();
            fillArray();
            makePlot();
            // Title before showPlot for the same reason as in makeScatter; both run only when the
            // positivity test passed.
            sReport += showTitleForScatter();
            sReport += showPlot();
        }
        return sReport;
    }

    // ShowRegressionLine will plot a straight line by using the expression,
    // y= intercept + slope * x.
    public static String showRegressionLine(int iCol1, int iCol2,
                double dInter, double dSl) {
        // Unlike makeScatter, this method leaves sX and sY as they were, and its title uses the
        // fixed label X vs. Y. The intercept and slope are stored in fields because
        // addRegressionLine takes no parameters.
        iX = iCol1;
        iY = iCol2;
        dIntercept = dInter;
        dSlope = dSl;
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        // The line is drawn after makePlot because it writes into the plot grid, and only into
        // cells that are still blank, so data counts are never hidden by the line.
        addRegressionLine();
        String sReport = "";
        // showTitleForRegression ignores sX and sY, so the heading reads X vs. Y even if a
        // previous scatter call set other names.
        sReport += showTitleForRegression();
        sReport += showPlot();
        return sReport;
    }

    // doSetValues will set range values, and width and height of each cell.

    private static void doSetValues() {
        // Reads bounds straight from Myvar. fillArray relies on every element of the column lying
        // between these two values: a value more than half a step outside gives a cell index below
        // 0 or above 32, and the array store throws ArrayIndexOutOfBoundsException.
        xMin = Myvar.getMin(iX);
        xMax = Myvar.getMax(iX);
        yMin = Myvar.getMin(iY);
        yMax = Myvar.getMax(iY);
        // fillArray uses this one count for both columns, so paired X and Y columns are expected
        // to have the same length.
        iSize = Myvar.getSampleSize(iX);
        xRange = xMax - xMin;
        yRange = yMax - yMin;
        // The grid size is reassigned on every call rather than fixed once, so the size fields are
        // valid only after one of the two set-value methods has run.
        xLen = 32;
        yLen = 16;
        // Each step is one cell's width or height. When a range is 0 the step is 0, and fillArray
        // then divides 0 by 0; see fillArray for how that case ends up in column or row 0.
        xOneStep = xRange / xLen;
        yOneStep = yRange / yLen;
    }

    // doSetValuesFromZero will set range values, and width and height of each cell,
    // but when it starts from zero.

    private static void doSetValuesFromZero() {
        // Same as doSetValues except that both lower bounds are pinned to 0, so each step becomes
        // max/32 or max/16. Example: X maximum 64 gives xOneStep 2, and the value 10 lands in
        // column floor((10+1)/2) = 5.
        xMin = 0;
        xMax = Myvar.getMax(iX);
        yMin = 0;
        yMax = Myvar.getMax(iY);
        iSize = Myvar.getSampleSize(iX);
        xRange = xMax - xMin;
        yRange = yMax - yMin;
        xLen = 32;
        yLen = 16;
        xOneStep = xRange / xLen;
        yOneStep = yRange / yLen;
    }

    // doInitialize prepares a two-dimensional array, and sets every counter 0.

    private static void doInitialize() {
        // Allocates a fresh array on each call so counts from a previous plot never carry over. A
        // new int array in Java already holds zeros, so the loop below only restates that starting
        // state.
        scatter = new int [yLen+1][xLen+1];
        for (int iy = 0; iy < yLen+1; iy++) {
            for (int ix = 0; ix < xLen+1; ix++) {
                scatter[iy][ix] = 0;
            }
        }
    }

    // fillArray will fill in counters with values decided by the values of X and Y.

    private static void fillArray() {
        double dx, dy;
        int xPos, yPos;
        // For each point i, turns both coordinates into offsets from the lower bounds, then into
        // the nearest grid indices, and adds one to that cell. Several points rounding to the same
        // cell accumulate there.
        for (int i = 0; i < iSize; i++) {
            dx = Myvar.getElement(iX, i) - xMin;
            // Adding half a step before flooring rounds to the nearest grid line. Example: xMin
            // 10, xOneStep 2, value 13: dx 3, (3+1)/2 = 2 gives column 2; 13.1 gives 2.05, still
            // column 2; 12.9 gives 1.95, column 1. The maximum maps to exactly column 32. When
            // xOneStep is 0, 0/0 is NaN and the int cast of NaN is 0, so every point falls in
            // column 0.
            xPos = (int) Math.floor((dx + xOneStep/2) / xOneStep);
            dy = Myvar.getElement(iY, i) - yMin;
            yPos = (int) Math.floor((dy + yOneStep/2) / yOneStep);
            // Counts only ever go up from the zeros doInitialize stored, so no cell can turn
            // negative.
            scatter[yPos][xPos] +=1;
        }
    }

    // makePlot will fill in plot characters from scatter counters.

    private static void makePlot() {
        int iNum;
        // Cleared here because the flag is static and would otherwise keep a true value left over
        // from an earlier plot.
        bGreaterThanTen = false;
        plot = new String[yLen+1][xLen+1];
        for (int iy = 0; iy < yLen+1; iy++) {
            for (int ix = 0; ix < xLen+1; ix++) {
                iNum = scatter[iy][ix];
                // Each count maps to exactly one character so every cell stays one column wide:
                // blank for 0, the digit itself for 1 to 9, and '*' for 10 or more, which keeps a
                // two-digit count from shifting the rest of the row.
                if (iNum == 0) {
                    plot[iy][ix] = " ";
                } else if(iNum <10) {
                    plot[iy][ix] = Integer.toString(iNum);
                } else {
                    // Any single cell reaching 10 sets the flag, which later adds the '*' legend
                    // below the plot.
                    bGreaterThanTen = true;
                    plot[iy][ix] = "*";
                }
            }
        }
    }

    // addRegressionLine will substitute a character located at calculated position.

    private static void addRegressionLine() {
        double dX;
        int yPos;
        // Walks the 33 grid columns, evaluates the fitted line at the x value each column stands
        // for (xMin + i * xOneStep), and marks the row nearest the predicted y.
        for (int i = 0; i < xLen+1; i++) {
            dX = dIntercept + (xMin + i * xOneStep) * dSlope;
            // Converts the predicted y to a row with the same half-step rounding as fillArray.
            // Example: yMin 0, yOneStep 0.5, predicted 3.3: 3.3/0.5 + 0.5 = 7.1, so row 7.
            yPos = (int) ((dX - yMin) / yOneStep + 0.5);
            // Rows outside 0..yLen are skipped, so where the line runs off the top or bottom of
            // the plot area it is not drawn.
            if (yPos >= 0 && yPos <= yLen ) {
                // The == test compares references. It matches because makePlot stores the literal
                // " ", and Java interns identical string literals into one object. Only blank
                // cells take the dash, so digits and '*' marks stay visible where the line crosses
                // data.
                if (plot[yPos][i] == " ") {
                    plot[yPos][i] = "-";
                }
            }
        }
    }

    // showTitleForScatter will give a title for a scatter plot.

    private static String showTitleForScatter() {
        // Reads sX and sY as set by the caller, so it must run before showPlot, which overwrites
        // them.
        String sTitle = "";
        sTitle += "SCATTER PLOT" + "\r\n";
        sTitle += "\r\n";
        sTitle += sX + " vs. " + sY + "\r\n";
        return sTitle;
    }

    // showTitleForRegression will give a title for a scatter plot
    // with a regression line.

    private static String showTitleForRegression() {
        // Unlike the scatter title, this one prints the fixed label X vs. Y and ignores sX and sY.
        String sTitle = "";
        sTitle += "REGRESSION LINE" + "\r\n";
        sTitle += "\r\n";
        sTitle += "X vs. Y" + "\r\n";
        return sTitle;
    }

    // showPlot will give all elements to make a scatter plot.

    private static String showPlot() {
        // Overwrites the shared names, so the value lists below always say X and Y. Any later
        // title built from sX and sY would say the same until makeScatter or makeScatterFromZero
        // sets them again.
        sX = "X";
        sY = "Y";
        String sPlot = "";
        // Top border, indented three characters like the row label plus side border. Its + marks
        // therefore sit above grid columns 0, 8, 16, 24 and 32, the positions that x0..x4 name.
        sPlot += "   +-------+-------+-------+-------+" + "\r\n";
        // Prints 17 lines from the top down. Line iy shows grid row yLen - iy, so the first
        // printed line is row 16 (yMax) and the last is row 0 (yMin).
        for (int iy = 0; iy < yLen+1; iy++) {
            // Labels every fourth line: iy 0, 4, 8, 12 and 16 carry y4 down to y0, matching rows
            // 16, 12, 8, 4 and 0. Other lines get two spaces so every line starts at the same
            // width.
            if (iy == 0) {
                sPlot += "y4";
            } else if (iy == 4) {
                sPlot += "y3";
            } else if (iy == 8) {
                sPlot += "y2";
            } else if (iy == 12) {
                sPlot += "y1";
            } else if (iy == 16) {
                sPlot += "y0";
            } else {
                sPlot += "  ";
            }
            // The labelled lines use + as the side border to mark the horizontal grid positions
            // that y0..y4 name; the rest use |.
            if (iy % 4 == 0) {
                sPlot += "+";
            } else {
                sPlot += "|";
            }
            for (int ix = 0; ix < xLen+1; ix++) {
                // The row flip happens here: reading plot[yLen - iy] puts larger y values higher
                // on the page.
                sPlot += plot[(yLen-iy)][ix];
            }
            if (iy % 4 == 0) {
                sPlot += "+\r\n";
            } else {
                sPlot += "|\r\n";
            }
        }
        sPlot += "   +-------+-------+-------+-------+ " + "\r\n";
        // Each x label starts eight characters after the previous one, the spacing of the + marks
        // at grid columns 0, 8, 16, 24 and 32.
        sPlot += "  x0      x1      x2      x3      x4 " + "\r\n";
        sPlot += "\r\n";
        // Lists the y values at the five labelled rows, evenly spaced quarters of the range.
        // Example: yMin 0 and yMax 16 give y4 16, y3 12, y2 8, y1 4, y0 0.
        sPlot += "Selected values of " + sY + " (from ";
        sPlot += Myfu.wDD(yMin) + " to ";
        sPlot += Myfu.wDD(yMax) + ")" + "\r\n";
        sPlot += "  y4 = " + Myfu.wDD(yMax) + "\r\n";
        // Row 12 of 16 lies three quarters up, yMin + 0.75 * (yMax - yMin), which simplifies to (3
        // * yMax + yMin) / 4; y1 is the mirror case, one quarter up.
        sPlot += "  y3 = " + Myfu.wDD((3.0 * yMax + yMin) / 4.0) + "\r\n";
        sPlot += "  y2 = " + Myfu.wDD((yMax + yMin) / 2.0) + "\r\n";
        sPlot += "  y1 = " + Myfu.wDD((yMax + 3.0 * yMin) / 4.0) + "\r\n";
        sPlot += "  y0 = " + Myfu.wDD(yMin) + "\r\n";
        sPlot += "\r\n";
        sPlot +="Selected values of " + sX + " (from ";
        sPlot += Myfu.wDD(xMin) + " to ";
        sPlot += Myfu.wDD(xMax) + ")" + "\r\n";
        sPlot += "  x0 = " + Myfu.wDD(xMin) + "\r\n";
        // Column 8 of 32 lies one quarter across, xMin + 0.25 * (xMax - xMin) = (3 * xMin + xMax)
        // / 4; x3 at column 24 is the mirror case. Example: xMin 10, xMax 74 give x1 26, x2 42, x3
        // 58.
        sPlot += "  x1 = " + Myfu.wDD((3.0 * xMin + xMax) / 4.0) + "\r\n";
        sPlot += "  x2 = " + Myfu.wDD((xMin + xMax) / 2.0) + "\r\n";
        sPlot += "  x3 = " + Myfu.wDD((xMin + 3.0 * xMax) / 4.0) + "\r\n";
        sPlot += "  x4 = " + Myfu.wDD(xMax) + "\r\n";
        sPlot += "\r\n";
        // The legend is printed only when makePlot saw a count of 10 or more, so it appears
        // exactly when some cell shows '*'.
        if (bGreaterThanTen == true) {
            sPlot += "  Each * represents a frequency greater than or equal to 10." + "\r\n";
        }
        sPlot += "\r\n";
        return sPlot;
    }

    // QUADRATIC REGRESSION
    // showRegressionQuadratic will draw a curve by using prediction values.

    public static String showRegressionQuadratic(
                int iCol1, int iCol2, double[][] dBeta) {
        // Same pipeline as showRegressionLine, with the polynomial coefficients in the first
        // column of dBeta: row k holds the coefficient of x to the power k. Rows 0 to 2 are read,
        // so dBeta needs at least three rows.
        iX = iCol1;
        iY = iCol2;
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        addRegressionQuadratic(dBeta);
        String sReport = "";
        sReport += showTitleForQuadratic();
        sReport += showPlot();
        return sReport;
    }

    // addRegressionQuadratic will substitute a character located at calculated position.

    private static void addRegressionQuadratic(double[][] dBeta) {
        double dX;
        int yPos;
        for (int i = 0; i < xLen+1; i++) {
            // Predicted y = b0 + b1 x + b2 x squared at the column's x value. Example: b = (1, 0,
            // 2) at x 3 gives 1 + 0 + 18 = 19.
            dX = dBeta[0][0] + dBeta[1][0] * (xMin + i * xOneStep)
                        + dBeta[2][0] * Math.pow((xMin + i * xOneStep), 2);
            yPos = (int) ((dX - yMin) / yOneStep + 0.5);
            if (yPos >= 0 && yPos <= yLen ) {
                if( plot[yPos][i] == " ") {
                    plot[yPos][i] = "-";
                }
            }
        }
    }

    // showTitleForQuadratic will give a title for a scatter plot
    // with a regression curve.

    private static String showTitleForQuadratic() {
        String sTitle = "";
        sTitle += "REGRESSION CURVE" + "\r\n";
        sTitle += "\r\n";
        sTitle += "X vs. Y" + "\r\n";
        return sTitle;
    }

    // CUBIC REGRESSION
    // showRegressionCubic will draw a curve by using prediction values.

    public static String showRegressionCubic(int iCol1, int iCol2, double[][] dBeta) {
        // Cubic variant: reads rows 0 to 3 of dBeta's first column, so at least four rows are
        // needed. Otherwise it follows the quadratic pipeline step for step.
        iX = iCol1;
        iY = iCol2;
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        addRegressionCubic(dBeta);
        String sReport = "";
        sReport += showTitleForCubic();
        sReport += showPlot();
        return sReport;
    }

    // addRegressionCubic will substitute a character located at calculated position.

    private static void addRegressionCubic(double[][] dBeta) {
        double dX;
        int yPos;
        for (int i = 0; i < xLen+1; i++) {
            // Predicted y = b0 + b1 x + b2 x^2 + b3 x^3. Example: b = (0, 1, 0, 1) at x 2 gives 2
            // + 8 = 10.
            dX = dBeta[0][0]  + dBeta[1][0] * (xMin + i * xOneStep)
                        + dBeta[2][0] * Math.pow((xMin + i * xOneStep), 2)
                        + dBeta[3][0] * Math.pow((xMin + i * xOneStep), 3);
            // Math.round gives the nearest row, rounding halves up; for non-negative values this
            // matches the + 0.5 cast used by the other curves. Example: predicted 10 with yMin 0
            // and yOneStep 0.75 gives 13.33, so row 13.
            yPos = (int) Math.round((dX - yMin) / yOneStep);
            if (yPos >= 0 && yPos <= yLen ) {
                if( plot[yPos][i] == " ") {
                    plot[yPos][i] = "-";
                }
            }
        }
    }

    // showTitleForCubic will give a title for a scatter plot
    // with a regression curve.

    private static String showTitleForCubic() {
        String sTitle = "";
        sTitle += "REGRESSION CURVE" + "\r\n";
        sTitle += "\r\n";
        sTitle += "X vs. Y" + "\r\n";
        return sTitle;
    }

    // QUARTIC REGRESSION
    // showRegressionQuartic will draw a curve by using prediction values.

    public static String showRegressionQuartic(int iCol1, int iCol2, double[] [] dBeta) {
        // Quartic variant: reads rows 0 to 4 of dBeta's first column, so at least five rows are
        // needed.
        iX = iCol1;
        iY = iCol2;
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        addRegressionQuartic(dBeta);
        String sReport = "";
        sReport += showTitleForQuartic();
        sReport += showPlot();
        return sReport;
    }

    // addRegressionQuartic will substitute a character located at calculated position.

    private static void addRegressionQuartic(double[][] dBeta) {
        double dX;
        int yPos;
        for (int i = 0; i < xLen+1; i++) {
            // Predicted y is the degree-4 polynomial with row k as the coefficient of x^k.
            // Example: only b4 = 1 at x 2 gives 16.
            dX = dBeta[0][0]  + dBeta[1][0] * (xMin + i * xOneStep)
                        + dBeta[2][0] * Math.pow((xMin + i * xOneStep), 2)
                        + dBeta[3][0] * Math.pow((xMin + i * xOneStep), 3)
                        + dBeta[4][0] * Math.pow((xMin + i * xOneStep), 4);
            yPos = (int) ((dX - yMin) / yOneStep + 0.5);
            if (yPos >= 0 && yPos <= yLen ) {
                if( plot[yPos][i] == " ") {
                    plot[yPos][i] = "-";
                }
            }
        }
    }

    // showTitleForQuartic will give a title for a scatter plot
    // with a regression curve.

    private static String showTitleForQuartic() {
        String sTitle = "";
        sTitle += "REGRESSION CURVE" + "\r\n";
        sTitle += "\r\n";
        sTitle += "X vs. Y" + "\r\n";
        return sTitle;
    }

    // SQUARE ROOT REGRESSION
    // showRegressionSquareRoot will draw a curve by using prediction values.

    public static String showRegressionSquareRoot(int iCol1, int iCol2, double[][] dBeta) {
        // Fits of the form y = sqrt(b0 + b1 x); reads rows 0 and 1 of dBeta's first column.
        iX = iCol1;
        iY = iCol2;
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        addRegressionSquareRoot(dBeta);
        String sReport = "";
        sReport += showTitleForSquareRoot();
        sReport += showPlot();
        return sReport;
    }

    // addRegressionSquareRoot will substitute a character located at calculated position.

    private static void addRegressionSquareRoot(double[][] dBeta) {
        double dX;
        int yPos;
        double dB0 = dBeta[0][0];
        double dB1 = dBeta[1][0];
        for (int i = 0; i < xLen+1; i++) {
            dX = dB0  + dB1 * (xMin + i * xOneStep);
            // The square root is taken after the linear part, so dX here is the value under the
            // root, not the predicted y. Example: b0 1, b1 2 at x 4: dX 9, predicted y 3, and with
            // yMin 0 and yOneStep 0.5 the row is (int)(6.5) = 6.
            yPos = (int) ((Math.sqrt(dX) - yMin) / yOneStep + 0.5);
            if (yPos >= 0 && yPos <= yLen ) {
                if( plot[yPos][i] == " ") {
                    plot[yPos][i] = "-";
                }
            }
        }
    }

    // showTitleForSquareRoot will give a title for a scatter plot
    // with a regression curve.

    private static String showTitleForSquareRoot() {
        String sTitle = "";
        sTitle += "REGRESSION CURVE" + "\r\n";
        sTitle += "\r\n";
        sTitle += "X vs. Y" + "\r\n";
        return sTitle;
    }

    // SQUARE ROOT2 REGRESSION
    // showRegressionSquareRoot2 will draw a curve by using prediction values.

    public static String showRegressionSquareRoot2(
                int iCol1, int iCol2, double[][] dBeta) {
        // Fits of the form y = b0 + b1 sqrt(x). It shares showTitleForSquareRoot with
        // showRegressionSquareRoot, so both produce the same heading.
        iX = iCol1;
        iY = iCol2;
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        addRegressionSquareRoot2(dBeta);
        String sReport = "";
        sReport += showTitleForSquareRoot();
        sReport += showPlot();
        return sReport;
    }

    // addRegressionSquareRoot2 will substitute a character located
    // at calculated position.

    private static void addRegressionSquareRoot2(double[][] dBeta) {
        double dX;
        int yPos;
        double dB0 = dBeta[0][0];
        double dB1 = dBeta[1][0];
        for (int i = 0; i < xLen+1; i++) {
            dX = Math.sqrt(xMin + i * xOneStep);
            // Here dX holds sqrt(x), and the linear combination is formed inside the row formula.
            // Example: b0 1, b1 2 at x 9: square root 3, predicted y 7.
            yPos = (int) ((dB0  + dB1 * dX - yMin) / yOneStep + 0.5);
            if (yPos >= 0 && yPos <= yLen ) {
                if (plot[yPos][i] == " ") {
                    plot[yPos][i] = "-";
                }
            }
        }
    }

    // EXPONENTIAL REGRESSION
    // showRegressionExp will draw a curve by using prediction values.

    public static String showRegressionExp(int iCol1, int iCol2, double[][] dBeta) {
        // Fits of the form y = exp(b0 + b1 x); rows 0 and 1 of dBeta's first column are read.
        iX = iCol1;
        iY = iCol2;
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        addRegressionExp(dBeta);
        String sReport = "";
        sReport += showTitleForExp();
        sReport += showPlot();
        return sReport;
    }

    // addRegressionExp will substitute a character located at calculated position.

    private static void addRegressionExp(double[][] dBeta) {
        double dX, dEb0, dEb1;
        int yPos;
        dEb0 = Math.exp(dBeta[0][0]);
        dEb1 = Math.exp(dBeta[1][0]);
        double dB0 = dBeta[0][0];
        double dB1 = dBeta[1][0];
        for (int i = 0; i < xLen+1; i++) {
            dX = dB0 + dB1 * (xMin + i * xOneStep);
            // dX is the exponent, and exp is applied when computing the row. Example: b0 0, b1 1
            // at x 2: exp(2) is about 7.389, so with yMin 0 and yOneStep 1 the row is (int)(7.889)
            // = 7.
            yPos=(int)((Math.exp(dX) - yMin) / yOneStep + 0.5);
            if (yPos >= 0 && yPos <= yLen ) {
                if (plot[yPos][i] == " ") {
                    plot[yPos][i] = "-";
                }
            }
        }
    }

    // showTitleForExp will give a title for a scatter plot
    // with a regression curve.

    private static String showTitleForExp() {
        String sTitle = "";
        sTitle += "REGRESSION CURVE" + "\r\n";
        sTitle += "\r\n";
        sTitle += "X vs. Y" + "\r\n";
        return sTitle;
    }

    // LN REGRESSION
    // showRegressionLn will draw a curve by using prediction values.

    public static String showRegressionLn(int iCol1, int iCol2, double[][] dBeta) {
        // Fits of the form y = b0 + b1 ln(x); reads rows 0 and 1 of dBeta's first column. The
        // natural log needs positive x across the whole grid, that is, xMin above 0.
        iX = iCol1;
        iY = iCol2;
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        addRegressionLn(dBeta);
        String sReport = "";
        sReport += showTitleForLn();
        sReport += showPlot();
        return sReport;
    }

    // addRegressionLn will substitute a character located at calculated position.

    private static void addRegressionLn(double[][] dBeta) {
        double dX, dEb0, dEb1;
        int yPos;
        dEb0 = Math.exp(dBeta[0][0]);
        dEb1 = Math.exp(dBeta[1][0]);
        double dB0 = dBeta[0][0];
        double dB1 = dBeta[1][0];
        for (int i = 0; i < xLen+1; i++) {
            // Example: b0 2, b1 3 at x = e (about 2.718): ln is 1, so the predicted y is 5.
            dX = dB0 + dB1 * (Math.log(xMin + i * xOneStep));
            yPos = (int) ((dX - yMin) / yOneStep + 0.5);
            if (yPos >= 0 && yPos <= yLen ) {
                if (plot[yPos][i] == " ") {
                    plot[yPos][i] = "-";
                }
            }
        }
    }

    // showTitleForLn will give a title for a scatter plot
    // with a regression curve.

    private static String showTitleForLn() {
        String sTitle = "";
        sTitle += "REGRESSION CURVE" + "\r\n";
        sTitle += "\r\n";
        sTitle += "X vs. Y" + "\r\n";
        return sTitle;
    }

    // POWER REGRESSION
    // showRegressionPower will draw a curve by using prediction values.

    public static String showRegressionPower(int iCol1, int iCol2, double[][] dBeta) {
        // Fits of the form y = exp(b0) * x^b1; rows 0 and 1 of dBeta's first column are read.
        iX = iCol1;
        iY = iCol2;
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        addRegressionPower(dBeta);
        String sReport = "";
        sReport += showTitleForPower();
        sReport += showPlot();
        return sReport;
    }

    // addRegressionPower will substitute a character located at calculated position.

    private static void addRegressionPower(double[][] dBeta) {
        double dX, dEb0, dEb1;
        int yPos;
        dEb0 = Math.exp(dBeta[0][0]);
        dEb1 = dBeta[1][0];
        for (int i = 0; i < xLen+1; i++) {
            // dEb0 is the multiplier exp(b0) and dEb1 is the raw exponent b1. dX holds x^b1, and
            // the product is formed in the row formula. Example: b0 0, b1 2 at x 3 gives 1 * 9 =
            // 9.
            dX = Math.pow((xMin + i * xOneStep), dEb1);
            yPos = (int) ((dEb0 * dX - yMin) / yOneStep + 0.5);
            if (yPos >= 0 && yPos <= yLen ) {
                if (plot[yPos][i] == " ") {
                    plot[yPos][i] = "-";
                }
            }
        }
    }

    // showTitleForPower will give a title for a scatter plot
    // with a regression curve.

    private static String showTitleForPower() {
        String sTitle = "";
        sTitle += "REGRESSION CURVE" + "\r\n";
        sTitle += "\r\n";
        sTitle += "X vs. Y" + "\r\n";
        return sTitle;
    }

    // RECIPROCAL REGRESSION
    // showRegressionReciprocal will draw a curve by using prediction values.

    public static String showRegressionReciprocal(
                int iCol1, int iCol2, double[][] dBeta) {
        // Fits of the form y = b0 + b1 / x; rows 0 and 1 of dBeta's first column are read.
        iX = iCol1;
        iY = iCol2;
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        addRegressionReciprocal(dBeta);
        String sReport = "";
        sReport += showTitleForReciprocal();
        sReport += showPlot();
        return sReport;
    }

    // addRegressionReciprocal will substitute a character located
    // at calculated position.

    private static void addRegressionReciprocal(double[][] dBeta) {
        double dX;
        int yPos;
        double dB0 = dBeta[0][0];
        double dB1 = dBeta[1][0];
        for (int i = 0; i < xLen+1; i++) {
            // Example: b0 1, b1 6 at x 3 gives 1 + 2 = 3.
            dX = dB0 + dB1 / (xMin + i * xOneStep);
            yPos = (int) ((dX - yMin) / yOneStep + 0.5);
            if (yPos >= 0 && yPos <= yLen ) {
                if (plot[yPos][i] == " ") {
                    plot[yPos][i] = "-";
                }
            }
        }
    }

    // showTitleForReciprocal will give a title for a scatter plot
    // with a regression curve.

    private static String showTitleForReciprocal() {
        String sTitle = "";
        sTitle += "REGRESSION CURVE" + "\r\n";
        sTitle += "\r\n";
        sTitle += "X vs. Y" + "\r\n";
        return sTitle;
    }

    // RATIONAL REGRESSION
    // showRegressionRational will draw a curve by using prediction values.

    public static String showRegressionRational(int iCol1, int iCol2, double[][] dBeta) {
        // Reads rows 0 and 1 of dBeta's first column and draws y = x / (b0 x + b1); see the
        // rewriting below.
        iX = iCol1;
        iY = iCol2;
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        addRegressionRational(dBeta);
        String sReport = "";
        sReport += showTitleForRational();
        sReport += showPlot();
        return sReport;
    }

    // addRegressionRational will substitute a character located
    // at calculated position.

    private static void addRegressionRational(double[][] dBeta) {
        double dX;
        int yPos;
        // Dividing numerator and denominator by b0 rewrites x / (b0 x + b1) as (1/b0) x / (x +
        // b1/b0), so dB0 = 1/b0 and dB1 = b1/b0. Example: b0 0.5, b1 1 at x 2: dB0 2, dB1 2, y =
        // 2*2/(2+2) = 1, the same as 2/(0.5*2 + 1).
        double dB0 = 1.0 / dBeta[0][0];
        double dB1 = dBeta[1][0] * dB0;
        for (int i = 0; i < xLen+1; i++) {
            dX = dB0 * (xMin + i * xOneStep) / (xMin + i * xOneStep + dB1);
            yPos = (int) ((dX - yMin) / yOneStep + 0.5);
            if (yPos >= 0 && yPos <= yLen ) {
                if (plot[yPos][i] == " ") {
                    plot[yPos][i] = "-";
                }
            }
        }
    }

    // showTitleForRational will give a title for a scatter plot
    // with a regression curve.

    private static String showTitleForRational() {
        String sTitle = "";
        sTitle += "REGRESSION CURVE" + "\r\n";
        sTitle += "\r\n";
        sTitle += "X vs. Y" + "\r\n";
        return sTitle;
    }

    // SIGMOID (LOGISTIC) REGRESSION
    // showRegressionSigmoid will draw a curve by using prediction values.

    public static String showRegressionSigmoid(
                int iCol1, int iCol2, double dPred, double[][] dBeta) {
        // Fits of the form y = dPred / (exp(b0 + b1 x) + 1), where dPred is the level the curve
        // approaches as b0 + b1 x goes to minus infinity; rows 0 and 1 of dBeta's first column are
        // read.
        iX = iCol1;
        iY = iCol2;
        doSetValues();
        doInitialize();
        fillArray();
        makePlot();
        addRegressionSigmoid(dPred, dBeta);
        String sReport = "";
        sReport += showTitleForSigmoid();
        sReport += showPlot();
        return sReport;
    }

    // addRegressionSigmoid will substitute a character located
    // at calculated position.

    private static void addRegressionSigmoid(double dPred, double[][] dBeta) {
        double dX;
        int yPos;
        for (int i = 0; i < xLen+1; i++) {
            // Example: dPred 10, b0 0, b1 -1 at x 0: exp(0) + 1 = 2, so y is 5. At large x the
            // exponent grows negative, exp tends to 0 and y approaches 10.
            dX = dPred / (Math.exp(dBeta[0][0] + dBeta[1][0]
                                    * (xMin + i * xOneStep)) + 1);
            yPos = (int) ((dX - yMin) / yOneStep + 0.5);
            if (yPos >= 0 && yPos <= yLen ) {
                if (plot[yPos][i] == " ") {
                    plot[yPos][i] = "-";
                }
            }
        }
    }

    // showTitleForSigmoid will give a title for a scatter plot
    // with a regression curve.

    private static String showTitleForSigmoid() {
        String sTitle = "";
        sTitle += "REGRESSION CURVE" + "\r\n";
        sTitle += "\r\n";
        sTitle += "X vs. Y" + "\r\n";
        return sTitle;
    }

    // showDataTableAllWithSumMeanMedian will show all data values in a table form.
    // Data values are given list up vertically.

    public static String showDataTableAllWithSumMeanMedian() {
        // Prints every Myvar group as a column, four groups per block, with Sum, Mean and Median
        // rows under each block. Each block repeats the header, so many groups wrap down the page
        // rather than across it.
        int iCol[] = new int[Myvar.getGroupSu()];
        int iSu = Myvar.getGroupSu();
        for (int i = 0; i < iSu; i++) {
            iCol[i] = Myvar.getSampleSize(i);
        }
        // The row count comes from Myvar.getMaxSize, whereas the sibling tables compute the
        // longest group from iCol. Either way, groups shorter than the row count print blanks in
        // the rows past their end.
        int iMaxSize = Myvar.getMaxSize();
        // Number of four-column blocks: the ceiling of iSu / 4 for iSu of 1 or more. Example: 6
        // groups give (5/4)+1 = 2 blocks and iSu4 = 2; 8 groups give 2 blocks and iSu4 = 0.
        int iGroups = (iSu - 1) / 4 + 1;
        int iSu4 = iSu % 4;
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < iGroups; i++) {
            int nCol = 4;
            // Every block but the last is full. The last takes the remainder, or 4 when iSu is a
            // multiple of 4. With 6 groups the blocks have 4 and 2 columns, holding groups 1 to 4
            // and 5 to 6.
            if (iGroups > 1 && i < iGroups - 1) {
                nCol = 4;
            } else if (iSu4 == 0) {
                nCol = 4;
            } else {
                nCol = iSu4;
            }
            sReport += " No ";
            for(int j = 0; j < nCol; j++) {
                // Group i*4+j is labelled with its 1-based number, so block 1, column 0 prints
                // Gr5.
                sReport += "    Gr" + Myfu.wJR(1, i*4+j+1) + " ";
            }
            sReport += "\r\n";
            sReport += "----";
            for(int j = 0; j < nCol; j++) {
                sReport += "--------";
            }
            sReport += "\r\n";
            // One line per element index k, numbered from 1. Each cell prints only while k is
            // below that group's size; otherwise eight spaces take its place, matching the eight
            // dashes drawn per column.
            for (int k = 0; k < iMaxSize; k++) {
                sReport += Myfu.wJR(3, k+1) + " ";
                for(int m = 0; m < nCol; m++) {
                    if (k < iCol[i*4+m]) {
                        sReport += Myfu.wDR(
                                    7, Myvar.getElement(i*4+m, k)) + " ";
                    } else {
                        sReport += "        ";
                    }
                }
                sReport += "\r\n";
            }
            sReport += "----";
            for(int j = 0; j < nCol; j++) {
                sReport += "--------";
            }
            sReport += "\r\n";
            // The summary rows use the same i*4+j group index as the header, so each figure sits
            // under its own column.
            sReport += "Sum ";
            for(int j = 0; j < nCol; j++) {
                sReport += Myfu.wDR2(
                            7, Myvar.getSampleSum(i*4+j)) + " ";
            }
            sReport += "\r\n";
            sReport += "Mean";
            for(int j = 0; j < nCol; j++) {
                sReport += Myfu.wDR2(
                            7, Myvar.getSampleMean(i*4+j)) + " ";
            }
            sReport += "\r\n";
            sReport += "Med.";
            for(int j = 0; j < nCol; j++) {
                sReport += Myfu.wDR2(
                            7, Myvar.getMedian(i*4+j)) + " ";
            }
            sReport += "\r\n";
            sReport += "\r\n";
            sReport += "\r\n";
        }
        return sReport;
    }

    // showDataTableAllWithSum will show all data values in a table form.
    // Data values are given list up vertically.

    public static String showDataTableAllWithSum() {
        // Same layout as showDataTableAllWithSumMeanMedian, but with only a Sum row. The row count
        // here is the largest group size found by the loop below, so when every group is empty it
        // is 0 and no data lines print.
        int iCol[] = new int[Myvar.getGroupSu()];
        int iSu = Myvar.getGroupSu();
        for (int i = 0; i < iSu; i++) {
            iCol[i] = Myvar.getSampleSize(i);
        }
        int iMaxSize = 0;
        for (int i = 0; i < iSu; i++) {
            if (iMaxSize < iCol[i]) {
                iMaxSize = iCol[i];
            }
        }
        int iGroups = (iSu - 1) / 4 + 1;
        int iSu4 = iSu % 4;
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < iGroups; i++) {
            int nCol = 4;
            if (iGroups > 1 && i < iGroups - 1) {
                nCol = 4;
            } else if (iSu4 == 0) {
                nCol = 4;
            } else {
                nCol = iSu4;
            }
            sReport += " No ";
            for(int j = 0; j < nCol; j++) {
                sReport += "    Gr" + Myfu.wJR(1, i*4+j+1) + " ";
            }
            sReport += "\r\n";
            sReport += "----";
            for(int j = 0; j < nCol; j++) {
                sReport += "--------";
            }
            sReport += "\r\n";
            for (int k = 0; k < iMaxSize; k++) {
                sReport += Myfu.wJR(3, k+1) + " ";
                for(int m = 0; m < nCol; m++) {
                    if (k < iCol[i*4+m]) {
                        sReport += Myfu.wDR(
                                    7, Myvar.getElement(i*4+m, k)) + " ";
                    } else {
                        sReport += "        ";
                    }
                }
                sReport += "\r\n";
            }
            sReport += "----";
            for(int j = 0; j < nCol; j++) {
                sReport += "--------";
            }
            sReport += "\r\n";
            sReport += "Sum ";
            for(int j = 0; j < nCol; j++) {
                sReport += Myfu.wDR2(
                            7, Myvar.getSampleSum(i*4+j)) + " ";
            }
            sReport += "\r\n";
            sReport += "\r\n";
            sReport += "\r\n";
        }
        return sReport;
    }

    // showDataTableAll will show all data values in a table form.
    // Data values are given list up vertically.

    public static String showDataTableAll(String sTitle, double[][] dData) {
        // Lays out a caller-supplied jagged array in the same four-column blocks as the Myvar
        // tables: dData[g] is group g, and its length is that group's size. No summary rows are
        // added, and the heading comes from sTitle.
        int iCol[] = new int[dData.length];
        int iSu = dData.length;
        for (int i = 0; i < iSu; i++) {
            // Rows of different lengths are allowed; shorter ones print blanks in the lines past
            // their end.
            iCol[i] = dData[i].length;
        }
        int iMaxSize = 0;
        for (int i = 0; i < iSu; i++) {
            if (iMaxSize < iCol[i]) {
                iMaxSize = iCol[i];
            }
        }
        int iGroups = (iSu - 1) / 4 + 1;
        int iSu4 = iSu % 4;
        String sReport = "";
        sReport += sTitle + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < iGroups; i++) {
            int nCol = 4;
            if (iGroups > 1 && i < iGroups - 1) {
                nCol = 4;
            } else if (iSu4 == 0) {
                nCol = 4;
            } else {
                nCol = iSu4;
            }
            sReport += " No ";
            for(int j = 0; j < nCol; j++) {
                sReport += "    Gr" + Myfu.wJR(1, i*4+j+1) + " ";
            }
            sReport += "\r\n";
            sReport += "----";
            for(int j = 0; j < nCol; j++) {
                sReport += "--------";
            }
            sReport += "\r\n";
            for (int k = 0; k < iMaxSize; k++) {
                sReport += Myfu.wJR(3, k+1) + " ";
                for(int m = 0; m < nCol; m++) {
                    // Values come straight from dData, so this method reads nothing from Myvar.
                    if (k < iCol[i*4+m]) {
                        sReport += Myfu.wDR(
                                    7, dData[i*4+m][k]) + " ";
                    } else {
                        sReport += "        ";
                    }
                }
                sReport += "\r\n";
            }
            sReport += "----";
            for(int j = 0; j < nCol; j++) {
                sReport += "--------";
            }
            sReport += "\r\n";
            sReport += "\r\n";
            sReport += "\r\n";
        }
        return sReport;
    }

    // showDataTableAllWithMedian will show all data values in a table form.
    // Data values are given list up vertically.

    public static String showDataTableAllWithMedian() {
        // Four-column block layout with a single Med. row under each block.
        int iCol[] = new int[Myvar.getGroupSu()];
        int iSu = Myvar.getGroupSu();
        for (int i = 0; i < iSu; i++) {
            iCol[i] = Myvar.getSampleSize(i);
        }
        int iMaxSize = 0;
        for (int i = 0; i < iSu; i++) {
            if (iMaxSize < iCol[i]) {
                iMaxSize = iCol[i];
            }
        }
        int iGroups = (iSu - 1) / 4 + 1;
        int iSu4 = iSu % 4;
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < iGroups; i++) {
            int nCol = 4;
            if (iGroups > 1 && i < iGroups - 1) {
                nCol = 4;
            } else if (iSu4 == 0) {
                nCol = 4;
            } else {
                nCol = iSu4;
            }
            sReport += " No ";
            for(int j = 0; j < nCol; j++) {
                sReport += "    Gr" + Myfu.wJR(1, i*4+j+1) + " ";
            }
            sReport += "\r\n";
            sReport += "----";
            for(int j = 0; j < nCol; j++) {
                sReport += "--------";
            }
            sReport += "\r\n";
            for (int k = 0; k < iMaxSize; k++) {
                sReport += Myfu.wJR(3, k+1) + " ";
                for(int m = 0; m < nCol; m++) {
                    if (k < iCol[i*4+m]) {
                        sReport += Myfu.wDR(
                                    7, Myvar.getElement(i*4+m, k)) + " ";
                    } else {
                        sReport += "        ";
                    }
                }
                sReport += "\r\n";
            }
            sReport += "----";
            for(int j = 0; j < nCol; j++) {
                sReport += "--------";
            }
            sReport += "\r\n";
            sReport += "Med.";
            for(int j = 0; j < nCol; j++) {
                sReport += Myfu.wDR2(
                            7, Myvar.getMedian(i*4+j)) + " ";
            }
            sReport += "\r\n";
            sReport += "\r\n";
            sReport += "\r\n";
        }
        return sReport;
    }

    // showDataTableAllWithN will show all data values in a table form.
    // Data values are given list up vertically.

    public static String showDataTableAllWithN() {
        // Four-column block layout with a row giving each group's sample size.
        int iCol[] = new int[Myvar.getGroupSu()];
        int iSu = Myvar.getGroupSu();
        for (int i = 0; i < iSu; i++) {
            iCol[i] = Myvar.getSampleSize(i);
        }
        int iMaxSize = 0;
        for (int i = 0; i < iSu; i++) {
            if (iMaxSize < iCol[i]) {
                iMaxSize = iCol[i];
            }
        }
        int iGroups = (iSu - 1) / 4 + 1;
        int iSu4 = iSu % 4;
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < iGroups; i++) {
            int nCol = 4;
            if (iGroups > 1 && i < iGroups - 1) {
                nCol = 4;
            } else if (iSu4 == 0) {
                nCol = 4;
            } else {
                nCol = iSu4;
            }
            sReport += " No ";
            for(int j = 0; j < nCol; j++) {
                sReport += "    Gr" + Myfu.wJR(1, i*4+j+1) + " ";
            }
            sReport += "\r\n";
            sReport += "----";
            for(int j = 0; j < nCol; j++) {
                sReport += "--------";
            }
            sReport += "\r\n";
            for (int k = 0; k < iMaxSize; k++) {
                sReport += Myfu.wJR(3, k+1) + " ";
                for(int m = 0; m < nCol; m++) {
                    if (k < iCol[i*4+m]) {
                        sReport += Myfu.wDR(
                                    7, Myvar.getElement(i*4+m, k)) + " ";
                    } else {
                        sReport += "        ";
                    }
                }
                sReport += "\r\n";
            }
            sReport += "----";
            for(int j = 0; j < nCol; j++) {
                sReport += "--------";
            }
            sReport += "\r\n";
            sReport += "  n ";
            for(int j = 0; j < nCol; j++) {
                // Prints the size through Myfu.wJR, the same routine that prints the line numbers,
                // rather than the decimal routine used for sums and means.
                sReport += Myfu.wJR(
                            7, Myvar.getSampleSize(i*4+j)) + " ";
            }
            sReport += "\r\n";
            sReport += "\r\n";
            sReport += "\r\n";
        }
        return sReport;
    }

    // showDataTableAllWithSumMean will show all data values in a table form.
    // Data values are given list up vertically.

    public static String showDataTableAllWithSumMean() {
        // Four-column block layout with Sum and Mean rows.
        int iCol[] = new int[Myvar.getGroupSu()];
        int iSu = Myvar.getGroupSu();
        for (int i = 0; i < iSu; i++) {
            iCol[i] = Myvar.getSampleSize(i);
        }
        int iMaxSize = 0;
        for (int i = 0; i < iSu; i++) {
            if (iMaxSize < iCol[i]) {
                iMaxSize = iCol[i];
            }
        }
        int iGroups = (iSu - 1) / 4 + 1;
        int iSu4 = iSu % 4;
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < iGroups; i++) {
            int nCol = 4;
            if (iGroups > 1 && i < iGroups - 1) {
                nCol = 4;
            } else if (iSu4 == 0) {
                nCol = 4;
            } else {
                nCol = iSu4;
            }
            sReport += " No ";
            for(int j = 0; j < nCol; j++) {
                sReport += "    Gr" + Myfu.wJR(1, i*4+j+1) + " ";
            }
            sReport += "\r\n";
            sReport += "----";
            for(int j = 0; j < nCol; j++) {
                sReport += "--------";
            }
            sReport += "\r\n";
            for (int k = 0; k < iMaxSize; k++) {
                sReport += Myfu.wJR(3, k+1) + " ";
                for(int m = 0; m < nCol; m++) {
                    if (k < iCol[i*4+m]) {
                        sReport += Myfu.wDR(
                                    7, Myvar.getElement(i*4+m, k)) + " ";
                    } else {
                        sReport += "        ";
                    }
                }
                sReport += "\r\n";
            }
            sReport += "----";
            for(int j = 0; j < nCol; j++) {
                sReport += "--------";
            }
            sReport += "\r\n";
            sReport += "Sum ";
            for(int j = 0; j < nCol; j++) {
                sReport += Myfu.wDR2(
                            7, Myvar.getSampleSum(i*4+j)) + " ";
            }
            sReport += "\r\n";
            sReport += "Mean";
            for(int j = 0; j < nCol; j++) {
                sReport += Myfu.wDR2(
                            7, Myvar.getSampleMean(i*4+j)) + " ";
            }
            sReport += "\r\n";
            sReport += "\r\n";
            // The legend sits inside the block loop, so it is repeated after every block rather
            // than printed once at the end.
            sReport += "  Gr: Group or Sample" + "\r\n";
            sReport += "\r\n";
            sReport += "\r\n";
        }
        return sReport;
    }

    // showDataTableOneWithSumMeanMedian will show a data set in a table format.
    // Data values are listed up vertically, and sum, mean, median are given
    // at the bottom.

    public static String showDataTableOneWithSumMeanMedian(int iCol) {
        // Prints a single group as one column with Sum, Mean and Median under it. The local iSize
        // hides the static field of the same name, so building this table leaves the scatter-plot
        // state untouched.
        int iSize = Myvar.getSampleSize(iCol);
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        // The header shows the 1-based group number, so index 0 appears as Gr1.
        sReport += " No        Gr" + (iCol+1)+ "\r\n";
        sReport += "---------------" + "\r\n";
        for (int j = 0; j < iSize; j++) {
            sReport += Myfu.wJR(3, j+1) + " ";
            sReport += Myfu.wDR(
                        10, Myvar.getElement(iCol, j)) + "\r\n";
        }
        sReport += "---------------" + "\r\n";
        sReport += "Sum " + Myfu.wDR2(
                    10, Myvar.getSampleSum(iCol)) + "\r\n";
        sReport += "Mean" + Myfu.wDR2(
                    10, Myvar.getSampleMean(iCol)) + "\r\n";
        sReport += "Med." + Myfu.wDR2(
                    10, Myvar.getMedian(iCol)) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // showDataTableOneWithSumMean will show a data set in a table format.
    // Data values are listed up vertically, and sum, mean are given
    // at the bottom.

    public static String showDataTableOneWithSumMean(int iCol) {
        // Single-group table with Sum and Mean rows only.
        int iSize = Myvar.getSampleSize(iCol);
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        sReport += " No        Gr" + (iCol+1)+ "\r\n";
        sReport += "---------------" + "\r\n";
        for (int j = 0; j < iSize; j++) {
            sReport += Myfu.wJR(3, j+1) + " ";
            sReport += Myfu.wDR(
                        10, Myvar.getElement(iCol, j)) + "\r\n";
        }
        sReport += "---------------" + "\r\n";
        sReport += "Sum " + Myfu.wDR2(
                    10, Myvar.getSampleSum(iCol)) + "\r\n";
        sReport += "Mean" + Myfu.wDR2(
                    10, Myvar.getSampleMean(iCol)) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // showDataTableOneWithMeanVarSD will show a data set in a table format.
    // Data values are listed up vertically, and mean, variance, and standard
    // deviation are given at the bottom.

    public static String showDataTableOneWithMeanVarSD(int iCol) {
        // Single-group table followed by mean, variance and standard deviation rows.
        int iSize = Myvar.getSampleSize(iCol);
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        sReport += " No        Gr" + (iCol+1)+ "\r\n";
        sReport += "---------------" + "\r\n";
        for (int j = 0; j < iSize; j++) {
            sReport += Myfu.wJR(3, j+1) + " ";
            sReport += Myfu.wDR(
                        10, Myvar.getElement(iCol, j)) + "\r\n";
        }
        sReport += "---------------" + "\r\n";
        sReport += "Mean" + Myfu.wDR(
                    10, Myvar.getSampleMean(iCol)) + "\r\n";
        sReport += " Var" + Myfu.wDR(
                    10, Myvar.getSampleVar(iCol)) + "\r\n";
        // For a variance below 0.0005, a second line repeats the value through Myfu.wDEx, under
        // the fixed-width figure above.
        if (Myvar.getSampleVar(iCol) < 0.0005) {
            sReport += "   = " + Myfu.wDEx(
                            Myvar.getSampleVar(iCol)) + "\r\n";
        }
        sReport += "  SD" + Myfu.wDR(
                    10, Myvar.getSampleSD(iCol)) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // showDataTableTwoWithMeanVarSD will show data from two sets in a table format.
    // Data values are listed up vertically, and mean, variance, and standard
    // deviation are given at the bottom.

    public static String showDataTableTwoWithMeanVarSD(int iCol1, int iCol2) {
        // Prints two groups side by side with Mean, Var and SD rows. The row count is the longer
        // of the two sizes, and the shorter column gets eleven spaces in its missing rows.
        int iCol[] = new int[2];
        iCol[0] = Myvar.getSampleSize(iCol1);
        iCol[1] = Myvar.getSampleSize(iCol2);
        int iSu = 2;
        int iMaxSize = 0;
        for (int i = 0; i < iSu; i++) {
            if (iMaxSize < iCol[i]) {
                iMaxSize = iCol[i];
            }
        }
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        sReport += " No ";
        // The headers show the 1-based numbers of the two chosen groups, so columns 0 and 3 print
        // Gr1 and Gr4.
        sReport += "       Gr" + Myfu.wJR(1, iCol1+1)+ " ";
        sReport += "       Gr" + Myfu.wJR(1, iCol2+1)+ " " + "\r\n";
        sReport += "--------------------------" + "\r\n";
        for (int i = 0; i < iMaxSize; i++) {
            sReport += Myfu.wJR(3, i+1) + " ";
            // Each column checks its own size, so groups of unequal length are allowed.
            if (i < iCol[0]) {
                sReport += Myfu.wDR(
                            10, Myvar.getElement(iCol1, i)) + " ";
            } else {
                sReport += "           ";
            }
            if (i < iCol[1]) {
                sReport += Myfu.wDR(
                            10, Myvar.getElement(iCol2, i)) + " ";
            } else {
                sReport += "           ";
            }
            sReport += "\r\n";
        }
        sReport += "--------------------------";
        sReport += "\r\n";
        sReport += "Mean";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleMean(iCol1)) + " ";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleMean(iCol2)) + "\r\n";
        sReport += " Var";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleVar(iCol1)) + " ";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleVar(iCol2)) + "\r\n";
        sReport += "  SD";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleSD(iCol1)) + " ";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleSD(iCol2)) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // showDataTableTwoWithSumMeanMedian will show data and their sum, mean, median
    // in a table format.

    public static String showDataTableTwoWithSumMeanMedian(int iCol1, int iCol2) {
        // Two-group side-by-side table with Sum, Mean and Median rows. Sums use Myfu.wDR like the
        // data, while mean and median use Myfu.wDR2.
        int iCol[] = new int[2];
        iCol[0] = Myvar.getSampleSize(iCol1);
        iCol[1] = Myvar.getSampleSize(iCol2);
        int iSu = 2;
        int iMaxSize = 0;
        for (int i = 0; i < iSu; i++) {
            if (iMaxSize < iCol[i]) {
                iMaxSize = iCol[i];
            }
        }
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        sReport += " No ";
        sReport += "       Gr" + Myfu.wJR(1, iCol1+1)+ " ";
        sReport += "       Gr" + Myfu.wJR(1, iCol2+1)+ " " + "\r\n";
        sReport += "--------------------------" + "\r\n";
        for (int i = 0; i < iMaxSize; i++) {
            sReport += Myfu.wJR(3, i+1) + " ";
            if (i < iCol[0]) {
                sReport += Myfu.wDR(
                            10, Myvar.getElement(iCol1, i)) + " ";
            } else {
                sReport += "           ";
            }
            if (i < iCol[1]) {
                sReport += Myfu.wDR(
                            10, Myvar.getElement(iCol2, i)) + " ";
            } else {
                sReport += "           ";
            }
            sReport += "\r\n";
        }
        sReport += "--------------------------";
        sReport += "\r\n";
        sReport += "Sum ";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleSum(iCol1)) + " ";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleSum(iCol2)) + "\r\n";
        sReport += "Mean";
        sReport += Myfu.wDR2(
                    10, Myvar.getSampleMean(iCol1)) + " ";
        sReport += Myfu.wDR2(
                    10, Myvar.getSampleMean(iCol2)) + "\r\n";
        sReport += "Med.";
        sReport += Myfu.wDR2(
                    10, Myvar.getMedian(iCol1)) + " ";
        sReport += Myfu.wDR2(
                    10, Myvar.getMedian(iCol2)) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // showDataTableTwoWithSumMean will show data and their sum, mean
    // in a table format.

    public static String showDataTableTwoWithSumMean(int iCol1, int iCol2) {
        // Two-group side-by-side table with Sum and Mean rows.
        int iCol[] = new int[2];
        iCol[0] = Myvar.getSampleSize(iCol1);
        iCol[1] = Myvar.getSampleSize(iCol2);
        int iSu = 2;
        int iMaxSize = 0;
        for (int i = 0; i < iSu; i++) {
            if (iMaxSize < iCol[i]) {
                iMaxSize = iCol[i];
            }
        }
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        sReport += " No ";
        sReport += "       Gr" + Myfu.wJR(1, iCol1+1)+ " ";
        sReport += "       Gr" + Myfu.wJR(1, iCol2+1)+ " " + "\r\n";
        sReport += "--------------------------" + "\r\n";
        for (int i = 0; i < iMaxSize; i++) {
            sReport += Myfu.wJR(3, i+1) + " ";
            if (i < iCol[0]) {
                sReport += Myfu.wDR(
                            10, Myvar.getElement(iCol1, i)) + " ";
            } else {
                sReport += "           ";
            }
            if (i < iCol[1]) {
                sReport += Myfu.wDR(
                            10, Myvar.getElement(iCol2, i)) + " ";
            } else {
                sReport += "           ";
            }
            sReport += "\r\n";
        }
        sReport += "--------------------------";
        sReport += "\r\n";
        sReport += "Sum ";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleSum(iCol1)) + " ";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleSum(iCol2)) + "\r\n";
        sReport += "Mean";
        sReport += Myfu.wDR2(
                    10, Myvar.getSampleMean(iCol1)) + " ";
        sReport += Myfu.wDR2(
                    10, Myvar.getSampleMean(iCol2)) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // showDataTableTwoWithMedian will show data and median
    // in a table format.

    public static String showDataTableTwoWithMedian(int iCol1, int iCol2) {
        // Two-group side-by-side table with a single median row.
        int iCol[] = new int[2];
        iCol[0] = Myvar.getSampleSize(iCol1);
        iCol[1] = Myvar.getSampleSize(iCol2);
        int iSu = 2;
        int iMaxSize = 0;
        for (int i = 0; i < iSu; i++) {
            if (iMaxSize < iCol[i]) {
                iMaxSize = iCol[i];
            }
        }
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        sReport += " No ";
        sReport += "       Gr" + Myfu.wJR(1, iCol1+1)+ " ";
        sReport += "       Gr" + Myfu.wJR(1, iCol2+1)+ " " + "\r\n";
        sReport += "--------------------------" + "\r\n";
        for (int i = 0; i < iMaxSize; i++) {
            sReport += Myfu.wJR(3, i+1) + " ";
            if (i < iCol[0]) {
                sReport += Myfu.wDR(
                            10, Myvar.getElement(iCol1, i)) + " ";
            } else {
                sReport += "           ";
            }
            if (i < iCol[1]) {
                sReport += Myfu.wDR(
                            10, Myvar.getElement(iCol2, i)) + " ";
            } else {
                sReport += "           ";
            }
            sReport += "\r\n";
        }
        sReport += "--------------------------";
        sReport += "\r\n";
        sReport += " Med";
        sReport += Myfu.wDR(
                    10, Myvar.getMedian(iCol1)) + " ";
        sReport += Myfu.wDR(
                    10, Myvar.getMedian(iCol2)) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // showDataTableTwoXYWithSumMeanMedian will show data and sum, mean, median of
    // X and Y in a table format.

    public static String showDataTableTwoXYWithSumMeanMedian(int iCol1, int iCol2) {
        // Same as showDataTableTwoWithSumMeanMedian, except that the columns are headed X and Y
        // instead of group numbers.
        int iCol[] = new int[2];
        iCol[0] = Myvar.getSampleSize(iCol1);
        iCol[1] = Myvar.getSampleSize(iCol2);
        int iSu = 2;
        int iMaxSize = 0;
        for (int i = 0; i < iSu; i++) {
            if (iMaxSize < iCol[i]) {
                iMaxSize = iCol[i];
            }
        }
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        sReport += " No ";
        sReport += "         X ";
        sReport += "         Y " + "\r\n";
        sReport += "--------------------------" + "\r\n";
        for (int i = 0; i < iMaxSize; i++) {
            sReport += Myfu.wJR(3, i+1) + " ";
            if (i < iCol[0]) {
                sReport += Myfu.wDR(
                            10, Myvar.getElement(iCol1, i)) + " ";
            } else {
                sReport += "           ";
            }
            if (i < iCol[1]) {
                sReport += Myfu.wDR(
                            10, Myvar.getElement(iCol2, i)) + " ";
            } else {
                sReport += "           ";
            }
            sReport += "\r\n";
        }
        sReport += "--------------------------";
        sReport += "\r\n";
        sReport += "Sum ";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleSum(iCol1)) + " ";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleSum(iCol2)) + "\r\n";
        sReport += "Mean";
        sReport += Myfu.wDR2(
                    10, Myvar.getSampleMean(iCol1)) + " ";
        sReport += Myfu.wDR2(
                    10, Myvar.getSampleMean(iCol2)) + "\r\n";
        sReport += "Med.";
        sReport += Myfu.wDR2(
                    10, Myvar.getMedian(iCol1)) + " ";
        sReport += Myfu.wDR2(
                    10, Myvar.getMedian(iCol2)) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // showDataTableTwoXYWithSum will show data and sum of X and Y in a table format.

    public static String showDataTableTwoXYWithSum(int iCol1, int iCol2) {
        // X and Y side-by-side table with only the Sum row under the data.
        int iCol[] = new int[2];
        iCol[0] = Myvar.getSampleSize(iCol1);
        iCol[1] = Myvar.getSampleSize(iCol2);
        int iSu = 2;
        int iMaxSize = 0;
        for (int i = 0; i < iSu; i++) {
            if (iMaxSize < iCol[i]) {
                iMaxSize = iCol[i];
            }
        }
        String sReport = "";
        sReport += "DATA TABLE" + "\r\n";
        sReport += "\r\n";
        sReport += " No ";
        sReport += "         X ";
        sReport += "         Y " + "\r\n";
        sReport += "--------------------------" + "\r\n";
        for (int i = 0; i < iMaxSize; i++) {
            sReport += Myfu.wJR(3, i+1) + " ";
            if (i < iCol[0]) {
                sReport += Myfu.wDR(
                            10, Myvar.getElement(iCol1, i)) + " ";
            } else {
                sReport += "           ";
            }
            if (i < iCol[1]) {
                sReport += Myfu.wDR(
                            10, Myvar.getElement(iCol2, i)) + " ";
            } else {
                sReport += "           ";
            }
            sReport += "\r\n";
        }
        sReport += "--------------------------";
        sReport += "\r\n";
        sReport += "Sum ";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleSum(iCol1)) + " ";
        sReport += Myfu.wDR(
                    10, Myvar.getSampleSum(iCol2)) + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // drawAllCIWithZ will show Confidence Intervals with use of normal
    // distribution for all groups.

    public static String drawAllCIWithZ() {
        // Builds a text chart with one 33-character bar per Myvar group, each showing its
        // normal-based interval as ( ... * ... ) on a shared scale, preceded by the numeric
        // bounds. Steps: compute every interval, find the overall span, widen it by a tenth on
        // each side, map values to columns 0..32, then draw.
        int SU = Myvar.getGroupSu();
        // The confidence level as a percentage. Example: a significance level of 0.05 gives 95.
        double dPercent = (1.0 - Myvar.getdSigLevel()) * 100.0;
        double[][] dZinter = new double[SU][6];
        int[][] iZinter = new int[SU][6];
        String[][] sOut = new String[SU][33];
        double dLow[] = new double[SU];
        double dHigh[] = new double[SU];

        // Every cell starts blank so positions outside a bar print as spaces.
        for (int iz = 0; iz < SU; iz++) {
            for (int jz = 0; jz < 33; jz++) {
                sOut[iz][jz] = " ";
            }
        }
        String sOut0 = "";
        // Axis line of 33 characters with + at both ends and at column 16, which stands for the
        // scale midpoint (dMin + dMax) / 2.
        for(int jz = 0; jz < 33; jz++) {
            if (jz == 0 || jz == 32 || jz == 16) {
                sOut0 += "+";
            } else {
                sOut0 += "-";
            }
        }
        // Interval ends come from findLowWithZ and findHighWithZ using each group's size, mean and
        // SD, so each interval is symmetric about its mean.
        for (int i = 0; i < SU; i++) {
            dLow[i] = findLowWithZ(Myvar.getSampleSize(i),
                        Myvar.getSampleMean(i), Myvar.getSampleSD(i));
            dHigh[i] = findHighWithZ(Myvar.getSampleSize(i),
                        Myvar.getSampleMean(i), Myvar.getSampleSD(i));
        }
        // The scale runs from the smallest lower end to the largest upper end over all groups, so
        // every bar fits.
        double dMin = dLow[0];
        double dMax = dHigh[0];
        for (int i = 0; i < SU; i++) {
            if (dLow[i] < dMin) {
                dMin = dLow[i];
            }
            if (dHigh[i] > dMax) {
                dMax = dHigh[i];
            }
        }
        // (dMax - dMin) / 32 * (32 / 10) reduces to a tenth of the span; adding it on both sides
        // keeps the outermost brackets off the border. Example: intervals (10, 20) and (15, 30)
        // span 10 to 30, so dPY is 2 and the scale becomes 8 to 32.
        double dPY = (dMax - dMin) / 32.0 * (32.0 / 10.0);
        dMin -= dPY;
        dMax += dPY;
        // Value per column across 32 steps, with dDZ as half of it for rounding. With the scale 8
        // to 32, dDY is 0.75 and dDZ 0.375.
        double dDY = (dMax - dMin) / 32.0;
        double dDZ = dDY / 2.0;
        for (int i = 0; i < SU; i++) {
            // Slots 1 to 5 hold scale start, lower end, mean, upper end and scale end; slot 0
            // stays 0 and is not read by the loops below.
            dZinter[i][1] = dMin;
            dZinter[i][2] = dLow[i];
            dZinter[i][3] = Myvar.getSampleMean(i);
            dZinter[i][4] = dHigh[i];
            dZinter[i][5] = dMax;
        }
        if (dDY > 0.0) {
            for (int i = 0; i < SU; i++) {
                for (int j = 1; j < 6; j++) {
                    // Nearest column to each value: (v - dMin + dDZ) / dDY, truncated. With dMin 8
                    // and dDY 0.75, the first example interval gives low 10 at column 3, mean 15
                    // at 9 and high 20 at 16. Slot 1 lands at column 0 and slot 5 at 32, so the
                    // indices stay in 0..32.
                    iZinter[i][j] = (int) ((dZinter[i][j]
                                - dMin + dDZ) / dDY);
                }
            }
        }
        if (dDY > 0.0) {
            for (int i = 0; i < SU; i++) {
                // Fills the bar from the low column to the high column inclusive, then overwrites
                // the ends and the mean. The mean is written after the opening bracket and the
                // closing bracket last, so in a very narrow interval whose columns coincide, ')'
                // wins over '*' and '*' wins over '('.
                for (int j = iZinter[i][2]; j < iZinter[i][4] + 1; j++) {
                    sOut[i][j] = "-";
                }
                sOut[i][iZinter[i][2]] = "(";
                sOut[i][iZinter[i][3]] = "*";
                sOut[i][iZinter[i][4]] = ")";
            }
        } else {
            // A column width of zero means every interval and the padded scale collapsed to one
            // value, as when all SDs are 0 and the means are equal. Each group then gets a lone
            // '*' in the centre column 16.
            for (int i = 0; i < SU; i++) {
                sOut[i][16] = "*";
            }
        }
        String sReport = "";
        sReport += Myfu.wDD(dPercent)
                    + "% CONFIDENCE INTERVAL(S)" + "\r\n";
        sReport += "(using normal distribution)" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < SU; i++) {
            // The numeric bounds are listed before the chart, one line per group, numbered from 1.
            sReport += " G" + (i+1) + ": ("
                        + Myfu.wDD(dLow[i]) + "  "
                        + Myfu.wDD(dHigh[i]) + ")"
                        + "\r\n";
        }
        sReport += "\r\n";
        sReport += sOut0 + "\r\n";
        // Each chart line ends with its group label after the 33 cells, so the labels line up at
        // the right.
        for (int i = 0; i < SU; i++) {
            for (int j = 0; j < 33; j++) {
                sReport += sOut[i][j];
            }
            sReport += "G" + (i+1) + "\r\n";
        }
        sReport += sOut0 + "\r\n";
        // The three labels under the axis give the scale's left end, midpoint and right end, the
        // values at the + marks in columns 0, 16 and 32.
        sReport += Myfu.wDL2(11, dMin);
        sReport += Myfu.wDM2(11, (dMin + dMax) / 2.0);
        sReport += Myfu.wDR2(11, dMax)+"\r\n";
        sReport += "\r\n";
        sReport += "  G: Group" + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // drawAllCIWithT will show Confidence Intervals with use of t
    // distribution for all groups.

    public static String drawAllCIWithT() {
        // Identical to drawAllCIWithZ except that the interval ends come from findLowWithT and
        // findHighWithT, and the subtitle names the t-distribution.
        int SU = Myvar.getGroupSu();
        double dPercent = (1.0 - Myvar.getdSigLevel()) * 100.0;
        double[][] dZinter = new double[SU][6];
        int[][] iZinter = new int[SU][6];
        String[][] sOut = new String[SU][33];
        double dLow[] = new double[SU];
        double dHigh[] = new double[SU];
        for (int iz = 0; iz < SU; iz++) {
            for (int jz = 0; jz < 33; jz++) {
                sOut[iz][jz] = " ";
            }
        }
        String sOut0 = "";
        for(int jz = 0; jz < 33; jz++) {
            if (jz == 0 || jz == 32 || jz == 16) {
                sOut0 += "+";
            } else {
                sOut0 += "-";
            }
        }
        for (int i = 0; i < SU; i++) {
            // The t critical value depends on each group's size minus one, so groups of different
            // sizes can get different multipliers even with equal SDs.
            dLow[i] = findLowWithT(Myvar.getSampleSize(i),
                        Myvar.getSampleMean(i), Myvar.getSampleSD(i));
            dHigh[i] = findHighWithT(Myvar.getSampleSize(i),
                        Myvar.getSampleMean(i), Myvar.getSampleSD(i));
        }
        double dMin = dLow[0];
        double dMax = dHigh[0];
        for (int i = 0; i < SU; i++) {
            if (dLow[i] < dMin) {
                dMin = dLow[i];
            }
            if (dHigh[i] > dMax) {
                dMax = dHigh[i];
            }
        }
        double dPY = (dMax - dMin) / 32.0 * (32.0 / 10.0);
        dMin -= dPY;
        dMax += dPY;
        double dDY = (dMax - dMin) / 32.0;
        double dDZ = dDY / 2.0;
        for (int i = 0; i < SU; i++) {
            dZinter[i][1] = dMin;
            dZinter[i][2] = dLow[i];
            dZinter[i][3] = Myvar.getSampleMean(i);
            dZinter[i][4] = dHigh[i];
            dZinter[i][5] = dMax;
        }
        if (dDY > 0.0) {
            for (int i = 0; i < SU; i++) {
                for (int j = 1; j < 6; j++) {
                    iZinter[i][j] = (int) ((dZinter[i][j] - dMin + dDZ) / dDY);
                }
            }
        }
        if (dDY > 0.0) {
            for (int i = 0; i < SU; i++) {
                for (int j = iZinter[i][2]; j < iZinter[i][4] + 1; j++) {
                    sOut[i][j] = "-";
                }
                sOut[i][iZinter[i][2]] = "(";
                sOut[i][iZinter[i][3]] = "*";
                sOut[i][iZinter[i][4]] = ")";
            }
        } else {
            for (int i = 0; i < SU; i++) {
                sOut[i][16] = "*";
            }
        }
        String sReport = "";
        sReport += Myfu.wDD(dPercent)
                    + "% CONFIDENCE INTERVAL(S)" + "\r\n";
        sReport += "(using t-distribution)" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < SU; i++) {
            sReport += " G" + (i+1) + ": ("
                        + Myfu.wDD(dLow[i]) + "  "
                        + Myfu.wDD(dHigh[i]) + ")"
                        + "\r\n";
        }
        sReport += "\r\n";
        sReport += sOut0 + "\r\n";
        for (int i = 0; i < SU; i++) {
            for (int j = 0; j < 33; j++) {
                sReport += sOut[i][j];
            }
            sReport += "G" + (i+1) + "\r\n";
        }
        sReport += sOut0 + "\r\n";
        sReport += Myfu.wDL2(11, dMin);
        sReport += Myfu.wDM2(11, (dMin + dMax) / 2.0);
        sReport += Myfu.wDR2(11, dMax)+"\r\n";
        sReport += "\r\n";
        sReport += "  G: Group" + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // drawTwoCIWithZ will show Confidence Intervals with use of normal
    // distribution for two groups.

    public static String drawTwoCIWithZ() {
        // Same chart as drawAllCIWithZ, restricted to Myvar groups 0 and 1 whatever the total
        // number of groups.
        double dPercent = (1.0 - Myvar.getdSigLevel()) * 100.0;
        double[][] dZinter = new double[2][6];
        int[][] iZinter = new int[2][6];
        String[][] sOut = new String[2][33];
        double dLow[] = new double[2];
        double dHigh[] = new double[2];
        for (int iz = 0; iz < 2; iz++) {
            for (int jz = 0; jz < 33; jz++) {
                sOut[iz][jz] = " ";
            }
        }
        String sOut0 = "";
        for(int jz = 0; jz < 33; jz++) {
            if (jz == 0 || jz == 32 || jz == 16) {
                sOut0 += "+";
            } else {
                sOut0 += "-";
            }
        }
        for (int i = 0; i < 2; i++) {
            dLow[i] = findLowWithZ(Myvar.getSampleSize(i),
                        Myvar.getSampleMean(i), Myvar.getSampleSD(i));
            dHigh[i] = findHighWithZ(Myvar.getSampleSize(i),
                        Myvar.getSampleMean(i), Myvar.getSampleSD(i));
        }
        double dMin = dLow[0];
        double dMax = dHigh[0];
        for (int i = 0; i < 2; i++) {
            if (dLow[i] < dMin) {
                dMin = dLow[i];
            }
            if (dHigh[i] > dMax) {
                dMax = dHigh[i];
            }
        }
        double dPY = (dMax - dMin) / 32.0 * (32.0 / 10.0);
        dMin -= dPY;
        dMax += dPY;
        double dDY = (dMax - dMin) / 32.0;
        double dDZ = dDY / 2.0;
        for (int i = 0; i < 2; i++) {
            dZinter[i][1] = dMin;
            dZinter[i][2] = dLow[i];
            dZinter[i][3] = Myvar.getSampleMean(i);
            dZinter[i][4] = dHigh[i];
            dZinter[i][5] = dMax;
        }
        if (dDY > 0.0) {
            for (int i = 0; i < 2; i++) {
                for (int j = 1; j < 6; j++) {
                    iZinter[i][j] = (int) ((dZinter[i][j] - dMin + dDZ) / dDY);
                }
            }
        }
        if (dDY > 0.0) {
            for (int i = 0; i < 2; i++) {
                for (int j = iZinter[i][2]; j < iZinter[i][4] + 1; j++) {
                    sOut[i][j] = "-";
                }
                sOut[i][iZinter[i][2]] = "(";
                sOut[i][iZinter[i][3]] = "*";
                sOut[i][iZinter[i][4]] = ")";
            }
        } else {
            for (int i = 0; i < 2; i++) {
                sOut[i][16] = "*";
            }
        }
        String sReport = "";
        sReport += Myfu.wDD(dPercent)
                    + "% CONFIDENCE INTERVAL(S)" + "\r\n";
        sReport += "(using normal distribution)" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < 2; i++) {
            sReport += " G" + (i+1) + ": ("
                        + Myfu.wDD(dLow[i]) + "  "
                        + Myfu.wDD(dHigh[i]) + ")"
                        + "\r\n";
        }
        sReport += "\r\n";
        sReport += sOut0 + "\r\n";
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 33; j++) {
                sReport += sOut[i][j];
            }
            sReport += "G" + (i+1) + "\r\n";
        }
        sReport += sOut0 + "\r\n";
        sReport += Myfu.wDL2(11, dMin);
        sReport += Myfu.wDM2(11, (dMin + dMax) / 2.0);
        sReport += Myfu.wDR2(11, dMax)+"\r\n";
        sReport += "\r\n";
        sReport += "  G: Group" + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // drawTwoCIWithT will show Confidence Intervals with use of t
    // distribution for two groups.

    public static String drawTwoCIWithT() {
        // T-based version of drawTwoCIWithZ for Myvar groups 0 and 1.
        double dPercent = (1.0 - Myvar.getdSigLevel()) * 100.0;
        double[][] dZinter = new double[2][6];
        int[][] iZinter = new int[2][6];
        String[][] sOut = new String[2][33];
        double dLow[] = new double[2];
        double dHigh[] = new double[2];
        for (int iz = 0; iz < 2; iz++) {
            for (int jz = 0; jz < 33; jz++) {
                sOut[iz][jz] = " ";
            }
        }
        String sOut0 = "";
        for(int jz = 0; jz < 33; jz++) {
            if (jz == 0 || jz == 32 || jz == 16) {
                sOut0 += "+";
            } else {
                sOut0 += "-";
            }
        }
        for (int i = 0; i < 2; i++) {
            dLow[i] = findLowWithT(Myvar.getSampleSize(i),
                        Myvar.getSampleMean(i), Myvar.getSampleSD(i));
            dHigh[i] = findHighWithT(Myvar.getSampleSize(i),
                        Myvar.getSampleMean(i), Myvar.getSampleSD(i));
        }
        double dMin = dLow[0];
        double dMax = dHigh[0];
        for (int i = 0; i < 2; i++) {
            if (dLow[i] < dMin) {
                dMin = dLow[i];
            }
            if (dHigh[i] > dMax) {
                dMax = dHigh[i];
            }
        }
        double dPY = (dMax - dMin) / 32.0 * (32.0 / 10.0);
        dMin -= dPY;
        dMax += dPY;
        double dDY = (dMax - dMin) / 32.0;
        double dDZ = dDY / 2.0;
        for (int i = 0; i < 2; i++) {
            dZinter[i][1] = dMin;
            dZinter[i][2] = dLow[i];
            dZinter[i][3] = Myvar.getSampleMean(i);
            dZinter[i][4] = dHigh[i];
            dZinter[i][5] = dMax;
        }
        if (dDY > 0.0) {
            for (int i = 0; i < 2; i++) {
                for (int j = 1; j < 6; j++) {
                    iZinter[i][j] = (int) ((dZinter[i][j] - dMin + dDZ) / dDY);
                }
            }
        }
        if (dDY > 0.0) {
            for (int i = 0; i < 2; i++) {
                for (int j = iZinter[i][2]; j < iZinter[i][4] + 1; j++) {
                    sOut[i][j] = "-";
                }
                sOut[i][iZinter[i][2]] = "(";
                sOut[i][iZinter[i][3]] = "*";
                sOut[i][iZinter[i][4]] = ")";
            }
        } else {
            for (int i = 0; i < 2; i++) {
                sOut[i][16] = "*";
            }
        }
        String sReport = "";
        sReport += Myfu.wDD(dPercent)
                    + "% CONFIDENCE INTERVAL(S)" + "\r\n";
        sReport += "(using t-distribution)" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < 2; i++) {
            sReport += " G" + (i+1) + ": ("
                        + Myfu.wDD(dLow[i]) + "  "
                        + Myfu.wDD(dHigh[i]) + ")"
                        + "\r\n";
        }
        sReport += "\r\n";
        sReport += sOut0 + "\r\n";
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 33; j++) {
                sReport += sOut[i][j];
            }
            sReport += "G" + (i+1) + "\r\n";
        }
        sReport += sOut0 + "\r\n";
        sReport += Myfu.wDL2(11, dMin);
        sReport += Myfu.wDM2(11, (dMin + dMax) / 2.0);
        sReport += Myfu.wDR2(11, dMax)+"\r\n";
        sReport += "\r\n";
        sReport += "  G: Group" + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // drawTwoCIFromValuesWithZ will show Confidence Intervals with use of normal
    // distribution for two groups from given values.

    public static String drawTwoCIFromValuesWithZ(
                int iSize1, double dMean1, double dSD1,
                int iSize2, double dMean2, double dSD2) {
        // Draws the two-interval chart from sizes, means and SDs passed in rather than read from
        // Myvar; only the significance level still comes from Myvar. Bar positions are computed
        // exactly as in drawAllCIWithZ.
        double dPercent = (1.0 - Myvar.getdSigLevel()) * 100.0;
        double[][] dZinter = new double[2][6];
        int[][] iZinter = new int[2][6];
        String[][] sOut = new String[2][33];
        double dLow[] = new double[2];
        double dHigh[] = new double[2];
        for (int iz = 0; iz < 2; iz++) {
            for (int jz = 0; jz < 33; jz++) {
                sOut[iz][jz] = " ";
            }
        }
        String sOut0 = "";
        for(int jz = 0; jz < 33; jz++) {
            if (jz == 0 || jz == 32 || jz == 16) {
                sOut0 += "+";
            } else {
                sOut0 += "-";
            }
        }
        // Each interval's ends come from its own arguments, and the size enters only through
        // sqrt(n).
        dLow[0] = findLowWithZ(iSize1, dMean1, dSD1);
        dHigh[0] = findHighWithZ(iSize1, dMean1, dSD1);
        dLow[1] = findLowWithZ(iSize2, dMean2, dSD2);
        dHigh[1] = findHighWithZ(iSize2, dMean2, dSD2);
        double dMin = dLow[0];
        double dMax = dHigh[0];
        for (int i = 0; i < 2; i++) {
            if (dLow[i] < dMin) {
                dMin = dLow[i];
            }
            if (dHigh[i] > dMax) {
                dMax = dHigh[i];
            }
        }
        double dPY = (dMax - dMin) / 32.0 * (32.0 / 10.0);
        dMin -= dPY;
        dMax += dPY;
        double dDY = (dMax - dMin) / 32.0;
        double dDZ = dDY / 2.0;
        for (int i = 0; i < 2; i++) {
            dZinter[i][1] = dMin;
            dZinter[i][2] = dLow[i];
            dZinter[i][4] = dHigh[i];
            dZinter[i][5] = dMax;
        }
        // The centre marks take the given means, because the loop above fills every slot except
        // the mean.
        dZinter[0][3] = dMean1;
        dZinter[1][3] = dMean2;
        if (dDY > 0.0) {
            for (int i = 0; i < 2; i++) {
                for (int j = 1; j < 6; j++) {
                    iZinter[i][j] = (int) ((dZinter[i][j] - dMin + dDZ) / dDY);
                }
            }
        }
        if (dDY > 0.0) {
            for (int i = 0; i < 2; i++) {
                for (int j = iZinter[i][2]; j < iZinter[i][4] + 1; j++) {
                    sOut[i][j] = "-";
                }
                sOut[i][iZinter[i][2]] = "(";
                sOut[i][iZinter[i][3]] = "*";
                sOut[i][iZinter[i][4]] = ")";
            }
        } else {
            for (int i = 0; i < 2; i++) {
                sOut[i][16] = "*";
            }
        }
        String sReport = "";
        sReport += Myfu.wDD(dPercent)
                    + "% CONFIDENCE INTERVAL(S)" + "\r\n";
        sReport += "(using normal distribution)" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < 2; i++) {
            sReport += " G" + (i+1) + ": ("
                        + Myfu.wDD(dLow[i]) + "  "
                        + Myfu.wDD(dHigh[i]) + ")"
                        + "\r\n";
        }
        sReport += "\r\n";
        sReport += sOut0 + "\r\n";
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 33; j++) {
                sReport += sOut[i][j];
            }
            sReport += "G" + (i+1) + "\r\n";
        }
        sReport += sOut0 + "\r\n";
        sReport += Myfu.wDL2(11, dMin);
        sReport += Myfu.wDM2(11, (dMin + dMax) / 2.0);
        sReport += Myfu.wDR2(11, dMax)+"\r\n";
        sReport += "\r\n";
        sReport += "  G: Group" + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // drawTwoCIFromValuesWithT will show Confidence Intervals with use of t
    // distribution for two groups from given values.

    public static String drawTwoCIFromValuesWithT(
                int iSize1, double dMean1, double dSD1,
                int iSize2, double dMean2, double dSD2) {
        // T-based counterpart of drawTwoCIFromValuesWithZ.
        double dPercent = (1.0 - Myvar.getdSigLevel()) * 100.0;
        double[][] dZinter = new double[2][6];
        int[][] iZinter = new int[2][6];
        String[][] sOut = new String[2][33];
        double dLow[] = new double[2];
        double dHigh[] = new double[2];
        for (int iz = 0; iz < 2; iz++) {
            for (int jz = 0; jz < 33; jz++) {
                sOut[iz][jz] = " ";
            }
        }
        String sOut0 = "";
        for(int jz = 0; jz < 33; jz++) {
            if (jz == 0 || jz == 32 || jz == 16) {
                sOut0 += "+";
            } else {
                sOut0 += "-";
            }
        }
        // Here each size also sets its own t lookup argument, iSize - 1.
        dLow[0] = findLowWithT(iSize1, dMean1, dSD1);
        dHigh[0] = findHighWithT(iSize1, dMean1, dSD1);
        dLow[1] = findLowWithT(iSize2, dMean2, dSD2);
        dHigh[1] = findHighWithT(iSize2, dMean2, dSD2);
        double dMin = dLow[0];
        double dMax = dHigh[0];
        for (int i = 0; i < 2; i++) {
            if (dLow[i] < dMin) {
                dMin = dLow[i];
            }
            if (dHigh[i] > dMax) {
                dMax = dHigh[i];
            }
        }
        double dPY = (dMax - dMin) / 32.0 * (32.0 / 10.0);
        dMin -= dPY;
        dMax += dPY;
        double dDY = (dMax - dMin) / 32.0;
        double dDZ = dDY / 2.0;
        for (int i = 0; i < 2; i++) {
            dZinter[i][1] = dMin;
            dZinter[i][2] = dLow[i];
            dZinter[i][4] = dHigh[i];
            dZinter[i][5] = dMax;
        }
        dZinter[0][3] = dMean1;
        dZinter[1][3] = dMean2;
        if (dDY > 0.0) {
            for (int i = 0; i < 2; i++) {
                for (int j = 1; j < 6; j++) {
                    iZinter[i][j] = (int) ((dZinter[i][j] - dMin + dDZ) / dDY);
                }
            }
        }
        if (dDY > 0.0) {
            for (int i = 0; i < 2; i++) {
                for (int j = iZinter[i][2]; j < iZinter[i][4] + 1; j++) {
                    sOut[i][j] = "-";
                }
                sOut[i][iZinter[i][2]] = "(";
                sOut[i][iZinter[i][3]] = "*";
                sOut[i][iZinter[i][4]] = ")";
            }
        } else {
            for (int i = 0; i < 2; i++) {
                sOut[i][16] = "*";
            }
        }
        String sReport = "";
        sReport += Myfu.wDD(dPercent)
                    + "% CONFIDENCE INTERVAL(S)" + "\r\n";
        sReport += "(using t-distribution)" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < 2; i++) {
            sReport += " G" + (i+1) + ": ("
                        + Myfu.wDD(dLow[i]) + "  "
                        + Myfu.wDD(dHigh[i]) + ")"
                        + "\r\n";
        }
        sReport += "\r\n";
        sReport += sOut0 + "\r\n";
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 33; j++) {
                sReport += sOut[i][j];
            }
            sReport += "G" + (i+1) + "\r\n";
        }
        sReport += sOut0 + "\r\n";
        sReport += Myfu.wDL2(11, dMin);
        sReport += Myfu.wDM2(11, (dMin + dMax) / 2.0);
        sReport += Myfu.wDR2(11, dMax)+"\r\n";
        sReport += "\r\n";
        sReport += "  G: Group" + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // drawOneCIWithZ will show Confidence Intervals with use of normal
    // distribution for one group.

    public static String drawOneCIWithZ() {
        // One-interval chart for Myvar group 0. The padded scale spans the interval plus a tenth
        // of its width on each side, so for a non-zero width the brackets sit at columns 3 and 29
        // and the mean at 16.
        double dPercent = (1.0 - Myvar.getdSigLevel()) * 100.0;
        double[][] dZinter = new double[1][6];
        int[][] iZinter = new int[1][6];
        String[][] sOut = new String[1][33];
        double dLow[] = new double[1];
        double dHigh[] = new double[1];
        for (int iz = 0; iz < 1; iz++) {
            for (int jz = 0; jz < 33; jz++) {
                sOut[iz][jz] = " ";
            }
        }
        String sOut0 = "";
        for(int jz = 0; jz < 33; jz++) {
            if (jz == 0 || jz == 32 || jz == 16) {
                sOut0 += "+";
            } else {
                sOut0 += "-";
            }
        }
        for (int i = 0; i < 1; i++) {
            dLow[i] = findLowWithZ(Myvar.getSampleSize(i),
                        Myvar.getSampleMean(i), Myvar.getSampleSD(i));
            dHigh[i] = findHighWithZ(Myvar.getSampleSize(i),
                        Myvar.getSampleMean(i), Myvar.getSampleSD(i));
        }
        double dMin = dLow[0];
        double dMax = dHigh[0];
        // With a single interval, this comparison loop leaves dMin and dMax at that interval's
        // ends.
        for (int i = 0; i < 1; i++) {
            if (dLow[i] < dMin) {
                dMin = dLow[i];
            }
            if (dHigh[i] > dMax) {
                dMax = dHigh[i];
            }
        }
        double dPY = (dMax - dMin) / 32.0 * (32.0 / 10.0);
        dMin -= dPY;
        dMax += dPY;
        double dDY = (dMax - dMin) / 32.0;
        double dDZ = dDY / 2.0;
        for (int i = 0; i < 1; i++) {
            dZinter[i][1] = dMin;
            dZinter[i][2] = dLow[i];
            dZinter[i][3] = Myvar.getSampleMean(i);
            dZinter[i][4] = dHigh[i];
            dZinter[i][5] = dMax;
        }
        if (dDY > 0.0) {
            for (int i = 0; i < 1; i++) {
                for (int j = 1; j < 6; j++) {
                    iZinter[i][j] = (int) ((dZinter[i][j] - dMin + dDZ) / dDY);
                }
            }
        }
        if (dDY > 0.0) {
            for (int i = 0; i < 1; i++) {
                for (int j = iZinter[i][2]; j < iZinter[i][4] + 1; j++) {
                    sOut[i][j] = "-";
                }
                sOut[i][iZinter[i][2]] = "(";
                sOut[i][iZinter[i][3]] = "*";
                sOut[i][iZinter[i][4]] = ")";
            }
        } else {
            for (int i = 0; i < 1; i++) {
                sOut[i][16] = "*";
            }
        }
        String sReport = "";
        sReport += Myfu.wDD(dPercent)
                    + "% CONFIDENCE INTERVAL(S)" + "\r\n";
        sReport += "(using normal distribution)" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < 1; i++) {
            sReport += " G" + (i+1) + ": ("
                        + Myfu.wDD(dLow[i]) + "  "
                        + Myfu.wDD(dHigh[i]) + ")"
                        + "\r\n";
        }
        sReport += "\r\n";
        sReport += sOut0 + "\r\n";
        for (int i = 0; i < 1; i++) {
            for (int j = 0; j < 33; j++) {
                sReport += sOut[i][j];
            }
            sReport += "G" + (i+1) + "\r\n";
        }
        sReport += sOut0 + "\r\n";
        sReport += Myfu.wDL2(11, dMin);
        sReport += Myfu.wDM2(11, (dMin + dMax) / 2.0);
        sReport += Myfu.wDR2(11, dMax)+"\r\n";
        sReport += "\r\n";
        sReport += "  G: Group" + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // drawOneCIWithT will show Confidence Intervals with use of t
    // distribution for one group.

    public static String drawOneCIWithT() {
        // T-based version of drawOneCIWithZ for Myvar group 0, with group size minus one passed to
        // the t lookup.
        double dPercent = (1.0 - Myvar.getdSigLevel()) * 100.0;
        double[][] dZinter = new double[1][6];
        int[][] iZinter = new int[1][6];
        String[][] sOut = new String[1][33];
        double dLow[] = new double[1];
        double dHigh[] = new double[1];
        for (int iz = 0; iz < 1; iz++) {
            for (int jz = 0; jz < 33; jz++) {
                sOut[iz][jz] = " ";
            }
        }
        String sOut0 = "";
        for(int jz = 0; jz < 33; jz++) {
            if (jz == 0 || jz == 32 || jz == 16) {
                sOut0 += "+";
            } else {
                sOut0 += "-";
            }
        }
        for (int i = 0; i < 1; i++) {
            dLow[i] = findLowWithT(Myvar.getSampleSize(i),
                        Myvar.getSampleMean(i), Myvar.getSampleSD(i));
            dHigh[i] = findHighWithT(Myvar.getSampleSize(i),
                        Myvar.getSampleMean(i), Myvar.getSampleSD(i));
        }
        double dMin = dLow[0];
        double dMax = dHigh[0];
        for (int i = 0; i < 1; i++) {
            if (dLow[i] < dMin) {
                dMin = dLow[i];
            }
            if (dHigh[i] > dMax) {
                dMax = dHigh[i];
            }
        }
        double dPY = (dMax - dMin) / 32.0 * (32.0 / 10.0);
        dMin -= dPY;
        dMax += dPY;
        double dDY = (dMax - dMin) / 32.0;
        double dDZ = dDY / 2.0;
        for (int i = 0; i < 1; i++) {
            dZinter[i][1] = dMin;
            dZinter[i][2] = dLow[i];
            dZinter[i][3] = Myvar.getSampleMean(i);
            dZinter[i][4] = dHigh[i];
            dZinter[i][5] = dMax;
        }
        if (dDY > 0.0) {
            for (int i = 0; i < 1; i++) {
                for (int j = 1; j < 6; j++) {
                    iZinter[i][j] = (int) ((dZinter[i][j] - dMin + dDZ) / dDY);
                }
            }
        }
        if (dDY > 0.0) {
            for (int i = 0; i < 1; i++) {
                for (int j = iZinter[i][2]; j < iZinter[i][4] + 1; j++) {
                    sOut[i][j] = "-";
                }
                sOut[i][iZinter[i][2]] = "(";
                sOut[i][iZinter[i][3]] = "*";
                sOut[i][iZinter[i][4]] = ")";
            }
        } else {
            for (int i = 0; i < 1; i++) {
                sOut[i][16] = "*";
            }
        }
        String sReport = "";
        sReport += Myfu.wDD(dPercent)
                    + "% CONFIDENCE INTERVAL(S)" + "\r\n";
        sReport += "(using t-distribution)" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < 1; i++) {
            sReport += " G" + (i+1) + ": ("
                        + Myfu.wDD(dLow[i]) + "  "
                        + Myfu.wDD(dHigh[i]) + ")"
                        + "\r\n";
        }
        sReport += "\r\n";
        sReport += sOut0 + "\r\n";
        for (int i = 0; i < 1; i++) {
            for (int j = 0; j < 33; j++) {
                sReport += sOut[i][j];
            }
            sReport += "G" + (i+1) + "\r\n";
        }
        sReport += sOut0 + "\r\n";
        sReport += Myfu.wDL2(11, dMin);
        sReport += Myfu.wDM2(11, (dMin + dMax) / 2.0);
        sReport += Myfu.wDR2(11, dMax)+"\r\n";
        sReport += "\r\n";
        sReport += "  G: Group" + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // drawOneCIFromValuesWithZ will show Confidence Intervals with use of
    // normal distribution for one group from given values.

    public static String drawOneCIFromValuesWithZ(
                int iSize, double dMean, double dSD) {
        // One-interval chart from a given size, mean and SD; only the significance level is read
        // from Myvar.
        double dPercent = (1.0 - Myvar.getdSigLevel()) * 100.0;
        double[][] dZinter = new double[1][6];
        int[][] iZinter = new int[1][6];
        String[][] sOut = new String[1][33];
        double dLow[] = new double[1];
        double dHigh[] = new double[1];
        for (int iz = 0; iz < 1; iz++) {
            for (int jz = 0; jz < 33; jz++) {
                sOut[iz][jz] = " ";
            }
        }
        String sOut0 = "";
        for(int jz = 0; jz < 33; jz++) {
            if (jz == 0 || jz == 32 || jz == 16) {
                sOut0 += "+";
            } else {
                sOut0 += "-";
            }
        }
        dLow[0] = findLowWithZ(iSize, dMean, dSD);
        dHigh[0] = findHighWithZ(iSize, dMean, dSD);
        double dMin = dLow[0];
        double dMax = dHigh[0];
        for (int i = 0; i < 1; i++) {
            if (dLow[i] < dMin) {
                dMin = dLow[i];
            }
            if (dHigh[i] > dMax) {
                dMax = dHigh[i];
            }
        }
        double dPY = (dMax - dMin) / 32.0 * (32.0 / 10.0);
        dMin -= dPY;
        dMax += dPY;
        double dDY = (dMax - dMin) / 32.0;
        double dDZ = dDY / 2.0;
        for (int i = 0; i < 1; i++) {
            dZinter[i][1] = dMin;
            dZinter[i][2] = dLow[i];
            dZinter[i][4] = dHigh[i];
            dZinter[i][5] = dMax;
        }
        dZinter[0][3] = dMean;
        if (dDY > 0.0) {
            for (int i = 0; i < 1; i++) {
                for (int j = 1; j < 6; j++) {
                    iZinter[i][j] = (int) ((dZinter[i][j] - dMin + dDZ) / dDY);
                }
            }
        }
        if (dDY > 0.0) {
            for (int i = 0; i < 1; i++) {
                for (int j = iZinter[i][2]; j < iZinter[i][4] + 1; j++) {
                    sOut[i][j] = "-";
                }
                sOut[i][iZinter[i][2]] = "(";
                sOut[i][iZinter[i][3]] = "*";
                sOut[i][iZinter[i][4]] = ")";
            }
        } else {
            for (int i = 0; i < 1; i++) {
                sOut[i][16] = "*";
            }
        }
        String sReport = "";
        sReport += Myfu.wDD(dPercent)
                    + "% CONFIDENCE INTERVAL(S)" + "\r\n";
        sReport += "(using normal distribution)" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < 1; i++) {
            sReport += " G" + (i+1) + ": ("
                        + Myfu.wDD(dLow[i]) + "  "
                        + Myfu.wDD(dHigh[i]) + ")"
                        + "\r\n";
        }
        sReport += "\r\n";
        sReport += sOut0 + "\r\n";
        for (int i = 0; i < 1; i++) {
            for (int j = 0; j < 33; j++) {
                sReport += sOut[i][j];
            }
            sReport += "G" + (i+1) + "\r\n";
        }
        sReport += sOut0 + "\r\n";
        sReport += Myfu.wDL2(11, dMin);
        sReport += Myfu.wDM2(11, (dMin + dMax) / 2.0);
        sReport += Myfu.wDR2(11, dMax)+"\r\n";
        sReport += "\r\n";
        sReport += "  G: Group" + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    // drawOneCIFromValuesWithT will show Confidence Intervals with use of
    // t distribution for one group from given values.

    public static String drawOneCIFromValuesWithT(
                int iSize, double dMean, double dSD) {
        // T-based counterpart of drawOneCIFromValuesWithZ, with iSize - 1 passed to the t lookup.
        double dPercent = (1.0 - Myvar.getdSigLevel()) * 100.0;
        double[][] dZinter = new double[1][6];
        int[][] iZinter = new int[1][6];
        String[][] sOut = new String[1][33];
        double dLow[] = new double[1];
        double dHigh[] = new double[1];
        for (int iz = 0; iz < 1; iz++) {
            for (int jz = 0; jz < 33; jz++) {
                sOut[iz][jz] = " ";
            }
        }
        String sOut0 = "";
        for(int jz = 0; jz < 33; jz++) {
            if (jz == 0 || jz == 32 || jz == 16) {
                sOut0 += "+";
            } else {
                sOut0 += "-";
            }
        }
        dLow[0] = findLowWithT(iSize, dMean, dSD);
        dHigh[0] = findHighWithT(iSize, dMean, dSD);
        double dMin = dLow[0];
        double dMax = dHigh[0];
        for (int i = 0; i < 1; i++) {
            if (dLow[i] < dMin) {
                dMin = dLow[i];
            }
            if (dHigh[i] > dMax) {
                dMax = dHigh[i];
            }
        }
        double dPY = (dMax - dMin) / 32.0 * (32.0 / 10.0);
        dMin -= dPY;
        dMax += dPY;
        double dDY = (dMax - dMin) / 32.0;
        double dDZ = dDY / 2.0;
        for (int i = 0; i < 1; i++) {
            dZinter[i][1] = dMin;
            dZinter[i][2] = dLow[i];
            dZinter[i][4] = dHigh[i];
            dZinter[i][5] = dMax;
        }
        dZinter[0][3] = dMean;
        if (dDY > 0.0) {
            for (int i = 0; i < 1; i++) {
                for (int j = 1; j < 6; j++) {
                    iZinter[i][j] = (int) ((dZinter[i][j] - dMin + dDZ) / dDY);
                }
            }
        }
        if (dDY > 0.0) {
            for (int i = 0; i < 1; i++) {
                for (int j = iZinter[i][2]; j < iZinter[i][4] + 1; j++) {
                    sOut[i][j] = "-";
                }
                sOut[i][iZinter[i][2]] = "(";
                sOut[i][iZinter[i][3]] = "*";
                sOut[i][iZinter[i][4]] = ")";
            }
        } else {
            for (int i = 0; i < 1; i++) {
                sOut[i][16] = "*";
            }
        }
        String sReport = "";
        sReport += Myfu.wDD(dPercent)
                    + "% CONFIDENCE INTERVAL(S)" + "\r\n";
        sReport += "(using t-distribution)" + "\r\n";
        sReport += "\r\n";
        for (int i = 0; i < 1; i++) {
            sReport += " G" + (i+1) + ": ("
                        + Myfu.wDD(dLow[i]) + "  "
                        + Myfu.wDD(dHigh[i]) + ")"
                        + "\r\n";
        }
        sReport += "\r\n";
        sReport += sOut0 + "\r\n";
        for (int i = 0; i < 1; i++) {
            for (int j = 0; j < 33; j++) {
                sReport += sOut[i][j];
            }
            sReport += "G" + (i+1) + "\r\n";
        }
        sReport += sOut0 + "\r\n";
        sReport += Myfu.wDL2(11, dMin);
        sReport += Myfu.wDM2(11, (dMin + dMax) / 2.0);
        sReport += Myfu.wDR2(11, dMax)+"\r\n";
        sReport += "\r\n";
        sReport += "  G: Group" + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }

    //  *** findLow and findHigh ***

    private static double findLowWithZ(int iSize, double dMean, double dSD) {
        // Lower end is mean - z * SD / sqrt(n), with z taken from Stat.findZfromRight at half the
        // significance level so the two tails share it. Example: n 25, mean 50, SD 10 and a
        // returned z of 2 give 50 - 2 * 10 / 5 = 46.
        return dMean - Stat.findZfromRight(Myvar.getdSigLevel() / 2.0)
                    * dSD / Math.sqrt(iSize);
    }

    /**
     * Upper end, the mirror of findLowWithZ: mean + z * SD / sqrt(n). The same example gives 54.
     */
    private static double findHighWithZ(int iSize, double dMean, double dSD) {
        return dMean + Stat.findZfromRight(Myvar.getdSigLevel() / 2.0)
                * dSD / Math.sqrt(iSize);
    }

    /**
     * Lower end using the critical value from Stat.findTfromRight at iSize - 1 and half the
     * significance level. Example: n 16, mean 20, SD 8 and a returned t of 2.5 give 20 - 2.5 * 8 /
     * 4 = 15.
     */
    private static double findLowWithT(int iSize, double dMean, double dSD) {
        return dMean - Stat.findTfromRight(iSize - 1,
                            Myvar.getdSigLevel() / 2.0) * dSD / Math.sqrt(iSize);
    }

    /**
     * Upper end, mean + t * SD / sqrt(n); the same example gives 25.
     */
    private static double findHighWithT(int iSize, double dMean, double dSD) {
        return dMean + Stat.findTfromRight(iSize - 1,
                            Myvar.getdSigLevel() / 2.0) * dSD / Math.sqrt(iSize);
    }

    // showPlotsOfPairDifferences will show how differences from the paired
    // samples spread individually.
    public static String showPlotsOfPairDifferences() {
        // Charts each pair's difference (group 1 minus group 0 at the same index) as one '*' on a
        // 25-column line whose centre column 12 stands for 0. The pair count is group 0's size, so
        // group 1 needs at least as many elements.
        int iSize = Myvar.getSampleSize(0);
        double[] dPair = new double[iSize];
        int iLong = 25;
        // This local hides the static iX, so the scatter-plot column index is left untouched.
        int iX = 0;
        String[][] sOut = new String[iSize][iLong];
        for(int i = 0; i < iSize; i++) {
            dPair[i] = Myvar.getElement(1, i) - Myvar.getElement(0, i);
        }
        // At least one pair is required: with an empty group, dPair[0] throws
        // ArrayIndexOutOfBoundsException.
        double dMin = dPair[0];
        double dMax = dPair[0];
        for(int i = 0; i < iSize; i++) {
            if (dPair[i] < dMin) {
                dMin = dPair[i];
            }
            if (dPair[i] > dMax) {
                dMax = dPair[i];
            }
        }
        // Makes the scale symmetric about 0 using the larger absolute extreme, which places 0 at
        // the centre column. Example: differences -2, 1 and 4 give dMin -4 and dMax 4.
        if (Math.abs(dMin) > Math.abs(dMax)) {
            dMax = -1.0 * dMin;
        } else {
            dMin = -1.0 * dMax;
        }
        for(int i = 0; i < iSize; i++) {
            // Maps a difference to a column by truncating (iLong - 1) * (d - dMin) / (dMax -
            // dMin). With the range -4 to 4, -2 gives 24 * 2 / 8 = 6, 1 gives 24 * 5 / 8 = 15, 4
            // gives 24 and 0 gives 12. When every difference is 0 the range is empty and each star
            // goes to the centre.
            iX = (dMax > dMin)
                    ? (int)((iLong - 1) * (dPair[i] - dMin) / (dMax - dMin))
                    : (iLong - 1) / 2;
            // The clamps hold the index to 0..24, the valid positions in sOut's second dimension.
            if (iX < 0) {
                iX = 0;
            }
            if (iX > iLong - 1) {
                iX = iLong - 1;
            }
            for(int j = 0; j < iLong; j++) {
                sOut[i][j] = " ";
                if (j == iX) {
                    sOut[i][j] = "*";
                }
            }
        }
        // Draws the zero line in column 12 wherever that row has no star, so a difference mapping
        // to column 12 shows '*' instead of '|'.
        int iZero = (iLong - 1) / 2;
        for(int i = 0; i < iSize; i++) {
            for(int j = 0; j < iLong; j++) {
                if (j == iZero && sOut[i][j] == " ") {
                    sOut[i][j] = "|";
                }
            }
        }
        String sReport = "";
        // Each chart line is framed by | and ends with its pair label p1, p2 and so on, in data
        // order.
        sReport += "PLOTS OF PAIR DIFFERENCE (X2 - X1)" + "\r\n";
        sReport += "\r\n";
        sReport += "  +------------+------------+" + " " + "\r\n";
        for(int i = 0; i < iSize; i++) {
            sReport += "  |";
            for(int j = 0; j < iLong; j++) {
                sReport += sOut[i][j];
            }
            sReport += "| p" + (i+1) + "\r\n";
        }
        // The bottom border's + marks fall under cell columns 0, 12 and 24, the positions of dMin,
        // 0 and dMax printed on the next line.
        sReport += "  ++-----------+-----------++" + " " + "\r\n";
        // The scale line prints the left end, a 0 under the centre, and the right end.
        sReport += "   " + Myfu.wDL(12, dMin);
        sReport += "0";
        sReport += Myfu.wDR(12, dMax) + "\r\n";
        sReport += "\r\n";
        sReport += "  p: pair" + "\r\n";
        sReport += "\r\n";
        sReport += "\r\n";
        return sReport;
    }
}
