/*
 * Holds one shared, static snapshot of grouped numeric data and the descriptive statistics derived
 * from it. Callers set the group count with setGroupSu before calling setList, because setList
 * sizes every array by iGroupSu and then runs a fixed chain of find methods. In that chain each
 * step reads arrays filled by earlier steps: sums come before means, means before deviations, and
 * the sorted copy before min/max, medians, quartiles and modes. Getters then read those arrays by
 * group index. All state is static, so every caller sees the most recent dataset, while the
 * significance level and reject flag are separate settings.
 */
package com.miletra.statistics;

import java.util.ArrayList;
import java.util.Collections;

public class Myvar {

    // Initial varaiable
    private static double dSigLevel;
    private static String sOriData;
    private static int iGroupSu;
    /**
     * Only the outer list is copied by setList, so the inner group lists are the caller's own
     * objects and are read here in their original order.
     */
    private static ArrayList<ArrayList<Double>> dData;
    private static int iSize[];
    private static int iMaxSize, iTotalSize;
    private static double dSum[];
    private static double dSS[];
    private static double dMean[];
    private static double dSSD[];
    private static double dPopVar[];
    private static double dPopSD[];
    private static double dSampleVar[];
    private static double dSampleSD[];
    private static double dSEM[];
    private static ArrayList<ArrayList<Double>> dSortedData;
    private static double dMin[], dMax[];
    private static double dGlobalMin, dGlobalMax;
    private static double dMedian[];
    private static double dOverallMedian;
    /**
     * Each of the three quartile tables has one row per group laid out as [min, q1, median, q3,
     * max], and they differ only in how q1 and q3 are chosen.
     */
    private static double dQWo[][];
    private static double dQ[][];
    private static double dQQu[][];
    private static double dRange[], dIQRwo[], dIQRwi[];
    private static boolean isRejectNull;
    private static ArrayList<ArrayList<Double>> dMode;
    private static double dMoment2[], dMoment3[], dMoment4[];
    private static double dXSum, dYSum, dX2Sum, dY2Sum, dXYSum;

    public static void setdSigLevel(double _dSigLevel) {
        dSigLevel = _dSigLevel;
    }

    /**
     * Falls back to 0.05 for unset or out-of-range levels; for example 0 or 1 yield 0.05, while
     * 0.01 is returned unchanged.
     */
    public static double getdSigLevel() {
        try {
            double dSigLevel = Myvar.dSigLevel;
            if (dSigLevel <= 0 || dSigLevel >= 1) {
                return 0.05;
            } else {
                return dSigLevel;
            }
        } catch (NumberFormatException e) {
            return 0.05;
        }
    }

    public static void setOriData(String _sOriData) {
        sOriData = _sOriData;
    }

    public static String getOriData() {
        return sOriData;
    }

    public static void setGroupSu(int _iGroupSu) {
        iGroupSu = _iGroupSu;
    }

    public static int getGroupSu() {
        return iGroupSu;
    }

    /**
     * The order of the find calls matters because each reads arrays filled by the ones before it.
     * If iGroupSu exceeds the number of groups passed in, findSampleSize throws.
     */
    public static void setList(ArrayList<ArrayList<Double>> _dData) {
        dData = new ArrayList<>(_dData);
        findSampleSize();
        // With a one-value group, the sample variance would divide by n - 1 = 0 and the quartile
        // lookups would read index -1; an empty group would fail at get(0). On this early return
        // only the size array is replaced, so every other statistic keeps its value from the
        // previous call.
        if (!isAllTwo()) {
            return;
        }
        findMaxSize();
        findTotalSize();
        findSampleSum();
        findSumSquare();
        findSampleMean();
        findSSD();
        findPopVar();
        findPopSD();
        findSampleVar();
        findSampleSD();
        findSEM();
        deepCopyData();
        sortSortedData();
        findMinMax();
        findGlobalMinMax();
        findMedian();
        findOverallMedian();
        findQuartilesWo();
        findQuartiles();
        findQuartilesQu();
        findRange();
        findMode();
        findMoments();
        // The paired sums need two groups of equal length so that values can be matched by index;
        // otherwise they are set to NaN so readers can tell they are absent.
        if (iGroupSu > 1 && iSize[0] == iSize[1]) {
            findVariousSum();
        } else {
            dXSum = dYSum = dX2Sum = dY2Sum = dXYSum = Double.NaN;
        }
    }

    /**
     * Checks only the first iGroupSu groups; with a group count of 0 it returns true.
     */
    private static boolean isAllTwo() {
        for (int i = 0; i < getGroupSu(); i++) {
            if (getSampleSize(i) < 2) {
                return false;
            }
        }
        return true;
    }

    public static ArrayList<ArrayList<Double>> getList() {
        return dData;
    }

    public static double getElement(int i, int j) {
        return dData.get(i).get(j);
    }

    /**
     * Uses iGroupSu rather than the list's size, so groups beyond that count are ignored by every
     * statistic.
     */
    private static void findSampleSize() {
        iSize = new int[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            iSize[i] = dData.get(i).size();
        }
    }

    public static int getSampleSize(int i) {
        return iSize[i];
    }

    /**
     * The result sizes the shared count buffer in findMode.
     */
    private static void findMaxSize() {
        iMaxSize = iSize[0];
        for (int i = 1; i < iGroupSu; i++) {
            if (iSize[i] > iMaxSize) {
                iMaxSize = iSize[i];
            }
        }
    }

    public static int getMaxSize() {
        return iMaxSize;
    }

    private static void findTotalSize() {
        iTotalSize = 0;
        for (int i = 0; i < iGroupSu; i++) {
            iTotalSize = iTotalSize + iSize[i];
        }
    }

    public static int getTotalSize() {
        return iTotalSize;
    }

    private static void findSampleSum() {
        dSum = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            dSum[i] = 0;
            for (int j = 0; j < iSize[i]; j++) {
                dSum[i] = dSum[i] + dData.get(i).get(j);
            }
        }
    }

    public static double getSampleSum(int i) {
        return dSum[i];
    }

    private static void findSumSquare() {
        dSS = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            dSS[i] = 0;
            for (int j = 0; j < iSize[i]; j++) {
                dSS[i] = dSS[i] + Math.pow(dData.get(i).get(j), 2);
            }
        }
    }

    public static double getSumSquare(int i) {
        return dSS[i];
    }

    /**
     * Example: for {2, 4, 9} the sum 15 divided by 3 gives a mean of 5.
     */
    private static void findSampleMean() {
        dMean = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            dMean[i] = dSum[i] / iSize[i];
        }
    }

    public static double getSampleMean(int i) {
        return dMean[i];
    }

    /**
     * Sum of squared deviations from the mean; for {2, 4, 9} with mean 5 this is 9 + 1 + 16 = 26.
     */
    private static void findSSD() {
        dSSD = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            dSSD[i] = 0;
            for (int j = 0; j < iSize[i]; j++) {
                dSSD[i] = dSSD[i] + Math.pow(dData.get(i).get(j) - dMean[i], 2);
            }
        }
    }

    public static double getSSD(int i) {
        return dSSD[i];
    }

    /**
     * Divides the deviation sum by n; 26 / 3 ≈ 8.667 in the running example.
     */
    private static void findPopVar() {
        dPopVar = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            dPopVar[i] = dSSD[i] / iSize[i];
        }
    }

    public static double getPopVar(int i) {
        return dPopVar[i];
    }

    private static void findPopSD() {
        dPopSD = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            dPopSD[i] = Math.sqrt(dPopVar[i]);
        }
    }

    public static double getPopSD(int i) {
        return dPopSD[i];
    }

    /**
     * Divides by n - 1, which is why setList rejects groups smaller than two; 26 / 2 = 13 in the
     * running example.
     */
    private static void findSampleVar() {
        dSampleVar = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            dSampleVar[i] = dSSD[i] / (iSize[i] - 1);
        }
    }

    public static double getSampleVar(int i) {
        return dSampleVar[i];
    }

    private static void findSampleSD() {
        dSampleSD = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            dSampleSD[i] = Math.sqrt(dSampleVar[i]);
        }
    }

    public static double getSampleSD(int i) {
        return dSampleSD[i];
    }

    /**
     * Sample SD over the square root of n; sqrt(13) / sqrt(3) ≈ 2.08 in the running example.
     */
    private static void findSEM() {
        dSEM = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            dSEM[i] = dSampleSD[i] / Math.sqrt(iSize[i]);
        }
    }

    public static double getSEM(int i) {
        return dSEM[i];
    }

    /**
     * Returns the same value as getSEM.
     */
    public static double getSampleSE(int i) {
        return dSEM[i];
    }

    /**
     * Sorting works on this copy so that dData keeps its input order, which findVariousSum relies
     * on to pair values by index.
     */
    private static void deepCopyData() {
        dSortedData = new ArrayList<>();
        for (int i = 0; i < iGroupSu; i++) {
            dSortedData.add(new ArrayList());
            for (int j = 0; j < iSize[i]; j++) {
                dSortedData.get(i).add(dData.get(i).get(j));
            }
        }
    }

    private static void sortSortedData() {
        for (int i = 0; i < iGroupSu; i++) {
            Collections.sort(dSortedData.get(i));
        }
    }

    public static double getSortedData(int i, int j) {
        return dSortedData.get(i).get(j);
    }

    /**
     * After sorting, the first and last entries of each group are its minimum and maximum.
     */
    private static void findMinMax() {
        dMin = new double[iGroupSu];
        dMax = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            dMin[i] = dSortedData.get(i).get(0);
            dMax[i] = dSortedData.get(i).get(iSize[i] - 1);
        }
    }

    public static double getMin(int i) {
        return dMin[i];
    }

    public static double getMax(int i) {
        return dMax[i];
    }

    private static void findGlobalMinMax() {
        dGlobalMin = dMin[0];
        dGlobalMax = dMax[0];
        for (int i = 1; i < iGroupSu; i++) {
            if (dMin[i] < dGlobalMin) {
                dGlobalMin = dMin[i];
            }
            if (dMax[i] > dGlobalMax) {
                dGlobalMax = dMax[i];
            }
        }
    }

    public static double getdGlobalMin() {
        return dGlobalMin;
    }

    public static double getdGlobalMax() {
        return dGlobalMax;
    }

    /**
     * For odd n, div is the middle index (n = 5 gives index 2); for even n, the two middle entries
     * are averaged (n = 4 averages indices 1 and 2).
     */
    private static void findMedian() {
        dMedian = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            int div = iSize[i] / 2;
            if (iSize[i] % 2 == 1) {
                dMedian[i] = dSortedData.get(i).get(div);
            } else {
                dMedian[i] = (dSortedData.get(i).get(div - 1) + dSortedData.get(i).get(div)) / 2;
            }
        }
    }

    public static double getMedian(int i) {
        return dMedian[i];
    }

    /**
     * Pools every group into one array, sorts it with a quadratic exchange sort, and takes the
     * middle of the pooled values. For example, a total of 7 gives div 4 and index 3, and a total
     * of 6 averages indices 2 and 3.
     */
    private static void findOverallMedian() {
        int count = 0;
        int div = 0;
        double[] dInt = new double[iTotalSize];
        for (int i = 0; i < iGroupSu; i++) {
            for (int j = 0; j < iSize[i]; j++) {
                dInt[count] = dData.get(i).get(j);
                count++;
            }
        }
        count = 0;
        while (count < iTotalSize - 1) {
            for (int i = count + 1; i < iTotalSize; i++) {
                if (dInt[count] > dInt[i]) {
                    double temp = dInt[count];
                    dInt[count] = dInt[i];
                    dInt[i] = temp;
                }
            }
            count++;
        }
        if (iTotalSize % 2 == 0) {
            div = iTotalSize / 2;
            dOverallMedian = (dInt[div - 1] + dInt[div]) / 2;
        } else {
            div = (iTotalSize + 1) / 2;
            dOverallMedian = dInt[div - 1];
        }
    }

    public static double getdOverallMedian() {
        return dOverallMedian;
    }

    /**
     * Computes q1 and q3 as the medians of the lower and upper halves of the sorted group, leaving
     * the median value out of both halves when n is odd. For n = 5 (quarter 1, r 1), q1 averages
     * indices 0 and 1 and q3 averages indices 3 and 4; for n = 7, q1 is index 1 and q3 is index 5.
     */
    private static void findQuartilesWo() {
        dQWo = new double[iGroupSu][5];
        for (int i = 0; i < iGroupSu; i++) {
            double q1, q3;
            int quarter = iSize[i] / 4;
            int r = iSize[i] % 4;
            if (r == 1) {
                q1 = 0.5 * dSortedData.get(i).get(quarter - 1) + 0.5 * dSortedData.get(i).get(quarter);
                q3 = 0.5 * dSortedData.get(i).get(3 * quarter) + 0.5 * dSortedData.get(i).get(3 * quarter + 1);
            } else if (r == 2) {
                q1 = dSortedData.get(i).get(quarter);
                q3 = dSortedData.get(i).get(3 * quarter + 1);
            } else if (r == 3) {
                q1 = dSortedData.get(i).get(quarter);
                q3 = dSortedData.get(i).get(3 * quarter + 2);
            } else {
                q1 = 0.5 * dSortedData.get(i).get(quarter - 1) + 0.5 * dSortedData.get(i).get(quarter);
                q3 = 0.5 * dSortedData.get(i).get(3 * quarter - 1) + 0.5 * dSortedData.get(i).get(3 * quarter);
            }
            dQWo[i][0] = dMin[i];
            dQWo[i][1] = q1;
            dQWo[i][2] = dMedian[i];
            dQWo[i][3] = q3;
            dQWo[i][4] = dMax[i];
        }
    }

    public static double getQWo(int i, int j) {
        return dQWo[i][j];
    }

    /**
     * Like findQuartilesWo, but for odd n the median value belongs to both halves. For n = 5, q1
     * is index 1 and q3 is index 3; for n = 7, q1 averages indices 1 and 2 and q3 averages indices
     * 4 and 5. For even n both methods give the same results.
     */
    private static void findQuartiles() {
        dQ = new double[iGroupSu][5];
        for (int i = 0; i < iGroupSu; i++) {
            double q1, q3;
            int quarter = iSize[i] / 4;
            int r = iSize[i] % 4;
            if (r == 1) {
                q1 = dSortedData.get(i).get(quarter);
                q3 = dSortedData.get(i).get(3 * quarter);
            } else if (r == 2) {
                q1 = dSortedData.get(i).get(quarter);
                q3 = dSortedData.get(i).get(3 * quarter + 1);
            } else if (r == 3) {
                q1 = 0.5 * dSortedData.get(i).get(quarter) + 0.5 * dSortedData.get(i).get(quarter + 1);
                q3 = 0.5 * dSortedData.get(i).get(3 * quarter + 1) + 0.5 * dSortedData.get(i).get(3 * quarter + 2);
            } else {
                q1 = 0.5 * dSortedData.get(i).get(quarter - 1) + 0.5 * dSortedData.get(i).get(quarter);
                q3 = 0.5 * dSortedData.get(i).get(3 * quarter - 1) + 0.5 * dSortedData.get(i).get(3 * quarter);
            }
            dQ[i][0] = dMin[i];
            dQ[i][1] = q1;
            dQ[i][2] = dMedian[i];
            dQ[i][3] = q3;
            dQ[i][4] = dMax[i];
        }
    }

    public static double getQ(int i, int j) {
        return dQ[i][j];
    }

    /**
     * For odd n, each quartile is the mean of the findQuartilesWo and findQuartiles values. For n
     * = 5, q1 = 0.25·x0 + 0.75·x1, which is halfway between (x0 + x1) / 2 and x1. For even n it
     * matches the other two methods.
     */
    private static void findQuartilesQu() {
        dQQu = new double[iGroupSu][5];
        for (int i = 0; i < iGroupSu; i++) {
            double q1, q3;
            int quarter = iSize[i] / 4;
            int r = iSize[i] % 4;
            if (r == 1) {
                q1 = 0.25 * dSortedData.get(i).get(quarter - 1) + 0.75 * dSortedData.get(i).get(quarter);
                q3 = 0.75 * dSortedData.get(i).get(3 * quarter) + 0.25 * dSortedData.get(i).get(3 * quarter + 1);
            } else if (r == 2) {
                q1 = dSortedData.get(i).get(quarter);
                q3 = dSortedData.get(i).get(3 * quarter + 1);
            } else if (r == 3) {
                q1 = 0.75 * dSortedData.get(i).get(quarter) + 0.25 * dSortedData.get(i).get(quarter + 1);
                q3 = 0.25 * dSortedData.get(i).get(3 * quarter + 1) + 0.75 * dSortedData.get(i).get(3 * quarter + 2);
            } else {
                q1 = 0.5 * dSortedData.get(i).get(quarter - 1) + 0.5 * dSortedData.get(i).get(quarter);
                q3 = 0.5 * dSortedData.get(i).get(3 * quarter - 1) + 0.5 * dSortedData.get(i).get(3 * quarter);
            }
            dQQu[i][0] = dMin[i];
            dQQu[i][1] = q1;
            dQQu[i][2] = dMedian[i];
            dQQu[i][3] = q3;
            dQQu[i][4] = dMax[i];
        }
    }

    public static double getQQu(int i, int j) {
        return dQQu[i][j];
    }

    /**
     * The two interquartile ranges come from the first two quartile tables only; the interpolated
     * table gets no range here.
     */
    private static void findRange() {
        dRange = new double[iGroupSu];
        dIQRwo = new double[iGroupSu];
        dIQRwi = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            dRange[i] = dMax[i] - dMin[i];
            dIQRwo[i] = dQWo[i][3] - dQWo[i][1];
            dIQRwi[i] = dQ[i][3] - dQ[i][1];
        }
    }

    public static double getRange(int i) {
        return dRange[i];
    }

    public static double getIQRwo(int i) {
        return dIQRwo[i];
    }

    public static double getIQRwi(int i) {
        return dIQRwi[i];
    }

    /**
     * For each sorted position j, the inner loop counts the values from j onward that lie within
     * 1e-7 of it. Because the data are sorted, the first element of each run of equal values gets
     * the full run length, so each mode is listed once. Example: {1, 2, 2, 3, 3} gives counts 1,
     * 2, 1, 2, 1, so the modes are 2 and 3.
     */
    private static void findMode() {
        int max;
        dMode = new ArrayList<>();
        // The buffer is shared by all groups and sized to the largest group; only the first
        // iSize[i] slots are written and read for group i.
        int[] countMode = new int[iMaxSize];
        for (int i = 0; i < iGroupSu; i++) {
            for (int j = 0; j < iSize[i]; j++) {
                countMode[j] = 0;
                for (int jj = j; jj < iSize[i]; jj++) {
                    if (Math.abs(dSortedData.get(i).get(j) - dSortedData.get(i).get(jj)) < 0.0000001) {
                        countMode[j]++;
                    }
                }
            }
            max = countMode[0];
            for (int j = 1; j < iSize[i]; j++) {
                if (countMode[j] > max) {
                    max = countMode[j];
                }
            }
            dMode.add(new ArrayList());
            // Requiring a count of at least 2 leaves the list empty when every value is distinct.
            if (max >= 2) {
                for (int j = 0; j < iSize[i]; j++) {
                    if (countMode[j] == max) {
                        dMode.get(i).add(dSortedData.get(i).get(j));
                    }
                }
            }
        }
    }

    /**
     * Joins the modes with ", " after formatting each one through Myfu.wDD, or returns "Does not
     * exist" when findMode found no repeated value.
     */
    public static String getMode(int i) {
        String sMode;
        if (dMode.get(i).size() > 0) {
            sMode = Myfu.wDD(dMode.get(i).get(0)).toString();
            for (int j = 1; j < dMode.get(i).size(); j++) {
                sMode = sMode + ", " + Myfu.wDD(dMode.get(i).get(j)).toString();
            }
        } else {
            sMode = "Does not exist";
        }
        return sMode;
    }

    /**
     * Central moments about the group mean, each divided by n, so dMoment2 equals the population
     * variance. It reads the unsorted data through getElement.
     */
    private static void findMoments() {
        dMoment2 = new double[iGroupSu];
        dMoment3 = new double[iGroupSu];
        dMoment4 = new double[iGroupSu];
        for (int i = 0; i < iGroupSu; i++) {
            dMoment2[i] = 0;
            dMoment3[i] = 0;
            dMoment4[i] = 0;
        }
        for (int i = 0; i < iGroupSu; i++) {
            for (int j = 0; j < iSize[i]; j++) {
                dMoment2[i] = dMoment2[i] + Math.pow(getElement(i, j) - dMean[i], 2);
                dMoment3[i] = dMoment3[i] + Math.pow(getElement(i, j) - dMean[i], 3);
                dMoment4[i] = dMoment4[i] + Math.pow(getElement(i, j) - dMean[i], 4);
            }
            dMoment2[i] = dMoment2[i] / iSize[i];
            dMoment3[i] = dMoment3[i] / iSize[i];
            dMoment4[i] = dMoment4[i] / iSize[i];
        }
    }

    public static double getMoment2(int i) {
        return dMoment2[i];
    }

    public static double getMoment3(int i) {
        return dMoment3[i];
    }

    public static double getMoment4(int i) {
        return dMoment4[i];
    }

    /**
     * Treats group 0 as X and group 1 as Y, pairing them by position. The caller must ensure both
     * groups have iSize[0] values. dX2Sum and dY2Sum recompute the same totals that dSS holds for
     * those groups.
     */
    private static void findVariousSum() {
        dXSum = dSum[0];
        dYSum = dSum[1];
        dX2Sum = 0;
        dY2Sum = 0;
        dXYSum = 0;
        for (int i = 0; i < iSize[0]; i++) {
            dX2Sum = dX2Sum + Math.pow(dData.get(0).get(i), 2);
            dY2Sum = dY2Sum + Math.pow(dData.get(1).get(i), 2);
            dXYSum = dXYSum + dData.get(0).get(i) * dData.get(1).get(i);
        }
    }

    public static double getdXSum() {
        return dXSum;
    }

    public static double getdYSum() {
        return dYSum;
    }

    public static double getdX2Sum() {
        return dX2Sum;
    }

    public static double getdY2Sum() {
        return dY2Sum;
    }

    public static double getdXYSum() {
        return dXYSum;
    }

    /**
     * This flag is written only through this setter; none of the statistics computed here read or
     * change it.
     */
    public static void setRejectNull(boolean isReject) {
        isRejectNull = isReject;
    }

    public static boolean getRejectNull() {
        return isRejectNull;
    }
}
