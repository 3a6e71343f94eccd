/*
 * Collects a trial count k (one value or two), and shape parameters α and β from a dialog, then
 * writes a text report on the beta-geometric distribution to MainActivity.tvResult and switches
 * the pager to page 2. The OK handler parses and checks the input into fields. doBetaGeoDist then
 * either prints usage help or builds the report. Building the report runs steps that share state:
 * graphLimit sizes the pmf and cdf arrays, and maxPmf scales the PMF bars, so these must be
 * computed in the order showBetaGeoDist uses.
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

public class BetaGeoDistribution extends DialogFragment {

    EditText etK, etA, etB;
    LayoutInflater inflater;
    View view;
    /**
     * k1 and k2 bound the requested range of trials, with k1 ≤ k2 after the OK handler runs; they
     * are equal when one value is entered.
     */
    private int k1, k2;
    private double alpha, beta;
    /**
     * Length of the pmf and cdf arrays, with index 0 unused. It is only ever lowered, by
     * decideGraphDomain.
     */
    private int graphLimit = 101;               // start from array [1], up to 100
    private int maxBarLength = 20;
    /**
     * Both flags start true and are only ever set to false. eligibleK controls whether k-specific
     * lines are printed, and validInput decides between the report and the help text.
     */
    private boolean eligibleK = true;
    private boolean validInput = true;
    /**
     * Indexed directly by k for k from 1 to graphLimit-1.
     */
    private double[] pmf, cdf;
    private double maxPmf;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = getActivity().getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_betageo, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Get user's data from inputs:
                        etK = view.findViewById(R.id.betageok);
                        etA = view.findViewById(R.id.betageoa);
                        etB = view.findViewById(R.id.betageob);

                        String k = etK.getText().toString();
                        String sa = etA.getText().toString();
                        String sb = etB.getText().toString();

                        k = Myfu.changeFractionIntoDecimal(k);
                        sa = Myfu.changeFractionIntoDecimal(sa);
                        sb = Myfu.changeFractionIntoDecimal(sb);

                        // For devices using comma as decimal separator
                        if (Myfu.isCommaAsDecimalSeparator()) {
                            k = k.replace(',', '.');
                            sa = sa.replace(',','.');
                            sb = sb.replace(',','.');
                        }

                        // Find k1 and k2
                        try {
                            // The entry is appended to itself so that a single value yields two
                            // tokens: "5" becomes "5 5", giving k1 = k2 = 5. For "3 7", the text
                            // "3 7 3 7" still yields k1 = 3 and k2 = 7. An empty entry becomes "
                            // ", trims to "" and fails parseDouble, so eligibleK is cleared.
                            k += " " + k;
                            k = k.trim().replaceAll("\\s+", " ");
                            String[] K = k.split(" ");
                            double kk1 = Double.parseDouble(K[0]);
                            double kk2 = Double.parseDouble(K[1]);
                            // The cast truncates toward zero, so 2.9 becomes trial 2.
                            k1 = (int) kk1;
                            k2 = (int) kk2;
                        } catch (java.lang.NumberFormatException e) {
                            eligibleK = false;
                        }

                        try {
                            // A blank α falls back to 2, as does unparsable text in the catch
                            // below.
                            if (sa.trim().length() < 1) {
                                sa = "2";
                            }
                            alpha = Myfu.rFrac(sa);
                        } catch (java.lang.NumberFormatException e) {
                            alpha = 2;
                        }

                        try {
                            if (sb.trim().length() < 1) {
                                sb = "2";
                            }
                            beta = Myfu.rFrac(sb);
                        } catch (java.lang.NumberFormatException e) {
                            beta = 2;
                        }

                        // Swapped so that k1 ≤ k2 holds for the range lookups and the probability
                        // arithmetic later on.
                        if (k1 > k2) {                  // exchanged
                            int temp = k1;
                            k1 = k2;
                            k2 = temp;
                        }
                        // Out-of-range trial counts only hide the k-specific output; the tables
                        // are still produced.
                        if ((k1 < 1) || (k2 < 1)) {
                            eligibleK = false;
                        }
                        if ((alpha <= 0) || (beta <= 0)) {
                            validInput = false;
                        }
                        // Large α+β is rejected outright, and the help text suggests a geometric
                        // approximation instead.
                        if ((alpha + beta) > 160) {
                            validInput = false;
                        }

                        doBetaGeoDist();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {}
                });

        return builder.create();
    }

    public void doBetaGeoDist() {
        String outputText = "";
        if (!validInput) {
            outputText += showHowTo();
        } else {
            outputText += showBetaGeoDist();
        }

        // Writes into static fields of MainActivity, so that activity's views must already exist
        // when OK is pressed.
        MainActivity.tvResult.setText(outputText);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    private String showHowTo() {
        String outputText = "";
        outputText += "BETA-GEOMETRIC DISTRIBUTION" + "\r\n";
        outputText += "\r\n";
        outputText += "The beta-geometric distribution is the geometric distribution whose probability of " +
                "success parameter has a beta distribution with shape parameters α and β. " +
                "We need 1 random variable and 2 parameters." + "\r\n";
        outputText += "\r\n";
        outputText += "  Number of trials k to get the first success" + "\r\n";
        outputText += "  Shape parameter α (> 0)" + "\r\n";
        outputText += "  Shape parameter β (> 0)" + "\r\n";
        outputText += "\r\n";
        outputText += "Please check your input:" + "\r\n";
        outputText += "\r\n";
        outputText += "When your α and β are big enough (α + β > 160), you many use geometric distribution with p = α / (α + β)." + "\r\n";
        outputText += "\r\n";
        outputText += "\r\n";
        return outputText;
    }

    private String showBetaGeoDist() {
        String outputText = "";
        outputText += showTitle();

        // The order is required: findPmf needs graphLimit, findMax needs pmf, graphPdf needs
        // maxPmf, and findCdf and the later steps need pmf.
        decideGraphDomain();            // graphLimit
        findPmf();                      // pmf[]
        findMax();                      // maxPmf
        outputText += graphPdf();

        findCdf();                      // cdf[]
        outputText += graphCdf();

        outputText += showProbabilities();
        outputText += showProperties();
        return outputText;
    }

    private String showTitle() {
        String output = "";
        output += "BETA-GEOMETRIC DISTRIBUTION" + "\r\n";
        output += "\r\n";
        output += "Your Input" + "\r\n";
        output += "\r\n";
        if (eligibleK) {
            if (k1 < k2) {
                output += "  Number of trials k = " + (k1) + " and " + (k2) + "\r\n";
                output += "  (Number of failures = " + (k1 - 1) + " and " + (k2 - 1) + ")" + "\r\n";
            } else {
                output += "  Number of trials k = " + (k1) + "\r\n";
                output += "  (Number of failures = " + (k1 - 1) + ")" + "\r\n";
            }
        } else {
            output += "  Random variable k = " + "\r\n";
        }
        output += "  Shape parameter α = " + Myfu.wDD(alpha) + "\r\n";
        output += "  Shape parameter β = " + Myfu.wDD(beta) + "\r\n";
        output += "\r\n";
        output += "\r\n";

        return output;
    }

    /**
     * Computes f(k) = B(s+1, k+f-1) / B(s, f), with s as α and f as β. Taking B as the beta
     * function, k = 1 with α = β = 2 gives B(3,2)/B(2,2) = (1/12)/(1/6) = 0.5.
     */
    private double findOnePmf(int k, double s, double f) {
        return (Stat.beta( s+1, k+f-1 ) / Stat.beta( s, f ));
    }

    private void decideGraphDomain() {
        // Stop at the first k whose probability is negligible, checking at most k = 101
        int limit = 101;
        // f(k+1)/f(k) = (k+β-1)/(k+α+β-1), which is below 1 for α > 0. The PMF therefore falls
        // steadily, and the first k below 0.001 marks the start of the tail.
        for (int k = 1; k < 102; k++) {                 // k: number of trials
            double prob = findOnePmf(k, alpha, beta);
            if (prob < 0.001) {
                limit = k;
                break;
            }
        }
        // Adds one so that the first negligible k still gets a row. For example, if k = 20 is the
        // first below 0.001, graphLimit becomes 21 and the rows run from 1 to 20. If no k
        // qualifies, limit reaches 102, graphLimit stays 101, and the rows stop at k = 100.
        limit += 1;
        if (limit < graphLimit) {
            graphLimit = limit;
        }
    }

    private void findPmf() {
        pmf = new double[graphLimit];
        for (int k = 1; k < graphLimit; k++) {                 // k: number of trials
            pmf[k] = findOnePmf(k, alpha, beta);
        }
    }

    private void findMax() {
        // Because the PMF decreases in k, its maximum is always at k = 1.
        maxPmf = pmf[1];
    }

    private String graphPdf() {
        String output = "Probability Mass Function (PMF)" + "\r\n";
        output += "\r\n";
        output += "  f(k;α,β) = B(α+1,k+β-1) / B(α,β)" + "\r\n";
        output += "\r\n";
        output += "  where B(a,b) is the beta distribution" + "\r\n";
        output += "\r\n";
        output += "     k    f(k)" + "\r\n";
        output += " --------------+-------------------+" + "\r\n";
        for (int k=1; k < graphLimit; k++) {        // k: number of trials
            output += Myfu.wJR(6, k);
            output += " ";
            output += Myfu.wRR(7,4, pmf[k]);
            output += " |";
            // Bars are scaled to the largest value and rounded. With pmf[k] = 0.25 and maxPmf =
            // 0.5, the result is 10.5, which truncates to 10 stars out of 20.
            int barLength = (int)((pmf[k] / maxPmf) * maxBarLength + 0.5);
            if (barLength < maxBarLength+1) {
                for (int i=0; i<barLength; i++) {
                    output += "*";
                }
            }
            output += "\r\n";
        }
        output += " --------------+-------------------+" + "\r\n";
        output += "  k: Number of trials for the first success" + "\r\n";
        output += "\r\n";
        if (eligibleK) {
            // Exact values are listed only when the whole range falls inside the tabulated k,
            // since pmf has no entries beyond graphLimit-1.
            if ((k1 < graphLimit) && (k2 < graphLimit)) {
                for (int k = k1; k < k2 + 1; k++) {
                    output += "  f(" + k + ") = " + Myfu.wProbDE(pmf[k]) + "\r\n";
                }
            }
        }
        output += "\r\n";
        output += "\r\n";

        return output;
    }

    private void findCdf() {
        cdf = new double[graphLimit];
        // Running sum from k = 1. It covers only the tabulated k, so the last entry can fall short
        // of 1.
        cdf[1] = pmf[1];
        for (int i = 2; i < graphLimit; i++) {
            cdf[i] = cdf[i - 1] + pmf[i];
        }
    }

    private String graphCdf() {
        String output = "Cumulative Distribution Function (CDF)" + "\r\n";
        output += "\r\n";
        output += "  F(k;α,β) = Σf(k,α,β)" + "\r\n";
        output += "\r\n";
        output += "\r\n";
        output += "    k    F(k) = P(≤ k)" + "\r\n";
        output += " --------------+-------------------+" + "\r\n";
        for (int k=1; k < graphLimit; k++) {        // k: number of trials
            output += Myfu.wJR(6, k);
            output += " ";
            output += Myfu.wRR(7,4, cdf[k]);
            output += " |";
            // Not normalized: a CDF value lies between 0 and 1, so it maps straight onto at most
            // 20 stars.
            int barLength = (int)((cdf[k] ) * maxBarLength + 0.5);
            if (barLength < maxBarLength+1) {
                for (int i=0; i<barLength; i++) {
                    output += "*";
                }
            }
            output += "\r\n";
        }
        output += " --------------+-------------------+" + "\r\n";
        output += "  k: Number of trials for the first success" + "\r\n";
        output += "\r\n";
        output += "\r\n";

        return output;
    }

    private String showProbabilities() {
        String output = "";
        double prob = 0, totalProb = 0;
        String representation;
        if (eligibleK) {
            if ((k1 < graphLimit) && (k2 < graphLimit)) {
                if (k1 < k2) {
                    // Sums f(k1) through f(k2). For k1 = 2 and k2 = 4, cdf[4] - cdf[2] gives f(3)
                    // + f(4), and adding pmf[2] supplies f(2).
                    prob = (cdf[k2] - cdf[k1]) + pmf[k1];
                    representation = "  P(" + k1 + " ≤ k ≤ " + k2 + ")";
                    representation += " = " + Myfu.wProbDE(prob);
                    representation += "\r\n";
                } else {
                    prob = pmf[k1];
                    representation = "  P(k = " + k1 + ")" + " = " + Myfu.wProbDE(prob) + "\r\n";
                }
                output += representation;
                output += "\r\n";
                // P(k < k1) drops f(k1) from cdf[k1].
                totalProb = cdf[k1] - pmf[k1];
                output += "  P(k < " + k1 + ") = " + Myfu.wProbDE(totalProb) + "\r\n";
                // The upper tail is taken as the complement, 1 minus the lower tail minus the
                // range. This uses the full total of 1 rather than the truncated cdf table.
                totalProb = 1 - totalProb - prob;
                output += "  P(k > " + k2 + ") = " + Myfu.wProbDE(totalProb) + "\r\n";
                output += "\r\n";
                output += "\r\n";
            }
        }

        return output;
    }

    private String showProperties() {
        double a = alpha, b = beta;

        String output = "Properties of the PMF" + "\r\n";
        output += "\r\n";
        // Each moment exists only above its α threshold: the mean needs α > 1, the variance α > 2
        // and the skewness α > 3. For α = 3 and β = 2, the mean is (3+2-1)/2 = 2.
        if (alpha > 1) {
            double mean = (a + b - 1.0) / (a - 1.0);
            output += "  Mean = (α+β-1) / (α-1)" + " = " + Myfu.wDD(mean) + "\r\n";
            output += "\r\n";
        }
        // Fixed at 1 because the PMF is strictly decreasing in k.
        output += "  Mode = 1" + "\r\n";
        output += "\r\n";
        double sd = 1;
        if (alpha > 2) {
            double variance = a * b * (a + b - 1) / (a - 2) / Math.pow((a - 1), 2.0);
            // sd actually holds the variance, so Math.pow(sd, 1.5) below is the cube of the
            // standard deviation, which standardizes the third central moment. For α = 3 and β =
            // 2, the variance is 3·2·4/1/4 = 6.
            sd = variance;
            output += "  Variance = αβ(α+β-1) / (α-2)(α-1)²" + "\r\n";
            output += "           = " + Myfu.wDD(variance) + "\r\n";
            output += "\r\n";
        }
        if (alpha > 3) {
            double skew = a*b*(a+b-1)*(2*b+a-1)*(a+1) / (a-3) / (a-2) / Math.pow((a-1), 3) / Math.pow(sd, 1.5);
            output += "  Skewness = " + Myfu.wDD(skew) + "\r\n";
        }
        output += "\r\n";
        output += "\r\n";

        return output;
    }
}
