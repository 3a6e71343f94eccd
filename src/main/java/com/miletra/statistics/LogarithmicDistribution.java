/*
 * Reads a range of k values and a shape parameter p from a dialog, then builds a text report on
 * the logarithmic distribution and shows it in the main activity's result view. The OK handler
 * parses and range-checks the input into fields, and doLogarithmic then shows either an error text
 * or the full report. The report steps share arrays and must run in order: setDomain fills the k
 * values, findPMF fills probabilities from them, findMaxPMF and findCumulP read those
 * probabilities, and only then do the graph and summary methods format them.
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
 * Dialog fragment whose fields hold the parsed input and the arrays of per-k results that the
 * report methods share.
 */
public class LogarithmicDistribution extends DialogFragment {

    /*
     * This is the class of Logarithmic Distribution
     *
     *    to get/set K:    N/A
     *    to get/set P:    N/A
     *    to get/set mean: N/A
     *    mean = -p/[(1-p)ln(1-p)];
     */

    // Declare variables:  parameters and distribution arrays
    View v;
    LayoutInflater inflater;
    EditText etX, etP;
    private int jK1;
    private int jK2;
    /**
     * Holds the k values; the position in the array equals k, so the other arrays can be indexed
     * by k directly.
     */
    private int[] jK;  // idx: 0 ~ jMax-1
    /**
     * Sets the length of every per-k array, so valid k runs from 1 to 99.
     */
    private int jMax = 100;
    /**
     * Sets the widest bar, in asterisks, drawn by the PMF and CDF graphs.
     */
    private int jhigh = 20;
    private double dP;  // Input: parameter, p
    /**
     * Cleared when the k input cannot be parsed or falls outside 1..jMax-1; a cleared value hides
     * the per-k probability lines but still lets the report run.
     */
    private boolean bElligibleK = true;
    private boolean bInput = true;
    /**
     * Index 0 is never filled and stays 0.0, since k starts at 1.
     */
    private double[] dProb = new double[jMax];
    private double[] dCumulP = new double[jMax];
    private double dMax;

    /** Builds the dialog with its layout and buttons. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Build the dialog and set up the button click handlers
        inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        v = inflater.inflate(R.layout.dialog_logarithmic, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Add action buttons
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Get the parameter(s)
                        etX = (EditText) v.findViewById(R.id.logdistx);
                        // Both fields are read when OK is pressed, so the typed values are
                        // current.
                        etP = (EditText) v.findViewById(R.id.logdistp);
                        String strX = etX.getText().toString();
                        String strP = etP.getText().toString();
                        // Change the fraction into decimal number
                        strX = Myfu.changeFractionIntoDecimal(strX);
                        strP = Myfu.changeFractionIntoDecimal(strP);
                        // If comma(',) is a decimal separator,
                        if(Myfu.isCommaAsDecimalSeparator()) {
                            strX = strX.replace(',', '.');  // period is necessary to use parseDouble
                            strP = strP.replace(',', '.');  // period is necessary to use parseDouble
                        }
                        try {
                            // Appends a copy of the input to itself so that a single number still
                            // gives two tokens: "3" becomes "3 3", so jK1 = jK2 = 3, while "3 5"
                            // becomes "3 5 3 5" and keeps 3 and 5. Blank input gives one empty
                            // token, which makes parseDouble throw.
                            strX += " " + strX;
                            strX = strX.trim().replaceAll("\\s+", " ");
                            String sArray[] = strX.split(" ");
                            double dA1 = Double.parseDouble(sArray[0]);
                            jK1 = (int)dA1;
                            double dA2 = Double.parseDouble(sArray[1]);
                            jK2 = (int)dA2;
                            // Swaps the bounds so that jK1 <= jK2 afterwards; for example, input
                            // "7 2" becomes the range 2 to 7.
                            if (jK1 > jK2) { int jT = jK1; jK1 = jK2; jK2 = jT; }
                        } catch (NumberFormatException nfe) {
                            bElligibleK = false;
                        }
                        try {
                            // An empty p field falls back to one half, and the catch below does
                            // the same when p cannot be parsed.
                            if (strP.trim().length() < 1) strP = "1/2";  // default: 0.5
                            dP = Myfu.rFrac(strP);
                        } catch (NumberFormatException nfe) {
                            dP = 0.5;  // default: 0.5
                        }
                        // Keeps both k bounds inside 1..jMax-1, so dProb[jK2] and dCumulP[jK2]
                        // stay in range later.
                        if (jK1 < 1 || jK2 < 1 || jK1 >= jMax || jK2 >= jMax) bElligibleK = false;
                        // p must lie strictly between 0 and 1, or ln(1-p) and the probabilities
                        // are not defined.
                        if (dP <= 0.0 || dP >= 1.0) bInput = false;
                        doLogarithmic();
                    }

                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel has no action of its own, so the dialog just closes without computing
                    // anything.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        return builder.create();
    }

    // Display the calculation
    public void doLogarithmic() {
        String st = "";
        if(!bInput) {
            st += showInputError();
        } else {
            st += showLogarithmic();
        }
        // Writes the text to the shared result view, then switches the pager to the tab that shows
        // it.
        MainActivity.tvResult.setText(st);
        MainActivity.mViewPager.setCurrentItem(2);  // 2: The third tab
    }

    // Show the input error
    private String showInputError() {
        String str = "";
        str = "LOGARITHMIC DISTRIBUTION\r\n";
        str += "\r\n";
        str += "The logarithmic distribution is a discrete distribution, peaking at k=1, ";
        str += "with one shape parameter p and a long right tail.\r\n";
        str += "\r\n";
        str += "The following are known to have the logarithmic distribution:\r\n";
        str += "\r\n";
        str += "1. The number of items(k) purchased by a consumer in a particular period of time. ";
        str += "The most consumers buy one item.\r\n";
        str += "\r\n";
        str += "2. The number of specimens(k) per species in an area. ";
        str += "The most species are observed as just one specimen.\r\n";
        str += "\r\n";
        str += "You must input two numbers:\r\n";
        str += "  Random variable k (positive integer)\r\n";
        str += "  Shape parameter p (0<p<1)\r\n";
        str += "\r\n";
        str += "Please check your input.\r\n";
        str += "\r\n";
        str += "\r\n";
        return str;
    }

    // Show the whole report of the distribution
    private String showLogarithmic() {
        String str = "";
        String s1 = explainLogarithmic();
        str += s1;
        String s2 = showYourInput();
        str += s2;
        setDomain();
        findPMF();
        findMaxPMF();
        findCumulP();
        String s3 = graphPMF();
        str += s3;
        String s4 = graphCDF();
        str += s4;
        // Per-range probabilities are added only when a valid k range was parsed.
        if(bElligibleK) {
            String s5 = showYourP();
            str += s5;
        }
        String s6 = showProperties();
        str += s6;
        return str;
    }

    // Explain
    private String explainLogarithmic() {
        String str;
        str = "LOGARITHMIC DISTRIBUTION\r\n";
        str += "\n\n";
        str += "The discrete logarithmic distribution has the following probability density function:\r\n";
        str += "\r\n";
        str += "           -1      p^k\r\n";
        str += "  f(k) = ------- \u00B7 ---\r\n";
        str += "         ln(1-p)    k\r\n";
        str += "\r\n";
        str += "where 0 < p < 1 (shape parameter) and k is a positive integer.\r\n";
        str += "\r\n";
        str += "\r\n";
        return str;
    }

    // Show your input
    private String showYourInput() {
        String str;
        str = "Your Input:\r\n";
        str += "\r\n";
        if (bElligibleK) {
            if (jK1 < jK2) {
                str += "  k = " + jK1 + " and " + jK2 + "\r\n";
            } else {
                str += "  k = " + jK1 + "\r\n";
            }
        } else {
            str += "  k = " + "\r\n";
        }
        str += "  p = " + Myfu.wDD(dP) + "\r\n";
        str += "\r\n";
        str += "\r\n";
        return str;
    }

    // 3. Set the domain with random variable K
    private void setDomain() {
        jK = new int[jMax];
        for (int i = 0; i < jMax; ++i) {
            jK[i] = i;
        }
    }
    // Find the probability mass function
    private void findPMF() {
        Math.log(1.0 - dP);
        // Fills k = 1 to 99 only, because the support of the distribution starts at k = 1.
        for (int i = 1; i < jMax; i++) {
            dProb[i] = findOnePMF(jK[i], dP);
        }
    }
    // Find the probability mass function of one k
    private double findOnePMF(int k, double p) {
        double dP = 0;
        // Computes the normalising factor -1/ln(1-p); for p = 0.5 it is 1.4427, which gives f(1) =
        // 0.7213 and f(2) = 1.4427·0.25/2 = 0.1803.
        double d1 = -1.0/Math.log(1.0 - p);
        double dk = (double) k;
        dP = d1 * Math.pow(p, dk) / dk;
        return dP;
    }
    // Find approximately the highest pmf
    private void findMaxPMF() {
        // f(k+1)/f(k) = p·k/(k+1) is below 1, so the PMF falls as k grows and k = 1 holds the peak
        // used to scale the bars.
        dMax = dProb[1];
    }

    // Find the cumulative probability for each Num
    private void findCumulP() {
        dCumulP[1] = dProb[1];
        for (int i = 2; i < jMax; i++) {
            // Running sum, so dCumulP[k] = F(k); index 0 stays 0.
            dCumulP[i] = dCumulP[i - 1] + dProb[i];
        }
    }

    // Display the probability mass function
    private String graphPMF() {
        String str = "";
        str =  "Probability Mass Function (PMF)\r\n";
        str += "\r\n";
        str += "   k     f(k) = P(k) \r\n";
        str += " -------------+-------------------+\r\n";
        int mLimit = 0;  // last k shown
        for (int i = 1; i < jMax; i++) {
            str += Myfu.wJR(4, jK[i]) + " " + Myfu.wRR(8,4,dProb[i]) + " |";;
            // Scales each bar against the peak, so k = 1 always gets 20 stars; for p = 0.5, k = 2
            // gets (int)(0.1803/0.7213·20 + 0.5) = 5 stars.
            int nn = (int) (dProb[i]/dMax*(double)jhigh+0.5);
            String temp = "";
            while (temp.length() < nn) {
                temp = "*" + temp;
            }
            str += temp;
            str += "\r\n";
            // Remembers the last row printed, so the footer shows the cumulative probability
            // actually covered by the table.
            mLimit=i;
            // Stops the table once almost all the mass is shown, or at k = 99 if it never reaches
            // that.
            if (dCumulP[i]>0.99999) break;
        }
        str += " -------------+-------------------+\r\n";
        str += "     " + Myfu.wRR(8,4,dCumulP[mLimit]) + "\r\n";
        str += "\r\n";
        if(bElligibleK) {
            for (int i = jK1; i < jK2+1; i++) {
                str += "  P(" + (i) + ") = " + Myfu.wProbDE(dProb[i]) + "\r\n";
            }
        }
        str += "\r\n";
        str += "\r\n";
        return str;
    }

    // Display the cumulative distribution function
    private String graphCDF() {
        String str = "";
        str =  "Cumulative Distribution Function (CDF)\r\n";
        str += "\r\n";
        str += "   k   F(k) = P(\u2264 k)\r\n";
        str += " -------------+-------------------+\r\n";
        for (int i = 1; i < jMax; i++) {
            str += Myfu.wJR(4, jK[i]) + " " + Myfu.wRR(8,4,dCumulP[i]) + " |";;
            // CDF bars scale against 1 rather than the peak; for p = 0.5, F(1) gives
            // (int)(0.7213·20 + 0.5) = 14 stars.
            int nn = (int) (dCumulP[i]*(double)jhigh+0.5);
            String temp = "";
            while (temp.length() < nn) {
                temp = "*" + temp;
            }
            str += temp;
            str += "\r\n";
            if (dCumulP[i]>0.99999) break;
        }
        str += " -------------+-------------------+\r\n";
        str += "\r\n";
        str += "\r\n";
        return str;
    }

    private String showYourP() {
        String str;
        // F(jK1) minus f(jK1) leaves P(k < jK1); with d2 as the upper tail, d3 is what lies inside
        // the range. For p = 0.5 and k = 2: d1 = 0.7213, d2 = 1 - 0.9016 = 0.0984, d3 = 0.1803.
        double d1 = dCumulP[jK1]-dProb[jK1];
        double d2 = 1-dCumulP[jK2];
        double d3 = 1-d1-d2;
        str = "  P(k < " + jK1 + ") = " + Myfu.wProbDE(d1) + "\r\n";
        if(jK1<jK2) {
            str += "  P(" + jK1 + " \u2264 k \u2264 " + jK2 + ") = " + Myfu.wProbDE(d3) + "\r\n";
        } else {
            str += "  P(k = " + jK1 + ") = " + Myfu.wProbDE(d3) + "\r\n";
        }
        str += "  P(k > " + jK2 + ") = " + Myfu.wProbDE(d2) + "\r\n";
        str += "\r\n";
        str += "\r\n";
        return str;
    }

    // Display properties of the logarithmic distribution
    private String showProperties() {
        String str = "";
        double mean, var;
        // For p = 0.5 the mean is -0.5/(0.5·(-0.6931)) = 1.4427.
        mean = -dP/((1.0-dP)*Math.log(1.0-dP));
        // Same value as the printed form m(1/(1-p) - m); for p = 0.5 both give about 0.804, that
        // is 0.0966/0.1201 here and 1.4427·0.5573 there.
        var = -(Math.pow(dP,2) + dP*Math.log(1.0-dP)) / Math.pow(1.0-dP,2) / Math.pow(Math.log(1.0-dP),2);
        str = "Properties of the PMF\r\n";
        str += "\r\n";
        str += "  Mean = -p/[(1-p)ln(1-p)] = " + Myfu.wDD(mean) + "\r\n";
        str += "\r\n";
        str += "  Mode = 1\r\n";
        str += "\r\n";
        str += "  Variance = m(1/(1-p) - m) = " + Myfu.wDD(var) + "\r\n";
        str += "\r\n";
        str += "\r\n";
        return str;
    }

}
