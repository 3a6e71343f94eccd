/*
 * Runs a randomness test on each data sample and writes a text report to the main screen. The
 * dialog asks for a Monte Carlo count; OK clamps it and calls doRandomOne, which validates the
 * input text. For each sample it loads the values into data and draws a text chart. It then runs a
 * runs test about the median and one about the mean, each with a normal approximation and a
 * probability table from Myfu.findProbOfRuns, adds a runs up and down test when there are more
 * than five increases, and runs a shuffle-based permutation test when the count is positive. The
 * steps share state through fields, where finders set centers, counts and jRun and each test
 * leaves its p-value in dProb for sayRejectOrNot, so the call order in showRandomOne matters.
 */
package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.Random;

/**
 * A DialogFragment whose working state lives in fields reused across samples and across simulation
 * iterations; each sample's pass re-creates data in setInitialValues, and every count or center is
 * recomputed before the next step reads it.
 */
public class RandomOneTest extends DialogFragment {
    /**
     * Number of samples to test, read from Myvar.getGroupSu at the start of showRandomOne.
     */
    private int jGroupSu;
    EditText etMonteCarlo;
    LayoutInflater inflater;
    View v;

    // distributions
    private double[] data; // x values
    private int jSize;
    /**
     * Counts adjacent pairs where a value is lower than the next one, as set by
     * countDifferentData; it picks median or midpoint centers and gates the up-and-down test.
     */
    private int jHowManyDiffData;
    /**
     * dProb holds the p-value of the most recent test and is read by sayRejectOrNot right after
     * each test; dLeft and dRight are the lower and upper tail sums of the probability table.
     */
    private double dProb, dLeft, dRight;
    private double dCenter;
    /**
     * Marks the indices where findRuns opens a new run; makeRunsTest replays these marks to number
     * the runs in its table.
     */
    private boolean[] bNewRun; // for run count
    /**
     * Counts of values strictly below and strictly above dCenter; findUpDownRuns reuses them for
     * counts of rises and falls.
     */
    private int jabove, jbelow;
    /**
     * jRun is the run count of whichever finder ran last; findRuns also copies it into jMedianRun
     * or jMeanRun depending on its argument.
     */
    private int jRun, jMedianRun, jMeanRun;

    // up and down
    int[] jUpDown;
    private int jUpDownRun;

    // for Monte Carlo simulations
    private double[] dataPool;
    /**
     * jMonte is the number of shuffles requested (0 to 50000), jSimul counts the completed
     * shuffles, and jhap is b + a in the runs tests.
     */
    private int jMonte, jhap, jSimul;
    // shared for median and mean, and updown runs
    private int jSuccess;
    private int jSuccess1;
    private int jSuccess2;
    /**
     * Saved before the simulation loop, because findRuns and findUpDownRuns overwrite the live
     * counts on every shuffle.
     */
    private int jMedianRunOld, jMeanRunOld, jUpDownRunOld; // run counts of the original sequence

    // other variables
    private double dSig;
    private boolean bInput;
    private boolean bDataOK;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        bDataOK = isDataOK();

        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_runs1, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Starts at 0 each time the dialog is built; only the OK handler replaces it.
        jMonte = 0;
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // get value of Monte Carlo
                            etMonteCarlo = (EditText) v.findViewById(R.id.runs1montecarlo);
                            String et1 = etMonteCarlo.getText().toString();
                            // Commas become dots so that a decimal comma parses with
                            // Double.parseDouble.
                            et1 = Myfu.changeFractionIntoDecimal(et1);
                            et1 = et1.replace(',', '.');
                            double dMonte = Double.parseDouble(et1);
                            // The cast truncates toward zero, so 120.9 gives 120 and -0.5 gives 0;
                            // an empty or non-numeric field throws NumberFormatException and
                            // leaves the count at 0, which skips the simulation.
                            jMonte = (int) dMonte;
                            // limit Monte Carlo steps
                            if (jMonte < 0) {
                                jMonte = 0;
                            }
                            // Caps the work, since each shuffle repeats three run counts over the
                            // whole sample.
                            if (jMonte > 50000) {
                                jMonte = 50000;
                            }
                        } catch (NumberFormatException nfe) {
                            jMonte = 0;
                        }
                        bInput = true;
                        // Runs the full report even when the count is 0; only the Monte Carlo
                        // section depends on jMonte.
                        doRandomOne();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }


    /**
     * Shows either the help text or the report in MainActivity.tvResult, then switches the pager
     * to page index 2 in both cases.
     */
    public void doRandomOne() {
        String strResult;
        if (!isDataOK()) {
            //  show error message at text view
            strResult = showDataError();
            MainActivity.tvResult.setText(strResult);
        } else {
            //  run statistic
            strResult = showRandomOne();
            MainActivity.tvResult.setText(strResult + "\r\n");
        }
        // change page
        MainActivity.mViewPager.setCurrentItem(2);
    }

    /**
     * Delegates to Myread.checkEligibility on the raw text of MainActivity.etData; the test itself
     * later reads the samples from Myvar, not from this text.
     */
    private boolean isDataOK() {
        boolean bDataOK;
        EditText etCtrl = MainActivity.etData;
        String strCtrl = etCtrl.getText().toString();
        bDataOK = Myread.checkEligibility(strCtrl);
        return bDataOK;
    }

    private String showDataError() {
        String strErro;
        strErro = "";
        strErro += "RANDOMNESS TEST FOR SEQUENCE\r\n";
        strErro += "\r\n";
        strErro += "Runs test is used to test the hypothesis that " +
                "a sequence of numbers is random.\r\n";
        strErro += "\r\n";
        strErro += "The following can be a sample:\r\n";
        strErro += "( 27 6 19 24 18 12 15 17 18 20 0 9 " +
                "4 12 3 2 7 7 0 5 32 16 38 31 27 15 10 )\r\n";
        strErro += "\r\n";
        return strErro;
    }

    /**
     * Builds one report block per sample by appending strings; each finder sets fields (dCenter,
     * jbelow, jabove, jRun, bNewRun, dProb) that the next report step reads, so the steps must
     * stay in this order.
     */
    private String showRandomOne() {
        String strResult = "";
        // strResult grows with the number of samples
        jGroupSu = Myvar.getGroupSu();

        for (int ne = 0; ne < jGroupSu; ne++) {
            setInitialValues(ne);
            String strResultOne = ""; // make an empty string for one sample
            strResultOne += showTitle(ne);
            strResultOne += showDistribution(ne);
            strResultOne += sayHypothesis();

            // 1) TEST with median
            countDifferentData(); // count increases in the sequence
            // 1-1) find median
            makeCenterMedian();
            // 1-2) find runs
            findRuns(1);
            // 1-3) test using normal distribution
            strResultOne += makeRunsTest(ne, 1);
            // sayRejectOrNot receives the dProb set by the test just before it, so each verdict
            // must directly follow its own test.
            strResultOne += sayRejectOrNot(dProb);
            // 1-4) test using binomial distribution
            strResultOne += makeRunsTestBinomial(ne);
            strResultOne += sayRejectOrNot(dProb);

            // 2) TEST with mean
            // 2-1) find mid point
            makeCenterMean();
            // 2-2) find runs
            findRuns(2);
            // 2-3) test using normal distribution
            strResultOne += makeRunsTest(ne, 2);
            strResultOne += sayRejectOrNot(dProb);
            // 2-4) test using binomial distribution
            strResultOne += makeRunsTestBinomial(ne);
            strResultOne += sayRejectOrNot(dProb);

            // 3) TEST up and down
            if (jHowManyDiffData > 5) {
                // 3-1) find runs
                findUpDownRuns();
                // 3-2) test using normal distribution
                strResultOne += makeRunsUpRunsDown(ne);
                strResultOne += sayRejectOrNot(dProb);
            }

            // 4) HYPOTHESIS TESTING USING MONTE CARLO SIMULATION
            // (4-1. median / 4-2. mean / 4-3. up, down)
            if (jMonte > 0) {
                // Runs after all three tests because it takes jMedianRun and jMeanRun as the
                // observed counts, then overwrites the shared fields while shuffling.
                strResultOne += doMonteCarlo(ne);
            }
            strResult += strResultOne;
        }
        return strResult;
    }

    /**
     * Allocates a fresh data array of this sample's size, copies its values from Myvar and
     * refreshes dSig; all later steps for the sample read data.
     */
    private void setInitialValues(int u) {
        dSig = Myvar.getdSigLevel();
        int jSizePop = Myvar.getSampleSize(u);
        data = new double[jSizePop];
        jSize = jSizePop;
        for (int ne = 0; ne < jSize; ne++) {
            data[ne] = Myvar.getElement(u, ne);
        }
    }

    private String showTitle(int u) {
        String strTitle = "";
        String strNewLine = "\r\n";
        int nu = u + 1;

        strTitle += "RANDOMNESS TEST FOR THE SEQUENCE " + nu + strNewLine;
        strTitle += strNewLine;

        return strTitle;
    }

    private String showDistribution(int u) {
        String strSample = "";
        String strNewLine = "\r\n";
        String strSpace = " ";
        String strAsterisk = "*";
        // A value maps to column (int)((x - min) / (max - min) * 24): the minimum lands in column
        // 0, the maximum in column 24, and a value 40% of the way up in column 9 (9.6 truncated).
        final int javascreenrow = 25; // columns of the graph

        // u+1 = no of sample
        int nu = u + 1;
        jSize = Myvar.getSampleSize(u);
        String[][] ee = new String[jSize][javascreenrow];

        double dXmax = Myvar.getMax(u);
        double dXmin = Myvar.getMin(u);
        double dRange = dXmax - dXmin;

        // for a line of numbers
        double dLineState;
        double dLine;
        int nLineColumn;

        // Make a blank graph array
        for (int r = 0; r < jSize; r++) {
            for (int c = 0; c < javascreenrow; c++) {
                ee[r][c] = strSpace;
            }
        }

        // Put numbers into array
        for (int r = 0; r < jSize; r++) {
            // calculate line state
            dLineState = Myvar.getElement(u, r);
            // When all values are equal the range is zero, so every value is placed in the middle,
            // column 12 (0.5 * 24).
            if (dRange == 0) {
                dLine = 0.5;
            } else {
                dLine = (dLineState - dXmin) / dRange;
            }
            // scale onto columns 0 .. javascreenrow - 1
            nLineColumn = (int) (dLine * (javascreenrow - 1));
            // change array value
            ee[r][nLineColumn] = strAsterisk;
        }


        // Show distribution
        strSample += "DISTRIBUTION OF DATA IN SAMPLE " + nu + strNewLine;
        strSample += strNewLine;
        // draw on the screen
        strSample += "  No" + "  Min                     Max " + strNewLine;
        strSample += "     " + "+-+-----+-----+-----+-----+-+" + strNewLine;

        for (int r = 0; r < jSize; r++) {
            // Each row is one value in sample order, with a single asterisk at its scaled column.
            strSample += Myfu.wJR(4, r + 1) + " | ";
            for (int c = 0; c < javascreenrow; c++) {
                strSample += ee[r][c];
            }
            strSample += " |" + strNewLine;
        }
        strSample += "     " + "+-+-----+-----+-----+-----+-+" + strNewLine;

        strSample += "       " + Myfu.wDL(12, dXmin);
        strSample += Myfu.wDR(13, dXmax) + strNewLine;

        strSample += strNewLine;
        strSample += strNewLine;

        return strSample;
    }


    private String sayHypothesis() {
        String strResult = "";

        strResult += "Ho: The sequence was produced in a random manner.\r\n";
        strResult += "Ha: The sequence was not produced in a random manner.\r\n";
        strResult += "\r\n";
        strResult += "   (significance level = " + Myfu.wDD(dSig) + ")\r\n";
        strResult += "\r\n";
        strResult += "\r\n";

        return strResult;
    }


    /**
     * Ties and decreases are not counted: for 3, 5, 5, 2, 7 only 3<5 and 2<7 count, giving 2.
     */
    private void countDifferentData() {
        int jSizePop = data.length;
        jSize = jSizePop;
        jHowManyDiffData = 0;
        for (int ne = 1; ne < jSize; ne++) {
            if (data[ne - 1] < data[ne]) {
                jHowManyDiffData++;
            }
        }
    }


    /**
     * With two or fewer increases the center is the midpoint of min and max instead of the median;
     * for 1, 2, 9 (two increases) that gives 5 rather than 2.
     */
    private void makeCenterMedian() {
        // with few increases, use the midpoint of min and max
        if (jHowManyDiffData > 2) {
            dCenter = Myfu.findMedian(data);
        } else {
            dCenter = (Myfu.findMin(data) + Myfu.findMax(data)) / 2;
        }
    }

    /**
     * Values equal to the center are skipped, so they neither end nor start a run; the argument j
     * selects whether the count is stored as the median result (1) or the mean result (anything
     * else).
     */
    private void findRuns(int j) {
        // for runs
        int jSizePop = data.length;
        jSize = jSizePop;
        bNewRun = new boolean[jSize];
        jbelow = 0;
        jabove = 0;
        for (int r = 0; r < jSize; r++) {
            if (data[r] < dCenter) {
                jbelow++;
            } else if (data[r] > dCenter) {
                jabove++;
            }
        }
        // reset run count
        jRun = 0;
        // ne flags whether the first off-center value has been seen; nq is 1 while the current run
        // is above and 0 while it is below, and its first setting makes the first off-center value
        // always open run 1.
        int ne = 0;
        int nq = 0;
        for (int r = 0; r < jSize; r++) {
            if (data[r] == dCenter) {
                bNewRun[r] = false;
            } else {
                if (ne == 0) { // first value off the center not seen yet
                    if (data[r] > dCenter) {
                        ne = 1; // indicate that first was above
                        nq = 0;  // 0 = above, 1 = below
                    } else {
                        ne = 1; // indicate that first was below
                        nq = 1;
                    }
                }
                // Worked case with center 3 and data 1, 5, 3, 4, 2: 1 opens run 1, 5 opens run 2,
                // 3 is skipped, 4 continues run 2 and 2 opens run 3, giving jRun = 3.
                if (data[r] > dCenter) { //  above center
                    if (nq == 0) {
                        bNewRun[r] = true;
                        jRun++;
                        nq = 1;
                    }
                } else { // below center
                    if (nq == 1) {
                        bNewRun[r] = true;
                        jRun++;
                        nq = 0;
                    }
                }
            }
        } // for r
        if (j == 1) {
            jMedianRun = jRun;
        } else {
            jMeanRun = jRun;
        }
    }

    /**
     * Uses the b, a and jRun left by findRuns; jSize here is a local taken from Myvar, and the
     * table recounts runs from bNewRun after the statistic is computed, which yields the same jRun
     * for display and for makeRunsTestBinomial.
     */
    private String makeRunsTest(int u, int j) {
        double dMean, dSD, dZ;
        String strRuns = "";
        String strNewLine = "\r\n";

        int jSize = Myvar.getSampleSize(u);
        jhap = jbelow + jabove;
        // Expected runs are 1 + 2ba/n; for b = a = 5 and n = 10 this is 6.
        dMean = 1 + 2 * jbelow * jabove / (double) jhap;
        // The variance 2ba(2ba - n) / (n²(n - 1)) is built from divided factors: with b = a = 5 it
        // is 50·40 / 900 ≈ 2.22, so S ≈ 1.49, and 4 observed runs give Z ≈ -1.34.
        double dMeanTemp =
                2 * jbelow / (double) jhap * jabove / (double) jhap *
                        (2 * jbelow * jabove - jhap) / (double) (jhap - 1);
        dSD = Math.sqrt(dMeanTemp);
        dZ = (jRun - dMean) / dSD;

        double dZZ = Math.abs(dZ);
        // Doubling the upper tail at |Z| gives the two-sided p-value, so Z = -1.34 and Z = 1.34
        // give the same result.
        dProb = 2 * Stat.findRightFromZ(dZZ); // two tailed

        if (j == 1) {
            strRuns += "RUNS TEST (with median = " + Myfu.wDD(dCenter) + ")" + strNewLine;
        } else {
            strRuns += "RUNS TEST (with mean = " + Myfu.wDD(dCenter) + ")" + strNewLine;
        }
        strRuns += strNewLine;

        strRuns += "     No   Below   Above     Run " + strNewLine;
        strRuns += "    ----------------------------" + strNewLine;

        // Reset because the table renumbers the runs: each row where bNewRun is set prints the
        // next run number.
        jRun = 0;
        for (int r = 0; r < jSize; r++) {
            double dd = Myvar.getElement(u, r);
            if (dd < dCenter) {
                strRuns += Myfu.wJR(7, (r + 1)) +
                        Myfu.wDR(8, dd) +
                        "        ";
            } else if (dd > dCenter) {
                strRuns += Myfu.wJR(7, (r + 1)) +
                        "        " +
                        Myfu.wDR(8, dd);
            } else {
                // equal = mid point
                strRuns += Myfu.wSR(8, "(" + String.valueOf(r + 1) + ")") +
                        "                ";
            }

            // draw run line
            if (dd == dCenter) { // center point
                strRuns += "        " + strNewLine; // draw blank line
            } else {
                if (bNewRun[r]) {
                    jRun++;
                    strRuns += Myfu.wJR(8, jRun) + strNewLine;
                } else {
                    strRuns += "        " + strNewLine;
                }
            }
        }

        strRuns += "    ----------------------------" + strNewLine;
        strRuns += "    Count" + Myfu.wJR(6, jbelow) +
                Myfu.wJR(8, jabove) +
                Myfu.wJR(8, jRun) + strNewLine;
        strRuns += strNewLine;
        strRuns += "  # below: b = " + jbelow + strNewLine;
        strRuns += "  # above: a = " + jabove + strNewLine;
        strRuns += "  n = b + a = " + jbelow + " + " + jabove + " = " + jhap + strNewLine;
        strRuns += "  Run = " + jRun + strNewLine;
        strRuns += "" + strNewLine;

        strRuns += "  Expected mean:" + strNewLine;
        strRuns += "  R\u0305 = 2ba / n + 1" + strNewLine;
        strRuns += "    = 2\u00b7" + jbelow + "\u00b7" + jabove + " / " + jhap + " + 1" + strNewLine;
        strRuns += "    = " + Myfu.wDD(dMean) + strNewLine;
        strRuns += strNewLine;

        strRuns += "  Expected variance:" + strNewLine;
        strRuns += "  S\u00b2 = 2ba(2ba-n) / n\u00b2(n-1)" + strNewLine;
        strRuns += "     = 2\u00b7" + jbelow + "\u00b7" + jabove + "(2\u00b7" + jbelow + "\u00b7" + jabove + "-" + jhap + ")" +
                " / " + jhap + "\u00b2(" + jhap + "-1)" + strNewLine;
        strRuns += "     = " + Myfu.wDD(dSD * dSD) + strNewLine;
        strRuns += strNewLine;

        strRuns += "  Expected standard deviation:" + strNewLine;
        strRuns += "  S = \u221aS\u00b2 = \u221a" + Myfu.wDD(dSD * dSD) + strNewLine;
        strRuns += "    = " + Myfu.wDD(dSD) + strNewLine;
        strRuns += strNewLine;

        strRuns += "  Test statistic:" + strNewLine;
        strRuns += "  Z = (Run - R\u0305) / S" + strNewLine;
        strRuns += "    = (" + jRun + " - " + Myfu.wDD(dMean) +
                ") / " + Myfu.wDD(dSD) + strNewLine;
        strRuns += "    = " + Myfu.wDD(dZ) + strNewLine;
        strRuns += strNewLine;

        strRuns += "  P(>|Z|) = " + Myfu.wProbDE(dProb) + strNewLine;
        strRuns += strNewLine;
        return strRuns;
    }


    /**
     * Rejects only when p is strictly below the significance level, so p = 0.05 at level 0.05 is
     * not rejected.
     */
    private String sayRejectOrNot(double dProb) {
        String strResult = "";

        if (dProb < dSig) {
            strResult += "Reject the null hypothesis at the " + Myfu.wDD(dSig) + " significance level. ";
            strResult += "\u2234 The sequence was not produced in a random manner.\r\n";
        } else {
            strResult += "Fail to reject the null hypothesis at the " + Myfu.wDD(dSig) + " significance level. ";
            strResult += "\u2234 No statistically significant evidence to support Ha.\r\n";
        }
        strResult += "\r\n";
        strResult += "\r\n";

        return strResult;
    }

    /**
     * Builds the probability table from Myfu.findProbOfRuns and sums the tails around the observed
     * jRun; it relies on jbelow, jabove and jRun left by findRuns and makeRunsTest.
     */
    private String makeRunsTestBinomial(int ne) {
        String strResult = "";
        // Subroutine to perform and display Runs test value using Binomial
        // Distribution
        String strCommaSpace = ", ";

        jhap = jbelow + jabove;
        dRight = 0.0;
        dLeft = 0.0;
        double dProbTable = 0;
        double dProbBackward = 1;
        double dProbRun;

        // at most 2 * min(b, a) + 1 runs are possible
        int nHowManyTry = 1 + 2 * (Math.min(jbelow, jabove));
        if (nHowManyTry >= jhap) {
            nHowManyTry = jhap;
        } else {
            nHowManyTry = 1 + 2 * (Math.min(jbelow, jabove));
        }

        strResult += "PROBABILITY TABLE\r\n";
        strResult += "(using binomial distribution)\r\n";
        strResult += "\r\n";
        strResult += "Below(b) = " + jbelow + strCommaSpace + "Above(a) = " + jabove + "\r\n";
        strResult += "\r\n";
        strResult += Myfu.howToFindProbOfRuns(jbelow, jabove);

        strResult += "  Run    Prob      FCP      BCP  \r\n";
        strResult += " --------------------------------\r\n";

        // find no of runs and properties
        for (int r = 0; r < nHowManyTry; r++) {
            // FCP is the running sum up to this count; BCP is printed before subtracting, so it is
            // 1 minus the probabilities of all smaller counts, starting at 1.
            dProbRun = Myfu.findProbOfRuns(jbelow, jabove, r + 1);
            dProbTable += dProbRun;

            strResult += Myfu.wJR(4, (r + 1)) +
                    Myfu.wDRR(9, dProbRun) +
                    Myfu.wDRR(9, dProbTable);
            if (r + 1 == jRun) {
                strResult += "*";
            } else {
                strResult += " ";
            }
            strResult += Myfu.wDRR(8, dProbBackward);
            if (r + 1 == jRun) {
                strResult += "*" + "\r\n";
            } else {
                strResult += " " + "\r\n";
            }
            dProbBackward -= dProbRun;
            // calculate significance test
            if (r + 1 < jRun) {
                dLeft += dProbRun;  // for left
            } else if (r + 1 > jRun) {
                dRight += dProbRun;  // for right
            } else { // same
                dLeft += dProbRun;  // for left
                dRight += dProbRun;  // for right
            }
        }

        strResult += " --------------------------------\r\n";
        strResult += "\r\n";
        strResult += " Prob: probability of each run\r\n";
        strResult += " FCP : forward cumulative probability\r\n";
        strResult += " BCP : backward cumulative probability\r\n";
        strResult += "\r\n";
        strResult += "  P(Run \u2264 " + jRun + ") = " + Myfu.wProbDE(dLeft) + "\r\n";
        strResult += "  P(Run \u2265 " + jRun + ") = " + Myfu.wProbDE(dRight) + "\r\n";
        // Twice the smaller tail, capped at 1 because of that overlap; tails of 0.03 and 0.99 give
        // 0.06.
        dProb = Math.min(1.0, 2 * Math.min(dLeft, dRight)); // two tailed
        strResult += "\r\n";

        return strResult;
    }

    private void makeCenterMean() {
        // with few increases, use the midpoint of min and max
        if (jHowManyDiffData > 2) {
            dCenter = Myfu.findMean(data);
        } else {
            dCenter = (Myfu.findMin(data) + Myfu.findMax(data)) / 2;
        }
    }


    /**
     * Records only strict rises and falls, packed into jUpDown without gaps so that ties are
     * skipped; jbelow counts rises and jabove counts falls, replacing the runs-test counts.
     */
    private void findUpDownRuns() {
        int jSizePop = data.length;
        jSize = jSizePop;
        jUpDown = new int[this.jSize]; // to save values +1 and -1
        jbelow = 0;
        jabove = 0;
        int nCount = 0;
        for (int r = 0; r < jSize - 1; r++) { // compare data[r] and data[r+1]
            if (data[r] < data[r + 1]) {
                jUpDown[nCount] = +1;
                nCount++;
                jbelow++;
            } else if (data[r] > data[r + 1]) {
                jUpDown[nCount] = -1;
                nCount++;
                jabove++;
            }
        } // for r

        // a new run starts at each change of direction
        jRun = 1;
        for (int r = 0; r < nCount - 1; r++) {
            if (jUpDown[r] * jUpDown[r + 1] < 0) {
                jRun++;
            }
        } // for r (to find runs)
        jUpDownRun = jRun;
    } // end up down function


    /**
     * Expects findUpDownRuns to have just run, since it uses that method's jRun, jbelow, jabove
     * and jSize; the per-row marks are rebuilt from Myvar for the table only.
     */
    private String makeRunsUpRunsDown(int u) {
        String[] strUpDownValue;
        int[] nUpDownRun;
        String strResult = "";
        double dMean, dSD, dZ;

        String strNewLine = "\r\n";

        strUpDownValue = new String[jSize];

        // Row 0 always gets a blank mark because it has no predecessor, and ties get a blank too.
        for (int r = 0; r < jSize; r++) {
            if (r > 0 && Myvar.getElement(u, r - 1) < Myvar.getElement(u, r)) {
                strUpDownValue[r] = "+";
            } else if (r > 0 && Myvar.getElement(u, r - 1) > Myvar.getElement(u, r)) {
                strUpDownValue[r] = "-";
            } else {
                strUpDownValue[r] = " ";
            }
        }


        // number the runs for display
        nUpDownRun = new int[jSize];
        // For display, a marked row takes the previous number, plus one when the next marked row
        // after it has the other sign, so the number rises on the last step of each run; a blank
        // row, or one with no later mark, keeps the previous number.
        nUpDownRun[0] = 0;
        for (int r = 1; r < jSize - 1; r++) {
            // The == checks rely on every entry being one of the three string literals assigned
            // above, which Java interns, so reference equality matches equal marks.
            if (strUpDownValue[r] == " ") { // no change: carry the run count
                nUpDownRun[r] = nUpDownRun[r - 1];
                continue;
            }

            // change run count
            for (int k = r + 1; k < jSize; k++) {
                if (strUpDownValue[k] == " ") {
                    nUpDownRun[r] = nUpDownRun[r - 1];
                    continue;
                } else if (strUpDownValue[r] == strUpDownValue[k]) {
                    nUpDownRun[r] = nUpDownRun[r - 1];
                    break;
                } else {
                    nUpDownRun[r] = nUpDownRun[r - 1] + 1;
                    break;
                }
            } // for runs count
        } // for r (to find runs)
        // The last row always gets one more than the row before it, which closes the final run in
        // the display.
        nUpDownRun[jSize - 1] = nUpDownRun[jSize - 2] + 1;

        // Mean (2N - 1)/3 and variance (16N - 29)/90 use the full sample size N: for N = 10 they
        // are 6.33 and 1.456, so σ ≈ 1.21, and 8 runs give Z ≈ 1.38.
        dMean = (double) (2 * jSize - 1) / 3;
        dSD = Math.sqrt((double) (16 * jSize - 29) / 90);
        dZ = (jRun - dMean) / dSD;
        double dZZ = Math.abs(dZ);
        dProb = 2 * Stat.findRightFromZ(dZZ); // two tailed

        strResult += "RUNS UP AND RUNS DOWN TEST" + strNewLine;
        strResult += strNewLine;

        strResult += "   No      Data  Down     Up    Run " + strNewLine;
        strResult += "  ----------------------------------" + strNewLine;
        String strDDs;
        for (int r = 0; r < jSize; r++) {
            strDDs = Myfu.wJR(5, r + 1) +
                    Myfu.wDR(10, Myvar.getElement(u, r));
            if (strUpDownValue[r] == "+") {
                strDDs = strDDs + "     " + strUpDownValue[r] + "      ";
            } else if (strUpDownValue[r] == "-") {
                strDDs = strDDs + "           " + strUpDownValue[r];
            } else {
                strDDs = strDDs + "        0  ";
            }
            strResult += strDDs;
            // A run number is printed only on rows where it increases and on the last row.
            if (r > 0 && nUpDownRun[r] > nUpDownRun[r - 1]) {
                strResult += Myfu.wJR(8, nUpDownRun[r]);
            } else if (r == jSize - 1) {
                strResult += Myfu.wJR(8, nUpDownRun[r]);
            } else {
                strResult += "        ";
            }
            strResult += strNewLine;
        } // end for r = 0 thru
        strResult += "  ----------------------------------" + strNewLine;

        strResult += "  " + Myfu.wJR(19, jbelow) +
                Myfu.wJR(6, jabove) +
                Myfu.wJR(8, jRun) + strNewLine;

        strResult += strNewLine;
        strResult += "  N = " + jSize + strNewLine;
        strResult += "  Run = " + jRun + strNewLine;
        strResult += strNewLine;

        strResult += "  Expected mean:" + strNewLine;
        strResult += "  \u03bc = (2N - 1) / 3" + strNewLine;
        strResult += "    = (2\u00b7" + jSize + " - 1) / 3" + strNewLine;
        strResult += "    = " + Myfu.wDD(dMean) + strNewLine;
        strResult += strNewLine;

        strResult += "  Expected variance:" + strNewLine;
        strResult += "  \u03c3\u00b2 = (16N - 29) / 90" + strNewLine;
        strResult += "     = (16\u00b7" + jSize + " - 29) / 90" + strNewLine;
        strResult += "     = " + Myfu.wDD(dSD * dSD) + strNewLine;
        strResult += strNewLine;

        strResult += "  Expected standard deviation:" + strNewLine;
        strResult += "  \u03c3 = \u221a\u03c3\u00b2" + strNewLine;
        strResult += "    = \u221a" + Myfu.wDD(dSD * dSD) + strNewLine;
        strResult += "    = " + Myfu.wDD(dSD) + strNewLine;
        strResult += strNewLine;

        strResult += "  Test statistic:" + strNewLine;
        strResult += "  Z = (Run - \u03bc) / \u03c3" + strNewLine;
        strResult += "    = (" + jRun + " - " + Myfu.wDD(dMean) + ") / " + Myfu.wDD(dSD) + strNewLine;
        strResult += "    = " + Myfu.wDD(dZ) + strNewLine;
        strResult += strNewLine;

        strResult += "  P(>|Z|) = " + Myfu.wProbDE(dProb) + strNewLine;

        strResult += strNewLine;

        jUpDownRun = jRun;

        return strResult;
    }

    // FOR MONTE CARLO SIMULATIONS TEST
    private String doMonteCarlo(int ne) {
        String strConclusion = "";
        String strNewLine = "\r\n";

        // Permutation test: the observed run counts are saved, then each of jMonte iterations
        // shuffles a copy of the sample, recomputes all three run counts on it, and tallies how
        // often they are at most and at least the observed ones.
        jSimul = 0;
        jSuccess = 0; // for median
        jSuccess1 = 0; // for mean
        jSuccess2 = 0; // for updown

        // counts of simulated runs <= / >= the original runs
        int jrun1 = 0; // median, <=
        int jrun2 = 0; // median, >=
        int jrun3 = 0; // mean, <=
        int jrun4 = 0; // mean, >=
        int jrun5 = 0; // up and down, <=
        int jrun6 = 0; // up and down, >=

        jMedianRunOld = jMedianRun;
        jMeanRunOld = jMeanRun;
        // Recomputed here because showRandomOne only calls findUpDownRuns when there are more than
        // five increases.
        findUpDownRuns(); // data still holds the original order here
        jUpDownRunOld = jUpDownRun;

        // dataPool gets its own copy of the sample, so the shuffles act on dataPool rather than on
        // the values held in Myvar.
        combineDataMonte(ne);

        for (int r = 0; r < jMonte; r++) {
            dataPool = Myfu.shuffleArray(dataPool);
            // The same finders as the main test run on the permuted order, so the choice between
            // median and midpoint again follows that order's increase count.
            allocateDataAfterShuffling();

            // TEST 1 USING MEDIAN
            countDifferentData();
            // find median
            makeCenterMedian();
            // find runs
            findRuns(1);
            // Both comparisons can hold: a simulated count equal to the observed one is added to
            // both the lower and the upper tally.
            if (jMedianRun <= jMedianRunOld) {
                jrun1 += 1;
            }
            if (jMedianRun >= jMedianRunOld) {
                jrun2 += 1;
            }

            // TEST 2 USING MEAN
            // find mean
            makeCenterMean();
            // find runs
            findRuns(2);
            if (jMeanRun <= jMeanRunOld) {
                jrun3 += 1;
            }
            if (jMeanRun >= jMeanRunOld) {
                jrun4 += 1;
            }

            // TEST 3 USING UP AND DOWN
            // find runs
            findUpDownRuns();
            if (jUpDownRun <= jUpDownRunOld) {
                jrun5 += 1;
            }
            if (jUpDownRun >= jUpDownRunOld) {
                jrun6 += 1;
            }

            jSimul += 1; // simulation counts
        } // for r = 0

        // take the smaller tail for each test
        // 1. test 1 (jSuccess, jSimul)
        double dp;
        boolean bLeft = false;
        // The smaller tally decides the tail, and a tie picks the upper tail. The p-value is that
        // tally over jSimul, one-sided and not doubled: 30 of 1000 gives 0.03. jSimul is at least
        // 1 because this method only runs when jMonte > 0.
        if (jrun1 < jrun2) {
            jSuccess = jrun1;
            bLeft = true;
        } else {
            jSuccess = jrun2;
            bLeft = false;
        }
        double dpp = jSuccess;
        double dppp = jSimul;
        dp = dpp / dppp;

        // 2. test 2 (jSuccess1, jSimul)
        double dp1;
        boolean bLeft1 = false;
        if (jrun3 < jrun4) {
            jSuccess1 = jrun3;
            bLeft1 = true;
        } else {
            jSuccess1 = jrun4;
            bLeft1 = false;
        }
        double dpp1 = jSuccess1;
        double dppp1 = jSimul;
        dp1 = dpp1 / dppp1;

        // 3. test 3 (jSuccess2, jSimul)
        double dp2;
        boolean bLeft2 = false;
        if (jrun5 < jrun6) {
            jSuccess2 = jrun5;
            bLeft2 = true;
        } else {
            jSuccess2 = jrun6;
            bLeft2 = false;
        }
        double dpp2 = jSuccess2;
        double dppp2 = jSimul;
        dp2 = dpp2 / dppp2;


        // result
        strConclusion += "MONTE CARLO SIMULATIONS" + strNewLine;
        strConclusion += "PERMUTATION TEST" + strNewLine;
        strConclusion += "(Shuffling the data)" + strNewLine;
        strConclusion += strNewLine;

        // Test 1) median
        // critical value = jMedianRunOld
        strConclusion += "With Median" + strNewLine;
        strConclusion += strNewLine;
        strConclusion += "  critical runs = " + jMedianRunOld + strNewLine;
        strConclusion += "  simulation: N = " + jSimul + strNewLine;
        if (bLeft) {
            strConclusion += "  success: n(Simulation runs" +
                    " \u2264 " + jMedianRunOld + ") = " + jSuccess + strNewLine;
        } else {
            strConclusion += "  success: n(Simulation runs" +
                    " \u2265 " + jMedianRunOld + ") = " + jSuccess + strNewLine;
        }
        strConclusion += "  P(success) = " + jSuccess + " / " + jSimul + strNewLine;
        strConclusion += "             = " + Myfu.wProbDE(dp) + strNewLine;
        strConclusion += strNewLine;

        // Test 2) mean
        // critical value = jMeanRunOld
        strConclusion += "With Mean" + strNewLine;
        strConclusion += strNewLine;
        strConclusion += "  critical runs = " + jMeanRunOld + strNewLine;
        strConclusion += "  simulation: N = " + jSimul + strNewLine;
        if (bLeft1) {
            strConclusion += "  success: n(Simulation runs" +
                    " \u2264 " + jMeanRunOld + ") = " + jSuccess1 + strNewLine;
        } else {
            strConclusion += "  success: n(Simulation runs" +
                    " \u2265 " + jMeanRunOld + ") = " + jSuccess1 + strNewLine;
        }
        strConclusion += "  P(success) = " + jSuccess1 + " / " + jSimul + strNewLine;
        strConclusion += "             = " + Myfu.wProbDE(dp1) + strNewLine;
        strConclusion += strNewLine;

        // Test 3) up and down
        // critical value = jUpDownRunOld
        strConclusion += "With Up and Down" + strNewLine;

        strConclusion += strNewLine;
        strConclusion += "  critical runs = " + jUpDownRunOld + strNewLine;
        strConclusion += "  simulation: N = " + jSimul + strNewLine;
        if (bLeft2) {
            strConclusion += "  success: n(runs \u2264 " + jUpDownRunOld + ")" +
                    " = " + jSuccess2 + strNewLine;
        } else {
            strConclusion += "  success: n(runs \u2265 " + jUpDownRunOld + ")" +
                    " = " + jSuccess2 + strNewLine;
        }
        strConclusion += "  p-value = " + jSuccess2 + " / " + jSimul + strNewLine;
        strConclusion += "          = " + Myfu.wProbDE(dp2) + strNewLine;
        strConclusion += strNewLine;

        return strConclusion;
    }

    // for Monte Carlo ********************************

    private void combineDataMonte(int ne) {
        // Reads the sample straight from Myvar and resets jSize to its length, which
        // allocateDataAfterShuffling uses as its copy bound.
        int jSizePop = Myvar.getSampleSize(ne);
        dataPool = new double[jSizePop];
        jSize = jSizePop;
        for (int r = 0; r < jSize; r++) {
            dataPool[r] = Myvar.getElement(ne, r);
        }
    }

    private void resamplingMonte() {
        // draw data from the pool with replacement
        Random rand = new Random();
        int randomIndex = 0;
        for (int r = 0; r < jSize; r++) {
            randomIndex = rand.nextInt(jSize);
            data[r] = dataPool[randomIndex]; // randomized
            // (0,1,...,jSize-1)
        }
    }

    private void allocateDataAfterShuffling() {
        // copy the shuffled pool into data[]
        for (int r = 0; r < jSize; r++) {
            data[r] = dataPool[r];
        }
    }
}
