/*
 * Collects Erlang shape, scale or rate and one or two waiting times from a dialog, turns them into
 * a text report with star-bar plots of the density and cumulative distribution, and shows it in
 * the main activity's result view. Pressing OK parses and normalises the inputs into instance
 * fields, then doErlang picks either a help text or the full report. The report path fills shared
 * arrays in a fixed order: decideDomain builds the x grid dT, findPDF and findMaxPDF fill dPDF and
 * its peak dMax, and findCDF fills dCDF, each before the graph that reads it. The flags bInput and
 * bElligibleTime decide which sections appear.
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

public class ErlangDistribution extends DialogFragment {

    LayoutInflater inflater;
    View v;
    /**
     * Looked up from the inflated view only when OK is pressed, then read once for their text.
     */
    EditText etWaitingTime1, etShapeEvent, etScaleTime, etRate;

    /**
     * After the OK handler, dWaitingTime1 is never above dWaitingTime2, and when either dRate or
     * dScaleTime is positive the other is its reciprocal.
     */
    private double dWaitingTime1, dWaitingTime2, dShapeEvent, dScaleTime, dRate;
    /**
     * Parallel arrays of length jgraph: index j of dPDF and dCDF is the value at the grid point
     * dT[j].
     */
    private double[] dT, dPDF, dCDF;
    /**
     * jgraph is the number of grid rows in each table (21, so 20 steps), and jhigh is the longest
     * bar, in stars.
     */
    private int jgraph = 21, jhigh = 20;
    /**
     * Both start true; bElligibleTime false drops the probability lines, bInput false replaces the
     * whole report with the help text.
     */
    private boolean bElligibleTime = true, bInput = true;
    /**
     * dStep is the grid spacing from decideDomain; dMax is the largest density on the grid, used
     * to scale the PDF bars.
     */
    private double dStep, dMax;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the builder attaches it through setView.
        v = inflater.inflate(R.layout.dialog_erlang, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String strWaitingTime1, strWaitingTimes, strShapeEvent, strScaleTime, strRate;
                        String strDefaultShape = "2", strDefaultScale = "2";

                        etWaitingTime1 = (EditText) v.findViewById(R.id.waitingtime1);
                        etShapeEvent = (EditText) v.findViewById(R.id.shapepara);
                        etScaleTime = (EditText) v.findViewById(R.id.scalepara);
                        etRate = (EditText) v.findViewById(R.id.ratepara);
                        strWaitingTime1 = etWaitingTime1.getText().toString();
                        strShapeEvent = etShapeEvent.getText().toString();
                        strScaleTime = etScaleTime.getText().toString();
                        strRate = etRate.getText().toString();

                        // Fractions are turned into decimals first, then a locale comma is swapped
                        // for a dot so Double.parseDouble and rFrac can read the value.
                        strWaitingTime1 = Myfu.changeFractionIntoDecimal(strWaitingTime1);
                        strShapeEvent = Myfu.changeFractionIntoDecimal(strShapeEvent);
                        strScaleTime = Myfu.changeFractionIntoDecimal(strScaleTime);
                        strRate = Myfu.changeFractionIntoDecimal(strRate);

                        if (Myfu.isCommaAsDecimalSeparator()) {
                            strWaitingTime1 = strWaitingTime1.replace(',', '.');
                            strShapeEvent = strShapeEvent.replace(',', '.');
                            strScaleTime = strScaleTime.replace(',', '.');
                            strRate = strRate.replace(",", ".");
                        }

                        // waiting time(s)
                        try {
                            // The field is doubled so one entry yields two equal times: "3"
                            // becomes "3 3", while "3 5" becomes "3 5 3 5" and sD[0], sD[1] pick 3
                            // and 5.
                            strWaitingTimes = strWaitingTime1+" "+strWaitingTime1;
                            strWaitingTimes = strWaitingTimes.trim();
                            strWaitingTimes = strWaitingTimes.replaceAll("\\s+", " ");
                            String [] sD = strWaitingTimes.split(" ");

                            // An empty field leaves "" after trimming, so parsing sD[0] throws and
                            // bElligibleTime becomes false; the graphs are still drawn.
                            dWaitingTime1 = Double.parseDouble(sD[0]);
                            dWaitingTime2 = Double.parseDouble(sD[1]);
                        }
                        catch(NumberFormatException e) {
                            bElligibleTime = false;
                        }

                        // shape parameter k
                        try {
                            // A blank shape falls back to the default k = 2.
                            strShapeEvent = (strShapeEvent.trim().length() < 1) ? strDefaultShape : strShapeEvent;
                            dShapeEvent = Myfu.rFrac(strShapeEvent);
                            // Rounded so k is a whole number; findHeight and showProbability cast
                            // it to int, so 2.6 becomes 3 here rather than 2 there.
                            dShapeEvent = Math.round(dShapeEvent);
                        }
                        catch(NumberFormatException e) {
                            dShapeEvent = 2.0;
                        }

                        // scale parameter beta
                        try {
                            strScaleTime = (strScaleTime.trim().length() < 1) ? strDefaultScale : strScaleTime;
                            dScaleTime = Myfu.rFrac(strScaleTime);

                        }
                        catch(NumberFormatException e) {
                            dScaleTime = 2.0;
                        }

                        // rate parameter r
                        try {
                            dRate = Myfu.rFrac(strRate);
                        }
                        catch(NumberFormatException e) {
                            // An unparsable rate becomes 0, which leaves β in charge below.
                            dRate = 0.0;
                        }

                        // A positive rate overrides any scale: r = 4 gives β = 0.25, as in the
                        // first sample question; otherwise a positive β sets r = 1/β.
                        if (dRate > 0.0) {
                            dScaleTime = 1.0 / dRate;
                        }
                        else {
                            if (dScaleTime > 0) { dRate = 1.0/dScaleTime; }
                        }

                        // keep the waiting times in ascending order
                        if (dWaitingTime1 > dWaitingTime2) {
                            double dTemp = dWaitingTime1;
                            dWaitingTime1 = dWaitingTime2;
                            dWaitingTime2 = dTemp;
                        }

                        // Negative times only suppress the probability lines, not the plots.
                        if (dWaitingTime1 < 0 || dWaitingTime2 < 0) {
                            bElligibleTime = false;
                        }

                        // A shape that rounds to 0 or below, or a non-positive scale, switches the
                        // report to the help text.
                        if (dShapeEvent <= 0 || dScaleTime <= 0) {
                            bInput = false;
                        }

                        doErlang();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                });

        return builder.create();
    }

    public void doErlang()
    {
        String strReport = "";

        if (!bInput) {
            strReport += showHowTo();
        }
        else {
            strReport += showErlang();
        }

        // Writes into static views of MainActivity and moves its pager to page index 2, where the
        // result text lives.
        MainActivity.tvResult.setText(strReport);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    /**
     * Shown instead of results when bInput is false; lists the needed inputs and two worked
     * questions.
     */
    private String showHowTo()
    {
        String strReport = "";

        strReport += "ERLANG DISTRIBUTION\r\n";
        strReport += "\r\n";

        strReport += "The Erlang distribution is a generalization of the exponential distribution. Erlang distribution models the time interval to the kth event, i.e., a sum of k exponentially distributed variables. \r\n";

        strReport += "\r\n";
        strReport += "We need one (or two) random variables and two parameters:\r\n";
        strReport += "\r\n";
        strReport += "  Waiting time x > 0\r\n";
        strReport += "  Shape parameter: k (Positive integer)\r\n";
        strReport += "  Scale parameter: β (Mean time between events > 0) or\r\n";
        strReport += "  Rate parameter: r (Number of events per unit time > 0) or\r\n";
        strReport += "\r\n";
        strReport += "Please check your input.\r\n";
        strReport += "\r\n";

        strReport += "\r\n";
        strReport += "The following questions can be solved with Erlang distribution:\r\n";
        strReport += "\r\n";
        strReport += "1. People visits my blog once on average every 15 minutes("+Myfu.wDD(0.25)+" hour). ";
        strReport += "What is the probability that my blog is visited a total of 10 persons in less than 3 hours. (x = 3  k = 10  β = 1/4  or r = 4)\r\n";
        strReport += "\r\n";

        strReport += "2. The installation time of a certain software follows Erlang distribution with parameter k = 25 and β = 2 minute.";
        strReport += " Find the probability that it takes at least 1 hour to install this software. (x = 60  k = 25  β = 2  or r = 1/2)\r\n";
        strReport += "\r\n";

        return strReport;
    }

    private String showErlang()
    {
        String strReport = "";

        strReport += showTitle();

        // Order matters: findPDF reads dT, graphPDF divides by dMax, and graphCDF reads dCDF.
        decideDomain();
        findPDF();
        findMaxPDF();
        strReport += graphPDF();

        findCDF();
        strReport += graphCDF();

        // The probability lines need parsed, non-negative waiting times.
        if (bElligibleTime) { strReport += showProbability(); }

        strReport += showProperties();

        return strReport;
    }

    private String showTitle() {
        String strReport = "";
        double dDiff;

        strReport += "ERLANG DISTRIBUTION\r\n";
        strReport += "\r\n";
        strReport += "Your Input:\r\n";
        strReport += "\r\n";
        if (bElligibleTime) {
            // Equal times, from a single entry, are printed once.
            if (dWaitingTime1 < dWaitingTime2) {
                strReport += "  Waiting time: x = " + Myfu.wDD(dWaitingTime1) + " and " + Myfu.wDD(dWaitingTime2) + "\r\n";
            }
            else {
                strReport += "  Waiting time: x = " + Myfu.wDD(dWaitingTime1) + "\r\n";
            }
        }
        else {
            strReport += "  Waiting time: x = \r\n";
        }
        strReport += "  Shape parameter (number of events you want): k = " + Myfu.wDD(dShapeEvent) + "\r\n";
        strReport += "  Scale parameter (mean time between events): β = " + Myfu.wDD(dScaleTime) + "\r\n";
        strReport += "  Rate parameter (number of events per unit time): r = " + Myfu.wDD(dRate) + "\r\n";
        strReport += "\r\n";

        dDiff = Math.abs(dShapeEvent - Math.round(dShapeEvent));
        strReport += "\r\n";

        return strReport;
    }

    private void decideDomain()
    {
        // domain
        dT = new double[jgraph];

        // The grid ends at 5 × (k−1)β, five times the mode: k = 2, β = 2 gives dStep = 5·1·2/20 =
        // 0.5 and x from 0 to 10; for k = 1 a fixed step of 0.5 is used.
        if (dShapeEvent > 1) {
            dStep = 5.0 * (dShapeEvent-1.0) * dScaleTime / (jgraph-1);
        }
        else {
            dStep = 0.5;
        }

        for (int j = 0; j < jgraph; j++) { dT[j] = dStep * j; }
    }

    private void findPDF()
    {
        dPDF = new double[jgraph];

        for (int j = 0; j < jgraph; j++) {
            dPDF[j] = findHeight(dT[j], dShapeEvent, dScaleTime);
        }
    }

    private double findHeight(double dx, double dPara1, double dPara2)
    {
        double dHeight;
        double dLambda;
        int k;

        // The height at x = 0 is fixed rather than computed: the rate 1/β for k = 1, else 0.
        if (dx == 0) {
            dHeight = ((int) dPara1 == 1) ? 1.0 / dPara2 : 0.0;
        }
        else {
            // Exact because dShapeEvent was rounded when read.
            k = (int) dPara1;
            dLambda = 1.0 / dPara2;

            // Erlang density λ^k·x^(k−1)·e^(−λx)/(k−1)!; for k = 2, β = 2, x = 2: 0.25·2·e^(−1)/1
            // ≈ 0.1839.
            dHeight = Math.pow(dLambda,k) * Math.pow(dx,k-1) * Math.exp(-dLambda*dx) / Myfu.factorial(k-1);
            if (dHeight < 0.0) {dHeight = 0.0;}
        }

        return dHeight;
    }

    private void findMaxPDF()
    {
        // find max PDF
        dMax = 0.0;
        // It starts at j = 0 because for k = 1 the height at dT[0] = 0 is the peak. If every
        // height is 0, dMax stays 0, the ratios become NaN, and (int) NaN yields 0 bars.
        for (int j = 0; j < jgraph; j++) {
            if (dPDF[j] > dMax) {
                dMax = dPDF[j];
            }
        }
    }

    private String graphPDF()
    {
        String strReport = "";
        String strPadded;
        double dTemp;
        int jH;

        strReport += "Probability Density Function (PDF)\r\n";
        strReport += "\r\n";
        strReport += "  f(x;k,β) = x^(k-1)exp(-x/β) / β^k·(k-1)!\r\n";
        strReport += "    or\r\n";
        strReport += "  f(x;k,r) = x^(k-1)·r^k·exp(-xr) / (k-1)!\r\n";
        strReport += "\r\n";
        strReport += "       x   f(x)\r\n";
        strReport += "  ---------------+-------------------+\r\n";

        for (int j = 0; j < jgraph; j++) {

            strPadded = Myfu.wRR(8, 2, dT[j]);
            strReport += strPadded + "  ";

            strPadded = Myfu.wDRR(4,dPDF[j]);
            strReport += strPadded + " |";

            // Bars are relative to the tallest grid point, so the peak row gets jhigh stars.
            dTemp = dPDF[j] / dMax;
            // Adding 0.5 rounds to the nearest star: a ratio of 0.5 gives int(10.5) = 10 stars.
            jH = (int) (dTemp * jhigh + 0.5);
            if (jH > jhigh) { jH = jhigh; }

            for (int k = 0; k < jH; k++) {
                strReport += "*";
            }
            strReport += "\r\n";
        }

        strReport += "  ---------------+-------------------+\r\n";
        strReport += "  x: Waiting time\r\n";
        strReport += "\r\n";

        // Exact densities at the entered times, computed directly rather than read from the grid.
        if (bElligibleTime) {
            strReport += "  f(" + Myfu.wDD(dWaitingTime1) + ") = " +
                    Myfu.wProbDE(findHeight(dWaitingTime1,dShapeEvent,dScaleTime)) + "\r\n";
            if (dWaitingTime1 < dWaitingTime2) {
                strReport += "  f(" + Myfu.wDD(dWaitingTime2) + ") = " +
                        Myfu.wProbDE(findHeight(dWaitingTime2,dShapeEvent,dScaleTime)) + "\r\n";
            }
            strReport += "\r\n";
        }
        strReport += "\r\n";

        return strReport;
    }

    private void findCDF()
    {
        dCDF = new double[jgraph];

        for (int j = 0; j < jgraph; j++) {
            dCDF[j] = findOneCDF(dT[j],dShapeEvent,dScaleTime);
            if (dCDF[j] < 0.0) { dCDF[j] = 0.0; }
        }
    }

    private double findOneCDF(double dx, double dPara1, double dPara2)
    {
        double dArg;
        double dCDF;

        // The time is divided by β and handed with k to Stat.findIncGamma; the result is clamped
        // to [0, 1] before use.
        dArg = dx / dPara2;
        dCDF = Stat.findIncGamma(dArg, dPara1);
        if (dCDF < 0.0) { dCDF = 0.0; }
        if (dCDF > 1.0) { dCDF = 1.0; }

        return dCDF;
    }

    private String graphCDF()
    {
        String strReport = "";
        String strPadded;
        int jH;

        strReport += "Cumulative Distribution Function (CDF)\r\n";
        strReport += "\r\n";
        strReport += "  F(x;k,β) = γ(k,x/β) / (k-1)!\r\n";
        strReport += "    or\r\n";
        strReport += "  F(x;k,r) = γ(k,xr) / (k-1)!\r\n";
        strReport += "    or\r\n";
        strReport += "    = 1 - Σ[n=0;k-1](rx)^n·exp(-rx) / n!\r\n";
        strReport += "\r\n";
        strReport += "  where \r\n";
        strReport += "    γ() is the lower incomplete gamma function\r\n";
        strReport += "\r\n";
        strReport += "       x   F(x) = P(< x)\r\n";
        strReport += "  ---------------+-------------------+\r\n";

        for (int j = 0; j < jgraph; j++) {

            strPadded = Myfu.wRR(8, 2, dT[j]);
            strReport += strPadded + " ";

            strPadded = Myfu.wDRR(7,dCDF[j]);
            strReport += strPadded + " |";

            // The CDF is already between 0 and 1, so it is scaled by jhigh directly: 1 gives 20
            // stars, 0.5 gives 10.
            jH = (int) (dCDF[j] * jhigh + 0.5);
            if (jH > jhigh) { jH = jhigh; }

            for (int k = 0; k < jH; k++) {
                strReport += "*";
            }
            strReport += "\r\n";
        }

        strReport += "  ---------------+-------------------+\r\n";
        strReport += "  x: Waiting time\r\n";
        strReport += "\r\n";

        strReport += "\r\n";

        return strReport;
    }

    private String showProbability()
    {
        String strReport = "";
        double dTemp;
        double dProbSmaller1, dProbSmaller2, dProbGreater2;
        double dExponentialK, dLambda;
        int i, k;

        dExponentialK = dWaitingTime1;
        // After the second assignment dExponentialK holds the upper time x2.
        dExponentialK = dWaitingTime2;
        k = (int) dShapeEvent;
        dLambda = 1.0 / dScaleTime;

        dProbGreater2 = 0.0;
        // Sum over i < k of (λx)^i·e^(−λx)/i!, which for an Erlang variable is P(X > x); here at
        // x2.
        for (i = 0; i < k; i++) {
            dTemp = Math.pow(dLambda*dExponentialK,i) * Math.exp(-dLambda*dExponentialK);
            dTemp /= Myfu.factorial(i);
            dProbGreater2 += dTemp;
        }

        dProbSmaller1 = 0.0;
        for (i = 0; i < k; i++) {
            dTemp = Math.pow(dLambda*dWaitingTime1,i) * Math.exp(-dLambda*dWaitingTime1);
            dTemp /= Myfu.factorial(i);
            dProbSmaller1 += dTemp;
        }

        // Subtracting P(X > x2) from P(X > x1) leaves P(x1 < X < x2), and 1 minus both gives P(X <
        // x1). Example k = 1, β = 1, x1 = 1, x2 = 2: P(X > 2) ≈ 0.1353, P(X > 1) ≈ 0.3679, between
        // ≈ 0.2325, below ≈ 0.6321.
        dProbSmaller1 -= dProbGreater2;
        dProbSmaller2 = 1.0 - dProbSmaller1 - dProbGreater2;

        strReport += "  P(x < " + Myfu.wDD(dWaitingTime1) + ") = " + Myfu.wProbDE(dProbSmaller2) + "\r\n";

        // The interval line is skipped when only one time was entered.
        if (dWaitingTime1 < dWaitingTime2) {
            strReport += "  P(" + Myfu.wDD(dWaitingTime1) +
                    " < x < " + Myfu.wDD(dWaitingTime2) + ") = " +
                    Myfu.wProbDE(dProbSmaller1) + "\r\n";
        }
        strReport += "  P(x > " + Myfu.wDD(dWaitingTime2) + ") = " +
                Myfu.wProbDE(dProbGreater2) + "\r\n";

        strReport += "\r\n";

        strReport += "\r\n";
        return strReport;
    }

    private String showProperties()
    {
        String strReport = "";
        double dTemp;

        strReport += "Properties of the PDF\r\n";
        strReport += "\r\n";
        strReport += "  Mean = kβ = k/r = " + Myfu.wDD(dShapeEvent*dScaleTime) + "\r\n";
        strReport += "\r\n";
        // Reached only with bInput true, so k is a whole number of at least 1 here.
        if (dShapeEvent >= 1) {
            strReport += "  Mode = (k-1)β = (k-1)/r = " + Myfu.wDD((dShapeEvent-1)*dScaleTime) + "\r\n";
            strReport += "\r\n";
        }
        // Example k = 2, β = 2: mean 4, variance 8, SD ≈ 2.828, skewness ≈ 1.414, excess kurtosis
        // 3.
        dTemp = dShapeEvent * Math.pow(dScaleTime,2.0);
        strReport += "  Variance = kβ² = k / r² = " + Myfu.wDD(dTemp) + "\r\n";
        strReport += "\r\n";
        strReport += "  SD = √Var = " + Myfu.wDD(Math.pow(dTemp,0.5)) + "\r\n";
        strReport += "\r\n";
        strReport += "  Skewness = 2 / √k = " + Myfu.wDD(2.0 / Math.sqrt(dShapeEvent)) + "\r\n";
        strReport += "\r\n";
        strReport += "  Ex. Kurtosis = 6/k = " + Myfu.wDD(6.0 / dShapeEvent) + "\r\n";
        strReport += "\r\n";
        strReport += "\r\n";

        return strReport;
    }

}
