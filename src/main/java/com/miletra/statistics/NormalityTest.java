/*
 * Builds a plain-text normality report for every data group held in Myvar and shows it in
 * MainActivity.tvResult. doNormalityTest checks the input text, then showNormalityTest walks the
 * groups: it draws a text histogram with a normal curve, a z-score table, and skewness, kurtosis,
 * Jarque-Bera, Shapiro-Wilk, Kolmogorov-Smirnov, D'Agostino K² and chi-square sections. The steps
 * pass values to each other through instance fields. The histogram arrays are rebuilt per group,
 * dSampleSkew and dSampleExcessKurt feed the Jarque-Bera step, dMax carries the Kolmogorov-Smirnov
 * distance to two p-value steps, and dSig drives every reject decision, so the call order in
 * showNormalityTest matters.
 */
package com.miletra.statistics;

import static java.lang.Math.abs;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

/**
 * All working values live in instance fields that each report overwrites, so one instance should
 * build one report at a time.
 */
public class NormalityTest
{
    /**
     * jN is the chi-square sample size and jGr the number of groups. jHalfHigh is the bar length
     * the tallest category is scaled to, and iHigh is the number of character cells per bar.
     * jOutlier counts values that fall outside every category, and iMaxHigh is the largest raw
     * category count.
     */
    private int jN, jGr, jHalfHigh, iHigh, jOutlier, iMaxHigh;
    /**
     * Category layout set by setArraySize: categories run from 0 to iHowManyCat, iMidCat holds z =
     * 0, and iUnitCat categories span one standard deviation.
     */
    private int iMidCat, iHowManyCat, iUnitCat;
    /**
     * oriCat holds raw counts per category and iCat holds the same counts after scaling to the bar
     * length.
     */
    private int[] oriCat, iCat;
    private double[] dCat;
    private double dSig;  // significance level
    /**
     * dMax is the Kolmogorov-Smirnov distance. showKolmogorovSmirnovNormality writes it, and
     * showKSpvalue and findSmirnovP read it afterwards.
     */
    private double dMax, dMinZ, dOneStep;
    /**
     * showSkewnessTest and showKurtosisTest write these two values, and showJarqueBeraTest reads
     * them, so both tests must run first for each group.
     */
    private double dSampleSkew, dSampleExcessKurt;
    /**
     * Character grid of the histogram indexed as [category][cell]; each entry holds a
     * single-character string.
     */
    private String[][] sHisto;

    /**
     * ppnd's central rational approximation, used when |p − 0.5| ≤ SPLIT1: the A terms form the
     * numerator polynomial and the B terms the denominator.
     */
    private final static double A0_p = 3.3871327179;
    private final static double A1_p = 50.434271938;
    private final static double A2_p = 159.29113202;
    private final static double A3_p = 59.10937472;

    private final static double B1_p = 17.895169469;
    private final static double B2_p = 78.757757664;
    private final static double B3_p = 67.1875636;

    /**
     * ppnd's tail branches: C with D serve a transformed r up to SPLIT2, and E with F serve larger
     * r.
     */
    private final static double C0_p = 1.4234372777;
    private final static double C1_p = 2.75681539;
    private final static double C2_p = 1.3067284816;
    private final static double C3_p = 0.17023821103;
    private final static double D1_p = 0.7370016425;
    private final static double D2_p = 0.12021132975;
    private final static double E0_p = 6.657905115;
    private final static double E1_p = 3.081226386;
    private final static double E2_p = 0.42868294337;
    private final static double E3_p = 0.017337203997;
    private final static double F1_p = 0.24197894225;
    private final static double F2_p = 0.012258202635;

    /**
     * ppnd branch points and offsets: SPLIT1 bounds the central region, CONST1 is the value q² is
     * subtracted from there, SPLIT2 separates the two tail fits, and CONST2 is subtracted from r
     * in the nearer tail.
     */
    private final static  double SPLIT1 = 0.425;
    private final static  double SPLIT2 = 5.0;
    private final static  double CONST1 = 0.180625;
    private final static  double CONST2 = 1.6;

    /**
     * Used by ShapiroWilkWtestASR94: SQRTH is the only weight when N = 3, STQR enters the N = 3
     * p-value, and the remaining constants feed the censoring adjustment.
     */
    private final static  double SQRTH = 0.70711;
    private final static  double STQR = 1.047198;
    private final static  double XX90 = 0.556;
    private final static  double XX95 = 0.622;
    private final static  double BF1 = 0.8378;
    private final static  double Z95 = 1.6449;
    private final static  double Z99 = 2.3263;
    private final static  double ZM = 1.7509;
    private final static  double Z90 = 1.2816;
    private final static  double ZSS = 0.56268;
    /**
     * Coefficient arrays for poly, which reads from index 1, so slot 0 holds NaN and is never
     * read. C1 and C2 give the two outermost weights as polynomials in 1/√N, and G gives the bound
     * on ln(1 − W) for N ≤ 11. C3 and C4 give the mean and log-sigma for N ≤ 11, C5 and C6 the
     * same in ln N from 12 on, and C7 to C9 serve the censoring terms.
     */
    private final static  double[] C1 = { Double.NaN, 0.0, 0.221157, -0.147981, -2.071190, 4.434685, -2.706056 };
    private final static  double[] C2 = { Double.NaN, 0.0, 0.042981, -0.293762, -1.752461, 5.682633, -3.582633 };
    private final static  double[] C3 = { Double.NaN, 0.544, -0.39978, 0.025054, -0.0006714 };
    private final static  double[] C4 = { Double.NaN, 1.3822, -0.77857, 0.062767, -0.0020322 };
    private final static  double[] C5 = { Double.NaN, -1.5861, -0.31082, -0.083751, 0.0038915 };
    private final static  double[] C6 = { Double.NaN, -0.4803, -0.082676, 0.0030302 };
    private final static  double[] C7 = { Double.NaN, 0.164, 0.533 };
    private final static  double[] C8 = { Double.NaN, 0.1736, 0.315 };
    private final static  double[] C9 = { Double.NaN, 0.256, -0.00635 };
    private final static  double[] G = { Double.NaN, -2.273, 0.459 };

    /**
     * Serves two roles: the smallest data range still treated as non-zero, and the p-value
     * returned when ln(1 − W) reaches the small-sample bound.
     */
    private final static  double SMALL = 1E-19;

    private final static  double PI6 = 1.909859;
                                    // used for the p-value when n = 3
    private final static  double TH = 3.0/8.0;
                                    // used to calculate expected values
    private final static  double LTONE_a = 7.0, UTZERO_a = 18.66, CON_a = 1.28;
    /**
     * alnorm uses P_a, Q_a and the A and B terms for x up to CON_a, and R_a with the C and D
     * continued fraction beyond it. LTONE_a and UTZERO_a are the cut-offs past which a tail is
     * taken as 1 or 0.
     */
    private final static  double  P_a = 0.398942280444, Q_a = 0.39990348504, R_a = 0.398942280385;
    private final static  double A1_a = 5.75885480458, A2_a = 2.62433121679, A3_a = 5.92885724438;
    private final static  double B1_a = -29.8213557807, B2_a = 48.6959930692;
    private final static  double C1_a = -.00000003805200, C2_a = .00039806479400, C3_a = -.15167911663500;
    private final static  double C4_a = 4.83859128080000, C5_a = .74238092402700, C6_a = 3.99019417011000;
    private final static  double D1_a = 1.00000615302000, D2_a = 1.98615381364000, D3_a = 5.29330324926000;
    private final static  double D4_a = -15.15089724510000, D5_a = 30.78993303400000;
                                    // used in alnorm

    private final static  boolean UPPER =  true;
    /**
     * Kolmogorov-Smirnov critical values: row N − 1 serves sample size N for N from 1 to 50. The
     * five columns are printed as the 0.01, 0.05, 0.10, 0.15 and 0.20 cut-offs, in that order.
     */
    private final static  double[][] dC = {
            {0.995, 0.975, 0.950, 0.925, 0.900},
            {0.929, 0.842, 0.776, 0.726, 0.684},
            {0.828, 0.708, 0.642, 0.597, 0.565},
            {0.733, 0.624, 0.564, 0.525, 0.494},
            {0.669, 0.565, 0.510, 0.474, 0.446},
            {0.618, 0.521, 0.470, 0.436, 0.410},
            {0.577, 0.486, 0.438, 0.405, 0.381},
            {0.543, 0.457, 0.411, 0.381, 0.358},
            {0.514, 0.432, 0.388, 0.360, 0.339},
            {0.490, 0.410, 0.368, 0.342, 0.322},
            {0.468, 0.391, 0.352, 0.326, 0.307},
            {0.450, 0.375, 0.338, 0.313, 0.295},
            {0.433, 0.361, 0.325, 0.302, 0.284},
            {0.418, 0.349, 0.314, 0.292, 0.274},
            {0.404, 0.338, 0.304, 0.283, 0.266},
            {0.392, 0.328, 0.295, 0.274, 0.258},
            {0.381, 0.318, 0.286, 0.266, 0.250},
            {0.371, 0.309, 0.278, 0.259, 0.244},
            {0.363, 0.301, 0.272, 0.252, 0.237},
            {0.356, 0.294, 0.264, 0.246, 0.231},
            {0.349, 0.289, 0.259, 0.241, 0.227},
            {0.342, 0.284, 0.254, 0.236, 0.223},
            {0.334, 0.280, 0.250, 0.230, 0.218},
            {0.327, 0.275, 0.245, 0.225, 0.214},
            {0.320, 0.270, 0.240, 0.220, 0.210},
            {0.314, 0.264, 0.236, 0.216, 0.206},
            {0.308, 0.258, 0.232, 0.212, 0.202},
            {0.302, 0.252, 0.228, 0.208, 0.198},
            {0.296, 0.246, 0.224, 0.204, 0.194},
            {0.290, 0.240, 0.220, 0.200, 0.190},
            {0.286, 0.238, 0.218, 0.198, 0.188},
            {0.282, 0.236, 0.216, 0.196, 0.186},
            {0.278, 0.234, 0.214, 0.194, 0.184},
            {0.274, 0.232, 0.212, 0.192, 0.182},
            {0.270, 0.230, 0.210, 0.190, 0.180},
            {0.266, 0.226, 0.206, 0.188, 0.178},
            {0.262, 0.222, 0.202, 0.186, 0.176},
            {0.258, 0.218, 0.198, 0.184, 0.174},
            {0.254, 0.214, 0.194, 0.182, 0.172},
            {0.250, 0.210, 0.190, 0.180, 0.170},
            {0.248, 0.208, 0.188, 0.178, 0.168},
            {0.246, 0.206, 0.186, 0.176, 0.166},
            {0.244, 0.204, 0.184, 0.174, 0.164},
            {0.242, 0.202, 0.182, 0.172, 0.162},
            {0.240, 0.200, 0.180, 0.170, 0.160},
            {0.238, 0.198, 0.178, 0.168, 0.158},
            {0.236, 0.196, 0.176, 0.166, 0.156},
            {0.234, 0.194, 0.174, 0.164, 0.154},
            {0.232, 0.192, 0.172, 0.162, 0.152},
            {0.230, 0.190, 0.170, 0.160, 0.150}
            };



    /**
     * Must run before any step that reads dSig or jGr; showNormalityTest calls it once at the
     * start of each report.
     */
    void setBasicValues()
    {
        dSig = Myvar.getdSigLevel();
        jGr = Myvar.getGroupSu();
    }

    private boolean isDataOK()
    {
        // Takes the raw text typed in the input field; the acceptance rule lives in
        // Myread.checkEligibility.
        String incom = MainActivity.etData.getText().toString();
        return Myread.checkEligibility(incom);
    }

    private String showDataError()
    {
        // Help text shown in place of a report when the input fails the eligibility check.
        String s = "NORMALITY TESTS\r\n\r\n";
        s += "Normality tests are tests of the null hypothesis that a sample has been drawn ";
        s += "from a normal distribution.\r\n";
        s += "\r\n";
        s += "The following can be an acceptable data format:\r\n";
        s += "\r\n";
        s += "( 45 50 49 49 47 54 51 50 50 45 48 48 52 49 48 47 48 42 )\r\n";
        s += "\r\n";
        return s;
    }

    private String showTitle()
    {
        String s = "NORMALITY TEST\r\n";
        s += "\r\n";
        return s;
    }

    private String showNormalityTest()
    {
        // Loads dSig and jGr before the loop, because the loop bound and every decision depend on
        // them.
        setBasicValues();
        
        String s = showTitle();
        
        // Each group reuses the shared histogram fields. The histogram steps must run in this
        // order because each one reads arrays filled by the step before it: setArraySize
        // allocates, findFrequency counts, adjustHeight scales, fillOutHistogram draws bars and
        // overlapNormalCurve adds the curve.
        for ( int iself=0; iself<jGr; iself++ ) {
            int iTestSampleSize = Myvar.getSampleSize(iself);
            setArraySize();
            findFrequency( iself );
            adjustHeight();
            fillOutHistogram();
            overlapNormalCurve();
            s += showHistogramWithNormalCurve( iself );

            s += showDistribution(iself);

            // With fewer than three values the moment-based tests cannot run, so the report ends
            // at this group, after its histogram and z-score table.
            if (Myvar.getSampleSize(iself) < 3) {
                s += "  Sample size is too small\r\n";
                s += "  to proceed.\r\n";
                s += "\r\n";
                s += "\r\n";
                return s;
            }
            // showSkewnessTest and showKurtosisTest must come before showJarqueBeraTest, which
            // reads dSampleSkew and dSampleExcessKurt from them.
            s += skewnessTitle(iself);
            s += showHypothesisSkew(iself);
            s += showCentralMoments(iself);
            s += showSkewnessTest(iself);
            s += kurtosisTitle(iself);
            s += showHypothesisKurt(iself);
            s += showKurtosisTest(iself);
            s += jarqueBeraTitle(iself);
            s += showHypothesisNormal(iself);
            s += showJarqueBeraTest(iself);
            // Shapiro-Wilk runs only for groups of at most 2000 values. The direct computation and
            // the AS R94 computation are both printed, one after the other.
            if (iTestSampleSize < 2001) {
                s += showShapiroWilk(iself);
                s += ShapiroWilkWtestASR94(iself);
            }
            // showKolmogorovSmirnovNormality stores dMax, and the two p-value sections after it
            // reuse that value.
            s += showKolmogorovSmirnovNormality(iself);
            s += showKSpvalue(iself);
            s += findSmirnovP(iself);
            s += showDAgostinoK2Test(iself);
            s += showChiSqTest(iself);
       }
        return s;
    }

    private String showHypothesisNormal( int i )
    {
        // Reloads dSig each time a hypothesis block is printed, so the reject decisions that
        // follow use the current level from Myvar.
        dSig = Myvar.getdSigLevel();
        String s = "  Ho: The data are sampled from\r\n";
        s += "      a normal distribution.\r\n";
        s += "  Ha: The data are not sampled from\r\n";
        s += "      a normal distribution.\r\n";
        s += "\r\n";
        s += "  Significance level = " + Myfu.wDD(dSig) + "\r\n";
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    private String showHypothesisSkew( int i )
    {
        dSig = Myvar.getdSigLevel();
        String s = "  Ho: The data are sampled from\r\n";
        s += "      a symmetric distribution.\r\n";
        s += "  Ha: The data are not sampled from\r\n";
        s += "      a symmetric distribution.\r\n";
        s += "\r\n";
        s += "  Significance level = " + Myfu.wDD(dSig) + "\r\n";
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    private String showHypothesisKurt( int i )
    {
        dSig = Myvar.getdSigLevel();
        String s = "  Ho: The data are sampled from \r\n";
        s += "      normal distribution.\r\n";
        s += "      (excess kurtosis = 0)\r\n";
        s += "  Ha: The data are not sampled from a\r\n";
        s += "      normal distribution.\r\n";
        s += "      (excess kurtosis \u2260 0)\r\n";
        s += "\r\n";
        s += "  Significance level = " + Myfu.wDD(dSig) + "\r\n";
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    private void setArraySize()
    {
        // Fixed layout: 25 categories (0 to 24), centre 12, three categories per standard
        // deviation, so the categories cover z from −4 to +4. Each bar has 24 cells, and the
        // tallest raw count is scaled to 20.
        iHowManyCat = 24;
        iMidCat = iHowManyCat/2;
        iUnitCat = iHowManyCat/8;
        iHigh = 24;
        jHalfHigh = 20;
        jOutlier = 0;
        // New arrays are allocated for every group, so oriCat starts at zero before findFrequency
        // counts into it.
        oriCat = new int[iHowManyCat+1];
        iCat   = new int[iHowManyCat+1];
        dCat   = new double[iHowManyCat+1];
        sHisto = new String[iHowManyCat+1][iHigh];
        for ( int i=0; i<iHowManyCat+1; i++ ) {
            iCat[i] = 0;
            dCat[i] = 0.;
            for ( int j=0; j<iHigh; j++ ) {
                sHisto[i][j] = " ";
            }
        }
    }

    private void findFrequency( int i )
    {
        double dMean, dSD;
        int iMeanItsELF = 0;
        int iTestSampleSize = Myvar.getSampleSize(i);
        dMean = Myvar.getSampleMean(i);
        dSD = Myvar.getSampleSD(i);
        double dZ;
        for ( int j=0; j<iTestSampleSize; j++ ) {
            int kk;
            // If there is no variance put means into the middle category.
            if ( dSD == 0 ) {
                // The z-score would divide by zero here, so every value is counted in the centre
                // category.
                iMeanItsELF = iMidCat;
                oriCat[iMeanItsELF]++;
            }
            else {
                dZ = (Myvar.getElement(i, j) - dMean) / dSD;
                // The category is trunc(3z + 12), because iMidCat/4 gives 3 categories per SD.
                // Example: z = 1.5 gives 16.5, category 16. z = −4.2 gives −0.6, which truncates
                // toward zero to 0 and is kept. z = −4.4 gives −1.2, which truncates to −1 and
                // becomes an outlier. z = 4.4 gives 25.2, category 25, also an outlier.
                kk = (int)( iMidCat*dZ/4.0 + iMidCat );
                if ( kk>=0 && kk<=iHowManyCat ) {
                    oriCat[kk]++;
                }
                else {
                    // Values outside categories 0 to 24 are only counted and never drawn.
                    jOutlier++;
                }
            }
        }
    }

    private void adjustHeight()  // Scale the category counts so that
                                // the highest category reaches jHalfHigh
    {
        // The factor starts at 1, so a tallest count that already equals jHalfHigh is left
        // unscaled.
        double dTimes = 1.;
        iMaxHigh = 0;
                                // Find the highest.
        for ( int j=0; j<iHowManyCat+1; j++ ) {
            if ( oriCat[j] > iMaxHigh ) {
                iMaxHigh = oriCat[j];
            }
        }
        // Both branches use the same ratio jHalfHigh / iMaxHigh. A tallest count of 5 is stretched
        // by 4, and one of 40 is shrunk by 0.5. If every value was an outlier, iMaxHigh is 0 and
        // the ratio is infinite. Then 0 × infinity is NaN, the int cast of NaN gives 0, and all
        // bars stay empty.
        if ( iMaxHigh < jHalfHigh ) {
            dTimes = (double)jHalfHigh / iMaxHigh;
        }
        else
        if ( iMaxHigh > jHalfHigh ) {
            dTimes = (double)jHalfHigh / iMaxHigh;
        }
        for ( int j=0; j<iHowManyCat+1; j++ ) {
            // The cast truncates, so with a factor of 0.5 a category holding a single value draws
            // nothing.
            iCat[j] = (int)(oriCat[j]*dTimes);
        }
    }

    private void fillOutHistogram()
    {
        for ( int i=0; i<iHowManyCat+1; i++ ) {
            // Caps bars at iHigh cells so the cell index stays inside sHisto.
            if ( iCat[i] > iHigh ) {
                iCat[i] = iHigh;
            }
            for ( int j=0; j<iCat[i]; j++ ) {
                sHisto[i][j] = "#";
            }
        }
    }

    private void overlapNormalCurve()
    {
        for ( int i=0; i<iHowManyCat+1; i++ ) {
            // Category i sits at z = (i − 12)/3; for example, category 15 sits at z = 1.
            double dZaxis = (i-iMidCat)/(double)iUnitCat;
            // The curve height is scaled by jHalfHigh / 0.3989, which maps a height of 0.3989 to
            // cell 20, the length the tallest bar is scaled to. Cells outside 0 to 23 are skipped.
            // The '|' overwrites any '#' already in that cell.
            int jYaxis = (int)( (double)jHalfHigh / 0.3989 * Stat.findYfromZ(dZaxis) );
            if ( jYaxis>=0 && jYaxis<iHigh ) {
                sHisto[i][jYaxis] = "|";
            }
        }
    }

    private String showHistogramWithNormalCurve( int ii )
    {
        String s = "Normalized Histogram with Z-Curve\r\n";
        s += "(Group " + (ii+1) + ")\r\n";
        s += "\r\n";
        for ( int i=0; i<iHowManyCat+1; i++ ) {
            // Every third category, one for each whole z from −4 to +4, is labelled with its z
            // value. The other lines get blank padding of the same width so the bars line up.
            if ( i%iUnitCat == 0 ) {
                int ic = (i-iMidCat)/iUnitCat;
                s += Myfu.wJR(3, ic);
                s += "|";
            }
            else {
                s += "   |";
            }
            // Each category prints as one text line, so the bars run horizontally and grow to the
            // right.
            for ( int j=0; j<iHigh; j++ ) {
                s += sHisto[i][j];
            }
            s += "\r\n";
            
        }
        
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    private String showDistribution( int ii )
    {
        double dZ;

        int i = ii+1;
        int iTestSampleSize = Myvar.getSampleSize(ii);
        double dMean = Myvar.getSampleMean(ii);
        double dSD = Myvar.getSampleSD(ii);

        int iWithinOneSD=0, iWithinTwoSD=0, iWithinThreeSD=0;
        for ( int j=0; j<iTestSampleSize; j++ ) {
            // With zero deviation every value counts as within one SD, while the two-SD and
            // three-SD counts stay at zero.
            if ( dSD == 0 ) {
                iWithinOneSD++;
            }
            else {
                dZ = (Myvar.getElement(ii, j) - dMean)/dSD;
                if ( abs(dZ)<=1.0 ) {
                    iWithinOneSD++;
                }
                if ( abs(dZ)<=2.0 ) {
                    iWithinTwoSD++;
                }
                if ( abs(dZ)<=3.0 ) {
                    iWithinThreeSD++;
                }
            }
        }
        
        // Observed proportions; for example, 13 of 18 values within one SD gives 0.722.
        double dProb1 = (double)iWithinOneSD / iTestSampleSize;
        double dProb2 = (double)iWithinTwoSD / iTestSampleSize;
        double dProb3 = (double)iWithinThreeSD / iTestSampleSize;
        // The normal reference uses P(|Z| ≤ k) = 1 − 2·P(Z > k). dNormalProb2 keeps only the
        // two-tail area, which is why its print line subtracts it from 1.
        double dNormalProb1 = (1. - Stat.findRightFromZ(1.)*2.);
        double dNormalProb2 = Stat.findRightFromZ(2.)*2.;
        double dNormalProb3 = (1. - Stat.findRightFromZ(3.)*2.);

        String s = "Distribution of Z-Score\r\n";
        s += "(Group " + i + ")\r\n";
        s += "\r\n";
        s += "  Range    |  Group" + i + "   Normal\r\n";
        s += "  ---------+-----------------\r\n";

        s += "  P(|Z|\u22641) |";
        s += Myfu.wDR3(8, dProb1);
        s += Myfu.wDR3(9, dNormalProb1);
        s += "\r\n";

        s += "  P(|Z|\u22642) |";
        s += Myfu.wDR3(8, dProb2);
        s += Myfu.wDR3(9, (1. - dNormalProb2) );
        s += "\r\n";

        s += "  P(|Z|\u22643) |";
        s += Myfu.wDR3(8, dProb3);
        s += Myfu.wDR3(9, dNormalProb3);
        s += "\r\n";

        s += "\r\n";
        s += "\r\n";
        return s;
    }

    private String skewnessTitle( int i )
    {
        String s = "TEST FOR SKEWNESS\r\n";
        s += "(Group " + (i+1) + ")\r\n";
        s += "\r\n";
        return s;
    }

    private String showCentralMoments( int i )
    {
        String s;
        // The moments come from Myvar, and the printed formulas state their divisor as N.
        s  = "  2nd Central Moment:\r\n";
        s += "  m2 = \u03a3(X - Mean)\u00b2 / N\r\n";
        s += "     = " + Myfu.wDD(Myvar.getMoment2(i)) + "\r\n";
        s += "\r\n";
        s += "  3rd Central Moment:\r\n";
        s += "  m3 = \u03a3(X - Mean)\u00b3 / N\r\n";
        s += "     = " + Myfu.wDD(Myvar.getMoment3(i)) + "\r\n";
        s += "\r\n";
        s += "  4th Central Moment:\r\n";
        s += "  m4 = \u03a3(X - Mean)\u2074 / N\r\n";
        s += "     = " + Myfu.wDD(Myvar.getMoment4(i)) + "\r\n";
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    private String showSkewnessTest( int ii )
    {
        double dTestGammaTOne, dTestZ;
        double dSkew, dT, dSeSk;
        int iTestSampleSize = Myvar.getSampleSize(ii);

        // g1 = m3 / m2^1.5, built from Myvar's central moments.
        dTestGammaTOne = Myvar.getMoment3(ii) / pow(Myvar.getMoment2(ii), 1.5);

        String s = "  Skewness (g1) = \r\n";
        s += "  m3 / \u221a(m2\u00b3) = " + Myfu.wDD(dTestGammaTOne) + "\r\n";
        s += "\r\n";

        s += "  Sample skewness (G1) = \r\n";
        s += "  \u221a(N(N-1)) / (N-2) \u00d7 g1 =\r\n";
        if ( iTestSampleSize>2 ) {
            // Bias-adjusted G1. For N = 10, g1 is multiplied by √90 / 8 ≈ 1.186. dSampleSkew keeps
            // the value for the Jarque-Bera step.
            dSkew = sqrt(iTestSampleSize*(iTestSampleSize-1.))/(iTestSampleSize-2.)*dTestGammaTOne;
            dSampleSkew = dSkew;
            s += "  " + Myfu.wDD(dSampleSkew) + "\r\n";
            s += "\r\n";

            // Example for N = 10: 6·10·9 / (8·11·13) = 540/1144 ≈ 0.472, so the standard error is
            // about 0.687.
            dT = sqrt(6.0*iTestSampleSize*(iTestSampleSize-1.)/(iTestSampleSize-2.)/(iTestSampleSize+1.)/(iTestSampleSize+3.));
            dSeSk   = dT;
            s += "  Standard Error of Skewness =\r\n";
            s += "  \u221a[6N(N-1) / (N-2)(N+1)(N+3)] =\r\n";
            s += "  " + Myfu.wDD(dSeSk) + "\r\n";
            s += "\r\n";

            dTestZ = dSkew / dSeSk;
            s += "  Test Statistic (z) = " + Myfu.wDD(dTestZ) + "\r\n";
            s += "\r\n";

            // Two-sided p-value: twice the right-tail area beyond |z|.
            double dZ = Stat.findRightFromZ(abs(dTestZ)) * 2.0;
            s += "  P(>|z|) = " + Myfu.wProbDE(dZ) + "\r\n";
            s += "\r\n";
            s += sayCommentsSkew(dZ);
        }
        else {
            s += "  Cannot be calculated.\r\n";
        }
        s += "\r\n";
        return s;
    }

    private String kurtosisTitle( int i )
    {
        String s = "TEST FOR KURTOSIS\r\n";
        s += "(Group " + (i+1) + ")\r\n";
        s += "\r\n";
        return s;
    }

    private String showKurtosisTest( int ii )
    {
        double dBetaT;
        double dK2;
        double dKurtosis, dTestPprob, dTestZ;
        String s;
        
        int iDispFlag = 0;
        int iTestSampleSize = Myvar.getSampleSize(ii);

        // Below four values the G2 formula would divide by N − 3 = 0. Only the plain excess
        // kurtosis g2 is stored for Jarque-Bera, and the section stops.
        if ( iTestSampleSize < 4 ) {
            dSampleExcessKurt = Myvar.getMoment4(ii) / pow(Myvar.getMoment2(ii), 2.0) - 3.0;
            s = "  Sample size is too small to proceed.\r\n";
            s += "\r\n";
            s += "\r\n";
            return s;
        }
        else {

            // a4 = m4 / m2², so g2 = a4 − 3. Example for N = 10: G2 is 9 / (8·7) ≈ 0.161 times
            // (11·g2 + 6).
            dKurtosis = Myvar.getMoment4(ii) / pow(Myvar.getMoment2(ii), 2.0);
            dK2 = dKurtosis - 3.0;

                                // Formula for Sample Kurtosis (G2)
                                //        (N-1)
                                // G2 = ---------- [ (N+1)g2 + 6 ]
                                //       (N-2)(N-3)
            dSampleExcessKurt = ((double)iTestSampleSize-1.0)/((double)((iTestSampleSize-2)*(iTestSampleSize-3))) *
                        ( ((double)iTestSampleSize+1.0) * dK2 + 6.0 );

            // Example for N = 10: 24·10·9·9 / (7·8·13·15) = 19440/10920 ≈ 1.780, so the standard
            // error is about 1.334.
            try {
                                //                  24N(N-1)(N-1)
                                // Standard Error = -------------------------
                                //                  (N-3)(N-2)(N+3)(N+5)
                dBetaT = sqrt(24.0/((double)iTestSampleSize-3.0)*iTestSampleSize/((double)iTestSampleSize-2.0)*
                            ((double)iTestSampleSize-1.0) / ((double)iTestSampleSize+3.0) *
                        ((double)iTestSampleSize-1.0) / ((double)iTestSampleSize+5.0));
            }
            catch (Exception e) {
                dBetaT = sqrt(24.0/(double)iTestSampleSize);
                iDispFlag = 1;
            }

            // The z statistic is G2 divided by its standard error, tested two-sided on the normal
            // curve.
            dTestZ = dSampleExcessKurt / dBetaT;

            dTestPprob = Stat.findRightFromZ(abs(dTestZ))*2.;

            s = "  Kurtosis (a4) =\r\n";
            s += "  m4 / m2\u00b2 =\r\n";
            s += "  " + Myfu.wDD(dKurtosis) + "\r\n";
            s += "\r\n";
            
            s += "  Excess Kurtosis (g2) =\r\n";
            s += "  a4 - 3 =\r\n";
            s += "  " + Myfu.wDD(dK2) + "\r\n";
            s += "\r\n";

            s += "  Sample Excess Kurtosis (G2) =\r\n";
            s += "  (N-1)/[(N-2)(N-3)]\u00d7[(N+1)\u00d7g2+6] =\r\n";
            s += "  " + Myfu.wDD(dSampleExcessKurt) + "\r\n";
            s += "\r\n";

            s += "  Standard Error of Kurtosis (SEK) =\r\n";
            // The printed formula follows whichever standard-error expression set dBetaT.
            if ( iDispFlag == 0 ) {
                s += "  \u221a[24N(N-1)(N-1) /\r\n";
                s += "     (N-3)(N-2)(N+3)(N+5)]\r\n";
            }
            else {
                s += "  \u221a(24/N) =\r\n";
            }
            s += "  = " + Myfu.wDD(dBetaT) + "\r\n";
            s += "\r\n";

            s += "  Test Statistic (Z) =\r\n";
            s += "  G2 / SEK =\r\n";
            s += "  " + Myfu.wDD(dTestZ) + "\r\n";
            s += "\r\n";

            s += "  P(>|z|) = " + Myfu.wProbDE(dTestPprob) + "\r\n";
            s += "\r\n";
            
            s += sayCommentsKurt(dTestPprob);
        }
        s += "\r\n";
        return s;
    }

    private String jarqueBeraTitle( int i )
    {
        String s = "JARQUE-BERA TEST\r\n";
        s += "(Group " + (i+1) + ")\r\n";
        s += "\r\n";
        return s;
    }

    private String showJarqueBeraTest( int ii )
    {
        double dTestJB, dTestP;
        
        int iTestSampleSize = Myvar.getSampleSize(ii);

        // JB = N/6 · (G1² + G2²/4), referred to a chi-square with 2 degrees of freedom. Example: N
        // = 20, G1 = 0.5, G2 = 1 gives 20/6 · (0.25 + 0.25) ≈ 1.667. For N = 3 the kurtosis term
        // is the plain g2 that showKurtosisTest stores.
        dTestJB = iTestSampleSize / 6.0 *
                    (pow(dSampleSkew, 2) + pow(dSampleExcessKurt, 2)/4.0 );

                                                // df = 2
        dTestP = Stat.findRightFromChi(2, dTestJB);

        String s = "  Test Statistic (\u03c7\u00b2) = \r\n";
        s += "  N\u00b7[Skew\u00b2/6 + (Kurt-3)\u00b2/24) = \r\n";
        s += "  " + Myfu.wDD(dTestJB) + "\r\n";
        s += "\r\n";
        s += "  where,\r\n";
        s += "  Skew = Sample skewness\r\n";
        s += "  Kurt = Sample kurtosis\r\n";
        s += "\r\n";
        s += "  P(>\u03c7\u00b2) = " + Myfu.wProbDE(dTestP) + "\r\n";
        s += "\r\n";

        s += sayCommentsNormal(dTestP);

        s += "\r\n";
        return s;
    }

    private String showShapiroWilk( int ii )
    {
        int i = ii+1;
        // The direct Shapiro-Wilk route works in four steps. It takes the expected scores from
        // Stat.findZfromLeft, builds the two outer weights from polynomials in 1/√N, rescales the
        // inner scores, then forms W and a normal-approximation p-value.
        int iN = Myvar.getSampleSize(ii);
                            // sorted data, 1-based
        double[] dSorted = new double[iN+1];
        // The arrays are 1-based to follow the formula indices, and slot 0 is never used.
        for ( int iself=1; iself<iN+1; iself++ ) {
            dSorted[iself] = Myvar.getSortedData(ii, iself-1);
        }
                            // dExpectedZ is the expected normal scores
        double[] dExpectedZ = new double[iN+1];
        for ( int iself=1; iself<iN+1; iself++ ) {
            // Plotting position (i − 3/8)/(N + 1/4); for example, N = 10 and i = 1 give 0.625 /
            // 10.25 ≈ 0.061.
            dExpectedZ[iself] = Stat.findZfromLeft(((double)iself - TH) / ((double)iN + 0.25));
        }
        double dN = iN;
        double dInvRootN = 1.0 / Math.sqrt(dN);
        double dSquaredSumOfCoefficient = 0.0;
        for ( int iself=1; iself<iN+1; iself++ ) {
            dSquaredSumOfCoefficient += pow(dExpectedZ[iself], 2);
        }

                            // dCoefficient holds the weights a_i;
                            // the two largest come from polynomial approximations
        double[] dCoefficient = new double[iN+1];
        // The largest weight a_N is a polynomial in u = 1/√N plus m_N/√(Σm²). Its polynomial
        // coefficients are the values stored in C1.
        dCoefficient[iN] = pow(dInvRootN, 5)*(-2.706056) +
                            pow(dInvRootN, 4)*4.434685 -
                            pow(dInvRootN, 3)*2.071190 -
                            pow(dInvRootN, 2)*0.147981 +
                            0.221157*dInvRootN +
                        dExpectedZ[iN]/sqrt(dSquaredSumOfCoefficient);
        int iNm1 = iN - 1;
        // a_{N−1} is built the same way from the values stored in C2.
        dCoefficient[iNm1] = pow(dInvRootN, 5)*(-3.582633) +
                            pow(dInvRootN, 4)*5.682633 -
                            pow(dInvRootN, 3)*1.752461 -
                            pow(dInvRootN, 2)*0.293762 +
                            dInvRootN*0.042981 +
                        dExpectedZ[iNm1]/sqrt(dSquaredSumOfCoefficient);
        // dPhi removes both outer pairs from the score sum and divides by what the outer weights
        // leave of a unit total. The inner weights m_i/√dPhi then bring the sum of all squared
        // weights to 1.
        double dPhi = (dSquaredSumOfCoefficient
                - 2*pow(dExpectedZ[iN], 2) - 2*pow(dExpectedZ[iNm1], 2)) /
                (1 - 2*pow(dCoefficient[iN],2) - 2*pow(dCoefficient[iNm1],2));
        // Inner weights for i = 3 to N − 2; the two lowest slots are filled next.
        for ( int iself=3; iself<iNm1; iself++ ) {
            dCoefficient[iself] = dExpectedZ[iself]/sqrt(dPhi);
        }
        // The two smallest values get the negated outer weights, which makes the weight vector
        // antisymmetric.
        dCoefficient[2] = -1 * dCoefficient[iNm1];
        dCoefficient[1] = -1 * dCoefficient[iN];
                            // if the sample size is odd,
                            // make the middle coefficient = 0.
        if ( iN%2 == 1 ) {
            // For odd N the middle value sits at (N + 1)/2; for example, N = 7 gives index 4.
            dCoefficient[(iN+1)/2]=0;
        }

        double dSquaredSumOfCoefficientLocal = 0.0;
        for ( int iself=1; iself<iN+1; iself++ ) {
            dSquaredSumOfCoefficientLocal += pow(dCoefficient[iself],2);
        }

                            // Computing W
        double dWNumerator = 0.;
        // Numerator Σ a_i·x_(i), squared on the next line. The weights are negative at the low
        // end, so the data must be sorted in ascending order.
        for ( int iself=1; iself<iN+1; iself++ ) {
            dWNumerator += dCoefficient[iself]*dSorted[iself];
        }
        double dWNumeratorSquared = pow(dWNumerator,2);

        double dMean = Myvar.getSampleMean(ii);
        double dDenominator = 0.0;
        for ( int iself=1; iself<iN+1; iself++ ) {
            dDenominator += pow(dSorted[iself]-dMean,2);
        }

        // W = (Σ a_i x_i)² / Σ(x_i − mean)². If every value is identical, both sums are 0 and the
        // division yields NaN.
        double dW = dWNumeratorSquared/dDenominator;

        double dY, dU, dSigma;
        // Below 12 values, ln(1 − W) is transformed with the bound 0.459N − 2.273, and the mean
        // and log-sigma are cubics in N. From 12 values on, ln(1 − W) is used directly with
        // polynomials in ln N. The p-value is the right-tail area of (y − mean)/sigma.
        if ( iN < 12 ) {
            dY = -Math.log(0.459*dN + -2.273 - Math.log(1-dW));
            dU = 0.544 - 0.39978*dN + pow(dN,2)*0.025054 - pow(dN,3)*0.0006714;
            dSigma = Math.exp(1.3822 - 0.77857*dN + pow(dN,2)*0.062767 - pow(dN,3)*0.0020322);
        }
        else {
            double dLogN = Math.log(dN);
            dY = Math.log(1-dW);
            dU = -1.5861 - 0.31082*dLogN - pow(dLogN,2)*0.083751 + pow(dLogN,3)*0.0038915;
            dSigma = Math.exp(-0.4803 - 0.082676*dLogN + pow(dLogN,2)*0.0030302);
        }
        double dZ = Stat.findRightFromZ((dY-dU)/dSigma);

        String s =  "SHAPIRO-WILK TEST\r\n";
        s += "(Group " + i + ")\r\n";
        s += "\r\n";
        s += showHypothesisNormal( ii );
        s += "        (\u03a3ai\u00b7xi)\u00b2\r\n";
        s += "  W = ------------\r\n";
        s += "       \u03a3(xi - x\u0305)\u00b2\r\n";
        s += "\r\n";

        s += "    = " + Myfu.wDD(dWNumerator) + "\u00b2/ ";
        s += Myfu.wDD(dDenominator) + "\r\n";

        s += "    = " + Myfu.wDD(dW) + "\r\n";
        s += "\r\n";

        s += "  p-value = " + Myfu.wProbDE(dZ) + "\r\n";
        s += "\r\n";

        return s;
    }

    /**
     * Formats the W and p pair and appends the normal-hypothesis verdict; every return of
     * ShapiroWilkWtestASR94 passes through here.
     */
    private String myEnd( double wTest, double pw, int ifault )
    {
        String s;
        s  = "  W = " + Myfu.wDD(wTest) + " (using Algorithm AS R94)\r\n";
        s += "  P = " + Myfu.wProbDE(pw) + "\r\n";
        s += "\r\n";
        s += sayCommentsNormal(pw);
        s += "\r\n";
        return s;
    }

    /**
     * Computes Shapiro-Wilk W by the algorithm named in the output. It stores weights for only
     * half the sample and rebuilds the full antisymmetric vector while looping. W is the squared
     * correlation between the sorted data and the weights, and it is converted to an upper-tail
     * normal p-value.
     */
    public String ShapiroWilkWtestASR94( int ii )
    {
        int iTestSampleSize = Myvar.getSampleSize(ii);
        // Only N/2 weights are kept; for example, N = 7 keeps 3, and the middle value of an odd
        // sample gets weight 0.
        int iN2 = iTestSampleSize / 2;
        double[] dX = new double[iTestSampleSize+1];
        for ( int j=1; j<iTestSampleSize+1; j++ ) {
            dX[j] = Myvar.getSortedData(ii, j-1);
        }
        double[] dA = new double[iTestSampleSize+1];
        double dN = iTestSampleSize;

                                        // Verifies if n is at least 3
        if ( iTestSampleSize < 3 ) {
            return myEnd( 1.0, 1.0, 1 );
        }

                                // calculate the coefficients
        if ( iTestSampleSize == 3 ) {
            dA[1] = SQRTH;
        }else{
            // N + 1/4 is the denominator of the plotting positions (j − 3/8)/(N + 1/4).
            double dSqrWold = dN + 0.25;
            double dSumSqrA = 0.;
            for ( int j=1; j<iN2+1; j++ ) {
                // j covers only the lower half, so these ppnd scores are below zero. Negating them
                // further down turns them into positive weights for the upper half.
                double dM = ppnd(((double)j - TH) / dSqrWold);
                dA[j] = dM;
                dSumSqrA += dM*dM;
            }
            // Doubling gives Σm² over all N scores, because the scores are symmetric about zero.
            dSumSqrA *= 2.;
            double dComputeW1 = Math.sqrt(dSumSqrA);
            double dY = 1. / Math.sqrt(dN);
            // The largest weight is poly(C1) in 1/√N minus m_1/√Σm². Since m_1 is negative, the
            // second term adds a positive amount.
            double dA1N1 = poly(C1, 6, dY) - dA[1]/dComputeW1;
            double dFac;
            int iJ;
            // From six values on, the two outermost weights come from polynomials and the rest are
            // scaled by dFac. With four or five values only the outermost weight comes from a
            // polynomial, and the loop below rescales index 2.
            if ( iTestSampleSize > 5 ) {
                double dA2NN1 = -dA[2] / dComputeW1 + poly(C2, 6, dY);
                dFac = Math.sqrt((dSumSqrA - 2.*dA[1]*dA[1] - 2.*dA[2]*dA[2]) /
                            (1. - 2.*dA1N1*dA1N1 - 2.*dA2NN1*dA2NN1));
                dA[1] = dA1N1;
                dA[2] = dA2NN1;
                iJ = 3;
            }
            else {
                dFac = Math.sqrt((dSumSqrA - 2.*dA[1]*dA[1]) / (1. - 2.*dA1N1*dA1N1));
                dA[1] = dA1N1;
                iJ = 2;
            }
            // Negates and rescales the remaining scores so that the full weight vector has unit
            // length.
            for ( int j=iJ; j<iN2+1; j++ ) {
                dA[j] = -dA[j] / dFac;
            }
        }
        if ( iTestSampleSize < 3 ) {
            return myEnd( 1.0, 1.0, 0 );
        }
                                // no observations are censored
        int iNcensor = iTestSampleSize - iTestSampleSize;
        if ( iNcensor < 0 || (iNcensor > 0 && iTestSampleSize < 20)) {
            return myEnd( 1.0, 1.0, 4 );
        }
        double dCensorPercentage = ((double)iNcensor) / dN;
        if ( dCensorPercentage > 0.8 ) {
            return myEnd( 1.0, 1.0, 5 );
        }
                                // Check for zero range
        double dRange = dX[iTestSampleSize]-dX[1];
        if ( dRange < SMALL ) {
            return myEnd( 1.0, 1.0, 6 );
        }
                                // Calculate W statistic as squared
                                // correlation between data and coefficients
        double dSx = dX[1]/dRange;
        double dSa = -dA[1];
        // At position j the partner index is N + 1 − j. sign(1, j − partner) gives −1 below the
        // middle and +1 above it, and the middle of an odd sample contributes 0. Example for N =
        // 5: −a1, −a2, 0, +a2, +a1. Dividing the data by the range does not change W.
        int jAn1 = iTestSampleSize - 1;
        for ( int j=2; j<iTestSampleSize+1; j++ ) {
            dSx += dX[j]/dRange;
            if ( j != jAn1 ) {
                dSa += sign(1, j-jAn1)*dA[Math.min(j, jAn1)];
            }
            jAn1--;
        }
        // dSa is the mean weight, close to 0 by antisymmetry, and dSx is the mean scaled value;
        // the next loop subtracts both.
        dSa /= dN;
        dSx = dSx / dN;
        double dSumSqrA = 0;
        double dSumSqrX = 0;
        double dSax = 0;
        jAn1 = iTestSampleSize;
        // The second pass restarts the partner index at N. It accumulates the squares of the
        // centred weights, the squares of the centred data and their cross products.
        for ( int iself=1; iself<iTestSampleSize+1; iself++ ) {
            double dAsa;
            if ( iself != jAn1 ) {
                dAsa = sign(1, iself-jAn1)*dA[Math.min(iself, jAn1)] - dSa;
            }else{
                dAsa = - dSa;
            }
            double dSwTest = dX[iself]/dRange - dSx;
            dSumSqrA += dAsa*dAsa;
            dSumSqrX += dSwTest*dSwTest;
            dSax += dAsa*dSwTest;
            jAn1--;
        }
        double dSsassx = dSumSqrA*dSumSqrX;
        double dDenominator = Math.sqrt(dSsassx);
        // With d² = SA·SX, the product (d − s)(d + s) / (SA·SX) equals 1 − r², so W = r², the
        // squared correlation.
        double dW1 = (dDenominator - dSax) * (dDenominator + dSax) / dSsassx;
        double dW = 1. - dW1;
        if ( iTestSampleSize == 3 ) {
            // For exactly three values the p-value comes straight from W: the arcsine of √W,
            // offset by STQR and scaled by PI6.
            return myEnd(dW, PI6*(Math.asin(Math.sqrt(dW)) - STQR), 0);
        }
        // y = ln(1 − W) is the quantity to be normalised; dGamma holds ln N for the large-sample
        // polynomials.
        double dY = Math.log(dW1);
        double dGamma = Math.log(dN);
        double dMean, dSigma;
        // For N ≤ 11 the bound is G(N) = −2.273 + 0.459N; for N = 10 that is 2.317. If y reaches
        // the bound, the log below would be undefined, so SMALL is returned as the p-value.
        // Otherwise y becomes −ln(G − y).
        if ( iTestSampleSize <= 11 ) {
            double dPolyG = poly(G, 2, dN);
            if ( dY >= dPolyG ) {
                return myEnd( dW, SMALL, 0 );
            }
            dY = -Math.log(dPolyG - dY);
            dMean = poly(C3, 4, dN);
            // Sigma is the exponential of a polynomial, so it stays positive.
            dSigma = Math.exp(poly(C4, 4, dN));
        }else{
            dMean = poly(C5, 4, dGamma);
            dSigma = Math.exp(poly(C6, 3, dGamma));
        }
        if ( iNcensor > 0 ) {   // censoring
            double dLd = -Math.log(dCensorPercentage);
            double dBf = BF1 * dGamma + 1.0;
            double dZ90f = pow(poly(C7, 2, pow(XX90, dGamma)), dLd) * dBf + Z90;
            double dZ95f = pow(poly(C8, 2, pow(XX95, dGamma)), dLd) * dBf + Z95;
            double dZ99f = dBf * pow(poly(C9, 2, dGamma), dLd) + Z99;
            double dZfm = (dZ90f + dZ95f + dZ99f) / 3.0;
            double dSigmaA = ((dZ90f - dZfm) * Z90 + (dZ95f - dZfm) * Z95 + (dZ99f - dZfm) * Z99) / ZSS;
            dMean += (dZfm - ZM * dSigmaA) * dSigma;
            dSigma *= dSigmaA;
        }
                                // The p-value for W
        return myEnd(dW, alnorm((dY-dMean) / dSigma, UPPER), 0);
    }

    /**
     * Copies the sign of ie onto |id|, treating ie = 0 as positive; for example, sign(1, −3) = −1.
     */
    private int sign(int id, int ie)
    {
        int iSignValue = abs(id);
        return ( ie < 0 ? -iSignValue : iSignValue );
    }

    /**
     * Approximates the standard normal quantile of p with rational functions. The central fit uses
     * r = 0.180625 − q² when |q| = |p − 0.5| ≤ 0.425. The tail fits use r = √(−ln min(p, 1 − p)),
     * split at 5. The sign follows q, so p = 0.5 gives 0. A p at or beyond 0 or 1 returns 0
     * instead of an infinite value.
     */
    private double ppnd(double p)
    {
        double dZVal;
        double dQQ = p - 0.5;
        double dR;
        if ( abs(dQQ) <= SPLIT1 ) {
            dR = CONST1 - dQQ*dQQ;
            dZVal= dQQ * (((A3_p*dR + A2_p)*dR + A1_p)*dR + A0_p) /
                        (((B3_p*dR + B2_p)*dR + B1_p)*dR + 1);
            return dZVal;
        }else{
            if ( dQQ<0 ) {
                dR = p;
            }
            else {
                dR = 1.0 - p;
            }
            if ( dR<=0.0 ) {
                dZVal = 0.0;
                return dZVal;
            }else{
                dR = sqrt(-Math.log(dR));

                if ( dR <= SPLIT2 ) {
                    dR -= CONST2;
                    dZVal = (((C3_p*dR + C2_p)*dR + C1_p)*dR + C0_p) /
                            ((D2_p*dR + D1_p)*dR + 1);
                }
                else {
                    dR -= SPLIT2;
                    dZVal = (((E3_p*dR + E2_p)*dR + E1_p)*dR + E0_p) /
                            ((F2_p*dR + F1_p)*dR + 1);
                }
                if ( dQQ < 0.0 ) {
                    dZVal = -dZVal;
                }
                return dZVal;
            }
        }
    }

    /**
     * Example with nord = 3: p starts as c[3]·x, and one loop pass makes it (c[3]x + c[2])·x, so
     * the result is c[1] + c[2]x + c[3]x².
     */
    private double poly( double c[], int nord, double x )
    {
                                // Horner evaluation of
                                // c[1] + c[2]*x + ... + c[nord]*x^(nord-1);
                                // c[0] is not used.
        double val = c[1];
        if ( nord == 1 ) {
            return val;
        }
        double p = c[nord] * x;
        if ( nord != 2 ) {
            int j = nord - 1;
            for ( int ii=1; ii<=nord-2; ii++ ) {
                p = (p + c[j]) * x;
                j--;
            }
        }
        return val + p;
    }

    /**
     * Normal tail area: P(Z > x) when upper is true, P(Z < x) otherwise. A negative x is reflected
     * and the requested tail flipped. Example: x = −2 with upper = true sets up to false and
     * computes the tail beyond 2 (about 0.0228). It then returns 1 − 0.0228 = 0.9772.
     */
    private double alnorm( double x, boolean upper )
    {
        double val, y;
        boolean up;
        val = 0.;
            if (x < 0) {
                up = !upper;
                x = -x;
            }
            else {
                up = upper;
            }

            // Past LTONE_a a lower-tail request counts as 1, and past UTZERO_a an upper-tail
            // request counts as 0. val stays 0 here and is flipped below when needed.
            if ( !(x>LTONE_a && (!up || x>UTZERO_a)) ) {
                y = 0.5 * x * x;

                // Up to CON_a, a rational form in y = x²/2 gives 0.5 minus the central area.
                // Beyond CON_a, a continued fraction times exp(−y) gives the tail directly.
                if ( x <= CON_a ) {
                    val = 0.5 - x * (P_a - Q_a * y /
                    (y + A1_a + B1_a /
                    (y + A2_a + B2_a /
                    (y + A3_a))));
                }
                else {
                    val = R_a * Math.exp(-y) /
                    (x + C1_a + D1_a /
                    (x + C2_a + D2_a /
                    (x + C3_a + D3_a /
                    (x + C4_a + D4_a /
                    (x + C5_a + D5_a /
                    (x + C6_a))))));
                }
            }

            if (!up) {
                val = 1 - val;
            }
        return val;
    }

    /**
     * Measures the Kolmogorov-Smirnov distance between the sample's step distribution and a normal
     * with the sample's own mean and SD. It stores the distance in dMax and brackets the p-value
     * between tabulated or asymptotic critical values.
     */
    private String showKolmogorovSmirnovNormality( int ii )
    {
        int i = ii + 1;
        int iTestSampleSize = Myvar.getSampleSize(ii);

                                // sorted data
        double[] dface = new double[iTestSampleSize];
        for ( int iself=0; iself<iTestSampleSize; iself++ ) {
            dface[iself] = Myvar.getSortedData(ii, iself);
        }

                                // standardized sorted data
        double[] dMyZ = new double[iTestSampleSize];
        for (int iself = 0; iself < iTestSampleSize; iself++) {
            dMyZ[iself] = (dface[iself] - Myvar.getSampleMean(ii)) /
                                Myvar.getSampleSD(ii);
        }

                                // empirical and normal cumulative distributions
        double[] dMyCdf    = new double[iTestSampleSize];
        double[] dNormalCdf= new double[iTestSampleSize];
        for ( int iself=0; iself<iTestSampleSize; iself++ ) {
            // Height of the empirical distribution just after the i-th sorted value; for example,
            // 3/10 after the third of ten values.
            dMyCdf[iself] = (double)(iself+1) / iTestSampleSize;
            dNormalCdf[iself] = Stat.findLeftFromZ(dMyZ[iself]);
        }

                                // find the maximum value of difference
        dMax = 0.0;
        // First pass checks the gap just after each step: i/N − F(z_i).
        for ( int iself=0; iself<iTestSampleSize; iself++ ) {
            double dDiff = abs(dMyCdf[iself] - dNormalCdf[iself]);
            if ( dDiff > dMax ) {
                dMax = dDiff;
            }
        }
        // Gap just before the first step, where the empirical height is still 0.
        double dFirst = abs(dNormalCdf[0]);
        if ( dFirst > dMax ) {
            dMax = dFirst;
        }
        // Gaps just before the other steps, F(z_i) − (i − 1)/N. Together with the two checks
        // above, these give the largest vertical distance.
        for ( int iself=1; iself<iTestSampleSize; iself++ ) {
            double dDiff = abs(dMyCdf[iself-1] - dNormalCdf[iself]);
            if ( dDiff > dMax ) {
                dMax = dDiff;
            }
        }

        double dCutOffD01;
        double dCutOffD05;
        double dCutOffD10;
        double dCutOffD15;
        double dCutOffD20;
        // Above 50 values the critical values shrink as c/√N; at N = 100 the 0.05 value is 1.36/10
        // = 0.136.
        if ( iTestSampleSize > 50 ) {
                                // large-sample critical values
            dCutOffD01 = 1.63 / Math.sqrt(iTestSampleSize);
            dCutOffD05 = 1.36 / Math.sqrt(iTestSampleSize);
            dCutOffD10 = 1.22 / Math.sqrt(iTestSampleSize);
            dCutOffD15 = 1.14 / Math.sqrt(iTestSampleSize);
            dCutOffD20 = 1.07 / Math.sqrt(iTestSampleSize);
        }
        else {
            // Row N − 1 holds size N; for example, N = 20 reads 0.356, 0.294, 0.264, 0.246 and
            // 0.231. N is at least 3 here, because showNormalityTest stops earlier for smaller
            // groups.
            dCutOffD01 = dC[iTestSampleSize-1][0];
            dCutOffD05 = dC[iTestSampleSize-1][1];
            dCutOffD10 = dC[iTestSampleSize-1][2];
            dCutOffD15 = dC[iTestSampleSize-1][3];
            dCutOffD20 = dC[iTestSampleSize-1][4];
        }

        String s = "KOLMOGOROV-SMIRNOV TEST\r\n";
        s += "(Group " + i + ")\r\n";
        s += "\r\n";
        s += "  Dmax = " + Myfu.wDD(dMax) + "\r\n";
        s += "\r\n";
        s += "  Critical values:\r\n";
        s += "    D(" + iTestSampleSize + ", 0.01) = " + Myfu.wDD(dCutOffD01) + "\r\n";
        s += "    D(" + iTestSampleSize + ", 0.05) = " + Myfu.wDD(dCutOffD05) + "\r\n";
        s += "    D(" + iTestSampleSize + ", 0.10) = " + Myfu.wDD(dCutOffD10) + "\r\n";
        s += "    D(" + iTestSampleSize + ", 0.15) = " + Myfu.wDD(dCutOffD15) + "\r\n";
        s += "    D(" + iTestSampleSize + ", 0.20) = " + Myfu.wDD(dCutOffD20) + "\r\n";
        s += "\r\n";
        double dCalculatedD = dMax;
        // Finds the band of critical values that contains Dmax; a larger Dmax means a smaller p.
        // Example for N = 20 and Dmax = 0.27: it is above 0.264 but not above 0.294, so the output
        // reads 0.05 < p < 0.10.
        if ( dCalculatedD > dCutOffD01 ) {
            s += "  p < 0.01\r\n";
            s += "  Reject the Ho at \u03b1 = 0.01\r\n";
        }
        else
        if ( dCalculatedD <= dCutOffD01 && dCalculatedD > dCutOffD05 ) {
            s += "  0.01 < p < 0.05\r\n";
            s += "  Reject the Ho at \u03b1 = 0.05\r\n";
        }
        else
        if ( dCalculatedD <= dCutOffD05 && dCalculatedD > dCutOffD10 ) {
            s += "  0.05 < p < 0.10\r\n";
            s += "  Reject the Ho at \u03b1 = 0.10\r\n";
        }
        else
        if ( dCalculatedD <= dCutOffD10 && dCalculatedD > dCutOffD15 ) {
            s += "  0.10 < p < 0.15\r\n";
            s += "  Fail to reject the Ho at \u03b1 = 0.10\r\n";
        }
        else
        if ( dCalculatedD <= dCutOffD15 && dCalculatedD > dCutOffD20 ) {
            s += "  0.15 < p < 0.20\r\n";
            s += "  Fail to reject the Ho at \u03b1 = 0.15\r\n";
        }
        else
        {
            s += "  p > 0.20\r\n";
            s += "  Fail to reject the Ho at \u03b1 = 0.20\r\n";
        }
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    private String showKSpvalue( int ii )
    {
        String s;
        // λ = Dmax·√N; for example, 0.2·√25 = 1.0. Its tail probability comes from
        // Stat.FindPvalueForKS.
        double dMyZ = dMax * Math.sqrt((double)Myvar.getSampleSize(ii));
        double dCalculatedP;
        dCalculatedP = Stat.FindPvalueForKS( dMyZ );
        s  = "  Kolmogorov distribution\r\n";
        s += "  P(>Dmax) = " + Myfu.wProbDE(dCalculatedP) + "\r\n";
        s += "\r\n";
        s += sayCommentsNormal(dCalculatedP);
        s += "\r\n";
        return s;
    }

    private String findSmirnovP( int ii )
    {
        String s;

        double dPTemp;
        // Same λ as in showKSpvalue, taken from the dMax field.
        double dMyZ = dMax * Math.sqrt((double) Myvar.getSampleSize(ii));
                                // series approximation of the p-value
        if ( dMyZ < 0.27 ) {
            dPTemp = 1.0;
        }
        else
        if ( dMyZ < 1.0 ) {
            double dThetaS = pow(Math.E, pow(Math.PI, 2.0) * -1.0 / 8.0 / pow(dMyZ, 2.0));
            dPTemp = 1. - pow(2.0 * Math.PI, 0.5) / dMyZ * (pow(dThetaS, 9.0) + dThetaS + pow(dThetaS, 25.0));

        }
        else
        if ( dMyZ < 3.1 ) {
            double dMyZValue1 = pow(Math.E, pow(dMyZ, 2.0) * -2.0);
            dPTemp = 2.*(dMyZValue1 - pow(dMyZValue1, 4.0) + pow(dMyZValue1, 9.0) - pow(dMyZValue1, 16.0));
        }
        else {
            dPTemp = 0.0;
        }
        s  = "  Smirnov approximation\r\n";
        s += "  P(>Dmax) = " + Myfu.wProbDE(dPTemp) + "\r\n";
        s += "\r\n";
        s += sayCommentsNormal(dPTemp);
        s += "\r\n";
        return s;
    }

                            // D'Agostino K^2 test
    private String showDAgostinoK2Test( int ii )
    {
        // Combines a skewness z and a kurtosis z, each from a normalising transform of the moment
        // ratios, into K² = Z(s)² + Z(k)². K² is tested on a chi-square with 2 degrees of freedom.
        // It uses Myvar's central moments directly, not the bias-adjusted G1 and G2.
        double dZValueS, dZValueK, dZValueK2;
        double dX;
        double dMean2, dMean3, dMean4;
        double dT, dBeta2S, dW2SQ, dDeltaSQ, dYSQ;
        double dEK, dVarK, dBetaK, dAK;
        double dSkew, dKurt, dPS, dPK2, dPCsq;
        
        int i = ii + 1;
        int iTestSampleSize = Myvar.getSampleSize(ii);
        
        dMean2 = Myvar.getMoment2(ii);
        dMean3 = Myvar.getMoment3(ii);
        dMean4 = Myvar.getMoment4(ii);
        
                                // Skewness
        dSkew = dMean3 / pow(dMean2, 1.5);
                                // Kurtosis
        dKurt = dMean4 / pow(dMean2, 2.0);

        String s  = "D'AGOSTINO K\u00b2 TEST\r\n";
        s += "(Group " + i + ")\r\n";
        s += "\r\n";
        s += "  Skewness = " + Myfu.wDD(dSkew) + "\r\n";
        s += "  Kurtosis = " + Myfu.wDD(dKurt) + "\r\n";
        s += "\r\n";

        s += "Test of Skewness (n > 8)\r\n";
        s += "\r\n";
        s += showHypothesisSkew( ii );
        
        // The Y factor divides by N − 2, so at least three values are needed.
        if ( iTestSampleSize < 3 ) {
            s += "  Sample size is too small to proceed.\r\n";
            s += "\r\n";
            return s;
        }
                                //          (N + 1)(N + 3)
                                //  Y = g1 (--------------)^0.5
                                //            6(N - 2)
        dT = (iTestSampleSize + 1.0) / (iTestSampleSize - 2.0) * (iTestSampleSize + 3.0) / 6.0;
        // Example for N = 20: 21·23 / (6·18) = 483/108 ≈ 4.472, so Y ≈ 2.115·g1.
        dX = dSkew * sqrt( dT );
        s += "  Y = " + Myfu.wDD(dX) + "\r\n";

                                //             3(N^2 + 27N - 70)(N + 1)(N + 3)
                                //  b2(s) =  --------------------------------
                                //             (N - 2)(N + 5)(N + 7)(N + 9)
                            
        dT = 3.0 / ((double)iTestSampleSize - 2.0) *
                    ((double)iTestSampleSize*(double)iTestSampleSize + 27.0*iTestSampleSize-70.0) / ((double)iTestSampleSize + 5.0) *
                ((double)iTestSampleSize + 1.0) / ((double)iTestSampleSize + 7.0) *
                ((double)iTestSampleSize + 3.0) / ((double)iTestSampleSize + 9.0);

        // Example for N = 20: 3·870·21·23 / (18·25·27·29) = 1260630/352350 ≈ 3.578.
        dBeta2S = dT;
        s += "  Beta2(s) = " + Myfu.wDD(dBeta2S) + "\r\n";

                                // W2 = -1 + ( 2*(b2(s)-1) )^0.5.
        dT = Math.sqrt( 2.0*(dBeta2S-1.0) ) + (-1.0);
        dW2SQ = dT;
        s += "  W2 = " + Myfu.wDD(dW2SQ) + "\r\n";

                                // Delta = 1 / (ln(W))^0.5, W = (W2)^0.5
        dT = Math.sqrt(Math.log(Math.sqrt(dW2SQ)));
        dDeltaSQ = 1.0 / dT;
        s += "  Delta = " + Myfu.wDD(dDeltaSQ) + "\r\n";

                                // Alpha = (2 / (W2 - 1))^0.5
        dT = Math.sqrt(2.0/(dW2SQ-1.0));
        // Example for N = 20: √(2/0.271) gives Alpha ≈ 2.719.
        dYSQ=dT;
        s += "  Alpha = " + Myfu.wDD(dYSQ) + "\r\n";

        // Z(s) = Delta · asinh(Y/Alpha), written out as ln(t + √(t² + 1)), which keeps the sign of
        // Y.
        dZValueS = dDeltaSQ * Math.log( dX/dYSQ  +
                                    Math.sqrt(pow(dX/dYSQ, 2.0) + 1.0) );

        s += "  Z(s) = " + Myfu.wDD(dZValueS) + "\r\n";
        
                                // two-sided test
        dPS = Stat.findRightFromZ(abs(dZValueS)) * 2.0;
        s += "  P(>|Z|) = " + Myfu.wProbDE(dPS) + "\r\n";
        s += "\r\n";
        s += sayCommentsSkew(dPS);
        s += "\r\n";

        s += "Test of Kurtosis (n \u2265 20)\r\n";
        s += "\r\n";
        s += showHypothesisKurt( ii );
        
        // Var(k) contains the factor N − 3, so at least four values are needed.
        if ( iTestSampleSize < 4 ) {
            
            s += "  Sample size is too small to proceed.\r\n";
            s += "\r\n";
            return s;
        }
                                // E(k)=
                                // 3(N - 1)
                                // ----------
                                // (N + 1)
        dT = 3.0*(iTestSampleSize - 1.0) / (iTestSampleSize + 1.0);
        // Example for N = 20: 3·19/21 ≈ 2.714.
        dEK = dT;
        s += "  E(k) = " + Myfu.wDD(dEK) + "\r\n";
        
                                // Var(k)=
                                // 24n(n - 2)(n - 3)
                                // -------------------
                                // (n + 1)^2 (n + 3)(n + 5)
        dT = 24.0*iTestSampleSize / (iTestSampleSize + 1.0);
        // Built as 24N/(N+1) · (N−2)/(N+1) · (N−3)/(N+3) / (N+5). Example for N = 20:
        // 146880/253575 ≈ 0.579.
        dT = dT * (iTestSampleSize-2.0) / (iTestSampleSize + 1.0);
        dT = dT * (iTestSampleSize-3.0) / (iTestSampleSize + 3.0);
        dT = dT / (iTestSampleSize + 5.0);

        dVarK = dT;
        s += "  Var(k) = " + Myfu.wDD(dVarK) + "\r\n";

        // X standardises the kurtosis ratio m4/m2² by its mean and variance under normality.
        dZValueK = (dKurt - dEK) / sqrt(dVarK);
        s += "  X = " + Myfu.wDD(dZValueK) + "\r\n";
        

        // Beta(k) = 6(N² − 5N + 2)/((N+7)(N+9)) times √(6(N+3)(N+5)/(N(N−2)(N−3))).
        double dSqrn = pow(iTestSampleSize,2.0);
        dBetaK = sqrt( (iTestSampleSize+3.0)*6.0/iTestSampleSize*(iTestSampleSize+5.0)/
                            (iTestSampleSize-2.0)/(iTestSampleSize-3.0) ) *
                ( (dSqrn - 5.0*iTestSampleSize + 2.0)*6.0/(iTestSampleSize+7.0)/(iTestSampleSize+9.0) );

        s += "  Beta(k) = " + Myfu.wDD(dBetaK) + "\r\n";

        // A = 6 + (8/Beta)·(2/Beta + √(1 + 4/Beta²)).
        dAK = 6.0 + 8.0/dBetaK*( 2.0/dBetaK + Math.sqrt( 1+4.0/pow(dBetaK, 2.0) ) );
        s += "  A = " + Myfu.wDD(dAK) + "\r\n";

        // Cube-root transform: Z(k) = [(1 − 2/(9A)) − ((1 − 2/A)/(1 + X·√(2/(A − 4))))^(1/3)] /
        // √(2/(9A)).
        dT = (1.0 - 2.0/(9.0*dAK) );
        dT = dT - pow( ((1.0-2.0/dAK)/(1.0+dZValueK*sqrt(2.0/(dAK-4.0)))), 1/3.0 );
        dZValueK2 = dT / sqrt(2.0/(9.0*dAK));
        s += "  Z(k) = " + Myfu.wDD(dZValueK2) + "\r\n";

        dPK2 = Stat.findRightFromZ(abs(dZValueK2)) * 2.0;
        s += "  P(>|Z|) = " + Myfu.wProbDE(dPK2) + "\r\n";
        s += "\r\n";

        s += sayCommentsKurt(dPK2);
        s += "\r\n";

        s += "Omnibus Test\r\n";
        s += "\r\n";
        s += showHypothesisNormal( ii );

        // Example: Z(s) = 1.2 and Z(k) = 1.6 give K² = 1.44 + 2.56 = 4.0.
        double dK2 = pow(dZValueS,2.0) + pow(dZValueK2,2.0);
        s += "  K\u00b2 = [Z(s)]\u00b2 + [Z(k)]\u00b2 = " + Myfu.wDD(dK2) + "\r\n";

                                                // df = 2
        dPCsq = Stat.findRightFromChi(2, dK2);
        s += "  P(>K\u00b2) = " + Myfu.wProbDE(dPCsq) + "\r\n";
        s += "    (with \u03c7\u00b2 distribution)\r\n";
        s += "\r\n";
        
        s += sayCommentsNormal(dPCsq);
        s += "\r\n";

        return s;
    }

                            // Comments based on p (probability: 0.0 to 1.0)
    private String sayCommentsNormal( double p )
    {
        // The comparison is strict, so a p exactly equal to dSig is not rejected. dSig is whatever
        // value was last loaded from Myvar.
        String s = "";
        if ( p<dSig ) {
            s += "  Reject the null hypothesis\r\n";
            s += "  at " + Myfu.wDD(dSig) + " significance level.\r\n";
            s += "  \u2234 The data are not sampled from\r\n";
            s += "  a normal population.\r\n";
        }
        else {
            s += Myfu.failToReject(dSig);
        }
        s += "\r\n";
        return s;
    }

    private String sayCommentsSkew( double p )
    {
        // Same strict rule as sayCommentsNormal, with wording for symmetry.
        String s = "";
                                // meaning its distribution is not symmetric
        if ( p<dSig ) {
            s += "  Reject the null hypothesis\r\n";
            s += "  at " + Myfu.wDD(dSig) + " significance level.\r\n";
            s += "\r\n";
            s += "  \u2234 The data are not sampled from\r\n";
            s += "  a symmetric population.\r\n";
        }
        else {
            s += Myfu.failToReject(dSig);
        }
        s += "\r\n";
        return s;
    }

    private String sayCommentsKurt( double p )
    {
        // Same strict rule as sayCommentsNormal, with wording for excess kurtosis.
        String s = "";
        if ( p<dSig ) {
            s += "  Reject the null hypothesis\r\n";
            s += "  at " + Myfu.wDD(dSig) + " significance level.\r\n";
            s += "\r\n";
            s += "  \u2234 The data are not sampled from\r\n";
            s += "  a normal population.\r\n";
            s += "  (excess kurtosis \u2260 0)\r\n";
        }
        else {
            s += Myfu.failToReject(dSig);
        }
        s += "\r\n";
        return s;
    }

    private String showChiSqTest( int ii )
    {
        String s;
        int i = ii + 1;
        
        s  = "CHI-SQUARE TEST\r\n";
        s += "(Group " + i + ")\r\n";
        s += "\r\n";
        s += "Ho: The data are sampled from a normal distribution.\r\n";
        s += "Ha: The data are not sampled from a normal distribution.\r\n";
        s += "\r\n";
        s += "    (significance level = " + Myfu.wDD(dSig) + ")\r\n";
        s += "\r\n";
        s += "\r\n";

        // jN is a field because every doChi helper reads it for its counts and expected values.
        jN = Myvar.getSampleSize( ii );

        // Below 10 values only the heading and this notice are printed.
        if ( jN < 10 ) {
            s += "For Chi-Square Test, the sample size must be at least 10.\r\n";
            s += "\r\n";
            s += "\r\n";
            s += "\r\n";
            return s;
        }

                                // Test Chi-Square Test (goodness of fit)

        if  ( jN < 20 ) {
            // The bin count grows with N: 2 bins below 20, 3 below 30, 4 below 50, 6 below 100, 8
            // below 250 and 10 from 250 on. The degrees of freedom are the bin count minus one.
            s += doChiLessThan20(ii);
        }
        else if ( jN < 30 ) {
            s += doChiLessThan30(ii);
        }
        else if ( jN < 50 ) {
            s += doChiLessThan50(ii);
        }
        else if ( jN < 100 ) {
            s += doChiLessThan100(ii);
        }
        else if ( jN < 250 ) {
            s += doChiLessThan250(ii);
        }
        else {
            s += doChiSqGreaterEq250(ii);
        }

        return s;
    }

    /**
     * Two equal-expected bins split at the mean. The first row's lower edge and the last row's
     * upper edge are the ends of the range made symmetric about the mean.
     */
    private String doChiLessThan20( int ii )
    {
        double[] atPx = new double[2];
        double[] afQ = new double[2];
        int[] aiC = new int[2];
        int i;
        double dCriticalValue = 0;
        double dStatistic;
        double dMean;
        double dMin, dMax;
        double dStartingValue;

        String s = "";
        for ( i=0; i<2; i++ ) {
            aiC[i] = 0;
        }

        // Each bin expects half of jN; for example, 8 each when N = 16.
        afQ[0] = (double)jN * (double)1./2.;
        afQ[1] = (double)jN * (double)1./2.;

        dMin = Myvar.getMin(ii);
        dMax = Myvar.getMax(ii);
        dMean = Myvar.getSampleMean(ii);
        // Makes the range symmetric about the mean by keeping the extreme farther from it and
        // mirroring the other. Example: mean 50, min 42, max 54 gives 42 + 54 = 96 < 100, so max
        // becomes 100 − 42 = 58 and the range is 42 to 58.
        if ( dMin + dMax > 2.*dMean ) {
            dMin = (dMean + dMean) - dMax;
        }
        else {
            dMax = (dMean + dMean) - dMin;
        }
        dStartingValue = dMin;
                                // finds intervals
        
        atPx[0] = dStartingValue;
        atPx[1] = dMean;

        // Values below the mean go to bin 0 and all others to bin 1.
        for ( int iself=0; iself<jN; iself++ ) {
            if ( Myvar.getElement(ii, iself) < atPx[1] ) {
                aiC[0]++;
            }else{
                aiC[1]++;
            }
        }
                                // calculate test statistic
        dStatistic = 0;
                                // degree of freedom
        int iDF = 2-1;
        // The critical value is only printed; the decision below uses the p-value.
        dCriticalValue = Stat.findChiFromP( iDF, dSig );
        for ( i=0; i<2; i++ ) {
            // Example for N = 16 with counts 6 and 10, expecting 8 each: (4 + 4)/8 = 1.0 on 1
            // degree of freedom.
            dStatistic += pow(aiC[i]-afQ[i], 2) / afQ[i];
        }
        double dPVal = Stat.findRightFromChi( iDF, dStatistic );
        s += "        Data              O      E \r\n";
        s += "-----------------------------------\r\n";
        // Every row but the last prints a half-open interval. The last row is closed and ends at
        // the symmetric maximum, though values beyond either symmetric end are still counted in
        // the end bins.
        for ( i=0; i<2-1; i++ ) {
            s += Myfu.wDR(8, atPx[i]);
            s += " \u2264 x < ";
            s += Myfu.wDL(8, atPx[i+1]);
            s += Myfu.wJR(4, aiC[i]);
            s += Myfu.wDR2(7, afQ[i]);
            s += "\r\n";
        }
        s += Myfu.wDR(8, atPx[2-1]);
        s += " \u2264 x \u2264 ";
        s += Myfu.wDL(8, dMax);
        s += Myfu.wJR(4, aiC[2-1]);
        s += Myfu.wDR2(7, afQ[2-1]);
        s += "\r\n";
        s += "-----------------------------------\r\n";
        s += Myfu.wSR(23, " ");
        s += Myfu.wJR(4, jN);
        s += Myfu.wJR(7, jN);
        s += "\r\n";
        s += "  O: observed\r\n";
        s += "  E: expected\r\n";
        s += "\r\n";
        s += "\r\n";
        s += "Critical value:\r\n";
        s += "  \u03c7\u00b2(" + iDF + ", " + Myfu.wDD(dSig) + ") = ";
        s += Myfu.wDD(dCriticalValue) + "\r\n";
        s += "\r\n";
        s += "Test statistic:\r\n";
        s += "  \u03c7\u00b2 = (Obs - Exp)\u00b2 / Exp\r\n";
        for ( i=0; i<2; i++ ) {
            if ( i == 0 ) s += "     = (";
            else s += "       (";
            s += aiC[i];
            s += " - ";
            s += Myfu.wDD(afQ[i]);
            s += ")\u00b2 / ";
            s += Myfu.wDD(afQ[i]);
            if ( i == 1 ) s += "\r\n";
            else s += " +\r\n";
        }
        s += "     = ";
        s += Myfu.wDD(dStatistic);
        s += "\r\n";
        s += "\r\n";
        s += "  P(>\u03c7\u00b2) = ";
        s += Myfu.wProbDE(dPVal);
        s += "\r\n";
        s += "\r\n";

        // Strict comparison: a p exactly equal to dSig fails to reject.
        if ( dPVal < dSig ) {
            s += "Reject the null hypothesis at ";
            s += Myfu.wDD(dSig);
            s += " significance level. ";
            s += "\u2234 The data are not sampled from a normal distribution.\r\n";
        }
        else {
            s += "Fail to reject the null hypothesis at ";
            s += Myfu.wDD(dSig);
            s += " significance level. ";
            s += "\u2234 No statistically significant evidence to support Ha.\r\n";
        }
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    /**
     * Three bins, with the middle bin centred on the mean; the range is made symmetric as in
     * doChiLessThan20.
     */
    private String doChiLessThan30( int ii )
    {
        double[] atPx = new double[3];
        double[] afQ = new double[3];
        int[] aiC = new int[3];
        int i;
        double dCriticalValue = 0;
        double dMean;
        double dMin, dMax;
        double dHowBig, dZX, dZXD, dT;

        String s = "";
        for ( i=0; i<3; i++ ) {
            aiC[i] = 0;
        }

        dMin = Myvar.getMin(ii);
        dMax = Myvar.getMax(ii);
        dMean = Myvar.getSampleMean(ii);
        if ( dMin + dMax > 2.*dMean ) {
            dMin = (dMean + dMean) - dMax;
        }
        else {
            dMax = (dMean + dMean) - dMin;
        }
        // 0.3085 + 0.383 + 0.3085 = 1, so the E column totals jN.
        afQ[0] = (double)jN*0.3085;
        afQ[1] = (double)jN*0.383;
        afQ[2] = (double)jN*0.3085;
        // dHowBig is Stat.findZfromRight of 1/(2N). The cut points below treat the half-range as
        // spanning that many standard deviations.
        dHowBig = (double)1./2./(double)jN;
        dHowBig = Stat.findZfromRight(dHowBig);
        atPx[0] = dMin;
        dZX = dHowBig + 0.5;
        dZXD= dHowBig - 0.5;
        dT  = dHowBig*2.;
        // (min·(z + c) + max·(z − c)) / 2z equals mean − c·h/z, where h = (max − min)/2, because
        // the range is symmetric about the mean; the mirrored form gives mean + c·h/z. Example: h
        // = 8, z = 2, c = 0.5 give cut points 48 and 52 around a mean of 50.
        atPx[1] = (dMin*dZX + dMax*dZXD) / dT;
        atPx[2] = (dMin*dZXD + dMax*dZX) / dT;

                                // count the observations in each interval
        for ( int iself=0; iself<jN; iself++ ) {
            // Each value goes into the first bin whose upper cut point it is below; values at or
            // above the last cut point land in the final bin.
            if ( Myvar.getElement(ii, iself) < atPx[1] ) {
                aiC[0]++;
            }else{
                if ( Myvar.getElement(ii, iself) < atPx[2] ) {
                    aiC[1]++;
                }else{
                    aiC[2]++;
                }
            }
        }

                                // calculate test statistic
        double dStatistic = 0;
                                // degree of freedom
        int iDF = 3-1;
        dCriticalValue = Stat.findChiFromP( iDF, dSig );
        for ( i=0; i<3; i++ ) {
            dStatistic += pow(aiC[i]-afQ[i], 2) / afQ[i];
        }
        double dPVal = Stat.findRightFromChi( iDF, dStatistic );
        s += "        Data              O      E \r\n";
        s += "-----------------------------------\r\n";
        
        for ( i=0; i<3-1; i++ ) {
            s += Myfu.wDR(8, atPx[i]);
            s += " \u2264 x < ";
            s += Myfu.wDL(8, atPx[i+1]);
            s += Myfu.wJR(4, aiC[i]);
            s += Myfu.wDR2(7, afQ[i]);
            s += "\r\n";
        }
        s += Myfu.wDR(8, atPx[3-1]);
        s += " \u2264 x \u2264 ";
        s += Myfu.wDL(8, dMax);
        s += Myfu.wJR(4, aiC[3-1]);
        s += Myfu.wDR2(7, afQ[3-1]);
        s += "\r\n";
        s += "-----------------------------------\r\n";
        s += Myfu.wSR(23, " ");
        s += Myfu.wJR(4, jN);
        s += Myfu.wJR(7, jN);
        s += "\r\n";
        s += "  O: observed\r\n";
        s += "  E: expected\r\n";
        s += "\r\n";
        s += "\r\n";
        s += "Critical value:\r\n";
        s += "  \u03c7\u00b2(" + iDF + ", " + Myfu.wDD(dSig) + ") = ";
        s += Myfu.wDD(dCriticalValue) + "\r\n";
        s += "\r\n";
        s += "Test statistic:\r\n";
        s += "  \u03c7\u00b2 = (O - E)\u00b2 / E\r\n";
        for ( i=0; i<3; i++ ) {
            if ( i == 0 ) s += "     = (";
            else s += "       (";
            s += aiC[i];
            s += " - ";
            s += Myfu.wDD(afQ[i]);
            s += ")\u00b2 / ";
            s += Myfu.wDD(afQ[i]);
            if ( i == 2 ) s += "\r\n";
            else s += " +\r\n";
        }
        s += "     = ";
        s += Myfu.wDD(dStatistic);
        s += "\r\n";
        s += "\r\n";
        s += "  P(>\u03c7\u00b2) = ";
        s += Myfu.wProbDE(dPVal);
        s += "\r\n";
        s += "\r\n";

        if ( dPVal < dSig ) {
            s += "Reject the null hypothesis at ";
            s += Myfu.wDD(dSig);
            s += " significance level. ";
            s += "\u2234 The data are not sampled from a normal distribution.\r\n";
        }
        else {
            s += "Fail to reject the null hypothesis at ";
            s += Myfu.wDD(dSig);
            s += " significance level. ";
            s += "\u2234 No statistically significant evidence to support Ha.\r\n";
        }
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    private String doChiLessThan50( int ii )
    {
        double[] atPx = new double[4];
        double[] afQ = new double[4];
        int[] aiC = new int[4];
        int i;
        double dCriticalValue = 0;
        double dStatistic;
        double dMean;
        double dMin, dMax;
        double dHowBig, dZX, dZXD, dT;

        String s = "";
        for ( i=0; i<4; i++ ) {
            aiC[i] = 0;
        }
        dMin = Myvar.getMin(ii);
        dMax = Myvar.getMax(ii);
        dMean = Myvar.getSampleMean(ii);
        if ( dMin + dMax > 2.*dMean ) {
            dMin = (dMean + dMean) - dMax;
        }
        else {
            dMax = (dMean + dMean) - dMin;
        }

        // 0.2514 + 0.2486 + 0.2486 + 0.2514 = 1, so the E column totals jN.
        afQ[0] = (double)jN * 0.2514;
        afQ[1] = (double)jN * 0.2486;
        afQ[2] = (double)jN * 0.2486;
        afQ[3] = (double)jN * 0.2514;
        dHowBig = (double)1./2./(double)jN;
        dHowBig = Stat.findZfromRight(dHowBig);
        atPx[0] = dMin;
        // Same cut formula as doChiLessThan30 with c = 0.67 on each side; the middle cut point is
        // the mean itself.
        dZX = dHowBig + 0.67;
        dZXD= dHowBig - 0.67;
        dT  = dHowBig*2.;
        atPx[1] = (dMin*dZX + dMax*dZXD) / dT;
        atPx[2] = dMean;
        atPx[3] = (dMin*dZXD + dMax*dZX) / dT;


                                // count the observations in each interval
        for ( int iself=0; iself<jN; iself++ ) {
            if ( Myvar.getElement(ii, iself) < atPx[1] ) {
                aiC[0]++;
            }else{
                if ( Myvar.getElement(ii, iself) < atPx[2] ) {
                    aiC[1]++;
                }else{
                    if ( Myvar.getElement(ii, iself) < atPx[3] ) {
                        aiC[2]++;
                    }else{
                        aiC[3]++;
                    }
                }
            }
        }

                                // calculate test statistic
        dStatistic = 0;
                                // degree of freedom
        int iDF = 4-1;
        dCriticalValue = Stat.findChiFromP( iDF, dSig );
        for ( i=0; i<4; i++ ) {
            dStatistic += pow(aiC[i]-afQ[i], 2) / afQ[i];
        }
        double dPVal = Stat.findRightFromChi( iDF, dStatistic );
        s += "        Data              O      E \r\n";
        s += "-----------------------------------\r\n";
        
        for ( i=0; i<4-1; i++ ) {
            s += Myfu.wDR(8, atPx[i]);
            s += " \u2264 x < ";
            s += Myfu.wDL(8, atPx[i+1]);
            s += Myfu.wJR(4, aiC[i]);
            s += Myfu.wDR2(7, afQ[i]);
            s += "\r\n";
        }
        s += Myfu.wDR(8, atPx[4-1]);
        s += " \u2264 x \u2264 ";
        s += Myfu.wDL(8, dMax);
        s += Myfu.wJR(4, aiC[4-1]);
        s += Myfu.wDR2(7, afQ[4-1]);
        s += "\r\n";

        s += "-----------------------------------\r\n";
        s += Myfu.wSR(23, " ");
        s += Myfu.wJR(4, jN);
        s += Myfu.wJR(7, jN);
        s += "\r\n";
        s += "  O: observed\r\n";
        s += "  E: expected\r\n";
        s += "\r\n";
        s += "\r\n";
        s += "Critical value:\r\n";
        s += "  \u03c7\u00b2(" + iDF + ", " + Myfu.wDD(dSig) + ") = ";
        s += Myfu.wDD(dCriticalValue) + "\r\n";
        s += "\r\n";
        s += "Test statistic:\r\n";
        s += "  \u03c7\u00b2 = (O - E)\u00b2 / E\r\n";
        for ( i=0; i<4; i++ ) {
            if ( i == 0 ) s += "     = (";
            else s += "       (";
            s += aiC[i];
            s += " - ";
            s += Myfu.wDD(afQ[i]);
            s += ")\u00b2 / ";
            s += Myfu.wDD(afQ[i]);
            if ( i == 3 ) s += "\r\n";
            else s += " +\r\n";
        }
        s += "     = ";
        s += Myfu.wDD(dStatistic);
        s += "\r\n";
        s += "\r\n";
        s += "  P(>\u03c7\u00b2) = ";
        s += Myfu.wProbDE(dPVal);
        s += "\r\n";
        s += "\r\n";

        if ( dPVal < dSig ) {
            s += "Reject the null hypothesis at ";
            s += Myfu.wDD(dSig);
            s += " significance level. ";
            s += "\u2234 The data are not sampled from a normal distribution.\r\n";
        }
        else {
            s += "Fail to reject the null hypothesis at ";
            s += Myfu.wDD(dSig);
            s += " significance level. ";
            s += "\u2234 No statistically significant evidence to support Ha.\r\n";
        }
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    private String doChiLessThan100( int ii )
    {
        double[] atPx = new double[6];
        double[] afQ = new double[6];
        int[] aiC = new int[6];
        int i;
        double dCriticalValue;
        double dStatistic;
        double dMean;
        double dMin, dMax;
        double dHowBig, dZX, dZXD, dT;

        String s = "";
        for ( i=0; i<6; i++ ) {
            aiC[i] = 0;
        }
        dMin = Myvar.getMin(ii);
        dMax = Myvar.getMax(ii);
        dMean = Myvar.getSampleMean(ii);
        if ( dMin + dMax > 2.0*dMean ) {
            dMin = (dMean + dMean) - dMax;
        }
        else {
            dMax = (dMean + dMean) - dMin;
        }
        // 2·0.166 + 4·0.167 = 1, so the E column totals jN.
        afQ[0] = (double)jN * 0.166;
        afQ[1] = (double)jN * 0.167;
        afQ[2] = (double)jN * 0.167;
        afQ[3] = (double)jN * 0.167;
        afQ[4] = (double)jN * 0.167;
        afQ[5] = (double)jN * 0.166;

        dHowBig = (double)1./2./(double)jN;
        dHowBig = Stat.findZfromRight(dHowBig);

        atPx[0] = dMin;
        // Cut points sit at c = 0.97 and 0.43 below the mean, mirrored above it. atPx[4] reuses
        // the 0.43 pair still held in dZX and dZXD, so the pair must be reset to 0.97 only after
        // that line.
        dZX = dHowBig + 0.97;
        dZXD= dHowBig - 0.97;
        dT  = dHowBig*2.;
        atPx[1] = (dMin*dZX + dMax*dZXD) / dT;
        dZX = dHowBig + 0.43;
        dZXD= dHowBig - 0.43;
        atPx[2] = (dMin*dZX + dMax*dZXD) / dT;
        atPx[3] = dMean;
        atPx[4] = (dMin*dZXD + dMax*dZX) / dT;
        dZX = dHowBig + 0.97;
        dZXD= dHowBig - 0.97;
        atPx[5] = (dMin*dZXD + dMax*dZX) / dT;

                                // count the observations in each interval
        for ( int iself=0; iself<jN; iself++ ) {
            if ( Myvar.getElement(ii, iself) < atPx[1] ) {
                aiC[0]++;
            }else{
                if ( Myvar.getElement(ii, iself) < atPx[2] ) {
                    aiC[1]++;
                }else{
                    if ( Myvar.getElement(ii, iself) < atPx[3] ) {
                        aiC[2]++;
                    }else{
                        if ( Myvar.getElement(ii, iself) < atPx[4] ) {
                            aiC[3]++;
                        }else{
                            if ( Myvar.getElement(ii, iself) < atPx[5] ) {
                                aiC[4]++;
                            }
                            else {
                                aiC[5]++;
                            }
                        }
                    }
                }
            }
        }

                                // calculate test statistic
        dStatistic = 0;
                                // degree of freedom
        int iDF = 6-1;
        dCriticalValue = Stat.findChiFromP( iDF, dSig );
        for ( i=0; i<6; i++ ) {
            dStatistic += pow(aiC[i]-afQ[i], 2) / afQ[i];
        }
        double dPVal = Stat.findRightFromChi( iDF, dStatistic );
        s += "        Data              O      E \r\n";
        s += "-----------------------------------\r\n";
        
        for ( i=0; i<6-1; i++ ) {
            s += Myfu.wDR(8, atPx[i]);
            s += " \u2264 x < ";
            s += Myfu.wDL(8, atPx[i+1]);
            s += Myfu.wJR(4, aiC[i]);
            s += Myfu.wDR2(7, afQ[i]);
            s += "\r\n";
        }
        s += Myfu.wDR(8, atPx[6-1]);
        s += " \u2264 x \u2264 ";
        s += Myfu.wDL(8, dMax);
        s += Myfu.wJR(4, aiC[6-1]);
        s += Myfu.wDR2(7, afQ[6-1]);
        s += "\r\n";
        s += "-----------------------------------\r\n";
        s += Myfu.wSR(23, " ");
        s += Myfu.wJR(4, jN);
        s += Myfu.wJR(7, jN);
        s += "\r\n";
        s += "  O: observed\r\n";
        s += "  E: expected\r\n";
        s += "\r\n";
        s += "\r\n";
        s += "Critical value:\r\n";
        s += "  \u03c7\u00b2(" + iDF + ", " + Myfu.wDD(dSig) + ") = ";
        s += Myfu.wDD(dCriticalValue) + "\r\n";
        s += "\r\n";
        s += "Test statistic:\r\n";
        s += "  \u03c7\u00b2 = (O - E)\u00b2 / E\r\n";
        for ( i=0; i<6; i++ ) {
            if ( i == 0 ) s += "     = (";
            else s += "       (";
            s += aiC[i];
            s += " - ";
            s += Myfu.wDD(afQ[i]);
            s += ")\u00b2 / ";
            s += Myfu.wDD(afQ[i]);
            if ( i == 5 ) s += "\r\n";
            else s += " +\r\n";
        }
        s += "     = ";
        s += Myfu.wDD(dStatistic);
        s += "\r\n";
        s += "\r\n";
        s += "  P(>\u03c7\u00b2) = ";
        s += Myfu.wProbDE(dPVal);
        s += "\r\n";
        s += "\r\n";

        if ( dPVal < dSig ) {
            s += "Reject the null hypothesis at ";
            s += Myfu.wDD(dSig);
            s += " significance level. ";
            s += "\u2234 The data are not sampled from a normal distribution.\r\n";
        }
        else {
            s += "Fail to reject the null hypothesis at ";
            s += Myfu.wDD(dSig);
            s += " significance level. ";
            s += "\u2234 No statistically significant evidence to support Ha.\r\n";
        }
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    private String doChiLessThan250( int ii )
    {
        double[] atPx = new double[8];
        double[] afQ = new double[8];
        int[] aiC = new int[8];
        int i;
        double dCriticalValue = 0;
        double dStatistic;
        double dMean;
        double dMin, dMax;
        double dHowBig, dZX, dZXD, dT;

        String s = "";
        for ( i=0; i<8; i++ ) {
            aiC[i] = 0;
        }
        dMin = Myvar.getMin(ii);
        dMax = Myvar.getMax(ii);
        dMean = Myvar.getSampleMean(ii);
        if ( dMin + dMax > 2.*dMean ) {
            dMin = (dMean + dMean) - dMax;
        }
        else {
            dMax = (dMean + dMean) - dMin;
        }
        // The eight proportions sum to 1, so the E column totals jN.
        afQ[0] = (double)jN * 0.1251;
        afQ[1] = (double)jN * 0.1250;
        afQ[2] = (double)jN * 0.1244;
        afQ[3] = (double)jN * 0.1255;
        afQ[4] = (double)jN * 0.1255;
        afQ[5] = (double)jN * 0.1244;
        afQ[6] = (double)jN * 0.1250;
        afQ[7] = (double)jN * 0.1251;

        dHowBig = (double)1./2./(double)jN;
        dHowBig = Stat.findZfromRight(dHowBig);

        atPx[0] = dMin;
        // Cut points sit at c = 1.15, 0.69 and 0.32 below the mean, mirrored above it. atPx[5]
        // reuses the 0.32 pair still held, and each later pair is reset before use.
        dZX = dHowBig + 1.15;
        dZXD= dHowBig - 1.15;
        dT  = dHowBig*2.;
        atPx[1] = (dMin*dZX + dMax*dZXD) / dT;
        dZX = dHowBig + 0.69;
        dZXD= dHowBig - 0.69;
        atPx[2] = (dMin*dZX + dMax*dZXD) / dT;
        dZX = dHowBig + 0.32;
        dZXD= dHowBig - 0.32;
        atPx[3] = (dMin*dZX + dMax*dZXD) / dT;
        atPx[4] = dMean;
        atPx[5] = (dMin*dZXD + dMax*dZX) / dT;
        dZX = dHowBig + 0.69;
        dZXD= dHowBig - 0.69;
        atPx[6] = (dMin*dZXD + dMax*dZX) / dT;
        dZX = dHowBig + 1.15;
        dZXD= dHowBig - 1.15;
        atPx[7] = (dMin*dZXD + dMax*dZX) / dT;

                                // count the observations in each interval
        for ( int iself=0; iself<jN; iself++ ) {
            if ( Myvar.getElement(ii, iself) < atPx[1] ) {
                aiC[0]++;
            }else{
                if ( Myvar.getElement(ii, iself) < atPx[2] ) {
                    aiC[1]++;
                }else{
                    if ( Myvar.getElement(ii, iself) < atPx[3] ) {
                        aiC[2]++;
                    }else{
                        if ( Myvar.getElement(ii, iself) < atPx[4] ) {
                            aiC[3]++;
                        }else{
                            if ( Myvar.getElement(ii, iself) < atPx[5] ) {
                                aiC[4]++;
                            }
                            else {
                                if ( Myvar.getElement(ii, iself) < atPx[6] ) {
                                    aiC[5]++;
                                }
                                else {
                                    if ( Myvar.getElement(ii, iself) < atPx[7] ) {
                                        aiC[6]++;
                                    }
                                    else {
                                        aiC[7]++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

                                // calculate test statistic
        dStatistic = 0;
                                // degree of freedom
        int iDF = 8-1;
        dCriticalValue = Stat.findChiFromP( iDF, dSig );
        for ( i=0; i<8; i++ ) {
            dStatistic += pow(aiC[i]-afQ[i], 2) / afQ[i];
        }
        double dPVal = Stat.findRightFromChi( iDF, dStatistic );
        s += "        Data              O      E \r\n";
        s += "-----------------------------------\r\n";
        
        for ( i=0; i<8-1; i++ ) {
            s += Myfu.wDR(8, atPx[i]);
            s += " \u2264 x < ";
            s += Myfu.wDL(8, atPx[i+1]);
            s += Myfu.wJR(4, aiC[i]);
            s += Myfu.wDR2(7, afQ[i]);
            s += "\r\n";
        }
        s += Myfu.wDR(8, atPx[8-1]);
        s += " \u2264 x \u2264 ";
        s += Myfu.wDL(8, dMax);
        s += Myfu.wJR(4, aiC[8-1]);
        s += Myfu.wDR2(7, afQ[8-1]);
        s += "\r\n";
        s += "-----------------------------------\r\n";
        s += Myfu.wSR(23, " ");
        s += Myfu.wJR(4, jN);
        s += Myfu.wJR(7, jN);
        s += "\r\n";
        s += "  O: observed\r\n";
        s += "  E: expected\r\n";
        s += "\r\n";
        s += "\r\n";
        s += "Critical value:\r\n";
        s += "  \u03c7\u00b2(" + iDF + ", " + Myfu.wDD(dSig) + ") = ";
        s += Myfu.wDD(dCriticalValue) + "\r\n";
        s += "\r\n";
        s += "Test statistic:\r\n";
        s += "  \u03c7\u00b2 = (O - E)\u00b2 / E\r\n";
        for ( i=0; i<8; i++ ) {
            if ( i == 0 ) s += "     = (";
            else s += "       (";
            s += aiC[i];
            s += " - ";
            s += Myfu.wDD(afQ[i]);
            s += ")\u00b2 / ";
            s += Myfu.wDD(afQ[i]);
            if ( i == 7 ) s += "\r\n";
            else s += " +\r\n";
        }
        s += "     = ";
        s += Myfu.wDD(dStatistic);
        s += "\r\n";
        s += "\r\n";
        s += "  P(>\u03c7\u00b2) = ";
        s += Myfu.wProbDE(dPVal);
        s += "\r\n";
        s += "\r\n";

        if ( dPVal < dSig ) {
            s += "Reject the null hypothesis at ";
            s += Myfu.wDD(dSig);
            s += " significance level. ";
            s += "\u2234 The data are not sampled from a normal distribution.\r\n";
        }
        else {
            s += "Fail to reject the null hypothesis at ";
            s += Myfu.wDD(dSig);
            s += " significance level. ";
            s += "\u2234 No statistically significant evidence to support Ha.\r\n";
        }
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    private String doChiSqGreaterEq250( int ii )
    {
        double[] atPx = new double[10];
        double[] afQ = new double[10];
        int[] aiC = new int[10];
        int i;
        double dCriticalValue;
        double dStatistic;
        double dMean;
        double dMin, dMax;
        double dHowBig, dZX, dZXD, dT;
        String s = "";
        for ( i=0; i<10; i++ ) {
            aiC[i] = 0;
        }
        dMin = Myvar.getMin(ii);
        dMax = Myvar.getMax(ii);
        dMean = Myvar.getSampleMean(ii);
        if ( dMin + dMax > 2.0*dMean ) {
            dMin = (dMean + dMean) - dMax;
        }
        else {
            dMax = (dMean + dMean) - dMin;
        }
        // The ten proportions sum to 1, so the E column totals jN.
        afQ[0] = (double)jN * (double)0.1003;
        afQ[1] = (double)jN * (double)0.1002;
        afQ[2] = (double)jN * (double)0.1010;
        afQ[3] = (double)jN * (double)0.0998;
        afQ[4] = (double)jN * (double)0.0987;
        afQ[5] = (double)jN * (double)0.0987;
        afQ[6] = (double)jN * (double)0.0998;
        afQ[7] = (double)jN * (double)0.1010;
        afQ[8] = (double)jN * (double)0.1002;
        afQ[9] = (double)jN * (double)0.1003;

        dHowBig = (double)1./2./(double)jN;
        dHowBig = Stat.findZfromRight(dHowBig);

        atPx[0] = dMin;
        // Cut points sit at c = 1.28, 0.84, 0.52 and 0.25 below the mean, mirrored above it.
        // atPx[6] reuses the 0.25 pair still held, and each later pair is reset before use.
        dZX = dHowBig + 1.28;
        dZXD= dHowBig - 1.28;
        dT  = dHowBig*2.;
        atPx[1] = (dMin*dZX + dMax*dZXD) / dT;
        dZX = dHowBig + 0.84;
        dZXD= dHowBig - 0.84;
        atPx[2] = (dMin*dZX + dMax*dZXD) / dT;
        dZX = dHowBig + 0.52;
        dZXD= dHowBig - 0.52;
        atPx[3] = (dMin*dZX + dMax*dZXD) / dT;
        dZX = dHowBig + 0.25;
        dZXD= dHowBig - 0.25;
        atPx[4] = (dMin*dZX + dMax*dZXD) / dT;
        atPx[5] = dMean;
        atPx[6] = (dMin*dZXD + dMax*dZX) / dT;
        dZX = dHowBig + 0.52;
        dZXD= dHowBig - 0.52;
        atPx[7] = (dMin*dZXD + dMax*dZX) / dT;
        dZX = dHowBig + 0.84;
        dZXD= dHowBig - 0.84;
        atPx[8] = (dMin*dZXD + dMax*dZX) / dT;
        dZX = dHowBig + 1.28;
        dZXD= dHowBig - 1.28;
        atPx[9] = (dMin*dZXD + dMax*dZX) / dT;

                                // count the observations in each interval
        for ( int iself=0; iself<jN; iself++ ) {
            if ( Myvar.getElement(ii, iself) < atPx[1] ) {
                aiC[0]++;
            }else{
                if ( Myvar.getElement(ii, iself) < atPx[2] ) {
                    aiC[1]++;
                }else{
                    if ( Myvar.getElement(ii, iself) < atPx[3] ) {
                        aiC[2]++;
                    }else{
                        if ( Myvar.getElement(ii, iself) < atPx[4] ) {
                            aiC[3]++;
                        }else{
                            if ( Myvar.getElement(ii, iself) < atPx[5] ) {
                                aiC[4]++;
                            }
                            else {
                                if ( Myvar.getElement(ii, iself) < atPx[6] ) {
                                    aiC[5]++;
                                }
                                else {
                                    if ( Myvar.getElement(ii, iself) < atPx[7] ) {
                                        aiC[6]++;
                                    }
                                    else {
                                        if ( Myvar.getElement(ii, iself) < atPx[8] ) {
                                            aiC[7]++;
                                        }
                                        else {
                                            if ( Myvar.getElement(ii, iself) < atPx[9] ) {
                                                aiC[8]++;
                                            }
                                            else {
                                                aiC[9]++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

                                // calculate test statistic
        dStatistic = 0;
                                // degree of freedom
        int iDF = 10-1;
        dCriticalValue = Stat.findChiFromP( iDF, dSig );
        for ( i=0; i<10; i++ ) {
            dStatistic += pow(aiC[i]-afQ[i], 2) / afQ[i];
        }
        double dPVal = Stat.findRightFromChi( iDF, dStatistic );
        s += "        Data              O      E \r\n";
        s += "-----------------------------------\r\n";
        
        for ( i=0; i<10-1; i++ ) {
            s += Myfu.wDR(8, atPx[i]);
            s += " \u2264 x < ";
            s += Myfu.wDL(8, atPx[i+1]);
            s += Myfu.wJR(4, aiC[i]);
            s += Myfu.wDR2(7, afQ[i]);
            s += "\r\n";
        }
        s += Myfu.wDR(8, atPx[10-1]);
        s += " \u2264 x \u2264 ";
        s += Myfu.wDL(8, dMax);
        s += Myfu.wJR(4, aiC[10-1]);
        s += Myfu.wDR2(7, afQ[10-1]);
        s += "\r\n";
        s += "-----------------------------------\r\n";
        s += Myfu.wSR(23, " ");
        s += Myfu.wJR(4, jN);
        s += Myfu.wJR(7, jN);
        s += "\r\n";
        s += "  O: observed\r\n";
        s += "  E: expected\r\n";
        s += "\r\n";
        s += "\r\n";
        s += "Critical value:\r\n";
        s += "  \u03c7\u00b2(" + iDF + ", " + Myfu.wDD(dSig) + ") = ";
        s += Myfu.wDD(dCriticalValue) + "\r\n";
        s += "\r\n";
        s += "Test statistic:\r\n";
        s += "  \u03c7\u00b2 = (O - E)\u00b2 / E\r\n";
        for ( i=0; i<10; i++ ) {
            if ( i == 0 ) s += "     = (";
            else s += "       (";
            s += aiC[i];
            s += " - ";
            s += Myfu.wDD(afQ[i]);
            s += ")\u00b2 / ";
            s += Myfu.wDD(afQ[i]);
            if ( i == 9 ) s += "\r\n";
            else s += " +\r\n";
        }
        s += "     = ";
        s += Myfu.wDD(dStatistic);
        s += "\r\n";
        s += "\r\n";
        s += "  P(>\u03c7\u00b2) = ";
        s += Myfu.wProbDE(dPVal);
        s += "\r\n";
        s += "\r\n";

        if ( dPVal < dSig ) {
            s += "Reject the null hypothesis at ";
            s += Myfu.wDD(dSig);
            s += " significance level. ";
            s += "\u2234 The data are not sampled from a normal distribution.\r\n";
        }
        else {
            s += "Fail to reject the null hypothesis at ";
            s += Myfu.wDD(dSig);
            s += " significance level. ";
            s += "\u2234 No statistically significant evidence to support Ha.\r\n";
        }
        s += "\r\n";
        s += "\r\n";
        return s;
    }

                            // get the data, check the eligibility
    public void doNormalityTest()
    {
        // The error text and the report both go to MainActivity.tvResult; afterwards the pager
        // switches to page index 2 either way.
        if ( !isDataOK() ) {
            String s = showDataError();
            MainActivity.tvResult.setText(s);
        }
        else {
            String s = showNormalityTest();
            MainActivity.tvResult.setText(s+"\r\n");
        }

        MainActivity.mViewPager.setCurrentItem(2);
    }
}
