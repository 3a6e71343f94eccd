/*
 * Builds a hypergeometric-distribution calculator dialog that reads an observed success count (or
 * a range of two counts), population size N, successes in the population K and draws n. When the
 * user presses OK, the inputs are parsed, ordered and checked, and two flags decide the output. If
 * the input fails the checks, a help text is shown. Otherwise a report is built: a PMF table and
 * bar chart, a CDF table, a normal-approximation probability and the distribution's properties.
 * The report is written to MainActivity's result view, and the view pager switches to page index
 * 2.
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

public class HypergeoDist extends DialogFragment {

    /**
     * Bound to the inflated layout only inside the OK handler, so they are null until the first OK
     * press.
     */
    EditText etObs, etPop, etSuccess, etDraw;
    View v;
    LayoutInflater inflater;

    /**
     * jObs and jObs2 are the lower and upper observed counts; they are equal when a single count
     * was entered.
     */
    private int jObs, jObs2, jPop, jSuccess, jDraw;
    /**
     * Both arrays hold jDraw + 1 entries, one per k = 0..n, and are filled only when jDraw < 101.
     */
    private double[] dPMF, dCDF;
    private double dMax;
    private double dEX, dVar, dSD;
    /**
     * Length of dPMF and dCDF, that is n + 1; later loops over the arrays use it as their bound.
     */
    private int jgraph;
    /**
     * A 2x2 table: row 0 holds successes and failures among the draws, row 1 holds those left
     * undrawn.
     */
    private int[][] jMat;
    /**
     * Bar length in characters given to the largest PMF value and to a CDF value of 1.
     */
    private int jhigh = 20;

    /**
     * Both flags start true and are only ever set to false. bElligibleObs gates the observed-range
     * output, and bInput chooses between the report and the help text.
     */
    private boolean bElligibleObs = true, bInput = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_hypergeo, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The views are looked up on each press from the layout inflated in
                        // onCreateDialog.
                        etObs = (EditText) v.findViewById(R.id.hypergeoobssuccess);
                        etPop = (EditText) v.findViewById(R.id.hypergeopopsize);
                        etSuccess = (EditText) v.findViewById(R.id.hypergeopopsuccess);
                        etDraw = (EditText) v.findViewById(R.id.hypergeodraw);

                        String sObs = etObs.getText().toString();
                        String sPop = etPop.getText().toString();
                        String sSuccess = etSuccess.getText().toString();
                        String sDraw = etDraw.getText().toString();

                        sObs = Myfu.changeFractionIntoDecimal(sObs);
                        sPop = Myfu.changeFractionIntoDecimal(sPop);
                        sSuccess = Myfu.changeFractionIntoDecimal(sSuccess);
                        sDraw = Myfu.changeFractionIntoDecimal(sDraw);

                        // Commas become dots so that Double.parseDouble accepts decimals typed in
                        // comma-separated locales.
                        if (Myfu.isCommaAsDecimalSeparator()) {
                            sObs = sObs.replace(',', '.');
                            sPop = sPop.replace(',', '.');
                            sSuccess = sSuccess.replace(',', '.');
                            sDraw = sDraw.replace(',', '.');
                        }

                        try {
                            // Appending the string to itself lets one field hold either one count
                            // or two. For "3", ss is "3 3" and both parse to 3; for "2 4", ss is
                            // "2 4 2 4" and gives 2 and 4. An empty field trims to "", so parsing
                            // sa[0] throws and the observation is marked ineligible.
                            String ss = sObs + " " + sObs;
                            ss = ss.trim();
                            ss = ss.replaceAll("\\s+", " ");
                            String sa[] = ss.split(" ");

                            double db = Double.parseDouble(sa[0]);
                            // Decimals are rounded to the nearest integer, so 2.6 becomes 3.
                            jObs = (int) Math.round(db);

                            db = Double.parseDouble(sa[1]);
                            jObs2 = (int) Math.round(db);

                        } catch (NumberFormatException e) {
                            bElligibleObs = false;
                        }

                        // Swapping ensures jObs <= jObs2, which the range loops and CDF
                        // differences below rely on.
                        if (jObs > jObs2) {
                            int jtemp = jObs;
                            jObs = jObs2;
                            jObs2 = jtemp;
                        }

                        try {
                            jPop = (int) Math.round(Double.valueOf(sPop));
                        }
                        catch (NumberFormatException e) {
                            // An unparsable N, K or n falls back to a fixed default instead of
                            // blocking the calculation.
                            jPop = 52;
                        }

                        try {
                            jSuccess = (int) Math.round(Double.valueOf(sSuccess));
                        }
                        catch (NumberFormatException e) {
                            jSuccess = 4;
                        }

                        try {
                            jDraw = (int) Math.round(Double.valueOf(sDraw));
                        }
                        catch (NumberFormatException e) {
                            jDraw = 7;
                        }

                        // These checks enforce 0 <= k, k <= K, k <= n, K <= N and n <= N for both
                        // ends of the range. Because jObs2 <= jDraw once bInput holds, every later
                        // dPMF[jObs2] and dCDF[jObs2] index is in bounds.
                        if (jObs < 0 || jObs2 < 0) bElligibleObs = false;
                        if (jSuccess < jObs || jSuccess < jObs2) bInput = false;
                        if (jDraw < jObs || jDraw < jObs2) bInput = false;
                        if (jPop < jSuccess || jPop < jDraw) bInput = false;

                        doHypergeoDist();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // dismiss
                    }
                });
        return builder.create();
    }

    /**
     * Runs after the OK press once all fields are set, and routes to the help text or the full
     * report.
     */
    public void doHypergeoDist() {

        String ss = "";
        if (!bInput) {
            ss += showHowTo();
        } else {
            ss += showHypergeoDist();
        }

        MainActivity.tvResult.setText(ss);
        // Switches the pager to the page at index 2 so the result is visible.
        MainActivity.mViewPager.setCurrentItem(2);
    }

    private String showHowTo() {

        String ss = "";
        ss += "HYPERGEOMETRIC DISTRIBUTION\r\n";
        ss += "\r\n";
        ss += "The hypergeometric distribution is a discrete probability ";
        ss += "distribution that describes the probability ";
        ss += "of k successes in n draws, ";
        ss += "without replacement, ";
        ss += "from a finite population of size N ";
        ss += "that contains exactly K objects with that feature.\r\n";
        ss += "\r\n";

        ss += "In contrast, the binomial distribution describes ";
        ss += "the probability of k successes in n draws with replacement.\r\n";
        ss += "\r\n";

        ss += "Please check your input:\r\n";
        ss += "  0 ≤ k ≤ n ≤ N and\r\n";
        ss += "  0 ≤ k ≤ K ≤ N\r\n";
        ss += "\r\n";

        ss += "The following can be the questions you can solve with hypergeometric distribution:\r\n";
        ss += "\r\n";

        ss += "1. Suppose we randomly select 5 cards without replacement ";
        ss += "from an ordinary deck of playing cards. ";
        ss += "What is the probability of getting exactly 2 hearts?";
        ss += " (k = 2, N = 52, K = 13, n = 5)";
        ss += "\r\n";
        ss += "\r\n";

        ss += "2. A deck of cards contains 20 cards: ";
        ss += "6 red cards and 14 black cards. ";
        ss += "Five cards are drawn randomly ";
        ss += "without replacement.";
        ss += " What is the probability that ";
        ss += "exactly 4 red cards are drawn?";
        ss += " (k = 4, N = 20, K = 6, n = 5)";
        ss += "\r\n";
        ss += "\r\n";

        ss += "\r\n";

        return ss;
    }

    private String showHypergeoDist() {

        String ss = "";
        // The order of steps matters. findPMF sets jgraph and dPMF, which findMaxPMF, graphPMF,
        // findCDF, showCDF and the kurtosis in showProperties all read.
        completeMatrix();
        ss += showTitle();

        // For n >= 101 the PMF and CDF tables are skipped entirely, and only the normal
        // approximation and the properties are shown.
        if(this.jDraw < 101) {
            findPMF();
            findMaxPMF();
            ss += graphPMF();
        }
        if(this.jDraw < 101) {
            findCDF();
            ss += showCDF();
        }
        if(bElligibleObs) ss += showNormalApproximation();
        ss += showProperties();

        return ss;
    }

    private void completeMatrix() {

        // For k = 2, N = 52, K = 13 and n = 5, the table is [[2, 3], [11, 36]]. Row 0 sums to n
        // and column 0 sums to K.
        jMat = new int[2][2];
        jMat[0][0] = jObs;
        jMat[0][1] = jDraw - jObs;
        jMat[1][0] = jSuccess - jObs;
        jMat[1][1] = jPop - jSuccess - jDraw + jObs;
    }

    private String showTitle() {

        String ss = "";
        ss += "HYPERGEOMETRIC DISTRIBUTION\r\n";
        ss += "\r\n";

        ss += "Your Input:\r\n";
        ss += "\r\n";

        if(bElligibleObs) {
            if(jObs < jObs2) {
                ss += "  Number of observed successes k = " + jObs + " and " + jObs2 + "\r\n";
            } else {
                ss += "  Number of observed successes k = " + jObs + "\r\n";
            }
        } else {
            ss += "  Number of observed successes k = " + "\r\n";
        }
        ss += "  Population size N = " + jPop + "\r\n";
        ss += "  Number of success in the population K = " + jSuccess + "\r\n";
        ss += "  Number of draws n = " + jDraw + "\r\n";
        ss += "\r\n";

        ss += "\r\n";
        return ss;
    }

    private void findPMF() {

        // Computes f(k) for every k from 0 to n by refilling jMat with that k's table and passing
        // it to Stat.findPfromHyperGeoWithoutSum.
        jgraph = jDraw + 1;
        dPMF = new double[jgraph];
        int jtemp;

        for(int ii=0; ii<jgraph; ii++) {

            jMat[0][0] = ii;
            jMat[0][1] = jDraw - ii;
            jMat[1][0] = jSuccess - ii;
            jtemp = jPop - jDraw - jSuccess + ii;;
            jMat[1][1] = jtemp;

            // Impossible counts get probability 0 rather than being sent to Stat with a negative
            // cell. For example, N = 10, K = 8 and n = 5 give jtemp = k - 3, so k < 3 is
            // impossible.
            if (     ii > jSuccess
                    || ii > jDraw
                    || jtemp < 0) {
                dPMF[ii] = 0;
            } else {
                dPMF[ii] = Stat.findPfromHyperGeoWithoutSum(jMat);
            }
        }
    }

    private void findMaxPMF() {

        // Starting at 0 is safe because probabilities are non-negative; dMax then scales the PMF
        // bars.
        dMax = 0;
        double db;
        for(int ii=0; ii<jgraph; ii++) {

            db = dPMF[ii];
            if(db > dMax) dMax = db;
        }
    }

    private String graphPMF() {

        String ss = "";
        ss += "Probability Mass Function (PMF)" + "\r\n";
        ss += "\r\n";

        ss += "  f(k;N,K,n) = C(K,k)C(N-n,K-k-1) / C(N,n)" + "\r\n";
        ss += "\r\n";

        ss += "  where C(a,b) is a binomial coefficient" + "\r\n";
        ss += "\r\n";

        ss += "     k    f(k) = P(k)" + "\r\n";
        ss += "  -------------+-------------------+" + "\r\n";

        int jdbl;

        for(int ii=0; ii<jgraph; ii++) {

            ss += Myfu.wJR(6, ii);

            // A star after k marks the rows inside the observed range.
            if(bElligibleObs &&
                    ii >= jObs && ii <= jObs2){
                ss += "*";
            } else {
                ss += " ";
            }

            ss += Myfu.wDRR(7, dPMF[ii]) + " |";
            // Scales each bar against the largest probability and rounds to the nearest length.
            // With p = 0.3 and dMax = 0.4, the length is 0.75 * 20 + 0.5 = 15.5, truncated to 15
            // stars, and the largest value always gets 20.
            jdbl = (int) ((dPMF[ii]/dMax) * jhigh + 0.5);
            for(int j=0; j<jdbl; j++) {
                ss += "*";
            }
            ss += "\r\n";
        }
        ss += "  -------------+-------------------+" + "\r\n";
        ss += "  k: Number of observed successes" + "\r\n";

        ss += "\r\n";

        if(bElligibleObs) {
            // Lists the exact probability of each k in the observed range; the indices stay within
            // dPMF because bInput guarantees jObs2 <= n.
            for(int ii=jObs; ii<jObs2+1; ii++) {
                ss += "    P(k = " + ii + ") = "
                        + Myfu.wProbDE(dPMF[ii]) + "\r\n";
            }
        }
        ss += "\r\n";

        ss += "\r\n";
        return ss;
    }

    private void findCDF() {

        // A running sum of dPMF, so dCDF[k] = P(X <= k) and the last entry should be close to 1.
        dCDF = new double[jgraph];

        double dadd = 0;
        for(int ii=0; ii<jgraph; ii++) {

            dadd += dPMF[ii];
            dCDF[ii] = dadd;
        }
    }

    private String showCDF() {

        String ss = "";
        ss += "Cumulative Distribution Function (CDF)" + "\r\n";
        ss += "\r\n";

        ss += "  F(k) = Σf(k)" + "\r\n";
        ss += "\r\n";

        ss += "     k   F(k) = P(≤k)" + "\r\n";
        ss += "  -------------+-------------------+" + "\r\n";
        int jdbl;

        for(int ii=0; ii<jgraph; ii++) {

            ss += Myfu.wJR(6, ii) + " ";
            ss += Myfu.wDRR(7, dCDF[ii]) + " |";
            // CDF bars are not rescaled: a cumulative value of 1 draws jhigh stars.
            jdbl = (int) (dCDF[ii] * jhigh + 0.5);
            for(int j=0; j<jdbl; j++) ss += "*";
            ss += "\r\n";
        }

        ss += "  -------------+-------------------+" + "\r\n";
        ss += "  k: Number of observed successes" + "\r\n";

        ss += "\r\n";

        double db;

        if(bElligibleObs) {
            if (jObs < jObs2) {

                // Computes P(a <= x <= b) as F(b) - F(a-1), with F(a-1) obtained as F(a) - f(a),
                // which also works for a = 0. For a = 1 and b = 3, the result is F(3) - (F(1) -
                // f(1)).
                db = dCDF[jObs] - dPMF[jObs];
                db = dCDF[jObs2] - db;
                ss += "  P(" + jObs + " ≤ x ≤ " + jObs2 + ") = "
                        + Myfu.wProbDE(db) + "\r\n";
            } else {

                // With a single observed count, the cumulative probability P(X <= k) is reported
                // instead of a range.
                db = dCDF[jObs];
                ss += "  P(0 ≤ x ≤ " + jObs + ") = "
                        + Myfu.wProbDE(db) + "\r\n";
            }
            ss += "\r\n";
        }

        ss += "\r\n";
        return ss;
    }

    private String showNormalApproximation() {

        // Uses the hypergeometric mean nK/N and variance nK(N-K)(N-n)/(N²(N-1)) as the parameters
        // of the approximating normal.
        double dMean = (double) jSuccess * (double) jDraw / (double) jPop;

        double dstdev =
                ((double) jDraw) * ((double) jSuccess) / ((double) jPop)
                * ((double) (jPop - jSuccess)) / ((double) jPop)
                * ((double) (jPop - jDraw)) / (((double) jPop) - 1.0);
        dstdev = Math.sqrt(dstdev);

        // A continuity correction widens the integer range [a, b] to (a - 0.5, b + 0.5) before
        // standardising both ends to z-scores.
        double dz1 = 0.5;
        double dz2 = 0.5;
        dz1 = ((double) jObs) - dz1;
        dz1 = (dz1 - dMean) / dstdev;

        dz2 = ((double) jObs2) + dz2;
        dz2 = (dz2 - dMean) / dstdev;

        // The difference of Stat.findLeftFromZ at the upper and lower z-scores gives the
        // approximate probability of the observed range.
        double dPro = Stat.findLeftFromZ(dz2) - Stat.findLeftFromZ(dz1);

        String ss = "";
        ss += "Probability Calculation with Normal Approximation" + "\r\n";
        ss += "\r\n";

        ss += "  mean = " + Myfu.wDD(dMean) + "\r\n";
        ss += "  std dev = " + Myfu.wDD(dstdev) + "\r\n";
        ss += "\r\n";

        ss += "  P(" + jObs + " ≤ k ≤ " + jObs2 + ")" + "\r\n";
        ss += "  = P("
                + Myfu.wDD(((double) jObs) - 0.5)
                + " < x < "
                + Myfu.wDD(((double) jObs2) + 0.5)
                + ")" + "\r\n";
        ss += "  = P(("
                + Myfu.wDD(((double) jObs) - 0.5)
                + "-" + Myfu.wDD(dMean) + ")"
                + "/" + Myfu.wDD(dstdev) + " < z < "
                + "\r\n";
        ss += "      ("
                + Myfu.wDD(((double) jObs2) + 0.5)
                + "-" + Myfu.wDD(dMean) + ")"
                + "/" + Myfu.wDD(dstdev) + ")"
                + "\r\n";
        ss += "  = P("
                + Myfu.wDD(dz1)
                + " < z < "
                + Myfu.wDD(dz2)
                + ")" + "\r\n";
        ss += "  = " + Myfu.wProbDE(dPro) + "\r\n";
        ss += "\r\n";

        ss += "\r\n";
        return ss;
    }

    private String showProperties() {

        String ss = "";
        ss += "Properties of the PMF" + "\r\n";
        ss += "\r\n";

        // Stored in the dEX field because the kurtosis loop below centres the powers on it.
        dEX = (double) jSuccess * (double) jDraw / (double) jPop;
        ss += "  Mean = nK / N = "
                + Myfu.wDD(dEX) + "\r\n";
        ss += "\r\n";

        // When N <= 1 the variance formula would divide by N - 1 = 0, so dVar and dSD keep the
        // value 1.0 and no variance is printed.
        dVar = 1.0;
        dSD = 1.0;
        if(jPop > 1) {
            dVar = ((double) jDraw) * ((double) jSuccess);
            dVar /= ((double) jPop);
            dVar *= ((double) (jPop - jSuccess)) / ((double) jPop);
            dVar *= ((double) (jPop - jDraw)) / ((double) (jPop - 1));

            ss += "  Variance = nK(N-K)(N-n) / N²(N-1)" + "\r\n";
            ss += "           = "
                    + Myfu.wDD(dVar) + "\r\n";
            ss += "\r\n";

            dSD = Math.pow(dVar,0.5);
            ss += "  Standard deviation = √Variance" + "\r\n";
            ss += "                     = "
                    + Myfu.wDD(dSD) + "\r\n";
            ss += "\r\n";
        }

        double db =
                (((double) (jDraw + 1)) * ((double) (jSuccess + 1)))
                        / ((double) (jPop + 2));

        // For N = 52, K = 13 and n = 5, (6 * 14) / 54 = 1.56, which floors to a mode of 1.
        int jmode = (int) (Math.floor(db));

        ss += "  Mode = floor[(n+1)(K+1)/(N+2)]" + "\r\n";
        ss += "       = " + jmode + "\r\n";
        ss += "\r\n";

        // The guard keeps both the denominator factor N - 2 and the square-root argument n K (N-K)
        // (N-n) free of zero for N > 2 with K, n < N. Zero values of n or K still reach the square
        // root.
        if(jPop > jSuccess && jPop > jDraw && jPop > 2) {
            db = ((double) (jPop - 2 * jSuccess))
                    * ((double) (jPop - 2 * jDraw)) * Math.pow(((double) jPop) - 1.0, 0.5);
            db /= ((double) (jPop - 2)) * Math.pow(((double) jDraw) * ((double) jSuccess)
                    * ((double) (jPop - jSuccess)) * ((double) (jPop - jDraw)), 0.5);

            ss += "  Skewness " + "\r\n";
            ss += "    = (N-2K)(N-2n)√(N-1) / " + "\r\n";
            ss += "      (N-2)√[nK(N-K)(N-n)]" + "\r\n";
            ss += "    = " + Myfu.wDD(db) + "\r\n";
            ss += "\r\n";
        }

        // Needs dPMF and jgraph, so it shares the n < 101 condition under which findPMF ran.
        if(jDraw < 101) {
            db = 0;
            for(int ii=0; ii<jgraph; ii++) {

                // Accumulates the fourth central moment Σ(k - mean)^4 f(k) directly from the PMF
                // table.
                db += Math.pow(((double) ii) - dEX, 4)
                        * dPMF[ii];
            }

            // Excess kurtosis is the fourth moment divided by the squared variance, minus 3; it is
            // skipped when the variance is not positive.
            if(dVar>0) {
                ss += "  Ex. kurtosis = "
                        + Myfu.wDD(db / Math.pow(dVar, 2) - 3.0) + "\r\n";
                ss += "\r\n";
            }
        }

        ss += "\r\n";
        return ss;
    }
}
