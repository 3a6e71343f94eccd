/*
 * Runs a G-test of goodness of fit on two equal-length data sets read from Myvar after
 * Myread.checkEligibility parses the input text: observed counts in group 0 and expected counts in
 * group 1. doGTestGood checks the data with isDataOK, then writes either a usage message or a full
 * report to MainActivity.tvResult. The report is built by showChiGood, and its helpers pass values
 * through fields: isDataOK sets sampleCount, showSigLevel sets sigLevel, showDF sets df,
 * findGvalue sets gValue and showPvalue sets prob. Because of this, the helpers must run in the
 * order showChiGood calls them.
 */
package com.miletra.statistics;

public class GTestGood {
    /**
     * sampleCount is the common length shared by every group, and df is sampleCount - 1; both are
     * assigned during a run, not at construction.
     */
    private int df, sampleCount;
    /**
     * Each of these values is valid only after the helper that sets it has run in the current
     * pass.
     */
    private double gValue, critical, sigLevel, prob;


    /**
     * Both branches replace the whole result text, and the pager moves to page index 2 either way,
     * so the usage help appears in the same place as a report would.
     */
    public void doGTestGood() {
        String sResult;

        // Parsing must succeed first, because every later helper reads the parsed groups from
        // Myvar.
        if (!isDataOK()) {                                          // data not qualified
            sResult = showDataError();
            MainActivity.tvResult.setText(sResult);
        } else {                                                    // input is correct
            sResult = showChiGood();
            MainActivity.tvResult.setText(sResult + "\r\n");
        }
        MainActivity.mViewPager.setCurrentItem(2);
    }

    /**
     * Returns true only when the text parses, there are at least two groups, every group has group
     * 0's length, group 0 and group 1 have equal sums, and every value in group 1 is positive. Any
     * exception thrown while reading Myvar also gives false. Its side effect sampleCount is the
     * bound that findGvalue, showTable and showGvalue loop over.
     */
    private boolean isDataOK() {
        boolean isOK;

        // check if input data format is correct
        isOK = Myread.checkEligibility(MainActivity.etData.getText().toString());
        if (!isOK)
            return false;

        try {
            // go through and double check whether the Edittext is correct
            if (Myvar.getGroupSu() < 2) // the number of groups has to be >=2
                isOK = false;

            for (int nd = 0; nd < Myvar.getGroupSu(); nd++) {
                // Each matching pass sets sampleCount to group 0's length, so a true result leaves
                // it equal to that shared length.
                if (Myvar.getSampleSize(0) != Myvar.getSampleSize(nd)) {  // sample size has to be the same
                    isOK = false;
                    break;
                } else sampleCount = Myvar.getSampleSize(0);
            }

            // For example, 221 + 179 = 400 and 200 + 200 = 400, so this pair passes.
            if (Myvar.getSampleSum(0) != Myvar.getSampleSum(1))            // sum of observation and sum of expected has to be the same
                isOK = false;

            // A positive expected value keeps O/E finite and its logarithm defined.
            for (int nd = 0; nd < Myvar.getSampleSize(1); nd++) {            // the expected value cannot be 0 or less
                if (Myvar.getElement(1, nd) <= 0) {
                    isOK = false;
                    break;
                }
            }

        } catch (Exception e) {
            isOK = false;
        }
        return isOK;
    }

    private String showDataError() {
        String sResult;

        sResult = "G-TEST OF GOODNESS OF FIT\r\n\r\n";
        sResult = sResult + "It is used to determine whether your sample data are consistent with a ";
        sResult = sResult + "hypothesized distribution. ";
        sResult = sResult + "For G-Test of Goodness of Fit, two data sets are needed. ";
        sResult = sResult + "The first data set is for the observed frequency and the second one is for the ";
        sResult = sResult + "expected frequency. The sum of elements of each data set must be equal.\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + " ( 221 179 )\r\n";
        sResult = sResult + " ( 200 200 )\r\n";
        sResult = sResult + "\r\n";
        return sResult;
    }

    /**
     * findGvalue must run before showGvalue prints gValue, and showPvalue must run before
     * sayComments receives prob. In the same way, showSigLevel and showDF must run before
     * showCriticalValue and showPvalue read sigLevel and df.
     */
    private String showChiGood() {
        String sResult;
        sResult = "";

        sResult = sResult + showTitle();
        findGvalue();
        sResult = sResult + showTable();

        sResult = sResult + showHypothesis();
        sResult = sResult + showSigLevel();
        sResult = sResult + showDF();
        sResult = sResult + showCriticalValue();
        sResult = sResult + showGvalue();
        sResult = sResult + showPvalue();
        sResult = sResult + sayComments(prob);
        return sResult;
    }

    private String showTitle() {
        String sTitle;

        sTitle = "G-TEST OF GOODNESS OF FIT\r\n";
        sTitle = sTitle + "\r\n";
        return sTitle;
    }

    /**
     * Sums 2·O·ln(O/E) over the cells. For 221 179 against 200 200 this is 2[221·ln(1.105) +
     * 179·ln(0.895)] ≈ 2(22.07 − 19.86) ≈ 4.42.
     */
    private void findGvalue() {
        gValue = 0.0;
        for (int nd = 0; nd < sampleCount; nd++) {
            // a zero observation contributes 0 (0 * ln(0) is taken as 0)
            if (Myvar.getElement(0, nd) != 0.0)
                gValue = gValue + 2.0 * Myvar.getElement(0, nd) * Math.log(Myvar.getElement(0, nd) / Myvar.getElement(1, nd));
        }
    }

    /**
     * Each row holds one observed/expected pair, and a final row shows the two group sums from
     * Myvar.
     */
    private String showTable() {
        String sTable;

        sTable = "   Observed  Expected \r\n";
        sTable = sTable + "  --------------------\r\n";
        for (int nd = 0; nd < sampleCount; nd++) {
            sTable = sTable + "  " + Myfu.wDR(8, Myvar.getElement(0, nd));
            sTable = sTable + Myfu.wDR(10, Myvar.getElement(1, nd)) + "\r\n";
        }
        sTable = sTable + "  --------------------\r\n";
        sTable = sTable + "  " + Myfu.wDR(8, Myvar.getSampleSum(0));
        sTable = sTable + Myfu.wDR(10, Myvar.getSampleSum(1)) + "\r\n";

        sTable = sTable + "\r\n";
        sTable = sTable + "\r\n";
        return sTable;
    }


    private String showHypothesis() {
        String sHypothesis = "";
        sHypothesis = sHypothesis + "Ho: The observed distribution is the same as the expected distribution.\r\n";
        sHypothesis = sHypothesis + "Ha: The observed distribution is different from the expected distribution.\r\n";
        sHypothesis = sHypothesis + "\r\n";
        sHypothesis = sHypothesis + "\r\n";
        return sHypothesis;
    }

    private String showSigLevel() {

        String sSigLevel;

        sigLevel = Myvar.getdSigLevel();
        sSigLevel = "  Significance level = ";
        sSigLevel = sSigLevel + Myfu.wDD(sigLevel) + "\r\n";
        sSigLevel = sSigLevel + "\r\n";
        sSigLevel = sSigLevel + "\r\n";
        return sSigLevel;
    }

    private String showDF() {

        String sDF;

        sDF = "";
        sDF = sDF + "  Degree of Freedom:\r\n";
        // Two categories give DF = 2 − 1 = 1.
        df = sampleCount - 1;
        sDF = sDF + "  DF = " + sampleCount + " - 1 = " + df + "\r\n";

        sDF = sDF + "\r\n";
        sDF = sDF + "\r\n";
        return sDF;
    }


    private String showCriticalValue() {

        String sCritical;

        sCritical = "";
        // The critical value is only displayed; the decision in sayComments compares prob with
        // sigLevel.
        critical = Stat.findChiFromP(df, sigLevel);
        sCritical = sCritical + "  Critical Value:\r\n";
        sCritical = sCritical + "  " + "\u03C7\u00B2" + "(" + df + ", ";
        sCritical = sCritical + Myfu.wDD(sigLevel) + ") = " + Myfu.wDD(critical) + "\r\n";

        sCritical = sCritical + "\r\n";
        sCritical = sCritical + "\r\n";

        return sCritical;
    }

    /**
     * The first term is written before the loop so it can carry the opening "2["; the loop writes
     * the rest and closes the bracket after the last term.
     */
    private String showGvalue() {

        String sTemp;

        sTemp = "";
        sTemp = sTemp + "  Test Statistic:\r\n";
        sTemp = sTemp + "  G = 2" + "\u03A3" + "[O * ln(O/E)]\r\n";
        sTemp = sTemp + "    = 2[";
        sTemp = sTemp + Myfu.wDD(Myvar.getElement(0, 0)) + " * ln(";
        sTemp = sTemp + Myfu.wDD(Myvar.getElement(0, 0)) + "/";
        sTemp = sTemp + Myfu.wDD(Myvar.getElement(1, 0)) + ") + \r\n";
        for (int nd = 1; nd < sampleCount; nd++) {
            sTemp = sTemp + "        " + Myfu.wDD(Myvar.getElement(0, nd)) + " * ln(";
            sTemp = sTemp + Myfu.wDD(Myvar.getElement(0, nd)) + "/";
            sTemp = sTemp + Myfu.wDD(Myvar.getElement(1, nd)) + ")";
            if (nd < sampleCount - 1)
                sTemp = sTemp + " + ";
            else sTemp = sTemp + "] ";
            sTemp = sTemp + "\r\n";
        }
        sTemp = sTemp + "    = " + Myfu.wDD(gValue) + "\r\n";
        sTemp = sTemp + "\r\n";
        sTemp = sTemp + "\r\n";

        return sTemp;
    }

    private String showPvalue() {
        String sP;
        sP = "";
        // Stat.findRightFromChi with df and G gives the value printed as P(>G); for G ≈ 4.42 with
        // df = 1, sayComments then compares it with sigLevel.
        prob = Stat.findRightFromChi(df, gValue);
        sP = sP + "  P(>G) = " + Myfu.wProbDE(prob) + "\r\n";
        sP = sP + "\r\n";
        sP = sP + "\r\n";
        return sP;
    }


    /**
     * Rejection needs prob strictly below sigLevel, so a prob equal to 0.05 at a 0.05 level fails
     * to reject.
     */
    private String sayComments(double prob) {
        String sComments;

        if (prob < sigLevel) {
            sComments = "Reject the null hypothesis at ";
            sComments = sComments + Myfu.wDD(sigLevel) + " significance level. ";
            sComments = sComments + "\u2234" + " The observed distribution is different from the expected distribution.\r\n";
        } else {
            sComments = "Fail to reject the null hypothesis at ";
            sComments = sComments + Myfu.wDD(sigLevel) + " significance level. ";
            sComments = sComments + "\u2234" + " No statistically significant evidence to support the alternative hypothesis.\r\n";
        }
        sComments = sComments + "\r\n";

        sComments = sComments + "\r\n";

        return sComments;
    }
}
