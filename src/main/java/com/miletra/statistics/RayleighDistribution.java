/*
 * A dialog collects one or two values of x and a scale σ, then builds a plain-text report on the
 * Rayleigh distribution that is shown elsewhere in the app. Pressing OK parses and normalises the
 * input into fields, then calls doRayleighDist, which chooses between a help text and the full
 * report. The full report computes, in order, a 21-point x grid, PDF values scaled to the PDF's
 * peak, and CDF values, and draws each as rows of asterisks. Point values, tail probabilities and
 * closed-form moments follow. Every step reads the shared fields set by the OK handler, so the
 * grid must exist before the PDF and CDF arrays are filled.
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

public class RayleighDistribution extends DialogFragment {
    LayoutInflater inflater;
    EditText etX, etSigma;
    View v;

    /**
     * dX1 ≤ dX2 after input handling; equal values mean only one x was entered.
     */
    private double dX1, dX2, dSigma; //input
    private double dX[], maxPDF, dPDF[], dCDF[];
    /**
     * jgraph is the number of grid rows; jhigh is the widest bar in asterisks.
     */
    private int jgraph = 21;
    private int jhigh = 20;

    /**
     * bElligibleX only hides the x-dependent lines, while bInput false replaces the whole report
     * with the help text.
     */
    private boolean bElligibleX = true;
    private boolean bInput = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_rayleigh, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(v)
                // Add action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        etX = (EditText) v.findViewById(R.id.rayleighx);
                        etSigma = (EditText) v.findViewById(R.id.rayleighsigma);
                        String sX = etX.getText().toString();
                        String sSigma = etSigma.getText().toString();

                        // Convert fractions into decimal form
                        sX = Myfu.changeFractionIntoDecimal(sX);
                        sSigma = Myfu.changeFractionIntoDecimal(sSigma);

                        if (Myfu.isCommaAsDecimalSeparator() ) {
                            sX = sX.replace(',', '.');
                            sSigma = sSigma.replace(',', '.');
                        }

                        //X as random variable(s)
                        try {
                            // Doubling the text makes a single value yield two tokens: "3" becomes
                            // "3 3", so dX1 = dX2 = 3, while "1 2" becomes "1 2 1 2" and keeps 1
                            // and 2. Empty input trims to "", and parsing that throws, which
                            // clears bElligibleX.
                            sX = (sX + " " + sX).trim();
                            sX = sX.replaceAll("\\s+", " "); //many whitespaces in one space
                            String[] sallX = sX.split(" ");

                            dX1 = Double.parseDouble(sallX[0]);
                            dX2 = Double.parseDouble(sallX[1]);
                        } catch (NumberFormatException e) {
                            bElligibleX = false;
                        }

                        try {
                            // Blank σ defaults to 1, and any σ that fails to parse also falls back
                            // to 1.
                            if (sSigma.trim().length() < 1) sSigma = "1";

                            dSigma = Myfu.rFrac(sSigma);
                        } catch (NumberFormatException e) {
                            dSigma = 1;
                        }

                        //Check whether x1 and x2 are reversed or one of them is below 0
                        if (dX1 > dX2) {
                            double tem = dX1;
                            dX1 = dX2;
                            dX2 = tem;
                        }

                        if (dX1 < 0 || dX2 < 0) bElligibleX = false;
                        // A non-positive σ would divide by zero or give negative densities, so it
                        // switches the output to the help text.
                        if (dSigma <= 0) bInput = false;

                        doRayleighDist();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        return builder.create();
    }

    public void doRayleighDist() {
        String sRayleighDist = "";

        if (bInput == false) {
            sRayleighDist += showHowTo();
        } else {
            sRayleighDist += showRayleighDist();
        }

        // The report goes to a shared TextView in MainActivity, and the pager then moves to page
        // index 2.
        MainActivity.tvResult.setText(sRayleighDist);

        MainActivity.mViewPager.setCurrentItem(2);
    }

    private String showHowTo() {
        String sShow = "RAYLEIGH DISTRIBUTION\r\n";
        sShow += "\r\n";
        sShow += "In Rayleigh distribution, we need the following input.\r\n";
        sShow += "\r\n";
        sShow += "  Random variable(s) (x \u2265 0)\r\n";
        sShow += "  Scale parameter \u03c3 > 0\r\n";
        sShow += "\r\n";
        sShow += "Please check your input:\r\n";
        sShow += "\r\n";
        sShow += "\r\n";
        return sShow;
    }

    private String showRayleighDist() {
        String sShow = "";
        sShow += showTitle();

        decideGraphDomain();
        findPDF(); findMaxPDF();
        sShow += graphPDF();

        findCDF();
        sShow += graphCDF();

        if (bElligibleX) sShow += showLeftRight();
        sShow += showProperties();
        return sShow;
    }

    private String showTitle() {
        String sShow = "RAYLEIGH DISTRIBUTION\r\n";
        sShow += "\r\n";
        sShow += "Your Input\r\n";
        sShow += "\r\n";

        if (bElligibleX) {
            if (dX1 < dX2) sShow += "  Random variable x = " + Myfu.wDD(dX1) + " and " + Myfu.wDD(dX2) + "\r\n";
            else sShow += "  Random variable x = " + Myfu.wDD(dX1) + "\r\n";
        } else {
            sShow += "  Random variable x = \r\n";
        }

        sShow += "  Scale parameter \u03c3 = " + Myfu.wDD(dSigma) + "\r\n";
        sShow += "\r\n";
        sShow += "\r\n";
        return sShow;
    }

    /**
     * The Rayleigh density x/σ²·exp(−x²/(2σ²)), which findMaxPDF and the PDF graph also use.
     */
    private double findHeight(double x, double sigma) {
        double d = x / Math.pow(sigma, 2);
        double dExp = Math.pow(x, 2) * -1 / (2 * Math.pow(sigma, 2));
        return d * Math.exp(dExp);
    }

    private void decideGraphDomain() {
        //Decide the input range
        dX = new double[jgraph];
        double xLeft = 0;
        double xRight = dSigma;
        double rightMax = 200;
        double dECP = 0.0005;

        // Step right in whole units until the density becomes negligible
        for (int i = 1; i <= rightMax; i++) {
            xRight = xLeft + i;
            if (xRight > dSigma && findHeight(xRight, dSigma) < dECP) break;
        }

        // Dividing by jgraph − 1 makes the last grid point land exactly on xRight.
        double diff = (xRight - xLeft)/(jgraph - 1);

        for (int i = 0; i < jgraph; i++) {
            dX[i] = (xLeft + diff * i);
        }
    }

    private void findPDF() {
        dPDF = new double[jgraph];

        for (int i = 0; i < jgraph; i++) {
            dPDF[i] = findHeight(dX[i], dSigma);
        }
    }

    private void findMaxPDF() {
        // The density peaks at the mode x = σ, where it equals e^(−1/2)/σ. This is about 0.6065
        // for σ = 1, so it is the true maximum even when no grid point hits σ.
        maxPDF = findHeight(dSigma, dSigma);
    }

    private String graphPDF() {
        String sShow = "Probability Density Function (PDF)\r\n";
        sShow += "\r\n";
        sShow += "  f(x;\u03c3) = x/\u03c3\u00b2" +
                "\u00b7exp(-x\u00b2/(2\u03c3\u00b2))\r\n";
        sShow += "\r\n";
        sShow += "     x    f(x)\r\n";
        sShow += " ----------------+-------------------+\r\n";

        for (int i = 0; i < jgraph; i++) {
            sShow += Myfu.wRR(8, 2, dX[i]) + " ";
            sShow += Myfu.wRR(7, 4, dPDF[i]) + " |";

            // The bar is rounded to the nearest asterisk relative to the peak, so it is never
            // longer than jhigh. With σ = 1 at x = 0.25, f ≈ 0.2423, and 0.2423/0.6065·20 + 0.5 ≈
            // 8.49 gives 8 stars.
            int nAst = (int)(dPDF[i]/maxPDF * jhigh + 0.5);

            for (int j = 0; j < nAst; j++) {
                sShow += "*";
            }

            sShow += "\r\n";
        }
        sShow += " ----------------+-------------------+\r\n";
        sShow += "\r\n";

        if (bElligibleX) {
            double d = findHeight(dX1, dSigma);
            sShow += "  f(" + Myfu.wDD(dX1) + ", " + Myfu.wDD(dSigma) + ") = " +
                    Myfu.wProbDE(d) + "\r\n";

            // The second x is printed only when two distinct values were entered.
            if (dX1 < dX2) {
                d = findHeight(dX2, dSigma);
                sShow += "  f(" + Myfu.wDD(dX2) + ", " + Myfu.wDD(dSigma) + ") = " + 
                        Myfu.wProbDE(d) + "\r\n";
            }
        }
        sShow += "\r\n";
        sShow += "\r\n";
        return sShow;
    }

    private void findCDF() {
        dCDF = new double[jgraph];

        for (int i = 0; i < jgraph; i++) {
            dCDF[i] = findLeft(dX[i], dSigma);
        }
    }

    private double findLeft(double x, double sigma) {
        // The closed-form CDF P(X < x) = 1 − exp(−x²/(2σ²)) is 0 at x = 0 and rises toward 1, so
        // it needs no numeric integration.
        return 1 - Math.exp(Math.pow(x, 2) * -1/(2 * Math.pow(sigma, 2)));
    }

    private String graphCDF() {
        String sShow = "Cumulative Distribution Function (CDF)\r\n";
        sShow += "\r\n";
        sShow += "  F(x;\u03c3) = 1-exp(-x\u00b2/(2" +
                "\u03c3\u00b2))\r\n";
        sShow += "\r\n";
        sShow += "     x     F(x) = P(< x)\r\n";
        sShow += " ----------------+-------------------+\r\n";

        for (int i = 0; i < jgraph; i++) {
            sShow += Myfu.wRR(8, 2, dX[i]) + " ";
            sShow += Myfu.wRR(7, 4, dCDF[i]) + " |";

            // The CDF already lies in [0, 1], so it is scaled by jhigh directly, giving 0 to 20
            // asterisks.
            int nAst = (int)(dCDF[i] * jhigh + 0.5);

            for (int j = 0; j < nAst; j++) {
                sShow += "*";
            }

            sShow += "\r\n";
        }
        sShow += " ----------------+-------------------+\r\n";
        sShow += "\r\n";

        if (bElligibleX) {
            double d = findLeft(dX1, dSigma);
            sShow += "  F(" + Myfu.wDD(dX1) + ", " + Myfu.wDD(dSigma) +
                    ") = " + Myfu.wProbDE(d) + "\r\n";

            if (dX1 < dX2) {
                d = findLeft(dX2, dSigma);
                sShow += "  F(" + Myfu.wDD(dX2) + ", " + Myfu.wDD(dSigma) +
                        ") = " + Myfu.wProbDE(d) + "\r\n";
            }
        }
        sShow += "\r\n";
        sShow += "\r\n";
        return sShow;
    }

    private String showLeftRight() {
        double dLeft = findLeft(dX1, dSigma);
        // With a single x, only the left and right tails are shown, and together they sum to 1.
        double dRight = 1 - dLeft, dMiddle = 0;

        if (dX1 < dX2) {
            dRight = 1 - findLeft(dX2, dSigma);
            // With two values, the middle probability is whatever the two tails leave. For σ = 1
            // with x of 1 and 2: left ≈ 0.3935, right ≈ 0.1353, middle ≈ 0.4712.
            dMiddle = 1 - dLeft - dRight;
        }

        String sShow = "Probabilities\r\n";
        sShow += "\r\n";
        sShow += "  P(x < " + Myfu.wDD(dX1) + ") = " +
                Myfu.wProbDE(dLeft) + "\r\n";

        if (dX1 < dX2) {
            sShow += "  P(" + Myfu.wDD(dX1) + " < x < " + Myfu.wDD(dX2) +
                    ") = " + Myfu.wProbDE(dMiddle) + "\r\n";
            sShow += "  P(x > " + Myfu.wDD(dX2) + ") = " +
                    Myfu.wProbDE(dRight) + "\r\n";
        } else {
            sShow += "  P(x > " + Myfu.wDD(dX1) + ") = " +
                    Myfu.wProbDE(dRight) + "\r\n";
        }
        sShow += "\r\n";
        sShow += "\r\n";
        return sShow;
    }

    private String showProperties() {
        String sShow = "Properties of the PDF\r\n";
        sShow += "\r\n";
        // The mean, median, mode and variance scale with σ. The mean is about 1.2533σ and the
        // median about 1.1774σ.
        sShow += "  mean = \u03c3\u221a(\u03c0/2) = " +
                Myfu.wDD(dSigma * Math.sqrt(Math.PI/2)) + "\r\n";
        sShow += "\r\n";
        sShow += "  median = \u03c3\u221a(2ln2) = " +
                Myfu.wDD(dSigma * Math.sqrt(2 * Math.log(2))) + "\r\n";
        sShow += "\r\n";
        sShow += "  mode = \u03c3 = " + Myfu.wDD(dSigma) + "\r\n";
        sShow += "\r\n";
        sShow += "  variance = " + Myfu.wDD(Math.pow(dSigma, 2) * ((4 - Math.PI)/2)) + "\r\n";
        sShow += "\r\n";
        // Skewness (≈ 0.6311) and excess kurtosis (≈ 0.2451) do not depend on σ, so they print the
        // same for every input.
        sShow += "  skewness = " + Myfu.wDD(Math.sqrt(Math.PI) * 2 * (Math.PI - 3)/Math.pow(4 - Math.PI, 1.5)) + "\r\n";
        sShow += "\r\n";
        sShow += "  ex. kurtosis = " + Myfu.wDD((6 * Math.pow(Math.PI, 2) - 24 * Math.PI + 16) * -1/Math.pow(4 - Math.PI, 2)) + "\r\n";
        sShow += "\r\n";
        sShow += "\r\n";
        return sShow;
    }
}
