/*
 * Shows an Irwin-Hall dialog that reads a sum x (one value or two bounds) and a count n, then
 * writes a text report into the main activity's result view. The OK handler parses and checks the
 * input into fields, and doIrwinHallDist either prints usage text or builds the report. The report
 * fills a 21-point grid over [0, n], samples the PDF and CDF from alternating-sign sums computed
 * in logarithms, and draws star-bar charts. It then prints probabilities for the chosen x and
 * closed-form moments. Every step shares state through instance fields, so the grid must be built
 * before either curve is sampled.
 */
package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public class IrwinHallDistribution extends DialogFragment {
    /**
     * Sampled density and cumulative values, index-aligned with dX and reallocated on each report.
     */
    private double dPDF[], dCDF[];                  // PDF & CDF
    /**
     * dN holds n as parsed, before truncation; dMaxPDF is the largest sampled density, used to
     * scale the PDF bars.
     */
    private double dN, dMaxPDF;
    /**
     * The OK handler's swap leaves dX1 <= dX2; dX holds the jgraph grid points running from 0 to
     * n.
     */
    private double dX1, dX2, dX[];                  // Variable and its graph limit
    /**
     * jN is the truncated n used by every calculation; jgraph is the number of grid points and
     * jhigh the widest bar in stars.
     */
    private int jN, jgraph=21, jhigh=20;            // j for integer
    /**
     * bEligibleX gates the per-x probability lines; bInput chooses between the report and the
     * usage text.
     */
    private boolean bEligibleX=true, bInput=true;
    EditText etX, etN;
    LayoutInflater inflater;
    View v;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_irwinhall, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        etX = (EditText) v.findViewById(R.id.irwinhallx);
                        etN = (EditText) v.findViewById(R.id.irwinhalln);
                        // Input 1
                        String sX = etX.getText().toString();
                        String sN = etN.getText().toString();
                        sX = Myfu.changeFractionIntoDecimal(sX);
                        sN = Myfu.changeFractionIntoDecimal(sN);
                        // Find ',' or '.' as decimal separator
                        if (Myfu.isCommaAsDecimalSeparator()) {
                            sX = sX.replace(',', '.');
                            sN = sN.replace(',', '.');
                        }
                        // Input 2
                        try {
                            // Appending a copy lets one entered value serve as both bounds: "1.5"
                            // becomes "1.5 1.5", so dX1 = dX2 = 1.5, while "1 3" becomes "1 3 1 3"
                            // and only the first two tokens are read. Blank input trims to an
                            // empty token, which fails to parse and marks x ineligible.
                            sX = sX + " " + sX;
                            sX = (sX.trim()).replaceAll("\\s+", " ");
                            String s[] = sX.split(" ");
                            dX1 = Double.parseDouble(s[0]);
                            dX2 = Double.parseDouble(s[1]);
                        }
                        catch (NumberFormatException e) {
                            bEligibleX = false;
                        }
                        // Input 3
                        try {
                            // A blank n defaults to 4, and the int cast truncates a fractional n
                            // toward zero, so 4.7 gives 4.
                            if (sN.trim().length() < 1)
                                sN = "4";
                            dN = Myfu.rFrac(sN);
                            jN = (int) dN;
                        }
                        catch (NumberFormatException e2) {
                            // An n that cannot be parsed also falls back to 4.
                            jN = 4;
                        }
                        // For p(X1 < X < X2)
                        if (dX1 > dX2) {
                            double dTemp = dX1;
                            dX1 = dX2;
                            dX2 = dTemp;
                        }
                        // Beyond support range [0, n]
                        if (dX1 < 0 || dX2 > jN)
                            bEligibleX = false;
                        // n must be in [1, 60]
                        if (jN < 1 || jN > 60)
                            bInput = false;
                        // Runs even when input failed: bInput picks help text or the report, and
                        // bEligibleX only hides the per-x lines.
                        doIrwinHallDist();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    // CALCULATE AND DISPLAY THE RESULT
    public void doIrwinHallDist() {
        String sResult = "";

        if (!bInput)
            sResult = sResult + showHowTo();
        else
            sResult = sResult + showIrwinHallDist();

        // The text goes to a static view on MainActivity, and the pager moves to its third page
        // (index 2) to show it.
        MainActivity.tvResult.setText(sResult);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    // HOW TO USE
    private String showHowTo() {
        String sResult = "IRWIN-HALL DISTRIBUTION\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "The Irwin-Hall distribution is the continuous probability distribution for ";
        sResult = sResult + "the sum of n independent uniformly distributed random variables from [0, 1].";
        sResult = sResult + "In Irwin-Hall distribution, we need a random variable for the sum of n variables";
        sResult = sResult + " and a number of variables you want to pick.\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "  Sum of variables x (0 \u2264 x \u2264 n)\r\n";
        sResult = sResult + "  Number of variables n [1, 60]\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "Please check your input:\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "\r\n";
        return sResult;
    }

    // Irwin-Hall DISTRIBUTION
    private String showIrwinHallDist() {
        String sResult = "";

        sResult = sResult + showTitle();
        // Order matters: this allocates the arrays, the PDF pass fills dPDF, and only then can the
        // maximum scale the PDF bars.
        decideGraphDomain();            //01-Domain

        findPDF();                      // x in graph domain
        findMaxPDF();                   //height of highest bar
        sResult = sResult + graphPDF();

        findCDF();                      // x in graph domain
        sResult = sResult + graphCDF();

        sResult = sResult + showProperties();
        return sResult;
    }

    // Title of section
    private String showTitle() {
        String sResult = "";

        sResult = sResult + "IRWIN-HALL DISTRIBUTION\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "Your Input\r\n";
        sResult = sResult + "\r\n";
        if (bEligibleX) {       // eligible x
            if (dX1 < dX2)        // x1 < x2
                sResult = sResult + "  Random variable x = "
                        + Myfu.wDD(dX1) + " and "
                        + Myfu.wDD(dX2) + "\r\n";
            else                // x1 == x2
                sResult = sResult + "  Random variable x = "
                        + Myfu.wDD(dX1) + "\r\n";
        }
        else                    // ineligible
            sResult = sResult + "  Random variable x = \r\n";
        sResult = sResult + "  Parameter n = " + jN + "\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "\r\n";
        return sResult;
    }

    //01 Decide domain of x
    private void decideGraphDomain() {
        double dInterval;

        dX = new double[jgraph];
        dPDF = new double[jgraph];
        dCDF = new double[jgraph];
        // A spacing of n/(jgraph-1) puts the 21 points exactly on 0 and n; for n = 4 the step is
        // 0.2.
        dInterval = (double) jN / (double) (jgraph - 1);
        for (int i = 0; i < jgraph; i++) {
            dX[i] = i * dInterval;
        }
    } // END OF 01

    // Roles of PDF
    private void findPDF() {
        for (int i = 0; i < jgraph; i++)
            dPDF[i] = findHeight(dX[i], jN);
    }

    // Evaluate the curve height PDF[x]
    private double findHeight(double x, int n) {
        int i, iMax;
        double d, var, varFlip;

        d = 0.0;

        // Left of the support the density is zero.
        if (x < 0)
            return 0.0;

        // For n = 1 the density is the uniform 1 on [0, 1]; any non-negative x returns 1 here, but
        // the grid never goes past n.
        if (n == 1)
            return 1.0;

        // The PDF is symmetric about n/2, so evaluate at the nearer end
        var = n - x;
        // var becomes min(x, n - x). Past n, n - x is negative, so iMax is negative, the loop
        // never runs and the result is 0.
        if (!(var < x))
            var = x;
        iMax = (int) Math.floor(var);

        // Each term is nCi·(var - i)^(n-1)/(n-1)!, built as a sum of logarithms, exponentiated
        // once and signed by (-1)^i. The var > i test skips the term where var - i is zero, whose
        // logarithm is undefined. Example n = 2, x = 1.5: var = 0.5, only i = 0 runs, giving
        // 0.5^1/1! = 0.5.
        for (i = 0; i < iMax + 1; i++) {
            if (var > i) {
                varFlip = Math.exp(combiLn(n, i) + expoLn(var, i, n - 1) - factoLn(n - 1));
                d = d + varFlip * Math.pow(-1, i);
            }
        }
        return Math.abs(d);
    }

    // Logarithm of the binomial coefficient
    private double combiLn(int m, int n) {
        // Returns ln(m!) - ln(n!) - ln((m-n)!); for (4, 1) that is ln 24 - ln 1 - ln 6 = ln 4. A
        // loop that does not run adds zero, so a 0! factor contributes nothing.
        int total_bot = n;
        int total_top = m;
        int total_diff = m - n;
        double total = 0.0;

        while (total_top > 0) {
            total += Math.log(total_top);
            total_top--;
        }
        while (total_bot > 0) {
            total -= Math.log(total_bot);
            total_bot--;
        }
        while (total_diff > 0) {
            total -= Math.log(total_diff);
            total_diff--;
        }
        return total;
    }

    // Logarithm of factorial function
    private double factoLn(int number) {
        int total_top = number;
        double total = 0.0;

        // ln(0!) is 0; the loop would also give 0.
        if (number == 0)
            return 0.0;
        while (total_top > 0) {
            total += Math.log(total_top);
            total_top--;
        }
        return total;
    }

    // Log of exponent
    private double expoLn(double d, int expo_bot, int expo_top) {
        double total;

        // Returns expo_top·ln(d - expo_bot), the log of (d - expo_bot)^expo_top, so callers must
        // keep d above expo_bot.
        total = Math.log(d - expo_bot);
        return (expo_top * total);
    }

    // PDF layout subsection 01
    private void findMaxPDF() {
        // Starting at 0 works because densities are never negative.
        dMaxPDF = 0.0;
        //.findMaximum
        for (int i = 0; i < jgraph; i++) {
            if (dPDF[i] > dMaxPDF)
                dMaxPDF = dPDF[i];
        }
    }

    // PDF layout subsection 01
    private String graphPDF() {
        String sResult = "";

        sResult = sResult + "Probability Density Function (PDF)\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "  f(x;n) = \r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "    1     i     \r\n";
        sResult = sResult + "  ------  \u03A3[(-1)^k\u00B7nCk\u00B7(x-k)^(n-1)]\r\n";
        sResult = sResult + "  (n-1)! k=0    \r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "  where\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "    i = greatest integer \u2264 x\r\n";
        sResult = sResult + "    nCk = binomial coefficient\r\n";
        sResult = sResult + "\r\n";

        sResult = sResult + "      x    f(x)\r\n";
        sResult = sResult + " ----------------+-------------------+\r\n";

//.displayGraphData
        for (int i = 0; i < jgraph; i++) {
            sResult = sResult + Myfu.wRR(8, 2, dX[i]) + "  ";
            sResult = sResult + Myfu.wRR(6, 4, dPDF[i]) + " |";
            // Bar length scales the density so the peak gets jhigh = 20 stars, rounded by adding
            // 0.5 before truncation. For example, 0.375 against a peak of 0.75 gives 10.5 and so
            // 10 stars. A bar longer than jhigh is not drawn at all.
            int j = (int) ((dPDF[i] / dMaxPDF) * jhigh + 0.5);
            if (j < jhigh + 1) {
                int jJ = 0;

                while (jJ < j) {
                    sResult = sResult + "*";
                    jJ++;
                }
            }
            sResult = sResult + "\r\n";
        }
        sResult = sResult + " ----------------+-------------------+\r\n";
        sResult = sResult + "\r\n";

        //Trying to show a eligible x and its domain value x'
        if (bEligibleX) {
            // Reflecting x1 into the lower half gives the same value as findHeight's own
            // reflection, so x2 is passed in directly.
            double dX1Flip = dX1;           // PDF is symmetric about n/2
            if (dX1 >= jN - dX1)
                dX1Flip = jN - dX1;
            sResult = sResult + "  f(" + Myfu.wDD(dX1) + ")"
                    + " = " + Myfu.wProbDE(findHeight(dX1Flip, jN)) + "\r\n";
            // A second density line appears only when a distinct upper bound was given.
            if (dX1 < dX2) {                // x1 < x2
                sResult = sResult + "  f(" + Myfu.wDD(dX2) + ")"
                        + " = " + Myfu.wProbDE(findHeight(dX2, jN)) + "\r\n";
            }
            sResult = sResult + "\r\n";
        }
        sResult = sResult + "\r\n";
        return sResult;
    }

    // Role of CDF
    private void findCDF() {
        for (int i = 0; i < jgraph; i++)
            dCDF[i] = findLeft(dX[i], jN);
    }

    // Evaluate the left area aka cumulative distribution
    private double findLeft(double x, int n) {
        int i, iMax;
        double d, var, varFlip;
        boolean flipped=false;

        d = 0.0;
        // F is 0 at and below 0.
        if (x <= 0)
            return 0.0;

        // Evaluate at the nearer end and take the complement when flipped
        var = n - x;
        // When x is past n/2, the sum runs at n - x and the result is 1 - F(n - x). Example n = 2,
        // x = 1.5: var = 0.5, and the i = 0 term is 0.5^2/2! = 0.125, so F = 0.875. Past n the
        // loop is skipped and 1 - 0 gives 1.
        if (var < x)
            flipped = true;
        else
            var = x;
        iMax = (int) Math.floor(var);

        for (i = 0; i < iMax + 1; i++) {
            if (var > i) {
                // Same alternating sum as the density, with power n and n! in place of n-1 and
                // (n-1)!; the coefficient uses the field jN, which equals n for every call here.
                varFlip = Math.exp(combiLn(jN, i) + expoLn(var, i, n) - factoLn(n));
                d = d + varFlip * Math.pow(-1, i);
            }
        }
        if (flipped)
            d = 1 - d;
        return Math.abs(d);
    }

    // CDF layout subsection 02
    private String graphCDF() {
        String sResult = "";

        sResult = sResult + "Cumulative Distribution Function (CDF)\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "           1   i     \r\n";
        sResult = sResult + "  F(x;n) = --  \u03A3[(-1)^k\u00B7nCk\u00B7(x-k)^n]\r\n";
        sResult = sResult + "           n! k=0    \r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "  where\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "    i = greatest integer \u2264 x\r\n";
        sResult = sResult + "    nCk = binomial coefficient\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "\r\n";
        sResult = sResult + "      x    F(x) = P(< x)\r\n";
        sResult = sResult + " ----------------+-------------------+\r\n";

//.displayGraphData
        for (int i = 0; i < jgraph; i++) {
            sResult = sResult + Myfu.wRR(8, 2, dX[i]) + "  ";
            sResult = sResult + Myfu.wRR(6, 4, dCDF[i]) + " |";
            int j;
            // The CDF already lies in [0, 1], so it is scaled by jhigh directly: 0.875 gives 17.5
            // + 0.5, so 18 stars.
            j= (int) (dCDF[i] * jhigh + 0.5);
            if (j < jhigh + 1) {
                int jJ = 0;
                while (jJ < j) {
                    sResult = sResult + "*";
                    jJ++;
                }
            }
            sResult = sResult + "\r\n";
        }
        sResult = sResult + " ----------------+-------------------+\r\n";
        sResult = sResult + "\r\n";

//Trying to show a eligible x and its domain value x'
        if (bEligibleX) {
            double dLeft, dMiddle, dRight;

            if (dX1 < dX2) {                // x1 < x2
                dLeft = findLeft(dX1, jN);
                // The middle mass is F(x2) - F(x1), and the right tail reduces to 1 - F(x2).
                dMiddle = findLeft(dX2, jN) - findLeft(dX1, jN);
                dRight = 1.0 - findLeft(dX1, jN) - (findLeft(dX2, jN) - findLeft(dX1, jN));
            }
            else {                          //x1 >= x2  (CDF)
                // With a single value the middle mass is zero, and the two tails sum to one.
                dLeft = findLeft(dX1, jN);
                dMiddle = 0;
                dRight = 1.0 - findLeft(dX1, jN);
            }

            if (dX1 < dX2) {                // x1 < x2
                sResult = sResult + "  P(x < " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dLeft) + "\r\n";
                sResult = sResult + "  P(" + Myfu.wDD(dX1) + " < x < " + Myfu.wDD(dX2) + ") = "
                        + Myfu.wProbDE(dMiddle) + "\r\n";
                sResult = sResult + "  P(x > " + Myfu.wDD(dX2) + ") = " + Myfu.wProbDE(dRight) + "\r\n";
            }
            else {                  //x1 >= x2  (CDF)
                sResult = sResult + "  P(x < " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dLeft) + "\r\n";
                sResult = sResult + "  P(x > " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dRight) + "\r\n";
            }
        }
        sResult = sResult + "\r\n";
        sResult = sResult + "\r\n";
        return sResult;
    }

    // Properties of the distribution
    private String showProperties() {
        String sResult = "";
        double dMean, dVariance;
        double dKurtosis;

// Mean: n/2
        sResult = sResult + "Properties of the PDF\r\n";
        sResult = sResult + "\r\n";
        // The density is symmetric about n/2, so mean and median share this value.
        dMean = (double) jN / 2.0;
        sResult = sResult + "  Mean = n/2 = " + Myfu.wDD(dMean) + "\r\n";
        sResult = sResult + "\r\n";

// Median: = n/2
        sResult = sResult + "  Median = n/2 = " + Myfu.wDD(dMean) + "\r\n";
        sResult = sResult + "\r\n";

// Mode: = n/2 (or any value in [0, 1] if n = 1)
        if (jN >1) {
            sResult = sResult + "  Mode = n/2 = " + Myfu.wDD(dMean) + "\r\n";
        }
        else {
            sResult = sResult + "  Mode = any value in [0, 1]\r\n";
        }
        sResult = sResult + "\r\n";

// Variance: =n(b-a)^2/12 =n/12
        dVariance = (double) jN / 12.0;
        sResult = sResult + "  Variance = n/12 = " + Myfu.wDD(dVariance) + "\r\n";
        sResult = sResult + "\r\n";

// Skewness:
        sResult = sResult + "  Skewness = 0\r\n";
        sResult = sResult + "\r\n";

// Excess kurtosis:
        dKurtosis = -1.2 / (double) jN;
        sResult = sResult + "  Ex. kurtosis = -6/(5n) = " + Myfu.wDD(dKurtosis) + "\r\n";
        sResult = sResult + "\r\n";

        sResult = sResult + "\r\n";

        return sResult;
    }
}
