/*
 * Runs a one-way multivariate analysis of variance on grouped data held by Myvar2 and writes the
 * whole report as text into tvResult. startMANOVA checks the input, then either shows an example
 * of the accepted format or calls makeMANOVA, which copies values and means into fields and joins
 * the output of the show methods in a fixed order. showSST, showSSH and showSSE fill totalMatrix,
 * hypothesisMatrix and errorMatrix, which every later test reads. showWilksLambdaTest sets alpha,
 * which the later tests, sayComment and showP read, and each test stores its df, F and p in fields
 * that showMANOVAresult prints as the summary table, so that order must be kept.
 */
package com.miletra.statistics;

/**
 * MANOVA: Multivariate Analysis of Variance
 * - Calculate SST, SSH, SSE and check T = H + E
 * - Calculate Wilks' Lambda Test
 * - Calculate Pillai-Barlett Trace Test
 * - Calculate Hotelling's T2 (Hotelling-Lawley Trace) Test
 * - Calculate Roy's Largest Root (based on Eigenvalue) Test
 */
public class MANOVA extends MainActivity {
    /**
     * number of independent variable groups, taken from Myvar2.getRowSu(); it is the first index
     * of data and mean
     */
    private int rowCount;
    /**
     * number of dependent variables, taken from Myvar2.getColSu(); it sets the size of every
     * square matrix below
     */
    private int colCount;
    /**
     * number of observations in each group and dependent variable; one value serves all cells
     * because isDataOK requires every spot to have the same size
     */
    private int cellCount;
    /**
     * significance level, read in showWilksLambdaTest and reused by every later test, by
     * sayComment and by showP
     */
    private double alpha;
    /**
     * mean[group][dv], the mean of one spot as given by Myvar2.getSpotMean
     */
    private double[][] mean;
    /**
     * gmean[dv], the grand mean of each dependent variable as given by Myvar2.getColMean
     */
    private double[] gmean;
    /**
     * data[group][dv][observation], a copy of the values read through Myvar2.getElement
     */
    private double[][][] data;

    /**
     * T, H and E, each colCount by colCount; they are set only by showSST, showSSH and showSSE and
     * must exist before any test method runs
     */
    private double[][] totalMatrix;
    private double[][] hypothesisMatrix;
    private double[][] errorMatrix;

    /**
     * results saved by each test for the summary table in showMANOVAresult
     */
    private double wilksDf1, wilksDf2, wilksF, wilksP;
    private double pillaiDf1, pillaiDf2, pillaiF, pillaiP;
    private double hotellingDf1, hotellingDf2, hotellingF, hotellingP;
    private double royDf1, royDf2, royF, royP;

    /**
     * entry point: either the example format (on bad input) or the full report goes into tvResult,
     * and the pager then moves to page index 2 in both cases
     */
    public void startMANOVA() {
        if (!isDataOK()) {
            String sResult = showDataError();
            tvResult.setText(sResult);
        } else {
            String sResult = makeMANOVA();
            tvResult.setText(sResult);
        }
        mViewPager.setCurrentItem(2);

    } // startMANOVA()

    //========= MANOVA
    // check data consideration
    private boolean isDataOK() {
        // the checks run in order: first the text must pass Myread2.checkEligibility, then the
        // group counts and spot sizes read through Myvar2 are tested
        boolean bData = true;

        // on a failed eligibility check the method returns at once, before any Myvar2 counts or
        // sizes are read
        bData = Myread2.checkEligibility(etData.getText().toString());
        if (!bData) return bData;

        //at least 2 row groups and at least 2 column groups
        if (Myvar2.getRowSu() < 2) bData = false;
        // a single group or a single dependent variable is rejected, because at least two of each
        // are needed for the group and cross product matrices
        if (Myvar2.getColSu() < 2) bData = false;

        //each data matrix element must have same number
        int iSize = Myvar2.getSpotSize(0, 0);
        // every spot is compared with spot (0,0); the loop keeps going after a mismatch, but any
        // mismatch leaves bData false, so unequal group sizes are rejected
        for (int i = 0; i < Myvar2.getRowSu(); i++) {   //for each row
            for (int j = 0; j < Myvar2.getColSu(); j++) {//for each col
                if (iSize != Myvar2.getSpotSize(i, j)) bData = false;
            }
        }
        return bData;
    }//isDataOK()

    /**
     * builds the help text shown in place of results: a title, a one-line description and a sample
     * of four groups with three dependent variables of eight values each
     */
    private String showDataError() {
        String sOut = "";

        sOut = sOut + "MULTIVARIATE ANALYSIS OF VARIANCE, MANOVA" + "\r\n";
        sOut = sOut + "\r\n";

        //overalll description
        sOut = sOut + "MANOVA is an ANOVA with several dependent variables. ";

        //example of acceptable format
        sOut = sOut + "For MANOVA, the following can be an acceptable data format:" + "\r\n";
        sOut = sOut + "\r\n";

        //only the example numbers follow the decimal separator setting
        String sExample = "";
        // the example is kept in its own string so that only its numbers are changed to the
        // decimal comma, and the periods ending the sentences in sOut stay as they are
        sExample = sExample + "IV 1" + "\r\n"; //independent variable
        sExample = sExample + "((76.7 60.5 96.1 88.1 50.2 55.0 65.4 65.7)" + "\r\n"; //several dependent variables
        sExample = sExample + " (29.5 32.1 40.7 45.1 34.1 31.1 21.6 27.7)" + "\r\n"; //must have same number of spots (n)
        sExample = sExample + " (7.5 6.3 4.2 4.9 11.7 6.9 4.3 5.3))" + "\r\n";
        sExample = sExample + "IV 2" + "\r\n";
        sExample = sExample + "((67.3 61.3 58.2 76.9 66.9 55.4 50.5 64.1)" + "\r\n";
        sExample = sExample + " (48.3 28.9 42.5 20.4 23.9 29.1 18.0 14.5)" + "\r\n";
        sExample = sExample + " (5.5 6.9 4.8 3.0 1.1 5.0 4.8 3.7))" + "\r\n";
        sExample = sExample + "IV 3" + "\r\n";
        sExample = sExample + "((62.8 45.0 47.8 75.6 46.6 50.6 45.7 68.4)" + "\r\n";
        sExample = sExample + " (25.9 15.9 36.1 27.7 46.9 29.7 27.6 35.3)" + "\r\n";
        sExample = sExample + " (2.9 1.2 4.1 6.3 3.6 4.7 6.2 1.9))" + "\r\n";
        sExample = sExample + "IV 4" + "\r\n";
        sExample = sExample + "((52.5 80.0 54.7 63.5 46.3 61.5 62.9 49.3)" + "\r\n";
        sExample = sExample + " (39.0 54.2 32.1 25.6 31.8 16.8 25.8 39.4)" + "\r\n";
        sExample = sExample + " (3.1 4.0 5.7 3.0 7.4 1.9 2.4 5.2))" + "\r\n";

        // when the comma is the decimal separator every '.' in the example becomes ',', for
        // example 76.7 is shown as 76,7
        if (Myfu.isCommaAsDecimalSeparator()) {
            sExample = sExample.replace('.', ',');
        }
        sOut = sOut + sExample + "\r\n";

        //end
        sOut = sOut + "\r\n";
        return sOut;
    }//showDataError()

    /**
     * relies on isDataOK having passed, as startMANOVA ensures; it does no checking of its own,
     * and the show calls must stay in this order because later steps read fields set by earlier
     * ones
     */
    public String makeMANOVA() {
        String sOut = "";

        // data and means are copied into fields first, since every show method below reads them
        copyData();
        copyMean();

        sOut = sOut + showDataTable();
        sOut = sOut + showGroupMeans();
        sOut = sOut + showGroupMeanVectors();
        sOut = sOut + showSST();
        sOut = sOut + showSSH();
        sOut = sOut + showSSE();
        sOut = sOut + checkCalc();
        sOut = sOut + showTitle();
        sOut = sOut + showHypothesis();
        sOut = sOut + showWilksLambdaTest();
        sOut = sOut + showPillaiBarlettTraceTest();
        sOut = sOut + showHotellingLawleyTraceTest();
        sOut = sOut + showRoysLargestRootTest();
        sOut = sOut + showMANOVAresult();

        return sOut;
    }//makeMANOVA()

    /**
     * fills data from Myvar2 with three nested loops over group, dependent variable and
     * observation
     */
    private void copyData() {
        rowCount = Myvar2.getRowSu();
        colCount = Myvar2.getColSu();
        // the size of spot (0,0) stands for all spots, which holds only because isDataOK rejected
        // unequal sizes
        cellCount = Myvar2.getSpotSize(0, 0);
        data = new double[rowCount][colCount][cellCount];
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                for (int k = 0; k < cellCount; k++) {
                    data[i][j][k] = Myvar2.getElement(i, j, k);
                }
            }
        }
    }//copyData()

    //copy data mean from Myvar using getSpotMean()
    private void copyMean() {
        // fresh arrays are made on each call, so a run never sees values from an earlier run with
        // other dimensions
        mean = new double[rowCount][colCount];
        gmean = new double[colCount];

        //mean for each spot
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                mean[i][j] = Myvar2.getSpotMean(i, j);
            }
        }

        //grand mean for each column
        for (int j = 0; j < colCount; j++) {
            // grand means come from Myvar2 per column, not from averaging the spot means here
            gmean[j] = Myvar2.getColMean(j);
        }
    }//copyMean()

    /**
     * prints each group as a block of cellCount lines with one column per dependent variable, then
     * the group's means under a short rule, and ends with the grand means row
     */
    private String showDataTable() {
        String sOut = "";

        //table title
        sOut = sOut + "DATA TABLE (with means)" + "\r\n";
        sOut = sOut + "\r\n";

        //header
        //DV1  DV2  DV3  DV4
        sOut = sOut + "      ";
        for (int j = 0; j < colCount; j++) {
            sOut = sOut + "    DV" + Myfu.wJR(2, j + 1);
        }
        sOut = sOut + "\r\n";

        //data
        for (int i = 0; i < rowCount; i++) {//for each row
            // each block opens with a line of eight dashes per column, matching the
            // eight-character columns written with Myfu.wRR(8, 2, ...)
            sOut = sOut + "      ";
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + "--------";
            }
            sOut = sOut + "\r\n";

            for (int k = 0; k < cellCount; k++) {
                // the group label appears only on the first observation line so that each block is
                // labelled once
                if (k == 0)//write iv name at k=0
                    sOut = sOut + "  IV" + Myfu.wJR(2, i + 1);
                else
                    sOut = sOut + "      ";

                for (int j = 0; j < colCount; j++) {//for each dv
                    sOut = sOut + Myfu.wRR(8, 2, data[i][j][k]);
                }
                sOut = sOut + "\r\n";
            }//for each k

            sOut = sOut + "      ";
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + "  ------";
            }
            sOut = sOut + "\r\n";

            // the means line sits under the values of its own group and uses the same column width
            // as the data
            sOut = sOut + "      ";
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + Myfu.wRR(8, 2, mean[i][j]);
            }
            sOut = sOut + "\r\n";

        }//for each row

        sOut = sOut + "      ";
        for (int j = 0; j < colCount; j++) {
            sOut = sOut + "--------";
        }
        sOut = sOut + "\r\n";

        //grand means
        sOut = sOut + "  GM  ";
        // grand means close the table after a final separator line, one per dependent variable
        for (int j = 0; j < colCount; j++) {
            sOut = sOut + Myfu.wRR(8, 2, gmean[j]);
        }
        sOut = sOut + "\r\n";

        //end
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";

        return sOut;
    }//showDataTable

    /**
     * prints only the spot means, one line per group, followed by the grand means and a legend for
     * the IV, DV and GM labels
     */
    private String showGroupMeans() {
        String sOut = "";

        //title
        sOut = sOut + "GROUP MEANS AND GRAND MEANS" + "\r\n";
        sOut = sOut + "\r\n";

        //header
        //DV1  DV2  DV3  DV4
        sOut = sOut + "      ";
        for (int j = 0; j < colCount; j++) {
            sOut = sOut + "    DV" + Myfu.wJR(2, j + 1);
        }
        sOut = sOut + "\r\n";

        //horizontal line
        sOut = sOut + "      ";
        for (int j = 0; j < colCount; j++) {
            sOut = sOut + "--------";
        }
        sOut = sOut + "\r\n";

        //data
        for (int i = 0; i < rowCount; i++) {//for each row
            sOut = sOut + "  IV" + Myfu.wJR(2, i + 1);
            for (int j = 0; j < colCount; j++) {//for each dv
                sOut = sOut + Myfu.wRR(8, 2, mean[i][j]);
            }
            sOut = sOut + "\r\n";
        }//for each row

        //horizontal line
        sOut = sOut + "      ";
        for (int j = 0; j < colCount; j++) {
            sOut = sOut + "--------";
        }
        sOut = sOut + "\r\n";

        //grand means
        sOut = sOut + "  G M ";
        for (int j = 0; j < colCount; j++) {
            sOut = sOut + Myfu.wRR(8, 2, gmean[j]);
        }
        sOut = sOut + "\r\n";

        //notes
        sOut = sOut + "\r\n";
        sOut = sOut + "  IV: Independent variable" + "\r\n";
        sOut = sOut + "  DV: Dependent variable" + "\r\n";
        sOut = sOut + "  GM: Grand means" + "\r\n";

        //end
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";

        return sOut;
    }//showGroupMeans

    // graphical bar plot of group means
    private String showGroupMeanVectors() {
        // draws a text chart with dependent variables across and 17 levels down, placing each
        // group's number at the level of its mean
        String sOut = "";

        //find min and max of group means
        double dMinGM = mean[0][0];
        // the smallest and largest of all group means set the bottom and top of the vertical scale
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                if (mean[i][j] < dMinGM) dMinGM = mean[i][j];
            }
        }
        double dMaxGM = mean[0][0];
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                if (mean[i][j] > dMaxGM) dMaxGM = mean[i][j];
            }
        }

        //draw bins of bar plot with 17 step
        //height is the row
        //width is each column occupies 8 length
        int iXwidth = (colCount - 1) * 8 + 1; //adjust a little for the edge's frame
        // 17 levels give 16 steps, so with means from 10 to 42 the step is 32 / 16 = 2
        int iYrange = 17;
        // when all means are equal the step is zero, the division below gives NaN, and Math.round
        // of NaN is 0, so every mark lands on the bottom level
        double dYstep = (dMaxGM - dMinGM) / (iYrange - 1.0);//adjust for the edge frame
        String[][] sPlot = new String[iYrange][iXwidth];
        // clear all height to spaces
        for (int j = 0; j < iYrange; j++)
            for (int i = 0; i < iXwidth; i++)
                sPlot[j][i] = " ";

        //enter row of data to the right height
        for (int i = 0; i < colCount; i++) {//for each col
            for (int j = 0; j < rowCount; j++) {//for each row
                // a mean is mapped to its level by rounding; with minimum 10 and step 2, a mean of
                // 25 gives 15 / 2 = 7.5, which rounds to level 8, and the two checks keep the
                // level inside 0 to 16
                int iY = (int) Math.round((mean[j][i] - dMinGM) / dYstep);
                if (iY < 0) iY = 0;
                if (iY > iYrange - 1) iY = iYrange - 1;

                // each dependent variable owns the character at i * 8; groups falling on the same
                // level and column overwrite one another, so only the last group number stays
                sPlot[iY][i * 8] = String.valueOf(j + 1);
            }
        }//for each col

        //ready to paint the plot
        //plot title
        sOut = sOut + "GROUP MEAN VECTORS" + "\r\n";
        sOut = sOut + "\r\n";

        //top horizontal edge
        sOut = sOut + "   --+";
        for (int i = 1; i < colCount; i++) {
            sOut = sOut + "-------+";
        }
        sOut = sOut + "--" + "\r\n";

        //graphics of bar plot
        for (int i = iYrange - 1; i > -1; i--) {//from max to 0
            // rows are printed from the top level down, and every fourth level (16, 12, 8, 4, 0)
            // gets a '+' tick
            if (i % 4 == 0) {//add number every 4 step
                sOut = sOut + "  +  ";
            } else
                sOut = sOut + "  |  ";
            for (int j = 0; j < iXwidth; j++) {
                sOut = sOut + sPlot[i][j];
            }

            String sRow = "";
            // the scale values are written at the same five tick levels; level 12, for example,
            // shows minimum + 12 * step
            if (i == iYrange - 1) {
                sRow = "  + " + Myfu.wDD2(dMaxGM);
            } else if (i == iYrange - 5) {
                sRow = "  + " + Myfu.wDD2(dMinGM + (iYrange - 5) * dYstep);
            } else if (i == iYrange - 9) {
                sRow = "  + " + Myfu.wDD2(dMinGM + (iYrange - 9) * dYstep);
            } else if (i == iYrange - 13) {
                sRow = "  + " + Myfu.wDD2(dMinGM + (iYrange - 13) * dYstep);
            } else if (i == 0) {
                sRow = "  + " + Myfu.wDD2(dMinGM);
            } else
                sRow = "  | ";
            sOut = sOut + sRow + "\r\n";

        }

        //bottom horizontal line
        sOut = sOut + "   --+";
        for (int i = 1; i < colCount; i++) {
            sOut = sOut + "-------+";
        }
        sOut = sOut + "--" + "\r\n";

        //label bar plot's x-axis
        for (int i = 0; i < colCount; i++) {
            sOut = sOut + "    DV" + Myfu.wJR(2, i + 1);
        }
        sOut = sOut + "\r\n";

        //end
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";

        //return plot as string
        return sOut;
    }
//showGroupMeanVectors

    //graphical bar plot group means minus grand means
    private String showGroupMeanMinusGrandMeanVectors() {
        // computes each group mean minus the grand mean of its dependent variable and draws those
        // deviations with the same 17-level layout as showGroupMeanVectors
        String sOut = "";

        // dGM[group][dv] holds the deviation, so a group with mean 30 on a variable whose grand
        // mean is 25 gets 5
        double[][] dGM = new double[rowCount][colCount];//group mean - grand mean
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                dGM[i][j] = mean[i][j] - gmean[j];
            }
        }

        //find min of group means and max of group mean minus grand mean
        double dMinGM = mean[0][0];
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                if (mean[i][j] < dMinGM) dMinGM = mean[i][j];
            }
        }
        // the top of the scale is the largest deviation, found with the same scan used for the
        // group means
        double dMaxGM = dGM[0][0];
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                if (dGM[i][j] > dMaxGM) dMaxGM = dGM[i][j];
            }
        }

        //draw bins of bar plot with 17 step
        //height is the row
        //width is each column occupies 8 length
        int iXwidth = (colCount - 1) * 8 + 1; //adjust a little for the edge's frame
        int iYrange = 17;
        double dYstep = (dMaxGM - dMinGM) / (iYrange - 1.0);//adjust for the edge frame
        String[][] sPlot = new String[iYrange][iXwidth];
        // clear all height to spaces
        for (int j = 0; j < iYrange; j++)
            for (int i = 0; i < iXwidth; i++)
                sPlot[j][i] = " ";

        //enter row of data to the right height
        for (int i = 0; i < colCount; i++) {//for each col
            for (int j = 0; j < rowCount; j++) {//for each row
                // deviations are turned into levels by the same rounding and clamping to 0 to 16
                // as the group mean chart
                int iY = (int) Math.round((dGM[j][i] - dMinGM) / dYstep);
                if (iY < 0) iY = 0;
                if (iY > iYrange - 1) iY = iYrange - 1;

                sPlot[iY][i * 8] = String.valueOf(j + 1);
            }
        }//for each col

        //ready to paint the plot
        //plot title
        sOut = sOut + "GROUP MEAN MINUS GRAND MEAN VECTORS" + "\r\n";
        sOut = sOut + "\r\n";

        //top horizontal edge
        sOut = sOut + "   --+";
        for (int i = 1; i < colCount; i++) {
            sOut = sOut + "-------+";
        }
        sOut = sOut + "--" + "\r\n";

        //graphics of bar plot
        for (int i = iYrange - 1; i > -1; i--) {//from max to 0
            if (i % 4 == 0) {//add number every 4 step
                sOut = sOut + "  +  ";
            } else
                sOut = sOut + "  |  ";
            for (int j = 0; j < iXwidth; j++) {
                sOut = sOut + sPlot[i][j];
            }

            String sRow = "";
            if (i == iYrange - 1) {
                sRow = "  + " + Myfu.wDD2(dMaxGM);
            } else if (i == iYrange - 5) {
                sRow = "  + " + Myfu.wDD2(dMinGM + (iYrange - 5) * dYstep);
            } else if (i == iYrange - 9) {
                sRow = "  + " + Myfu.wDD2(dMinGM + (iYrange - 9) * dYstep);
            } else if (i == iYrange - 13) {
                sRow = "  + " + Myfu.wDD2(dMinGM + (iYrange - 13) * dYstep);
            } else if (i == 0) {
                sRow = "  + " + Myfu.wDD2(dMinGM);
            } else
                sRow = "  | ";

            sOut = sOut + sRow + "\r\n";

        }

        //bottom horizontal line
        sOut = sOut + "   --+";
        for (int i = 1; i < colCount; i++) {
            sOut = sOut + "-------+";
        }
        sOut = sOut + "--" + "\r\n";

        //label bar plot's x-axis
        for (int i = 0; i < colCount; i++) {
            sOut = sOut + "    DV" + Myfu.wJR(2, i + 1);
        }
        sOut = sOut + "\r\n";

        //end
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";

        //return plot as string
        return sOut;
    }
//showGroupMeanMinusGrandMeanVectors

    private String showSST() {
        // fills totalMatrix with sums of products of deviations from the grand means across all
        // groups and observations, then prints each element and the whole matrix
        String sOut = "";

        //calc Total SS and cross products
        totalMatrix = new double[colCount][colCount];
        // T[i][j] sums (x_i - GM_i)(x_j - GM_j) over every observation; the diagonal holds sums of
        // squares and the matrix is symmetric, so the loop order over i and j does not matter
        for (int j = 0; j < colCount; j++) {
            for (int i = 0; i < colCount; i++) {
                double dSum = 0.0;
                for (int r = 0; r < rowCount; r++) {
                    for (int c = 0; c < cellCount; c++) {
                        //SS, where i and j are the same; otherwise cross product
                        dSum = dSum + (data[r][i][c] - gmean[i])
                                * (data[r][j][c] - gmean[j]);
                    }
                }
                totalMatrix[i][j] = dSum; //Total matrix, elements are cross products
            }//for each col of cross product
        }//for each row of cross product

        //report cross product
        sOut = sOut + "TOTAL SUM OF SQUARES AND CROSS PRODUCTS" + "\r\n";
        sOut = sOut + "\r\n";
        for (int i = 0; i < colCount; i++) {
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + "  CP" + (i + 1) + (j + 1) +
                        " = \u03A3(x" + (i + 1) + "k-GM)(x" + (j + 1) + "k-GM) = "
                        + Myfu.wDD2(totalMatrix[i][j])
                        + "\r\n";
            }
            sOut = sOut + "\r\n";
        }

        //print matrix
        sOut = sOut + "\r\n";
        for (int i = 0; i < colCount; i++) {
            if (i == 0) sOut = sOut + "  T = [";
            else
                sOut = sOut + "      [";
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + Myfu.wRR(7, 2, totalMatrix[i][j])
                        + " ";
            }
            sOut = sOut + "]\r\n";

        }//for each row

        //end
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";

        return sOut;
    }//SST

    private String showSSH() {
        // fills hypothesisMatrix from the group means alone, then prints it in the same layout as
        // T
        String sOut = "";

        //calc SS Hypothesis and cross products
        hypothesisMatrix = new double[colCount][colCount];
        // each group adds cellCount times the product of its mean deviations; one factor serves
        // all groups only because every group has cellCount observations, e.g. 8 observations and
        // deviations 2 and 3 add 8 * 2 * 3 = 48
        for (int j = 0; j < colCount; j++) {
            for (int i = 0; i < colCount; i++) {
                double dSum = 0.0;
                for (int r = 0; r < rowCount; r++) {
                    //SS, where i and j are the same; otherwise cross product
                    dSum = dSum + cellCount * (mean[r][i] - gmean[i])
                            * (mean[r][j] - gmean[j]);
                }
                hypothesisMatrix[i][j] = dSum; //Hypothesis matrix, elements are cross products
            }//for each col of cross product
        }//for each row of cross product

        //report cross product
        sOut = sOut + "HYPOTHESIS SUM OF SQUARES AND CROSS PRODUCTS" + "\r\n";
        sOut = sOut + "\r\n";
        for (int i = 0; i < colCount; i++) {
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + "  CP" + (i + 1) + (j + 1) +
                        " = \u03A3" + cellCount + "(m." + (i + 1) + "-GM)(m." + (j + 1) + "-GM) = "
                        + Myfu.wDD2(hypothesisMatrix[i][j])
                        + "\r\n";
            }
            sOut = sOut + "\r\n";
        }

        //print matrix
        sOut = sOut + "\r\n";
        for (int i = 0; i < colCount; i++) {
            if (i == 0) sOut = sOut + "  H = [";
            else
                sOut = sOut + "      [";
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + Myfu.wRR(7, 2, hypothesisMatrix[i][j])
                        + " ";
            }
            sOut = sOut + "]\r\n";

        }//for each row

        //end
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";

        return sOut;
    }//SSH

    private String showSSE() {
        // fills errorMatrix from deviations of each observation from its own group mean, then
        // prints it
        String sOut = "";

        //calc Error SS and cross products
        errorMatrix = new double[colCount][colCount];
        // E[i][j] pools the within-group products over all groups, so any shift shared by a whole
        // group cancels out of E
        for (int j = 0; j < colCount; j++) {
            for (int i = 0; i < colCount; i++) {
                double dSum = 0.0;
                for (int r = 0; r < rowCount; r++) {
                    for (int c = 0; c < cellCount; c++) {
                        //SS, where i and j are the same; otherwise cross product
                        dSum = dSum + (data[r][i][c] - mean[r][i])
                                * (data[r][j][c] - mean[r][j]);
                    }
                }
                errorMatrix[i][j] = dSum; //error matrix, elements are cross products
            }//for each col of cross product
        }//for each row of cross product

        //report cross product
        sOut = sOut + "RESIDUAL (ERROR) SUM OF SQUARES AND CROSS PRODUCTS" + "\r\n";
        sOut = sOut + "\r\n";
        for (int i = 0; i < colCount; i++) {
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + "  CP" + (i + 1) + (j + 1) +
                        " = \u03A3(x" + (i + 1) + "k-m." + (i + 1) + "k)(x" + (j + 1) + "k-m." + (j + 1) + "k) = "
                        + Myfu.wDD2(errorMatrix[i][j])
                        + "\r\n";
            }
            sOut = sOut + "\r\n";
        }

        //print matrix
        sOut = sOut + "\r\n";
        for (int i = 0; i < colCount; i++) {
            if (i == 0) sOut = sOut + "  E = [";
            else
                sOut = sOut + "      [";
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + Myfu.wRR(7, 2, errorMatrix[i][j])
                        + " ";
            }
            sOut = sOut + "]\r\n";

        }//for each row

        //end
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";

        return sOut;
    }//SSE

    /**
     * prints T, H and E one after another so the reader can check by eye that T equals H + E;
     * nothing is added or compared here
     */
    private String checkCalc() {
        String sOut = "";

        //title
        sOut = sOut + "Check the Calculation: T = H + E" + "\r\n";
        sOut = sOut + "\r\n";

        //print matrix
        for (int i = 0; i < colCount; i++) {
            if (i == 0) sOut = sOut + "  T = [";
            else
                sOut = sOut + "      [";
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + Myfu.wRR(7, 2, totalMatrix[i][j])
                        + " ";
            }
            sOut = sOut + "]\r\n";

        }//for each row
        sOut = sOut + "\r\n";

        //print matrix
        for (int i = 0; i < colCount; i++) {
            if (i == 0) sOut = sOut + "  H = [";
            else
                sOut = sOut + "      [";
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + Myfu.wRR(7, 2, hypothesisMatrix[i][j])
                        + " ";
            }
            sOut = sOut + "]\r\n";

        }//for each row
        sOut = sOut + "\r\n";

        //print matrix
        for (int i = 0; i < colCount; i++) {
            if (i == 0) sOut = sOut + "  E = [";
            else
                sOut = sOut + "      [";
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + Myfu.wRR(7, 2, errorMatrix[i][j])
                        + " ";
            }
            sOut = sOut + "]\r\n";

        }//for each row

        //end
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";

        return sOut;
    }//checkCalc

    private String showTitle() {
        String sOut = "";

        //show title
        sOut = sOut + "MULTIVARIATE ANALYSIS OF VARIANCE, MANOVA" + "\r\n";
        sOut = sOut + "\r\n";

        return sOut;
    }//showTitle

    /**
     * builds the null and alternative hypotheses, filling in the number of groups from rowCount
     */
    private String showHypothesis() {
        String sOut = "";

        //title
        sOut = sOut + "Hypotheses" + "\r\n";
        sOut = sOut + "\r\n";

        //hypotheses
        sOut = sOut + "Ho: The " + rowCount + " independent variables have the same vector of means." + "\r\n";
        sOut = sOut + "Ha: One or more independent variables have an effect on dependent variables." + "\r\n";

        //end
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";

        return sOut;
    }//showHypotheses

    private String showWilksLambdaTest() {
        String sOut = "";

        //calc Wilks' Lambda Test
        double dE = Mymat.findDeterminant(errorMatrix); //SSE determinant
        double dT = Mymat.findDeterminant(totalMatrix);//SST determinant
        double dLambda = dE / dT;

        // n is all observations, m the number of groups and k the number of dependent variables;
        // for the four groups of eight with three variables in the example format, n = 32, m = 4,
        // k = 3
        double n = rowCount * cellCount;
        double m = rowCount;
        double k = colCount;

        //adjusted values
        double a = n - m - (k - m + 2.0) / 2.0;

        // with n = 32, m = 4, k = 3: a = 28 - 1 / 2 = 27.5, b = sqrt((9 * 9 - 4) / (9 + 9 - 5)) =
        // sqrt(77 / 13) = 2.43 and c = (9 - 2) / 2 = 3.5
        double b = 1.0;
        double dNumerator = (k * k) * (m - 1.0) * (m - 1.0) - 4.0;
        double dDenominator = k * k + (m - 1.0) * (m - 1.0) - 5.0;
        // when the denominator is zero or below, b stays 1; for k = 2 and m = 2 it is 4 + 1 - 5 =
        // 0, so b = 1
        if (dDenominator > 0.0) b = Math.sqrt(dNumerator / dDenominator);

        double c = (k * (m - 1.0) - 2.0) / 2.0;

        //degree of freedom
        double df1 = k * (m - 1.0);
        // in the example df1 = 3 * 3 = 9 and df2 = 27.5 * 2.43 - 3.5 = 63.43, so df2 is usually
        // not a whole number
        double df2 = a * b - c;

        //report
        sOut = sOut + "WILK'S LAMBDA TEST" + "\r\n";
        sOut = sOut + "\r\n";
        sOut = sOut + "  |E| = " + Myfu.wBig(dE) + "\r\n";
        sOut = sOut + "  |H + E| = " + Myfu.wBig(dT) + "\r\n";
        sOut = sOut + "\r\n";

        sOut = sOut + "  Wilk's Lambda = |E| / |H+E| = " + Myfu.wDD(dLambda) + "\r\n";
        sOut = sOut + "\r\n";
        sOut = sOut + "  n = " + Myfu.wDD(n) + "\r\n";
        sOut = sOut + "  m = " + Myfu.wDD(m) + "\r\n";
        sOut = sOut + "  k = " + Myfu.wDD(k) + "\r\n";
        sOut = sOut + "\r\n";
        sOut = sOut + "  a = " + Myfu.wDD(a) + "\r\n";
        sOut = sOut + "  b = " + Myfu.wDD(b) + "\r\n";
        sOut = sOut + "  c = " + Myfu.wDD(c) + "\r\n";
        sOut = sOut + "\r\n";
        sOut = sOut + "  df1 = k(m-1) = " + Myfu.wDD(df1) + "\r\n";
        sOut = sOut + "  df2 = ab - c = " + Myfu.wDD(df2) + "\r\n";

        // alpha is read here and nowhere else, so the Pillai, Hotelling and Roy tests and every
        // significance mark rely on this method running first
        alpha = Myvar.getdSigLevel();//significance level
        double dFtable = Stat.findFfromRight(df1, df2, alpha);
        sOut = sOut + "  F-critical = " + Myfu.wDD(dFtable) + "\r\n";

        // the statistic uses lambda raised to 1 / b: the share taken by the hypothesis, 1 -
        // lambda^(1/b), over df1, divided by lambda^(1/b) over df2
        double dF = ((1 - Math.pow(dLambda, 1 / b)) / df1)
                / (Math.pow(dLambda, 1 / b) / df2);
        sOut = sOut + "  Test statistic F = " + Myfu.wDD(dF) + "\r\n";

        // the p-value is the right-tail area beyond the statistic, from the same df pair that gave
        // the critical value
        double dP = Stat.findRightFromF(df1, df2, dF);
        sOut = sOut + "  p-value = " + Myfu.wProbDE(dP) + "\r\n";
        sOut = sOut + "\r\n";

        sOut = sOut + sayComment(dP);
        sOut = sOut + "\r\n";

        //end
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";

        //values for final report
        wilksDf1 = df1;
        wilksDf2 = df2;
        wilksF = dF;
        wilksP = dP;

        return sOut;
    }//showWilksLambdaTest

    /**
     * a p-value below alpha rejects; a p equal to alpha, or a NaN p, which fails every comparison,
     * gives the fail-to-reject text
     */
    private String sayComment(double dP) {
        String sOut = "";

        //report result
        if (dP < alpha) {
            sOut = sOut + "Reject the null hypothesis at the " + Myfu.wDD(alpha)
                    + " significance level. ";
            sOut = sOut + "One or more independent variables have an effect on dependent variables." + "\r\n";
        } else {
            sOut = sOut + "Fail to reject the null hypothesis at the " + Myfu.wDD(alpha)
                    + " significance level. ";
            sOut = sOut + "Not enough evidence to support the alternative hypothesis." + "\r\n";
        }

        //return
        return sOut;
    }//sayComment

    private String showPillaiBarlettTraceTest() {
        String sOut = "";

        //calc H*inv(H+E)
        double[][] Hp = new double[colCount][colCount];
        // Mymat.returnInverseMatrix is given T, which stands for H + E, and H is then multiplied
        // by that inverse; the arrays made on the lines above are replaced by the returned ones
        Hp = Mymat.returnInverseMatrix(totalMatrix);
        double[][] HpE = new double[colCount][colCount];
        HpE = Mymat.returnMultiplication(hypothesisMatrix, Hp);

        //trace of H*inv(H+E)
        double dVpillai = Mymat.getTrace(HpE);

        //degree of freedom
        double n = rowCount * cellCount;
        double m = rowCount;
        double k = colCount;

        // s is the smaller of m - 1 and k; with m = 4 and k = 3 it is 3
        double s = m - 1;
        if (k < s) s = k;

        // with n = 32, m = 4, k = 3, s = 3: df1 = 3 * (2 * ((0 - 1) / 2) + 4) = 9 and df2 = 3 * (4
        // + (24 / 2) * 2) = 84
        double dDF1 = s * (2.0 * ((Math.abs(k - m + 1.0) - 1.0) / 2.0) + s + 1.0);
        double dDF2 = s * (s + 1.0 + ((n - m - k - 1.0) / 2.0) * 2.0);
        double dFtable = Stat.findFfromRight(dDF1, dDF2, alpha);
        // F compares V per df1 with what remains of s per df2, (V / df1) / ((s - V) / df2); V
        // equal to s makes the divisor zero
        double dFstat = (dVpillai / dDF1) / ((s - dVpillai) / dDF2);
        double dP = Stat.findRightFromF(dDF1, dDF2, dFstat);

        //report
        sOut = sOut + "PILLAI-BARLETT TRACE TEST" + "\r\n";
        sOut = sOut + "\r\n";

        sOut = sOut + "  H\u00B7INV(H+E) = " + "\r\n";
        for (int i = 0; i < colCount; i++) {
            sOut = sOut + "  [";
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + Myfu.wRR(7, 2, HpE[i][j])
                        + " ";
            }
            sOut = sOut + "]\r\n";

        }//for each row

        sOut = sOut + "\r\n";

        sOut = sOut + "\r\n";
        sOut = sOut + "  Pillai-Barlett Trace: V = " + Myfu.wDD(dVpillai) + "\r\n";
        sOut = sOut + "\r\n";
        sOut = sOut + "  Degree of freedom 1 = " + Myfu.wDD(dDF1) + "\r\n";
        sOut = sOut + "  Degree of freedom 2 = " + Myfu.wDD(dDF2) + "\r\n";
        sOut = sOut + "  F-critical = " + Myfu.wDD(dFtable) + "\r\n";
        sOut = sOut + "  Test statistic F = " + Myfu.wDD(dFstat) + "\r\n";
        sOut = sOut + "  P-value = " + Myfu.wProbDE(dP) + "\r\n";
        sOut = sOut + "\r\n";

        sOut = sOut + sayComment(dP);
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";


        //save result
        pillaiDf1 = dDF1;
        // saved for the summary table
        pillaiDf2 = dDF2;
        pillaiF = dFstat;
        pillaiP = dP;

        return sOut;
    }

    private String showHotellingLawleyTraceTest() {
        String sOut = "";

        double[][] Hp = new double[colCount][colCount];
        double[][] HpE = new double[colCount][colCount];
        double[][] inverseE = new double[colCount][colCount];
        // unlike Pillai, this test multiplies H by the inverse of E rather than the inverse of T
        inverseE = Mymat.returnInverseMatrix(errorMatrix);
        HpE = Mymat.returnMultiplication(hypothesisMatrix, inverseE);

        //trace of H*inv(E)
        double dT2 = Mymat.getTrace(HpE);

        //degrees of freedom
        double n = rowCount * cellCount;
        double m = rowCount;
        double k = colCount;

        // s is again the smaller of m - 1 and k
        double s = m - 1;
        if (k < s) s = k;

        double dDF1 = s * (2.0 * ((Math.abs(k - m + 1.0) - 1.0) / 2.0) + s + 1.0);
        // df1 matches Pillai's; with n = 32, m = 4, k = 3, s = 3, df2 = ((24 / 2) * 3 + 1) * 2 =
        // 74
        double dDF2 = (((n - m - k - 1.0) / 2.0) * s + 1.0) * 2.0;
        double dFtable = Stat.findFfromRight(dDF1, dDF2, alpha);
        // F is the trace per df1 over s per df2, so with df1 = 9, df2 = 74 and s = 3 a trace of
        // 0.9 gives (0.1) / (3 / 74) = 2.47
        double dFstat = (dT2 / dDF1) / (s / dDF2);
        double dP = Stat.findRightFromF(dDF1, dDF2, dFstat);

        //report
        sOut = sOut + "HOTELLING-LAWLEY TRACE TEST" + "\r\n";
        sOut = sOut + "\r\n";

        sOut = sOut + "  H\u00B7INV(E) = " + "\r\n";
        for (int i = 0; i < colCount; i++) {
            sOut = sOut + "  [";
            for (int j = 0; j < colCount; j++) {
                sOut = sOut + Myfu.wRR(7, 2, HpE[i][j])
                        + " ";
            }
            sOut = sOut + "]\r\n";

        }//for each row

        sOut = sOut + "\r\n";

        sOut = sOut + "  Hotelling-Lawley Trace: T2 = " + Myfu.wDD(dT2) + "\r\n";
        sOut = sOut + "\r\n";
        sOut = sOut + "  Degree of freedom 1 = " + Myfu.wDD(dDF1) + "\r\n";
        sOut = sOut + "  Degree of freedom 2 = " + Myfu.wDD(dDF2) + "\r\n";
        sOut = sOut + "  F-critical = " + Myfu.wDD(dFtable) + "\r\n";
        sOut = sOut + "  Test statistic F = " + Myfu.wDD(dFstat) + "\r\n";
        sOut = sOut + "  P-value = " + Myfu.wProbDE(dP) + "\r\n";
        sOut = sOut + "\r\n";

        sOut = sOut + sayComment(dP);
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";

        //save result
        hotellingDf1 = dDF1;
        // saved for the summary table
        hotellingDf2 = dDF2;
        hotellingF = dFstat;
        hotellingP = dP;

        return sOut;
    }//showHotellingLawleyTraceTest

    private String showRoysLargestRootTest() {
        String sOut = "";

        double[][] Hp = new double[colCount][colCount];
        double[][] HpE = new double[colCount][colCount];
        double[][] inverseE = new double[colCount][colCount];
        // the eigenvalues are taken from the same product of H and the inverse of E that the
        // Hotelling test uses
        inverseE = Mymat.returnInverseMatrix(errorMatrix);
        HpE = Mymat.returnMultiplication(hypothesisMatrix, inverseE);

        //Eigenvalue of H*inv(E)
        double[] dEigen = new double[colCount];
        dEigen = Mymat.findEigenFromSquareMatrix(HpE);

        //Roy's Largest Root
        double dRoy = dEigen[0];
        for (int i = 0; i < colCount; i++) {
            if (dEigen[i] > dRoy) dRoy = dEigen[i];
        }

        //degree of freedoms
        double m = rowCount;
        double k = colCount;

        // here s is the larger of k and m - 1, unlike the two trace tests above; with k = 3 and m
        // = 4 it is 3
        double s = k; //k, or m-1 when m-1 exceeds k
        if (m - 1 > k) s = m - 1;

        double dDF1 = s;
        // with m = 4, 8 observations per group and s = 3: df2 = 4 * 7 - 3 + 3 = 28
        double dDF2 = m * (cellCount - 1.0) - s + (m - 1);

        double dFtable = Stat.findFfromRight(dDF1, dDF2, alpha);
        // F scales the root by df2 / df1, so a root of 0.5 with df1 = 3 and df2 = 28 gives 0.5 *
        // 28 / 3 = 4.67
        double dFstat = dRoy * dDF2 / dDF1;
        double dP = Stat.findRightFromF(dDF1, dDF2, dFstat);

        //report
        sOut = sOut + "ROY'S LARGEST ROOT TEST (testing...)" + "\r\n";
        sOut = sOut + "\r\n";

        sOut = sOut + "  Eigenvalues: " + "\r\n";
        // every eigenvalue is printed with the p-value formatter Myfu.wProbDE, not with wDD
        for (int i = 0; i < colCount; i++) {
            sOut = sOut + "  \u03BB" + (i+1) + " = "
                    + Myfu.wProbDE(dEigen[i]) + "\r\n";
        }
        sOut = sOut + "\r\n";

        sOut = sOut + "  Roy's largest root = " + Myfu.wDD(dRoy) + "\r\n";
        sOut = sOut + "\r\n";
        sOut = sOut + "  Degree of freedom 1 = " + Myfu.wDD(dDF1) + "\r\n";
        sOut = sOut + "  Degree of freedom 2 = " + Myfu.wDD(dDF2) + "\r\n";
        sOut = sOut + "  F-critical = " + Myfu.wDD(dFtable) + "\r\n";
        sOut = sOut + "  Test statistic F = " + Myfu.wDD(dFstat) + "\r\n";
        sOut = sOut + "  P-value = " + Myfu.wProbDE(dP) + "\r\n";
        sOut = sOut + "\r\n";

        sOut = sOut + sayComment(dP);
        sOut = sOut + "\r\n";
        sOut = sOut + "\r\n";

        //save result
        royDf1 = dDF1;
        // saved for the summary table
        royDf2 = dDF2;
        royF = dFstat;
        royP = dP;

        return sOut;
    }//showRoysLargestRootTest

    /**
     * joins the four tests into one table of DF1, DF2, F and p, reading only the fields the test
     * methods saved, so it must run after them
     */
    private String showMANOVAresult() {
        String sOut = "";

        sOut = sOut + "MANOVA RESULTS" + "\r\n";
        sOut = sOut + "\r\n";
        sOut = sOut + "  Method    DF1   DF2      F   P(>F)" + "\r\n";
        sOut = sOut + "  ----------------------------------" + "\r\n";

        // each row pads its method name to the same width so the number columns line up under the
        // header
        sOut = sOut + "  Wilk's   "
                + Myfu.wR(4, 0, wilksDf1)
                + Myfu.wR(6, 0, wilksDf2)
                + Myfu.wRR(7, 2, wilksF)
                + " " + showP(wilksP) + "\r\n";
        sOut = sOut + "  Pillai   "
                + Myfu.wR(4, 0, pillaiDf1)
                + Myfu.wR(6, 0, pillaiDf2)
                + Myfu.wRR(7, 2, pillaiF)
                + " " + showP(pillaiP) + "\r\n";
        sOut = sOut + "  Hotelling"
                + Myfu.wR(4, 0, hotellingDf1)
                + Myfu.wR(6, 0, hotellingDf2)
                + Myfu.wRR(7, 2, hotellingF)
                + " " + showP(hotellingP) + "\r\n";
        sOut = sOut + "  Roy's    "
                + Myfu.wR(4, 0, royDf1)
                + Myfu.wR(6, 0, royDf2)
                + Myfu.wRR(7, 2, royF)
                + " " + showP(royP) + "\r\n";

        //footnote
        sOut = sOut + "\r\n";
        // the header and rows contain no '*' except the marks added by showP, so the footnote is
        // printed only when at least one test has p below alpha
        if (sOut.indexOf('*') > -1) {
            sOut = sOut + "  *: Reject the null hypothesis at the " + Myfu.wDD(alpha)
                    + " significance level. ";
            sOut = sOut + "One or more independent variables have an effect on dependent variables.";
        }
        sOut = sOut + "\r\n";

        //end
        sOut = sOut + "\r\n";

        return sOut;
    }//showMANOVAresult

    /**
     * show p significance with *
     */
    private String showP(double dP) {
        String sOut = "";

        // p-values under 0.0001 are shown as a bound, not as a rounded zero
        if (dP < 0.0001)
            sOut = "<" + Myfu.wDD(0.0001);
        else
            sOut = " " + Myfu.wRR(6, 4, dP);

        // a significant p gets " *" and any other p gets two spaces, so every row keeps the same
        // width and showMANOVAresult can search for '*'
        if (dP < alpha)
            sOut = sOut + " *";
        else
            sOut = sOut + "  ";

        return sOut;
    }//showP()

}//class MANOVA
