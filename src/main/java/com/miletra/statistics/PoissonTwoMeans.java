/*
 * Reads event counts, time intervals and sizes from a dialog, compares Poisson rates across
 * groups, and writes the formatted report to MainActivity.tvResult. The OK handler parses the
 * three text fields into fields of this fragment and sets bInput, then doTwoPoissonMeans picks
 * either the usage text or the report. With two counts, computeVariables runs first and a fixed
 * chain of show methods each append text. Within that chain the p-value methods store dProb, which
 * the comment calls after them read. With more than two counts, prepareChiSquareTestForThree fills
 * per-group arrays that the three-group show methods read.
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

public class PoissonTwoMeans extends DialogFragment {
    /**
     * Starts true. The OK handler sets it false on an unparsable count list, fewer than two
     * counts, a negative count, or a non-positive time or size. doTwoPoissonMeans then shows usage
     * text instead of results.
     */
    private boolean bInput = true;
    /**
     * The first two time intervals and sizes, used by the two-group path. Each pair falls back to
     * 1.0 and 1.0 when its field does not yield two numbers.
     */
    private double dT1, dT2, dSize1, dSize2;
	/**
	 * dSig is the significance level read from Myvar. dProb is the latest p-value; each test
	 * overwrites it before a comment method compares it with dSig.
	 */
	private double dW, dZ, dSig, dProb;
    /**
     * dC is the exposure ratio (T2*S2)/(T1*S1), and dBiP is group 1's binomial success probability
     * in the exact test. dRate1 and dRate2 are the rates X/(T*S), and dCha is their difference.
     */
    private double dC, dBiP, dRate1, dRate2, dCha;
    /**
     * jGroup is how many counts were typed, and it picks the two-group or many-group path. jYes1,
     * jYes2 and jYes12 are the rounded counts and their sum, while jDF and jYesHap serve the
     * many-group test.
     */
    private int jDF, jGroup, jYes1, jYes2, jYes12, jYesHap;
    private double dYes1, dYes2, dTimeSizeHap;
    /**
     * Rounded counts for the many-group test, indexed by group.
     */
    private int[] jYes;
    /**
     * dYes, dTime and dSize hold the parsed values. The arrays ending in 3 hold the times and
     * sizes after defaults, their products, the rates and the expected counts.
     */
    private double[] dYes, dTime, dSize, dRate3, dExp3, dTimeSize3, dTime3, dSize3;

    EditText etSize1, etT1, etYes1;

    /**
     * Kept as a field so the OK listener can find the input fields after the dialog is built.
     */
    View v;
    LayoutInflater inflater;

    /**
     * Builds an alert dialog around the dialog_twopoisson layout. Only the OK button does any
     * work; Cancel just closes the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_twopoisson, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The fields are looked up and read when OK is pressed, so the values are
                        // what the user typed at that moment.
                        etYes1 = (EditText)v.findViewById(R.id.poissonevent1);
                        etT1 = (EditText)v.findViewById(R.id.poissontime1);
                        etSize1 = (EditText)v.findViewById(R.id.poissonpopsize1);

                        String strYes1 = etYes1.getText().toString();
                        String strT1 = etT1.getText().toString();
                        String strSize1 = etSize1.getText().toString();

                        // Each field passes through Myfu.changeFractionIntoDecimal before parsing.
                        // Commas become dots when Myfu.isCommaAsDecimalSeparator returns true, so
                        // Double.parseDouble accepts them.
                        strYes1 = Myfu.changeFractionIntoDecimal(strYes1);
                        strT1 = Myfu.changeFractionIntoDecimal(strT1);
                        strSize1 = Myfu.changeFractionIntoDecimal(strSize1);

                        if (Myfu.isCommaAsDecimalSeparator()) {
                            strYes1 = strYes1.replace(',', '.');
                            strT1   = strT1.replace(',', '.');
                            strSize1= strSize1.replace(',', '.');
                        }
                        // Converting Input 'Yes' to double Yes1 and Yes2
                        try {
                            // Trimming and collapsing whitespace lets the numbers be separated by
                            // any run of spaces; for example "  25   12 " splits into 25 and 12.
                            // An empty field splits into one empty string, which makes parseDouble
                            // throw.
                            strYes1 = " " + strYes1;
                            strYes1 = strYes1.trim();
                            strYes1 = strYes1.replaceAll("\\s+", " ");
                            String [] strNumbers = strYes1.split(" ");
                            // The number of counts typed here, not the number of times or sizes,
                            // decides how many groups are analysed.
                            jGroup = strNumbers.length;
                            dYes = new double[jGroup];
                            for (int i=0; i < jGroup; i++) {
                                dYes[i] = Double.parseDouble(strNumbers[i]);
                            }
                            // With only one number, reading index 1 throws and bInput turns false.
                            // Any numbers beyond two stay in dYes for the many-group path.
                            dYes1 = dYes[0];
                            dYes2 = dYes[1];
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            bInput = false;
                        }
                        // Converting Input 'Time' to double T1 and T2
                        try {
                            // A failure here falls back to 1 and 1 for the two-group path, but
                            // dTime keeps whatever was parsed. For example, "3" sets dT1 to 3,
                            // index 1 then throws and both become 1.0, while dTime still holds [3]
                            // for the many-group path.
                            strT1 = " " + strT1;
                            strT1 = strT1.trim();
                            strT1 = strT1.replaceAll("\\s+", " ");
                            String [] strNumbers = strT1.split(" ");
                            dTime = new double[strNumbers.length];
                            for (int i=0; i < strNumbers.length; i++) {
                                dTime[i] = Double.parseDouble(strNumbers[i]);
                            }
                            dT1 = dTime[0];
                            dT2 = dTime[1];
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            dT1 = 1.0;
                            dT2 = 1.0;
                        }
                        // Converting Input 'Size' to double Size1 and Size2
                        try {
                            // Parsed the same way as time, with the same fallback to 1.0 and 1.0
                            // and the same partial array left in dSize.
                            strSize1 = " " + strSize1;
                            strSize1 = strSize1.trim();
                            strSize1 = strSize1.replaceAll("\\s+", " ");
                            String [] strNumbers = strSize1.split(" ");
                            dSize = new double[strNumbers.length];
                            for (int i=0; i < strNumbers.length; i++) {
                                dSize[i] = Double.parseDouble(strNumbers[i]);
                            }
                            dSize1 = dSize[0];
                            dSize2 = dSize[1];
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            dSize1 = 1.0;
                            dSize2 = 1.0;
                        }
                        // Input checking
                        if (dSize1 <= 0) {
                            bInput = false;
                        }
                        if (dSize2 <= 0) {
                            bInput = false;
                        }
                        if (dYes1 < 0) {
                            bInput = false;
                        }
                        if (dT1 <= 0) {
                            bInput = false;
                        }
                        if (dYes2 < 0) {
                            bInput = false;
                        }
                        if (dT2 <= 0) {
                            bInput = false;
                        }

                        // Runs even when bInput is false, so bad input still produces the usage
                        // text.
                        doTwoPoissonMeans();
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
     * Writes either the usage text or the full report to MainActivity.tvResult, then switches
     * MainActivity.mViewPager to page index 2.
     */
    public void doTwoPoissonMeans() {
        String strResult = "";
        if (bInput == false) {
            strResult += showHowTo();
        } else {
            strResult += showTwoPoissonMeans();
        }
        MainActivity.tvResult.setText(strResult);
        MainActivity.mViewPager.setCurrentItem(2);
    }   /** doTwoPoissonMeans() */

    /**
     * Usage text shown when the input fails the checks in the OK handler.
     */
    private String showHowTo() {
        String strTmp = "";
        strTmp += "TESTS FOR POISSON RATES\r\n";
        strTmp += "\r\n";
        strTmp += "This tests need six numbers in three input:\r\n";
        strTmp += "\r\n";
        strTmp += "  Number of events observed\r\n";
        strTmp += "  ex: 25 12 (space between numbers)\r\n";
        strTmp += "\r\n";
        strTmp += "  Time interval for each group\r\n";
        strTmp += "  default: 1 1\r\n";
        strTmp += "\r\n";
        strTmp += "  Size or space for each group\r\n";
        strTmp += "  default: 1 1\r\n";
        strTmp += "\r\n";
        strTmp += "\r\n";
        return strTmp;
    }   /** private String showHowTo() */

    /**
     * More than two counts run one chi-square test across all groups; otherwise the two-group
     * report runs its tests in a fixed order. Each test method sets dProb and a later comment call
     * reads it, so a comment must stay after its test.
     */
    private String showTwoPoissonMeans() {
        String strTmp = "";
        if (jGroup > 2) {
            prepareChiSquareTestForThree();
            strTmp += showTitle3();
            strTmp += showTwoTailedHypothesis3();
            strTmp += showChiSquareTest3();
            strTmp += showTwoTailedComments3(dProb);
        } else {
            computeVariables();
            strTmp += showTitle();
            strTmp += showConfidenceInterval();
            strTmp += showTwoTailedHypothesis();
            strTmp += showTestStatisticTwoTail();
            strTmp += showTwoTailedP();
            strTmp += showTwoTailedComments(dProb);
            strTmp += showChiSquareTest();
            strTmp += showTwoTailedComments(dProb);
            // The exact binomial tests are added only when the rounded total count is below 2017.
            if (jYes1 + jYes2 < 2017) {
                strTmp += showConditionalTestTwoTail();
            }
            strTmp += showTwoTailedComments(dProb);
            strTmp += showOneTailedHypothesis();
            strTmp += showTestStatisticOneTail();
            strTmp += showOneTailedP();
            strTmp += showOneTailedComments(dProb);
            if (jYes1 + jYes2 < 2017) {
                strTmp += showConditionalTestOneTail();
            }
            strTmp += showOneTailedComments(dProb);
        }
        return strTmp;
    }   /** private String showTwoPoissonMeans() */

    /**
     * Fills per-group time, size, rate and expected counts; missing or
     * non-positive times and sizes default to 1.
     */
    private void prepareChiSquareTestForThree() {
        // Degrees of freedom are one less than the number of groups; for example, 3 counts give 2.
        jDF = jGroup - 1;
        dTime3 = new double[jGroup];
        dSize3 = new double[jGroup];
        // Every group starts at time and size 1.0. Only positive parsed values replace the
        // default, and only for groups that have one.
        for (int i=0; i<jGroup; i++)    {
            dTime3[i] = 1.0;
            dSize3[i] = 1.0;
        }
        // The loop bound is the shorter of the parsed list and the group count, so extra times are
        // ignored and missing ones keep 1.0. For example, counts "10 20 30" with times "1 2" give
        // dTime3 = [1, 2, 1].
        if (dTime.length < jGroup) {
            for (int i=0; i < dTime.length; i++) {
                if (dTime[i] > 0)
                    dTime3[i] = dTime[i];
            }
        } else {
            for (int i=0; i < jGroup; i++) {
                if (dTime[i] > 0)
                    dTime3[i] = dTime[i];
            }
        }
        if (dSize.length < jGroup) {
            for (int i=0; i < dSize.length; i++) {
                if (dSize[i] > 0)
                    dSize3[i] = dSize[i];
            }
        } else {
            for (int i=0; i < jGroup; i++) {
                if (dSize[i] > 0)
                    dSize3[i] = dSize[i];
            }
        }

        // dTimeSize3 is each group's exposure T*S, and dTimeSizeHap is their total. With the
        // example above and sizes left at 1, that is [1, 2, 1], summing to 4.
        dTimeSize3 = new double[jGroup];
        dTimeSizeHap = 0;
        for (int i=0; i<jGroup; i++)    {
            dTimeSize3[i] = dTime3[i] * dSize3[i];
            dTimeSizeHap += dTimeSize3[i];
        }
        jYes = new int[jGroup];
        jYesHap = 0;
        for (int i=0; i<jGroup; i++)    {
            // Counts are rounded to whole numbers before the test, so 2.6 counts as 3.
            jYes[i] = (int)Math.round(dYes[i]);
            jYesHap += jYes[i];
        }
        dRate3 = new double[jGroup];
        for (int i=0; i<jGroup; i++)    {
            // The rate is count over exposure; the example gives 10/1, 20/2 and 30/1, that is 10,
            // 10 and 30.
            dRate3[i] = jYes[i] / dTimeSize3[i];
        }
        dExp3 = new double[jGroup];
        for (int i=0; i<jGroup; i++)    {
            // Under Ho the total count is split in proportion to exposure: 60 * [1, 2, 1] / 4
            // gives expected values 15, 30 and 15.
            dExp3[i] = jYesHap * dTimeSize3[i] / dTimeSizeHap;
        }
    }

    /**
     * Prints a table of each group's count, time, size and rate, and needs
     * prepareChiSquareTestForThree to have run first.
     */
    private String showTitle3() {
        String strTmp = "";
        strTmp += "TESTS FOR " + jGroup + " POISSON RATES\r\n";
        strTmp += "\r\n";

        strTmp += "  G        X     T      S        R \r\n";
        strTmp += " ----------------------------------\r\n";
        for (int i=0; i<jGroup; i++)  {
            strTmp += Myfu.wJR(3, i+1) + " ";
            strTmp += Myfu.wJR(8, jYes[i]) + " ";
            strTmp += Myfu.wDR(5, dTime3[i]) + " ";
            strTmp += Myfu.wDR(6, dSize3[i]) + " ";
            strTmp += Myfu.wDR(8, dRate3[i]) + "\r\n";
        }
        strTmp += " ----------------------------------\r\n";

        strTmp += "\r\n";
        strTmp += "  G: Group\r\n";
        strTmp += "  X: Number of events observed\r\n";
        strTmp += "  T: Time interval\r\n";
        strTmp += "  S: Size or space\r\n";
        strTmp += "  R: Rate = X / (TS)\r\n";
        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showTitle3() */

    /**
     * H0: All groups have the same rates.
     */
    private String showTwoTailedHypothesis3() {
        // Sets dSig here, and showChiSquareTest3 and showTwoTailedComments3 read it afterwards, so
        // this must run before them.
        dSig = Myvar.getdSigLevel();
        String strTmp = "";
        strTmp += "Two-Tailed Test for Population Rates\r\n";
        strTmp += "\r\n";
        strTmp += "  Ho: All groups have the same rates.\r\n";
        strTmp += "  Ha: Not Ho\r\n";
        strTmp += "\r\n";
        strTmp += "  Significance level = " + Myfu.wDD(dSig) + "\r\n";
        strTmp += "\r\n";
        strTmp += "\r\n";
        return strTmp;
    }   /** private String showTwoTailedHypothesis3() */

    /**
     * Chi-square test of the observed counts against counts expected
     * in proportion to T * S.
     */
    private String showChiSquareTest3() {
        double dC1;

        // The critical value from jDF and dSig is only printed for comparison; the decision uses
        // the p-value.
        dC1 = Stat.findChiFromP(jDF, dSig);
        double dChiSum = 0.0;
        for (int i=0; i<jGroup; i++)  {
            // Sums (O - E)² / E over the groups. The example gives (10-15)²/15 + (20-30)²/30 +
            // (30-15)²/15 = 1.667 + 3.333 + 15 = 20.
            dChiSum += Math.pow((double)jYes[i] - dExp3[i], 2.0) / dExp3[i];
        }
        // dProb is the right-tail area beyond the statistic with jDF degrees of freedom, and
        // showTwoTailedComments3 compares it with dSig.
        dProb = Stat.findRightFromChi(jDF, dChiSum);

        String strTmp = "";
        strTmp += "Using Chi-Square Distribution\r\n";
        strTmp += "\r\n";

        strTmp += "  G        X       TS        E \r\n";
        strTmp += " ------------------------------\r\n";
        for (int i=0; i<jGroup; i++)  {
            strTmp += Myfu.wJR(3, i + 1) + " ";
            strTmp += Myfu.wJR(8, jYes[i]) + " ";
            strTmp += Myfu.wDR(8, dTimeSize3[i]) + " ";
            strTmp += Myfu.wDR(8, dExp3[i]) + "\r\n";
        }
        strTmp += " ------------------------------\r\n";
        strTmp += "    " + Myfu.wJR(8, jYesHap) + " ";
        strTmp += Myfu.wDR(8, dTimeSizeHap) + "\r\n";
        strTmp += "\r\n";
        strTmp += "  G: Group\r\n";
        strTmp += "  X: Number of events observed\r\n";
        strTmp += "  TS: T * S\r\n";
        strTmp += "  T: Time interval\r\n";
        strTmp += "  S: Size or space\r\n";
        strTmp += "  E: Expected value\r\n";
        strTmp += "     = " + jYesHap + " * (TS / ";
        strTmp += Myfu.wDD(dTimeSizeHap) + ")\r\n";
        strTmp += "\r\n";

        strTmp += "  Critical Value:\r\n";
        strTmp += "  \u03c7\u00b2(" + jDF + ", ";
        strTmp += Myfu.wDD(dSig) +  ") = ";
        strTmp += Myfu.wDD(dC1) +  "\r\n";
        strTmp += "\r\n";

        strTmp += "  Test Statistic:\r\n";
        strTmp += "  \u03c7\u00b2 = \u2211(O - E)\u00b2 / E\r\n";
        for (int i=0; i<jGroup; i++)  {
            // The first term opens with "=" and later ones with "+", so the sum prints as one
            // expression.
            if (i == 0) strTmp += "     = (";
            else strTmp += "     + (";
            strTmp += jYes[i] + " - ";
            strTmp += Myfu.wDD(dExp3[i]) + ")\u00b2 / ";
            strTmp += Myfu.wDD(dExp3[i]) + "\r\n";
        }
        strTmp += "     = " + Myfu.wDD(dChiSum) + "\r\n";
        strTmp += "\r\n";

        strTmp += "  P(>\u03c7\u00b2) = " + Myfu.wProbDE(dProb) + "\r\n";
        strTmp += "\r\n";

        strTmp += "\r\n";

        return strTmp;
    }   /** private String showChiSquareTest3() */

    /**
     * Rejects Ho only when the p-value is strictly below the level; a p-value equal to the level
     * fails to reject.
     */
    private String showTwoTailedComments3(double dX) {
        String strTmp = "";
        if (dX < dSig) {
            strTmp += "Reject the Ho at \u03b1 = " + Myfu.wDD(dSig) + ". ";
            strTmp += "∴ At least one group has different rate.\r\n";
        } else {
            strTmp += "Fail to reject Ho at \u03b1 = " + Myfu.wDD(dSig) + ". ";
            strTmp += "∴ No statistically significant evidence to support Ha.\r\n";
        }

        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showTwoTailedComments3(dX)  */

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private void computeVariables() {
        // Reads dSig before any two-group show method uses it, and derives the shared values those
        // methods print.
        dSig = Myvar.getdSigLevel();
        // The rounded counts feed the table, the chi-square test and the exact tests. The normal
        // statistic and the confidence intervals use the unrounded dYes1 and dYes2.
        jYes1 = (int)Math.round(dYes1);
        jYes2 = (int)Math.round(dYes2);
        jYes12 = jYes1 + jYes2;

        dRate1 = dYes1/dT1/dSize1;
        dRate2 = dYes2/dT2/dSize2;
        dCha = dRate1 - dRate2;
        // Example: counts 25 and 12, times 2 and 1, and sizes 1 and 1 give dC = (1/2)*(1/1) = 0.5.
        dC=dT2/dT1*(dSize2/dSize1);
        dW=dC*dYes1-dYes2;
        // Z = (c*x1 - x2)/sqrt(c²*x1 + x2). The example gives dW = 0.5*25 - 12 = 0.5 and dZ =
        // 0.5/sqrt(6.25 + 12) ≈ 0.117.
        dZ=dW/Math.sqrt(Math.pow(dC,2)*dYes1+dYes2);
        // This equals T1*S1/(T1*S1 + T2*S2), group 1's share of the total exposure, which is the
        // chance under Ho that an event falls in group 1. The example gives 2/(2+1) = 2/3.
        dBiP = 1 / dC / (1 / dC + 1);
    }   /** private void computeVariables()  */

    private String showTitle() {
        String strTmp = "";
        strTmp += "TESTS FOR TWO POISSON RATES\r\n";
        strTmp += "\r\n";

        strTmp += "  G        X     T      S        R \r\n";
        strTmp += " ----------------------------------\r\n";
        strTmp += "  1 " + Myfu.wJR(8, jYes1) + " ";
        strTmp += Myfu.wDR(5, dT1) + " ";
        strTmp += Myfu.wDR(6, dSize1) + " ";
        strTmp += Myfu.wDR(8, dRate1) + "\r\n";
        strTmp += "  2 " + Myfu.wJR(8, jYes2) + " ";
        strTmp += Myfu.wDR(5, dT2) + " ";
        strTmp += Myfu.wDR(6, dSize2) + " ";
        strTmp += Myfu.wDR(8, dRate2) + "\r\n";
        strTmp += " ----------------------------------\r\n";
        strTmp += "\r\n";
        strTmp += "  G: Group\r\n";
        strTmp += "  X: Number of events observed\r\n";
        strTmp += "  T: Time interval\r\n";
        strTmp += "  S: Size or space\r\n";
        strTmp += "  R: Rate = X / (TS)\r\n";
        strTmp += "\r\n";

        strTmp += "  Difference of rates:\r\n";
        strTmp += "  r1-r2 = ";
        strTmp += Myfu.wDD6(dRate1) + " - ";
        strTmp += Myfu.wDD6(dRate2) + "\r\n";
        strTmp += "        = ";
        strTmp += Myfu.wProbDE(dCha) + "\r\n";
        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showTitle() */

    private String showConfidenceInterval() {
        double dLambda1, dLambda2, dSq1, dSq1a, dSq1b, dSq2, dSq2a, dSq2b;
        double dCL;

        dCL =  (1 - Myvar.getdSigLevel()) * 100;
        // z is the upper critical value for half the significance level, so the intervals are
        // two-sided at (1 - level)*100 percent.
        double dZ1 = Stat.findZfromRight(Myvar.getdSigLevel() / 2.0);

        dSq1a = dT1 * dSize1;
        dSq2a = dT2 * dSize2;
        dLambda1 = dYes1/dSq1a;
        dLambda2 = dYes2/dSq2a;
        dSq1b = Math.sqrt(dYes1);
        dSq2b = Math.sqrt(dYes2);
        // Each rate's half-width is z*sqrt(x)/(T*S). With x1 = 25 and T1*S1 = 2, λ1 = 12.5 and the
        // half-width is z*5/2 = 2.5z.
        dSq1 = dZ1 * dSq1b / dSq1a;
        dSq2 = dZ1 * dSq2b / dSq2a;

        // For the difference, the variances r/(T*S) add. The example gives sqrt(12.5/2 + 12/1) =
        // sqrt(18.25) ≈ 4.27, multiplied by z.
        double dL = dZ1 * Math.sqrt(dRate1 / dSq1a + dRate2 / dSq2a);

        String strTmp = "";
        strTmp += Myfu.wDD(dCL) + "% Confidence Interval\r\n";
        strTmp += "\r\n";

        strTmp += "  \u03bb1 = " + Myfu.wDD6(dLambda1);
        strTmp += " \u00b1 " + Myfu.wDD6(dSq1) + "\r\n";
        strTmp += "     = (";
        strTmp += Myfu.wDD6(dLambda1 - dSq1) + " ";
        strTmp += Myfu.wDD6(dLambda1 + dSq1) + ")\r\n";
        strTmp += "\r\n";
        strTmp += "  \u03bb2 = " + Myfu.wDD6(dLambda2);
        strTmp += " \u00b1 " + Myfu.wDD6(dSq2) + "\r\n";
        strTmp += "     = (";
        strTmp += Myfu.wDD6(dLambda2 - dSq2) + " ";
        strTmp += Myfu.wDD6(dLambda2 + dSq2) + ")\r\n";
        strTmp += "\r\n";
        strTmp += "  \u03bb1-\u03bb2 = " + Myfu.wDD6(dCha);
        strTmp += " \u00b1 " + Myfu.wDD6(dL) + "\r\n";
        strTmp += "        = (";
        strTmp += Myfu.wDD6(dCha - dL) + " ";
        strTmp += Myfu.wDD6(dCha + dL) + ")\r\n";
        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showConfidenceInterval() */

    /**
     * Ho: λ1 = λ2
     * Ha: λ1 ≠ λ2
     */
    private String showTwoTailedHypothesis() {
        String strTmp = "";
        strTmp += "Two-Tailed Test for Population Rates\r\n";
        strTmp += "\r\n";

        strTmp += "  Ho: \u03bb1 = \u03bb2\r\n";
        strTmp += "  Ha: \u03bb1 \u2260 \u03bb2\r\n";
        strTmp += "\r\n";

        strTmp += "  Significance level = " + Myfu.wDD(dSig) + "\r\n";
        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showTwoTailedHypothesis() */

    private String showTestStatisticTwoTail() {
        // The two-sided critical value uses half the level, and the statistic printed is dZ from
        // computeVariables.
        double dC1 = Stat.findZfromRight(dSig / 2.0);

        String strTmp = "";
        strTmp += "Using Normal Distribution\r\n";
        strTmp += "\r\n";

        strTmp += "  Critical Value = \u00b1" + Myfu.wDD(dC1) + "\r\n";
        strTmp += "\r\n";

        strTmp += "  Test Statistic\r\n";
        strTmp += "\r\n";

        strTmp += "  Z = (cx - y) / \u221a(c\u00b2x + y)\r\n";
        strTmp += "    = (" + Myfu.wDD(dC) + "\u00b7" + Myfu.wDD(dYes1) + " - " + Myfu.wDD(dYes2) + ") / \u221a(";
        strTmp += Myfu.wDD(dC) + "\u00b2\u00b7" + Myfu.wDD(dYes1);
        strTmp += " + " + Myfu.wDD(dYes2) + ")\r\n";
        strTmp += "    = " + Myfu.wDD(dZ) + "\r\n";
        strTmp += "\r\n";

        strTmp += "    where c = (t2 / t1) * (s2 / s1)\r\n";
        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showTestStatisticTwoTail() */

    private String showTwoTailedP() {
        // The two-sided p-value doubles the right-tail area beyond |Z|, so the sign of Z does not
        // change it.
        dProb = 2.0 * Stat.findRightFromZ(Math.abs(dZ));

        String strTmp = "";
        strTmp += "  P(>|Z|) = " + Myfu.wProbDE(dProb) + "\r\n";
        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showTwoTailedP() */
    
    /**
     * Shared by the normal, chi-square and exact two-sided tests, and reads only the passed value
     * and dSig.
     */
    private String showTwoTailedComments(double dX) {
        String strTmp = "";
        if (dX < dSig) {
            strTmp += "Reject the Ho at \u03b1 = " + Myfu.wDD(dSig) + ". ";
            strTmp += "∴ \u03bb1 \u2260 \u03bb2\r\n";
        } else {
            strTmp += "Fail to reject Ho at \u03b1 = " + Myfu.wDD(dSig) + ". ";
            strTmp += "∴ No statistically significant evidence to support Ha.\r\n";
        }

        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showTwoTailedComments(dX)  */

    /**
     * Chi-square test with one degree of freedom; expected counts are
     * the total count split in proportion to T * S.
     */
    private String showChiSquareTest() {
        double dA, dB, dL, dC1;
        double dExpectedYes1, dExpectedYes2;

        // dA and dB are the exposures and dL is their total. For the running example, E1 = 37*2/3
        // ≈ 24.67 and E2 = 37*1/3 ≈ 12.33.
        dA = dT1 * dSize1;
        dB = dT2 * dSize2;
        dL = dA + dB;
        dExpectedYes1 = jYes12 * dA / dL;
        dExpectedYes2 = jYes12 * dB / dL;

        dC1 = Stat.findChiFromP(1, dSig);

        // The example gives (25-24.67)²/24.67 + (12-12.33)²/12.33 ≈ 0.0045 + 0.0090 ≈ 0.0135,
        // referred to chi-square with one degree of freedom.
        double dChi1 = Math.pow((double)jYes1 - dExpectedYes1, 2.0) / dExpectedYes1;
        double dChi2 = Math.pow((double)jYes2 - dExpectedYes2, 2.0) / dExpectedYes2;
        double dChiSum = dChi1 + dChi2;
        dProb = Stat.findRightFromChi(1, dChiSum);

        String strTmp = "";
        strTmp += "Using Chi-Square Distribution\r\n";
        strTmp += "\r\n";

        strTmp += "  G        X       TS        E \r\n";
        strTmp += " ------------------------------\r\n";
        strTmp += "  1 " + Myfu.wJR(8, jYes1) + " ";
        strTmp += Myfu.wDR(8, dT1 * dSize1) + " ";
        strTmp += Myfu.wDR(8, dExpectedYes1) + "\r\n";
        strTmp += "  2 " + Myfu.wJR(8, jYes2) + " ";
        strTmp += Myfu.wDR(8, dT2 * dSize2) + " ";
        strTmp += Myfu.wDR(8, dExpectedYes2) + "\r\n";
        strTmp += " ------------------------------\r\n";
        strTmp += "    " + Myfu.wJR(8, jYes12) + " ";
        strTmp += Myfu.wDR(8, dL) + "\r\n";
        strTmp += "\r\n";
        strTmp += "  G: Group\r\n";
        strTmp += "  X: Number of events observed\r\n";
        strTmp += "  TS: T * S\r\n";
        strTmp += "  T: Time interval\r\n";
        strTmp += "  S: Size or space\r\n";
        strTmp += "  E: Expected value\r\n";
        strTmp += "     = " + jYes12 + " * (TS / ";
        strTmp += Myfu.wDD(dL) + ")\r\n";
        strTmp += "\r\n";

        strTmp += "  Critical Value:\r\n";
        strTmp += "  \u03c7\u00b2(1, ";
        strTmp += Myfu.wDD(dSig) +  ") = ";
        strTmp += Myfu.wDD(dC1) +  "\r\n";
        strTmp += "\r\n";

        strTmp += "  Test Statistic:\r\n";
        strTmp += "  \u03c7\u00b2 = \u2211(O - E)\u00b2 / E\r\n";
        strTmp += "     = (" + jYes1 + " - ";
        strTmp += Myfu.wDD(dExpectedYes1) + ")\u00b2 / ";
        strTmp += Myfu.wDD(dExpectedYes1) + "\r\n";
        strTmp += "     + (" + jYes2 + " - ";
        strTmp += Myfu.wDD(dExpectedYes2) + ")\u00b2 / ";
        strTmp += Myfu.wDD(dExpectedYes2) + "\r\n";
        strTmp += "     = " + Myfu.wDD(dChiSum) + "\r\n";
        strTmp += "\r\n";

        strTmp += "  P(>\u03c7\u00b2) = " + Myfu.wProbDE(dProb) + "\r\n";
        strTmp += "\r\n";

        strTmp += "\r\n";

        return strTmp;
    }   /** private String showChiSquareTest() */

    /**
     * Exact conditional test: given the total count, the count of group 1
     * is binomial with success probability dBiP.
     */
    private String showConditionalTestTwoTail() {
        double dRightTail = 0.0, dLeftTail = 0.0;

        // jSum is the rounded total n. dLeftTail sums P(X = 0..x1) and dRightTail sums P(X =
        // x1..n) for X binomial(n, dBiP); both include x1 itself.
        int jSum = (int)Math.round(dYes1) + (int)Math.round(dYes2);
        for (int i=0; i<= (int)Math.round(dYes1); i++)
            dLeftTail += Stat.findBiProb(jSum, dBiP, i);
        for (int i=(int)Math.round(dYes1); i<= jSum; i++)
            dRightTail += Stat.findBiProb(jSum, dBiP, i);

        // The tail on the side of the larger observed rate is doubled. The example has 12.5 > 12,
        // so dProb = 2*P(X ≥ 25) with n = 37 and p = 2/3.
        if (dRate1 > dRate2) {
            dProb = 2.0 * dRightTail;
        } else {
            dProb = 2.0 * dLeftTail;
        }
        // Doubling can pass 1 when the observed count sits near the centre of the distribution, so
        // the value is capped at 1.
        if (dProb > 1.0) {
            dProb = 1.0;
        }

        String strTmp = "";
        strTmp += "Using Binomial Distribution\r\n";
        strTmp += "(Exact Test, C-Test)\r\n";
        strTmp += "\r\n";

        strTmp += "  P-value = " + Myfu.wProbDE(dProb);
        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showConditionalTestTwoTail() */

    private String showOneTailedHypothesis() {
        // Rereads dSig. The direction of Ha follows the observed rates, and equal rates give λ1 >
        // λ2.
        dSig = Myvar.getdSigLevel();
        String strTmp = "";
        strTmp += "One-Tailed Test for Population Rates\r\n";
        strTmp += "\r\n";

        strTmp += "  Ho: \u03bb1 = \u03bb2\r\n";
        if (dRate1 < dRate2)
            strTmp += "  Ha: \u03bb1 < \u03bb2\r\n";
        else
            strTmp += "  Ha: \u03bb1 > \u03bb2\r\n";
        strTmp += "\r\n";

        strTmp += "  Significance level = " + Myfu.wDD(dSig) + "\r\n";
        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showOneTailedHypothesis() */

    private String showTestStatisticOneTail() {
        // The one-sided critical value uses the full level, and its printed sign follows which
        // rate is larger.
        double dC1 = Stat.findZfromRight(dSig);

        String strTmp = "";
        strTmp += "Using Normal Distribution\r\n";
        strTmp += "\r\n";

        if (dRate1 > dRate2)
            strTmp += "  Critical Value = " + Myfu.wDD(dC1) + "\r\n";
        else
            strTmp += "  Critical Value = -" + Myfu.wDD(dC1) + "\r\n";
        strTmp += "\r\n";

        strTmp += "  Test Statistic\r\n";
        strTmp += "\r\n";

        strTmp += "  Z = (cx - y) / \u221a(c\u00b2x + y)\r\n";
        strTmp += "    = (" + Myfu.wDD(dC) + "\u00b7" + Myfu.wDD(dYes1) + " - " + Myfu.wDD(dYes2) + ") / \u221a(";
        strTmp += Myfu.wDD(dC) + "\u00b2\u00b7" + Myfu.wDD(dYes1);
        strTmp += " + " + Myfu.wDD(dYes2) + ")\r\n";
        strTmp += "    = " + Myfu.wDD(dZ) + "\r\n";
        strTmp += "\r\n";

        strTmp += "    where c = (t2 / t1) * (s2 / s1)\r\n";
        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showTestStatisticOneTail() */

    private String showOneTailedP() {
        // The one-sided p-value is the right-tail area beyond |Z|. The printed label, P(>Z) or
        // P(<Z), is chosen by which rate is larger.
        dProb = Stat.findRightFromZ(Math.abs(dZ));

        String strTmp = "";
        if (dRate1 > dRate2)
            strTmp += "  P(>Z) = " + Myfu.wProbDE(dProb) + "\r\n";
        else
            strTmp += "  P(<Z) = " + Myfu.wProbDE(dProb) + "\r\n";
        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showOneTailedP() */

    /**
     * On rejection, reports the direction of Ha using the same rate comparison as
     * showOneTailedHypothesis.
     */
    private String showOneTailedComments(double dX) {
        String strTmp = "";
        if (dX < dSig) {
            strTmp += "Reject the Ho at \u03b1 = " + Myfu.wDD(dSig) + ". ";
            if (dRate1 < dRate2)
                strTmp += "∴ \u03bb1 < \u03bb2\r\n";
            else
                strTmp += "∴ \u03bb1 > \u03bb2\r\n";
        } else {
            strTmp += "Fail to reject Ho at \u03b1 = " + Myfu.wDD(dSig) + ". ";
            strTmp += "∴ No statistically significant evidence to support Ha.\r\n";
        }
        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showOneTailedComments(dX)  */

    private String showConditionalTestOneTail() {
        double dTail = 0.0;

        int jSum = (int)Math.round(dYes1) + (int)Math.round(dYes2);
        // Only the tail toward the larger rate is summed, without doubling: P(X ≥ x1) when group
        // 1's rate is larger, otherwise P(X ≤ x1).
        if (dRate1 > dRate2) {
            for (int i = (int) Math.round(dYes1); i <= jSum; i++)
                dTail += Stat.findBiProb(jSum, dBiP, i);
            dProb = dTail;
        } else {
            for (int i = 0; i <= (int) Math.round(dYes1); i++)
                dTail += Stat.findBiProb(jSum, dBiP, i);
            dProb = dTail;
        }
        // Capped at 1 in the same way as the two-sided exact test.
        if (dProb > 1.0) {
            dProb = 1.0;
        }

        String strTmp = "";
        strTmp += "Using Binomial Distribution\r\n";
        strTmp += "(Exact Test, C-Test)\r\n";
        strTmp += "\r\n";

        strTmp += "  P-value = " + Myfu.wProbDE(dProb);
        strTmp += "\r\n";

        strTmp += "\r\n";
        return strTmp;
    }   /** private String showConditionalTestOneTail() */
}
/** PoissonTwoMeans */
