/*
 * Shows a dialog that reads a trial count and a success probability p, then writes a text report
 * on the geometric distribution into the main activity's result view. The OK handler parses both
 * inputs into fields and sets two flags, eligibleK and validInput; doGeometric reads those flags
 * to pick either a help text or the full report. The report is built in a fixed order: setDomain
 * fills the sampled k values, then findPmf, findMaxPmf and findCdf fill arrays that the graph
 * methods read. Every method communicates through these shared fields rather than through
 * parameters and return values.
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

public class GeometricDistribution extends DialogFragment {

    /**
     * Parsed p; the OK handler sets it, and every later calculation reads it.
     */
    private double successProbability;
    /**
     * Inclusive range of k asked about; after the swap step lowerK never exceeds upperK.
     */
    private int lowerK,
        upperK;
    /**
     * The k values sampled for the graphs, one per row; setDomain fills it.
     */
    private int[] domain;
    private double[] pmf,
                     cdf;
    /**
     * Largest PMF value, used to scale the PMF bars so that the tallest bar gets maxBarLength
     * stars.
     */
    private double maxPmf;

    /**
     * Number of rows in each graph and the star count of a full bar.
     */
    private int graphSize = 21,
                maxBarLength = 20;

    /**
     * eligibleK hides the k-specific lines when false; validInput being false swaps the whole
     * report for the help text.
     */
    private boolean eligibleK = true,
                    validInput = true;

    /**
     * The inflated layout is kept in a field so the OK listener can find the EditTexts in it when
     * clicked.
     */
    LayoutInflater inflater;

    View v;

    EditText etK, etProb;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog view is inflated here, but the inputs are read only when OK is pressed.
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_geometric, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(v)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                etK = (EditText) v.findViewById(R.id.geolower);
                                etProb = (EditText) v.findViewById(R.id.geooneprob);

                                String sLower = etK.getText().toString();
                                String sProbability = etProb.getText().toString();

                                // The fraction conversion runs before the comma swap, so a locale
                                // comma is turned into a dot only after that step.
                                sLower = Myfu.changeFractionIntoDecimal(sLower);
                                sProbability = Myfu.changeFractionIntoDecimal(sProbability);

                                if ( Myfu.isCommaAsDecimalSeparator() ) {
                                    sLower = sLower.replace(',', '.');
                                    sProbability = sProbability.replace(',', '.');
                                }

                                try {
                                    // Doubling the input makes a single value serve as both bounds
                                    sLower = sLower + " " + sLower;
                                    // Collapsing whitespace makes "2   5" split cleanly, so "2 5"
                                    // becomes "2 5 2 5" and gives lowerK=2 and upperK=5. A single
                                    // "3" becomes "3 3" and gives 3 for both. A blank input
                                    // becomes "", whose only split part fails in parseDouble.
                                    sLower = sLower.trim().replaceAll("\\s+", " ");

                                    String[] splitLower = sLower.split(" ");

                                    double dLower = Double.parseDouble(splitLower[0]);
                                    // Decimals are rounded, so 2.6 gives k=3.
                                    lowerK = (int) Math.round(dLower);

                                    double dUpper = Double.parseDouble(splitLower[1]);
                                    upperK = (int) Math.round(dUpper);

                                } catch (NumberFormatException nfe) {
                                    // A failed parse leaves lowerK and upperK at their earlier
                                    // values, and only this flag records the failure.
                                    eligibleK = false;
                                }

                                try {
                                    if ( sProbability.trim().length() < 1 ) {
                                        // An empty probability defaults to one half.
                                        sProbability = "1/2";
                                    }

                                    successProbability = Myfu.rFrac(sProbability);

                                } catch (NumberFormatException nfe) {
                                    // If the probability can't be parsed, p falls back to 0.5 and
                                    // the report still shows.
                                    successProbability = 0.5;
                                }

                                // Input given high-first, such as "5 2", is swapped into ascending
                                // order.
                                if ( lowerK > upperK ) {
                                    int temp = lowerK;
                                    lowerK = upperK;
                                    upperK = temp;
                                }

                                if ( lowerK < 1 || upperK < 1 ) {
                                    eligibleK = false;
                                }

                                // p must lie in (0, 1). A value of 0 would make the step in
                                // setDomain divide by zero.
                                if ( successProbability <= 0 || successProbability >= 1 ) {
                                    validInput = false;
                                }

                                // Runs only from the OK button, after every field above has been
                                // set.
                                doGeometric();
                            }
                        }
                )
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                            }
                        }
                );

        return builder.create();
    }


    public void doGeometric() {
        String sSolution = "";

        if ( !validInput ) {
            sSolution = sSolution + showHowTo();

        } else {
            sSolution = sSolution + showGeometric();
        }

        // Writes into static views owned by MainActivity and then switches the pager to page index
        // 2, where the result is shown.
        MainActivity.tvResult.setText(sSolution);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    /**
     * Help text shown in place of the report when p falls outside (0, 1).
     */
    private String showHowTo() {
        String nl = "\r\n",
            tab = "  ";
        String sSolution = "";

        sSolution = sSolution + "GEOMETRIC DISTRIBUTION PROBABILITY" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + "It gives probability distribution of the X trials to get the first success." + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + "Please check your input:" + nl;
        sSolution = sSolution + tab + "Random variable: k ≥ 1" + nl;
        sSolution = sSolution + tab + "Parameter: 0 < p < 1" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + "The following can be the questions you can solve with geometric distribution probability:" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + "1. If your probability of success is "
                    + Myfu.wDD(0.4) + ", what is the probability that you make a success on your third try?" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + "2. It is known that 2% of products on a production line are defective. What is the probability that your first 10 inspections do not detect any defective line? (or you can find a defective line in your 11th inspection?)" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + "3. If you are to flip a coin, what is the probability that you get the first head in your eighth trial?" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + nl;

        return sSolution;
    }

    private String showGeometric() {
        String sSolution = "";

        sSolution = sSolution + showTitle();
        // setDomain must run before findPmf and findCdf, because both read domain.
        setDomain();

        findPmf();
        // findMaxPmf must follow findPmf and come before graphPmf, which divides by maxPmf.
        findMaxPmf();
        sSolution = sSolution + graphPmf();

        findCdf();
        sSolution = sSolution + graphCdf();

        // The range probabilities are added only for a usable k range; the graphs are shown either
        // way.
        if ( eligibleK ) {
            sSolution = sSolution + showProbability();
        }

        sSolution = sSolution + showProperties();

        return sSolution;
    }

    private String showTitle() {
        String nl = "\r\n",
            tab = "  ";
        String sSolution = "";

        sSolution = sSolution + "GEOMETRIC DISTRIBUTION" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + "Your Input:" + nl;
        sSolution = sSolution + nl;
        // An unparsable k prints an empty value after the equals sign.
        if ( eligibleK ) {
            if (lowerK < upperK) {
                sSolution = sSolution + tab + "Number of trials k = " + lowerK + " and " + upperK + nl;
            } else {    // including "lowerK == upperK"
                sSolution = sSolution + tab + "Number of trials k = " + lowerK + nl;
            }
        } else {
            sSolution = sSolution + tab + "Number of trials k = " + nl;
        }

        sSolution = sSolution + tab + "Success probability p = "
                    + Myfu.wDD(successProbability) + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + nl;

        return sSolution;
    }

    private void setDomain() {

        domain = new int[graphSize];

        // The step widens as p shrinks, so the 21 rows span the region where the probability mass
        // lies. With p=0.5 the step is ceil(0.4)=1 and k runs 1 to 21. With p=0.05 the step is
        // ceil(4)=4, giving k = 1, 5, 9 and so on up to 81. With p=0.01 the step is 20, reaching
        // 401.
        double increment = Math.ceil(0.2 / successProbability);

        domain[0] = 1;

        for ( int i = 1; i < graphSize; i++) {
            domain[i] = domain[i-1] + (int)increment;
        }

    }


    private void findPmf() {

        pmf = new double[graphSize];

        for ( int i = 0; i < graphSize; i++ ) {
            pmf[i] = findOnePmf(domain[i], successProbability);
        }

    }

    private double findOnePmf(int k, double p) {
        // f(k) = (1-p)^(k-1)·p; for example p=0.5 and k=3 gives 0.25·0.5 = 0.125.
        double onePmf = Math.pow((1 - p), k - 1) * p;
        return onePmf;
    }

    private void findMaxPmf() {
        // Because domain starts at k=1 and only grows, and (1-p)^(k-1) shrinks as k grows, the
        // first entry equals p and is the largest.
        maxPmf = pmf[0];
    }

    private String graphPmf() {
        String sSolution = "";
        String nl = "\r\n";

        sSolution = sSolution + "Probability Mass Function (PMF)" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + "  f(k;p) = (1-p)^(k-1)·p" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + "     k    f(k) = P(k)" + nl;
        sSolution = sSolution + "  -------------+-------------------+" + nl;

        for ( int i = 0; i < graphSize; i++) {
            sSolution = sSolution + Myfu.wJR(6, domain[i]) + " ";
            sSolution = sSolution + Myfu.wDRR(7, pmf[i]) + " |";

            // Bars are scaled against the row with the largest PMF and rounded to the nearest
            // star. With p=0.5, row k=2 has pmf 0.25, and 0.25/0.5·20 + 0.5 truncates to 10 stars.
            int lengthBar = (int) (pmf[i] / maxPmf * maxBarLength + 0.5);
            // Caps a bar at maxBarLength, so no bar runs past the full width.
            if ( lengthBar > maxBarLength) {
                lengthBar = maxBarLength;
            }

            for (int j = 0; j < lengthBar; j++) {
                sSolution = sSolution + "*";
            }

            sSolution = sSolution + nl;
        }

        sSolution = sSolution + "  -------------+-------------------+" + nl;
        sSolution = sSolution + "  k: Number of trials for the first success" + nl;
        sSolution = sSolution + nl;

        if ( eligibleK ) {
            // Exact PMF values for every k in the inclusive input range, including values that
            // fall between the sampled rows.
            for ( int k = lowerK; k < upperK + 1; k++ ) {
                sSolution = sSolution + "  f(k = " + k + ") = " + Myfu.wProbDE(findOnePmf(k, successProbability)) + nl;
            }
            sSolution = sSolution + nl;
        }
        sSolution = sSolution + nl;

        return sSolution;
    }

    private void findCdf() {

        cdf = new double[graphSize];

        for ( int i = 0; i < graphSize; i++ ) {
            cdf[i] = findOneCdf(domain[i], successProbability);
        }

    }

    private double findOneCdf(int k, double p) {
        // F(k) = 1-(1-p)^k, computed from the successProbability field; for example p=0.5 and k=2
        // gives 0.75.
        double onePmf = 1 - Math.pow((1 - successProbability), k);
        return onePmf;
    }

    private String graphCdf() {
        String sSolution = "";
        String nl = "\r\n";

        sSolution = sSolution + "Cumulative Distribution Function (CDF)" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + "  F(k,p) = 1-(1-p)^k" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + "     k   F(k) = P(≤k)" + nl;
        sSolution = sSolution + "  -------------+-------------------+" + nl;

        for ( int i = 0; i < graphSize; i++) {
            sSolution = sSolution + Myfu.wJR(6, domain[i]) + " ";
            sSolution = sSolution + Myfu.wDRR(7, cdf[i]) + " |";

            // The CDF is already in [0, 1], so it scales straight to 20 stars without a max. With
            // p=0.5, k=1 gives 0.5·20 + 0.5 = 10.5, which truncates to 10.
            int lengthBar = (int) (cdf[i] * maxBarLength + 0.5);
            if ( lengthBar > maxBarLength) {
                lengthBar = maxBarLength;
            }

            for (int j = 0; j < lengthBar; j++) {
                sSolution = sSolution + "*";
            }

            sSolution = sSolution + nl;
        }

        sSolution = sSolution + "  -------------+-------------------+" + nl;
        sSolution = sSolution + "  k: Number of trials for the first success" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + nl;

        return sSolution;
    }

    private String showProbability() {
        String sSolution = "";
        String nl = "\r\n";

        // P(k < lowerK) is found as F(lowerK) minus f(lowerK). The three values sum to 1. With
        // p=0.5, lowerK=2 and upperK=3: less = 0.75-0.25 = 0.5, more = 1-0.875 = 0.125, and
        // between = 0.375, which equals f(2)+f(3).
        double lessPMF = findOneCdf(lowerK, successProbability) - findOnePmf(lowerK, successProbability);
        double morePMF = 1 - findOneCdf(upperK, successProbability);
        double betwPMF = 1 - lessPMF - morePMF;

        sSolution = sSolution + "  P(k < " + lowerK + ") = " + Myfu.wProbDE(lessPMF) + nl;
        if ( eligibleK ) {
            if ( lowerK < upperK ) {
                sSolution = sSolution + "  P(" + lowerK +" ≤ k ≤ " + upperK + ") = " + Myfu.wProbDE(betwPMF) + nl;
            } else {    // including "lowerK == upperK"
                sSolution = sSolution + "  P(k = " + lowerK +") = " + Myfu.wProbDE(betwPMF) + nl;
            }
        }
        sSolution = sSolution + "  P(k > " + upperK + ") = " + Myfu.wProbDE(morePMF) + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + nl;

        return sSolution;
    }


    private String showProperties() {
        String nl = "\r\n",
                tab = "  ";
        String sSolution = "";

        sSolution = sSolution + "Properties of the PMF" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + tab + "Mean = 1 / p = " + Myfu.wDD(1 / successProbability) + nl;
        sSolution = sSolution + nl;
        // The mode is printed as the fixed value 1, since f(1)=p is always the largest PMF value.
        sSolution = sSolution + tab + "Mode = 1" + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + tab + "Variance = (1 - p) / p² = " + Myfu.wDD((1-successProbability) / Math.pow((successProbability), 2)) + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + tab + "Skewness = (2-p)/√(1-p) = " + Myfu.wDD((2-successProbability) / Math.pow((1 - successProbability), 0.5)) + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + tab + "Ex. kurtosis = p²/(1-p) + 6 = " + Myfu.wDD(Math.pow(successProbability, 2) / (1 - successProbability) + 6) + nl;
        sSolution = sSolution + nl;
        sSolution = sSolution + nl;

        return sSolution;
    }
}
