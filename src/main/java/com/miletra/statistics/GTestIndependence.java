/*
 * Runs a G-test of independence on a contingency table: its rows are the parsed groups in Myvar
 * and its columns are the positions within each group. doGTestIndependence checks the data with
 * isDataOK, then showGTest copies the table into int cells, computes row, column and grand sums,
 * derives expected counts and appends the report sections in order. Values pass through fields:
 * changeAllIntoInteger sets rowCount, colCount and data, which findVariousSum and
 * findExpectedValues build on. showSigLevel and showDF set sigLevel and df before
 * showCriticalValue and showGtest read them, and showHypothesis sets altHypothesis before
 * sayComments prints it.
 */
package com.miletra.statistics;

public class GTestIndependence {
    /**
     * Indexed [row][column], with one row per group; each value is the input truncated to int.
     */
    private int[][] data;                                       // stores observed frequency data
    /**
     * Same shape as data; each cell is rowSum·colSum/totalSum.
     */
    private double[][] expected;                                // stores expected frequencies
    /**
     * rowSum has rowCount entries and colSum has colCount entries; both are rebuilt on every run.
     */
    private double[] colSum, rowSum;                            // Sum along columns and rows
    private int rowCount, colCount, df;                         // row count, col count, and degree of freedom
    /**
     * totalSum is the divisor for every expected count. showGtest declares its own local prob, and
     * that local value is the one printed and passed to sayComments.
     */
    private double totalSum, chiSq, prob, critical, sigLevel;   // total frequency and test values
    /**
     * Set in showHypothesis; sayComments reuses altHypothesis as the conclusion when rejecting, so
     * showHypothesis must run first.
     */
    private String nullHypothesis, altHypothesis;               // hypothesis statement

    /**
     * Both outcomes replace the result text and move the pager to page index 2.
     */
    public void doGTestIndependence() {
        String sResult;

        if (!isDataOK()) { // data not qualified
            sResult = showDataError();
            MainActivity.tvResult.setText(sResult);
        } else { // input is correct, do calculations
            sResult = showGTest();
            MainActivity.tvResult.setText(sResult + "\r\n");
        }
        MainActivity.mViewPager.setCurrentItem(2);
    }

    /**
     * Returns true only when the text parses, there are at least two groups, and every group has
     * group 0's length. A length mismatch returns false at once, while too few groups clears isOK
     * and is reported after the loop.
     */
    private boolean isDataOK() {
        boolean isOK;

        // check if input data format is correct
        isOK = Myread.checkEligibility(MainActivity.etData.getText().toString());
        if (!isOK) {
            return false;
        } else {

            // go through each EditText input to double-check whether it is correct
            if (Myvar.getGroupSu() < 2)  // the number of groups has to be >= 2
                isOK = false;

            for (int nd = 0; nd < Myvar.getGroupSu(); nd++) {
                if (Myvar.getSampleSize(0) != Myvar.getSampleSize(nd)) {    // sample size have to be the same
                    return false;
                }
            }

            return isOK;
        }
    }

    private String showDataError() {
        String sResult;

        sResult = "G-TEST OF INDEPENDENCE\r\n\r\n";
        sResult = sResult + "The test can be used when you have two or more samples from a single population. ";
        sResult = sResult + "It is used to determine whether there is a significant association between the rows and columns.";
        sResult = sResult + "For G-test of independence, two or more data sets are needed, and ";
        sResult = sResult + "each data set must have the same number of elements.\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + " ( 100  75 25 )\r\n";
        sResult = sResult + " ( 125 150 25 )\r\n";
        sResult = sResult + "\r\n";
        return sResult;
    }

    /**
     * The three computing helpers must run in this order: the sums need data, and the expected
     * counts need the sums. The show helpers only read what these, and the show helpers before
     * them, have set.
     */
    private String showGTest() {
        String sResult;
        sResult = "";

        changeAllIntoInteger();
        findVariousSum();
        findExpectedValues();
        sResult = sResult + showTitle();
        sResult = sResult + showObsTable();
        sResult = sResult + showExpCalc();
        sResult = sResult + showObsExp();
        sResult = sResult + showHypothesis();
        sResult = sResult + showSigLevel();
        sResult = sResult + showDF();
        sResult = sResult + showCriticalValue();
        sResult = sResult + showGtest();
        return sResult;
    }

    /**
     * Rows come from the group count and columns from group 0's length, which isDataOK has checked
     * is shared by all groups.
     */
    private void changeAllIntoInteger() {
        rowCount = Myvar.getGroupSu();
        colCount = Myvar.getSampleSize(0);

        // move data out of interface matrix and put it to the int matrix used by the G-test
        data = new int[rowCount][colCount];
        for (int nd = 0; nd < rowCount; nd++) {
            for (int nk = 0; nk < colCount; nk++) {
                // The cast truncates toward zero, so an entry of 2.7 becomes 2; all later sums and
                // the G value use these truncated counts.
                data[nd][nk] = (int) Myvar.getElement(nd, nk);
            }
        }
    }

    private void findVariousSum() {
        int nr, nc;

        rowSum = new double[rowCount];
        colSum = new double[colCount];

        // New double arrays already start at zero; the totalSum reset is what matters, because
        // that field keeps its value from a previous run.
        for (nr = 0; nr < rowCount; nr++)
            rowSum[nr] = 0.0;

        for (nc = 0; nc < colCount; nc++)
            colSum[nc] = 0.0;
        totalSum = 0.0;

        // For (100 75 25 / 125 150 25) this gives row sums 200 and 300, column sums 225, 225 and
        // 50, and a total of 500.
        for (nr = 0; nr < rowCount; nr++) {
            for (nc = 0; nc < colCount; nc++) {
                rowSum[nr] = rowSum[nr] + data[nr][nc];
                colSum[nc] = colSum[nc] + data[nr][nc];
                totalSum = totalSum + data[nr][nc];
            }
        }
    }

    private void findExpectedValues() {
        expected = new double[rowCount][colCount];

        for (int nr = 0; nr < rowCount; nr++) {
            for (int nc = 0; nc < colCount; nc++) {
                // With those sums, row 1 column 1 expects 200·225/500 = 90 and row 1 column 3
                // expects 200·50/500 = 20.
                expected[nr][nc] = rowSum[nr] * colSum[nc] / totalSum;
            }
        }
    }

    private String showTitle() {
        String sTitle;

        sTitle = "G-TEST OF INDEPENDENCE\r\n";
        sTitle = sTitle + "\r\n";
        return sTitle;
    }

    /**
     * The separator loops run colCount + 1 times so the dashes also cover the Sum column.
     */
    private String showObsTable() {

        String sTitle;
        int nc, nr;
        sTitle = "";

        sTitle = sTitle + "Observed Frequency\r\n";
        sTitle = sTitle + "\r\n";

        sTitle = sTitle + "    ";
        for (nc = 0; nc < colCount; nc++)
            sTitle = sTitle + "    " + "C" + (nc + 1);
        sTitle = sTitle + "    " + "Sum" + "\r\n";

        sTitle = sTitle + "-----";
        for (nc = 0; nc < colCount + 1; nc++)
            sTitle = sTitle + "------";
        sTitle = sTitle + "\r\n";


        // Each row line is labelled R1, R2 and so on and ends with its row sum; the final line
        // holds the column sums and the grand total.
        for (nr = 0; nr < rowCount; nr++) {
            sTitle = sTitle + "  " + "R" + (nr + 1) + " ";
            for (nc = 0; nc < colCount; nc++) {
                sTitle = sTitle + Myfu.wJR(5, data[nr][nc]) + " ";
            }
            sTitle = sTitle + Myfu.wDR(6, rowSum[nr]) + "\r\n";
        }

        sTitle = sTitle + "-----";
        for (nc = 0; nc < colCount + 1; nc++)
            sTitle = sTitle + "------";
        sTitle = sTitle + "\r\n";

        sTitle = sTitle + " Sum ";
        for (nc = 0; nc < colCount; nc++)
            sTitle = sTitle + Myfu.wDR(5, colSum[nc]) + " ";
        sTitle = sTitle + Myfu.wDR(6, totalSum) + "\r\n";

        sTitle = sTitle + "\r\n";
        sTitle = sTitle + "\r\n";

        return sTitle;
    }

    private String showExpCalc() {

        String sExpCalc;
        sExpCalc = "";

        sExpCalc = sExpCalc + "Expected Frequency\r\n";
        sExpCalc = sExpCalc + "\r\n";
        for (int nr = 0; nr < rowCount; nr++) {
            for (int nc = 0; nc < colCount; nc++) {
                sExpCalc = sExpCalc + "  ";
                sExpCalc = sExpCalc + Myfu.wDD(rowSum[nr]) + " \u00D7 ";
                sExpCalc = sExpCalc + Myfu.wDD(colSum[nc]) + " / ";
                sExpCalc = sExpCalc + Myfu.wDD(totalSum) + " = ";
                sExpCalc = sExpCalc + Myfu.wDD(expected[nr][nc]) + "\r\n";
            }
            sExpCalc = sExpCalc + "\r\n";
        }
        sExpCalc = sExpCalc + "\r\n";
        return sExpCalc;
    }

    private String showObsExp() {

        String sObsExp;

        sObsExp = "";
        sObsExp = sObsExp + "Obs vs Exp Frequency\r\n";
        sObsExp = sObsExp + "\r\n";


        // Each table row prints two lines of width-8 fields: first the input values from Myvar via
        // wDL, then the expected counts via wDL2.
        for (int nr = 0; nr < rowCount; nr++) {
            for (int nc = 0; nc < colCount; nc++) {
                sObsExp = sObsExp + Myfu.wDL(8, Myvar.getElement(nr, nc));
            }
            sObsExp = sObsExp + "\r\n";
            for (int nc = 0; nc < colCount; nc++) {
                sObsExp = sObsExp + Myfu.wDL2(8, expected[nr][nc]);
            }
            sObsExp = sObsExp + "\r\n";
            sObsExp = sObsExp + "\r\n";
        }
        sObsExp = sObsExp + "\r\n";
        return sObsExp;
    }

    private String showHypothesis() {

        String sHypothesis;

        nullHypothesis = "Rows and columns are independent.";
        altHypothesis = "Rows and columns are dependent.";

        sHypothesis = "";
        sHypothesis = sHypothesis + "Ho: " + nullHypothesis + "\r\n";
        sHypothesis = sHypothesis + "Ha: " + altHypothesis + "\r\n";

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
        sDF = sDF + "  Degree of Freedom\r\n";
        // For two rows and three columns, DF = (2 − 1)(3 − 1) = 2.
        df = (rowCount - 1) * (colCount - 1);
        sDF = sDF + "  DF = (" + rowCount + " - 1)(" + colCount + " - 1) = " + df + "\r\n";
        sDF = sDF + "\r\n";
        sDF = sDF + "\r\n";
        return sDF;
    }


    private String showCriticalValue() {

        String sCritical;

        sCritical = "";
        // The critical value is only displayed; the decision in sayComments compares the p-value
        // with sigLevel.
        critical = Stat.findChiFromP(df, sigLevel);
        sCritical = sCritical + "  Critical value:\r\n";
        sCritical = sCritical + "  " + "\u03C7\u00B2" + "(" + df + ", ";
        sCritical = sCritical + Myfu.wDD(sigLevel) + ") = " + Myfu.wDD(critical) + "\r\n";
        sCritical = sCritical + "\r\n";
        sCritical = sCritical + "\r\n";

        return sCritical;
    }

    private String showGtest() {

        double gTest = 0.0;                                     // G test value

        for (int nr = 0; nr < rowCount; nr++) {                 // row
            for (int nc = 0; nc < colCount; nc++) {             // column
                // Only cells with a positive count add to G, which treats 0·ln 0 as 0 and avoids
                // taking the log of zero.
                if (data[nr][nc] > 0) {
                    gTest = gTest + 2.0 * data[nr][nc] * Math.log((double) data[nr][nc] / expected[nr][nc]);
                }
            }
        }
        // This local prob shadows the field and is the value printed and passed to sayComments.
        double prob = Stat.findRightFromChi(df, gTest);

        // Display G test Results
        String sTemp;
        sTemp = "";
        sTemp = sTemp + "G-TEST\r\n";
        sTemp = sTemp + "\r\n";
        sTemp = sTemp + "  Test Statistic: G = \r\n";
        sTemp = sTemp + "  " + "2" + "\u03A3" + "Oi" + "\u00B7" + "Log(Oi/Ei) = \r\n";

        for (int nr = 0; nr < rowCount; nr++) {                 // row
            for (int nc = 0; nc < colCount; nc++) {             // column
                sTemp = sTemp + "    " + "2" + "\u00B7" + data[nr][nc] + "\u00B7" + "ln(" + data[nr][nc] + "/" + Myfu.wDD(expected[nr][nc]) + ")";
                // In row-major order, every term except the last ends with a plus sign.
                if (nr < rowCount - 1 || nc < colCount - 1)
                    sTemp = sTemp + " + " + "\r\n";
                else sTemp = sTemp + "\r\n";
            }
        }
        sTemp = sTemp + "  = " + Myfu.wDD(gTest) + "\r\n";
        sTemp = sTemp + "\r\n";
        sTemp = sTemp + "  P(> " + Myfu.wDD(gTest) + ")" + " = " + Myfu.wProbDE(prob) + "\r\n";
        sTemp = sTemp + "\r\n";

        sTemp = sTemp + sayComments(prob);
        return sTemp;
    }

    /**
     * Rejection needs prob strictly below sigLevel. On rejection the conclusion repeats
     * altHypothesis, so showHypothesis must already have set it.
     */
    private String sayComments(double prob) {
        String sComments;

        if (prob < sigLevel) {
            sComments = "Reject the null hypothesis at ";
            sComments = sComments + Myfu.wDD(sigLevel) + " significance level. ";
            sComments = sComments + "\u2234" + " " + altHypothesis + "\r\n";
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
