/*
 * Builds a text report on a lognormal distribution from values typed into a dialog. When OK is
 * pressed, the listener reads one or two x values, an optional percentile, μ and σ, parses them
 * into instance fields and sets three flags, then calls doLognormal. doLognormal writes either a
 * help message or the full report into MainActivity.tvResult and switches the pager to page 2.
 * showLognormal assembles the report in a fixed order: findPDF fills a shared x grid and density
 * table, findMax sets the scale for the density bars, and findCDF reuses the same grid. The point,
 * critical-value and property sections read the parsed fields directly.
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

/**
 * Dialog fragment whose instance fields carry the parsed input and the computed tables from the OK
 * handler to the report methods.
 */
public class LognormalDistribution extends DialogFragment
{
    /**
     * bInput gates the whole report, and false gives the help text instead. bX12 gates the
     * evaluations at the entered x values, and bPercentile gates the critical-value section.
     */
    private boolean bInput = true, bX12 = true, bPercentile = true;

    /**
     * jSize is the number of rows in each table. jHigh is the bar length, in asterisks, given to
     * the largest density and to a CDF value of 1.
     */
    private int jSize = 21, jHigh = 18;

    /**
     * dSig is the percentile as a fraction, so an input of 95 gives 0.95.
     */
    private double dX1, dX2, dMu, dSigma, dPercentile, dSig;

    /**
     * Largest density on the grid, used as the divisor when scaling the PDF bars.
     */
    private double dMax;

    /**
     * dX holds the grid points, and dPDF and dCDF hold the density and cumulative values at the
     * same indices.
     */
    private double[] dX, dPDF, dCDF;

    View dialogView;
    LayoutInflater inflater;

    EditText etX1, etPercentile, etMu, etSigma;

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        inflater = getActivity().getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_lognormal, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView).setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    // Views are looked up at click time from the layout inflated in
                    // onCreateDialog.
                    etX1 = (EditText)dialogView.findViewById(R.id.lognormalx1);
                    etPercentile = (EditText)dialogView.findViewById(R.id.lognormalpercentile);
                    etMu = (EditText)dialogView.findViewById(R.id.muoflogx);
                    etSigma = (EditText)dialogView.findViewById(R.id.sigmaoflogx);

                    String sX1 = etX1.getText().toString();
                    String sPercentile = etPercentile.getText().toString();
                    String sMu = etMu.getText().toString();
                    String sSigma = etSigma.getText().toString();

                    sX1 = Myfu.changeFractionIntoDecimal(sX1);
                    sPercentile = Myfu.changeFractionIntoDecimal(sPercentile);
                    sMu = Myfu.changeFractionIntoDecimal(sMu);
                    sSigma = Myfu.changeFractionIntoDecimal(sSigma);

                    // Commas become dots so that Double.parseDouble and Myfu.rFrac accept decimals
                    // written in the comma style.
                    if(Myfu.isCommaAsDecimalSeparator())
                    {
                        sX1 = sX1.replace(',', '.');
                        sPercentile = sPercentile.replace(',', '.');
                        sMu = sMu.replace(',', '.');
                        sSigma = sSigma.replace(',', '.');
                    }

                    try
                    {
                        // The field is doubled so that either one or two numbers yield two tokens.
                        // "3" becomes "3 3", giving dX1 = dX2 = 3, while "3 5" becomes "3 5 3 5",
                        // giving 3 and 5. An empty field leaves the single token "", which fails
                        // to parse and clears bX12.
                        String sXXX = (sX1 + " " + sX1).trim().replaceAll("\\s+", " ");
                        String[] saXXX = sXXX.split(" ");
                        dX1 = Double.parseDouble(saXXX[0]);
                        dX2 = Double.parseDouble(saXXX[1]);
                    }
                    catch(NumberFormatException nfe)
                    {
                        bX12 = false;
                    }

                    try
                    {
                        // An empty percentile is not an error; it only leaves out the
                        // critical-value section.
                        if(sPercentile.trim().length() < 1) bPercentile = false;
                        else
                        {
                            dPercentile = Myfu.rFrac(sPercentile);
                            dSig = dPercentile / 100.0;
                        }
                    }
                    catch(NumberFormatException nfe)
                    {
                        bPercentile = false;
                    }

                    try
                    {
                        // An empty or unparseable μ falls back to 0.
                        if(sMu.trim().length() < 1) sMu = "0";
                        dMu = Myfu.rFrac(sMu);
                    }
                    catch(NumberFormatException nfe)
                    {
                        dMu = 0.0;
                    }

                    try
                    {
                        // An empty or unparseable σ falls back to 1.
                        if(sSigma.trim().length() < 1) sSigma = "1";
                        dSigma = Myfu.rFrac(sSigma);
                    }
                    catch(NumberFormatException nfe)
                    {
                        dSigma = 1.0;
                    }

                    // Swapping keeps dX1 <= dX2. Later code tests dX1 < dX2 to choose between
                    // reporting two values and one, so equal inputs are treated as a single x.
                    if(dX1 > dX2)
                    {
                        double dYY;
                        dYY = dX1;
                        dX1 = dX2;
                        dX2 = dYY;
                    }
                    // σ divides every standardisation, so a non-positive value turns the whole
                    // report into the help text.
                    if(dSigma <= 0.0) bInput = false;
                    // ln(x) is only defined for positive x, so a non-positive value drops just the
                    // point evaluations.
                    if(dX1 <= 0 || dX2 <= 0)
                    {
                        bX12 = false;
                    }
                    // The fraction must lie strictly inside (0, 1) for a quantile to exist. A
                    // percentile of 100 gives 1.0 and is rejected.
                    if(dSig <= 0 || dSig >= 1) bPercentile = false;
                    doLognormal();
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                // Cancel only closes the dialog; nothing is computed or displayed.
                public void onClick(DialogInterface dialog, int id)
                {

                }
            });
        
        return builder.create();
    }

    /**
     * Publishes the result through the static MainActivity.tvResult and MainActivity.mViewPager
     * fields, so MainActivity must have set both before OK is pressed.
     */
    public void doLognormal()
    {
        String PrintLine = "";

        if(!bInput) PrintLine = PrintLine + inputError();
        else
        {
            PrintLine = PrintLine + showLognormal();
        }

        MainActivity.tvResult.setText(PrintLine);          // Display the information on screen
        MainActivity.mViewPager.setCurrentItem(2);    // Show the display page
    }

    /**
     * Shown instead of the report when σ <= 0, listing the valid ranges of the inputs.
     */
    private String inputError()
    {
        String PrintLine = "";

        PrintLine = PrintLine + "LOGNORMAL DISTRIBUTION\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "Lognormal distribution is a continuous distribution in which ";
        PrintLine = PrintLine + "the logarithm of a variable has a normal distribution.\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "The following values are needed.\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "  0 < x < \u221E\r\n";		// infinity symbol
        PrintLine = PrintLine + "    or\r\n";
        PrintLine = PrintLine + "  0 < percentile < 100\r\n";
        PrintLine = PrintLine + "  -\u221E < \u03BC < \u221E (location parameter)\r\n";	// infinity symbol; mu
        PrintLine = PrintLine + "  \u03C3 > 0   (shape parameter)\r\n";   // sigma
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "Please check your input.\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "\r\n";

        return PrintLine;
    }

    /**
     * Order matters here. findPDF creates dX, which findMax, graphPDF and findCDF all read, and
     * findMax must run before graphPDF divides by dMax.
     */
    private String showLognormal()
    {
        String PrintLine = "";

        PrintLine = PrintLine + showTitle();
        findPDF();
        findMax();
        PrintLine = PrintLine + graphPDF();
        if(bX12) PrintLine = PrintLine + showPDF();
        findCDF();
        PrintLine = PrintLine + graphCDF();
        if(bX12) PrintLine = PrintLine + showCDF();
        if(bPercentile) PrintLine = PrintLine + showCriticalValue();
        PrintLine = PrintLine + showProperties();

        return PrintLine;
    }

    /**
     * Echoes the parsed input; invalid x or percentile values are shown as blanks.
     */
    private String showTitle()
    {
        String PrintLine = "";

        PrintLine = PrintLine + "LOGNORMAL DISTRIBUTION\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "Your Input:\r\n";
        PrintLine = PrintLine + "\r\n";

        // Equal x values are printed once, matching the single-value branches in showPDF and
        // showCDF.
        if(!bX12) PrintLine = PrintLine + "  Random variable x = \r\n";
        else if(dX1 < dX2)
        {
            PrintLine = PrintLine + "  Random variable x = " + Myfu.wDD(dX1) + " and " + Myfu.wDD(dX2) + "\r\n";
        }
        else
        {
            PrintLine = PrintLine + "  Random variable x = " + Myfu.wDD(dX1) + "\r\n";
        }

        if(!bPercentile) PrintLine = PrintLine + "  Percentile = \r\n";
        else if(dSig > 0 && dSig < 1)
        {
            PrintLine = PrintLine + "  Percentile = " + Myfu.wDD(dPercentile) + "%\r\n";
        }

        PrintLine = PrintLine + "  \u03BC = E[LN(X)] = " + Myfu.wDD(dMu) + "\r\n";     // mu
        PrintLine = PrintLine + "  \u03C3 = SD[LN(X)] = " + Myfu.wDD(dSigma) + "\r\n";     // sigma
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "\r\n";

        return PrintLine;
    }

    /**
     * Samples the density over exp(μ ± 3σ), the image of the central ±3σ band of ln(X).
     */
    private void findPDF()
    {
        dX = new double[jSize];
        dPDF = new double[jSize];

        double dDX1 = Math.exp(dMu - 3.0 * dSigma);
        double dDX7 = Math.exp(dMu + 3.0 * dSigma);
        // The step divides by jSize, not jSize − 1, so the last point is dDX1 + 20·dDX, one step
        // short of dDX7. With μ = 0 and σ = 1: dDX1 ≈ 0.0498, dDX7 ≈ 20.0855, dDX ≈ 0.9541, and
        // the last point ≈ 19.13.
        double dDX = (dDX7 - dDX1) / jSize;

        for(int j=0; j<jSize; j++)
        {
            dX[j] = dDX1 + dDX * j;
        }

        for(int j=0; j<jSize; j++)
        {
            // Computes the normal kernel in ln(x) first; the next line divides by x·σ·√(2π) to
            // give the lognormal density.
            dPDF[j] = Math.exp(-1 * Math.pow((Math.log(dX[j]) - dMu), 2) / (2 * Math.pow(dSigma, 2)));
            dPDF[j] = dPDF[j] / (dX[j] * dSigma * Math.sqrt(2 * Math.PI));
        }
    }

    private void findMax()
    {
        // Starting from 0 works because every density on the grid is positive.
        dMax = 0.0;

        for(int j=0; j<jSize; j++)
        {
            if(dPDF[j] > dMax) dMax = dPDF[j];
        }
    }

    private String graphPDF()
    {
        String PrintLine = "";

        PrintLine = PrintLine + "Probability Density Function (PDF)\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "                1        (ln(x)-\u03BC)\u00B2\r\n";
        PrintLine = PrintLine + "  f(x;\u03BC,\u03C3) = ------- exp(----------)\r\n";
        PrintLine = PrintLine + "             x\u03C3\u221A(2\u03C0)        -2\u03C3\u00B2\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "         x     f(x)   \r\n";
        PrintLine = PrintLine + " -------------------+-----------------+\r\n";

        for(int j=0; j<jSize; j++)
        {
            // x values above 999 are printed as exp(ln x) so that the number fits the column
            // width.
            if(dX[j] > 999) PrintLine = PrintLine + " exp(" + Myfu.wRR(5, 2, Math.log(dX[j])) + ")  ";
            else PrintLine = PrintLine + Myfu.wRR(11, 2, dX[j]) + "  ";
            PrintLine = PrintLine + Myfu.wRR(6, 4, dPDF[j]) + " |";     // f6.4
            // Bars are scaled to the largest density and rounded. A density half of dMax gives
            // (int)(0.5·18 + 0.5) = 9 asterisks, and dMax itself gives 18.
            int jLen = (int)(dPDF[j] / dMax * jHigh + 0.5);
            for(int i=0; i<jLen; i++)
            {
                PrintLine = PrintLine + "*";
            }
            PrintLine = PrintLine + "\r\n";
        }

        PrintLine = PrintLine + " -------------------+-----------------+\r\n";
        PrintLine = PrintLine + "\r\n";

        return PrintLine;
    }

    /**
     * Evaluates the same density formula as findPDF at the entered x values, printing ln(x) as
     * well. The second value is shown only when it differs from the first.
     */
    private String showPDF()
    {
        String PrintLine = "";

        double dY1 = Math.exp(-1 * Math.pow((Math.log(dX1) - dMu), 2) / (2 * Math.pow(dSigma, 2)));
        dY1 = dY1 / dX1 / dSigma / Math.sqrt(2 * Math.PI);
        PrintLine = PrintLine + "  f(" + Myfu.wDD(dX1) + ") = f(exp(" + Myfu.wDD(Math.log(dX1)) + ")) = " + Myfu.wDD(dY1) + "\r\n";

        if(dX1 < dX2)
        {
            double dY2 = Math.exp(-1 * Math.pow((Math.log(dX2) - dMu), 2) / (2 * Math.pow(dSigma, 2)));
            dY2 = dY2 / dX2 / dSigma / Math.sqrt(2 * Math.PI);
            PrintLine = PrintLine + "  f(" + Myfu.wDD(dX2) + ") = f(exp(" + Myfu.wDD(Math.log(dX2)) + ")) = " + Myfu.wDD(dY2) + "\r\n";
        }

        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "\r\n";

        return PrintLine;
    }

    /**
     * The lognormal F(x) equals the standard normal left-tail area at z = (ln x − μ)/σ. That area
     * is taken from Stat.findLeftFromZ for each grid point.
     */
    private void findCDF()
    {
        dCDF = new double[jSize];

        for(int j=0; j<jSize; j++)
        {
            double dZ = (Math.log(dX[j]) - dMu) / dSigma;
            dCDF[j] = Stat.findLeftFromZ(dZ);
        }
    }

    private String graphCDF()
    {
        String PrintLine = "";

        PrintLine = PrintLine + "Cumulative Distribution Function (CDF)\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "             1   1     (ln(x)-\u03BC)\u00B2\r\n";
        PrintLine = PrintLine + "  F(x;\u03BC,\u03C3) = - + - erf(----------)\r\n";
        PrintLine = PrintLine + "             2   2         \u221A2\u03C3\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "  where the erf() is the error function.\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "         x     F(x) = P(< x)  \r\n";
        PrintLine = PrintLine + " -------------------+-----------------+\r\n";

        for(int j=0; j<jSize; j++)
        {
            if(dX[j] > 999) PrintLine = PrintLine + " exp(" + Myfu.wRR(5, 2, Math.log(dX[j])) + ")  ";
            else PrintLine = PrintLine + Myfu.wRR(11, 2, dX[j]) + "  ";
            PrintLine = PrintLine + Myfu.wRR(6, 4, dCDF[j]) + " |";
            // No max scaling is applied because the CDF is at most 1. For example, F = 0.5 gives
            // (int)(9 + 0.5) = 9 asterisks.
            int jLen = (int)(dCDF[j] * jHigh + 0.5);
            for(int i=0; i<jLen; i++)
            {
                PrintLine = PrintLine + "*";
            }
            PrintLine = PrintLine + "\r\n";
        }

        PrintLine = PrintLine + " -------------------+-----------------+\r\n";
        PrintLine = PrintLine + "\r\n";

        return PrintLine;
    }

    private String showCDF()
    {
        String PrintLine = "";

        // Keeps dX2 at least dX1 so that the between and upper areas below are never computed from
        // reversed bounds.
        if(dX1 > dX2) dX2 = dX1;

        double dZ = (Math.log(dX1) - dMu) / dSigma;
        double dZ2 = (Math.log(dX2) - dMu) / dSigma;
        double dA1 = Stat.findLeftFromZ(dZ);
        double dA3 = Stat.findLeftFromZ(dZ2);
        // dA1, dA2 and dA4 are the areas below dX1, between the two values, and above dX2, and
        // they sum to 1.
        double dA2 = dA3 - dA1;
        double dA4 = 1 - dA3;

        PrintLine = PrintLine + "Cumulative Distribution Function (CDF)\r\n";
        PrintLine = PrintLine + "\r\n";

        if(dX1 < dX2)
        {
            PrintLine = PrintLine + "       __                    \r\n";
            PrintLine = PrintLine + "      -  -----               \r\n";
            PrintLine = PrintLine + "     -        ----           \r\n";
            PrintLine = PrintLine + "    - |           ----       \r\n";
            PrintLine = PrintLine + " _--  |           |  ---____ \r\n";
            PrintLine = PrintLine + "------+-----------+----------\r\n";
            PrintLine = PrintLine + "      " + Myfu.wDL(10, dX1) + "  " + Myfu.wDD(dX2) + "\r\n";
            PrintLine = PrintLine + "\r\n";
            PrintLine = PrintLine + "  P(X < " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dA1) + "\r\n";
            PrintLine = PrintLine + "  P(" + Myfu.wDD(dX1) + " < X < " + Myfu.wDD(dX2) + ") = " + Myfu.wProbDE(dA2) + "\r\n";
            PrintLine = PrintLine + "  P(X > " + Myfu.wDD(dX2) + ") = " + Myfu.wProbDE(dA4) + "\r\n";
        }
        else
        {
            // With a single x there is no middle band, so only the two tails dA1 and dA4 are
            // printed.
            PrintLine = PrintLine + "       __                    \r\n";
            PrintLine = PrintLine + "      -  -----               \r\n";
            PrintLine = PrintLine + "     -     |  ----           \r\n";
            PrintLine = PrintLine + "    -      |     ----       \r\n";
            PrintLine = PrintLine + "-----------+-----------------\r\n";
            PrintLine = PrintLine + "           " + Myfu.wDD(dX1) + "\r\n";
            PrintLine = PrintLine + "\r\n";
            PrintLine = PrintLine + "  P(X < " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dA1) + "\r\n";
            PrintLine = PrintLine + "  P(X > " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dA4) + "\r\n";
        }

        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "\r\n";

        return PrintLine;
    }

    private String showCriticalValue()
    {
        String PrintLine = "";

        double dCrit = Stat.findZfromLeft(dSig);
        // A lognormal quantile is exp(μ + σz), where z is the normal quantile at dSig. For a
        // percentile of 50, z = 0 and C = e^μ, the median.
        double dAns = Math.exp(dMu + dSigma * dCrit);

        // The branch only moves the C marker in the sketch, left of the peak below the 50th
        // percentile and right of it otherwise; the value printed is the same.
        if(dSig < 0.5)
        {
            PrintLine = PrintLine + "\r\n";
            PrintLine = PrintLine + "       __                    \r\n";
            PrintLine = PrintLine + "      -  -----               \r\n";
            PrintLine = PrintLine + Myfu.wDL(5, dSig) + "-        ----  \r\n";
            PrintLine = PrintLine + "    -|            ----       \r\n";
            PrintLine = PrintLine + " _-- |               ---____ \r\n";
            PrintLine = PrintLine + "-----+-----------------------\r\n";
            PrintLine = PrintLine + "     C                       \r\n";
            PrintLine = PrintLine + "\r\n";
            PrintLine = PrintLine + "  Critical value: C = " + Myfu.wDD(dAns) + "\r\n";
        }
        else
        {
            PrintLine = PrintLine + "\r\n";
            PrintLine = PrintLine + "       __                    \r\n";
            PrintLine = PrintLine + "      -  -----               \r\n";
            PrintLine = PrintLine + Myfu.wDL(5, dSig) + "-        ----  \r\n";
            PrintLine = PrintLine + "    -             ----       \r\n";
            PrintLine = PrintLine + " _--              |  ---____ \r\n";
            PrintLine = PrintLine + "------------------+----------\r\n";
            PrintLine = PrintLine + "                  C        \r\n";
            PrintLine = PrintLine + "\r\n";
            PrintLine = PrintLine + "  Critical value: C = " + Myfu.wDD(dAns) + "\r\n";
        }

        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "\r\n";

        return PrintLine;
    }

    /**
     * Closed-form moments depend only on μ and σ, not on the grid. With μ = 0 and σ = 1: mean
     * e^0.5 ≈ 1.6487, median 1, and mode e^−1 ≈ 0.3679.
     */
    private String showProperties()
    {
        String PrintLine = "";

        PrintLine = PrintLine + "Properties of the PDF\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "  Mean: e^(\u03BC + \u03C3\u00B2 / 2) = " + Myfu.wBig(Math.exp(dMu + Math.pow(dSigma, 2) / 2)) + "\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "  Median: e^(\u03BC) = " + Myfu.wBig(Math.exp(dMu)) + "\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "  Mode: e^(\u03BC - \u03C3\u00B2) = " + Myfu.wBig(Math.exp(dMu - Math.pow(dSigma, 2))) + "\r\n";
        PrintLine = PrintLine + "\r\n";

        // With μ = 0 and σ = 1, the variance is (e − 1)·e ≈ 4.6708 and the standard deviation is ≈
        // 2.1612.
        double dVar = (Math.exp(Math.pow(dSigma, 2)) - 1) * Math.exp(2 * dMu + Math.pow(dSigma, 2));
        double dSD = Math.sqrt(dVar);
        PrintLine = PrintLine + "  Variance: (e^\u03C3\u00B2-1)e^(2\u03BC+\u03C3\u00B2) = " + Myfu.wBig(dVar) + "\r\n";
        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "  Standard deviation: \u221A" + Myfu.wBig(dVar) + " = " + Myfu.wBig(dSD) + "\r\n";

        PrintLine = PrintLine + "\r\n";
        // With σ = 1, the skewness is (e + 2)·√(e − 1) ≈ 4.7183 · 1.3108 ≈ 6.1849.
        double dA = (Math.exp(Math.pow(dSigma, 2)) + 2) * Math.sqrt(Math.exp(Math.pow(dSigma, 2)) - 1);
        PrintLine = PrintLine + "  Skewness: (e^\u03C3\u00B2+2)\u221A(e^\u03C3\u00B2-1) = " + Myfu.wBig(dA) + "\r\n";     // sigma
        PrintLine = PrintLine + "\r\n";
        // dB holds σ², and dA is reused to hold the kurtosis.
        double dB = Math.pow(dSigma, 2);
        dA = Math.exp(4 * dB) + 2 * Math.exp(dB * 3) + 3 * Math.exp(dB * 2) - 3;
        PrintLine = PrintLine + "  Kurtosis: e^(4\u03C3\u00B2)+2e^(3\u03C3\u00B2)+3e^(2\u03C3\u00B2)-3\r\n";     // sigma
        PrintLine = PrintLine + "            = " + Myfu.wBig(dA) + "\r\n";
        PrintLine = PrintLine + "\r\n";
        // Excess kurtosis subtracts the normal distribution's kurtosis of 3 from the value
        // computed above.
        PrintLine = PrintLine + "  Ex. kurtosis: kurtosis - 3 = " + Myfu.wBig(dA - 3) + "\r\n";

        PrintLine = PrintLine + "\r\n";
        PrintLine = PrintLine + "\r\n";

        return PrintLine;
    }
}
