/*
 * Runs a two-way analysis of variance with one value per cell on the groups held by Myvar,
 * treating each group as a row and each position within a group as a column. doTwoWayANOVA checks
 * the data, writes either a usage message or the full worked report to MainActivity.tvResult, then
 * switches the pager to page index 2. The report is built by showTwoWayANOVA, which calls
 * findBasicData and then a fixed chain of show and say methods. Each of these appends text and
 * also stores results in instance fields that later steps read, so the chain's order carries the
 * computation.
 */
package com.miletra.statistics;

public class ANOVAtwoWay
{
    /**
     * The hypothesis texts are set by showHypothesis each time a report is built, not at
     * construction.
     */
    private String nullRow, altRow;
    private String nullColumn, altColumn;
    /**
     * Read from Myvar in showSigLevel. The critical-value and conclusion steps read it afterwards,
     * so it is stale until showSigLevel has run.
     */
    private double sigLevel;
    private int rowCount;
    private int colCount;
    private int totalCount;
    /**
     * Per-row and per-column sums and means, reallocated by findBasicData on every run to the
     * current row and column counts.
     */
    private double[] rowSum;
    private double[] rowMean;
    private double[] colSum;
    private double[] colMean;
    private double grandSum;
    private double grandMean;
    /**
     * Sums of squares. ssRow, ssCol and ssTotal must all be set before showSSE derives ssErr from
     * them.
     */
    private double ssRow;
    private double ssCol;
    private double ssErr;
    private double ssTotal;
    /**
     * Degrees of freedom, set in showDF and used as divisors in showMS and as F-distribution
     * parameters for the critical values and p-values.
     */
    private int dfRow;
    private int dfCol;
    private int dfErr;
    private int dfTotal;
    private double msRow;
    private double msCol;
    private double msErr;
    private double fRow;
    private double fCol;
    private double critRow;
    private double critCol;
    private double pRow;
    private double pCol;

    /**
     * Entry point. The report path only runs when isDataOK passes, so every later step may assume
     * at least two rows, at least two columns and equal group sizes.
     */
    public void doTwoWayANOVA()
    {
        String sErr;

        if (!isDataOK())
        {
            sErr = showDataError();
            MainActivity.tvResult.setText(sErr);
        }

        else
        {
            sErr = showTwoWayANOVA();
            // Adds one extra line break after the report. The error text gets none.
            sErr = sErr + "\r\n";
            MainActivity.tvResult.setText(sErr);
        }

        // Runs on both branches, so the result page is shown whether the input was accepted or
        // not.
        MainActivity.mViewPager.setCurrentItem(2);
    } // end doTwoWayANOVA()

    /**
     * Returns true only when the text passes Myread.checkEligibility, there are at least two
     * groups, the first group has at least two values, and every group has as many values as the
     * first. Equal sizes are what let the groups form a rectangular table.
     */
    private boolean isDataOK()
    {
        boolean isOK = false;

        // The eligibility check is handed the raw text, and the Myvar getters below are read after
        // it passes.
        isOK = Myread.checkEligibility(MainActivity.etData.getText().toString());
        if (!isOK)
        {
            return false;
        }

        // Fewer than two groups, or fewer than two values in the first group, marks the data bad,
        // but the loop below still runs. A false result is returned either way.
        if (Myvar.getGroupSu() < 2 || Myvar.getSampleSize(0) < 2)
        {
            isOK = false;
        }

        // Starting at i = 0 compares the first group with itself, which never fails. The first
        // size mismatch returns at once.
        for (int i = 0; i < Myvar.getGroupSu(); i++)
        {
            if (Myvar.getSampleSize(0) != Myvar.getSampleSize(i))
            {
                isOK = false;
                return isOK;
            }
        }

        return isOK;
    } // end isDataOK()

    /**
     * Shown instead of results when the data fail the checks. It explains the required layout with
     * a sample of three groups of four values.
     */
    private String showDataError()
    {
        String error = "";

        error = "TWO-WAY ANALYSIS OF VARIANCE" + "\r\n\r\n";
        error = error + "The two-way analysis of variance, ANOVA, is an extension to the one-way ";
        error = error + "analysis of variance. There are two independent variables. ";
        error = error + "The two-way ANOVA examines the influence of different independent variables ";
        error = error + "on one dependent variable. ";
        error = error + "Each data set should have the same number of elements. The following can be an acceptable data format:\r\n";
        error = error + "\r\n";
        error = error + " ( 45 64 72 67 )\r\n";
        error = error + " ( 88 78 96 70 )\r\n";
        error = error + " ( 59 68 57 52 )\r\n";

        return error;
    } // end showDataError()

    /**
     * Order is required here. findBasicData must run before any show method. showSigLevel must
     * come before the critical-value and conclusion steps. showDF, showSSA, showSSB and showSST
     * must precede showSSE, showMS and showF. Each p-value step must precede its conclusion.
     * Reordering these calls would leave later steps reading zero or stale fields.
     */
    private String showTwoWayANOVA()
    {
        String sResult = "";

        // raw data from the table.
        sResult = sResult + Mysu.showDataTableAllWithSumMean();
        // Runs after the data table text is produced but before any statistic is shown, so all the
        // means used by the show methods are filled in.
        findBasicData();

        // title
        sResult = sResult + showTitle();
        // hypotheses
        sResult = sResult + showHypothesis();
        // significance level
        sResult = sResult + showSigLevel();
        // raw numbers - basic formula
        sResult = sResult + showBasicData()  ;
        // Degrees of freedom
        sResult = sResult + showDF();
        // SSA
        sResult = sResult + showSSA();
        // SSB
        sResult = sResult + showSSB();
        // SST
        sResult = sResult + showSST();
        // SSError
        sResult = sResult + showSSE();
        // MS: mean squares
        sResult = sResult + showMS();
        // F values
        sResult = sResult + showF();
        // ANOVA table
        sResult = sResult + showFtable();

        // about Rows
        // critical values
        sResult = sResult + showCriticalValuesR();
        // test statistic
        sResult = sResult + showTestStatisticR();
        // p-value
        sResult = sResult + showPvalueR();
        // comments
        sResult = sResult + sayCommentsR();

        // about Columns
        // critical values
        sResult = sResult + showCriticalValuesC();
        // test statistic
        sResult = sResult + showTestStatisticC();
        // p-value
        sResult = sResult + showPvalueC();
        // comments
        sResult = sResult + sayCommentsC();

        return sResult;
    } // end showTwoWayANOVA()

    /**
     * Fills the row and column sums and means and the grand mean. With the sample rows (45 64 72
     * 67), (88 78 96 70) and (59 68 57 52): the row sums are 248, 332 and 236, the column sums are
     * 192, 210, 225 and 189, and the grand mean is 816 / 12 = 68.
     */
    private void findBasicData()
    {
        rowCount = Myvar.getGroupSu();
        // The column count is the size of the first group. isDataOK has already made all groups
        // that size.
        colCount = Myvar.getSampleSize(0);
        totalCount = rowCount * colCount;

        rowSum = new double[rowCount];
        colSum = new double[colCount];
        rowMean = new double[rowCount];
        colMean = new double[colCount];

        // calculate row means
        for (int i=0;i<rowCount;i++)
        {
            // Row totals and means come directly from Myvar's per-group sum and mean.
            rowSum[i] = Myvar.getSampleSum(i);
            rowMean[i] = Myvar.getSampleMean(i);
        } // end i

        // calculate column means
        for (int j=0;j<colCount;j++)
        {
            colSum[j] = 0;
            for (int i=0;i<rowCount;i++)
            {
                colSum[j] = colSum[j] + Myvar.getElement(i,j);
            } // end i

            // Each column holds one value per row, so its mean divides by the row count. For
            // example, 192 / 3 = 64.
            colMean[j] = colSum[j]/rowCount;
        } // end j

        // calculate M = grand mean
        grandSum = 0.0;
        for (int i=0;i<rowCount;i++)
        {
            grandSum = grandSum + rowSum[i];
        } // end i

        // Summing the row totals covers every cell once, so dividing by r × c gives the mean of
        // all values.
        grandMean = grandSum/totalCount;
    } // end findBasicData()

    private String showTitle()
    {
        String result = "";

        result = result + "TWO-WAY ANALYSIS OF VARIANCE (ANOVA)\r\n";
        result = result + "\r\n";

        return result;
    } // end showTitle()

    /**
     * Stores the four hypothesis sentences in fields before printing them for rows and then for
     * columns.
     */
    private String showHypothesis()
    {
        String result = "";

        nullRow = "Row means are equal.";
        altRow = "At least one row mean is different.";
        nullColumn = "Column means are equal.";
        altColumn = "At least one column mean is different.";

        result = result + "(For rows)\r\n";
        result = result + "Ho: " + nullRow + "\r\n";
        result = result + "Ha: " + altRow + "\r\n";
        result = result + "\r\n";

        result = result + "(For columns)\r\n";
        result = result + "Ho: " + nullColumn + "\r\n";
        result = result + "Ha: " + altColumn + "\r\n";
        result = result + "\r\n";

        return result;
    } // end showHypothesis()

    private String showSigLevel()
    {
        String result = "";

        // This is the only place sigLevel is assigned.
        sigLevel = Myvar.getdSigLevel();

        result = result + "  Significance level = " + Myfu.wDD(sigLevel) + "\r\n";
        result = result + "\r\n";
        result = result + "\r\n";
        return result;
    } // end showSigLevel()

    /**
     * Only formats values already computed by findBasicData. It recomputes nothing.
     */
    private String showBasicData()
    {
        // row means
        String result = "";

        result = result + "Row Means (Ri) and Column Means (Cj)\r\n";
        result = result + "\r\n";

        for (int i=0;i<rowCount;i++)
        {
            result = result + "  R" + (i+1);
            result = result + ": ";
            result = result + Myfu.wDD(rowSum[i]);
            // The divisor printed for a row mean is the column count, because each row holds one
            // value per column.
            result = result + " / " + colCount;
            result = result + " = "+ Myfu.wDD(rowMean[i]);
            result = result + "\r\n";
        } // end i

        result = result + "\r\n";

        // column means
        for (int j=0;j<colCount;j++)
        {
            result = result + "  C" + (j+1);
            result = result + ": ";
            result = result + Myfu.wDD(colSum[j]);
            result = result + " / " + rowCount;
            result = result + " = "+ Myfu.wDD(colMean[j]);
            result = result + "\r\n";
        } // end j

        result = result + "\r\n";

        // grand means
        result = result + "  Overall Mean (M): ";
        result = result + Myfu.wDD(grandSum);

        result = result + " / " + totalCount;
        result = result + " = "+ Myfu.wDD(grandMean);
        result = result + "\r\n";
        result = result + "\r\n";
        result = result + "\r\n";
        return result;
    } // end showBasicData()

    /**
     * Sets all four degree-of-freedom fields as a side effect, so showMS and the F lookups depend
     * on this running first.
     */
    private String showDF()
    {
        String result;

        dfRow = rowCount - 1;
        dfCol = colCount - 1;
        // N − r − c + 1 equals (r − 1)(c − 1), the form printed below. For 3 rows and 4 columns:
        // 12 − 3 − 4 + 1 = 6 = 2 × 3.
        dfErr = (totalCount - rowCount - colCount + 1);
        dfTotal = totalCount - 1;

        result = "Degrees of Freedom" + "\r\n";
        result = result + "\r\n";

        result = result + "  DFr = r - 1\r\n";
        result = result + "      = " + rowCount + " - 1 = " + dfRow;
        result = result + "\r\n\r\n";

        result = result + "  DFc = c - 1\r\n";
        result = result + "      = " + colCount + " - 1 = " + dfCol;
        result = result + "\r\n\r\n";

        result = result + "  DFe = (r - 1)(c - 1)\r\n";
        result = result + "      = (" + rowCount + " - 1)(" + colCount + " - 1) = " + dfErr;
        result = result + "\r\n\r\n";

        result = result + "  DFt = N - 1\r\n";
        result = result + "      = " + totalCount + " - 1 = " + dfTotal;
        result = result + "\r\n\r\n";
        result = result + "\r\n";
        return result;
    } // end showDF()

    /**
     * Computes the between-rows sum of squares as c × Σ(Ri − M)². With the sample data: 4 × ((62 −
     * 68)² + (83 − 68)² + (59 − 68)²) = 4 × 342 = 1368.
     */
    private String showSSA()
    {
        String result;

        ssRow = 0.0;
        for (int i=0;i<rowCount;i++)
        {
            // Each squared row deviation is weighted by the column count, the number of values in
            // that row.
            ssRow = ssRow + (double)colCount * Math.pow((rowMean[i] - grandMean),2);
        } // end i

        result = "Sum of Squares:\r\n";
        result = result + "\r\n";

        result = result + "  SSr = c\u03A3(Ri - M)\u00B2\r\n";
        for (int i=0;i<rowCount;i++)
        {
            // Only the first term carries the "= " prefix. Later terms are indented to line up
            // beneath it, and a trailing " +" joins all terms except the last.
            if (i>0)
            {
                result = result + "        ";
            }

            else
            {
                result = result + "      = ";
            }

            result = result + colCount + " \u00D7 ";
            result = result + "(";

            result = result + Myfu.wDD(rowMean[i]);
            result = result + " - ";
            result = result + Myfu.wDD(grandMean);
            result = result + ")\u00B2";

            if (i<rowCount-1) result = result + " +";
            result = result + "\r\n";
        } // end i

        result = result + "      = ";
        result = result + Myfu.wDD(ssRow);

        result = result + "\r\n";
        result = result + "\r\n";
        return result;
    } // end showSSA()

    /**
     * Computes the between-columns sum of squares as r × Σ(Cj − M)². With the sample data: 3 × (16
     * + 4 + 49 + 25) = 282.
     */
    private String showSSB()
    {
        String result;

        ssCol = 0.0;
        for (int j=0;j<colCount;j++)
        {
            // Each squared column deviation is weighted by the row count, the number of values in
            // that column.
            ssCol = ssCol + (double)rowCount * Math.pow((colMean[j] - grandMean),2);
        } // end j

        result = "  SSc = r\u03A3(Cj - M)\u00B2\r\n";
        for (int j=0;j<colCount;j++)
        {
            if (j>0)
            {
                result = result + "        ";
            }

            else
            {
                result = result + "      = ";
            }

            result = result + rowCount + " \u00D7 ";
            result = result + "(";

            result = result + Myfu.wDD(colMean[j]);
            result = result + " - ";
            result = result + Myfu.wDD(grandMean);
            result = result + ")\u00B2";

            if (j<colCount-1) result = result + " +";
            result = result + "\r\n";
        } // end j

        result = result + "      = ";
        result = result + Myfu.wDD(ssCol);

        result = result + "\r\n";
        result = result + "\r\n";
        return result;
    } // end showSSB()

    /**
     * Computes the total sum of squares over every cell about the grand mean and prints one term
     * per cell, row by row.
     */
    private String showSST()
    {
        String result;

        ssTotal = 0.0;
        for (int i=0;i<rowCount;i++)
        {
            for (int j=0;j<colCount;j++)
            {
                // Reads cells straight from Myvar rather than from the cached sums.
                ssTotal = ssTotal + Math.pow((Myvar.getElement(i,j)-grandMean),2);
            } // end j
        } // end i

        result = "  SSt = \u03A3\u03A3(Xij - M)\u00B2\r\n";
        for (int i=0;i<rowCount;i++)
        {
            for (int j=0;j<colCount;j++)
            {
                // Only the very first cell gets the "= " prefix. Every later cell is indented.
                if (i>0 || j>0)
                {
                    result = result + "        ";
                }

                else
                {
                    result = result + "      = ";
                }

                result = result + "(";

                result = result + Myfu.wDD(Myvar.getElement(i,j));
                result = result + " - ";
                result = result + Myfu.wDD(grandMean);
                result = result + ")\u00B2";

                // Every term except the one for the last cell of the last row is followed by " +".
                if (i<rowCount-1 || j<colCount-1) result = result + " +";
                result = result + "\r\n";
            } // end j

            // A blank line separates each row's block of terms, but none follows the last row.
            if (i<rowCount-1) result = result + "\r\n";
        } // end i

        result = result + "      = ";
        result = result + Myfu.wDD(ssTotal);

        result = result + "\r\n";
        result = result + "\r\n";
        return result;
    } // end showSST()

    /**
     * Derives the error sum of squares by subtraction instead of summing residuals, so it relies
     * on ssTotal, ssRow and ssCol all having been set earlier in the chain.
     */
    private String showSSE()
    {
        String result;

        // For example, with the sample data this is SSt − 1368 − 282.
        ssErr = ssTotal - ssRow - ssCol;

        result = "  SSe = \u03A3\u03A3(Xij - Ri - Cj + M)\u00B2 or\r\n";
        result = result + "      = SSt - SSr - SSc\r\n";
        result = result + "      = ";
        // The intermediate terms are printed with wDD3, while the result uses wDD.
        result = result + Myfu.wDD3(ssTotal);
        result = result + " - ";
        result = result + Myfu.wDD3(ssRow);
        result = result + " - ";
        result = result + Myfu.wDD3(ssCol);
        result = result + "\r\n";
        result = result + "      = ";
        result = result + Myfu.wDD(ssErr);
        result = result + "\r\n";
        result = result + "\r\n";
        result = result + "\r\n";
        return result;
    } // end showSSE()

    /**
     * Divides each sum of squares by its degrees of freedom. With the sample data: MSr = 1368 / 2
     * = 684 and MSc = 282 / 3 = 94.
     */
    private String showMS()
    {
        String result;

        // The checks in isDataOK keep dfRow, dfCol and dfErr at 1 or more. A zero sum of squares
        // simply gives a zero mean square.
        msRow = ssRow  / (double)dfRow;
        msCol = ssCol  / (double)dfCol;
        msErr = ssErr  / (double)dfErr;

        result = "Mean Squares:" + "\r\n";
        result = result + "\r\n";

        result = result + "  MSr = SSr / DFr" + "\r\n";
        result = result + "      = ";
        result = result + Myfu.wDD(ssRow);
        result = result + " / ";
        result = result + dfRow;
        result = result + " = ";
        result = result + Myfu.wDD(msRow);
        result = result + "\r\n";
        result = result + "\r\n";

        result = result + "  MSc = SSc / DFc" + "\r\n";
        result = result + "      = ";
        result = result + Myfu.wDD(ssCol);
        result = result + " / ";
        result = result + dfCol;
        result = result + " = ";
        result = result + Myfu.wDD(msCol);
        result = result + "\r\n";
        result = result + "\r\n";

        result = result + "  MSe = SSe / DFe" + "\r\n";
        result = result + "      = ";
        result = result + Myfu.wDD(ssErr);
        result = result + " / ";
        result = result + dfErr;
        result = result + " = ";
        result = result + Myfu.wDD(msErr);
        result = result + "\r\n";
        result = result + "\r\n";

        result = result + "\r\n";
        return result;
    } // end showMS()

    /**
     * Both F ratios share msErr as denominator. If ssErr is zero, double division yields Infinity
     * or NaN rather than an exception, and those values flow into the table and p-values.
     */
    private String showF()
    {
        String result;

        // For example, with the sample data Fr = 684 / MSe.
        fRow = msRow  / msErr;
        fCol = msCol  / msErr;

        result = "F values" + "\r\n";
        result = result + "\r\n";

        result = result + "  Fr = MSr / MSe"+ "\r\n";
        result = result + "     = ";
        result = result + Myfu.wDD(msRow);
        result = result + " / ";
        result = result + Myfu.wDD(msErr);
        result = result + " = ";
        result = result + Myfu.wDD(fRow);
        result = result + "\r\n";
        result = result + "\r\n";

        result = result + "  Fc = MSc / MSe"+ "\r\n";
        result = result + "     = ";
        result = result + Myfu.wDD(msCol);
        result = result + " / ";
        result = result + Myfu.wDD(msErr);
        result = result + " = ";
        result = result + Myfu.wDD(fCol);
        result = result + "\r\n";
        result = result + "\r\n";

        result = result + "\r\n";
        return result;
    } // end showF()

    /**
     * Builds a fixed-width summary table from fields already computed. The error row has no F
     * column, and the total row shows only DF and SS.
     */
    private String showFtable()
    {
        String result;

        // table
        result = " Src   DF        SS       MS      F " + "\r\n";
        result = result + "------------------------------------" + "\r\n";
        // The widths 4, 9, 8 and 6 are chosen to sit under the header labels, so changing them
        // misaligns the columns.
        result = result + " Row " + Myfu.wJR(4,dfRow) + " " + Myfu.wDR2(9,ssRow) + " " + Myfu.wDR2(8,msRow) + " " + Myfu.wDR2(6,fRow) + "\r\n";
        result = result + " Col " + Myfu.wJR(4,dfCol) + " " + Myfu.wDR2(9,ssCol) + " " + Myfu.wDR2(8,msCol) + " " + Myfu.wDR2(6,fCol) + "\r\n";
        result = result + " Err " + Myfu.wJR(4,dfErr) + " " + Myfu.wDR2(9,ssErr) + " " + Myfu.wDR2(8,msErr) + "\r\n";
        // line
        result = result + "------------------------------------" + "\r\n";
        // total
        result = result + " Tot " + Myfu.wJR(4,dfTotal) + " " + Myfu.wDR2(9,ssTotal) + "\r\n";
        result = result + "\r\n";

        result = result + "  Src: Source of variation" + "\r\n";
        result = result + "\r\n";

        result = result + "\r\n";
        return result;
    } // end showFtable()

    /**
     * Looks up the row critical value using dfRow and dfErr at the current significance level. It
     * is only displayed. The decision in sayCommentsR compares the p-value instead.
     */
    private String showCriticalValuesR()
    {
        String result;

        // Numerator degrees of freedom come first, matching the F(dfRow, dfErr, α) label printed
        // below.
        critRow = Stat.findFfromRight(dfRow,dfErr,sigLevel);

        result = "For Rows" + "\r\n";
        result = result + "\r\n";
        result = result + "  Critical value:" + "\r\n";
        result = result + "  F(" + dfRow + ", " + dfErr + ", ";
        result = result + Myfu.wDD(sigLevel) + ") = ";
        result = result + Myfu.wDD(critRow) + "\r\n";
        result = result + "\r\n";

        return result;
    } // end showCriticalValuesR()

    private String showTestStatisticR()
    {
        String result;

        // test statistic
        result = "  Test Statistic:" + "\r\n";
        result = result + "  Fr = ";
        result = result + Myfu.wDD(fRow) + "\r\n";
        result = result + "\r\n";

        return result;
    } // end showTestStatisticR()

    /**
     * Stores pRow from dfRow, dfErr and fRow, and sayCommentsR reads it afterwards, so this must
     * run first.
     */
    private String showPvalueR()
    {
        String result;

        // p-value
        pRow = Stat.findRightFromF(dfRow,dfErr,fRow);

        // Labels the value as the probability of exceeding the observed row F.
        result = "  P(>Fr) = ";
        result = result + Myfu.wProbDE(pRow);
        result = result + "\r\n";
        result = result + "\r\n";

        return result;
    } // end showPvalueR()

    /**
     * Rejects the row null hypothesis only when pRow is strictly below sigLevel. A p-value equal
     * to the level falls to the fail-to-reject branch.
     */
    private String sayCommentsR()
    {
        String result = "";

        // conclusion
        if (pRow<sigLevel)
        {
            // The reject text is assigned rather than appended. This works because result is still
            // empty at this point.
            result = "Reject the null hypothesis at ";
            result = result + Myfu.wDD(sigLevel);
            result = result + " significance level. ";
            result = result + "\u2234";
            result = result + " At least one row mean is different.\r\n";
        }

        else
        {
            result = result + Myfu.failToReject(sigLevel);
        }

        // return
        result = result + "\r\n";
        result = result + "\r\n";

        return result;
    } // end sayCommentsR()

    /**
     * Column counterpart of showCriticalValuesR, using dfCol with the same error degrees of
     * freedom.
     */
    private String showCriticalValuesC()
    {
        String result;

        // Shares dfErr with the row test, since both F ratios use msErr as their denominator.
        critCol = Stat.findFfromRight(dfCol,dfErr,sigLevel);

        result = "For Columns" + "\r\n";
        result = result + "\r\n";
        result = result + "  Critical value:" + "\r\n";
        result = result + "  F(" + dfCol + ", " + dfErr + ", ";
        result = result + Myfu.wDD(sigLevel) + ") = ";
        result = result + Myfu.wDD(critCol) + "\r\n";
        result = result + "\r\n";

        return result;
    } // end showCriticalValuesC()

    private String showTestStatisticC()
    {
        String result;

        // test statistic
        result = "  Test Statistic:" + "\r\n";
        result = result + "  Fc = ";
        result = result + Myfu.wDD(fCol) + "\r\n";
        result = result + "\r\n";

        return result;
    } // end showTestStatisticC()

    /**
     * Stores pCol for sayCommentsC, so it must run before that method.
     */
    private String showPvalueC()
    {
        String result;

        // p-value
        pCol = Stat.findRightFromF(dfCol,dfErr,fCol);

        // Labels the value as the probability of exceeding the observed column F.
        result = "  P(>Fc) = ";
        result = result + Myfu.wProbDE(pCol);
        result = result + "\r\n";
        result = result + "\r\n";

        return result;
    } // end showPvalueC()

    /**
     * Same decision rule as sayCommentsR but applied to pCol: strictly below sigLevel rejects,
     * otherwise the fail-to-reject text is used.
     */
    private String sayCommentsC()
    {
        String result = "";

        // conclusion
        if (pCol<sigLevel)
        {
            // As in the row case, this assignment replaces the empty initial string.
            result = "Reject the null hypothesis at ";
            result = result + Myfu.wDD(sigLevel);
            result = result + " significance level. ";
            result = result + "\u2234";
            result = result + " At least one column mean is different.\r\n";
        }

        else
        {
            result = result + Myfu.failToReject(sigLevel);
        }

        // return
        result = result + "\r\n";
        result = result + "\r\n";

        return result;
    } // end sayCommentsC()
} // end of ANOVAtwoWay class
