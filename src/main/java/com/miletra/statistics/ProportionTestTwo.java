/*
 * Collects two samples' counts of "yes" answers and sample sizes in a dialog, then builds one
 * plain-text report comparing the two proportions and shows it on MainActivity's result view. The
 * OK handler parses the four fields into the int fields, and doTwoProportionTest then calls five
 * report builders in a fixed order, each appending its own section. The builders share state
 * through instance fields: compareTwoProportions sets dSig and dCha, which both z-tests read.
 * Running them in another order would use a stale or zero significance level and difference.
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

public class ProportionTestTwo extends DialogFragment {
    LayoutInflater inflater;
    View v;
    EditText etYes1, etN1, etYes2, etN2;
    /**
     * Parsed, rounded inputs: x1, n1, x2, n2; checkInput may overwrite them before any statistic
     * is computed.
     */
    private int jYes1, jN1, jYes2, jN2;
    /**
     * Counts of "no" answers (n minus x), filled only by showChiSquareTest.
     */
    private int jNo1, jNo2;
    /**
     * Intermediate results shared between report sections; several, such as dSE, dCrit and dP, are
     * reassigned by each section that uses them.
     */
    private double dCha, dP, dVar, dSE, dM, dSig, dTSz, dCrit, dChi, dTotalP;
    /**
     * Only dProp1 and dProp2 are assigned here; the other four fields in this declaration are
     * never set in the shown code.
     */
    private double dYes1, dNo1, dProp1, dYes2, dNo2, dProp2;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The layout is inflated once, and the same view v is searched for the fields when OK is
        // pressed.
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_twoprop, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The fields are looked up only at click time, so their text is whatever the user
                // typed before pressing OK.
                etYes1 = (EditText) v.findViewById(R.id.sampleyes1);
                etN1 = (EditText) v.findViewById(R.id.samplesizetwop1);
                etYes2 = (EditText) v.findViewById(R.id.sampleyes2);
                etN2 = (EditText) v.findViewById(R.id.samplesizetwop2);
                String strYes1 = etYes1.getText().toString();
                String strN1 = etN1.getText().toString();
                String strYes2 = etYes2.getText().toString();
                String strN2 = etN2.getText().toString();

                strYes1 = Myfu.changeFractionIntoDecimal(strYes1);
                strN1 = Myfu.changeFractionIntoDecimal(strN1);
                strYes2 = Myfu.changeFractionIntoDecimal(strYes2);
                strN2 = Myfu.changeFractionIntoDecimal(strN2);

                // Double.valueOf accepts only '.' as the decimal point, so commas are swapped when
                // Myfu.isCommaAsDecimalSeparator() is true; otherwise a value like "12,0" would
                // throw and take the default.
                if (Myfu.isCommaAsDecimalSeparator()) {
                    strYes1 = strYes1.replace(',', '.');
                    strN1 = strN1.replace(',', '.');
                    strYes2 = strYes2.replace(',', '.');
                    strN2 = strN2.replace(',', '.');
                }

                // Each field is parsed as a double and rounded to the nearest int, so 14.6 becomes
                // 15. An empty or unparseable field throws NumberFormatException and falls back to
                // a fixed default: 15, 30, 12 and 30 for x1, n1, x2 and n2.
                try {
                    Double d = Double.valueOf(strYes1);
                    jYes1 = (int) Math.round(d);
                } catch (NumberFormatException nfe) {
                    jYes1 = 15;
                }
                try {
                    Double d = Double.valueOf(strN1);
                    jN1 = (int) Math.round(d);
                } catch (NumberFormatException nfe) {
                    jN1 = 30;
                }
                try {
                    Double d = Double.valueOf(strYes2);
                    jYes2 = (int) Math.round(d);
                } catch (NumberFormatException nfe) {
                    jYes2 = 12;
                }
                try {
                    Double d = Double.valueOf(strN2);
                    jN2 = (int) Math.round(d);
                } catch (NumberFormatException nfe) {
                    jN2 = 30;
                }

                doTwoProportionTest();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        return builder.create();
    }

    /**
     * Concatenates the sections in order. checkInput must run first because it can replace invalid
     * inputs, and compareTwoProportions must precede the z-tests because it sets dSig and dCha.
     */
    public void doTwoProportionTest() {
        String dispRep = "";
        dispRep = dispRep + checkInput();
        dispRep = dispRep + compareTwoProportions();
        dispRep = dispRep + sigTestTwoPropTwoTailed();
        dispRep = dispRep + sigTestTwoPropOneTailed();
        dispRep = dispRep + showChiSquareTest();
        // The report goes to a static TextView on MainActivity, and the pager is moved to page
        // index 2 so the result is visible.
        MainActivity.tvResult.setText(dispRep);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    /**
     * A group is rejected when a count is negative or the yes count exceeds its sample size; the
     * whole pair is then reset to 15 of 30. Each group is checked on its own, so a bad second
     * group does not change the first. Returns the header listing the final values actually used.
     */
    private String checkInput() {
        if (jYes1 < 0 || jN1 < 0 || jYes1 > jN1) {
            jYes1 = 15;
            jN1 = 30;
        }
        // The ints are copied into doubles so the division is not integer division; 15 / 30 would
        // otherwise give 0 rather than 0.5.
        double dA = jYes1;
        double dB = jN1;
        dProp1 = dA / dB;

        if (jYes2 < 0 || jN2 < 0 || jYes2 > jN2) {
            jYes2 = 15;
            jN2 = 30;
        }
        dA = jYes2;
        dB = jN2;
        dProp2 = dA / dB;

        String sRep = "";
        sRep = sRep + "Sample size (n1) = " + jN1 + "\r\n";
        sRep = sRep + "Number of Yes (x1) = " + jYes1 + "\r\n";
        sRep = sRep + "Sample size (n2) = " + jN2 + "\r\n";
        sRep = sRep + "Number of Yes (x2) = " + jYes2 + "\r\n";
        sRep = sRep + "\r\n";
        sRep = sRep + "\r\n";

        return sRep;
    }

    /**
     * Builds the confidence interval for p1 - p2 using the unpooled variance. With 15/30 and
     * 12/30: D = 0.5 - 0.4 = 0.1, v = 0.25/30 + 0.24/30 ≈ 0.016333, SE ≈ 0.1278. The margin is SE
     * times the value from Stat.findZfromRight at half the significance level.
     */
    private String compareTwoProportions() {
        String str = "";
        double dA, dB;
        dA = jYes1;
        dB = jN1;
        dProp1 = dA / dB;
        dA = jYes2;
        dB = jN2;
        dProp2 = dA / dB;
        dCha = dProp1 - dProp2;
        // The confidence percentage is derived from the significance level: 0.05 gives (1 - 0.05)
        // × 100 = 95.
        str = str + Myfu.wDD((1 - Myvar.getdSigLevel()) * 100) + "% CONFIDENCE INTERVAL FOR COMPARING TWO PROPORTIONS" + "\r\n";
        str = str + "\r\n";
        str = str + "Difference of two proportions:\r\n";
        str = str + "  D = x1 / n1 - x2 / n2\r\n";
        str = str + "    = " + jYes1 + " / " + jN1 + " - " + jYes2 + " / " + jN2 + "\r\n";
        str = str + "    = " + Myfu.wDD(dProp1) + " - " + Myfu.wDD(dProp2) + "\r\n";
        str = str + "    = " + Myfu.wDD(dCha) + "\r\n";
        str = str + "\r\n";
        dA = dProp1 * (1 - dProp1) / jN1;
        dB = dProp2 * (1 - dProp2) / jN2;
        dVar = dA + dB;
        dSE = Math.sqrt(dVar);

        str = str + "Variance of D:\r\n";
        str = str + "  v = v1 + v2\r\n";
        str = str + "    = p1(1-p1)/n1 + p2(1-p2)/n2\r\n";
        str = str + "    = " + Myfu.wDD(dProp1) + "(1 - " + Myfu.wDD(dProp1) + ") / " + jN1 + " + " + "\r\n";
        str = str + "      " + Myfu.wDD(dProp2) + "(1 - " + Myfu.wDD(dProp2) + ") / " + jN2 + "\r\n";
        str = str + "    = " + Myfu.wDD5(dA) + " + " + Myfu.wDD5(dB) + "\r\n";
        str = str + "    = " + Myfu.wDD5(dVar) + "\r\n";
        str = str + "\r\n";
        str = str + "Standard Error of D:\r\n";
        str = str + "  SE = " + "\u221A" + "v" + "\r\n";
        str = str + "     = " + "\u221A" + Myfu.wDD5(dVar) + "\r\n";
        str = str + "     = " + Myfu.wDD5(dSE) + "\r\n";
        str = str + "\r\n";

        // dSig is first assigned here and then read by every later section, including the
        // chi-square test.
        dSig = Myvar.getdSigLevel();
        double dZ = Stat.findZfromRight(dSig / 2);
        dM = dSE * dZ;
        str = str + "Margin of Error (m):\r\n";
        str = str + "  m = z" + "*" + " \u00D7 " + "SE" + "\r\n";
        str = str + "    = " + Myfu.wDD(dZ) + " \u00D7 " + Myfu.wDD5(dSE) + "\r\n";
        str = str + "    = " + Myfu.wDD(dM) + "\r\n";
        str = str + "\r\n";

        // Lower and upper interval bounds are D - m and D + m.
        dA = dCha - dM;
        dB = dCha + dM;
        str = str + "Confidence Interval for p1 - p2" + "\r\n";
        str = str + "  = D \u00B1 m" + "\r\n";
        str = str + "  = " + Myfu.wDD(dCha) + " \u00B1 " + Myfu.wDD(dM) + "\r\n";
        str = str + "  = (" + Myfu.wDD(dA) + "  " + Myfu.wDD(dB) + ")\r\n";
        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    }

    /**
     * Two-tailed z-test using the pooled proportion, unlike the unpooled SE in the confidence
     * interval. It relies on dCha and dSig from compareTwoProportions and overwrites dSE with the
     * pooled value.
     */
    private String sigTestTwoPropTwoTailed() {
        double dA, dB;
        String str = "";

        str = str + "Z-TEST FOR A DIFFERENCE IN PROPORTIONS" + "\r\n" + "\r\n";
        str = str + "TWO-TAILED TEST" + "\r\n";
        str = str + "\r\n";
        str = str + "  Ho: p1 = p2" + "\r\n";
        str = str + "  Ha: p1 \u2260 p2" + "\r\n";
        str = str + "\r\n";
        str = str + "  Significance Level = " + Myfu.wDD(dSig);
        str = str + "\r\n";
        str = str + "\r\n";

        // Half of the significance level goes in each tail, matching the ± critical values
        // printed.
        dCrit = Stat.findZfromRight(dSig / 2);
        str = str + "Critical values:" + "\r\n";
        str = str + "  " + "\u00B1z" + "(" + Myfu.wDD(dSig / 2) + ") = " + "\u00B1" + Myfu.wDD(dCrit) + "\r\n";
        str = str + "\r\n";

        dA = jYes1 + jYes2;
        dB = jN1 + jN2;
        // Pooled proportion under Ho. With 15/30 and 12/30 it is 27 / 60 = 0.45.
        dTotalP = dA / dB;
        str = str + "Overall Proportion(p\u0302):" + "\r\n";
        str = str + "  p\u0302 = (x1 + x2) / (n1 + n2)" + "\r\n";
        str = str + "    = (" + jYes1 + " + " + jYes2 + ") / (" + jN1 + " + " + jN2 + ")" + "\r\n";
        str = str + "    = " + (jYes1 + jYes2) + " / " + (jN1 + jN2) + "\r\n";
        str = str + "    = " + Myfu.wDD(dTotalP) + "\r\n";
        str = str + "\r\n";

        // Each term uses the pooled proportion; with p̂ = 0.45 and n = 30 each is 0.2475 / 30 =
        // 0.00825, so SED = √0.0165 ≈ 0.1285.
        dA = dTotalP * (1 - dTotalP) / jN1;
        dB = dTotalP * (1 - dTotalP) / jN2;
        dSE = Math.sqrt(dA + dB);
        str = str + "Standard Error of D (SED):" + "\r\n";
        str = str + "  SED = " + "\u221A" + "[p\u0302(1-p\u0302)/n1 + p\u0302(1-p\u0302)/n2]" + "\r\n";
        str = str + "      = " + "\u221A" + "[" + Myfu.wDD(dTotalP) + "(1-" + Myfu.wDD(dTotalP) + ")/" + jN1 + " + " + "\r\n";
        str = str + "          " + Myfu.wDD(dTotalP) + "(1-" + Myfu.wDD(dTotalP) + ")/" + jN2 + "]" + "\r\n";
        str = str + "      = " + "\u221A" + "[" + Myfu.wDD5(dA) + " + " + Myfu.wDD5(dB) + "]" + "\r\n";
        str = str + "      = " + Myfu.wDD(dSE) + "\r\n";
        str = str + "\r\n";

        // With D = 0.1 and SED ≈ 0.1285 this gives z ≈ 0.778.
        dTSz = dCha / dSE;
        str = str + "Test Statistic(z)" + "\r\n";
        str = str + "\r\n";
        str = str + "  z = (p1 - p2) / SED" + "\r\n";
        str = str + "    = (" + Myfu.wDD(dProp1) + " - " + Myfu.wDD(dProp2) + ") / " + Myfu.wDD(dSE) + "\r\n";
        str = str + "    = " + Myfu.wDD(dTSz) + "\r\n";
        str = str + "\r\n";

        double dT = Math.abs(dTSz);
        // The two-sided p-value doubles the one-tail value at |z|, so the sign of z does not
        // matter.
        dP = 2 * Stat.findRightFromZ(dT);
        str = str + "  P(>|z|) = " + Myfu.wProbDE(dP) + "\r\n";
        str = str + "\r\n";

        // The decision compares the p-value with dSig directly; a p-value exactly equal to dSig
        // does not reject.
        if (dP < dSig) {
            str = str + "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
            str = str + "\u2234 Population proportions p1 and p2 are different." + "\r\n";
        } else {
            str = str + "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
            str = str + "\u2234 There is not enough evidence to support the alternative hypothesis." + "\r\n";
        }
        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    }

    /**
     * One-tailed z-test whose alternative follows the observed direction: Ha is p1 < p2 when the
     * first sample's proportion is smaller, otherwise p1 > p2, including when the two are equal.
     * The pooled standard error and z repeat the two-tailed calculation.
     */
    private String sigTestTwoPropOneTailed() {
        double dA, dB;
        String str = "";

        str = str + "ONE-TAILED TEST" + "\r\n" + "\r\n";
        str = str + "  Ho: p1 = p2" + "\r\n";
        if (dProp1 < dProp2) {
            str = str + "  Ha: p1 < p2" + "\r\n";
        } else {
            str = str + "  Ha: p1 > p2" + "\r\n";
        }
        str = str + "\r\n";
        str = str + "  Significance Level = " + Myfu.wDD(dSig);
        str = str + "\r\n";
        str = str + "\r\n";

        // The full significance level sits in one tail. The critical value is negated for the
        // lower-tail case, so 1.645 would become -1.645 at 0.05.
        dCrit = Stat.findZfromRight(dSig);
        if (dProp1 < dProp2) {
            dCrit = dCrit * (-1);
        }
        str = str + "  Critical value:" + "\r\n";
        if (dProp1 < dProp2) {
            str = str + "  -z" + "(" + Myfu.wDD(dSig) + ") = " + Myfu.wDD(dCrit) + "\r\n";
        } else {
            str = str + "  z" + "(" + Myfu.wDD(dSig) + ") = " + Myfu.wDD(dCrit) + "\r\n";
        }
        str = str + "\r\n";

        dA = jYes1 + jYes2;
        dB = jN1 + jN2;
        dTotalP = dA / dB;
        str = str + "  Overall Proportion(p\u0302):" + "\r\n";
        str = str + "  p\u0302 = (x1 + x2) / (n1 + n2)" + "\r\n";
        str = str + "    = (" + jYes1 + " + " + jYes2 + ") / (" + jN1 + " + " + jN2 + ")" + "\r\n";
        str = str + "    = " + (jYes1 + jYes2) + " / " + (jN1 + jN2) + "\r\n";
        str = str + "    = " + Myfu.wDD(dTotalP) + "\r\n";
        str = str + "\r\n";

        dA = dTotalP * (1 - dTotalP) / jN1;
        dB = dTotalP * (1 - dTotalP) / jN2;
        dSE = Math.sqrt(dA + dB);
        str = str + "Standard Error of D (SED):" + "\r\n";
        str = str + "  SED = " + "\u221A" + "[p\u0302(1-p\u0302)/n1 + p\u0302(1-p\u0302)/n2]" + "\r\n";
        str = str + "      = " + "\u221A" + "[" + Myfu.wDD(dTotalP) + "(1-" + Myfu.wDD(dTotalP) + ")/" + jN1 + " + " + "\r\n";
        str = str + "          " + Myfu.wDD(dTotalP) + "(1-" + Myfu.wDD(dTotalP) + ")/" + jN2 + "]" + "\r\n";
        str = str + "      = " + "\u221A" + "[" + Myfu.wDD5(dA) + " + " + Myfu.wDD5(dB) + "]" + "\r\n";
        str = str + "      = " + Myfu.wDD(dSE) + "\r\n";
        str = str + "\r\n";

        dTSz = dCha / dSE;
        str = str + "Test Statistic(z)" + "\r\n";
        str = str + "\r\n";
        str = str + "  z = (p1 - p2) / SED" + "\r\n";
        str = str + "    = (" + Myfu.wDD(dProp1) + " - " + Myfu.wDD(dProp2) + ") / " + Myfu.wDD(dSE) + "\r\n";
        str = str + "    = " + Myfu.wDD(dTSz) + "\r\n";
        str = str + "\r\n";

        double dT = Math.abs(dTSz);
        // Because Ha is chosen to match the sign of D, the tail beyond |z| is the tail in the
        // direction of Ha. The one-tailed p-value is therefore half the two-tailed one computed
        // above.
        dP = Stat.findRightFromZ(dT);
        if (dProp1 < dProp2) {
            str = str + "  P(<z) = " + Myfu.wProbDE(dP) + "\r\n";
        } else {
            str = str + "  P(>z) = " + Myfu.wProbDE(dP) + "\r\n";
        }
        str = str + "\r\n";

        if (dP < dSig) {
            str = str + "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
            str = str + "\u2234 Population proportion ";
            // The concluding sentence reuses the same direction test as the hypothesis, so
            // conclusion and Ha always agree.
            if (dProp1 < dProp2) {
                str = str + "p1 is less than p2." + "\r\n";
            } else {
                str = str + "p1 is greater than p2." + "\r\n";
            }
        } else {
            str = str + "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
            str = str + "\u2234 There is not enough evidence to support the alternative hypothesis." + "\r\n";
        }
        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    }

    /**
     * Chi-square test of independence on the 2×2 table of yes/no by group, with 1 degree of
     * freedom. Each expected cell is row total × column total / grand total. With 15/30 and 12/30
     * the expected yes counts are 13.5 each and the expected no counts 16.5 each. That gives χ² =
     * 2(1.5²/13.5) + 2(1.5²/16.5) ≈ 0.606, which equals the square of the pooled z above.
     */
    private String showChiSquareTest() {
        String str = "";
        double dEYes1, dEYes2, dENo1, dENo2;
        double dA, dB;
        jNo1 = jN1 - jYes1;
        jNo2 = jN2 - jYes2;
        int iCTotalYes = jYes2 + jYes1;
        int iCTotalNo = jNo1 + jNo2;
        int iGTotal = jN1 + jN2;

        // The int product is stored as a double before division, so expected counts keep their
        // fraction, as in 27 × 30 / 60 = 13.5.
        dA = iCTotalYes * jN1;
        dB = iGTotal;
        dEYes1 = dA / dB;

        dA = iCTotalYes * jN2;
        dB = iGTotal;
        dEYes2 = dA / dB;

        dA = jN1 * iCTotalNo;
        dB = iGTotal;
        dENo1 = dA / dB;

        dA = jN2 * iCTotalNo;
        dB = iGTotal;
        dENo2 = dA / dB;

        // Sum of (observed - expected)² / expected over the four cells.
        dChi = 0;
        double dX = jYes1;
        dChi = dChi + Math.pow((dX - dEYes1), 2) / dEYes1;
        dX = jYes2;
        dChi = dChi + Math.pow((dX - dEYes2), 2) / dEYes2;
        dX = jNo1;
        dChi = dChi + Math.pow((dX - dENo1), 2) / dENo1;
        dX = jNo2;
        dChi = dChi + Math.pow((dX - dENo2), 2) / dENo2;

        // This local dP shadows the field, so the field keeps the one-tailed p-value from the
        // previous section.
        double dP = Stat.findRightFromChi(1, dChi);

        str = str + "CHI-SQUARE TEST FOR TWO PROPORTIONS" + "\r\n";
        str = str + "(Two-tailed)" + "\r\n";
        str = str + "\r\n";
        str = str + "  Ho: p1 = p2" + "\r\n";
        str = str + "  Ha: p1 \u2260 p2" + "\r\n";
        str = str + "\r\n";
        str = str + "  Significance Level = " + Myfu.wDD(dSig) + "\r\n";
        str = str + "\r\n";

        // The chi-square critical value uses the full significance level, because the squared
        // statistic already covers both directions.
        double dCrs = Stat.findChiFromP(1, dSig);
        str = str + "  Critical values:" + "\r\n";
        str = str + "  \u03C7\u00B2(1, " + Myfu.wDD(dSig) + ") = " + Myfu.wDD(dCrs) + "\r\n";
        str = str + "\r\n";

        str = str + "  Observed Values" + "\r\n";
        // Each cell takes seven characters to match the header, which is why every Myfu.wJR and
        // Myfu.wDR2 call below is given a width of 7.
        str = str + "        |    Gr1     Gr2 |    SUM" + "\r\n";
        str = str + "  ------+----------------+-------" + "\r\n";
        str = str + "    YES |" + Myfu.wJR(7, jYes1) + " " + Myfu.wJR(7, jYes2) + " |" + Myfu.wJR(7, iCTotalYes) + "\r\n";
        str = str + "    NO  |" + Myfu.wJR(7, jNo1) + " " + Myfu.wJR(7, jNo2) + " |" + Myfu.wJR(7, iCTotalNo) + "\r\n";
        str = str + "  ------+----------------+-------" + "\r\n";
        str = str + "    SUM |" + Myfu.wJR(7, jN1) + " " + Myfu.wJR(7, jN2) + " |" + Myfu.wJR(7, iGTotal) + "\r\n";
        str = str + "\r\n";

        str = str + "  Expected Values" + "\r\n";
        str = str + "        |    Gr1     Gr2 |    SUM" + "\r\n";
        str = str + "  ------+----------------+-------" + "\r\n";
        // The expected table prints the observed row and column totals, since the expected counts
        // keep the same margins.
        str = str + "    YES |" + Myfu.wDR2(7, dEYes1) + " " + Myfu.wDR2(7, dEYes2) + " |" + Myfu.wJR(7, iCTotalYes) + "\r\n";
        str = str + "    NO  |" + Myfu.wDR2(7, dENo1) + " " + Myfu.wDR2(7, dENo2) + " |" + Myfu.wJR(7, iCTotalNo) + "\r\n";
        str = str + "  ------+----------------+-------" + "\r\n";
        str = str + "    SUM |" + Myfu.wJR(7, jN1) + " " + Myfu.wJR(7, jN2) + " |" + Myfu.wJR(7, iGTotal) + "\r\n";
        str = str + "\r\n";

        str = str + "  Test Statistic (\u03C7\u00B2) =" + "\r\n";
        str = str + "  (" + jYes1 + " - " + Myfu.wDD(dEYes1) + ")" + "\u00B2" + " / " + Myfu.wDD(dEYes1) + " +" + "\r\n";
        str = str + "  (" + jYes2 + " - " + Myfu.wDD(dEYes2) + ")" + "\u00B2" + " / " + Myfu.wDD(dEYes2) + " +" + "\r\n";
        str = str + "  (" + jNo1 + " - " + Myfu.wDD(dENo1) + ")" + "\u00B2" + " / " + Myfu.wDD(dENo1) + " +" + "\r\n";
        str = str + "  (" + jNo2 + " - " + Myfu.wDD(dENo2) + ")" + "\u00B2" + " / " + Myfu.wDD(dENo2) + "\r\n";
        str = str + "  = " + Myfu.wDD(dChi) + "\r\n";
        str = str + "\r\n";

        str = str + "  P(>\u03C7\u00B2) = " + Myfu.wProbDE(dP) + "\r\n";
        str = str + "\r\n";

        // Same strict comparison as the z-tests, but the wording comes from the Myfu.rejectNull
        // and Myfu.failToReject helpers.
        if (dP < dSig) {
            str = str + Myfu.rejectNull(dSig);
            str = str + "\r\n";
            str = str + "  \u2234 p1 \u2260 p2" + "\r\n";
        } else {
            str = str + Myfu.failToReject(dSig);
        }
        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    }
}
