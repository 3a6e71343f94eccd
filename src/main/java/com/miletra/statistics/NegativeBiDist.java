/*
 * Shows a dialog that reads a trial count or range n, a success count k and a success probability
 * p, then writes a negative binomial report into MainActivity.tvResult and switches the pager to
 * page index 2. The OK handler parses and checks the input into fields, and doNegativeBiDist
 * prints either usage help or the full report. The report steps share state through fields and
 * must run in order: decideGraphSize fills jGraph and jSize, showPMF fills dPMF, showCDF sums it
 * into dCDF, and showProbability reads both arrays.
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

public class NegativeBiDist extends DialogFragment {
    View v;
    LayoutInflater inflater;
    EditText etTrial, etSuccess, etProb;
    /**
     * jTrial and jTrial2 are the low and high ends of the queried n range, and they are equal when
     * only one value was entered.
     */
    private int jTrial, jTrial2, jSuccess, jFail;
    /**
     * Longest bar, in asterisks, drawn in the PMF and CDF text graphs.
     */
    private int jHigh = 20;
    private double dSuccessP, dExactP, dGreaterP, dLessP;
    /**
     * dPMF[i] and dCDF[i] hold f and F for the trial count jGraph[i].
     */
    private double[] dPMF, dCDF;
    /**
     * Trial counts of the table rows, consecutive from k-1; jSize is how many there are.
     */
    private int[] jGraph;
    private int jSize;

    /**
     * Starts true. The OK handler clears it when n can't be parsed or n is below k, which hides
     * the n range and the P(...) lines but still prints the tables.
     */
    private boolean bElligibleTrial = true;
    /**
     * Cleared when k < 1 or p is outside the open interval (0,1); then only the usage text is
     * shown.
     */
    private boolean bInput = true;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = getActivity().getLayoutInflater();
        // v is kept in a field so the OK handler can look up the input views when it is clicked.
        v = inflater.inflate(R.layout.dialog_negbidist, null);

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        etTrial = (EditText) v.findViewById(R.id.negbitrial);
                        etSuccess = (EditText) v.findViewById(R.id.negbisuccess);
                        etProb = (EditText) v.findViewById(R.id.negbioneprob);

                        String strTrial = etTrial.getText().toString();
                        String strSuccess = etSuccess.getText().toString();
                        String strProb = etProb.getText().toString();

                        strTrial = Myfu.changeFractionIntoDecimal(strTrial);
                        strSuccess = Myfu.changeFractionIntoDecimal(strSuccess);
                        strProb = Myfu.changeFractionIntoDecimal(strProb);

                        // Convert comma decimal separators to dots.
                        if (Myfu.isCommaAsDecimalSeparator()) {
                            strTrial = strTrial.replace(',', '.');
                            strSuccess = strSuccess.replace(',', '.');
                            strProb = strProb.replace(',', '.');
                        }

                        try {
                            // Doubling the text makes a single value act as both ends: "5" becomes
                            // "5 5", giving n = 5..5, while "5 8" becomes "5 8 5 8" and its first
                            // two tokens give 5 and 8. Empty input stays "", and parsing it
                            // throws, which marks n ineligible.
                            strTrial = (strTrial + " " + strTrial).trim();
                            strTrial = strTrial.replaceAll("\\s+"," ");
                            String[] aTrial = strTrial.split(" ");
                            // Non-integer values are rounded, so 4.6 counts as 5 trials.
                            double r0 = Double.parseDouble(aTrial[0]);
                            jTrial = (int)Math.round(r0);
                            r0 = Double.parseDouble(aTrial[1]);
                            jTrial2 = (int)Math.round(r0);
                        } catch (NumberFormatException e) {
                            bElligibleTrial = false;
                        }

                        try {
                            double rData;
                            // Blank k defaults to 3, and unparseable k also falls back to 3.
                            if (strSuccess.trim().length() < 1)
                                rData = Myfu.rFrac("3");
                            else {
                                rData = Myfu.rFrac(strSuccess);
                            }
                            jSuccess = (int) Math.round(rData);
                        } catch (NumberFormatException e) {
                            jSuccess = 3;
                        }

                        try {
                            double rData;
                            // Blank p defaults to 1/2, and unparseable p falls back to 0.5.
                            if (strProb.trim().length() < 1 )
                                strProb = "1/2";
                            rData = Myfu.rFrac(strProb);
                            dSuccessP = rData;
                        } catch (NumberFormatException e) {
                            dSuccessP = 0.5;
                        }


                        // Orders the range so jTrial <= jTrial2, which the row marking and index
                        // arithmetic below rely on.
                        if (jTrial > jTrial2) {
                            int i0 = jTrial;
                            jTrial = jTrial2;
                            jTrial2 = i0;
                        }

                        // eligibility
                        if (jTrial < jSuccess)
                            bElligibleTrial = false;

                        if (jSuccess < 1)
                            bInput = false;

                        if ((dSuccessP <= 0.0) || (dSuccessP >= 1.0))
                            bInput = false;

                        doNegativeBiDist();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        return builder.create();
    }


    // Output to the Result
    public void doNegativeBiDist() {
        String strOut = "";

        // Invalid k or p skips all computation and prints only the help text.
        if (!bInput)
            strOut += showHowTo();
        else
            strOut += showNegBiDist();


        // let’s show the result now
        MainActivity.tvResult.setText(strOut);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    /**
     * The help text states the valid ranges 1 ≤ k ≤ n and 0 < p < 1 and gives two sample
     * questions.
     */
    private String showHowTo() {
        String strOut = "";
        strOut += "NEGATIVE BINOMIAL DISTRIBUTION\r\n";
        strOut += "\r\n";
        strOut += "Assume Bernoulli trials. Let n denote the number of trials until k successes have occurred (n\u2265k). " +
                "In this case, we say that n follows a negative binomial distribution.\r\n";
        strOut += "\r\n";
        strOut += "  1 \u2264 k \u2264 n\r\n";
        strOut += "  0 < p < 1\r\n";
        strOut += "\r\n";
        strOut += "Please check your input:\r\n";
        strOut += "\r\n";
        strOut += "The following can be the questions you can solve with negative binomial distribution:\r\n";
        strOut += "\r\n";
        strOut += "1. Jack is a high school basketball player. He is a 70% free throw shooter. " +
                "What is the probability that Jack makes his third success at his fifth trial? " +
                "(n=5, k=3, p="+ Myfu.wDD(0.70) + ")\r\n";
        strOut += "\r\n";
        strOut += "2. You are rolling a die to get the number 1. What is the probability that you must roll the die 10 times " +
                "until you get three 1's? (n=10, k=3, p=1/6)\r\n";
        strOut += "\r\n";
        strOut += "\r\n";

        return strOut;
    }


    // ========== Main: Negative Binomial Distribution
    private String showNegBiDist() {
        String strOut = "";
        // showTitle also sets jFail = n - k for the low end of the range.
        strOut += showTitle();
        // Must run before showPMF and showCDF, which iterate over jGraph and jSize.
        decideGraphSize();
        strOut += showPMF();
        strOut += showCDF();
        // Only runs with a valid n range, since showProbability indexes the arrays by n.
        if (bElligibleTrial) {
            strOut += showProbability();
        }
        strOut += showProperties();

        return strOut;
    }


    // ========== Negative Binomial Distribution
    private String showTitle() {
        String strOut = "";
        jFail = jTrial - jSuccess;

        strOut += "NEGATIVE BINOMIAL DISTRIBUTION\r\n";
        strOut += "\r\n";
        strOut += "Your Input:\r\n";
        strOut += "\r\n";
        if (bElligibleTrial) {
            if (jTrial < jTrial2)
                strOut += "  Number of trials n = " + jTrial + " and " + jTrial2 + "\r\n";
            else
                strOut += "  Number of trials n = " + jTrial + "\r\n";
        }
        else
            strOut += "  Number of trials n = " + "\r\n";
        strOut += "  Number of successes k = " + jSuccess + "\r\n";
        strOut += "  Success probability p = " + Myfu.wDD(dSuccessP) + "\r\n";
        strOut += "\r\n";
        strOut += "\r\n";

        return strOut;
    }

    private void decideGraphSize() {
        // Scanning starts at the mean k/p, where the mass is near its peak, and walks right.
        double expected = jSuccess / dSuccessP;
        // At most 200 steps past the mean are tried; if no value falls below the cutoff, the table
        // ends there.
        int high = (int)(expected) + 200;

        // look at 0.005% 
        for (int i = (int)expected; i < high; i++) {
            // Same value showPMF uses for n > k: Stat.findBiProb(n-1, p, k-1) times p.
            double r = Stat.findBiProb(i - 1, dSuccessP, jSuccess - 1) * dSuccessP;
            // The first n whose probability falls below 0.00005 (0.005%) ends the scan.
            if (r < 0.00005) {
                high = i;
                break;
            }
        }

        // Rows run from n = k-1 to high+3. For example, k=3 and high=20 give jSize = 22 rows, n =
        // 2..23.
        jSize = high - jSuccess + 5;

        jGraph = new int[jSize];
        // jGraph[0] must be set first because the loop derives every entry from it; at i = 0 the
        // loop leaves it unchanged.
        jGraph[0] = jSuccess - 1;
        for (int i = 0; i < jSize; i++) {
            jGraph[i] = jGraph[0] + i;
        }

    }


    private String showPMF() {
        String strOut = "";
        dPMF = new double[jSize];
        double pmax = 0.0;

        for (int i = 0; i < jSize; i++) {
            // Only the first row, n = k-1, is below k; it gives a zero row just before the support
            // starts.
            if (jGraph[i] < jSuccess)
                dPMF[i] = 0.0;
            else if (jGraph[i] == jSuccess) {
                // With n = k every trial succeeds, so f = p^k; k=3 and p=0.5 give 0.125.
                dPMF[i] = Math.pow( dSuccessP, jSuccess);
            }
            else {
                // Per the printed formula, n=5, k=3, p=0.5 gives 4C2·0.5²·0.5²·0.5 = 0.1875.
                dPMF[i] = Stat.findBiProb(jGraph[i] - 1, dSuccessP, jSuccess - 1);
                dPMF[i] = dPMF[i] * (dSuccessP);
            }
        }
        // pmax scales the bars so the largest PMF row gets exactly jHigh asterisks.
        for (int i = 0; i < jSize; i++) {
            if (pmax < dPMF[i])
                pmax = dPMF[i];
        }

        strOut += "Probability Mass Function (PMF)\r\n";
        strOut += "\r\n";
        strOut += "  f(n;k,p) = (n-1)C(k-1)"+'\u00b7'+"p^(k-1)"+'\u00b7'+"(1-p)^r"+'\u00b7'+"p\r\n";
        strOut += "           = (n-1)C(k-1)"+'\u00b7'+"p^k"+'\u00b7'+"(1-p)^r\r\n";
        strOut += "\r\n";
        strOut += "     n    f(n)\r\n";
        strOut += "  -------------+-------------------+\r\n";
        for (int i = 0; i < jSize; i++) {
            strOut += Myfu.wJR(6, (jGraph[i]));
            // Rows inside the queried range get an asterisk after n.
            if ((jGraph[i] >= jTrial) && ((jGraph[i]) <= jTrial2))
                strOut += "*";
            else
                strOut += " ";
            strOut += Myfu.wDRR(7, dPMF[i]);
            strOut += " |";
            // Draw graph
            int count = (int)(((dPMF[i] / pmax) * jHigh) + 0.5);
            for (int j = 0; j < count; j++) {
                strOut += "*";
            }
            strOut += "\r\n";
        }
        strOut += "  -------------+-------------------+\r\n";
        strOut += "  n: Number of trials until " + jSuccess + " successes\r\n";
        strOut += "  f(n) = P(n)" + "\r\n";
        strOut += "\r\n";
        if (bElligibleTrial) {
            // The index i - jGraph[0] = i - (k-1) maps a trial count to its row.
            for (int i = jTrial; i < (jTrial2 + 1); i++) {
                // arrays are indexed from jGraph[0] = k-1
                strOut += "  P(" + i + ") = " + Myfu.wProbDE(dPMF[i - jGraph[0]]) + "\r\n";
            }
        }
        strOut += "\r\n";
        strOut += "\r\n";

        return strOut;
    }


    private String showCDF() {
        String strOut = "";
        dCDF = new double[jSize];
        double sum = 0.0;

        // The rows start at n = k-1, which has zero mass, so the running sum equals P(N ≤ n) for
        // each row.
        for (int i = 0; i < jSize; i++) {
            sum += dPMF[i];
            dCDF[i] = sum;
        }

        strOut += "Cumulative Distribution Function (CDF)\r\n";
        strOut += "\r\n";
        strOut += "  F(n;k,p) = \u03a3f(n;k,p)\r\n";
        strOut += "\r\n";
        strOut += "     n   F(n)\r\n";
        strOut += "  -------------+-------------------+\r\n";
        for (int i = 0; i < jSize; i++) {
            strOut += Myfu.wJR(6, (jGraph[i]));
            // Only the low end of the range is marked in the CDF table.
            if (jGraph[i] == jTrial)
                strOut += "*";
            else
                strOut += " ";
            strOut += Myfu.wDRR(7, dCDF[i]);
            strOut += " |";
            // Draw graph
            int count = (int)((dCDF[i] * jHigh) + 0.5);
            for (int j = 0; j < count; j++) {
                strOut += "*";
            }
            strOut += "\r\n";
        }
        strOut += "  -------------+-------------------+\r\n";
        strOut += "  n: Number of trials until " + jSuccess + " successes\r\n";
        strOut += "  F(n) = \u03a3f(n) = P(\u2264n)\r\n";
        strOut += "\r\n";
        strOut += "\r\n";

        return strOut;
    }


    private String showProbability() {
        String strOut = "";
        // arrays are indexed from jGraph[0] = k-1
        int lo = jTrial - jGraph[0];
        int hi = jTrial2 - jGraph[0];
        // Subtracting F(lo) also removes f(lo), so it is added back. For n = 5..7 this gives F(7)
        // - F(5) + f(5) = f(5)+f(6)+f(7); for a single n it reduces to f(n).
        double rProb = (dCDF[hi] - dCDF[lo]) + dPMF[lo];

        if (jTrial < jTrial2)
            strOut += "  P(" + jTrial + " \u2264 n \u2264 " + jTrial2 + ") = " + Myfu.wProbDE(rProb) + "\r\n";
        else
            strOut += "  P(n = " + jTrial + ") = " + Myfu.wProbDE(rProb) + "\r\n";

        strOut += "\r\n";
        strOut += "\r\n";

        return strOut;
    }

    private String showProperties() {
        String strOut = "";
        strOut += "Properties of the PMF" + "\r\n";
        strOut += "\r\n";

        // For k=3 and p=0.5: mean 6, variance 3·0.5/0.25 = 6, standard deviation about 2.449.
        double rData = jSuccess / dSuccessP;
        strOut += "  Mean = average trial" + "\r\n";
        strOut += "       = k / p" + "\r\n";
        strOut += "       = " + Myfu.wDD(rData) + "\r\n";
        strOut += "\r\n";
        double rVariance = (jSuccess * (1 - dSuccessP)) / (Math.pow(dSuccessP, 2.0));
        strOut += "  Variance = k(1-p) / p"+'\u00b2'+"\r\n";
        strOut += "           = " + Myfu.wDD(rVariance) + "\r\n";
        strOut += "\r\n";
        rData = Math.pow(rVariance, 0.5);
        strOut += "  Standard deviation = "+'\u221a'+"Variance" + "\r\n";
        strOut += "                     = " + Myfu.wDD(rData) + "\r\n";
        strOut += "\r\n";
        // Both this and the kurtosis divide by k(1-p), which the input checks keep positive. For
        // k=3 and p=0.5 the skewness is 1.5/√1.5 ≈ 1.225.
        rData = (2 - dSuccessP) / (Math.pow((jSuccess * (1 - dSuccessP)), 0.5));
        strOut += "  Skewness = (2-p)/"+'\u221a'+"[k(1-p)]" + "\r\n";
        strOut += "           = " + Myfu.wDD(rData) + "\r\n";
        strOut += "\r\n";
        // For k=3 and p=0.5: (0.25 - 3 + 6)/1.5 ≈ 2.167.
        rData = (Math.pow(dSuccessP, 2.0) - 6 * dSuccessP + 6) / (jSuccess * (1 - dSuccessP));
        strOut += "  Kurtosis = (p"+'\u00b2'+"-6p+6) / [k(1-p)]" + "\r\n";
        strOut += "           = " + Myfu.wDD(rData) + "\r\n";
        strOut += "\r\n";
        strOut += "\r\n";

        return strOut;
    }

}
