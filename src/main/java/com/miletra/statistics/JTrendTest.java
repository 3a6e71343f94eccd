/*
 * Runs the Jonckheere-Terpstra trend test on the grouped samples held in Myvar and writes a
 * step-by-step text report into MainActivity.tvResult. doJTrendTest first validates the input and
 * then checks that group medians never fall from one group to the next. If either check fails, it
 * shows a format help text or a reordered copy of the data instead of the test. Otherwise
 * showJTrendTest joins two computations. Method 1 builds a score-by-group table, counts
 * cross-group pairs where the later score is larger (P) or smaller (Q), and standardizes S = P − Q
 * with a tie-adjusted variance. Method 2 sums pairwise U counts, with ties worth one half, and
 * standardizes them with E(U) and Var(U). The show methods return text and also store results in
 * instance fields that later show methods read, so their call order in showJTrendTest must be
 * kept.
 */
package com.miletra.statistics;

/**
 * All intermediate results live in fields shared between methods. Each field a step reads has
 * already been set earlier in the same doJTrendTest run.
 */
public class JTrendTest {
    // class-specific variables

    // variables global to methods
    double sumTi2, sumMi2, tN2, sumTi3, sumMi3, tN3, varS, sdS;
    /**
     * groupCount is set only by bOrderedSamples. distinctCount and totalN are set by
     * showOrderedContingencyTable. pCount, qCount and sCount are set by findPQS. sCount can be
     * negative.
     */
    private int groupCount, distinctCount, sCount, pCount, qCount, totalN;
    /**
     * sigLevel is captured in showTitle and read by sayComments for both methods. testStatZ and
     * probZ belong to Method 1; testStatU, probZ2, uSum, expectedU and varU belong to Method 2.
     */
    private double sigLevel, testStatZ, probZ, criticalValue, testStatU,
            probZ2, uSum, expectedU, varU;
    /**
     * countTable[r][g] holds how many scores in group g equal the r-th smallest distinct score.
     * Rows ascend by score and columns follow group order.
     */
    private int[][] countTable;
    /**
     * rowTotals are the Ti, how often each distinct score occurs across all groups. colTotals are
     * the Mi, the group sizes as counted from the table. Each array sums to totalN.
     */
    private int[] rowTotals, colTotals;

//=========================================================================
//==== begin of doJTrendTest ==============================================
//=========================================================================

    public void doJTrendTest() {
        String resultString;

        //-- show a data error, a suggested ordering, or the test result --
        if (!isDataOK()) {
            resultString = showDataError();
            MainActivity.tvResult.setText(resultString);
        } else if (!bOrderedSamples()) {
            resultString = sugestOrderedSamples();
            MainActivity.tvResult.setText(resultString);
        } else {
            // Only the successful report gets the extra trailing line break.
            resultString = showJTrendTest() + "\r\n";
            MainActivity.tvResult.setText(resultString);
        }

        //-- move to result page --
        MainActivity.mViewPager.setCurrentItem(2);
    }

    //=========================================================================
    //==== begin of isDataOK ==================================================
    //=========================================================================

    private boolean isDataOK() {
        // Returns true only when Myread.checkEligibility accepts the raw text of
        // MainActivity.etData and Myvar reports at least two groups. A trend needs at least one
        // pair of groups to compare.
        boolean bAllOK = false;

        String sample = MainActivity.etData.getText().toString();
        if (Myread.checkEligibility(sample)) {
            bAllOK = true;
        } else
            return false;

        // there must be 2+ groups for the procedure
        if (Myvar.getGroupSu() < 2) {
            return false;
        }

        return bAllOK;
    }

    //=========================================================================
    //==== begin of showDataError =============================================
    //=========================================================================

    private String showDataError() {
        // Returns fixed help text that does not depend on the entered data, so it can run even
        // though groupCount has not been set on this path.
        String dataFormatInfo = "JONCKHEERE-TERPSTRA TEST or\r\n"
                + "JONCKHEERE TREND TEST\r\n";
        dataFormatInfo += "\r\n";

        dataFormatInfo += "Jonckheere-Terpstra test is a nonparametric test for an ordered ";
        dataFormatInfo += "alternative hypothesis within an independent samples design.\r\n";

        dataFormatInfo += "For Jonckheere trend test, the following ";
        dataFormatInfo += "can be an acceptable data format:\r\n";
        dataFormatInfo += "\r\n";

        dataFormatInfo += " ( 10 12 14 16 17 ) \r\n";
        dataFormatInfo += " ( 12 16 20 22 25 )\r\n";
        dataFormatInfo += " ( 20 25 27 30 33 )\r\n";
        dataFormatInfo += "\r\n";

        dataFormatInfo += "Note that the samples are already in ascending order of ";
        dataFormatInfo += "their medians: " + "14, 20, and 27\r\n";
        dataFormatInfo += "\r\n";

        return dataFormatInfo;
    }

    //=========================================================================
    //==== begin of bOrderedSamples ===========================================
    //=========================================================================

    private boolean bOrderedSamples() {
        // Equal neighbouring medians are allowed; only a strict drop fails. For medians 14, 20, 18
        // the loop returns false at the pair 20 > 18.
        boolean bSampleOrdered = false;
        // This is the only assignment of the groupCount field. The whole report relies on it being
        // made here before showJTrendTest runs.
        groupCount = Myvar.getGroupSu();

        for (int i = 0; i < groupCount - 1; i++) {
            if (Myvar.getMedian(i) > Myvar.getMedian(i + 1)) {
                return bSampleOrdered;
            }
        }
        bSampleOrdered = true;

        return bSampleOrdered;
    }

    //=========================================================================
    //==== begin of sugestOrderedSamples ======================================
    //=========================================================================

    private String sugestOrderedSamples() {
        // Lists the data with the groups sorted by median and does not change Myvar. It is shown
        // instead of the test whenever bOrderedSamples fails.
        String warningString = "In Jonckheere trend test, samples must be arranged so that ";
        warningString += "their medians are in ascending order.\r\n";
        warningString += "\r\n";

        warningString += "Suggested data sets:\r\n";
        warningString += "\r\n";
        // This local variable shadows the field and takes its value from the same Myvar call.
        int groupCount = Myvar.getGroupSu();

        double[] median = new double[groupCount];
        // orig records which original group index each sorted median came from, so the samples can
        // be fetched from Myvar in the new order.
        int[] orig = new int[groupCount];
        for (int i = 0; i < groupCount; i++) {
            median[i] = Myvar.getMedian(i);
            orig[i] = i;
        }

        // sort samples according to their medians
        for (int i = 0; i < groupCount - 1; i++) {
            for (int j = i + 1; j < groupCount; j++) {
                if (median[i] > median[j]) {
                    //swap two elements
                    double tempMedian = median[i];
                    median[i] = median[j];
                    median[j] = tempMedian;

                    int tempRank = orig[i];
                    orig[i] = orig[j];
                    orig[j] = tempRank;
                }
            }
        }

        // show suggested data sets with ordered medians
        for (int i = 0; i < groupCount; i++) {
            warningString += "( ";
            // Within each group, elements print in their stored order; only the order of the
            // groups changes.
            for (int j = 0; j < Myvar.getSampleSize(orig[i]); j++) {
                warningString += Myfu.wDD(
                        Myvar.getElement(orig[i], j)) + " ";
            }
            warningString += ")\r\n";
        }

        return warningString;
    }

    //=========================================================================
    //==== begin of showJTrendTest ============================================
    //=========================================================================

    private String showJTrendTest() {
        String resultString = "";

        //-- Visual Effects --
        resultString += Mybox.drawBoxWAll();

        // The order below matters: showTitle sets sigLevel, the table step sets the counts and
        // totals, and the sum steps fill the fields that showVarS and the test statistic read.
        resultString += showTitle();
        //-- Method 1 --
        resultString += method1();
        resultString += Mysu.showDataTableAllWithMedian();
        resultString += showOrderedContingencyTable();
        // findPQS reads Myvar directly, not the table. It must still run before showHowToFindP,
        // showHowToFindQ and showHowToFindS, which print pCount, qCount and sCount.
        findPQS();
        resultString += showHowToFindP();
        resultString += showHowToFindQ();
        resultString += showHowToFindS();
        resultString += showHowToFindN();
        // showSumTi and showSumMi need the totals from showOrderedContingencyTable. showVarS also
        // needs tN2 and tN3 from showHowToFindN.
        resultString += showSumTi();
        resultString += showSumMi();
        resultString += showVarS();
        // Called once for each method. The value depends only on sigLevel, so both calls display
        // the same number.
        resultString += showCriticalValue();
        resultString += showTestStatistic();
        resultString += showProb(testStatZ);
        resultString += sayComments(probZ);
        //-- Method 2 --
        resultString += method2();
        // Method 2 reads sizes and elements straight from Myvar and does not use the contingency
        // table.
        resultString += Mysu.showDataTableAllWithN();
        resultString += showSumOfN();
        resultString += showUvalues();
        resultString += showExpectedU();
        resultString += showVarU();
        resultString += showCriticalValue();
        resultString += showTestStatistic2();
        resultString += showProb2(testStatU);
        resultString += sayComments(probZ2);

        return resultString;
    }

    //=========================================================================
    //==== begin of showTitle =================================================
    //=========================================================================

    private String showTitle() {
        String resultString = "";

        // sigLevel is stored here, so showTitle must run before showCriticalValue and sayComments.
        sigLevel = Myvar.getdSigLevel();

        //--first, show general info--
        resultString += "JONCKHEERE-TERPSTRA TEST\r\n"
                + "(JONCKHEERE TREND TEST)\r\n";
        resultString += "\r\n";
        // For three groups the two hypothesis lines read "Ho: Med1 = Med2 = Med3" and "Ha: Med1 ≤
        // Med2 ≤ Med3".
        resultString += "  Ho: Med1";
        for (int i = 1; i < groupCount; i++) {
            resultString += " = Med" + (i + 1);
        }
        resultString += "\r\n";
        resultString += "  Ha: Med1";
        for (int i = 1; i < groupCount; i++) {
            resultString += " \u2264 Med" + (i + 1);
        }
        resultString += "\r\n";
        resultString += "      (with at least one <)\r\n";
        resultString += "      (Med: Median)\r\n";
        resultString += "\r\n";
        resultString += "  (Significance level = "
                + Myfu.wDD(sigLevel) + ")\r\n";
        resultString += "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of method1 ===================================================
    //=========================================================================

    private String method1() {
        String resultString = "-- Method 1 --\r\n";
        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showOrderedContingencyTable ===============================
    //=========================================================================

    private String showOrderedContingencyTable() {
        String resultString = "ORDERED CONTINGENCY TABLE\r\n";
        resultString += "\r\n";

        //-- Create new array & copy sample data to the array --
        int tempTotalN = 0;
        for (int i = 0; i < groupCount; i++) {
            tempTotalN += Myvar.getSampleSize(i);
        }
        double[] tempArr = new double[tempTotalN];
        int dataIndex = 0;
        for (int i = 0; i < groupCount; i++) {
            for (int j = 0; j < Myvar.getSampleSize(i); j++) {
                tempArr[dataIndex++] = Myvar.getElement(i, j);
            }
        }

        //-- Order the new array --
        for (int i = 0; i < tempTotalN - 1; i++) {
            for (int j = i + 1; j < tempTotalN; j++) {
                if (tempArr[i] > tempArr[j]) {
                    //swap two elements
                    double temp = tempArr[i];
                    tempArr[i] = tempArr[j];
                    tempArr[j] = temp;
                }
            }
        }

        // count distinct scores
        distinctCount = 1;
        for (int i = 0; i < tempTotalN - 1; i++) {
            if (tempArr[i] < tempArr[i + 1]) {
                distinctCount++;
            }
        }

        // store distinct scores
        double[] tempUniqArr = new double[distinctCount];
        // Reading tempArr[0] needs at least one pooled score. Because the array is sorted,
        // comparing with the last stored distinct value is enough to skip duplicates.
        tempUniqArr[0] = tempArr[0];
        dataIndex = 0;
        for (int i = 1; i < tempTotalN; i++) {
            if (tempArr[i] > tempUniqArr[dataIndex]) {
                tempUniqArr[++dataIndex] = tempArr[i];
            }
        }

        // count occurrences
        countTable = new int[distinctCount][groupCount];
        for (int i = 0; i < distinctCount; i++) {
            for (int j = 0; j < groupCount; j++) {
                countTable[i][j] = 0;
                for (int k = 0; k < Myvar.getSampleSize(j); k++) {
                    if (tempUniqArr[i] == Myvar.getElement(j, k)) {
                        countTable[i][j]++;
                    }
                }
            }
        }

        // Find each row total (Ti) & column total (Mi)
        rowTotals = new int[distinctCount];
        colTotals = new int[groupCount];
        for (int i = 0; i < distinctCount; i++) {
            rowTotals[i] = 0;
        }
        for (int i = 0; i < groupCount; i++) {
            colTotals[i] = 0;
        }

        // totalN counts the scores placed in the table. For the example this is 15, with Ti =
        // 1,2,1,2,1,2,1,2,1,1,1 and Mi = 5,5,5.
        totalN = 0;
        for (int i = 0; i < distinctCount; i++) {
            for (int j = 0; j < groupCount; j++) {
                rowTotals[i] += countTable[i][j];
                colTotals[j] += countTable[i][j];
                totalN += countTable[i][j];
            }
        }

        //-- show headings --
        resultString += "  Data  ";
        for (int i = 0; i < groupCount; i++) {
            resultString += " Gr" + (i + 1);
        }
        resultString += "  Ti\r\n";
        resultString += "-------+";
        for (int i = 0; i < groupCount; i++) {
            resultString += Myfu.writeSymbol(4, "-");
        }
        resultString += "+---\r\n";

        for (int i = 0; i < distinctCount; i++) {
            resultString += Myfu.wDR(6, tempUniqArr[i]) + " |"; // score column
            for (int j = 0; j < groupCount; j++) {
                // Empty cells print blanks instead of a 0, so only occupied cells show a count.
                if (countTable[i][j] > 0) {
                    resultString += Myfu.wJR(3, countTable[i][j]) + " ";
                } else {
                    resultString += "    ";
                }
            }
            resultString += "|" + Myfu.wJR(3, rowTotals[i]) + "\r\n"; // Ti
        }
        resultString += "-------+";
        for (int i = 0; i < groupCount; i++) {
            resultString += Myfu.writeSymbol(4, "-");
        }
        resultString += "+---\r\n";
        resultString += "    Mi  ";
        for (int i = 0; i < groupCount; i++) {
            resultString += Myfu.wJR(3, colTotals[i]) + " ";
        }
        resultString += Myfu.wJR(4, totalN) + "\r\n";
        resultString += "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of findPQS =====================================================
    //=========================================================================

    private void findPQS() {
        // Compares every score with every score in each later group. A larger later score adds to
        // pCount, a smaller one to qCount, and equal pairs add to neither. In the help example,
        // groups 1–2 give 19 and 4, groups 1–3 give 25 and 0, and groups 2–3 give 21 and 2.
        pCount = 0;
        qCount = 0;

        for (int i = 0; i < groupCount - 1; i++) {
            for (int j = 0; j < Myvar.getSampleSize(i); j++) {
                for (int k = i + 1; k < groupCount; k++) {
                    for (int m = 0; m < Myvar.getSampleSize(k); m++) {
                        if (Myvar.getElement(i, j) < Myvar.getElement(k, m)) {
                            pCount++;
                        } else if (Myvar.getElement(i, j) > Myvar.getElement(k, m)) {
                            qCount++;
                        }
                    }
                }
            }
        }
        // The example gives P = 65 and Q = 6, so S = 59. S is positive when later groups tend to
        // hold larger values, which is the direction Ha states.
        sCount = pCount - qCount;
    }

    //=========================================================================
    //==== begin of showHowToFindP =======================================
    //=========================================================================

    private String showHowToFindP() {
        String resultString = "P =";
        // bStart keeps a '+' off the first printed term.
        boolean bStart = true;
        int tempSum;

        // Each printed term belongs to a nonempty cell and is the cell's count times the count of
        // scores that are both larger and in a later group. The total printed after "=" is pCount
        // from findPQS.
        for (int i = 0; i < distinctCount - 1; i++) {
            for (int j = 0; j < groupCount - 1; j++) {
                if (countTable[i][j] > 0) {
                    tempSum = 0;
                    // x and y start one past the current cell, so only strictly larger scores in
                    // strictly later groups count toward P.
                    for (int x = i + 1; x < distinctCount; x++) {
                        for (int y = j + 1; y < groupCount; y++) {
                            tempSum += countTable[i][j] * countTable[x][y];
                        }
                    }
                    if (bStart) {
                        bStart = false;
                        resultString += " " + tempSum;
                    } else {
                        resultString += " + " + tempSum;
                    }
                }
            }
        }
        resultString += " = " + pCount + "\r\n";
        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showHowToFindQ =======================================
    //=========================================================================

    private String showHowToFindQ() {
        String resultString = "Q =";
        boolean bStart = true;
        int tempSum;

        // Mirror of P: for each nonempty cell this sums the cells with smaller scores in later
        // groups, weighted by the cell's count, so the first row never contributes.
        for (int i = 1; i < distinctCount; i++) {
            for (int j = 0; j < groupCount - 1; j++) {
                if (countTable[i][j] > 0) {
                    tempSum = 0;
                    for (int x = 0; x < i; x++) {
                        for (int y = j + 1; y < groupCount; y++) {
                            tempSum += countTable[i][j] * countTable[x][y];
                        }
                    }
                    if (bStart) {
                        bStart = false;
                        resultString += " " + tempSum;
                    } else {
                        resultString += " + " + tempSum;
                    }
                }
            }
        }
        resultString += " = " + qCount + "\r\n";
        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showHowToFindS =======================================
    //=========================================================================

    private String showHowToFindS() {
        // Prints the counts stored by findPQS. For the example the line reads S = P - Q = 65 - 6 =
        // 59.
        String resultString = "S = P - Q"
                + " = " + pCount + " - " + qCount + " = " + sCount + "\r\n";
        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showHowToFindN ===================================================
    //=========================================================================

    private String showHowToFindN() {
        String resultString = "";

        // Casting before multiplying keeps n² and n³ in double arithmetic. With n = 15 they are
        // 225 and 3375, stored for showVarS.
        tN2 = (double) totalN * totalN;
        tN3 = (double) totalN * totalN * totalN;

        resultString += "Total Number of Scores\r\n";
        resultString += "  n  = " + totalN + "\r\n";
        resultString += "  n\u00b2 = " + totalN + "\u00b2 = "
                + Myfu.wDD(tN2) + "\r\n";
        resultString += "  n\u00b3 = " + totalN + "\u00b3 = "
                + Myfu.wDD(tN3) + "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showSumTi ===================================================
    //=========================================================================

    private String showSumTi() {
        String resultString = "";
        // Both sums are reset so each run starts from zero. In the example, seven Ti of 1 and four
        // Ti of 2 give ΣTi² = 23 and ΣTi³ = 39.
        sumTi2 = 0.0;
        sumTi3 = 0.0;

        for (int i = 0; i < distinctCount; i++) {
            sumTi2 += (double) (rowTotals[i] * rowTotals[i]);
            sumTi3 += (double) rowTotals[i] * rowTotals[i] * rowTotals[i];
        }
        resultString += "For Row Marginal Total\r\n";
        resultString += "  \u03a3Ti\u00b2 = "
                + Myfu.wDD(sumTi2) + "\r\n";
        resultString += "  \u03a3Ti\u00b3 = "
                + Myfu.wDD(sumTi3) + "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showSumMi ===================================================
    //=========================================================================

    private String showSumMi() {
        String resultString = "";
        // Three columns of 5 give ΣMi² = 75 and ΣMi³ = 375.
        sumMi2 = 0.0;
        sumMi3 = 0.0;

        for (int i = 0; i < groupCount; i++) {
            sumMi2 += (double) (colTotals[i] * colTotals[i]);
            sumMi3 += (double) colTotals[i] * colTotals[i] * colTotals[i];
        }
        resultString += "For Column Marginal Total\r\n";
        resultString += "  \u03a3Mi\u00b2 = "
                + Myfu.wDD(sumMi2) + "\r\n";
        resultString += "  \u03a3Mi\u00b3 = "
                + Myfu.wDD(sumMi3) + "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showVarS ====================================================
    //=========================================================================

    private String showVarS() {
        String resultString = "";
        double tempValue;

        // Frac1 starts from n and reduces the n³ and n² terms by the row and column sums. For the
        // example this is (2·2961 + 3·127 + 75) / 18 = 6378 / 18 ≈ 354.33.
        tempValue = (2.0 * (tN3 - sumTi3 - sumMi3)
                + 3.0 * (tN2 - sumTi2 - sumMi2)
                + 5.0 * totalN) / 18.0;
        resultString += "Frac1 = [2(n\u00b3-\u03a3Ti\u00b3-\u03a3Mi\u00b3)"
                + "+3(n\u00b2-\u03a3Ti\u00b2-\u03a3Mi\u00b2)+5n] / 18 = "
                + Myfu.wDD(tempValue)
                + "\r\n";
        resultString += "\r\n";

        // varS begins as Frac1 plus Frac2, and Frac3 is added next. The fractions are recomputed
        // inline for the printed lines rather than kept. In the example ΣTi³ − 3ΣTi² + 2n = 39 −
        // 69 + 30 = 0, so Frac2 is 0.
        varS = tempValue
                + (sumTi3 - 3.0 * sumTi2 + 2.0 * totalN)
                * (sumMi3 - 3.0 * sumMi2 + 2.0 * totalN)
                / (9.0 * totalN * (totalN - 1.0) * (totalN - 2.0));
        resultString += "Frac2 = (\u03a3Ti\u00b3-3\u03a3Ti\u00b2+2n)"
                + "(\u03a3Mi\u00b3-3\u03a3Mi\u00b2+2n) / 9n(n-1)(n-2) = "
                + Myfu.wDD(
                (sumTi3 - 3.0 * sumTi2 + 2.0 * totalN)
                        * (sumMi3 - 3.0 * sumMi2 + 2.0 * totalN)
                        / (9.0 * totalN * (totalN - 1.0) * (totalN - 2.0)))
                + "\r\n";
        resultString += "\r\n";

        // For the example Frac3 = (23 − 15)(75 − 15) / (2·15·14) = 480 / 420 ≈ 1.143, so Var(S) ≈
        // 355.48.
        varS += (sumTi2 - totalN) * (sumMi2 - totalN)
                / (2.0 * totalN * (totalN - 1.0));
        resultString += "Frac3 = (\u03a3Ti\u00b2-n)(\u03a3Mi\u00b2-n) / "
                + "2n(n-1) = "
                + Myfu.wDD(
                (sumTi2 - totalN) * (sumMi2 - totalN)
                        / (2.0 * totalN * (totalN - 1.0)))
                + "\r\n";
        resultString += "\r\n";

        resultString += "Var(S) = Frac1 + Frac2 + Frac3 = "
                + Myfu.wDD(varS) + "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showCriticalValue ==========================================
    //=========================================================================

    private String showCriticalValue() {
        String resultString = "";
        // Stat.findZfromRight receives the significance level, and the label prints it as Z(α).
        // The value is recomputed from sigLevel on each call.
        criticalValue = Stat.findZfromRight(sigLevel);

        resultString += "Critical Value: Z(" + Myfu.wDD(sigLevel) + ")"
                + " = " + Myfu.wDD(criticalValue)
                + "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showTestStatistic ==========================================
    //=========================================================================

    private String showTestStatistic() {
        String resultString = "";

        // Reads varS from showVarS and sCount from findPQS. For the example √355.48 ≈ 18.85 and Z
        // = 59 / 18.85 ≈ 3.13.
        sdS = Math.sqrt(varS);
        testStatZ = (double) sCount / sdS;
        resultString += "Test Statistic:\r\n";
        resultString += "Z = S / \u221aVar(S) = "
                + Myfu.wDD(testStatZ)
                + "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showProb ===================================================
    //=========================================================================

    private String showProb(double statZ) {
        String resultString = "";
        // The reported probability is labelled P(>Z), the right tail that matches the one-sided Ha
        // of rising medians. A large positive Z gives a small value here.
        probZ = Stat.findRightFromZ(statZ);

        resultString += "P(>Z) = "
                + Myfu.wProbDE(probZ) + "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of sayComments ===============================================
    //=========================================================================

    private String sayComments(double prob) {
        String resultString = "";

        // The comparison is strict, so a probability exactly equal to sigLevel leads to "Fail to
        // reject". Both methods share this method through the prob argument, and it also reads the
        // sigLevel and groupCount fields.
        if (prob < sigLevel) {
            resultString += "Reject Ho at the "
                    + Myfu.wDD(sigLevel)
                    + " significance level. ";
            resultString += "\u2234 Median 1";
            for (int i = 1; i < groupCount; i++) {
                resultString += " \u2264 Median " + (i + 1);
            }
            resultString += " (with at least one strict inequality)\r\n";
        } else {
            resultString += "Fail to reject Ho at the "
                    + Myfu.wDD(sigLevel)
                    + " significance level. ";
            resultString += "\u2234 No statistically significant evidence "
                    + "to support the Ha.\r\n";
        }

        resultString += "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of method2 ===================================================
    //=========================================================================

    private String method2() {
        String resultString = "-- Method 2 --\r\n";
        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showSumOfN ==================================================
    //=========================================================================

    private String showSumOfN() {
        String resultString = "";

        // The first size prints without a leading plus. The total after '=' comes from
        // Myvar.getTotalSize, not from adding the sizes shown.
        resultString += "N = \u03a3n = " + Myvar.getSampleSize(0);
        for (int i = 1; i < groupCount; i++) {
            resultString += " + " + Myvar.getSampleSize(i);
        }
        resultString += " = " + Myvar.getTotalSize() + "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showUvalues ===============================================
    //=========================================================================

    private String showUvalues() {
        String resultString = "";
        String tempString1 = "U =";
        String tempString2 = "";
        double tempValue, tempSumU;

        // For each pair of groups i < j, each element of group i scores 1 for every larger element
        // of group j and 0.5 for every equal one. The element scores form the Ui,j line, and their
        // total is added to uSum.
        uSum = 0;
        for (int i = 0; i < groupCount - 1; i++) {
            for (int j = i + 1; j < groupCount; j++) {
                tempString2 += "U" + (i + 1) + "," + (j + 1) + " =";
                tempSumU = 0;

                for (int a = 0; a < Myvar.getSampleSize(i); a++) {
                    tempValue = 0;
                    for (int b = 0; b < Myvar.getSampleSize(j); b++) {
                        // In the example, element 12 of group 1 against group 2 gets 4 for 16, 20,
                        // 22, 25 and 0.5 for the tied 12, so 4.5. U1,2 = 20, U1,3 = 25 and U2,3 =
                        // 22, giving U = 67.
                        if (Myvar.getElement(i, a) < Myvar.getElement(j, b)) {
                            tempValue += 1.0;
                        } else if (Myvar.getElement(i, a) == Myvar.getElement(j, b)) {
                            tempValue += 0.5;
                        }
                    }

                    if (a > 0) {
                        tempString2 += " + ";
                    } else {
                        tempString2 += " ";
                    }
                    tempString2 += Myfu.wDD(tempValue);

                    tempSumU += tempValue;
                }
                tempString2 = tempString2 + " = "
                        + Myfu.wDD(tempSumU) + "\r\n";

                // The pair (1,2) is always visited first, so it gets a space instead of a plus in
                // the summary line.
                if (i == 0 && j == 1) {
                    tempString1 += " ";
                } else {
                    tempString1 += " + ";
                }
                tempString1 += Myfu.wDD(tempSumU);

                uSum += tempSumU;
            }
        }
        // Both strings are built in the same loop, but all per-pair lines print before the U
        // summary line.
        resultString += tempString2;

        resultString += "\r\n";

        resultString += tempString1 + " = "
                + Myfu.wDD(uSum) + "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showExpectedU =============================================
    //=========================================================================

    private String showExpectedU() {
        String resultString = "";

        // E(U) = (N² − Σn²) / 4. For three groups of five this is (225 − 75) / 4 = 37.5. Sizes
        // come from Myvar, not from the table.
        expectedU = Math.pow(Myvar.getTotalSize(), 2.0);
        for (int i = 0; i < groupCount; i++) {
            expectedU -= Math.pow(Myvar.getSampleSize(i), 2.0);
        }
        expectedU = expectedU / 4.0;
        resultString += "E(U) = (N\u00b2-\u03a3n\u00b2) / 4 = "
                + Myfu.wDD(expectedU) + "\r\n";

        resultString += "\r\n";

        return resultString;
    }


    //=========================================================================
    //==== begin of showVarU ==================================================
    //=========================================================================

    private String showVarU() {
        String resultString = "";

        // Var(U) = [N²(2N + 3) − Σn²(2n + 3)] / 72. The example gives (225·33 − 3·25·13) / 72 =
        // 6450 / 72 ≈ 89.58.
        varU = Math.pow(Myvar.getTotalSize(), 2.0)
                * (2.0 * (double) Myvar.getTotalSize() + 3.0);
        for (int i = 0; i < groupCount; i++) {
            varU -= Math.pow(Myvar.getSampleSize(i), 2.0)
                    * (2.0 * (double) Myvar.getSampleSize(i) + 3.0);
        }
        varU /= 72.0;
        resultString += "Var(U) = [N\u00b2(2N+3)-\u03a3n\u00b2(2n+3)] / "
                + "72 = " + Myfu.wDD(varU)
                + "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showTestStatistic2 ==========================================
    //=========================================================================

    private String showTestStatistic2() {
        String resultString = "";

        // Needs uSum, expectedU and varU from the three preceding steps. For the example this is
        // (67 − 37.5) / √89.58 ≈ 3.12.
        testStatU = (uSum - expectedU) / Math.sqrt(varU);
        resultString += "Test Statistic:\r\n";
        resultString += "Z = [U - E(U)] / \u221aVar(U) = "
                + Myfu.wDD(testStatU)
                + "\r\n";

        resultString += "\r\n";

        return resultString;
    }

    //=========================================================================
    //==== begin of showProb2 ===================================================
    //=========================================================================

    private String showProb2(double statZ) {
        String resultString = "";

        // Stored in probZ2 so that the Method 2 decision passed to sayComments stays separate from
        // Method 1's probZ.
        probZ2 = Stat.findRightFromZ(statZ);
        resultString += "P(>Z) = "
                + Myfu.wProbDE(probZ2)
                + "\r\n";

        resultString += "\r\n";

        return resultString;
    }
}
