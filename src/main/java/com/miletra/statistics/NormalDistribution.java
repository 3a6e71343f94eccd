/*
 * Builds a text report for a normal distribution from a dialog where the user enters one or two x
 * values, a percentile, a mean and a standard deviation. When OK is pressed, the listener reads
 * and normalizes the four inputs, stores them in fields with eligibility flags, and calls
 * doNormal. doNormal writes either an error text or the full report into MainActivity.tvResult and
 * switches the pager to page 2. showNormal assembles the report from sections that all read the
 * same fields: an echo of the input, ASCII bar charts of the PDF and CDF over sampled points, tail
 * and interval probabilities, critical values, and the distribution's properties.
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

public class NormalDistribution extends DialogFragment {

    EditText etMean;
    EditText etSD;
    EditText etX;
    EditText etPercentile;
    private double dMean;
    private double dSD;
    private double dX1;
    private double dX2;
    private double dSig;
    private double dPer;
    /**
     * dx, dpdf and dcdf are parallel arrays of length jGraph filled by findPDFCDF; index i holds a
     * sample x, its density and its cumulative probability.
     */
    private double[] dx; //variable
    private double[] dpdf; //pdf
    private double[] dcdf; //cdf
    /**
     * Largest sampled density, which graphPDF uses to scale the tallest PDF bar to jhigh stars; it
     * must be computed after findPDFCDF.
     */
    private double dMaxPDF;
    /**
     * bInput false sends doNormal to the error text, while bEligibleX and bElligibleSig only hide
     * the probability and critical-value sections, so a bad x or percentile still yields a report.
     */
    private boolean bInput = true;
    private boolean bEligibleX = true;
    private boolean bElligibleSig = true;
    /**
     * jGraph is the number of sample points and jhigh the star count of a full-length bar; with 21
     * points, the 20 gaps split the range mean ± 4 sd evenly.
     */
    private int jGraph = 21;
    private int jhigh = 20;

    LayoutInflater inflater;
    View v;

    public NormalDistribution() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The view is inflated once here and kept in v so the OK listener can look up the
        // EditTexts inside it later.
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_normal, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String sX;
                        String sSig;
                        String sMean;
                        String sSD;

                        etX = (EditText) v.findViewById(R.id.xvalue);
                        etPercentile = (EditText) v.findViewById(R.id.zsig);
                        etMean = (EditText) v.findViewById(R.id.normalmean);
                        etSD = (EditText) v.findViewById(R.id.normalsd);

                        sX = etX.getText().toString();
                        sSig = etPercentile.getText().toString();
                        sMean = etMean.getText().toString();
                        sSD = etSD.getText().toString();

                        // Each string goes through Myfu.changeFractionIntoDecimal before parsing,
                        // and a comma decimal separator is then turned into a period so that
                        // Double.parseDouble accepts it.
                        sX = Myfu.changeFractionIntoDecimal(sX);
                        sSig = Myfu.changeFractionIntoDecimal(sSig);
                        sMean = Myfu.changeFractionIntoDecimal(sMean);
                        sSD = Myfu.changeFractionIntoDecimal(sSD);

                        //Make sure the comma is changed into period
                        if(Myfu.isCommaAsDecimalSeparator()) {
                            sX = sX.replace(',','.');
                            sSig = sSig.replace(',','.');
                            sMean = sMean.replace(',','.');
                            sSD = sSD.replace(',','.');
                        }

                        try {
                            // Appending the text to itself lets one field hold one or two numbers:
                            // "1.5" becomes "1.5 1.5", so dX1 equals dX2, while "1 2" becomes "1 2
                            // 1 2" and the first two tokens give 1 and 2; an empty field leaves
                            // "", the parse throws, and bEligibleX is cleared.
                            sX = (sX + " " + sX).trim().replaceAll("\\s+", " ");
                            String[] aString = sX.split(" ");
                            dX1 = Double.parseDouble(aString[0]);
                            dX2 = Double.parseDouble(aString[1]);
                        } catch (NumberFormatException e) {
                            bEligibleX = false;
                        }

                        try {
                            // An empty percentile only disables the critical-value section;
                            // otherwise dSig is the upper-tail area, e.g. a percentile of 95 gives
                            // dSig = 1 - 0.95 = 0.05.
                            if (sSig.trim().length() < 1)
                                bElligibleSig = false;
                            else {
                                dPer = Myfu.rFrac(sSig);
                                dSig = 1.0 - dPer/100.0;
                            }
                        } catch (NumberFormatException e) {
                            bElligibleSig = false;
                        }

                        try {
                            // A blank or unparsable mean falls back to 0, and below it a blank or
                            // unparsable standard deviation falls back to 1, so the standard
                            // normal is the default.
                            if (sMean.trim().length() < 1)
                                sMean = "0";
                            dMean = Myfu.rFrac(sMean);
                        } catch (NumberFormatException e) {
                            dMean = 0;
                        }

                        try {
                            if (sSD.trim().length() < 1)
                                sSD = "1";
                            dSD = Myfu.rFrac(sSD);
                        } catch (NumberFormatException e) {
                            dSD = 1;
                        }

                        // The swap guarantees dX1 <= dX2, which showTitle and showLeftRight rely
                        // on when they test dX1 < dX2 to choose between a single value and an
                        // interval.
                        if (dX1 > dX2) {
                            double dTemp = dX1;
                            dX1 = dX2;
                            dX2 = dTemp;
                        }

                        // Only the percentile flag is cleared here; dSig keeps its computed value,
                        // and showNormal gates the critical values on this flag and dSig > 0.
                        if (dPer <= 0 || dPer >= 100) bElligibleSig = false;
                        // A non-positive standard deviation is the only input that replaces the
                        // whole report with the error text, since findPDFCDF and every z-score
                        // divide by dSD.
                        if (dSD <= 0) bInput = false;

                        doNormal();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel adds nothing beyond the dialog's own dismissal, so no fields change
                    // and no report is written.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        return builder.create();
    }

    /**
     * Called from the OK listener once all input fields have been set from the dialog.
     */
    public void doNormal(){
        String sResult;
        if (bInput == false) {
            sResult = inputError();
        } else {
            sResult = showNormal();
        }

        MainActivity.tvResult.setText(sResult);
        //Display the result report
        MainActivity.mViewPager.setCurrentItem(2);
    }

    /**
     * Lists every input rule in one fixed message rather than naming the field that failed.
     */
    private String inputError(){
        String sResult = "";

        sResult += "NORMAL DISTRIBUTION\r\n";
        sResult += "\n\n";

        sResult += "  x value must be a real number. or\r\n";
        sResult += "  0 < percentile < 100\r\n";
        sResult += "  mean is a real number\r\n";
        sResult += "  standard deviation > 0\r\n";
        sResult += "\r\n";

        sResult += "Please check your input.\r\n";
        sResult += "\r\n";
        sResult += "\r\n";

        return sResult;
    }

    private String showNormal() {
        String sResult = "";

        sResult += showTitle();
        // The order is required: findPDFCDF fills the arrays, findMaxPDF reads dpdf, and graphPDF
        // divides by dMaxPDF, so drawing the graphs first would read unfilled arrays.
        findPDFCDF();
        findMaxPDF();
        sResult += graphPDF();
        sResult += graphCDF();
        if (bEligibleX == true) {
            sResult += showLeftRight();
        }
        if (bElligibleSig && dSig > 0) {
            sResult += showCriticalValue();
        }
        sResult += showProperties();

        return sResult;
    }

    private String showTitle() {
        String sResult = "";
        sResult += "NORMAL DISTRIBUTION\r\n";
        sResult += "\n\n";
        sResult += "Your Input:\r\n";
        sResult += "\r\n";
        if (bEligibleX == true) {
            // After the swap, dX1 < dX2 means two different values were entered, and equal values
            // print a single x.
            if (dX1 < dX2) {
                sResult += "  Random variable x = " + Myfu.wDD(dX1) + " and " + Myfu.wDD(dX2) + "\r\n";
            } else {
                sResult += "  Random variable x = " + Myfu.wDD(dX1) + "\r\n";
            }
        } else {
            sResult += "  Random variable x = \r\n";
        }

        if (bElligibleSig == true) {
            sResult += "  Percentile = " + Myfu.wDD(dPer) + "%\r\n";
        } else {
            sResult += "  Percentile = \r\n";
        }

        sResult += "  Mean = " + Myfu.wDD(dMean) + "\r\n";
        sResult += "  Standard deviation = " + Myfu.wDD(dSD) + "\r\n";
        sResult += "\r\n";
        sResult += "\r\n";

        return sResult;
    }

    private void findPDFCDF() {
        double dStart;
        double dStep;
        double dZ;

        dx = new double[jGraph];
        dpdf = new double[jGraph];
        dcdf = new double[jGraph];

        // Sampling spans mean ± 4 sd in jGraph - 1 equal steps; for mean 0 and sd 1 the step is
        // 8/20 = 0.4, giving x = -4, -3.6, ..., 4, with index 10 landing on the mean.
        dStart = dMean - 4 * dSD;
        dStep = (dMean + 4 * dSD - dStart)/(jGraph - 1);

        for (int i = 0; i < jGraph; i++) {
            dx[i] = dStart + i*dStep;
        }

        for (int i = 0; i < jGraph; i++) {
            dZ = (dx[i] - dMean)/dSD;
            // The value from Stat.findYfromZ is divided by dSD to rescale a z-scale density to the
            // x scale, while the cumulative value needs no such factor.
            dpdf[i] = Stat.findYfromZ(dZ) / dSD;
            dcdf[i] = Stat.findLeftFromZ(dZ);
        }
    }

    private void findMaxPDF() {
        // Starts at 0 so that any positive density replaces it; with the symmetric grid the peak
        // falls at index 10, the mean.
        dMaxPDF = 0;
        for (int i = 0; i < jGraph; i++) {
            if (dpdf[i] > dMaxPDF) dMaxPDF = dpdf[i];
        }
    }

    private String graphPDF() {
        String sPDF = "";
        int jBar;

        sPDF += "Probability Density Function (PDF)\r\n";
        sPDF += "\r\n";
        sPDF += "      x     f(x) \r\n";
        sPDF += " ----------------+-------------------+\r\n";
        for (int i = 0; i < jGraph; i++) {
            sPDF += Myfu.wRR(8, 2,dx[i]) + "  ";
            sPDF += Myfu.wRR(6, 4, dpdf[i]) + " |";
            // Bars are relative: the maximum density gets jhigh stars and the others round to the
            // nearest count, e.g. a density at 0.6 of the maximum gives (int)(12 + 0.5) = 12
            // stars.
            jBar = (int)(dpdf[i]/dMaxPDF *jhigh + 0.5);
            for (int j = 0; j < jBar; j++) {
                sPDF += "*";
            }
            sPDF += "\r\n";
        }
        sPDF += " ----------------+-------------------+\r\n";
        sPDF += "\r\n";
        sPDF += "\r\n";

        return sPDF;
    }

    private String graphCDF() {
        String sCDF = "";
        int jBar;

        sCDF += "Cumulative Distribution Function (CDF)\r\n";
        sCDF += "\r\n";
        sCDF += "       x    F(x) \r\n";
        sCDF += " ----------------+-------------------+\r\n";
        for (int i = 0; i < jGraph; i++) {
            sCDF += Myfu.wRR(8, 2,dx[i]) + "  ";
            sCDF += Myfu.wRR(6, 4, dcdf[i]) + " |";
            // CDF bars are absolute because F(x) already lies in 0..1; F = 0.5 at the mean gives
            // (int)(10 + 0.5) = 10 stars, and a value near 1 gives 20.
            jBar = (int)(dcdf[i] * jhigh + 0.5);
            for (int j = 0; j < jBar; j++) {
                sCDF += "*";
            }
            sCDF += "\r\n";
        }
        sCDF += " ----------------+-------------------+\r\n";
        sCDF += "\r\n";
        sCDF += "\r\n";

        return sCDF;
    }


    private String showLeftRight() {
        String sLR = "";
        double dZ1;
        double dZ2;
        double dArea1;
        double dArea2 = 0; //for the case if x1 = x2
        double dArea3;

        dZ1 = (dX1 - dMean)/dSD;
        dZ2 = (dX2 - dMean)/dSD;

        dArea1 = Stat.findLeftFromZ(dZ1); //P(X < x1)
        // For an interval, the three areas (left of x1, between, and right of x2) sum to 1; with
        // one x, only the two tails are computed and dArea2 stays 0.
        if (dX1 < dX2) {
            double dLeft2 = Stat.findLeftFromZ(dZ2); //P(X < x2)
            dArea2 = dLeft2 - dArea1; // (X1 < X < X2)
            dArea3 = 1 - dLeft2; //P(X > X2 or X1)
        } else {
            dArea3 = 1 - dArea1; //P(X > X2 or X1)
        }

        if (dX1 < dX2) {
            // The drawing is chosen by the z-scores: both points below the mean (dZ2 < 0), both
            // above it (dZ1 > 0), or straddling it; e.g. mean 0, sd 1 and x = 1 and 2 give dZ1 = 1
            // and the right-side picture.
            if (dZ2 < 0) {
                //leftside
                sLR += "             ___             \r\n";
                sLR += "          ---   ---          \r\n";
                sLR += "        -- |       --        \r\n";
                sLR += "      --   |         --      \r\n";
                sLR += " ___-- |   |           --___ \r\n";
                sLR += "-------+---+-----------------\r\n";
                sLR += "       x1  x2\r\n";
                sLR += "\r\n";
            } else if (dZ1 > 0) {
                //rightside
                sLR += "             ___             \r\n";
                sLR += "          ---   ---          \r\n";
                sLR += "        --       | --        \r\n";
                sLR += "      --         |   --      \r\n";
                sLR += " ___--           |   | --___ \r\n";
                sLR += "-----------------+---+-------\r\n";
                sLR += "                 x1  x2\r\n";
                sLR += "\r\n";
            } else {
                //center
                sLR += "             ___             \r\n";
                sLR += "          ---   ---          \r\n";
                sLR += "        --       | --        \r\n";
                sLR += "      -- |       |   --      \r\n";
                sLR += " ___--   |       |     --___ \r\n";
                sLR += "---------+-------+-----------\r\n";
                sLR += "         x1      x2\r\n";
                sLR += "\r\n";
            }

            sLR += "  x1 = " + Myfu.wDD(dX1) + "\r\n";
            sLR += "  x2 = " + Myfu.wDD(dX2) + "\r\n";
        } else { //X1 = X2
            // A single x exactly at the mean (dZ1 = 0) falls to the else branch and uses the
            // right-side picture.
            if (dZ1 < 0) {
                sLR += "             ___             \r\n";
                sLR += "          ---   ---          \r\n";
                sLR += "        --         --        \r\n";
                sLR += "      -- |           --      \r\n";
                sLR += " ___--   |             --___ \r\n";
                sLR += "---------+----+--------------\r\n";
                sLR += "         x\r\n";
                sLR += "\r\n";
            } else {
                sLR += "             ___             \r\n";
                sLR += "          ---   ---          \r\n";
                sLR += "        --         --        \r\n";
                sLR += "      --           | --      \r\n";
                sLR += " ___--             |   --___ \r\n";
                sLR += "--------------+----+---------\r\n";
                sLR += "                   x\r\n";
                sLR += "\r\n";
            }

            sLR += "  x = " + Myfu.wDD(dX1) + "\r\n";
        }
        sLR += "\r\n";

        if (dX1 < dX2) {
            sLR += "  P(X < " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dArea1) + "\r\n";
            sLR += "  P(" + Myfu.wDD(dX1) + " < X < " + Myfu.wDD(dX2) + ") = " + Myfu.wProbDE(dArea2) + "\r\n";
            sLR += "  P(X > " + Myfu.wDD(dX2) + ") = " + Myfu.wProbDE(dArea3) + "\r\n"; //value of dArea3
        } else {
            sLR += "  P(X < " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dArea1) + "\r\n";
            sLR += "  P(X > " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dArea3) + "\r\n"; //value of dArea3
        }
        sLR += "\r\n";
        sLR += "\r\n";

        return sLR;
    }

    private String showCriticalValue() {
        String sCR = "";
        double dZSig;
        double dCriticalValue;
        double sigOver2;
        double dZSigOver2;
        double dLeft;
        double dRight;

        // findZfromRight turns the upper-tail area dSig into a z-score, and the critical value
        // maps it back through mean + sd * z; for a percentile of 95 the tail area passed in is
        // 0.05.
        dZSig = Stat.findZfromRight(dSig);
        dCriticalValue = dMean + dSD * dZSig;

        // one-sided critical value
        if (dPer > 50) {
            // A percentile above 50 puts the shaded tail labelled dSig on the right of the
            // picture; otherwise the shaded region is drawn on the left.
            sCR += "               ___             \r\n";
            sCR += "            ---   ---          \r\n";
            sCR += "          --         --   " + Myfu.wDD(dSig) + "\r\n";
            sCR += "        --           |:-- /     \r\n";
            sCR += "   ___--             |:::--___ \r\n";
            sCR += "  --------------+----+---------\r\n";
            sCR += "                     X         \r\n";
            sCR += "\r\n";
        } else {
            sCR += "               __ " + Myfu.wDD(dSig) + "\r\n";
            sCR += "            ---:::/--          \r\n";
            sCR += "          --::::::|  --        \r\n";
            sCR += "   ___--::::::::::|     --___  \r\n";
            sCR += "  --------------+-+------------\r\n";
            sCR += "                  x            \r\n";
            sCR += "\r\n";
        }
        sCR += "  Critical value: \r\n";
        sCR += "    X = " + Myfu.wDD(dCriticalValue) + "\r\n";
        sCR += "\r\n";

        sCR += "or\r\n";
        sCR += "\r\n";

        // two-sided critical values L and R
        sigOver2 = dSig/2;
        // The two-sided values split dSig equally between the tails and mirror around the mean, so
        // L and R are mean ∓ sd * z for the area dSig/2; a percentile of 95 gives 0.025 per tail.
        dZSigOver2 = Stat.findZfromRight(sigOver2);
        dLeft = dMean - dSD * dZSigOver2;
        dRight = dMean + dSD * dZSigOver2;

        sCR += "\r\n";
        sCR += "               ___             \r\n";
        sCR += "            ---   ---          \r\n";
        // Myfu.wDL(10, sigOver2) labels the left tail with the same half area that is printed for
        // the right tail.
        sCR += Myfu.wDL(10, sigOver2) + "--         --   " + Myfu.wDD(sigOver2) + "\r\n";
        sCR += "       |--|           |-- /     \r\n";
        sCR += "   ___--::|           |::--___ \r\n";
        sCR += "  --------+-----+-----+--------\r\n";
        sCR += "          L           R        \r\n";
        sCR += "\r\n";

        sCR += "  Critical values: \r\n";
        sCR += "    L = " + Myfu.wDD(dLeft) + "\r\n";
        sCR += "    R = " + Myfu.wDD(dRight) + "\r\n";
        sCR += "\r\n";

        sCR += "\r\n";

        return sCR;
    }

    /**
     * The values follow from the normal family: mean, median and mode all equal μ, variance is σ
     * squared, and skewness and excess kurtosis are 0, so only dMean and dSD are needed.
     */
    private String showProperties() {
        String SP = "";

        SP += "Properties of the PDF\r\n";
        SP += "\r\n";


        SP += "  Mean = \u03BC = " + Myfu.wDD(dMean) + "\r\n";
        SP += "\r\n";

        SP += "  Median = \u03BC = " + Myfu.wDD(dMean) + "\r\n";
        SP += "\r\n";

        SP += "  Mode = \u03BC = " + Myfu.wDD(dMean) + "\r\n";
        SP += "\r\n";

        SP += "  Variance = \u03C3\u00B2 = " + Myfu.wDD(dSD*dSD) + "\r\n";
        SP += "\r\n";

        SP += "  Standard deviation = \u03C3 = " + Myfu.wDD(dSD) + "\r\n";
        SP += "\r\n";

        SP += "  Skewness = 0\r\n";
        SP += "\r\n";

        SP += "  Ex. kurtosis = 0\r\n";
        SP += "\r\n";

        SP += "\r\n";

        return SP;
    }
}
