/*
 * Runs a chi-square test of one population variance from a dialog with three text boxes: the
 * null-hypothesis variance, the sample size and the sample variance. When OK is tapped the boxes
 * are parsed. A missing or unparsable size or variance falls back to the first data set, but only
 * if the main data text passed the eligibility check when the dialog was created. Too small an N
 * or a zero null variance shows usage help instead. Otherwise doOneVarianceTest fills the shared
 * fields in a fixed order, and the show methods format them into one report that replaces the main
 * result view.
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

public class VarOneTest extends DialogFragment {
    /**
     * Rounded sample size; the test runs only when it is at least 2, so the degrees of freedom jDF
     * = jN − 1 stay positive.
     */
    private int jN;
    private int jDF;
    /**
     * Holds only the latest p-value: the two-tailed section sets it first, then the one-tailed
     * section overwrites it.
     */
    private double dP;
    private double dVar;
    private double dSig;
    private double dVarTest;
    private double dTS;
    /**
     * Shared by both tests. The two-tailed step sets both bounds; findCriticalValue then resets
     * both to 0 and sets only the side matching the one-tailed direction.
     */
    private double dCritL;
    private double dCritR;
    private double dLVar;
    private double dRVar;
    private double dLsd;
    private double dRsd;
    /**
     * Evaluated once, when the dialog is created, so edits to the data text made while the dialog
     * is open are not rechecked.
     */
    private boolean bDataOK;
    /**
     * True only when all three boxes parsed; it decides whether the typed values or the data-set
     * table head the report.
     */
    private boolean bInput;

    EditText etVarForTest;
    EditText etVar;
    EditText etN;
    LayoutInflater inflater;
    View v;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        bDataOK = isDataOK();
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_onevar, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        return builder
                .setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        etVarForTest = (EditText) v.findViewById(R.id.varfortest);
                        etN = (EditText) v.findViewById(R.id.samplesizeforvar);
                        etVar = (EditText) v.findViewById(R.id.samplevar);

                        String st1 = etVarForTest.getText().toString();
                        String st2 = etN.getText().toString();
                        String st3 = etVar.getText().toString();

                        // Fractions are converted before the comma replacement, so the result
                        // still goes through the decimal-separator step below.
                        st1 = Myfu.changeFractionIntoDecimal(st1);
                        st2 = Myfu.changeFractionIntoDecimal(st2);
                        st3 = Myfu.changeFractionIntoDecimal(st3);

                        // In comma-decimal locales "1,5" becomes "1.5", which Double.valueOf
                        // accepts.
                        if (Myfu.isCommaAsDecimalSeparator()) {
                            st1 = st1.replace(',', '.');
                            st2 = st2.replace(',', '.');
                            st3 = st3.replace(',', '.');
                        }

                        bInput = true;
                        try {
                            // On failure dVarTest keeps its previous value, which is 0 in a fresh
                            // instance. The dVarTest == 0 check below then shows the help text.
                            dVarTest = Double.valueOf(st1);
                        } catch (NumberFormatException e) {
                            bInput = false;
                        }

                        jN = 0;
                        try {
                            double d = Double.valueOf(st2);
                            // A fractional size is rounded, e.g. "7.6" gives 8.
                            jN = (int) Math.round(d);
                        } catch (NumberFormatException e) {
                            bInput = false;
                            // Each fallback is independent, so a typed N can be combined with the
                            // data set's variance, and the reverse.
                            if (bDataOK)
                                jN = Myvar.getSampleSize(0);
                        }

                        try {
                            dVar = Double.valueOf(st3);
                        } catch (NumberFormatException e) {
                            bInput = false;
                            if (bDataOK)
                                dVar = Myvar.getSampleVar(0);
                        }

                        // No complete typed input and no usable data set, so nothing can be
                        // tested.
                        if (bInput == false && bDataOK == false) {
                            sayHowToUse();
                        }
                        else {
                            // N below 2 leaves no degrees of freedom, and a zero null variance
                            // would divide by zero in the test statistic.
                            if (jN < 2 || dVarTest == 0)
                                sayHowToUse();
                            else {
                                doOneVarianceTest();
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .create();
    }

    private boolean isDataOK() {
        boolean result;

        inflater = getActivity().getLayoutInflater();
        // Reads the main screen's data text directly through a static field of MainActivity.
        String st = MainActivity.etData.getText().toString();
        result = Myread.checkEligibility(st);

        return result;
    }

    /**
     * Writes a usage guide to the same result view and pager page that the test report uses.
     */
    private void sayHowToUse() {
        String st;
        st = "CHI-SQUARE TEST FOR A VARIANCE\r\n";
        st += "\r\n";
        st += "A chi-square test can be used to test if the variance of a " +
                "population is equal to a specified value. \r\n";
        st += "\r\n";

        st += "You should input the first text box, variance for null hypothesis. ";
        st += "The second and third text boxes are optional. \r\n";
        st += "\r\n";

        st += "If there are no inputs for the second and third text boxes, ";
        st += "your data set will be used for the sample size and sample variance.\r\n";
        st += "\r\n";

        st += "Example:\r\n";

        st += "  ( 76 80 83 84 85 92 98 )\r\n";

        st += "\r\n";

        st += "\r\n";

        MainActivity.tvResult.setText(st);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    /**
     * readValues sets dSig and jDF before anything formats them. Each find step must run before
     * the show steps that read its fields, because the one-tailed steps reuse dCritL, dCritR and
     * dP.
     */
    public void doOneVarianceTest() {
        String st;
        readValues();
        findTestStatistic();

        st = "";
        // Typed values are echoed only when all three boxes parsed.
        if (bInput)
            st += showYourInput();
        // The data-set summary is shown when at least one box fell back or failed.
        if (bDataOK && bInput == false)
            st += showVarRangeIQR();

        st += showTitle();
        st += showHypothesisTwoTailed();
        st += showTestStatistic();
        findCriticalValueLR();
        st += showCriticalValueLR();
        st += rejectOrNotLR();
        st += showPValueLR();
        st += showHypothesisOneTailed();
        st += showTestStatistic();
        findCriticalValue();
        st += showCriticalValue();
        st += rejectOrNot();
        st += showPValue();
        findConfidenceInterval();
        st += showConfidenceInterval();
        MainActivity.tvResult.setText(st);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    private String showYourInput() {
        String st;
        st = "Your Input:\r\n";

        st += "  σ² for null hypothesis = "
                + Myfu.wD(dVarTest)
                + "\r\n";
        st += "  N = " + jN + "\r\n";
        st += "  s² = " + Myfu.wD(dVar) + "\r\n";

        st += "\r\n";
        st += "\r\n";

        return st;
    }

    private void readValues() {
        // Takes the significance level from Myvar; it sets both tails and the confidence level,
        // e.g. 0.05 gives a 95% interval.
        dSig = Myvar.getdSigLevel();
        jDF = jN - 1;
    }

    private void findTestStatistic() {
        // For example N = 10, s² = 20 and σ² = 16 give 9·20/16 = 11.25.
        dTS = (jN - 1) * dVar / dVarTest;
    }

    private String showVarRangeIQR() {
        String st;

        st = "BASIC STATISTICS\r\n";
        st += "\r\n";

        st += "   S   N   Var(s²)      IQR    Range\r\n";
        st += " -----------------------------------\r\n";
        // Runs once, for data set index 0, which is labelled S = 1 in the table.
        for (int i=0; i<1; i++) {
            int jS = i + 1;
            st += Myfu.wJR(4, jS) + " ";
            st += Myfu.wJR(3, Myvar.getSampleSize(i)) + " ";
            st += Myfu.wDR(9, Myvar.getSampleVar(i)) + " ";
            st += Myfu.wDR(8, Myvar.getIQRwo(i)) + " ";
            st += Myfu.wDR(8, Myvar.getRange(i)) + "\r\n";
        }

        st += "\r\n";
        st += "  S  : sample\r\n";
        st += "  N  : sample size\r\n";
        st += "  Var: variance\r\n";
        st += "  IQR: interquartile range\r\n";

        st += "\r\n";

        st += "\r\n";

        return st;
    }

    private String showTitle() {
        String st;
        st = "CHI-SQUARE TEST FOR A POPULATION VARIANCE\r\n";
        st += "\r\n";

        st += "\r\n";

        return st;
    }

    private String showHypothesisTwoTailed() {
        String st;

        st = "Two-Tailed Test\r\n";
        st += "\r\n";

        st += "Ho: population variance(σ²) = "
                + Myfu.wDD(dVarTest)
                + "\r\n";
        st += "Ha: population variance(σ²) ≠ "
                + Myfu.wDD(dVarTest)
                + "\r\n";

        st += "\r\n";
        st += "   (significance level = " + Myfu.wDD(dSig) + ")\r\n";

        st += "\r\n";

        st += "\r\n";

        return st;
    }

    private String showTestStatistic() {
        String st;

        st = "Test Statistic (χ²):\r\n";
        st += "  (N-1)·s²/σ² = " + Myfu.wDD(dTS) + "\r\n";

        st += "\r\n";

        st += "\r\n";

        return st;
    }

    private void findCriticalValueLR() {
        // The 1−α/2 result is used as the lower bound and the α/2 result as the upper bound. Find
        // later returns a chi-square value from a right-tail area, matching the right-tail
        // probabilities below.
        dCritL = Stat.findChiFromP(jDF, 1.0 - dSig/2.0);
        dCritR = Stat.findChiFromP(jDF, dSig/2.00);
    }

    private String showCriticalValueLR() {
        String st;

        st = "Critical Values:\r\n";
        st += "  χ²(" + jDF + ", " + Myfu.wDD(1.0 - dSig/2.0) + ") = "
                + Myfu.wDD(dCritL)
                + "\r\n";
        st += "  χ²(" + jDF + ", " + Myfu.wDD(dSig/2.0) + ") = "
                + Myfu.wDD(dCritR)
                + "\r\n";

        st += "\r\n";

        st += "\r\n";

        return st;
    }

    private String rejectOrNotLR() {
        String st;
        // The statistic rejects only when it is strictly outside the bounds; a value equal to
        // either bound falls to the fail-to-reject branch.
        if (dTS < dCritL) {
            st = "Since the test statistic (" + Myfu.wDD(dTS) + ") is less than "
                    + Myfu.wDD(dCritL) + ", ";
            st += "reject the null hypothesis. "
                    + "∴ The population variance is not equal to "
                    + Myfu.wDD(dVarTest) + ".\r\n";
        }
        else if (dTS > dCritR) {
            st = "Since the test statistic (" + Myfu.wDD(dTS) + ") is greater than "
                    + Myfu.wDD(dCritR) + ", ";
            st += "reject the null hypothesis. "
                    + "∴ The population variance is not equal to "
                    + Myfu.wDD(dVarTest) + ".\r\n";

        }
        else
        {
            st = "Since " + Myfu.wDD(dCritL) + " ≤ "
                    + Myfu.wDD(dTS) + " ≤ "
                    + Myfu.wDD(dCritR) + ", ";

            st += "fail to reject the null hypothesis. ";
            st += "∴ No statistically significant evidence to support the alternative hypothesis.\r\n";
        }

        st += "\r\n";

        return st;
    }

    private String showPValueLR() {
        String st;

        if (dTS < dCritL) {
            // Below the lower bound, the p-value doubles the left tail, 1 minus the right tail.
            dP = 2.0 * (1.0 - Stat.findRightFromChi(jDF, dTS));
            st = "  2·P(<" + Myfu.wDD(dTS) + ") = "
                    + Myfu.wProbDE(dP) + "\r\n";
        }
        else if (dTS > dCritR) {
            dP = 2.0 * Stat.findRightFromChi(jDF, dTS);
            st = "  2·P(>" + Myfu.wDD(dTS) + ") = "
                    + Myfu.wProbDE(dP) + "\r\n";
        }
        else {
            // Between the bounds the smaller tail is doubled. For example, a right tail of 0.7
            // gives 2·(1 − 0.7) = 0.6, while 0.2 gives 0.4.
            dP = Stat.findRightFromChi(jDF, dTS);
            if (dP > 0.5) {
                dP = 2.0 * (1 - dP);
                st = "  2·P(<" + Myfu.wDD(dTS) + ") = "
                        + Myfu.wProbDE(dP) + "\r\n";
            }
            else {
                dP = 2.0 * dP;
                st = "  2·P(>" + Myfu.wDD(dTS) + ") = "
                        + Myfu.wProbDE(dP) + "\r\n";
            }
        }

        st += "\r\n";

        st += "\r\n";

        return st;
    }

    private String showHypothesisOneTailed() {
        String st;

        st = "One-Tailed Test\r\n";
        st += "\r\n";

        st += "Ho: population variance(σ²) = "
                + Myfu.wDD(dVarTest)
                + "\r\n";

        // The direction comes from the sample: s² < σ² makes the test left-tailed, otherwise it is
        // right-tailed, including when they are equal. findCriticalValue, showCriticalValue,
        // rejectOrNot and showPValue repeat this same condition, so they must stay in step.
        if (dVar < dVarTest)
            st += "Ha: population variance(σ²) < "
                    + Myfu.wDD(dVarTest)
                    + "\r\n";
        else
            st += "Ha: population variance(σ²) > "
                    + Myfu.wDD(dVarTest)
                    + "\r\n";

        st += "\r\n";
        st += "   (significance level = " + Myfu.wDD(dSig) + ")\r\n";

        st += "\r\n";

        st += "\r\n";

        return st;
    }

    private void findCriticalValue() {
        dCritL = 0;
        dCritR = 0;

        // The single-tail critical value uses the full α rather than α/2.
        if (dVar < dVarTest)
            dCritL = Stat.findChiFromP(jDF, 1.0 - dSig);
        else
            dCritR = Stat.findChiFromP(jDF, dSig);
    }

    private String showCriticalValue() {
        String st;

        if (dVar < dVarTest) {
            st = "Critical Values:\r\n";
            st += "  χ²(" + jDF + ", " + Myfu.wDD(1.0 - dSig) + ") = "
                    + Myfu.wDD(dCritL)
                    + "\r\n";
        }
        else {
            st = "Critical Values:\r\n";
            st += "  χ²(" + jDF + ", " + Myfu.wDD(dSig) + ") = "
                    + Myfu.wDD(dCritR)
                    + "\r\n";
        }

        st += "\r\n";

        st += "\r\n";

        return st;
    }

    private String rejectOrNot() {
        String st;

        if (dVar < dVarTest) {
            // Compared only with the side that findCriticalValue set; the other side stays at 0.
            if (dTS < dCritL) {
                st = "Since the test statistic (" + Myfu.wDD(dTS) + ") is less than "
                        + Myfu.wDD(dCritL) + ", ";
                st += "reject the null hypothesis. "
                        + "∴ The population variance is less than "
                        + Myfu.wDD(dVarTest) + ".\r\n";
            }
            else {
                st = "Fail to reject the null hypothesis. ";
                st += "∴ We don't have enough evidence to support the alternative hypothesis.\r\n";
            }
        }
        else {
            if (dTS > dCritR) {
                st = "Since the test statistic (" + Myfu.wDD(dTS)
                        + ") is greater than " + Myfu.wDD(dCritR) + ", ";
                st += "reject the null hypothesis. "
                        + "∴ The population variance greater than "
                        + Myfu.wDD(dVarTest) + ".\r\n";
            }
            else {
                st = "Fail to reject the null hypothesis. ";
                st += "∴ We don't have enough evidence to support the alternative hypothesis.\r\n";
            }
        }

        st += "\r\n";

        return st;
    }

    private String showPValue() {
        String st;

        if (dVar < dVarTest) {
            // The left-tailed p-value is the complement of the right tail; the other branch uses
            // the right tail directly.
            dP = 1.0 - Stat.findRightFromChi(jDF, dTS);
            st = "  P(<" + Myfu.wDD(dTS) + ") = "
                    + Myfu.wProbDE(dP) + "\r\n";
        }
        else {
            dP = Stat.findRightFromChi(jDF, dTS);
            st = "  P(>" + Myfu.wDD(dTS) + ") = "
                    + Myfu.wProbDE(dP) + "\r\n";
        }

        st += "\r\n";

        st += "\r\n";

        return st;
    }

    private void findConfidenceInterval() {
        // Interval bounds are df·s² divided by each critical value. With df 9 and s² 20 both
        // numerators are 180. The α/2 value, used as the upper bound above, is the larger divisor,
        // so it gives the lower end L.
        dLVar = jDF * dVar / Stat.findChiFromP(jDF, dSig/2.0);
        dRVar = jDF * dVar / Stat.findChiFromP(jDF, 1.0 - dSig/2.0);

        // The SD interval is the square root of each variance bound, which keeps the bounds in the
        // same order.
        dLsd = Math.sqrt(dLVar);
        dRsd = Math.sqrt(dRVar);
    }

    private String showConfidenceInterval() {
        String st;
        double dCP;
        // As a percentage, e.g. dSig 0.05 gives 95.
        dCP = 100.0 * (1.0 - dSig);
        st = Myfu.wDD(dCP) + "% Confidence Interval for Variance:\r\n";
        st += "  L = " + jDF + "·" + Myfu.wDD(dVar) + " / χ²(" + jDF + ", "
                + Myfu.wDD(dSig/2.0) + ")\r\n";
        st += "  R = " + jDF + "·" + Myfu.wDD(dVar) + " / χ²(" + jDF + ", "
                + Myfu.wDD(1.0 - dSig/2.0) + ")\r\n";
        st += "  (" + Myfu.wDD(dLVar) + ", "
                + Myfu.wDD(dRVar) + ")\r\n";

        st += "\r\n";

        st += "\r\n";

        st += Myfu.wDD(dCP) + "% Confidence Interval for SD:\r\n";
        st += "  (" + Myfu.wDD(dLsd) + ", "
                + Myfu.wDD(dRsd) + ")\r\n";

        st += "\r\n";

        st += "\r\n";

        return st;
    }
}
