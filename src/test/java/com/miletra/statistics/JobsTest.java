/*
 * Runs each Menu-tab job once per row of a parameter table, with a new AppDriver per row, and
 * checks a single figure in the report it produces. A row gives the handler's method name, the
 * Data text, the dialog fields in pressOk's layout and the text the report must contain. Rows with
 * empty data supply every input through dialog fields. The shared data sets below let several
 * jobs, or several modes of one job, be compared on the same numbers.
 */
package com.miletra.statistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * One row a Menu-tab job: data typed on the Data tab, the handler run from the Menu tab, the
 * dialog filled and OK pressed, and a computed figure that the Result tab's report must hold.
 * Where a dialog chooses a mode, its cases stand beside their job.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class JobsTest {

    /**
     * Seven x and seven y values, so n = 7, Σx = 32 and Σy = 42. Sxx = 196 − 32²/7 = 49.7143, Syy
     * = 268 − 42²/7 = 16 and Sxy = 218 − 32·42/7 = 26. These give the expected covariance 26/7 =
     * 3.7143, Pearson's 26/(√49.7143·√16), the linear slope 26/49.7143 = 0.523 with intercept 6 −
     * 0.523·4.5714 = 3.6092, and with radioYX the slope 26/16 = 1.625 with intercept 4.5714 −
     * 1.625·6 = −5.1786.
     */
    private static final String TWO = "( 1 2 3 4 6 7 9 )\n( 4 5 6 5 6 7 9 )";
    /**
     * Three groups of 5, 7 and 6 values, read by both the showKruskalWallisTest row and the
     * showBrownFor row.
     */
    private static final String KW = "( 55 60 59 59 57 )\n( 54 51 50 56 45 62 48 )\n( 56 65 72 74 64 59 )";
    /**
     * Three rows of six values. The second showFriedmanTest row types the same numbers transposed,
     * as six rows of three, and with radioSubject expects the same Q = 3.7391. The showKendallW
     * rows read this set in its default layout and with radioObject.
     */
    private static final String FRIEDMAN = "( 45 50 49 49 47 48 )\n( 54 51 50 50 45 48 )\n( 52 49 48 47 48 42 )";
    /**
     * Three variables of five values each. With radioWithPopulation the showFA row expects 9.840
     * where the default gives 12.300. The ratio 9.84/12.3 = 0.8 = 4/5 matches dividing by n = 5
     * instead of n − 1 = 4. For showPCA, z-scores with the correlation matrix raise PC1's share
     * from 55.1% to 66%.
     */
    private static final String PCA = "( 3 7 10 3 10 )\n( 6 3 9 9 6 )\n( 5 3 8 7 5 )";

    /**
     * Each test is named by its handler and expected text, so a failing row can be picked out in
     * the runner's output.
     */
    @Parameters(name = "{0} {3}")
    public static List<Object[]> rows() {
        // Frequency-table traces: ( 5 2 )( 10 4 )… holds value-count pairs, and ( 5 10 15 20 25 )(
        // 2 4 7 3 1 ) holds the same table as a value group and a count group. Both give N =
        // 2+4+7+3+1 = 17 and mean 240/17 = 14.1176. With start 10 and interval 3, the class
        // 16≤X<19 catches 17,16,16,17,18,16,18,16,17, nine values. For 0.1 0.2 0.3 0.3 0.4 with
        // interval 0.1, both 0.3s fall in 0.3≤X<0.4, a share of 2/5 = 0.4000.
        return Arrays.asList(new Object[][]{
            {"showBasic", "( 1 2 3 4 7 5 4 12 )", f(), "N = 8"},
            {"showBasic", "( 5 2 )( 10 4 )( 15 7 )( 20 3 )( 25 1 )", f(R.id.radioFrequencyTable), "Mean(m) = ∑x / n = 14.1176"},
            {"showBasic", "( 5 10 15 20 25 )( 2 4 7 3 1 )", f(R.id.radioFrequencyTable2), "N = 17"},
            {"showBasicTable", "( 1 2 3 4 7 5 4 12 )", f(), "10.4375"},
            {"showBoxW", "( 1 2 3 4 7 5 4 12 )\n( 3 4 5 4 7 6 9 )", f(), "Q1      = 2.5"},
            {"showFrequencyTable", "( 14 17 16 14 16 19 11 17 21 12 22 11 18 16 15 14 18 12 13 16 17 15 )", f(R.id.startvalue, "10", R.id.interval, "3"), "16≤ X <19  |     9"},
            {"showFrequencyTable", "( 0.1 0.2 0.3 0.3 0.4 )", f(R.id.startvalue, "0", R.id.interval, "0.1"), "0.3≤ X <0.4 |     2      0.4000"},
            {"doScatterPlot", TWO, f(), "y3 = 7.75"},
            {"showCovariance", TWO, f(), "= 3.7143"},
            {"showConfidenceInterval", "(4 5 6 7 8 7 6 5 6 5 6 3 8)", f(), "5.8462 ± 0.7954"},
            {"showConfidenceInterval", "", f(R.id.size, "30", R.id.mean, "84", R.id.sd, "5"), "84 ± 1.7892"},
            {"showOneMean", "(100 126 102 109 127 95 100 115 118 88)", f(R.id.meanfortest, "100"), "108 ± 9.4422"},
            {"showMeanSampleSize", "", f(R.id.meansamplesizeconfilevel, "99", R.id.meansamplesizesd, "10", R.id.meansamplesizeme, "2"), "Sample size should be 166 or more."},
            {"showTwoMeans", "(7 7 8 7 7 7 6 8 7 8 8 6 6 5)\n(9 7 9 7 8 9 6 8 6 8 9 12 6 7 11)", f(), "P(>|z|) = 0.020024"},
            {"showTwoMeans", "", f(R.id.two12n, "12 15", R.id.two12mean, "78 85", R.id.two12sd, "4 5"), "= -4.0415"},
            {"showPairMeans", "( 7 8 9 7 8 7 7 6 )\n( 6 7 8 8 7 6 5 6 )", f(), "= -2.3932"},
            {"showOneWayANOVA", "( 45 50 49 49 47 )\n( 54 51 56 50 62 58 58 )\n( 52 49 48 47 48 42 )", f(), "F = 10.9061"},
            {"showTwoWayANOVA", "( 45 64 72 67 )\n( 88 78 96 70 )\n( 59 68 57 52 )", f(), "Fr = 6.2371"},
            {"showTwoWayANOVAr", "(( 45 50 49 ) ( 49 47 48 ))\n(( 54 51 50 ) ( 50 45 48 ))\n(( 52 49 48 ) ( 47 48 42 ))", f(), "Test statistic: Fr = 1.24"},
            {"showNormalityTest", "( 45 50 49 49 47 54 51 50 50 45 48 48 52 49 48 47 48 42 )", f(), "Test Statistic (z) = -0.6586"},
            {"showPearson", TWO, f(), "r = 26 / (√49.7143 × √16) = 0.9219"},
            {"showSimpleRegression", TWO, f(R.id.radioLinear), "Yp = 3.6092 + 0.523X"},
            {"showSimpleRegression", TWO, f(R.id.radioYX, R.id.radioLinear), "Yp = -5.1786 + 1.625X"},
            {"showSimpleRegression", TWO, f(R.id.radioQuadratic), "Yp = 4.4675 + 0.0303X + 0.0498X²"},
            {"showSimpleRegression", TWO, f(R.id.radioCubic), "Yp = 2.8196 + 1.6172X - 0.328X² + 0.0251X³"},
            {"showSimpleRegression", TWO, f(R.id.radioQuartic), "Yp = 0.1055 + 5.5019X - 1.9436X² + 0.2739X³ - 0.0126X⁴"},
            {"showSimpleRegression", TWO, f(R.id.radioSquareRoot), "Yp² = 7.3103 + 6.7759X"},
            {"showSimpleRegression", TWO, f(R.id.radioSquareRoot2), "Yp = 1.8098 + 2.0596√X"},
            {"showSimpleRegression", TWO, f(R.id.radioExp), "Ln(Yp) = 1.3763 + 0.0843X"},
            {"showSimpleRegression", TWO, f(R.id.radioLn), "Yp = 3.6451 + 1.8089Ln(X)"},
            {"showSimpleRegression", TWO, f(R.id.radioPower), "Yp = 3.9188X^0.3041"},
            {"showSimpleRegression", TWO, f(R.id.radioReciprocal), "Yp = 7.3822 - 3.8641/X"},
            {"showSimpleRegression", TWO, f(R.id.radioRational), "Yp = 7.571X / (0.9456 + X)"},
            {"showSimpleRegression", TWO, f(R.id.radioSigmoid, R.id.sigmoidMax, "10"), "Yp = 10 / (1 + e^(0.719 - 0.2651X))"},
            {"showMultipleRegression", "( 1 2 3 4 6 7 9 )\n( 6 5 4 4 3 3 2 )\n( 4 5 6 5 6 7 9 )", f(R.id.radioXXY), "Adj R Sq = 78.40%"},
            {"showMultipleRegression", "( 4 5 6 5 6 7 9 )\n( 1 2 3 4 6 7 9 )\n( 6 5 4 4 3 3 2 )", f(R.id.radioYXX), "Adj R Sq = 78.40%"},
            {"showANCOVA", "(( 21 21 24 24 24 24 26 26 26 )\n( 68 65 77 79 80 86 87 88 89 ))\n(( 17 18 18 18 19 19 20 21 )\n( 44 47 48 50 52 60 59 59 ))", f(), "P(>F) = 0.000063"},
            {"showVarOneTest", "( 76 80 83 84 85 92 98 )", f(R.id.varfortest, "40"), "(N-1)·s²/σ² = 8.1929"},
            {"showVarTwoTest", "( 6 7 7 8 8 8 9 9 10 )\n( 2 3 3 3 4 4 5 5 7 4 5 )", f(), "Var1/Var2 = 0.7933"},
            {"showBartlett", "( 25 26 23 27 25)\n( 31 33 28 36 )\n( 25 23 22 26 31 26)\n( 34 27 30 32 )\n( 25 24 27 29 )", f(), "χ² = 2.5678"},
            {"showManovaTest", "((76.7 60.5 96.1 88.1 50.2 55.0 65.4 65.7)\n(29.5 32.1 40.7 45.1 34.1 31.1 21.6 27.7)\n(7.5 6.3 4.2 4.9 11.7 6.9 4.3 5.3))\n((67.3 61.3 58.2 76.9 66.9 55.4 50.5 64.1)\n(48.3 28.9 42.5 20.4 23.9 29.1 18.0 14.5)\n(5.5 6.9 4.8 3.0 1.1 5.0 4.8 3.7))", f(), "Test statistic F = 3.3501"},
            {"showPCA", PCA, f(R.id.howmanypc, "2"), "PC1: 55.1% information"},
            {"showPCA", PCA, f(R.id.radioWithZscores, R.id.radioWithCorrelation, R.id.howmanypc, "2"), "PC1: 66% information"},
            {"showFA", PCA, f(), " Gr1 | 12.300"},
            {"showFA", PCA, f(R.id.radioWithPopulation), " Gr1 |  9.840"},
            {"showChiGood", "( 80 26 42 12 )\n( 90 30 30 10 )", f(), "P(>χ²) = 0.077025"},
            {"showGTestGood", "( 221 179 )\n( 200 200 )", f(), "P(>G) = 0.035559"},
            {"showChiIndependence", "( 100  75 25 )\n( 125 150 25 )", f(), "P(>χ²) = 0.017406"},
            {"showGTestInd", "( 100  75 25 )\n( 125 150 25 )", f(), "P(> 8.1329) = 0.017138"},
            {"showChiHomogeneity", "( 20 12  8 )\n( 20 32 28 )", f(), "P(>χ²) = 0.020992"},
            {"showFisherExact", "( 12  3 )\n(  6 14 )", f(), "p = 0.003887 ** [12 3 / 6 14]"},
            {"showMcNemar", "( 100  85 )\n(  60  45 )", f(), "P(>χ²) = 0.037881"},
            {"showOneProportion", "", f(R.id.sampleyes, "58", R.id.samplesizep1, "100", R.id.propfortest, "0.5"), "p ± m = 0.58 ± 0.0967"},
            {"showOneProportion", "", f(R.id.sampleyes, "4", R.id.samplesizep1, "16", R.id.propfortest, "0.5"), "p-value = 0.0768  (sum of all * and **)"},
            {"showProportionSampleSize", "", f(R.id.proportionsamplesizeconfilevel, "90", R.id.proportionsamplesizep, "0.3", R.id.proportionsamplesizeme, "4"), "Sample size should be 356 or more."},
            {"showTwoProportion", "", f(R.id.sampleyes1, "15", R.id.samplesizetwop1, "30", R.id.sampleyes2, "12", R.id.samplesizetwop2, "30"), "P(>|z|) = 0.436275"},
            {"showTwoPoissonMeans", "", f(R.id.poissonevent1, "25 12"), "P(>|Z|) = 0.032583"},
            {"showRandomOne", "( 27 6 19 24 18 12 15 17 18 20 0 9 4 12 3 2 7 7 0 5 32 16 38 31 27 15 10 )", f(R.id.runs1montecarlo, "0"), "P(>|Z|) = 0.024904"},
            {"showRandomOne", "( 27 6 19 24 18 12 15 17 18 20 0 9 4 12 3 2 7 7 0 5 32 16 38 31 27 15 10 )", f(R.id.runs1montecarlo, "200"), "simulation: N = 200"},
            {"showSignTest", "(1 2 3 4 3 4 5 3 4 9 12 17 25 32 45)", f(R.id.mediantotest, "5"), "Test statistic = 8 and 6"},
            {"showSignOneRank", "( 1 2 3 4 3 4 5 3 4 6 )", f(R.id.mediantotest, "2"), "Test Statistic W = T+ = 42.5"},
            {"showRandomTwo", "( 168 193 220 205 225 155 173 208 )\n( 248 215 197 175 228 235 190 )", f(R.id.runs2montecarlo, "0"), "P(>|Z|) = 0.801594"},
            {"showWaldWolfowitz", "( 35 44 39 50 48 29 60 75 49 66 )\n( 17 23 13 24 33 21 18 16 32 )", f(R.id.waldrunsmontecarlo, "0"), "sd  = √Var = 2.1118"},
            {"showMannWhitney", "(  8 7 6 3 5 8 7 4 )\n( 10 9 7 9 8 9 6 )", f(R.id.mannwhitneymontecarlo, "0"), "Z = (U - Mu) / S = -2.3146"},
            {"showMannWhitney", "(  8 7 6 3 5 8 7 4 )\n( 10 9 7 9 8 9 6 )", f(R.id.mannwhitneymontecarlo, "200"), "simulation: N = 200"},
            {"showKSTest", "( 45 50 49 49 47 )\n( 54 51 50 50 45 48 48 )", f(R.id.kolmogorovsmirnovmontecarlo, "0"), "Dmax = 0.3714"},
            {"showSignTwoTest", "( 21 22 21 19 18 25 16 18 21 24 21 )\n( 14 21 24 16 18 20 15 20 17 16 18 )", f(R.id.signpairmontecarlo, "0"), "test statistic = 2, 8"},
            {"showPairRankTest", "( 17 14  8 13 16 15 11 4 )\n( 15 10 10  8  4 13  8 5 )", f(R.id.wilcoxonpairrankmontecarlo, "0"), "W- =      32"},
            {"showSpearman", "( 60 96 74 86 92 90 72 67 77 )\n( 52 97 48 80 86 95 49 71 73 )", f(), "= 0.8333"},
            {"showRegressionLogistic", "( 22 23 24 27 28 30 30 32 33 35 38 40 41 46 47 48 49 49 50 51 52 54 55 58 69 60 62 65 67 71 77 81 )\n( 0 0 0 0 0 0 0 0 0 1 0 0 1 0 0 0 1 0 1 1 0 0 1 1 1 0 1 1 1 1 1 1 )", f(), "Ln[p/(1-p)] = -5.7598 + 0.1143x"},
            {"showKruskalWallisTest", KW, f(R.id.kruskalwallismontecarlo, "0"), "H = 9.0242"},
            {"showMoodMedianTest", "( 44 88 46 48 50 79 54 64 72 )\n( 84 47 49 76 56 70 63 66 )\n( 80 53 86 89 68 57 63 73 95 )", f(R.id.medianmontecarlo, "0"), "P(>χ²) = 0.3679"},
            {"showJTrend", "( 10 12 14 16 17 )\n( 12 16 20 22 25 )\n( 20 25 27 30 33 )", f(), "Z = S / √Var(S) = 3.1293"},
            {"showFriedmanTest", FRIEDMAN, f(R.id.blockdesignmontecarlo, "0"), "Q = SSt / SSe = 3.7391"},
            {"showFriedmanTest", "( 45 54 52 )\n( 50 51 49 )\n( 49 50 48 )\n( 49 50 47 )\n( 47 45 48 )\n( 48 48 42 )", f(R.id.radioSubject, R.id.blockdesignmontecarlo, "0"), "Q = SSt / SSe = 3.7391"},
            {"showFriedmanTest", FRIEDMAN, f(R.id.blockdesignmontecarlo, "200"), "simulation: N = 200"},
            {"showQuadeTest", "( 52 63 45 53 47 62 49 )\n( 45 79 57 51 50 72 52 )\n( 38 50 39 43 56 49 40 )", f(R.id.blockdesignmontecarlo, "0"), "P(>F) = 0.005284"},
            {"showSMTest", "( 45 #  49 49 47 48 )\n( 54 51 50 #  45 48 )\n( 52 49 48 47 48 42 )", f(R.id.blockdesignmontecarlo, "0"), "χ² = A'S(-1)A = 1.8544"},
            {"showDurbinTest", "( 7 # 4 6 # 4 # # 5 7 )\n( # 8 # 7 9 5 9 # # 8 )\n( 5 # 5 # 7 6 3 5 # # )\n( 3 4 # 5 # # 5 3 3 # )\n( # 7 6 # 6 # # 4 7 2 )", f(R.id.blockdesignmontecarlo, "0"), "P(>T1) = 0.034203"},
            {"showPageL", "( 2 1 1 1 3 1 )\n( 1 3 3 4 1 2 )\n( 3 4 2 2 2 4 )\n( 4 2 4 3 4 3 )", f(R.id.blockdesignmontecarlo, "0"), "P(>Z) = 0.005455"},
            {"showCochranTest", "( 1 1 1 1 1 1 )\n( 1 1 0 1 1 1 )\n( 0 0 0 1 0 0 )\n( 0 1 0 0 1 1 )", f(R.id.blockdesignmontecarlo, "0"), "P(>Q) = 0.025374"},
            {"showKendallW", FRIEDMAN, f(R.id.blockdesign2montecarlo, "0"), "χ² = m(n-1)W = 3(6-1)0.4837"},
            {"showKendallW", FRIEDMAN, f(R.id.radioObject, R.id.blockdesign2montecarlo, "0"), "S = ΣSS = 21.5"},
            {"showSiegelTukey", "( 33 62 84 85 88 93 97 )\n(  4 16 48 51 66 98 )", f(), "P(>|z|) = 0.520317"},
            {"showLevene", "( 140 141 142 140 141 )\n( 139 138 139 140 140 )\n( 141 142 141 140 139 )\n( 136 138 140 139 137 )\n( 138 136 139 138 140 )", f(), "P(>F) = 0.6179"},
            {"showBrownFor", KW, f(), "P(>F) = 0.1811"},
            {"showLogrank", "(( 8 12 26 14 21 27 )\n( 8 32 20 40 ))\n(( 33 28 41 )\n( 48 48 25 37 48 25 43 ))", f(), "P(>χ²) = 0.013155"},
            {"showZTable", "", f(), " 1.96    0.4750   0.0250   0.9750"},
            {"showTTable", "", f(), "  10   2.228   3.169   1.812   2.764"},
            {"showChiTable", "", f(), "  10    2.558    3.940    4.865"},
            {"showFTable", "", f(), "  1  10     3.29     4.96     10.04"},
            {"showArcsinDistribution", "", f(R.id.arcsinx, "0.5", R.id.arcsina, "0", R.id.arcsinb, "1"), "P(x < 0.5) = 0.5"},
            {"showBatesDistribution", "", f(R.id.batesx, "0.5", R.id.batesa, "0", R.id.batesb, "1", R.id.batesn, "2"), "P(x < 0.5) = 0.5"},
            {"showBernoulliDistribution", "", f(R.id.beroullip, "0.3"), "P(1) = 0.3"},
            {"showBetaDistribution", "", f(R.id.betax, "0.5", R.id.betalower, "0", R.id.betaupper, "1", R.id.betasuccess, "2", R.id.betafailure, "2"), "P(X < 0.5) = 0.5"},
            {"showBetabinomialDistribution", "", f(R.id.betabik, "2", R.id.betabin, "4", R.id.betabialpha, "1", R.id.betabibeta, "1"), "P(k=2) = 0.2"},
            {"showBetaGeoDistribution", "", f(R.id.betageok, "1", R.id.betageoa, "2", R.id.betageob, "1"), "P(k = 1) = 0.666667"},
            {"showBetaNegBiDistribution", "", f(R.id.betanegbin, "1", R.id.betanegbik, "1", R.id.betanegbialpha, "2", R.id.betanegbibeta, "1"), "P(n=1) = 0.666667"},
            {"showBinomialDistribution", "", f(R.id.lowerbound, "3", R.id.howmanytrial, "10", R.id.oneprob, "0.5"), "P(k = 3) = 0.117188"},
            {"showBorelDistribution", "", f(R.id.boreln, "1", R.id.borelmu, "0.5"), "P(n ≤ 1) = 0.606531"},
            {"showCauchyDistribution", "", f(R.id.cauchyx, "1", R.id.cauchylocation, "0", R.id.cauchyscale, "1"), "P(x < 1) = 0.75"},
            {"showChiCriticalValue", "", f(R.id.chival, "3.841", R.id.chidf, "1"), "P(x < 3.841) = 0.949986"},
            {"showErlangDistribution", "", f(R.id.waitingtime1, "1", R.id.shapepara, "1", R.id.scalepara, "1"), "P(x < 1) = 0.632121"},
            {"showExponentialDistribution", "", f(R.id.lowerboundtime, "1", R.id.pararate, "1"), "P(x < 1) = 0.632121"},
            {"showFCriticalValue", "", f(R.id.fval, "1", R.id.fdf1, "10", R.id.fdf2, "10"), "F(1, 10, 10) = P(< 1) = 0.5"},
            {"showGammaDistribution", "", f(R.id.waitingtime1, "1", R.id.shapepara, "1", R.id.scalepara, "1"), "P(x < 1) = 0.632121"},
            {"showGammaDistribution", "", f(R.id.waitingtime1, "1133", R.id.shapepara, "1100", R.id.scalepara, "1"), "P(x < 1,133) = 0.840193"},
            {"showGeometricDistribution", "", f(R.id.geolower, "1", R.id.geooneprob, "0.5"), "f(k = 1) = 0.5"},
            {"showHypergeometricDistribution", "", f(R.id.hypergeoobssuccess, "1", R.id.hypergeopopsize, "10", R.id.hypergeopopsuccess, "5", R.id.hypergeodraw, "2"), "P(k = 1) = 0.555556"},
            {"showIrwinHallDistribution", "", f(R.id.irwinhallx, "1", R.id.irwinhalln, "2"), "P(x < 1) = 0.5"},
            {"showKumaraswamyDistribution", "", f(R.id.kumaraswamyx, "0.5", R.id.kumaraswamya, "1", R.id.kumaraswamyb, "1"), "P(x < 0.5) = 0.5"},
            {"showLaplaceDistribution", "", f(R.id.laplacex, "0", R.id.laplacemu, "0", R.id.laplaceb, "1"), "P(x < 0) = 0.5"},
            {"showLogarithmicDistribution", "", f(R.id.logdistx, "1", R.id.logdistp, "0.5"), "P(1) = 0.721348"},
            {"showLogisticDistribution", "", f(R.id.logisticx1, "0", R.id.logisticmu, "0", R.id.logistics, "1"), "Pl = P(X < 0) = 0.5"},
            {"showLogitnormalDistribution", "", f(R.id.logitnormalx, "0.5", R.id.logitnormalmu, "0", R.id.logitnormalsigma, "1"), "P(x < 0.5) = 0.5"},
            {"showLogNormalDistribution", "", f(R.id.lognormalx1, "1", R.id.muoflogx, "0", R.id.sigmaoflogx, "1"), "P(X < 1) = 0.5"},
            {"showMaxwellDistribution", "", f(R.id.maxwellx, "1", R.id.maxwella, "1"), "P(x < 1) = 0.198748"},
            {"showMultinomialDistribution", "", f(R.id.multinok, "1 1", R.id.multinop, "0.5 0.5"), "= 0.5"},
            {"showNegativeBinomialDistribution", "", f(R.id.negbitrial, "2", R.id.negbisuccess, "1", R.id.negbioneprob, "0.5"), "P(2) = 0.25"},
            {"showNegativeHypergeoDistribution", "", f(R.id.neghyperdraw, "2", R.id.neghyperpopsize, "10", R.id.neghyperpopsuccess, "5", R.id.neghypersuccessgoal, "1"), "P(x = 2) = 0.277778"},
            {"showNormalDistribution", "", f(R.id.xvalue, "1.96", R.id.normalmean, "0", R.id.normalsd, "1"), "P(X < 1.96) = 0.975002"},
            {"showParetoDistribution", "", f(R.id.paretox, "2", R.id.paretom, "1", R.id.paretoalpha, "1"), "P(x < 2) = 0.5"},
            {"showPoissonDistribution", "", f(R.id.poissonk, "0", R.id.poissonrate, "1"), "P(0) = 0.367879"},
            {"showRayleighDistribution", "", f(R.id.rayleighx, "1", R.id.rayleighsigma, "1"), "P(x < 1) = 0.393469"},
            {"showStudentCriticalValue", "", f(R.id.tvalue, "2.228", R.id.studentdf, "10"), "P(t<2.228) = 0.974994"},
            {"showWeibullDistribution", "", f(R.id.weibullx, "1", R.id.weibullscale, "1", R.id.weibullshape, "1"), "P(x < 1) = 0.632121"},
            {"showYuleSimonDistribution", "", f(R.id.yulek, "1", R.id.yuleshape, "1", R.id.yulealpha, "0"), "P(1) = 0.5"},
            {"showMatrix", "( 5 4 9 )\n( 4 1 0 )\n( 2 7 8 )", f(), "DETERMINANT = 146"},
            {"solveSystemEquation", "( 2  3  1  13 )\n( 1 -2  0  -5 )\n( 3  0  4  11 )", f(), "[ b ] = [ 3 ]"},
            {"showEigen", "( -2 -4  2 )\n( -2  1  2 )\n(  4  2  5 )", f(), "λ = -5"},
            {"showEigen", "( 0 -1 )\n( 1 0 )", f(), "1-0i |       1+0i"},
            {"showEigen", "( 2 0 )\n( 1 3 )", f(), "-2 |       -2  ✓"},
        });
    }

    /**
     * Packs a row's dialog fields in the order pressOk fills them: an EditText id followed by its
     * text, or a radio id alone. f() leaves any dialog's fields as they are and only presses OK.
     * In the Monte Carlo rows, a count of 0 expects the statistic itself, while 200 expects the
     * report to show simulation: N = 200.
     */
    private static Object[] f(Object... fields) {
        return fields;
    }

    /**
     * The expected value is matched as a plain substring, so it must follow the report's
     * formatting exactly, such as the grouping comma in P(x < 1,133). For example, the
     * showVarOneTest figure 8.1929 is 327.71/40: the squared deviations of the seven values about
     * 598/7, summed and divided by σ² = 40.
     */
    private final String handler, data, expected;
    /**
     * One field's text may hold several numbers. For example, the two12n, two12mean and two12sd
     * inputs 12 15, 78 85 and 4 5 give (78 − 85)/√(16/12 + 25/15) = −7/√3 = −4.0415.
     */
    private final Object[] fields;

    /**
     * The runner passes the four elements of one rows() entry in their order, so every entry must
     * list handler, data, fields and expected in that sequence.
     */
    public JobsTest(String handler, String data, Object[] fields, String expected) {
        this.handler = handler;
        this.data = data;
        this.fields = fields;
        this.expected = expected;
    }

    /**
     * More figures traced from their inputs: the matrix ( 5 4 9 )( 4 1 0 )( 2 7 8 ) has
     * determinant 5·8 − 4·32 + 9·26 = 146. The equation rows solve to 1, 3 and 2. Three successes
     * in ten fair trials have probability 120/1024 = 0.117188. A count of 58 in 100 gives the
     * margin 1.96·√(0.58·0.42/100) = 0.0967, and n = 30 with sd 5 gives 1.96·5/√30 = 1.7892.
     */
    @Test
    public void reportHoldsFigure() throws Exception {
        // A new driver per row builds a new activity and resets the level to 0.05, so rows do not
        // depend on their order. Sample-size rows round up: 99% with sd 10 and margin 2 gives
        // (2.576·10/2)² ≈ 165.9, reported as 166, and 90% with p 0.3 and margin 4 (as 0.04) gives
        // 1.645²·0.21/0.04² ≈ 355.1, reported as 356. With 4 of 16, P(X ≤ 4) = 2517/65536 ≈
        // 0.0384, and doubling it gives 0.0768.
        String report = new AppDriver().run(data, handler, fields);
        // On failure the message carries the handler, the expected text and the whole report, so
        // the mismatch can be read without rerunning.
        assertTrue(handler + " report lacks \"" + expected + "\":\n" + report, report.contains(expected));
    }
}
