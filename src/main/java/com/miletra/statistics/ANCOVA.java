/*
 * Runs a one-way analysis of covariance on grouped pairs of a covariate X and a dependent Y, and
 * returns the whole analysis as one plain-text report. startANCOVA screens the input text, then
 * makeANCOVA copies counts, values and per-group statistics from Myvar2 into fields, checks the
 * two-column shape, and calls a fixed chain of calc and show steps that each append a section:
 * summary, scatter plots, per-group regression tests, sums of squares, a plain ANOVA, a box plot,
 * cross products, adjusted sums and means, and the ANCOVA table. The steps share state through the
 * fields, and several show methods also store the values they print, so the call order matters.
 * The report goes to tvResult, and the pager moves to index 2.
 */
package com.miletra.statistics;

import java.lang.reflect.Array;

/**
 * In dData and every per-group array, second index kX (0) is the covariate X and kY (1) is the
 * dependent Y; setData resets both on each run, and the X value and the Y value at the same
 * position form one pair.
 */
public class ANCOVA extends MainActivity {

    //MAIN ROUTINE for ANCOVA

    //Control variables
    private int kX, kY;
    /**
     * These are the highest row and column indices of the text plot, so the grid has gRow + 1 by
     * gCol + 1 cells; with the 12 and 32 set in setData, the axis ticks fall every 3 rows and
     * every 8 columns.
     */
    private int gRow, gCol;        //number of grid of rows/cols for a scatter plot

    //data set
    private int jRow;            //number of groups
    /**
     * isEligibleData rejects any layout where this is not exactly 2.
     */
    private int jCol;            //number of covariate & dependent variable = 2

    private int jTotalSize;        //total size of data
    /**
     * Computed as jTotalSize / 2, which equals the number of pairs only when each group has as
     * many X values as Y values; the grand means, SCt and the degrees of freedom all use it.
     */
    private int kNt;            //number of X (= number of Y)

    /**
     * Indexed [group][kX or kY]; holds the value counts that Myvar2 reports, and it bounds every
     * loop over dData.
     */
    private int[][] jSpot;
    /**
     * Used as the third dimension of dData and of the box-plot array, so the longest column fits;
     * cells past a shorter group's count keep Java's default 0.0.
     */
    private int jMaxSpot;

    //input data
    private double[][][] dData;    //input data

    //summary of data
    private double[] dRowSum;
    private double[] dRowMean;
    private double[] dColSum;
    private double[] dColMean;
    private double dTotalSum;
    private double dTotalMean;

    /**
     * Filled in findSumMeanSD from Myvar2 and indexed [group][kX or kY]; dSpotMean feeds the
     * regression check, the between-group sums of squares and the adjusted means, while dSpotSum
     * feeds the cross-product corrections.
     */
    private double[][] dSpotSum;
    private double[][] dSpotMean;
    private double[][] dSpotSD;
    private double[][] dSpotSS;
    private double[][] dSpotSSD;

    //scatter plot for X and Y
    private double dMinX, dMinY;    //minimum value of X & Y in the data set
    /**
     * Taken over every group at once, so each per-group plot and the combined plot share one scale
     * and can be compared cell by cell.
     */
    private double dMaxX, dMaxY;    //maximum value of X & Y in the data set
    private double dxLength, dyLength;    //length between Max and Min
    /**
     * Data width of one grid column or row; it is zero when all X or all Y values are equal, and
     * the plot code then puts every point in the middle column or row.
     */
    private double dxOne, dyOne;    //length between two points

    //sums of products of X and Y
    private double[] SumXY;
    /**
     * Filled by calcForXY: SumXY is the raw sum of X·Y per group, Stxy their total, SCW the
     * corrected cross products per group, SCwt their sum, and SCt the corrected cross product over
     * all pairs about the grand means.
     */
    private double[] SCW;
    private double SCt;
    private double Stxy;
    private double SCwt;

    //sums and sums of squares for the covariate (X) and the dependent variable (Y)
    private double Stx, Sty;
    /**
     * For each variable: SS is the raw sum of squares, SSDt the deviation sum about the grand
     * mean, SSDb the between-group part and SSDw the within-group part; apart from rounding, SSDt
     * = SSDb + SSDw.
     */
    private double SSxt, SSyt;
    private double SSDtx, SSDty;
    private double SSDbx, SSDby;
    private double SSDwx, SSDwy;
    private double Mtx, Mty;

    //adjustments for the sum of squares for the dependent variable (Y)
    private double rt;
    /**
     * rt and rw are the X–Y correlations over all pairs and within groups; the a-prefixed sums are
     * what remains of Y's sums of squares after the linear effect of X is removed; show methods
     * set them, so showAdjSSYt and showAdjSSYe must run before showAdjSSbY.
     */
    private double rt2;
    private double rw;
    private double rw2;
    private double aSSDty;
    private double aSSDwy;
    private double aSSDby;
    private double bw;
    /**
     * bw is the pooled within-group slope of Y on X, and aMy holds one adjusted Y mean per group;
     * both are set in showAdjMeanY.
     */
    private double[] aMy;

    /**
     * Both branches write text to tvResult and then switch the pager, so the result page opens
     * whether the input was rejected or analysed.
     */
    public void startANCOVA() {
        String err; //holds output text

        boolean dataOK = isDataOK();

        if (!dataOK) {
            err = showDataError();
            tvResult.setText(err);
        } else {
            err = makeANCOVA();
            tvResult.setText(err + "\r\n");
        }

        mViewPager.setCurrentItem(2);

    }

    /**
     * Myread2 judges the raw text in etData first; the group count from Myvar2 is consulted only
     * after that passes, and fewer than two groups would leave zero between-group degrees of
     * freedom.
     */
    private boolean isDataOK() {
        boolean dataOK;

        dataOK = Myread2.checkEligibility(etData.getText().toString());
        if (!dataOK) return false;

        //number of groups <2
        if (Myvar2.getRowSu() < 2) dataOK = false;

        return dataOK;
    }

    /**
     * Used for both rejection paths; the sample shows two groups whose X and Y lines have equal
     * lengths (9 and 9, then 8 and 8), the shape isEligibleData requires.
     */
    private String showDataError() {
        String err = "ANALYSIS OF COVARIANCE, ANCOVA" + "\r\n" + "\r\n";

        err += "ANCOVA is a blend of ANOVA and regression. ";
        err += "For ANCOVA, the following can be an acceptable data format:" + "\r\n";

        err += "\r\n";

        err += " Group 1" + "\r\n";
        err += " X (( 21 21 24 24 24 24 26 26 26 )" + "\r\n";

        err += " Y  ( 68 65 77 79 80 86 87 88 89 ))" + "\r\n";

        err += " Group 2" + "\r\n";
        err += " X (( 17 18 18 18 19 19 20 21 )" + "\r\n";

        err += " Y  ( 44 47 48 50 52 60 59 59 ))" + "\r\n";

        err += "\r\n";

        err += "\r\n";

        return err;
    }

    /**
     * Later steps read fields set by earlier ones: findMinMax must come before prepareScatter, and
     * calcForCovariateX and calcForDependentY before calcForXY, which uses Stx and Sty. The
     * adjusted-sum and adjusted-mean show methods store the values that showResultOfANCOVA reads,
     * so removing one of them from the report would break the final table.
     */
    public String makeANCOVA() {
        String hol;        //output

        //set all
        setData();

        //check data
        if (!isEligibleData()) {
            hol = showDataError();
            return hol;
        }

        //Preliminary analysis
        findSumMeanSD();

        //find minimum and maximum for scatter plots
        findMinMax();

        //show sums and means
        hol = "";
        hol += showDataSummary();

        //prepare dimensions for scatter plots
        prepareScatter();

        //show groups
        for (int k = 0; k < jRow; k++) {
            hol += showEachScatterPlot(k);
        }

        //show scatter plot X and Y - all
        hol += showScatterPlot();

        //verify regressions
        for (int k = 0; k < jRow; k++) {
            hol += verifyRegression(k);
        }

        //show calculations for the covariate X
        calcForCovariateX();
        hol += showAboutCovariateX();

        //show calculations for the dependent variable Y
        calcForDependentY();
        hol += showAboutDependentY();

        //ANOVA for Y
        hol += showANOVAforY();

        //Box and Whisker
        hol += showBoxWhiskerForY();

        //show for product terms
        calcForXY();
        hol += showForXY();

        //show adjustments for Ss of Y
        hol += showAdjSSYt();
        hol += showAdjSSYe();
        hol += showAdjSSbY();

        //show adjusted Means for Ys
        hol += showAdjMeanY();

        //ANCOVA
        hol += showResultOfANCOVA();


        return hol;
    }

    private void setData() {
        int k;
        int row, col;

        kX = 0;
        kY = 1;
        gRow = 12;
        gCol = 32;

        jRow = Myvar2.getRowSu();
        jCol = Myvar2.getColSu();

        jTotalSize = Myvar2.getTotSize();
        // Integer halving of the value count; for example, groups of 9 and 8 pairs give 34 values
        // and kNt = 17.
        kNt = jTotalSize / 2;

        jSpot = new int[jRow][jCol];
        for (row = 0; row < jRow; row++) {
            for (col = 0; col < jCol; col++) {
                jSpot[row][col] = Myvar2.getSpotSize(row, col);
            }
        }

        // Scans every column of every group, so a longer Y column than X column would still fit in
        // dData.
        jMaxSpot = 0;
        for (row = 0; row < jRow; row++) {
            for (col = 0; col < jCol; col++) {
                k = jSpot[row][col];
                if (k > jMaxSpot) jMaxSpot = k;
            }
        }

        dData = new double[jRow][jCol][jMaxSpot];

        for (row = 0; row < jRow; row++) {
            for (col = 0; col < jCol; col++) {
                for (k = 0; k < jSpot[row][col]; k++) {
                    // The value at position k of column 0 and of column 1 form the k-th pair of
                    // that group.
                    dData[row][col][k] = Myvar2.getElement(row, col, k);
                }
            }
        }

    }

    /**
     * Requires two columns and equal X and Y counts in every group, because all later loops bound
     * by the X count also index the Y column.
     */
    private boolean isEligibleData() {
        boolean outOK = false;

        int k;

        if (jCol != 2) return outOK;

        boolean eq = true;
        for (k = 0; k < jRow; k++) {
            if (jSpot[k][0] != jSpot[k][1]) {
                eq = false;
                break;
            }
        }

        if (jCol == 2) outOK = eq;

        return outOK;
    }

    /**
     * Only copies figures from Myvar2; nothing here is recomputed from dData.
     */
    private void findSumMeanSD() {
        int row, col;

        dRowSum = new double[jRow];
        dRowMean = new double[jRow];
        dColSum = new double[jCol];
        dColMean = new double[jCol];

        dSpotSum = new double[jRow][jCol];
        dSpotMean = new double[jRow][jCol];
        dSpotSD = new double[jRow][jCol];
        dSpotSS = new double[jRow][jCol];
        dSpotSSD = new double[jRow][jCol];

        for (row = 0; row < jRow; row++) {
            dRowSum[row] = Myvar2.getRowSum(row);
            dRowMean[row] = Myvar2.getRowMean(row);
        }

        for (col = 0; col < jCol; col++) {
            dColSum[col] = Myvar2.getColSum(col);
            dColMean[col] = Myvar2.getColMean(col);
        }

        dTotalSum = Myvar2.getdTotSum();
        dTotalMean = Myvar2.getdTotMean();

        for (row = 0; row < jRow; row++) {
            for (col = 0; col < jCol; col++) {
                dSpotSum[row][col] = Myvar2.getSpotSum(row, col);
                dSpotMean[row][col] = Myvar2.getSpotMean(row, col);
                dSpotSD[row][col] = Myvar2.getSpotSD(row, col);
                dSpotSS[row][col] = Myvar2.getSpotSS(row, col);
                dSpotSSD[row][col] = Myvar2.getSpotSSD(row, col);
            }
        }


    }

    private void findMinMax() {
        int k;
        int row;
        double val;

        // Seeds the extremes with group 0's first pair, so group 0 must hold at least one value in
        // each column.
        dMinX = dData[0][0][0];
        dMinY = dData[0][1][0];

        dMaxX = dMinX;
        dMaxY = dMinY;

        for (row = 0; row < jRow; row++) {

            for (k = 0; k < jSpot[row][0]; k++) {
                val = dData[row][0][k];
                if (val < dMinX) dMinX = val;
                if (val > dMaxX) dMaxX = val;
            }


            for (k = 0; k < jSpot[row][1]; k++) {
                val = dData[row][1][k];
                if (val < dMinY) dMinY = val;
                if (val > dMaxY) dMaxY = val;
            }
        }

    }

    private String showDataSummary() {
        String hol;
        int row;

        hol = "";

        hol += "SUMMARY OF DATA" + "\r\n";

        hol += "\r\n";

        hol += "    |   X               Y          " + "\r\n";
        hol += " Gr |------------------------------" + "\r\n";
        hol += "    |   Mean     SD     Mean     SD" + "\r\n";
        hol += "----+------------------------------" + "\r\n";

        for (row = 0; row < jRow; row++) {
            hol += Myfu.wJR(3, row + 1) + " |";
            hol += Myfu.wDR2(7, dSpotMean[row][0]) + " ";
            hol += Myfu.wDR2(6, dSpotSD[row][0]) + "  ";

            hol += Myfu.wDR2(7, dSpotMean[row][1]) + " ";
            hol += Myfu.wDR2(6, dSpotSD[row][1]) + "\r\n";
        }

        hol += "----+------------------------------" + "\r\n";

        hol += "  Gr: Group" + "\r\n";
        hol += "  X : Covariate" + "\r\n";
        hol += "  Y : Dependent variable" + "\r\n";

        hol += "\r\n";

        hol += "\r\n";

        return hol;
    }

    /**
     * With the sample data, X from 17 to 26 gives dxOne = 9 / 32 = 0.28125, and Y from 44 to 89
     * gives dyOne = 45 / 12 = 3.75.
     */
    private void prepareScatter() {

        dxLength = dMaxX - dMinX;
        dxOne = dxLength / gCol;
        dyLength = dMaxY - dMinY;
        dyOne = dyLength / gRow;

    }

    /**
     * Plots only group k, but on the shared scale from prepareScatter, so a group may fill only
     * part of the grid.
     */
    private String showEachScatterPlot(int k) {
        String hol;
        int kSpot;
        int row, col, digit;
        String ch;

        String[][] cPaper = new String[gRow + 1][gCol + 1];
        for (row = 0; row <= gRow; row++) {
            for (col = 0; col <= gCol; col++) {
                cPaper[row][col] = " ";
            }
        }

        for (kSpot = 0; kSpot < jSpot[k][kX]; kSpot++) {
            // Each value is rounded to the nearest cell; with the sample scale, the pair (21, 68)
            // gives col = (4 / 0.28125 + 0.5) = 14.72, so 14, and row = (24 / 3.75 + 0.5) = 6.9,
            // so 6.
            if (dxOne == 0) col = (int) ((double) gCol / 2);
            else col = (int) ((dData[k][kX][kSpot] - dMinX) / dxOne + 0.5);

            if (dyOne == 0) row = (int) ((double) gRow / 2);
            else row = (int) ((dData[k][kY][kSpot] - dMinY) / dyOne + 0.5);

            // No value lies below the minimum, so indices start at 0; only the top edge needs a
            // guard against rounding past the last cell.
            if (col > gCol) col = gCol;
            if (row > gRow) row = gRow;

            // The first point in a cell shows its group number, and any later point in the same
            // cell turns it into *.
            if (cPaper[row][col] == " ") {
                cPaper[row][col] = Integer.toString(k + 1);
            } else {
                cPaper[row][col] = "*";

            }
        }

        //Output
        hol = "";
        hol += "SCATTER PLOT FOR GROUP " + (k + 1) + "\r\n";
        hol += "\r\n";

        hol += " +-------+-------+-------+-------+" + "\r\n";

        // Rows are printed from gRow down to 0 so larger Y values appear higher; every third row
        // (gRow / 4 = 3) gets + edges and a label from Y4 down to Y0.
        for (row = gRow; row >= 0; row--) {
            digit = row % (gRow / 4);
            if (digit == 0) hol += "+";
            else hol += "|";

            for (col = 0; col <= gCol; col++) {
                ch = cPaper[row][col];
                hol += ch;
            }

            if (digit == 0) hol += "+Y" + (int) (row / (gRow / 4)) + "\r\n";
            else hol += "|" + "\r\n";

        }

        hol += " +-------+-------+-------+-------+" + "\r\n";

        // gCol / 8 = 4 gives labels X0 to X4, one under each + of the border, 8 columns apart.
        for (col = 0; col <= gCol / 8; col++) {
            hol += " X" + col;
            if (col < gCol / 8) hol += "     ";
        }

        hol += "\r\n";

        hol += "\r\n";

        hol += "\r\n";

        return hol;
    }

    /**
     * Same placement as the per-group plot, but all groups share one grid; a cell hit by two or
     * more points of any groups shows *.
     */
    private String showScatterPlot() {
        String hol;
        int k, row, col;
        int digit;
        String ch;
        int kSpot;
        String[][] cPaper;

        cPaper = new String[gRow + 1][gCol + 1];
        for (row = 0; row <= gRow; row++) {
            for (col = 0; col <= gCol; col++) {
                cPaper[row][col] = " ";
            }
        }

        for (k = 0; k < jRow; k++) {
            for (kSpot = 0; kSpot < jSpot[k][kX]; kSpot++) {
                if (dxOne == 0) col = (int) ((double) gCol / 2);
                else col = (int) ((dData[k][kX][kSpot] - dMinX) / dxOne + 0.5);

                if (dyOne == 0) row = (int) ((double) gRow / 2);
                else row = (int) ((dData[k][kY][kSpot] - dMinY) / dyOne + 0.5);

                if (col > gCol) col = gCol;
                if (row > gRow) row = gRow;

                if (cPaper[row][col] == " ") {
                    cPaper[row][col] = Integer.toString(k + 1);
                } else {
                    cPaper[row][col] = "*";

                }
            }
        }


        //OUTPUT
        hol = "";

        hol += "SCATTER PLOT FOR GROUP 1 - " + jRow + "\r\n";
        hol += "\r\n";

        hol += " +-------+-------+-------+-------+" + "\r\n";

        for (row = gRow; row >= 0; row--) {
            digit = row % (gRow / 4);
            if (digit == 0) hol += "+";
            else hol += "|";

            for (col = 0; col <= gCol; col++) {
                ch = cPaper[row][col];
                hol += ch;
            }

            if (digit == 0) hol += "+Y" + (int) (row / (gRow / 4)) + "\r\n";
            else hol += "|" + "\r\n";
        }

        hol += " +-------+-------+-------+-------+" + "\r\n";

        for (col = 0; col <= gCol / 8; col++) {
            hol += " X" + col;
            if (col < gCol / 8) hol += "     ";
        }

        hol += "\r\n";

        hol += "\r\n";

        for (k = 0; k < jRow; k++) {
            hol += "  " + (k + 1) + "'s are for group " + (k + 1) + "\r\n";
        }
        hol += "  * show(s) point occupied two or more numbers." + "\r\n";

        hol += "\r\n";

        //axis labels Y4 .. Y0, three grid rows apart
        for (row = 4; row >= 0; row--) {
            // Y4 works out to dMinY + 12 · dyOne = dMaxY, so the labels span the full Y range.
            hol += "  Y" + row + " = " + Myfu.wDD(dMinY + dyOne * 3.0 * row) + "\r\n";
        }

        hol += "\r\n";

        //axis labels X0 .. X4, eight grid columns apart
        for (col = 0; col <= gCol / 8; col++) {
            // X4 works out to dMinX + 32 · dxOne = dMaxX, the right edge.
            hol += "  X" + col + " = " + Myfu.wDD(dMinX + dxOne * 8.0 * col) + "\r\n";
        }

        hol += "\r\n";

        hol += "\r\n";

        return hol;
    }

    /**
     * Fits Y on X within group k by least squares, splits that group's Y variation into the part
     * the line explains and the residual, and reports an F test of the slope.
     */
    private String verifyRegression(int k) {
        String hol;

        double[] Y;
        double bb0;        //b0: y-intercept
        double bb1;        //b1: slope
        double ssm, sse, sst;    //SS: sum of square, m: model, e: total, t: error
        int dfm, dfe;
        double msm, mse;        //MS: mean of square
        double f;
        double pro;

        int i;



        //estimate by least squares method
        Y = new double[jSpot[k][kX]];
        {
            int nx = jSpot[k][kX];
            double dAsum, dBsum, dCsum, dDsum;    //As: sum of X, Bs: sum of Y, Cs:sum of X&Y, Ds:sum of X^2

            dAsum = 0.0;
            dBsum = 0.0;
            dCsum = 0.0;
            dDsum = 0.0;
            for (i = 0; i < nx; i++) {
                dAsum += dData[k][kX][i];        //sum of X
                dBsum += dData[k][kY][i];        //sum of Y
                dCsum += dData[k][kX][i] * dData[k][kY][i];    //sum of X&Y
                dDsum += Math.pow(dData[k][kX][i], 2);        //sum of sq of X
            }
            // Slope = (n·Σxy − Σx·Σy) / (n·Σx² − (Σx)²); the denominator is zero when every X in
            // the group is equal.
            bb1 = (dCsum * (double) nx - dAsum * dBsum) / (dDsum * (double) nx - dAsum * dAsum);
            // Intercept = (Σy − b1·Σx) / n, which puts the line through the point of both group
            // means.
            bb0 = (dBsum - dAsum * bb1) / (double) nx;

        }

        //predict Y
        for (i = 0; i < jSpot[k][kX]; i++) {
            Y[i] = bb0 + bb1 * dData[k][kX][i];
        }

        //FIRST, ANOVA (for comparison)

        ssm = 0.0;        //sum of sq (model)
        sse = 0.0;        //sum of sq (total)
        // ssm sums squared distances of the fitted values from the group's Y mean, and sse those
        // of the observed values, so their difference sst is the residual sum of squares.
        for (i = 0; i < jSpot[k][kX]; i++) {
            ssm += Math.pow((Y[i] - dSpotMean[k][kY]), 2);
            sse += Math.pow((dData[k][kY][i] - dSpotMean[k][kY]), 2);
        }

        sst = sse - ssm;    //sum of sq (error)

        dfm = 1;        //df of model, or slope
        // The line uses two parameters; with only two pairs dfe is 0, and the double division for
        // mse then gives infinity or NaN.
        dfe = jSpot[k][kX] - 2;

        msm = ssm / dfm;        //mean sq of model
        mse = sst / dfe;        //mean sq of error

        f = msm / mse;

        // The result is printed as P(>F) for F with 1 and n − 2 degrees of freedom.
        pro = Stat.findRightFromF(dfm, dfe, f);

        ///show ANOVA for this group
        hol = "";

        hol += "TEST ON THE REGRESSION OF GROUP " + (k + 1) + "\r\n";
        hol += "\r\n";

        hol += "  Y = " + Myfu.wDD(bb0);
        // The sign is printed separately so a negative slope reads as "− |b1|"; a slope of exactly
        // 0 also takes the minus branch.
        if (bb1 > 0) hol += " + " + Myfu.wDD(Math.abs(bb1));
        else hol += " - " + Myfu.wDD(Math.abs(bb1));
        hol += "X" + "\r\n";

        hol += "\r\n";

        hol += " Source  DF     SS     MS      F" + "\r\n";
        hol += " -------------------------------" + "\r\n";
        hol += " Model " + Myfu.wJR(4, dfm)+ " " +
                Myfu.wDR2(6, ssm)+ " " +
                Myfu.wDR2(6, msm)+ " " +
                Myfu.wDR2(6, f) + "\r\n";

        hol += " Error " + Myfu.wJR(4, jSpot[k][kX] - 2)+ " " +
                Myfu.wDR2(6, sst) + " " +
                Myfu.wDR2(6, mse) + "\r\n";

        hol += " -------------------------------" + "\r\n";
        hol += " Total " + Myfu.wJR(4, jSpot[k][kX] - 1)+ " " +
               Myfu.wDR2(6, sse) + "\r\n";

        hol += "\r\n";

        hol += "    P(>F) = " + Myfu.wProbDE(pro) + " \u2713 " + "\r\n";

        hol += "\r\n";

        hol += "\r\n";


        return hol;
    }

    /**
     * Must run before calcForXY, which reads Stx; it also sets Mtx, which the between-group and
     * total deviation sums use.
     */
    private void calcForCovariateX() {
        int k;

        //sums and means
        Stx = 0;
        for (k = 0; k < jRow; k++) {
            Stx += Myvar2.getSpotSum(k, kX);
        }

        // Grand mean of X over all kNt pairs, not the mean of the group means, so larger groups
        // weigh more.
        Mtx = Stx / (double) kNt;

        //SS's (sum of squares)
        SSxt = 0;
        for (k = 0; k < jRow; k++) {
            for (int j = 0; j < jSpot[k][kX]; j++) {
                SSxt += Math.pow(dData[k][kX][j], 2);
            }
        }

        //SSD's (sum of square of deviation)
        SSDtx = 0;
        SSDbx = 0;
        SSDwx = 0;
        for (k = 0; k < jRow; k++) {
            // Each group mean's squared distance from the grand mean is weighted by the group
            // size; for example, 9 values with a mean 2 above Mtx add 9 · 4 = 36.
            SSDbx += jSpot[k][kX] * Math.pow((dSpotMean[k][kX] - Mtx), 2);
            for (int j = 0; j < jSpot[k][kX]; j++) {
                SSDtx += Math.pow((dData[k][kX][j] - Mtx), 2);
                SSDwx += Math.pow((dData[k][kX][j] - dSpotMean[k][kX]), 2);
            }
        }

    }

    /**
     * Per-group rows come from the Myvar2 figures copied in findSumMeanSD, while the totals come
     * from calcForCovariateX, so it must follow that call.
     */
    private String showAboutCovariateX() {
        String hol;
        int k;

        hol = "";

        hol += "Calculations for the Covariate X:" + "\r\n";

        hol += "\r\n";

        for (k = 0; k < jRow; k++) {
            hol += "  Nx" + (k + 1) + " = " + jSpot[k][kX] + "\r\n";
        }

        hol += "  Nxt = " + kNt + "\r\n";

        hol += "\r\n";

        for (k = 0; k < jRow; k++) {
            hol += "  Sx" + (k + 1) + " = " + "\u2211" + "X" + (k + 1) + " = " +
                    Myfu.wDD(dSpotSum[k][kX]) + "\r\n";
        }

        hol += "  Sxt = \u2211" + "\u2211" + "X = " + Myfu.wDD(Stx) + "\r\n";

        hol += "\r\n";

        for (k = 0; k < jRow; k++) {
            hol += "  Mx" + (k + 1) + " = Sx" + (k + 1) + " / Nx" + (k + 1) + " = " +
                    Myfu.wDD(dSpotMean[k][kX]) + "\r\n";
        }

        hol += "  Mxt = Sxt / Nxt = " + Myfu.wDD(Mtx) + "\r\n";

        hol += "\r\n";

        for (k = 0; k < jRow; k++) {
            hol += "  SSx" + (k + 1) + " = " + "\u2211" + "X" + (k + 1) + "\u00b2" + " = " +
                    Myfu.wDD(dSpotSS[k][kX]) + "\r\n";
        }

        hol += "  SSxt = " + "\u2211" + "\u2211" + "X = " + Myfu.wDD(SSxt) + "\r\n";

        hol += "\r\n";

        for (k = 0; k < jRow; k++) {
            hol += "  SSDx" + (k + 1) + " = " + "\u2211" + "(X" + (k + 1) + " - Mx" + (k + 1) + ")\u00b2" + " = " +
                    Myfu.wDD(dSpotSSD[k][kX]) + "\r\n";
        }

        hol += "\r\n";

        hol += "  SSDtx = " + "\u2211" + "\u2211(X - Mxt)\u00b2" + " = " +
                Myfu.wDD(SSDtx) + "\r\n";

        hol += "  SSDbx = " + "\u2211Nx(Mx - Mxt)\u00b2" + " = " +
                Myfu.wDD(SSDbx) + "\r\n";

        hol += "  SSDwx = " + "\u2211" + "\u2211(X - Mx)\u00b2" + " = " +
                Myfu.wDD(SSDwx) + "\r\n";

        hol += "\r\n";

        hol += "\r\n";

        return hol;
    }

    /**
     * Same computation as for X, but on column kY; it sets Sty for calcForXY and the three
     * deviation sums for the ANOVA and the adjustments.
     */
    private void calcForDependentY() {
        int k;

        //sums and means
        Sty = 0;
        for (k = 0; k < jRow; k++) {
            Sty += Myvar2.getSpotSum(k, kY);
        }

        Mty = Sty / (double) kNt;

        //SS's (sum of squares)
        SSyt = 0;
        for (k = 0; k < jRow; k++) {
            for (int j = 0; j < jSpot[k][kY]; j++) {
                SSyt += Math.pow(dData[k][kY][j], 2);
            }
        }

        //SSD's (sum of square of deviation)
        SSDty = 0;
        SSDby = 0;
        SSDwy = 0;
        for (k = 0; k < jRow; k++) {
            SSDby += jSpot[k][kY] * Math.pow((dSpotMean[k][kY] - Mty), 2);
            for (int j = 0; j < jSpot[k][kY]; j++) {
                SSDty += Math.pow((dData[k][kY][j] - Mty), 2);
                SSDwy += Math.pow((dData[k][kY][j] - dSpotMean[k][kY]), 2);
            }
        }

    }

    private String showAboutDependentY() {
        String hol;

        int k;

        hol = "";

        hol += "Calculations for the Dependent Variable Y:" + "\r\n";

        hol += "\r\n";

        for (k = 0; k < jRow; k++) {
            hol += "  Ny" + (k + 1) + " = " + jSpot[k][kY] + "\r\n";
        }

        hol += "  Nyt = " + kNt + "\r\n";

        hol += "\r\n";

        for (k = 0; k < jRow; k++) {
            hol += "  Sy" + (k + 1) + " = " + "\u2211" + "Y" + (k + 1) + " = " +
                    Myfu.wDD(dSpotSum[k][kY]) + "\r\n";
        }

        hol += "  Syt = \u2211" + "\u2211" + "Y = " + Myfu.wDD(Sty) + "\r\n";

        hol += "\r\n";

        for (k = 0; k < jRow; k++) {
            hol += "  My" + (k + 1) + " = Sy" + (k + 1) + " / Ny" + (k + 1) + " = " +
                    Myfu.wDD(dSpotMean[k][kY]) + "\r\n";
        }

        hol += "  Myt = Syt / Nyt = " + Myfu.wDD(Mty) + "\r\n";

        hol += "\r\n";

        for (k = 0; k < jRow; k++) {
            hol += "  SSy" + (k + 1) + " = " + "\u2211" + "Y" + (k + 1) + "\u00b2" + " = " +
                    Myfu.wDD(dSpotSS[k][kY]) + "\r\n";
        }

        hol += "  SSyt = " + "\u2211" + "\u2211" + "Y = " + Myfu.wDD(SSyt) + "\r\n";

        hol += "\r\n";

        for (k = 0; k < jRow; k++) {
            hol += "  SSDy" + (k + 1) + " = " + "\u2211" + "(Y" + (k + 1) + " - My" + (k + 1) + ")\u00b2" + " = " +
                    Myfu.wDD(dSpotSSD[k][kY]) + "\r\n";
        }

        hol += "\r\n";

        hol += "  SSDty = " + "\u2211" + "\u2211(Y - Myt)\u00b2" + " = " +
                Myfu.wDD(SSDty) + "\r\n";

        hol += "  SSDby = " + "\u2211Ny(My - Myt)\u00b2" + " = " +
                Myfu.wDD(SSDby) + "\r\n";

        hol += "  SSDwy = " + "\u2211" + "\u2211(Y - My)\u00b2" + " = " +
                Myfu.wDD(SSDwy) + "\r\n";

        hol += "\r\n";

        hol += "\r\n";

        return hol;
    }

    /**
     * Ordinary one-way ANOVA on Y that ignores X; degrees of freedom are g − 1 between and N − g
     * within, so 2 groups with 17 pairs give 1 and 15.
     */
    private String showANOVAforY() {
        String hol;

        int dfb, dfw, dft;
        double msb, msw;
        double f;
        double pro;

        dfb = jRow - 1;
        dfw = kNt - jRow;
        dft = dfb + dfw;

        msb = SSDby / (double) dfb;
        msw = SSDwy / (double) dfw;

        f = msb / msw;

        pro = Stat.findRightFromF(dfb, dfw, f);

        hol = "";

        hol += "ANOVA for Y" + "\r\n";
        hol += "- without consideration of covariate" + "\r\n";
        hol += "\r\n";

        hol += "Source  DF       SS      MS      F" + "\r\n";
        hol += "----------------------------------" + "\r\n";

        hol += "Bet    " + Myfu.wJR(3,dfb) + " " +
                Myfu.wDR2(8,SSDby) + " " +
                Myfu.wDR2(7,msb) + " " +
                Myfu.wDR2(6,f) + "\r\n";

        hol += "Wit    " + Myfu.wJR(3,dfw) + " " +
                Myfu.wDR2(8,SSDwy) + " " +
                Myfu.wDR2(7,msw) + "\r\n";

        hol += "----------------------------------" + "\r\n";

        hol += "Total  " + Myfu.wJR(3,dft) + " " +
                Myfu.wDR2(8,SSDty) + "\r\n";


        hol += "\r\n";

        hol += "  P(>F) = " + Myfu.wProbDE(pro) + " \u2713 " + "\r\n";

        hol += "\r\n";

        hol += "  Bet: Between groups" + "\r\n";
        hol += "  Wit: Within groups" + "\r\n";

        hol += "\r\n";

        hol += "\r\n";

        return hol;
    }

    /**
     * Copies each group's Y values into a rectangular array of width jMaxSpot; cells past a
     * shorter group's count stay 0.0.
     */
    private String showBoxWhiskerForY() {
        String hol;

        int j, k;

        double[][] Y;

        Y = new double[jRow][jMaxSpot];
        for (j = 0; j < jRow; j++) {
            for (k = 0; k < jSpot[j][kY]; k++) {
                Y[j][k] = dData[j][kY][k];
            }
        }

        hol = "";

        hol += Mybox.drawBoxWAllY(Y);

        return hol;
    }

    /**
     * Needs Stx and Sty from the two earlier calc steps, and must run before the adjusted-sum
     * methods read SCt and SCwt.
     */
    private void calcForXY() {
        int i;

        SumXY = new double[jRow];
        SCW = new double[jRow];

        for (i = 0; i < jRow; i++) {

            SumXY[i] = 0.0;
            for (int j = 0; j < jSpot[i][kX]; j++) {

                SumXY[i] += dData[i][kX][j] * dData[i][kY][j];

            }
        }

        Stxy = 0.0;
        for (i = 0; i < jRow; i++) {
            Stxy += SumXY[i];
        }


        for (i = 0; i < jRow; i++) {
            // Corrected cross product Σxy − Σx·Σy / n, the within-group covariation of X and Y;
            // the X count serves as n because the counts are equal.
            SCW[i] = SumXY[i] - dSpotSum[i][kX] * dSpotSum[i][kY] / (double) jSpot[i][kX];
        }


        SCwt = 0.0;
        for (i = 0; i < jRow; i++) {
            SCwt += SCW[i];
        }


        // Same correction over all pairs about the grand means, so SCt − SCwt is the between-group
        // part of the covariation.
        SCt = Stxy - Stx * Sty / (double) kNt;

    }

    private String showForXY() {
        String hol;
        int i;

        hol = "";

        hol += "Calculations for the Covariance X and Y" + "\r\n";

        hol += "\r\n";

        for (i = 0; i < jRow; i++) {
            hol += "  Sxy" + (i + 1) + " = " + "\u2211" + "(X" + (i + 1) + ")(Y" + (i + 1) + ")" + " = " +
                    Myfu.wDD(SumXY[i]) + "\r\n";
        }
        hol += "  Sxyt = " + "\u2211" + "Sxy = " + Myfu.wDD(Stxy) + "\r\n";

        hol += "\r\n";

        for (i = 0; i < jRow; i++) {
            hol += "  SCw" + (i + 1) + " = Sxy" + (i + 1) + " - (Sx" + (i + 1) + ")(Sy" + (i + 1) + ")/Nx" + (i + 1) +
                    " = " + Myfu.wDD(SCW[i]) + "\r\n";
        }

        hol += "  SCwt = " + "\u2211" + "SCw = " + Myfu.wDD(SCwt) + "\r\n";

        hol += "  SCt = Sxyt - (Sxt)(Syt)/Nxt = " + Myfu.wDD(SCt) + "\r\n";

        hol += "\r\n";

        hol += "\r\n";

        return hol;
    }

    /**
     * rt is the correlation of X and Y over all pairs, and SSDty(1 − rt²) equals SSDty − SCt² /
     * SSDtx, the residual of regressing Y on X ignoring groups; if SSDtx or SSDty is zero the
     * square root is zero and the result is not finite.
     */
    private String showAdjSSYt() {
        String hol;

        rt = SCt / Math.sqrt(SSDtx * SSDty);
        rt2 = Math.pow(rt, 2);
        aSSDty = SSDty * (1.0 - rt2);

        hol = "";

        hol += "Adjustment of SSDty" + "\r\n";

        hol += "\r\n";

        hol += "  rt = SCt / \u221a(SSDtx * SSDty) = " + Myfu.wDD(rt) + "\r\n";
        hol += "  rt\u00b2 = " + Myfu.wDD(rt2) + "\r\n";

        hol += "\r\n";

        hol += "  aSSDty = SSDty(1 - rt\u00b2) = " + Myfu.wDD(aSSDty) + "\r\n";

        hol += "\r\n";

        hol += "\r\n";

        return hol;
    }

    /**
     * Same adjustment within groups: SSDwy(1 − rw²) equals SSDwy − SCwt² / SSDwx, the residual
     * around one common slope fitted inside every group.
     */
    private String showAdjSSYe() {
        String hol;

        rw = SCwt / Math.sqrt(SSDwx * SSDwy);
        rw2 = Math.pow(rw, 2);
        aSSDwy = SSDwy * (1.0 - rw2);


        hol = "";

        hol += "Adjustment of SSDwy" + "\r\n";

        hol += "\r\n";

        hol += "  rw = SCwt / \u221a(SSDwx * SSDwy) = " + Myfu.wDD(rw) + "\r\n";
        hol += "  rw\u00b2 = " + Myfu.wDD(rw2) + "\r\n";

        hol += "\r\n";

        hol += "  aSSDwy = SSDwy(1 - rw\u00b2) = " + Myfu.wDD(aSSDwy) + "\r\n";

        hol += "\r\n";

        hol += "\r\n";

        return hol;
    }

    /**
     * The adjusted between-group sum of squares is what the adjustment for all pairs removes
     * beyond the within-group adjustment; it relies on the two preceding show methods having
     * stored aSSDty and aSSDwy.
     */
    private String showAdjSSbY() {
        String hol;

        aSSDby = aSSDty - aSSDwy;

        hol = "";

        hol += "Adjustment of SSDby" + "\r\n";

        hol += "\r\n";

        hol += "  aSSDby = aSSDty - aSSDwy = " + Myfu.wDD(aSSDby) + "\r\n";

        hol += "\r\n";

        hol += "\r\n";

        return hol;
    }

    private String showAdjMeanY() {
        String hol;
        int j;

        // Pooled within-group slope; it is the same slope whose fit gives aSSDwy.
        bw = SCwt / SSDwx;

        aMy = new double[jRow];
        for (j = 0; j < jRow; j++) {
            // Each group's Y mean slides along slope bw to the X value dColMean[0], the column-0
            // mean read from Myvar2; for example, bw = 2, a group X mean 1 above that value and a
            // Y mean of 80 give 78.
            aMy[j] = dSpotMean[j][kY] - bw * (dSpotMean[j][kX] - dColMean[0]);
        }


        hol = "";

        hol += "Adjustment of the Means of Y" + "\r\n";

        hol += "\r\n";

        hol += "  bw = SCwt / SSDwx = " + Myfu.wDD(bw) + "\r\n";

        hol += "\r\n";

        for (j = 0; j < jRow; j++) {
            hol += "  aMy" + (j + 1) + " = " + "My" + (j + 1) + " - bw(Mx" + (j + 1) + " - Mxt)" + " = " +
                    Myfu.wDD(aMy[j]) + "\r\n";

        }

        hol += "\r\n";

        hol += "\r\n";

        return hol;
    }

    /**
     * Uses the adjusted sums stored by the earlier show methods, so it must come last.
     */
    private String showResultOfANCOVA() {
        String hol;

        double f_cov, f_bet;
        double pro_cov, pro_bet;
        double msy_cov, msy_bet, msy_wit;

        int dfc, dfb, dfw, dft;
        double ssa;

        dfc = 1;
        dfb = jRow - 1;
        // One more degree of freedom than in the plain ANOVA goes to the covariate slope; with 17
        // pairs in 2 groups this gives dfc 1, dfb 1, dfw 14 and dft 16, and the Tot(Y) row prints
        // dft − 1 = 15.
        dfw = kNt - jRow - 1;
        dft = kNt - 1;

        msy_bet = aSSDby / dfb;
        msy_wit = aSSDwy / dfw;

        f_bet = msy_bet / msy_wit;

        // Since SSDty = SSDby + SSDwy, this equals SSDwy − aSSDwy = rw² · SSDwy, the within-group
        // Y variation explained by X.
        ssa = SSDty - aSSDwy - SSDby;            //adjustment

        msy_cov = ssa / dfc;
        f_cov = msy_cov / msy_wit;

        // Both F ratios share the adjusted within-group mean square as denominator, and with it
        // the dfw degrees of freedom.
        pro_cov = Stat.findRightFromF(dfc, dfw, f_cov);
        pro_bet = Stat.findRightFromF(dfb, dfw, f_bet);

        hol = "";

        hol += "ANALYSIS OF COVARIANCE (ANCOVA)" + "\r\n";
        hol += "- adjusting for the covariate" + "\r\n";
        hol += "\r\n";

        hol += "Ho1: Covariate X is not significant in predicting the dependent variable." + "\r\n";
        hol += "Ha1: Not Ho1" + "\r\n";
        hol += "\r\n";
        hol += "Ho2: There is not a significant difference on Y after controlling for X." + "\r\n";
        hol += "Ha2: Not Ho2" + "\r\n";
        hol += "\r\n";

        hol += "Source  DF       SS       MS      F" + "\r\n";
        hol += "-----------------------------------" + "\r\n";
        hol += "Cova   DFx    SScov    MScov   Fcov" + "\r\n";
        hol += "BetY   DFg   aSSDby     MSby    Fby" + "\r\n";
        hol += "WitY   DFe   aSSDwy     MSwy" + "\r\n";
        hol += "-----------------------------------" + "\r\n";
        hol += "Tot(Y) DFy   aSSDty" + "\r\n";
        hol += "Total  DFt    SSty" + "\r\n";
        hol += "\r\n";

        hol += "where," + "\r\n";
        hol += "  Cova: Covariate (X)" + "\r\n";
        hol += "  BetY: Between (Y)" + "\r\n";
        hol += "  WitY: Within (Y)" + "\r\n";
        hol += "  SScov = SSDty - aSSDwy - SSDby" + "\r\n";

        hol += "\r\n";
        hol += "\r\n";

        hol += "Source  DF       SS       MS      F" + "\r\n";
        hol += "-----------------------------------" + "\r\n";
        hol += "Cova   " + Myfu.wJR(3,dfc) + " " +
                Myfu.wDR2(8,ssa) + " " +
                Myfu.wDR2(8,msy_cov) + " " +
                Myfu.wDR2(6,f_cov) + "\r\n";
        hol += "BetY   " + Myfu.wJR(3,dfb) + " " +
                Myfu.wDR2(8,aSSDby) + " " +
                Myfu.wDR2(8,msy_bet) + " " +
                Myfu.wDR2(6,f_bet) + "\r\n";
        hol += "WitY   " + Myfu.wJR(3,dfw) + " " +
                Myfu.wDR2(8,aSSDwy) + " " +
                Myfu.wDR2(8,msy_wit) + "\r\n";
        hol += "-----------------------------------" + "\r\n";
        hol += "Tot(Y) " + Myfu.wJR(3,dft - 1) + " " +
                Myfu.wDR2(8,aSSDty) + "\r\n";
        hol += "Total  " + Myfu.wJR(3,dft) + " " +
                Myfu.wDR2(8,ssa + aSSDby + aSSDwy) + "\r\n";
        hol += "\r\n";

        hol += "  P(>Fcov) = " + Myfu.wProbDE(pro_cov) + " \u2713 " + "\r\n";
        hol += "  P(>Fbet) = " + Myfu.wProbDE(pro_bet) + " \u2713 " + "\r\n";

        hol += "\r\n";

        double lv = Myvar.getdSigLevel();
        // A probability strictly below the significance level from Myvar rejects the hypothesis; a
        // value equal to it fails to reject.
        if (pro_cov < lv) {
            hol += "Reject the Ho1 at the " + Myfu.wDD(lv) + " significance level. ";
            hol += "Covariate X is significant in predicting the dependent variable Y." + "\r\n";
        } else {
            hol += "Fail to reject the Ho1 at the " + Myfu.wDD(lv) + " significance level. ";
            hol += "Covariate X is not significant in predicting the dependent variable Y." + "\r\n";
        }
        hol += "\r\n";

        if (pro_bet < lv) {
            hol += "Reject the Ho2 at the " + Myfu.wDD(lv) + " significance level. ";
            hol += "There is a significant difference on Y after controlling for X." + "\r\n";
        } else {
            hol += "Fail to reject the Ho2 at the " + Myfu.wDD(lv) + " significance level. ";
            hol += "There is not a significant difference on Y after controlling for X." + "\r\n";
        }
        hol += "\r\n";

        hol += "\r\n";

        return hol;
    }
}
