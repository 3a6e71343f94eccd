/*
 * Runs a paired t-test on the first two data groups and renders the whole worked solution as text.
 * doPairedSampleTest validates the input, then either shows a usage message or builds the report,
 * writes it to the shared result view and switches the pager to its third page.
 * showPairedSampleTest calls the private builders in a fixed order. setDiffDataSet fills the
 * difference fields that every later section reads, and showSigLevel loads dSig. Each
 * critical-value method overwrites dCrit, and each probability method sets dProb just before the
 * verdict method that compares it with dSig.
 */
package com.miletra.statistics;

public class PairedSampleTest {

    //* * * * * * * * * * * * * * * * * * * * * * *
    // Paired Sample Test
    //
    // 	This class performs a paired t-test.
    //
    //		paired sample test
    //		check eligibility of two sets of data
    //		show error message
    //		paired t-test
    //		calculate ∆X from data set
    //		show the table for the differences
    //		show a two tailed hypothesis
    //		show a sig level
    //		show a critical Z to the right
    //		show statistic Z
    //		show a P-value
    //		say if Ho is rejected or failed to reject
    //		show a critical T to the right
    //		show statistic T
    //		show a P-value
    //		say if Ho is rejected or failed to reject
    //		show a one tailed hypothesis
    //		show a sig level
    //		show a one-tailed critical Z
    //		show statistic Z
    //		show a P-value
    //		say if Ho is rejected or failed to reject
    //		show a one-tailed critical T
    //		show statistic T
    //		show a P-value
    //		say if Ho is rejected or failed to reject
    //
    //* * * * * * * * * * * * * * * * * * * * * * *

    private double dSig;
    private String Ho;
    private String Ha;
    /**
     * Critical value of the section being printed, overwritten by each critical-value method.
     */
    private double dCrit;
    /**
     * Per-pair differences D = X2 - X1, one entry per row of the table.
     */
    private double [] dDiffData;
    /**
     * Degrees of freedom, jN - 1, used for every t lookup.
     */
    private int iDF;
    private int jN;
    /**
     * Sum of the differences; its sign picks the direction of the one-tailed alternative, critical
     * value and probability label.
     */
    private double dSum;
    private double dMean;
    private double dSD;
    private double dSE;
    /**
     * Test statistic meanD / (sdD / sqrt(n)), shared by the z and t sections.
     */
    private double dTS;
    /**
     * Probability from the latest probability method, read by the verdict that follows it.
     */
    private double dProb;

    public void doPairedSampleTest() {

        String result;

        if (!isDataOK()) {

            result = showDataError();

            MainActivity.tvResult.setText(result);

        } else {
            result = showPairedSampleTest();

            MainActivity.tvResult.setText(result + "\r\n");

        }
        // Whichever text was written, the pager moves to page index 2 so the result is shown.
        MainActivity.mViewPager.setCurrentItem(2);

    }

    /**
     * Returns false when the raw text fails the eligibility check, when fewer than two groups
     * exist, when groups 0 and 1 differ in size, or when the first group has fewer than two
     * values. Any exception from the group lookups also yields false, so a missing group is
     * reported as bad data.
     */
    private boolean isDataOK() {

        Boolean isOK = true;

        if (!Myread.checkEligibility(MainActivity.etData.getText().toString())) {
            return false;
        }

        try {

            if (Myvar.getGroupSu() < 2) {
                isOK = false;
            }
            if (Myvar.getSampleSize(0) != Myvar.getSampleSize(1)) {
                isOK = false;
            }
            // At least two pairs are needed because the standard deviation divides by n - 1, which
            // would be zero for one pair.
            if (Myvar.getSampleSize(0) < 2) {
                isOK = false;
            }

        } catch (Exception e) {
            isOK = false;
        }

        return isOK;

    }

    private String showDataError() {

        String output = "";

        output += "PAIRED SAMPLE T-TEST\r\n\r\n";

        output += "The paired t-test determines whether two paired sets of data differ from each other ";
        output += "in a significant way under the assumptions that the paired differences are independent ";
        output += "and normally distributed.";

        output += "Two data sets are needed and ";
        output += "two data sets must have the same number of elements.\r\n";

        output += "\r\n";

        // Sample input of eight pairs; it also serves as the worked example for setDiffDataSet.
        output += " ( 7 8 9 7 8 7 7 6 )\r\n";
        output += " ( 6 7 8 8 7 6 5 6 )\r\n";

        output += "\r\n";

        return output;

    }

    private String showPairedSampleTest() {

        String output = "";

        // The plot is requested before the difference fields are filled, so it cannot rely on
        // them.
        output += Mysu.showPlotsOfPairDifferences();

        // Must run before every later section, since they all read jN, iDF, dSum, dMean, dSD and
        // dTS.
        setDiffDataSet();

        output += showTitle();

        output += showDiffTable();

        output += twoTailedHypothesis();

        output += showSigLevel();

        output += showPairedTwoCriticalZ();

        output += showPairedTSz();

        output += showPairedTwoProbZ();

        output += sayCommentsPairedTwo();

        output += showPairedTwoCriticalT();

        output += showPairedTSt();

        output += showPairedTwoProbT();

        // The same verdict method is called again after dProb has been replaced by the t-based
        // probability.
        output += sayCommentsPairedTwo();

        // The one-tailed sections call showSigLevel again, which reloads dSig before the new
        // critical values use it.
        output += oneTailedHypothesis();

        output += showSigLevel();

        output += showPairedOneCriticalZ();

        output += showPairedTSz();

        output += showPairedOneProbZ();

        output += sayCommentsPairedOne();

        output += showPairedOneCriticalT();

        output += showPairedTSt();

        output += showPairedOneProbT();

        output += sayCommentsPairedOne();

        return output;

    }

    private String showTitle() {

        String output = "";

        output += "PAIRED SAMPLE T-TEST\r\n";
        output += "\r\n";

        return output;
    }

    /**
     * Differences are taken as the second group minus the first. For the sample data the
     * differences are -1 -1 -1 1 -1 -1 -2 0, so the sum is -6, the mean is -0.75 and the squared
     * deviations add to 5.5. That gives sd = sqrt(5.5 / 7), about 0.886, and SE = 0.886 / sqrt(8),
     * about 0.313. The statistic is t = -0.75 / 0.313, about -2.39.
     */
    private void setDiffDataSet() {

        jN = Myvar.getSampleSize(0);
        iDF = jN - 1;

        dDiffData = new double[jN];

        for (int j = 0; j < jN; j++) {

            dDiffData[j] = Myvar.getElement(1, j) - Myvar.getElement(0, j);

        }

        dSum = 0.0;

        for (int j = 0; j < jN; j++) {
            dSum += dDiffData[j];
        }

        dMean = dSum / jN;

        double SUM = 0.0;

        for (int j = 0; j < jN; j++) {
            SUM += Math.pow((dDiffData[j] - dMean), 2);
        }

        // Sample standard deviation with n - 1 in the divisor. If all differences are equal, dSD
        // is 0 and the division for dTS gives an infinite value, or NaN when the mean is also 0.
        dSD = Math.sqrt(SUM / iDF);
        dSE = dSD / Math.sqrt(jN);

        dTS = dMean / dSE;

    }

    /**
     * Columns are 4 characters for the row number and 10 each for X1, X2 and D. The sd value is
     * padded to 30 so it lines up under the D column, at 4 + 30 = 34 characters.
     */
    private String showDiffTable() {

        String output = "";

        output += "   N        X1        X2         D  \r\n";
        output += "------------------------------------\r\n";

        for (int row = 0; row < jN; row++) {

            output += Myfu.wJR(4, (row + 1));
            output += Myfu.wDR(10, Myvar.getElement(0, row));
            output += Myfu.wDR(10, Myvar.getElement(1, row));
            output += Myfu.wDR(10, dDiffData[row]);
            output += "\r\n";

        }

        output += "------------------------------------\r\n";
        output += " sum";
        output += Myfu.wDR(10, Myvar.getSampleSum(0));
        output += Myfu.wDR(10, Myvar.getSampleSum(1));
        output += Myfu.wDR(10, dSum);
        output += "\r\n";
        output += "mean";
        output += Myfu.wDR(10, Myvar.getSampleMean(0));
        output += Myfu.wDR(10, Myvar.getSampleMean(1));
        output += Myfu.wDR(10, dMean);
        output += "\r\n";
        output += "  sd";
        output += Myfu.wDR(30, dSD);
        output += "\r\n";

        output += "\r\n";

        output += "  D = X2 - X1";
        output += "\r\n";

        output += "\r\n";

        output += "\r\n";

        return output;

    }

    private String twoTailedHypothesis() {

        String output = "";

        output += "TWO-TAILED TEST\r\n\r\n";

        output += "  Ho: mu1 = mu2\r\n";
        output += "  Ha: mu1 \u2260 mu2\r\n";

        output += "\r\n";

        output += "  mu1: population 1 mean\r\n";
        output += "  mu2: population 2 mean\r\n";

        output += "\r\n";

        return output;

    }

    private String showSigLevel() {

        String output = "";

        dSig = Myvar.getdSigLevel();

        output += "  significance level = " + Myfu.wDD(dSig) + "\r\n";

        output += "\r\n";

        output += "\r\n";

        return output;

    }

    private String showPairedTwoCriticalZ() {

        String output = "";

        output += "Using Normal Distribution\r\n";
        output += "\r\n";

        // Half of the significance level goes to each tail, so the right-tail lookup uses dSig /
        // 2.
        dCrit = Stat.findZfromRight(dSig / 2);

        output += "  Critical value:\r\n";
        output += "  \u00B1Z("
                + Myfu.wDD(dSig / 2)
                + ") = \u00B1"
                + Myfu.wDD(dCrit)
                + "\r\n"
        ;

        output += "\r\n";

        return output;

    }

    /**
     * Prints the same dTS as the t section; only the label differs, because the z approach reuses
     * the sample standard deviation.
     */
    private String showPairedTSz() {

        String output = "";

        output += "  Test Statistic(z)\r\n";
        output += "  = meanD / (sdD / \u221an)\r\n";
        output += "  = "
                + Myfu.wDD(dMean)
                + " / ("
                + Myfu.wDD(dSD)
                + " / \u221a"
                + jN
                + ")\r\n"
        ;

        output += "  = " + Myfu.wDD(dTS) + "\r\n";

        output += "\r\n";

        return output;

    }

    private String showPairedTwoProbZ() {

        String output = "";

        // Two-sided probability: the right tail beyond |dTS| is doubled, so a negative statistic
        // gives the same probability as its positive counterpart.
        dProb = Stat.findRightFromZ(Math.abs(dTS)) * 2;

        output += "  P(>|z|) = " + Myfu.wProbDE(dProb) + "\r\n";

        output += "\r\n";

        return output;

    }

    private String sayCommentsPairedTwo() {

        String output = "";

        // Rejection needs a strict inequality; a probability equal to dSig falls to the
        // fail-to-reject message.
        if (dProb < dSig) {
            output += "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
            output += "\u2234 The population 1 mean is not equal to the population 2 mean.\r\n";
        } else {
            output += Myfu.failToReject(dSig);
        }

        output += "\r\n";

        output += "\r\n";

        return output;

    }

    private String showPairedTwoCriticalT() {

        String output = "";

        output += "Using t-Distribution\r\n";
        output += "\r\n";

        output += "  Degree of freedom:\r\n";
        output += "  " + jN + " - 1 = " + iDF + "\r\n";

        output += "\r\n";

        // The t critical value depends on iDF as well as the half level; for the sample data iDF
        // is 7.
        dCrit = Stat.findTfromRight(iDF, dSig / 2);

        output += "  Critical value:\r\n";
        output += "  \u00B1t("
                + iDF
                + ", "
                + Myfu.wDD(dSig / 2)
                + ") = \u00B1"
                + Myfu.wDD(dCrit)
                + "\r\n"
        ;

        output += "\r\n";

        return output;

    }

    private String showPairedTSt() {

        String output = "";

        output += "  Test Statistic(t)\r\n";
        output += "  = meanD / (sdD / \u221an)\r\n";
        output += "  = "
                + Myfu.wDD(dMean)
                + " / ("
                + Myfu.wDD(dSD)
                + " / \u221a"
                + jN
                + ")\r\n"
        ;

        output += "  = " + Myfu.wDD(dTS) + "\r\n";

        output += "\r\n";

        return output;

    }

    private String showPairedTwoProbT() {

        String output = "";

        // Same doubling as the z case, but the tail area comes from the t-distribution with iDF
        // degrees of freedom.
        dProb = Stat.findRightFromT(iDF, Math.abs(dTS)) * 2;

        output += "  P(>|t|) = " + Myfu.wProbDE(dProb) + "\r\n";

        output += "\r\n";

        return output;

    }

    private String oneTailedHypothesis() {

        String output = "";

        output += "ONE-TAILED TEST\r\n\r\n";

        output += "  Ho: mu1 = mu2\r\n";

        // A positive dSum means X2 tends to exceed X1, so the alternative is that the first mean
        // is smaller. The sample data, with a sum of -6, gets Ha: mu1 > mu2.
        if (dSum > 0) {
            output += "  Ha: mu1 < mu2\r\n";
        } else {
            output += "  Ha: mu1 > mu2\r\n";
        }

        output += "\r\n";

        output += "  mu1: population 1 mean\r\n";
        output += "  mu2: population 2 mean\r\n";

        output += "\r\n";

        return output;

    }

    private String showPairedOneCriticalZ() {

        String output = "";

        output += "Using Normal Distribution\r\n";
        output += "\r\n";

        // The one-tailed lookup uses the full significance level, and a negative dSum only flips
        // the sign shown in front of the value.
        dCrit = Stat.findZfromRight(dSig);

        if (dSum < 0.0) {

            output += "  Critical value:\r\n";
            output += "  -Z("
                    + Myfu.wDD(dSig)
                    + ") = -"
                    + Myfu.wDD(dCrit)
                    + "\r\n"
            ;

        } else {

            output += "  Critical value:\r\n";
            output += "  Z("
                    + Myfu.wDD(dSig)
                    + ") = "
                    + Myfu.wDD(dCrit)
                    + "\r\n"
            ;

        }

        output += "\r\n";

        return output;

    }

    private String showPairedOneProbZ() {

        String output = "";

        // The right tail beyond |dTS| equals the tail in the direction given by the sign of dSum,
        // so no separate left-tail lookup is made. Only the printed label changes.
        dProb = Stat.findRightFromZ(Math.abs(dTS));

        if (dSum < 0.0) {

            output += "  P(<z) = " + Myfu.wProbDE(dProb) + "\r\n";

        } else {

            output += "  P(>z) = " + Myfu.wProbDE(dProb) + "\r\n";

        }

        output += "\r\n";

        return output;

    }

    private String sayCommentsPairedOne() {

        String output = "";

        if (dProb < dSig) {

            output += "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";

            // The stated conclusion follows the same sign of dSum that chose the alternative in
            // oneTailedHypothesis.
            if (dSum > 0.0) {
                output += "\u2234 The population 1 mean is less ";
            } else {
                output += "\u2234 The population 1 mean is greater ";
            }

            output += "than the population 2 mean.\r\n";

        } else {
            output += Myfu.failToReject(dSig);
        }

        output += "\r\n";

        output += "\r\n";

        return output;

    }

    private String showPairedOneCriticalT() {

        String output = "";

        output += "Using t-Distribution\r\n";
        output += "\r\n";

        output += "  Degree of freedom:\r\n";
        output += "  " + jN + " - 1 = " + iDF + "\r\n";

        output += "\r\n";

        // Unlike the two-tailed t section, the whole of dSig sits in one tail here.
        dCrit = Stat.findTfromRight(iDF, dSig);

        if (dSum < 0.0) {

            output += "  Critical value:\r\n";
            output += "  -t("
                    + iDF
                    + ", "
                    + Myfu.wDD(dSig)
                    + ") = -"
                    + Myfu.wDD(dCrit)
                    + "\r\n"
            ;

        } else {

            output += "  Critical value:\r\n";
            output += "  t("
                    + iDF
                    + ", "
                    + Myfu.wDD(dSig)
                    + ") = "
                    + Myfu.wDD(dCrit)
                    + "\r\n"
            ;

        }

        output += "\r\n";

        return output;

    }

    private String showPairedOneProbT() {

        String output = "";

        // Not doubled, because only the single tail named by the alternative counts.
        dProb = Stat.findRightFromT(iDF, Math.abs(dTS));

        if (dSum < 0.0) {

            output += "  P(<t) = " + Myfu.wProbDE(dProb) + "\r\n";

        } else {

            output += "  P(>t) = " + Myfu.wProbDE(dProb) + "\r\n";

        }

        output += "\r\n";

        return output;

    }

}
