/*
 * Shows a dialog asking for a tested mean, sample size, sample mean and standard deviation. On OK
 * it turns the four entries into numbers and falls back, field by field, to statistics of the data
 * when the main data text is eligible. doOneSampleTest then writes either a how-to text or a full
 * report to the result view: z and t confidence intervals, then two-tailed and one-tailed z and t
 * tests, all joined into one string. The report methods share state through fields. prepareForTest
 * sets the significance level, percentage and standard error; each test-statistic method stores
 * dTS for the next probability method, which stores dProb for the next verdict method, so the call
 * order in showOneSampleTest matters.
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

public class OneSampleTest extends DialogFragment {

    /**
     * bDataOK records whether the main data text passed the eligibility check when the dialog was
     * built; bInput stays true only if all four fields parsed as numbers.
     */
    private boolean bInput, bDataOK;
    /**
     * Shared by the report methods: dSE and dPercent come from prepareForTest, dTS is overwritten
     * by each test-statistic section and dProb by each probability section, and each verdict
     * section reads whichever value was written last.
     */
    private double dSig, dPercent, dSE, dProb, dMeanTest, dTS, dMean, dSD;
    /**
     * jN is the sample size rounded from the input or taken from the data, and jDF is always jN -
     * 1.
     */
    private int jDF, jN;

    /**
     * Kept in a field so the OK listener, which runs after onCreateDialog has returned, can still
     * look up the input fields in the inflated layout.
     */
    View v;
    EditText etMeanForTest, etN, etMean, etSD;
    LayoutInflater inflater;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The eligibility check runs once, when the dialog is built, so edits to the data text
        // while the dialog is open are not seen.
        bDataOK = isDataOK();

        inflater = getActivity().getLayoutInflater();
        // dialog part
        v = inflater.inflate(R.layout.dialog_onemean, null);

        //Here's the Builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // These are the ones on the dialog.
                        etMeanForTest = (EditText) v.findViewById(R.id.meanfortest);
                        etN = (EditText) v.findViewById(R.id.samplesize);
                        etMean = (EditText) v.findViewById(R.id.samplemean);
                        etSD = (EditText) v.findViewById(R.id.samplesd);

                        // get the answers as strings.
                        String sMeanForTest = etMeanForTest.getText().toString();
                        String sN = etN.getText().toString();
                        String sMean = etMean.getText().toString();
                        String sSD = etSD.getText().toString();

                        // change fraction into decimal.
                        // if fraction, decimal will be returned from the above method.
                        // if neither a fraction or a decimal, this will not change it.
                        sMeanForTest = Myfu.changeFractionIntoDecimal(sMeanForTest);
                        sN = Myfu.changeFractionIntoDecimal(sN);
                        sMean = Myfu.changeFractionIntoDecimal(sMean);
                        sSD = Myfu.changeFractionIntoDecimal(sSD);

                        // change comma into dot if needed.
                        if (Myfu.isCommaAsDecimalSeparator()) {
                            sMeanForTest = sMeanForTest.replace(',', '.');
                            sN = sN.replace(',', '.');    // just in case
                            sMean = sMean.replace(',', '.');
                            sSD = sSD.replace(',', '.');
                        }

                        // Starts true, and any failed parse below clears it.
                        bInput = true;

                        // we must have mean for test.
                        try{
                            dMeanTest = Double.valueOf(sMeanForTest);
                        } catch (NumberFormatException e){
                            // it simply fails. Without a tested mean there is nothing to test, so
                            // the data fallbacks are dropped and the how-to is shown.
                            bInput = false;
                            bDataOK = false;
                        }

                        // Reset first, so when the field fails to parse and no data fallback
                        // applies the size is 0.
                        jN = 0;
                        try {
                            double db = Double.valueOf(sN);
                            // A decimal entry is accepted and rounded to the nearest whole number,
                            // e.g. "9.6" gives 10 and "9.4" gives 9.
                            jN = (int) Math.round(db);
                        } catch (NumberFormatException e) {
                            bInput = false;
                            // falls back to the data's sample size if the data is eligible,
                            // otherwise jN stays 0.
                            if (bDataOK) {
                                // All three fallbacks are read with the argument 0, so size, mean
                                // and SD come from the same source.
                                jN = Myvar.getSampleSize(0);
                            }
                        }

                        try {
                            dMean = Double.valueOf(sMean);
                        } catch (NumberFormatException e){
                            // it simply fails.
                            bInput = false;
                            if (bDataOK) {
                                // Unlike jN, dMean is not reset before parsing, so when parsing
                                // fails and no fallback applies it keeps whatever value the field
                                // already held.
                                dMean = Myvar.getSampleMean(0);
                            }
                        }

                        try {
                            dSD = Double.valueOf(sSD);
                        } catch ( NumberFormatException e){
                            // it simply fails.
                            bInput = false;
                            if (bDataOK) {
                                dSD = Myvar.getSampleSD(0);
                            }
                        }

                        // Degrees of freedom for the t sections; with n = 10 this gives 9.
                        jDF = jN - 1;
                        // test time
                        doOneSampleTest();
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // canceled. do nothing.
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    private boolean isDataOK() {
        inflater = getActivity().getLayoutInflater();
        // Reads the main screen's data text through the static MainActivity.etData.
        boolean b = Myread.checkEligibility(MainActivity.etData.getText().toString());
        return b;
    }

    public void doOneSampleTest() {

        String s = "";
        // The how-to appears only when both flags are false; for example, a tested mean that fails
        // to parse clears both. If every field parsed, the test runs even when the data is not
        // eligible, and with eligible data it runs using fallback values for any fields that
        // failed.
        if (!bDataOK && !bInput) { // continue, but we won't be doing a test
            // show how-to here.
            s += showHowTo();
        }
        else {
            s += showOneSampleTest();
        }

        // The report replaces any earlier text in the shared result view rather than adding to it.
        MainActivity.tvResult.setText(s);

        // make results the current item
        MainActivity.mViewPager.setCurrentItem(2);
    }

    private String showHowTo(){
        String s = "";
        s += "TEST FOR A POPULATION MEAN\r\n";
        s += "\r\n";
        s += "It can be used to decide if a sample mean is different from a known population mean. ";
        s += "Please check your data or input. Your data should be enclosed by a pair of parentheses.";
        s += "\r\n";
        s += "The following can be an example of data.\r\n";
        s += "\r\n";
        s += "(100 126 102 109 127 95 100 115 118 88)\r\n";
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    public String showOneSampleTest() {

        // Must come first, because both intervals and all test statistics use dSE and the titles
        // use dPercent.
        prepareForTest();

        String sGE = "";
        sGE += showTitle();
        sGE += showBasic();
        sGE += showZinterval();
        sGE += showTinterval();
        // Each test section follows the same order: critical value, test statistic, probability,
        // verdict. The statistic method sets dTS for the probability method, which sets dProb for
        // the verdict.
        sGE += showTwoTailedHypothesis();
        sGE += showSigLevel();
        sGE += showCriticalTwoZ();
        sGE += showTestStatisticZ();
        sGE += showProbTwoZ();
        sGE += sayCommentsTwoTailed();
        sGE += showCriticalTwoT();
        sGE += showTestStatisticT();
        sGE += showProbTwoT();
        sGE += sayCommentsTwoTailed();

        // The one-tailed half picks its direction from the sample, comparing the sample mean with
        // the tested mean.
        sGE += showOneTailedHypothesis();
        sGE += showSigLevel();
        sGE += showCriticalOneZ();
        sGE += showTestStatisticZ();
        sGE += showProbOneZ();
        sGE += sayCommentsOneTailed();
        sGE += showCriticalOneT();
        sGE += showTestStatisticT();
        sGE += showProbOneT();
        sGE += sayCommentsOneTailed();

        return sGE;
    }

    private void prepareForTest(){
        dSig = Myvar.getdSigLevel();

        // put these here. no need to recalculate every time.
        dPercent = (1- dSig) *100;
        // Standard error s/√n, e.g. an SD of 15 with n = 9 gives 5.
        dSE = dSD / Math.sqrt(jN);
    }

    private String showTitle(){
        String s = "";
        s += "TEST FOR A POPULATION MEAN\r\n";
        s += "\r\n";
        return s;
    }

    private String showBasic(){
        String s = "";
        s += "          |  Group1  \r\n";
        s += " ---------+---------\r\n";
        s += "  n       |" + Myfu.wJR(8, jN) + "\r\n";
        s += "  mean(x\u0305) |" + Myfu.wDR(8, dMean) +"\r\n";
        s += "  sd      |" + Myfu.wDR(8, dSD) +"\r\n";
        s += "\r\n";
        s += "\r\n";
        return s;
    }

    private String showZinterval(){
        // get the zValue
        double dZ = Stat.findZfromRight (dSig / 2 );
        // Margin of error z*·SE: with z* about 1.96 and SE 5 it is about 9.8, so the bounds are
        // the mean minus and plus 9.8.
        double dError = dZ * dSE;
        double d1 = dMean - dError;
        double d2 = dMean + dError;

        String s = "";
        // title
        s += Myfu.wDD(dPercent) + "% CONFIDENCE INTERVAL WITH Z\r\n";
        s += "\r\n";
        s += "  = mean \u00b1 z* s/\u221an\r\n";
        s += "  = " + Myfu.wDD(dMean) + " \u00b1 (" + Myfu.wDD(dZ) + ")("
                + Myfu.wDD(dSD) + ")/\u221a" + jN + "\r\n";
        s += "  = " + Myfu.wDD(dMean) + " \u00b1 " + Myfu.wDD(dError) + "\r\n";
        s += "  = (" + Myfu.wDD(d1) + "  " + Myfu.wDD(d2) + ")\r\n";
        s += "\r\n";
        s += "\r\n";

        return s;
    }

    private String showTinterval(){

        // get the tValue, using findTfromRight
        double dT = Stat.findTfromRight( jDF, dSig / 2 );
        double dError = dT * dSE;
        double d1 = dMean - dError;
        double d2 = dMean + dError;

        String s = "";
        // title
        s += Myfu.wDD(dPercent) + "% CONFIDENCE INTERVAL WITH T (DF = " +jDF + "\r\n";
        s += "\r\n";
        s += "  = mean \u00b1 t* s/\u221an\r\n";
        s += "  = " + Myfu.wDD(dMean) + " \u00b1 (" + Myfu.wDD(dT) + ")("
                + Myfu.wDD(dSD) + ")/\u221a" + jN + "\r\n";
        s += "  = " + Myfu.wDD(dMean) + " \u00b1 " + Myfu.wDD(dError) + "\r\n";
        s += "  = (" + Myfu.wDD(d1) + "  " + Myfu.wDD(d2) + ")\r\n";
        s += "\r\n";
        s += "\r\n";

        return s;
    }

    private String showTwoTailedHypothesis() {
        String s = "";
        s += "TWO-TAILED TEST\r\n";
        s += "\r\n";
        s += "  Ho: Population mean = " + Myfu.wDD(dMeanTest) +"\r\n";
        s += "  Ha: Population mean \u2260 " + Myfu.wDD(dMeanTest) +"\r\n";
        s += "\r\n";
        return s;
    }

    private String showSigLevel(){
        String s = "";
        // Reads the level from Myvar again instead of using dSig, and adds one more blank line
        // than the other sections.
        s += "  Significance Level = " + Myfu.wDD( Myvar.getdSigLevel() ) + "\r\n";
        s += "\r\n";
        return s +"\r\n";
    }

    private String showCriticalTwoZ() {
        double dZ = Stat.findZfromRight( dSig /2 );

        String s = "";
        s += "Using Normal Distribution\r\n";
        s += "\r\n";
        s += "  Critical value:\r\n";
        s += "  \u00b1Z(" + Myfu.wDD(dSig /2) + ") = \u00b1" + Myfu.wDD( dZ ) + "\r\n";
        s += "\r\n";
        return s;
    }

    private String showTestStatisticZ() {

        // Worked example: mean 108, tested mean 100 and SE 5 give (108 − 100) / 5 = 1.6. The
        // result is stored in dTS for the probability section that follows.
        dTS =  (dMean - dMeanTest) / dSE;

        String s = "";
        s += "  Test Statistic(z)\r\n";
        s += "  = (x\u0305 - \u03bc) / (sd / \u221an)\r\n";
        s += "  = (" + Myfu.wDD(dMean) + " - " + Myfu.wDD(dMeanTest)
                + ") / (" + Myfu.wDD(dSD) + " / \u221a" + jN + ")\r\n";
        s += "  = " + Myfu.wDD(dMean - dMeanTest) + " / " + Myfu.wDD(dSE) + "\r\n";
        s += "  = " + Myfu.wDD(dTS) + "\r\n";
        s += "\r\n";
        return s;
    }

    private String showProbTwoZ() {
        double dZ = Math.abs(dTS);
        // The right tail beyond |z| is doubled to cover both tails; a tail of about 0.0548 at |z|
        // = 1.6 gives about 0.11.
        dProb = Stat.findRightFromZ(dZ) * 2;    //probability. Because it's two-tailed.

        String s = "";
        s += "  P(>|z|) = " + Myfu.wProbDE(dProb) + "\r\n";
        s += "\r\n";
        return s;
    }

    private String sayCommentsTwoTailed() {
        // display the judgment text
        // it's two-tailed so we'll do it this way. no need to compare dZ, dZcritical
        String s = "";

        // The comparison is strict, so a probability exactly equal to the significance level fails
        // to reject.
        if (dProb < dSig) {
            s += "Reject the null hypothesis at " + Myfu.wDD( dSig ) + " significance level. ";
            s += "\u2234 The population mean is not equal to " + Myfu.wDD( dMeanTest ) + ".\r\n";
        } else {
            s += Myfu.failToReject( dSig );
        }
        s += "\r\n";
        return s +"\r\n";
    }

    private String showCriticalTwoT() {
        // Uses half the level per tail, like the z critical value, with the same jDF as the t
        // interval.
        double dT = Stat.findTfromRight( jDF, dSig /2 );

        String s = "";
        s += "Using t-Distribution\r\n";
        s += "\r\n";
        s += "  Degree of freedom = " + jDF + "\r\n";
        s += "\r\n";
        s += "  Critical value:\r\n";
        s += "  \u00b1t(" + jDF + ", " + Myfu.wDD(dSig /2) + ") = \u00b1" + Myfu.wDD( dT ) + "\r\n";
        s += "\r\n";
        return s;
    }

    private String showTestStatisticT() {

        // Same formula and value as the z statistic; only the distribution used for the
        // probability and critical value differs.
        dTS =  (dMean - dMeanTest) / dSE;

        String s = "";
        s += "  Test Statistic(t)\r\n";
        s += "  = (x\u0305 - \u03bc) / (sd / \u221an)\r\n";
        s += "  = (" + Myfu.wDD(dMean) + " - " + Myfu.wDD(dMeanTest)
                + ") / (" + Myfu.wDD(dSD) + " / \u221a" + jN + ")\r\n";
        s += "  = " + Myfu.wDD(dMean - dMeanTest) + " / " + Myfu.wDD(dSE) + "\r\n";
        s += "  = " + Myfu.wDD(dTS) + "\r\n";
        s += "\r\n";
        return s;
    }

    private String showProbTwoT() {
        double dT = Math.abs(dTS);
        // Doubled for two tails as in the z case, but the tail area comes from the t-distribution
        // with jDF degrees of freedom.
        dProb = Stat.findRightFromT( jDF, dT ) * 2;    //probability. Because it's two-tailed.

        String s = "";
        s += "  P(>|t|) = " + Myfu.wProbDE(dProb) + "\r\n";
        s += "\r\n";
        return s;
    }

    private String showOneTailedHypothesis() {
        String s = "";
        s += "ONE-TAILED TEST\r\n";
        s += "\r\n";
        s += "  Ho: Population mean = " + Myfu.wDD(dMeanTest) +"\r\n";
        // A sample mean equal to the tested mean falls into the else branch and is treated as
        // right-tailed, here and in every later one-tailed section.
        if (dMean < dMeanTest) {    // we then assume it's left-tailed
            s += "  Ha: Population mean < " + Myfu.wDD(dMeanTest) +"\r\n";
        } else {
            s += "  Ha: Population mean > " + Myfu.wDD(dMeanTest) +"\r\n";
        }
        s += "\r\n";
        return s;
    }

    private String showCriticalOneZ() {
        dSig = Myvar.getdSigLevel();                           // means for 1-tailed
        // The whole level goes into one tail, e.g. 0.05 rather than 0.025, so this critical value
        // is smaller than the two-tailed one.
        double dZ = Stat.findZfromRight( dSig );

        String s = "";
        s += "Using Normal Distribution\r\n";
        s += "\r\n";
        s += "  Critical value:\r\n";
        if (dMean < dMeanTest) {    // we then assume it's left-tailed
            s += "  -Z(" + Myfu.wDD(dSig) + ") = -" + Myfu.wDD( dZ ) + "\r\n";
        } else {
            s += "  Z(" + Myfu.wDD(dSig) + ") = " + Myfu.wDD( dZ ) + "\r\n";
        }
        s += "\r\n";
        return s;
    }

    private String showProbOneZ() {
        // Using |dTS| works for both directions: in the left-tailed case the statistic is
        // negative, and by the symmetry of the normal curve the area above |z| equals the area
        // below z.
        dProb = Stat.findRightFromZ( Math.abs(dTS) );    //probability. Not times 2, it's one-tailed.

        String s = "";
        if (dMean < dMeanTest) {    // we then assume it's left-tailed
            s += "  P(<z) = " + Myfu.wProbDE(dProb) + "\r\n";
        } else {
            s += "  P(>z) = " + Myfu.wProbDE(dProb) + "\r\n";
        }
        s += "\r\n";
        return s;
    }

    private String sayCommentsOneTailed() {
        // display the judgment text
        String s = "";

        // Uses the same left-or-right rule as the hypothesis text, so the stated conclusion always
        // matches the alternative that was printed.
        if (dProb < dSig) {
            s += "Reject the null hypothesis at " + Myfu.wDD( dSig ) + " significance level.";
            s += "\u2234 The population mean is ";
            if (dMean < dMeanTest) {    // we then assume it's left-tailed
                s += "less than " + Myfu.wDD( dMeanTest ) + ".\r\n";
            } else {
                s += "greater than " + Myfu.wDD( dMeanTest ) + ".\r\n";
            }
        } else {
            s += Myfu.failToReject( dSig );
        }
        s += "\r\n";
        return s +"\r\n";
    }

    private String showCriticalOneT() {
        dSig = Myvar.getdSigLevel();  // means for 1-tailed
        // Full level in one tail with jDF degrees of freedom, printed with a minus sign when the
        // test is left-tailed.
        double dT = Stat.findTfromRight( jDF, dSig );

        String s = "";
        s += "Using t-Distribution\r\n";
        s += "\r\n";
        s += "  Degree of freedom = " + jDF + "\r\n";
        s += "\r\n";
        s += "  Critical value:\r\n";
        if (dMean < dMeanTest) {    // we then assume it's left-tailed
            s += "  -t(" + jDF + ", " + Myfu.wDD(dSig) + ") = -" + Myfu.wDD( dT ) + "\r\n";
        } else {
            s += "  t(" + jDF + ", " + Myfu.wDD(dSig) + ") = " + Myfu.wDD( dT ) + "\r\n";
        }
        s += "\r\n";
        return s;
    }

    private String showProbOneT() {
        double dT = Math.abs( dTS );
        // Same symmetry argument as the one-tailed z probability, since the t-distribution is also
        // symmetric about zero.
        dProb = Stat.findRightFromT( jDF, dT );    //probability. Not times 2, it's one-tailed.

        String s = "";
        if (dMean < dMeanTest) {    // we then assume it's left-tailed
            s += "  P(<t) = " + Myfu.wProbDE(dProb) + "\r\n";
        } else {
            s += "  P(>t) = " + Myfu.wProbDE(dProb) + "\r\n";
        }
        s += "\r\n";
        return s;
    }
}
