/*
 * Collects multinomial inputs from a dialog, checks them, and writes a text report to the main
 * activity's result view. The OK handler parses the whitespace-separated outcome counts and
 * probabilities into the instance fields, clearing bInput on any rejected value, and then calls
 * doMultinomialDist. That method picks either a help text or the full report. Every report section
 * reads the same fields: jK, jN, dP and jGroup. The report shows the coefficient, the probability
 * from Stat.multipmf, and means, variances, covariances and correlations computed from n and the
 * probabilities.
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
 * Dialog fragment whose fields carry the parsed input from the OK handler to the report methods;
 * the Cancel handler does nothing, so no field changes on cancel.
 */
public class MultinomialDistribution extends DialogFragment {
    EditText etK, etP;
    View v;
    LayoutInflater inflater;

    /**
     * jGroup1 and jGroup2 count the outcome and probability tokens read; jGroup takes their shared
     * count only when they match, and it bounds every loop in the help and report sections.
     */
    private int jN, jSum, jGroup, jGroup1, jGroup2;
    private int[] jK;
    private double dP[], dK[], dSum;
    /**
     * Tolerance for the probability sum check; 0.5 0.49995 sums to 0.99995, which is off by 5E-5
     * and passes.
     */
    private double dTiny = 1E-4;
    private boolean bInput = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_multinomial, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    etK = (EditText) v.findViewById(R.id.multinok);
                    etP = (EditText) v.findViewById(R.id.multinop);

                    String tk = etK.getText().toString();
                    String tp = etP.getText().toString();

                    // Both fields go through Myfu.changeFractionIntoDecimal and, when
                    // Myfu.isCommaAsDecimalSeparator() is true, have commas turned into dots, so
                    // that Double.parseDouble can read each token.
                    tk = Myfu.changeFractionIntoDecimal(tk);
                    tp = Myfu.changeFractionIntoDecimal(tp);
                    if (Myfu.isCommaAsDecimalSeparator()) {
                        // Replace comma separator with period(dot) separator
                        tk = tk.replace(',', '.');
                        tp = tp.replace(',', '.');
                    }

                    try {
                        // Use single white space
                        tk = (" " + tk).trim();
                        // Collapsing runs of whitespace lets a single-space split give one token
                        // per number, e.g. " 2   3 " becomes "2 3" and splits into ["2","3"]; an
                        // empty field gives one empty token, which Double.parseDouble rejects.
                        tk = tk.replaceAll("\\s+", " ");
                        String[] tok = tk.split(" ");
                        jGroup1 = tok.length;

                        dK = new double[jGroup1];
                        jK = new int[jGroup1];
                        for (int i = 0; i < jGroup1; i++) {
                            dK[i] = Double.parseDouble(tok[i]);
                            // The cast truncates toward zero, so 2.7 counts as 2 and -0.5 becomes
                            // 0; only values at or below -1 make jK negative.
                            jK[i] = (int) dK[i]; // Drop non-integer part
                            if (jK[i] < 0) bInput = false;
                        }
                    } catch (NumberFormatException nfe) {
                        bInput = false;
                    }
                    // Sum of outcomes
                    jN = 0;
                    // n is the total of the truncated counts, e.g. counts 2 3 give n = 5.
                    for (int i = 0; i < jGroup1; i++) {
                        jN += jK[i];
                    }

                    try {
                        // Use single white space
                        tp = (" " + tp).trim();
                        tp = tp.replaceAll("\\s+", " ");
                        String[] tok = tp.split(" ");
                        jGroup2 = tok.length;

                        dP = new double[jGroup2];
                        for (int i = 0; i < jGroup2; i++) {
                            dP[i] = Double.parseDouble(tok[i]);
                        }
                    } catch (NumberFormatException nfe) {
                        bInput = false;
                    }

                    // Each outcome needs its own probability, so three counts with two
                    // probabilities reject the input.
                    if (jGroup1 != jGroup2) {
                        bInput = false;
                    } else {
                        jGroup = jGroup1;
                    }

                    dSum = 0.0;
                    for (int i = 0; i < jGroup2; i++) {
                        // Each probability must lie in [0, 1] and their total must be within dTiny
                        // of 1, e.g. 0.2 0.3 0.4 sums to 0.9 and is rejected.
                        if (dP[i] > 1.0 || dP[i] < 0.0) bInput = false;
                        dSum += dP[i];
                    }
                    if (Math.abs(dSum - 1.0) > dTiny) {
                        bInput = false;
                    }

                    // Called only after every check, so the choice between help text and report
                    // sees the final value of bInput.
                    doMultinomialDist();
                }
         })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        return builder.create();
    }

    /**
     * Chooses the help text when any check failed and the report otherwise, puts it in
     * MainActivity.tvResult, then moves MainActivity.mViewPager to index 2.
     */
    public void doMultinomialDist( ) {
        String tsm = "";

        if (!bInput) {
            tsm += showHowTo();
        } else {
            tsm += showMultinomialDistribution();
        }

        MainActivity.tvResult.setText(tsm);
        MainActivity.mViewPager.setCurrentItem(2);  // to third page
    }

    /**
     * Restates the input rules and echoes the parsed counts, n and probabilities so the user can
     * see which value broke a rule.
     */
    private String showHowTo() {
        String s = "";

        String end = "\r\n";
        s += "MULTINOMIAL DISTRIBUTION" + end;
        s += end;
        s += "Multinomial distribution needs three fields of input:" + end;
        s += end;
        s += "Outcomes (k1 k2 ...): nonnegative integers" + end;
        s += end;
        s += "Sum of outcomes: n = k1 + k2 + ..." + end;
        s += end;
        s += "Probability for each event (p1 p2 ...) where p1 + p2 + ... = 1.0" + end;
        s += end;
        s += end;
        s += "Your input:" + end;
        s += end;
        s += "Outcomes (nonnegative integers): ";
        for (int i = 0; i < jGroup; i++) {
            s += jK[i] + " ";
        }
        s += end;
        s += end;
        s += "Sum of outcomes = " + jN + end;
        s += end;
        s += "Probability for each event: ";
        for (int i = 0; i < jGroup; i++) {
            s += Myfu.wDD(dP[i]) + " ";
        }
        s += end;
        s += "(Sum of probabilities must be equal to 1.)" + end;
        s += end;
        s += "Please check your input!" + end;
        s += end;

        return s;
    }

    /**
     * Concatenates the report sections in a fixed order; each section reads the fields set by the
     * OK handler.
     */
    private String showMultinomialDistribution( ) {
        String s = "";

        s += showTitle();
        s += showMultiCoef();
        s += showPMF();
        s += showMean();
        s += showVariance();
        s += showCovariance();
        s += showCorrelation();

        return s;
    }

    private String showTitle( ) {
        String s = "";
        String end = "\r\n";

        s += "MULTINOMIAL DISTRIBUTION" + end;
        s += end;
        s += end;
        s += "  Outcomes(K, nonnegative integers):" + end;
        for (int i = 0; i < jGroup; i++) {
            s += "  " + jK[i];
        }
        s += end;
        s += end;
        s += "  Sum of outcomes(n) = " + jN + end;
        s += end;
        s += "  Probability for each event(P):" + end;
        for (int i = 0; i < jGroup; i++) {
            s += "  " + Myfu.wDD(dP[i]);
        }
        s += end;
        s += end;

        return s;
    }

    private String showMultiCoef( ) {
        String s = "";
        String end = "\r\n";

        // Factorials grow too large beyond this
        if (jN < 16) {
            // n! is built in a double and then divided by 1..ki for each count, e.g. n = 5 with
            // counts 2 3 gives 120 / 1 / 2 / 1 / 2 / 3 = 10; keeping n below 16 holds n! at or
            // under 15! = 1307674368000, which a double stores exactly.
            double dC = 1.0;
            for (int i = 1; i < jN+1; i++) {
                dC *= i;
            }
            for (int i = 0; i < jGroup; i++) {
                for (int j = 1; j < jK[i]+1; j++) {
                    dC /= j;
                }
            }
            s += "  Multinomial coefficient" + end;
            s += "  = " + jN + "! / (";
            for (int i = 0; i < jGroup; i++) {
                s += jK[i] + "!";
            }
            s += ")" + end;
            s += "  = " + Myfu.wDD(dC) + end;
            s += end;
            s += end;
        }

        return s;
    }

    private String showPMF( ) {
        String s = "";
        String end = "\r\n";

        // The probability comes from Stat.multipmf with the truncated counts and the
        // probabilities; n is not passed separately.
        double dpp = Stat.multipmf(jK, dP);
        s += "Probability Mass Function" + end;
        s += end;
        s += "  P(k1,...,kj; n, p1,...pj)" + end;
        s += "  = " + Myfu.wProbDE(dpp) + end;
        s += end;
        s += end;

        return s;
    }

    private String showMean( ) {
        String s = "";
        String end = "\r\n";

        double[] dMean = new double[jGroup];
        for (int i = 0; i < jGroup; i++) {
            // Each mean is n·pi, e.g. n = 5 and p = 0.4 give 2.
            dMean[i] = jN * dP[i];
        }

        s += "Mean: E[Ki] = npi" + end;
        for (int i = 0; i < jGroup; i++) {
            s += "  E[k" + (i+1) + "] = (" + jN + ")(" + Myfu.wD(dP[i]) +
                ") = " + Myfu.wD(dMean[i]) + end;
        }
        s += end;
        s += end;

        return s;
    }

    private String showVariance( ) {
        String s = "";
        String end = "\r\n";

        double[] dVar = new double[jGroup];
        for (int i = 0; i < jGroup; i++) {
            // Each variance is n·pi·(1-pi), e.g. n = 5 and p = 0.4 give 5·0.4·0.6 = 1.2.
            dVar[i] = jN * dP[i] * (1 - dP[i]);
        }

        s += "Variance: V[Ki] = n\u00b7pi\u00b7(1-pi)" + end;
        for (int i = 0; i < jGroup; i++) {
            s += "  V[k" + (i+1) + "] = (" + jN + ")(" + Myfu.wD(dP[i]) +
                    ")(" + Myfu.wD(1-dP[i]) +
                    ") = " + Myfu.wD(dVar[i]) + end;
        }
        s += end;
        s += end;

        return s;
    }

    private String showCovariance( ) {
        String s = "";
        String end = "\r\n";

        // The full matrix is filled, diagonal included, but only entries with i ≠ j are printed,
        // and both orders of each pair are listed; n = 5 with p = 0.4 and 0.6 gives -1.2.
        double[][] dCov = new double[jGroup][jGroup];
        for (int i = 0; i < jGroup; i++) {
            for (int j = 0; j < jGroup; j++) {
                dCov[i][j] = (-1.0) * jN * dP[i] * dP[j];
            }
        }
        s += "Covariance: Cov[Ki, Kj]" + end;
        s += "  = -n\u00b7pi\u00b7pj  (where i\u2260j)" + end;
        for (int i = 0; i < jGroup; i++) {
            for (int j = 0; j < jGroup; j++) {
                if (i != j) {
                    s += "  Cov[K" + (i+1) + ",K" + (j+1) +
                         "] = -(" + jN + ")(" + Myfu.wD(dP[i]) +
                             ")(" + Myfu.wD(dP[j]) +
                         ") = " + Myfu.wD(dCov[i][j]) + end;
                }
            }
            // A blank line after each i groups the pairs that share the first index.
            s += end;
        }
        s += end;

        return s;
    }

    private String showCorrelation( ) {
        String s = "";
        String end = "\r\n";

        double[][] dCor = new double[jGroup][jGroup];
        for (int i = 0; i < jGroup; i++) {
            for (int j = 0; j < jGroup; j++) {
                // Uses the closed form rather than dividing the covariances by the variances; with
                // two events of p = 0.4 and 0.6 it gives -√(0.24 / 0.24) = -1.
                dCor[i][j] = (-1)*Math.sqrt(dP[i]*dP[j]/(1-dP[i])/(1-dP[j]));
            }
        }
        s += "Correlation: \u03c1[Ki, Kj]" + end;
        s += "  = Cov[Ki,Kj] / \u221a(V[Ki]\u00b7V[Kj]) or" + end;
        s += "  = -\u221a[pi\u00b7pj / (1-pi)(1-pj)]" + end;
        s += end;
        for (int i = 0; i < jGroup; i++) {
            for (int j = 0; j < jGroup; j++) {
                if (i != j) {
                    s += "  \u03c1[K" + (i+1) + ",K" + (j+1) +
                         "] = " + Myfu.wD(dCor[i][j]) + end;
                }
            }
            s += end;
        }
        s += end;

        return s;
    }
}
