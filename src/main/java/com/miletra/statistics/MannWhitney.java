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

public class MannWhitney extends DialogFragment {

    LayoutInflater inflater;

    View v;

    private double[] data1;
    private double[] data2;
    private double[] dataT;
    private double[] sRank;
    private double[] rank1;
    private double[] rank2;
    private double rank1Sum; // sum of rank 1
    private double rank2Sum; // sum of rank 2
    private double dU; // Mann-Whitney U statistic (the smaller)
    private double dU1; // one of two U values
    private double dU2; // one of two U values
    private int iU; // integer version of U

    private double median1; // med(group 1)
    private double median2; // med(group 2)

    private int jNT; // number of all data (N1+N2)
    private int jN1; // number of group 1 data
    private int jN2; // number of group 2 data
    private double data1Sum;
    private double data2Sum;

    private double dCrit; // critical value
    private double dSig; // alpha, significance level
    private double dProb; // p value: prob of type I error
    private double dProb1; // P(U <= U - 1) from the U-distribution
    private double dProb2; // P(U <= U) from the U-distribution

    // for Monte Carlo,
    EditText etMonteCarlo;

    private int jMonte; // number of simulations
    private int jSimul; // number of sampling
    private int jSuccess; // number of simulated U <= observed U (two-tailed)
    private int jSuccess1; // number of simulated U1 <= observed U (one-tailed)
    private int jSuccess2; // number of simulated U2 <= observed U (one-tailed)
    private double dU1old; // threshold U1
    private double dU2old; // threshold U2
    private double dUold; // threshold U (the smaller one in two-tail Mann-Whitney)
    private double[] dataPool; // for generating a dataset
    private boolean bDataOK; // whether data sets are adequate for this analysis
    private boolean bInput; // whether the input was confirmed with OK

    // This method creates an AlertDialog and returns it.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Data are checked again in doMannWhitney when OK is pressed.
        bDataOK = isDataOK(); // initialize flag

        // retrieve LayoutInflater
        inflater = getActivity().getLayoutInflater();

        // inflate dialog.xml file
        v = inflater.inflate(R.layout.dialog_mannwhitney, null);

        // builder = AlertDialog.Builder for dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        jMonte = 0;

        // setup the control for the view of dialog
        builder.setView(v).setPositiveButton("OK", new DialogInterface.OnClickListener() {

            // This is to read Monte Carlo simulation times
            // from a box in the dialog.
            // it's a listener to catch the click event from clicking OK.
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // read the box content (repetitions)
                    etMonteCarlo = (EditText) v.findViewById(R.id.mannwhitneymontecarlo);
                    // convert the input to a number
                    double dN = Double.parseDouble(
                            Myfu.changeFractionIntoDecimal(
                                    etMonteCarlo.getText().toString()).replace(',', '.'));
                    // The cast drops any fraction. NaN becomes 0, and a very large value saturates
                    // before it is clamped to the range 0..50000.
                    jMonte = (int) dN;
                    if (jMonte < 0) {
                        jMonte = 0;
                    }
                    if (jMonte > 50000) {
                        jMonte = 50000;
                    }
                } catch (NumberFormatException ex) { // in case the input is an invalid number
                    // Invalid input means no simulations, so the Monte Carlo section is left out
                    // of the report.
                    jMonte = 0;
                }
                bInput = true;
                doMannWhitney();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            // it's a listener to catch the click event from clicking "Cancel".
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // User cancelled the dialog
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    // This is called from OnClickListener() in onCreateDialog() above
    // Main steps of Mann-Whitney U Test; 2-tail, 1-tail, Normal approx, Monte-Carlo
    public void doMannWhitney() {
        String strTest;

        // Are data are appropriate for this analysis ?
        if (!isDataOK()) {
            strTest = showDataError();
            MainActivity.tvResult.setText(strTest);
        } else {
            // This is the main body of Mann-Whitney U test
            strTest = showMannWhitney(); // 1 step
            MainActivity.tvResult.setText(strTest + "\r\n");
        }
        // Tab index 2 is the result tab.
        MainActivity.mViewPager.setCurrentItem(2); // switch to the result tab
    }

    // whether data sets are adequate for this analysis
    // at least 2 groups
    private boolean isDataOK() {
        boolean bOK;

        bOK = Myread.checkEligibility(MainActivity.etData.getText().toString());
        if (!bOK) {
            return false;
        }

        // Fewer than two groups cannot be compared, but extra groups are accepted and ignored.
        if (Myvar.getGroupSu() < 2) {
            return false;
        }
        return bOK;
    }

    // error message for improper data
    private String showDataError() {
        String str;

        str = "MANN-WHITNEY U TEST\r\n\r\n";
        str = str + "Unlike its parametric counterpart, the t-test for two samples, this test does not ";
        str = str + "assume that the populations are normally distributed. Thus when the validity of the ";
        str = str + "assumption of t-test is questionable, the Mann-Whitney test comes into play. ";

        str = str + "The following can be an acceptable data format:\r\n";
        str = str + "\r\n";
        str = str + " (  8 7 6 3 5 8 7 4 )\r\n";
        str = str + " ( 10 9 7 9 8 9 6   )\r\n";

        return str;
    } // end of showDataError()

    // main body of producing a report
    private String showMannWhitney() {

        String strReports;
        strReports = "";

        strReports = strReports + Mybox.drawBoxWTwo();
        strReports = strReports + showTitle();  // 2 step
        // Steps 3 to 10 fill the fields that every report section below reads, so they must run
        // first and in this order.
        combineData();  // 3 through function
        sortCombinedData();  // 4 through function
        setBasicRank();  // 5 through function
        adjustRank();  // 6 through function
        distributeRank();  // 7 to allocate ranks onto data samples
        findRankSum();  // 8 to find sums of ranks
        findU();  // 9 sum up U
        borrowInfo();  // 10 extract relevant info from Myvar

        // 2-tail Mann-Whitney
        strReports = strReports + showTable();  // 11 show 2 groups and median etc
        strReports = strReports + showU();  // 12 show U1, U2, U ...which is the smaller U
        strReports = strReports + showTwoTailHypo();
        strReports = strReports + showSigLevel();
        strReports = strReports + showTwoTailCritical();
        strReports = strReports + showTestStatistic();
        strReports = strReports + showTwoTailProb();
        strReports = strReports + sayTwoTailComments(dProb);

        // 1-tail Mann-Whitney
        strReports = strReports + showOneTailHypo();
        strReports = strReports + showSigLevel();
        strReports = strReports + showOneTailCritical();
        strReports = strReports + showTestStatistic();
        strReports = strReports + showOneTailProb();
        strReports = strReports + sayOneTailComments(dProb);

        // Normal Approximation
        strReports = strReports + normalApprox();

        // Monte Carlo Simulation
        if (jMonte > 0) {
            strReports = strReports + doMonteCarlo();
        }

        return strReports;
    } // end of showMannWhitney()

    // 2 step
    // main title of this test
    private String showTitle() {

        String str = "";

        str = str + "MANN-WHITNEY U TEST\r\n";
        str = str + "  = MANN-WHITNEY-WILCOXON TEST\r\n";
        str = str + "  = WILCOXON RANK-SUM TEST\r\n";

        str = str + "\r\n";

        return str;
    } // end of showTitle()


    // 3 step
    // 2 groups of datasets in Myvar and
    // register them again in group 1 and 2
    private void combineData() {
        jN1 = Myvar.getSampleSize(0); // size of group 1
        jN2 = Myvar.getSampleSize(1); // size of group 2
        jNT = jN1 + jN2; // size of all data

        data1 = new double[jN1]; // group 1
        data2 = new double[jN2]; // group 2
        dataT = new double[jNT]; // all data

        // register group 1
        for (int ii = 0; ii < jN1; ii++) {
            data1[ii] = Myvar.getElement(0, ii);
            dataT[ii] = Myvar.getElement(0, ii);
        }
        // register group 2
        for (int ii = 0; ii < jN2; ii++) {
            data2[ii] = Myvar.getElement(1, ii);
            dataT[jN1 + ii] = Myvar.getElement(1, ii);
        }

    } // end of combineData()


    // 4 step
    // sort the combined dataset (dataT)
    // simple exchange sort
    private void sortCombinedData() {

        int i, j;
        double val; // value of the ith element

        // This sorts in ascending order. adjustRank and distributeRank depend on dataT being
        // sorted.
        for (i = 0; i < (jNT - 1); i++) {
            for (j = i + 1; j < jNT; j++) {
                if (dataT[i] > dataT[j]) {
                    val = dataT[i];
                    dataT[i] = dataT[j];
                    dataT[j] = val;
                }
            }
        }
    } // end of sortCombinedData()


    // 5 step
    // basic ranking
    private void setBasicRank() {

        sRank = new double[jNT]; // array for rank values

        // ties are handled later in adjustRank()
        for (int ii = 0; ii < jNT; ii++) {
            // Base ranks must be the consecutive values 1..N, because adjustRank averages the
            // first and last rank of each tie block.
            sRank[ii] = ii + 1; // initial rank value (1,2,3,...)
        }
    } // end of setBasicRank()


    // 6 step
    // handling tied ranks
    private void adjustRank() {
        int ii, jj, iCopy;
        double dVal; // value of sRank

        iCopy = 0;
        for (ii = 0; ii < (jNT - 1); ii++) { // from beginning to nearly end

            // Indices inside a block that has already been averaged are skipped, so their ranks
            // are not averaged a second time.
            if (ii >= iCopy) {

                for (jj = (ii + 1); jj < jNT; jj++) { // remaining records

                    if (dataT[ii] < dataT[jj]) { // found a gap
                        // dataT is sorted, so the first larger value ends the tie block ii..jj-1.
                        // Base ranks are consecutive, so the average of the first and last rank is
                        // the block's mean rank. Example: sorted 3,5,5,7 gives base ranks 1,2,3,4,
                        // and the two 5s both get (2+3)/2 = 2.5.
                        dVal = (sRank[ii] + sRank[jj - 1]) / 2;
                        for (int kk = ii; kk < jj; kk++) { // copy
                            sRank[kk] = dVal;
                        }
                        iCopy = jj;
                        break; // immediately jump out from a search in ii
                    }
                } // end of jj
            } // end of the if ii >= iCopy
        } // end of ii

        // at the end, just complete what is still unknown, by the average
        dVal = (sRank[iCopy] + sRank[jNT - 1]) / 2;
        for (jj = iCopy; jj < jNT; jj++) {
            sRank[jj] = dVal;
        }
    } // end of adjustRank()


    // 7 step
    // distribution of ranks to 2 group data
    private void distributeRank() {
        rank1 = new double[jN1]; // group 1
        rank2 = new double[jN2]; // group 2

        // distribute from sRank to rank1
        for (int ii = 0; ii < jN1; ii++) {
            for (int jj = 0; jj < jNT; jj++) { // search for the value in dataT
                // This takes the rank of the first equal value in dataT. That is correct only
                // because adjustRank gave every tied value the same rank.
                if (data1[ii] == dataT[jj]) { // copy
                    rank1[ii] = sRank[jj];
                    break;
                }
            }
        }
        // distribute from sRank to rank2
        for (int ii = 0; ii < jN2; ii++) {
            for (int jj = 0; jj < jNT; jj++) { // search for the value in dataT
                if (data2[ii] == dataT[jj]) { // copy
                    rank2[ii] = sRank[jj];
                    break;
                }
            }
        }

    } // end of distributeRank()


    // 8 step
     // sum up the ranks in 2 groups
    private void findRankSum() {

        // Both sums are reset because findRankSum is called again for each Monte Carlo shuffle.
        rank1Sum = 0;
        rank2Sum = 0;

        // group 1
        for (int ii = 0; ii < jN1; ii++) {
            // Together the two sums equal N(N+1)/2, for example 28 when N = 7.
            rank1Sum = rank1Sum + rank1[ii];
        }

        // group 2
        for (int ii = 0; ii < jN2; ii++) {
            rank2Sum = rank2Sum + rank2[ii];
        }
    } // end of findRankSum()


    // 9 step
    // Calculate 2 values of U statistic
    private void findU() {
        dU = 0; // reset (prepare for Monte Carlo)

        // 2 values of U statistic
        dU1 = rank1Sum - jN1 * (jN1 + 1) / 2.0;
        dU2 = rank2Sum - jN2 * (jN2 + 1) / 2.0;

        // the smaller value of U is Mann-Whitney U statistic
        if (dU1 < dU2) {
            dU = dU1;
        } else {
            dU = dU2;
        }
    } // end of findU()


    // 10 step
    // extract relevant information from Myvar
    private void borrowInfo() {
        // Sum of group data
        data1Sum = Myvar.getSampleSum(0);
        data2Sum = Myvar.getSampleSum(1);

        // median
        median1 = Myvar.getQ(0, 2);
        median2 = Myvar.getQ(1, 2);
    } // end of borrowInfo()


    // 11 step
    // Ranking and rank sums
    private String showTable() {

        String str = "";
        int iMin; // the smaller group size

        // table header
        str = str + "-------------------------------------\r\n";
        str = str + "     Group 1            Group 2     \r\n";
        str = str + " ----------------   ----------------\r\n";
        str = str + " No       X  Rank   No       X  Rank\r\n";
        str = str + " ----------------   ----------------\r\n";

        // table body, common lines for both sets
        iMin = jN2;
        if (jN1 < jN2) {
            iMin = jN1;
        }

        // stacking data value one after another
        for (int i1 = 0; i1 < iMin; i1++) {
            str = str + Myfu.wJR(3, i1+1) + " ";
            str = str + Myfu.wDR(7, data1[i1]) + Myfu.wDR(6, rank1[i1]) + "  ";
            str = str + Myfu.wJR(3, i1+1) + " ";
            str = str + Myfu.wDR(7, data2[i1]) + Myfu.wDR(6, rank2[i1]) + "\r\n";
        }

        // if there are extra lines
        if (jN1 > jN2) { // extra items in data 1
            // Rows of the longer group are padded on the right to keep the column layout.
            for (int i1 = iMin; i1 < jN1; i1++) {
                str = str + Myfu.wJR(3, i1+1) + " ";
                str = str + Myfu.wDR(7, data1[i1]) + Myfu.wDR(6, rank1[i1]);
                str = str + "                   \r\n";
            }
        } else if (jN1 < jN2) { // extra items in data 2
            for (int i1 = iMin; i1 < jN2; i1++) {
                // 19 spaces match a group 1 cell: a 3-wide number, a space, a 7-wide value, a
                // 6-wide rank, and 2 spaces.
                str = str + "                   ";
                str = str + Myfu.wJR(3, i1+1) + " ";
                str = str + Myfu.wDR(7, data2[i1]) + Myfu.wDR(6, rank2[i1]) + "\r\n";
            }
        }
        str = str + "-------------------------------------\r\n";

        // Sum
        str = str + "Sum ";
        str = str + Myfu.wDR(7, data1Sum) + Myfu.wDR(6, rank1Sum) + "  ";
        str = str + "Sum ";
        str = str + Myfu.wDR(7, data2Sum) + Myfu.wDR(6, rank2Sum) + "\r\n";

        // Medians
        str = str + "Med ";
        str = str + Myfu.wDR2(7, median1) + "        ";
        str = str + "Med ";
        str = str + Myfu.wDR2(7, median2) + "\r\n";

        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    } // end of showTable()


    // 12 step
    // formula to obtain U
    private String showU() {
        String str = "";

        str = str + "  U1 = " + Myfu.wDD(rank1Sum) + " - " + jN1 + "(" + jN1 + "+1) / 2";
        str = str + " = " + Myfu.wDD(dU1) + "\r\n";

        str = str + "  U2 = " + Myfu.wDD(rank2Sum) + " - " + jN2 + "(" + jN2 + "+1) / 2";
        str = str + " = " + Myfu.wDD(dU2) + "\r\n";
        str = str + "\r\n";

        str = str + "  U = " + Myfu.wDD(dU) + "\r\n";

        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    } // end of showU()


    // 13 step
    // Hypothesis
    private String showTwoTailHypo() {

        String str = "";

        str = str + "TWO TAILED TEST\r\n";
        str = str + "\r\n";
        str = str + "  Ho: Median 1 = Median 2\r\n";
        str = str + "  Ha: Median 1 \u2260 Median 2\r\n"; // /neq

        str = str + "\r\n";

        return str;
    } // end of showTwoTailHypo()


    // 14  step
    // significance level
    private String showSigLevel() {
        String str = "";

        // This sets dSig, which the critical value and the comments read, so it must be called
        // before them in each section.
        dSig = Myvar.getdSigLevel();

        str = str + "  Significance Level = " + Myfu.wDD(dSig) + "\r\n";

        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    } // end of showSigLevel()


    // 15 step
    // Critical value

    private String showTwoTailCritical() {
        String str = "";

        // Alpha is split between the two tails, for example 0.05 becomes 0.025 on the left.
        dCrit = Stat.findUFromLeft(jN1, jN2, dSig/2);
        str = str + "  Critical value: " + "\r\n";
        str = str + "  U(" + jN1 + ", " + jN2 + ", ";

        str = str + Myfu.wDD(dSig/2) + ") = "
                + Myfu.wDD(dCrit) + "\r\n";

        str = str + "\r\n";

        return str;
    } // end of showTwoTailCritical()


    // 16 step
    // test statistic U
    private String showTestStatistic() {
        String str = "";

        str = str + "  Test statistic: U = " + Myfu.wDD(dU) + "\r\n";
        str = str + "\r\n";

        return str;
    } // end of showTestStatistic()


    // 17 step
    // Probability two tail, from U-table
    private String showTwoTailProb() {
        String str = "";
        boolean bLarge; // large sample sizes?
        // The cast truncates, so a tied U of 4.5 is looked up in the U-distribution as 4.
        iU = (int) dU;

        dProb = 0.0;
        bLarge = false;
        // when sample sizes are both large,
        // by the normal approximation
        if ((jN1 > 30) && (jN2 > 30)) {
            dProb = Stat.findLeftfromUwithNormal(jN1, jN2, dU);
            bLarge = true;
        } else {
            dProb1 = Stat.findLeftFromU(jN1, jN2, iU-1);
            dProb2 = Stat.findLeftFromU(jN1, jN2, iU);
            dProb = dProb2;
        }
        // doubled because it's a two-tailed test
        dProb = dProb * 2;

        str = str + "  P(U1 \u2264 " + Myfu.wDD(dU)
                + " or U2 \u2264 " + Myfu.wDD(dU) + ")"
                + Myfu.sayProb(dProb) + "\r\n";

        if (bLarge) {
            str = str + "  (with normal distribution)\r\n";
        } else {
            str = str + "  (with U-distribution)\r\n";
        }

        str = str + "\r\n";

        return str;
    } // end of showTwoTailProb()


    // 18 step
    // Judgement and comment: 2 tail test
    // arg: prob value (2-tail)
    private String sayTwoTailComments(double dProb0) {
        String str;
        str = "";

        if (dProb0 < dSig) {
            str = str + "  Reject the null hypothesis" + "\r\n";
            str = str + "  at " + Myfu.wDD(dSig) + " significance level." + "\r\n";
            str = str + "\r\n";
            str = str + "  \u2234 Median 1 \u2260 Median 2" + "\r\n"; // /therefore = \u2234
        } else { // Do not reject null
            str = str + Myfu.failToReject(dSig);
        }
        str = str + "\r\n";

        str = str + "\r\n";

        return str;
    } // end of sayTwoTailComments()


    // 19 step
    // Hypothesis: 1 tail test
    private String showOneTailHypo() {
        String str = "";

        str = str + "ONE TAILED TEST" + "\r\n";
        str = str + "\r\n";
        str = str + "  Ho: Median 1 = Median 2\r\n";
        // The direction of the alternative follows the sample medians. When the medians are equal,
        // "greater" is shown.
        if (median1 < median2) {
            str = str + "  Ha: Median 1 < Median 2\r\n";
        } else {
            str = str + "  Ha: Median 1 > Median 2\r\n";
        }
        str = str + "\r\n";

        return str;
    } // end of showOneTailHypo()


    // 20 step
    // Critical value 1 tail
    private String showOneTailCritical() {
        String str = "";

        dCrit = Stat.findUFromLeft(jN1, jN2, dSig);
        str = str + "  Critical value: " + "\r\n";
        str = str + "  U(" + jN1 + ", " + jN2 + ", " + Myfu.wDD(dSig) + ") = "
                + Myfu.wDD(dCrit) + "\r\n";
        str = str + "\r\n";

        return str;
    } // end of showOneTailCritical()


    // 21 step
    // Probability: 1 tail test
    private String showOneTailProb() {
        String str = "";
        // This local variable shadows the field iU. The field keeps the value set in
        // showTwoTailProb, which normalApprox reads.
        int iU;
        iU = (int) dU;

        dProb = 0.0;
        // when sample sizes are both large,
        // by the normal approximation
        if ((jN1 > 30) && (jN2 > 30)) {
            dProb = Stat.findLeftfromUwithNormal(jN1, jN2, dU);
        } else {
            dProb1 = Stat.findLeftFromU(jN1, jN2, iU-1);
            dProb2 = Stat.findLeftFromU(jN1, jN2, iU);
            dProb = dProb2;
        }

        // The one-tailed line names whichever U was the smaller.
        if (dU1 < dU2) {
            str = str + "  P(U1 \u2264 " + Myfu.wDD(dU) + ")"
                    + Myfu.sayProb(dProb) + "\r\n";
        } else {
            str = str + "  P(U2 \u2264 " + Myfu.wDD(dU) + ")"
                    + Myfu.sayProb(dProb) + "\r\n";
        }

        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    } // end of showOneTailProb()


    // 22 step
    // Judgement and comment: 1 tail test
    // arg: prob value (1-tail)
    private String sayOneTailComments(double dProb0) {
        String str;
        str = "";

        if (dProb0 < dSig) {
            str = str + "  Reject the null hypothesis" + "\r\n";
            str = str + "  at " + Myfu.wDD(dSig) + " significance level." + "\r\n";
            str = str + "\r\n";

            if (median1 < median2) {
                str = str + "  \u2234 Median 1 < Median 2" + "\r\n"; // /therefore = \u2234
            } else {
                str = str + "  \u2234 Median 1 > Median 2" + "\r\n"; // /therefore = \u2234
            }
        } else { // Do not reject null
            str = str + Myfu.failToReject(dSig);
        }

        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    } // end of sayOneTailComments()


    // 23 step
    // Normal distribution approx for the large sample size
    private String normalApprox() {
        String str = "";
        double dMu;
        double dV;
        double dS;
        double dZ;
        double dProbability;

        // Example with N1 = 4 and N2 = 5: Mu = 10, V = 20 * 10 / 12 = 16.67, and S = 4.08.
        dMu = (jN1 * jN2) / 2.0;
        dV = (double) (jN1 * jN2) * ((double) (jN1 + jN2) + 1.0) / 12.0;
        dS = Math.sqrt(dV);
        // iU is the field truncated in showTwoTailProb, so this must run after it. U is the
        // smaller of U1 and U2, and U1 + U2 = N1*N2, so U <= Mu and Z is never positive.
        dZ = (iU - dMu) / dS;
        dProbability = Stat.findRightFromZ(Math.abs(dZ));

        str = str + "NORMAL APPROXIMATION" + "\r\n";
        str = str + "\r\n";

        str = str + "  Mu = (N1)(N2)/2 = " + Myfu.wDD(dMu) + "\r\n";
        str = str + "  V = (N1)(N2)(N1 + N2 + 1) / 12 \r\n";
        str = str + "    = " + Myfu.wDD(dV) + "\r\n";
        str = str + "  S = \u221aV = " + Myfu.wDD(dS) + "\r\n";
        str = str + "  Z = (U - Mu) / S = " + Myfu.wDD(dZ) + "\r\n";
        str = str + "\r\n";

        // probability, both sides
        str = str + "  P(|Z| > " + Myfu.wDD(Math.abs(dZ)) + ") = "
                + Myfu.wDD(dProbability * 2) + "\r\n";
        // Z <= 0 always holds, so the second branch is reached only when Z is exactly 0.
        if (dZ < 0) {
            str = str + "  P(Z < " + Myfu.wDD(dZ) + ") = "
                    + Myfu.wDD(dProbability) + "\r\n";
        } else {
            str = str + "  P(Z > " + Myfu.wDD(dZ) + ") = "
                    + Myfu.wDD(dProbability) + "\r\n";
        }

        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    } // end of normalApprox()


    // 24 step
    // Monte Carlo simulation
    private String doMonteCarlo() {
        String str = "";
        double dProbMonte; // P value in Monte Carlo of Mann-Whitney
        // The loop below overwrites data1, data2, the ranks, dU, dU1 and dU2. The observed U is
        // kept here, and this report must come after every section that reads those fields.
        double dUObserved = dU; // U of the original data, kept for the report

        jSimul = 0;
        jSuccess = 0;
        jSuccess1 = 0;
        jSuccess2 = 0;

        // The small margin lets the <= tests match a shuffle whose U equals the observed U despite
        // rounding, for example with .5 ranks.
        dUold = dU + 0.000001; // set up with a slight addition for the critical value
        dU1old = dU1 + 0.000001;
        dU2old = dU2 + 0.000001;

        combineDataMonte(); // make a pool of data dataPool[]

        // let's play
        for (int kk = 0; kk < jMonte; kk++) {

            dataPool = Myfu.shuffleArray(dataPool); // 1-dimensional shuffle

            // split the shuffled pool into data1[] and data2[]
            allocateDataAfterShuffling();

            // Mann-Whitney U test from 4 step to 9 step
            sortCombinedData();
            setBasicRank();
            adjustRank();
            distributeRank();
            findRankSum();
            findU(); // dU is newly set up

            // success counter
            if (dU <= dUold) {
                jSuccess = jSuccess + 1;
            }
            if (dU1 <= dUold) {
                jSuccess1 = jSuccess1 + 1;
            }
            if (dU2 <= dUold) {
                jSuccess2 = jSuccess2 + 1;
            }

            jSimul = jSimul + 1;
        } // end of kk

        // calculate probability
        dProbMonte = (double) jSuccess / jSimul;

        // let's write-report
        str = str + "MONTE CARLO SIMULATIONS" + "\r\n";
        str = str + "PERMUTATION TEST" + "\r\n";
        str = str + "(Shuffling the data)" + "\r\n";
        str = str + "\r\n";

        str = str + "(Two-tailed)" + "\r\n";
        str = str + "  critical U = " + Myfu.wDD(dUObserved) + "\r\n";
        str = str + "  simulation: N = " + jSimul + "\r\n";
        str = str + "  success: n(U1 \u2264 " + Myfu.wDD(dUObserved) + " or U2 \u2264 "
                + Myfu.wDD(dUObserved) + ") = " + jSuccess + "\r\n";
        str = str + "  p-value = " + jSuccess + " / " + jSimul + "\r\n";
        str = str + "          = " + Myfu.wProbDE(dProbMonte) + "\r\n";
        str = str + "\r\n";

        str = str + "(One-tailed)" + "\r\n";
        str = str + "  critical U = " + Myfu.wDD(dUObserved) + "\r\n";
        str = str + "  simulation: N = " + jSimul + "\r\n";

        if (dU1old < dU2old) {
            str = str + "  success: n(U1 \u2264 " + Myfu.wDD(dUObserved) + ") = "
                    + jSuccess1 + "\r\n";
            str = str + "  p-value = " + jSuccess1 + " / " + jSimul + "\r\n";
            str = str + "          = " + Myfu.wProbDE((double) jSuccess1 / jSimul) + "\r\n";
        } else {
            str = str + "  success: n(U \u2264 " + Myfu.wDD(dUObserved) + ") = "
                    + jSuccess2 + "\r\n";
            str = str + "  p-value = " + jSuccess2 + " / " + jSimul + "\r\n";
            str = str + "          = " + Myfu.wProbDE((double) jSuccess2 / jSimul) + "\r\n";
        }

        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    } // end of doMonteCarlo()


    // 25 step
    // a pool of two groups for re-sampling
    private void combineDataMonte() {
        // The pool is rebuilt from Myvar because data1 and data2 may have been overwritten by
        // earlier shuffles.
        dataPool = new double[jNT]; // all data

        for (int ii = 0; ii < jN1; ii++) { // group 1
            dataPool[ii] = Myvar.getElement(0, ii);
        }
        for (int jj = 0; jj < jN2; jj++) { // group 2
            dataPool[jN1 + jj] = Myvar.getElement(1, jj);
        }
    } // end of combineDataMonte()


    // 26 step
    // resampling randomly (with replacement) data from the pool of 2 groups into 2 samples;
    // not used, the Monte Carlo simulation shuffles the pool instead
    private void resamplingMonte() {
        Random intRand = new Random();
        int iRand;

        // copy one by one after randomly resampling
        for (int ii = 0; ii < jN1; ii++) {
            // Unlike shuffling, drawing with replacement changes which values are present, so
            // dataT has to be filled here as well.
            iRand = intRand.nextInt(jNT);
            data1[ii] = dataPool[iRand];
            dataT[ii] = dataPool[iRand];
        }
        for (int jj = 0; jj < jN2; jj++) {
            iRand = intRand.nextInt(jNT);
            data2[jj] = dataPool[iRand];
            dataT[jN1 + jj] = dataPool[iRand];
        }
    } // end of resamplingMonte()


    // 27 step
    // allocation of newly 2 shuffled data sets in data1[] and data2[]
    // takes dataPool[] that was shuffled in the prior step
    private void allocateDataAfterShuffling() {

        // extraction of the first jN1 items from dataPool[]
        for (int ii = 0; ii < jN1; ii++) {
             // After the shuffle, the first jN1 values form group 1 and the rest form group 2,
             // keeping the original group sizes.
             data1[ii] = dataPool[ii];
         }
         // extraction of the remaining items
         for (int jj = 0; jj < jN2; jj++) {
             data2[jj] = dataPool[jN1 + jj];
         }
    }

} // end of MannWhitney
