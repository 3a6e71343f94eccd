/*
 * Checks the parsing and numerical rules that the statistics jobs depend on.
 * Myread.checkEligibility parses text into groups and fills static state that Myvar then reports,
 * so each Myvar read shows the result of the latest successful parse. The job tests go through
 * AppDriver, which types data, starts a job by name (optionally with a radio choice or field
 * values) and returns the result text. The distribution and matrix tests call Stat,
 * SpecialFunctions and Mymat directly and compare them with values worked out by hand.
 */
package com.miletra.statistics;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: input parsing, each job's error paths and the numerical cores. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void groupsAreReadFromParenthesesBracketsAndBraces() {
        // Two kinds of bracket in one input give two groups. Fractions are read as values: 1/2
        // becomes 0.5 and 3/2 becomes 1.5. The first group's mean is (1+2+3)/3 = 2.
        assertTrue(Myread.checkEligibility("[ 1 2 3 ]\n{ 1/2 3/2 }"));
        assertEquals(2, Myvar.getGroupSu());
        assertEquals(3, Myvar.getSampleSize(0));
        assertEquals(0.5, Myvar.getElement(1, 0), 1e-12);
        assertEquals(1.5, Myvar.getElement(1, 1), 1e-12);
        assertEquals(2.0, Myvar.getSampleMean(0), 1e-12);
        // A successful parse replaces the earlier groups, so the sizes read after it come from
        // this input alone.
        assertTrue(Myread.checkEligibility("( 1 # 3 )"));
        assertEquals("# is no value outside the block designs", 2, Myvar.getSampleSize(0));
    }

    @Test
    public void malformedGroupsAreRefused() {
        assertFalse("unbalanced", Myread.checkEligibility("( 1 2 3"));
        assertFalse("nested", Myread.checkEligibility("(( 1 2 ) ( 3 4 ))"));
        // A group holding a single value makes the whole input invalid, even though the group
        // after it is well formed.
        assertFalse("one value", Myread.checkEligibility("( 1 ) ( 2 3 )"));
        assertFalse("no group", Myread.checkEligibility("1 2 3"));
    }

    @Test
    public void quartileMethodsDifferOnlyForOddSizes() {
        // Sorted, the first group is 1 2 3 4 5 (odd size) and the second is 1..8 (even size).
        assertTrue(Myread.checkEligibility("( 5 1 4 2 3 )( 1 2 3 4 5 6 7 8 )"));
        // For 1..5, the lower quartile is 1.5 from {1,2} (median left out), 2 from {1,2,3} (median
        // kept) and 1.75, the average of those two. The upper quartile follows the same pattern
        // with 4.5, 4 and 4.25.
        assertArrayEquals(new double[]{1.5, 2, 1.75, 4.5, 4, 4.25},
                new double[]{Myvar.getQWo(0, 1), Myvar.getQ(0, 1), Myvar.getQQu(0, 1),
                        Myvar.getQWo(0, 3), Myvar.getQ(0, 3), Myvar.getQQu(0, 3)}, 1e-12);
        // For 1..8, every method takes {1,2,3,4}, so all three give 2.5.
        assertArrayEquals(new double[]{2.5, 2.5, 2.5},
                new double[]{Myvar.getQWo(1, 1), Myvar.getQ(1, 1), Myvar.getQQu(1, 1)}, 1e-12);
    }

    @Test
    public void everyMenuJobShowsItsHelpTextWithoutData() throws Exception {
        AppDriver app = new AppDriver();
        for (Button button : app.menuButtons()) {
            app.type("");
            // Each job is started from page 1, and idling the looper lets the posted page change
            // and click handlers finish before the next step.
            MainActivity.mViewPager.setCurrentItem(1);
            ShadowLooper.idleMainLooper();
            ((TextView) app.activity.findViewById(R.id.myResult)).setText("");
            button.performClick();
            ShadowLooper.idleMainLooper();
            app.pressOk();
            String label = button.getText().toString();
            // Most results begin with the first word of the button label, but the two-proportion
            // job begins with its first input prompt.
            String expected = label.startsWith("TEST FOR TWO POPULATION PROPORTIONS") ? "Sample size (n1)" : label.split(" ")[0];
            assertTrue(label + ":\n" + app.result(), app.result().startsWith(expected));
        }
    }

    @Test
    public void jobsRefuseDataOfTheWrongShape() throws Exception {
        AppDriver app = new AppDriver();
        assertFalse("unequal pairs", app.run("( 1 2 3 )\n( 4 5 )", "showPairMeans").contains("8 - 1 = 7"));
        assertTrue(app.result().startsWith("PAIRED SAMPLE T-TEST"));
        assertTrue("fractional frequency", app.run("( 5 2.5 )( 10 4 )", "showBasic", R.id.radioFrequencyTable)
                .contains("To handle frequency table"));
        assertTrue("fractional frequency, second layout", app.run("( 5 10 )( 2.5 4 )", "showBasic", R.id.radioFrequencyTable2)
                .contains("Frequency: (2  4  7  3  1)"));
        String logistic = app.run("( 22 23 24 27 )\n( 0 1 2 1 )", "showRegressionLogistic");
        assertTrue("outcome not 0/1", logistic.startsWith("BINARY LOGISTIC REGRESSION") && !logistic.contains("Ln[p/(1-p)] ="));
        // x+2y=3 and 2x+4y=7 contradict each other, because doubling the first equation gives
        // 2x+4y=6.
        assertTrue("singular system", app.run("( 1 2 3 )\n( 2 4 7 )", "solveSystemEquation")
                .contains("The Systems of equations cannot be solved."));
        assertTrue("dependent system", app.run("( 1 2 3 )\n( 2 4 6 )", "solveSystemEquation")
                .contains("There are infinitely many solutions."));
        // The third row equals the sum of the first two, right-hand sides included (3+6=9), so the
        // system is dependent, not contradictory.
        assertTrue("row that is the sum of two others", app.run("( 1 1 1 3 )\n( 1 2 3 6 )\n( 2 3 4 9 )", "solveSystemEquation")
                .contains("There are infinitely many solutions."));
        // Row three equals twice row two minus row one (0.7 = 0.8-0.1, 3 = 4-1). The determinant
        // is zero in exact arithmetic but may not be exactly zero in floating point.
        assertTrue("singular with a rounded determinant", app.run("( 0.1 0.2 0.3 1 )\n( 0.4 0.5 0.6 2 )\n( 0.7 0.8 0.9 3 )",
                "solveSystemEquation").contains("There are infinitely many solutions."));
        String regression = app.run("( 1 2 3 4 6 7 9 )\n( 6 5 4 4 3 3 2 )\n( 4 5 6 )", "showMultipleRegression", R.id.radioXXY);
        assertTrue("later group shorter", regression.startsWith("MULTIPLE LINEAR REGRESSION") && !regression.contains("Adj R Sq"));
        assertTrue("goal above the marked count", app.run("", "showNegativeHypergeoDistribution", R.id.neghyperdraw, "6",
                R.id.neghyperpopsize, "10", R.id.neghyperpopsuccess, "4", R.id.neghypersuccessgoal, "5").contains("Check the following:"));
        assertTrue("k beyond the table", app.run("", "showLogarithmicDistribution", R.id.logdistx, "150", R.id.logdistp, "0.5")
                .contains("k = \r\n"));
    }

    @Test
    public void complexEigenvectorsAreRescaledToEndInOne() throws Exception {
        // The matrix [[0,-1],[1,0]] has eigenvalues ±i.
        String report = new AppDriver().run("( 0 -1 )\n( 1 0 )", "showEigen");
        assertTrue(report, report.contains("[ 0-1i         ]    [ 1 ]"));
        assertTrue(report, report.contains("[ 1            ] or [ 0+1i ]"));
        assertTrue(report, report.contains("[ 1            ] or [ 0-1i ]"));
        // The (?s) flag lets . match line breaks, so the pattern searches the whole multi-line
        // report.
        assertFalse("no cell reads 10i or +-", report.matches("(?s).*(10i|\\+-\\d).*"));
    }

    @Test
    public void distributionsMatchKnownValues() {
        assertEquals(0.025, Stat.findRightFromZ(1.96), 1e-4);
        assertEquals(1.96, Stat.findZfromRight(0.025), 1e-3);
        assertEquals(2.228, Stat.findTfromRight(10, 0.025), 1e-3);
        assertEquals(0.025, Stat.findRightFromT(10, 2.228139), 1e-4);
        assertEquals(3.841, Stat.findChiFromP(1, 0.05), 1e-3);
        assertEquals(0.05, Stat.findRightFromChi(2, 5.991465), 1e-4);
        assertEquals(2.978, Stat.findFfromRight(10, 10, 0.05), 1e-3);
        // C(10,3)/2^10 = 120/1024 = 0.1171875.
        assertEquals(0.117188, Stat.findBiProb(10, 0.5, 3), 1e-6);
        assertEquals(24, Stat.gamma(5), 1e-9);
        SpecialFunctions special = new SpecialFunctions();
        assertEquals(Math.log(24), special.logGamma(5), 1e-6);
        // When both degrees of freedom are equal, 1 is the median of the F distribution, so the
        // right tail is 0.5.
        assertEquals(0.5, special.findRightFromF(10, 10, 1), 1e-6);
    }

    @Test
    public void determinantAndInverseMatchHandValues() {
        double[][] a = {{5, 4, 9}, {4, 1, 0}, {2, 7, 8}};
        // 5(1·8-0·7) - 4(4·8-0·2) + 9(4·7-1·2) = 40 - 128 + 234 = 146.
        assertEquals(146, Mymat.findDeterminant(a), 1e-9);
        double[][] product = Mymat.returnMultiplication(a, Mymat.returnInverseMatrix(a));
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j ? 1 : 0, product[i][j], 1e-9);
            }
        }
        // The top-left entry is 0, so the inversion must swap rows. The determinant is -2, which
        // gives the inverse [[-0.5,1],[0.5,0]].
        double[][] zeroFirstPivotInverse = Mymat.returnInverseMatrix(new double[][]{{0, 2}, {1, 1}});
        assertArrayEquals(new double[]{-0.5, 1}, zeroFirstPivotInverse[0], 1e-12);
        assertArrayEquals(new double[]{0.5, 0}, zeroFirstPivotInverse[1], 1e-12);
    }
}
