/*
 * Runs an F-test for equal variances of two populations, using either typed sample sizes and
 * variances or statistics of a dataset already loaded in the app. The OK handler parses two text
 * fields that each hold two numbers, falls back to the first two dataset groups when a field does
 * not parse and the dataset is eligible, then calls doTwoVarianceTest. That method either prints
 * usage text or builds a report through a chain of methods that read and write shared fields:
 * degrees of freedom, test statistic, critical values and p-value. Each find method must run
 * before the show methods that print its results. The finished text goes into MainActivity's
 * result view, and its pager moves to item index 2.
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

public class VarTwoTest extends DialogFragment {

    /**
     * Inflated dialog layout; the OK listener looks up both input fields from this view.
     */
    View v;
    EditText etN12;
    EditText etVar12;
    LayoutInflater inflater;
    /**
     * dTS holds Var1/Var2; dP holds the latest p-value and is overwritten by each p-value method.
     */
    private double dTS, dP;
    /**
     * Degrees of freedom are the sample sizes minus one, set in readValues.
     */
    private int jDF1, jDF2, jN1, jN2;
    /**
     * dCritL and dCritR are used by the two-tailed stage and then reused by the one-tailed stage.
     */
    private double dSig, dVar1, dVar2, dCritL, dCritR;
    /**
     * bDataOK records whether the dataset is usable; bInput is true only when both fields parsed.
     */
    private boolean bDataOK, bInput;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Eligibility is checked once, when the dialog is built, not when OK is pressed.
        bDataOK = isDataOK();
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_twovar, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        etN12 = (EditText) v.findViewById(R.id.var12size);
                        etVar12 = (EditText) v.findViewById(R.id.var12var);

                        String sVar1, sVar2;
                        String s1 = etN12.getText().toString();
                        String s2 = etVar12.getText().toString();

                        // Fractions are turned into decimals before any parsing.
                        s1 = Myfu.changeFractionIntoDecimal(s1);
                        s2 = Myfu.changeFractionIntoDecimal(s2);

                        if (Myfu.isCommaAsDecimalSeparator()) {
                            //for some countries using comma (,) as decimal separator
                            s1 = s1.replace(',', '.');
                            s2 = s2.replace(',', '.');
                        }

                        // bInput starts true, and a parse failure in either field clears it.
                        bInput = true;
                        // A field is joined to itself so that one number still gives two tokens:
                        // "32" becomes "32 32", so N1 = N2 = 32. "32 25" becomes "32 25 32 25",
                        // and only the first two tokens are read. A blank or non-numeric field
                        // makes parseDouble throw, which is caught below.
                        try {
                            //To deal with one-space situation,
                            sVar1 = s1 + " " + s1;
                            //to avoid the exception of two-string-space situation,
                            sVar1 = sVar1.trim();
                            //to deal with more-than-two space situation,
                            sVar1 = sVar1.replaceAll("\\s+", " ");
                            String[] strs = sVar1.split(" ");

                            Double N1 = Double.parseDouble(strs[0]);
                            // Sizes are rounded to the nearest whole number, so 24.6 becomes 25.
                            N1 = (double) Math.round(N1);
                            jN1 = N1.intValue();

                            Double N2 = Double.parseDouble(strs[1]);
                            N2 = (double) Math.round(N2);
                            jN2 = N2.intValue();
                        }
                        catch (NumberFormatException nfe) {
                            //not input or wrong format
                            bInput = false;
                            // The fallback applies to this field only, so typed sizes can be
                            // paired with dataset variances. When the dataset is not eligible, jN1
                            // and jN2 keep whatever values they held before.
                            if (bDataOK) {
                                jN1 = Myvar.getSampleSize(0);
                                jN2 = Myvar.getSampleSize(1);
                            }
                        }

                        try {
                            //To deal with one-space situation,
                            sVar2 = s2 + " " + s2;
                            //to avoid the exception of two-string-space situation,
                            sVar2 = sVar2.trim();
                            //to deal with more-than-two space situation,
                            sVar2 = sVar2.replaceAll("\\s+", " ");
                            String[] strs = sVar2.split(" ");

                            // Variances are not rounded; a single value such as "4" gives Var1 =
                            // Var2 = 4.
                            dVar1 = Double.parseDouble(strs[0]);
                            dVar2 = Double.parseDouble(strs[1]);

                        }
                        catch (NumberFormatException nfe) {
                            //not input or wrong format
                            bInput = false;
                            if (bDataOK) {
                                dVar1 = Myvar.getSampleVar(0);
                                dVar2 = Myvar.getSampleVar(1);
                            }
                        }

                        // Runs whether or not parsing succeeded; doTwoVarianceTest decides what to
                        // show.
                        doTwoVarianceTest();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel adds no action beyond the dialog's default dismissal.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        return builder.create();
    }

    /**
     * The dataset counts as eligible only when Myread.checkEligibility accepts the text of
     * MainActivity.etData and Myvar reports at least two groups.
     */
    private boolean isDataOK(){
        inflater = getActivity().getLayoutInflater();
        //check eligibility
        boolean bDataEligible = Myread.checkEligibility(MainActivity.etData.getText().toString());

        //check group count
        if (Myvar.getGroupSu() < 2){
            bDataEligible = false;
        }

        return bDataEligible;
    }

    /**
     * A full report needs parsed input or an eligible dataset, both sample sizes of at least 2 so
     * that each degree of freedom is at least 1, and Var2 of at least 1e-8. Every other case shows
     * the usage text instead.
     */
    public void doTwoVarianceTest(){
        String sVTwoTestOut="";

        if(bInput || bDataOK){
            if(jN1 < 2 || jN2 < 2){
                sVTwoTestOut += this.showHowTo();
            }else if(dVar2 < 1e-8){
                sVTwoTestOut += this.showHowTo();
            }else{
                sVTwoTestOut += this.showTwoVarianceTest();
            }
        }else{
            sVTwoTestOut += this.showHowTo();
        }

        // Output goes to static views held by MainActivity.
        MainActivity.tvResult.setText(sVTwoTestOut);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    /**
     * Fixed usage text, shown whenever the inputs cannot support a test.
     */
    private String showHowTo(){
        String sOut0 = "";

        sOut0 = "F-TEST FOR TWO POPULATION VARIANCES\r\n";

        sOut0 += "\r\n";
        sOut0 += "This test is used to test if the variances of two popualtions are equal. \r\n";
        sOut0 += "\r\n";

        sOut0 += "Example:\r\n";
        sOut0 += "  ( 6 7 7 8 8 8 9 9 10 )\r\n";
        sOut0 += "  ( 2 3 3 3 4 4 5 5 7 4 5 )\r\n";
        sOut0 += "\r\n";

        sOut0 +="If you want to test without dataset, you must input the following information on the pop-up window:\r\n";
        sOut0 += "\r\n";
        sOut0 +="N1 N2 - Example: 32 25\r\n";
        sOut0 +="Var1 Var2 - Example: 4 5\r\n";

        sOut0 += "\r\n";
        sOut0 += "\r\n";

        return sOut0;
    }

    /**
     * readValues and findTestStatistic must come first, because every later section reads dSig,
     * the degrees of freedom and dTS. findCriticalValueLR must precede the three two-tailed
     * outputs. findCriticalValue then overwrites both critical values for the one-tailed outputs.
     */
    public String showTwoVarianceTest(){
        String sOut2 = "";
        readValues();
        findTestStatistic();

        // The table with IQR and range, plus the box plot, appears only when every value came from
        // the dataset; otherwise the table shows the N and Var actually used.
        if(bDataOK && !bInput) {
            sOut2 += this.showVarRangeIQR();
            sOut2 += Mybox.drawBoxWTwo();
        }else{
            sOut2 += this.showVariance();
        }
        //----------------two-tailed test---------------------------------
        sOut2 += this.showTitle();

        sOut2 += this.showHypothesisTwoTailed();
        sOut2 += this.showTestStatistic();
        findCriticalValueLR();
        sOut2 += this.showCriticalValueLR();
        sOut2 += this.rejectOrNotLR();
        sOut2 += this.showPValueLR();

        //--------------one-tailed test----------------------------------
        sOut2 += this.showHypothesisOneTailed();
        sOut2 += this.showTestStatistic();
        findCriticalValue();
        sOut2 += this.showCriticalValue();
        sOut2 += this.rejectOrNot();
        sOut2 += this.showPValue();

        return sOut2;
    }

    /**
     * Example: N1 = 9 and N2 = 11 give degrees of freedom 8 and 10.
     */
    private void readValues(){
        dSig = Myvar.getdSigLevel();
        jDF1 = jN1 - 1;
        jDF2 = jN2 - 1;
    }

    /**
     * Example: Var1 = 4 and Var2 = 5 give F = 0.8.
     */
    private void findTestStatistic(){
        dTS = dVar1/dVar2;
    }

    /**
     * Reads sample size, variance, IQR and range directly from Myvar for groups 0 and 1, not from
     * the fields used in the test.
     */
    private String showVarRangeIQR(){
        String sOut0 = "";
        sOut0 = "BASIC STATISTICS\r\n";

        sOut0 += "\r\n";
        sOut0 += "   S   N       Var      IQR    Range\r\n";
        sOut0 += " -----------------------------------\r\n";

        // k = 0 and k = 1 are printed as samples 1 and 2.
        for(int k=0; k<2; k++){
            sOut0 += Myfu.wJR(4, k+1)+ " ";
            sOut0 += Myfu.wJR(3, Myvar.getSampleSize(k))+ " ";
            sOut0 += Myfu.wDR(9, Myvar.getSampleVar(k))+ " ";
            sOut0 += Myfu.wDR(8, Myvar.getIQRwo(k))+ " ";
            sOut0 += Myfu.wDR(8, Myvar.getRange(k))+ "\r\n";
        }

        sOut0 += "\r\n";
        sOut0 += "  S  : sample\r\n";
        sOut0 += "  N  : sample size\r\n";
        sOut0 += "  Var: variance\r\n";
        sOut0 += "  IQR: interquartile range\r\n";

        sOut0 += "\r\n";
        sOut0 += "\r\n";
        return sOut0;
    }

    /**
     * Prints the jN and dVar fields, whether they were typed or filled from the dataset.
     */
    private String showVariance(){
        String sOut0 = "";
        sOut0 = "BASIC STATISTICS\r\n";

        sOut0 += "\r\n";
        sOut0 += "   S   N       Var\r\n";
        sOut0 += " -----------------\r\n";

        sOut0 += Myfu.wJR(4, 0+1)+ " ";
        sOut0 += Myfu.wJR(3, jN1)+ " ";
        sOut0 += Myfu.wDR(9, dVar1)+ "\r\n";

        sOut0 += Myfu.wJR(4, 1+1)+ " ";
        sOut0 += Myfu.wJR(3, jN2)+ " ";
        sOut0 += Myfu.wDR(9, dVar2)+ "\r\n";
        sOut0 += "\r\n";
        sOut0 += "  S  : sample\r\n";
        sOut0 += "  N  : sample size\r\n";
        sOut0 += "  Var: variance\r\n";

        sOut0 += "\r\n";
        sOut0 += "\r\n";
        return sOut0;
    }

    private String showTitle(){
        String sOutTitle = "";
        sOutTitle = "F-TEST FOR TWO POPULATION VARIANCES\r\n";

        sOutTitle += "\r\n";
         sOutTitle += "\r\n";
        return sOutTitle;
    }

    private String showHypothesisTwoTailed(){
        String sOutTwoH = "";

        sOutTwoH = "Two-Tailed Test\r\n";
        sOutTwoH += "\r\n";
        sOutTwoH +="Ho: variance 1 = variance 2\r\n";
        sOutTwoH +="Ha: variance 1 \u2260 variance 2\r\n";
        sOutTwoH +="\r\n";
        sOutTwoH +="   (significance level = " + Myfu.wDD(dSig) + ")\r\n";

        sOutTwoH += "\r\n";
        sOutTwoH += "\r\n";
        return sOutTwoH;
    }

    private String showTestStatistic(){
        String sOutTS = "";

        sOutTS = "Test Statistic (F):\r\n";
        sOutTS += "  Var1/Var2 = " + Myfu.wDD(dTS) + "\r\n";

        sOutTS += "\r\n";

        sOutTS += "\r\n";
        return sOutTS;
    }

    /**
     * The left value is requested with 1-dSig/2 and the right with dSig/2. With dSig = 0.05 these
     * are 0.975 and 0.025, so the significance level is split across both tails.
     */
    private void findCriticalValueLR(){
        //find left critical value
        dCritL = Stat.findFfromRight(jDF1, jDF2, 1-dSig/2);

        //find right critical value
        dCritR = Stat.findFfromRight(jDF1, jDF2, dSig/2);
    }

    private String showCriticalValueLR(){
        String sOutCV = "";

        sOutCV = "Critical Values:\r\n";
        sOutCV += "  F(" + jDF1 + ", " + jDF2 + ", " + Myfu.wDD(1-dSig/2) + ") =" + " " + Myfu.wDD(dCritL) + "\r\n";
        sOutCV += "  F(" + jDF1 + ", " + jDF2 + ", " + Myfu.wDD(dSig/2) + ") =" + " " + Myfu.wDD(dCritR) + "\r\n";

        sOutCV += "\r\n";

        sOutCV += "\r\n";
        return sOutCV;
    }

    /**
     * The null hypothesis is rejected when F falls below the left value or above the right value;
     * the bounds themselves count as not rejected.
     */
    private String rejectOrNotLR(){
        String sOutRJ = "";

        if(dTS < dCritL){
            sOutRJ = "Since the test statistic (" + Myfu.wDD(dTS) + ") is less than " + Myfu.wDD(dCritL) +", ";
            sOutRJ += "reject the null hypothesis. \u2234 The variance 1 is not equal to the variance 2.\r\n";
        }else if(dTS > dCritR){
            sOutRJ = "Since the test statistic (" + Myfu.wDD(dTS) + ") is greater than " + Myfu.wDD(dCritR) + ", ";
            sOutRJ += "reject the null hypothesis. \u2234 The variance 1 is not equal to the variance 2.\r\n";
        }else{
            sOutRJ = "Since " + Myfu.wDD(dCritL) + " \u2264 " + Myfu.wDD(dTS) + " \u2264 " + Myfu.wDD(dCritR) +", ";
            sOutRJ +="fail to reject the null hypothesis. \u2234 We don't have enough evidence to support the ";
            sOutRJ +="alternative hypothesis.\r\n";
        }

        sOutRJ += "\r\n";
        return sOutRJ;
    }

    /**
     * Doubles the smaller tail area given by findRightFromF. In the middle branch the tail is
     * chosen from that area: a right area of 0.7 gives p = 2·(1−0.7) = 0.6, and 0.2 gives p = 0.4.
     */
    private String showPValueLR(){
        String sOutPV = "";

        if(dTS < dCritL){
            dP = 2*(1-Stat.findRightFromF(jDF1, jDF2, dTS));
            sOutPV = "  2\u00b7P(<" + Myfu.wDD(dTS) + ") = " + Myfu.wProbDE(dP) + "\r\n";
        }else if(dTS > dCritR){
            dP = 2*(Stat.findRightFromF(jDF1, jDF2, dTS));
            sOutPV = "  2\u00b7P(>" + Myfu.wDD(dTS) + ") = " + Myfu.wProbDE(dP) + "\r\n";
        }else{
            dP = Stat.findRightFromF(jDF1, jDF2, dTS);
            if(dP > 0.5){
                dP = 2*(1-dP);
                sOutPV = "  2\u00b7P(<" + Myfu.wDD(dTS) + ") = " + Myfu.wProbDE(dP) + "\r\n";
            }else{
                dP = 2*(dP);
                sOutPV = "  2\u00b7P(>" + Myfu.wDD(dTS) + ") = " + Myfu.wProbDE(dP) + "\r\n";
            }
        }
        sOutPV += "\r\n";

        sOutPV += "\r\n";
        return sOutPV;
    }

    /**
     * The direction of the alternative comes from the data: Var1 < Var2 gives a left-tailed test,
     * and anything else, including equal variances, gives a right-tailed test.
     */
    private String showHypothesisOneTailed(){
        String sOutOneH = "";

        sOutOneH = "One-Tailed Test\r\n";
        sOutOneH += "\r\n";
        sOutOneH +="Ho: variance 1 = variance 2\r\n";
        if(dVar1 < dVar2){
            sOutOneH +="Ha: variance 1 < variance 2\r\n";
        }else{
            sOutOneH +="Ha: variance 1 > variance 2\r\n";
        }

        sOutOneH +="\r\n";
        sOutOneH +="   (significance level = " + Myfu.wDD(dSig) + ")\r\n";

        sOutOneH += "\r\n";
        sOutOneH += "\r\n";
        return sOutOneH;
    }

    /**
     * Only the critical value for the chosen tail is computed, and the other is zeroed. With dSig
     * = 0.05, the left value uses 0.95 and the right value uses 0.05.
     */
    private void findCriticalValue(){
        dCritL = 0;
        dCritR = 0;
        if(dVar1 < dVar2){
            //find left critical value
            dCritL = Stat.findFfromRight(jDF1, jDF2, 1-dSig);
        }else{
            //find right critical value
            dCritR = Stat.findFfromRight(jDF1, jDF2, dSig);
        }
    }

    private String showCriticalValue(){
        String sOutCV = "";

        if(dVar1 < dVar2) {
            sOutCV = "Critical Values:\r\n";
            sOutCV += "  F(" + jDF1 + ", " + jDF2 + ", " + Myfu.wDD(1-dSig) + ") =" + " " + Myfu.wDD(dCritL) + "\r\n";
        }else{
            sOutCV = "Critical Values:\r\n";
            sOutCV += "  F(" + jDF1 + ", " + jDF2 + ", " + Myfu.wDD(dSig) + ") =" + " " + Myfu.wDD(dCritR) + "\r\n";
        }

        sOutCV += "\r\n";

        sOutCV += "\r\n";
        return sOutCV;
    }

    /**
     * Uses the same Var1 < Var2 branch as findCriticalValue, so F is compared with the value just
     * computed.
     */
    private String rejectOrNot(){
        String sOutRejOrNot = "";

        if(dVar1 < dVar2) {
            if (dTS < dCritL) {
                sOutRejOrNot = "Since the test statistic (" + Myfu.wDD(dTS) + ") is less than " + Myfu.wDD(dCritL) + ", ";
                sOutRejOrNot += "reject the null hypothesis. \u2234 The variance 1 is less than the variance 2.\r\n";
            } else {
                sOutRejOrNot += "Fail to reject the null hypothesis. \u2234 No statistically significant evidence to support the ";
                sOutRejOrNot += "alternative hypothesis.\r\n";
            }
        }else{
            if (dTS > dCritR){
                sOutRejOrNot = "Since the test statistic (" + Myfu.wDD(dTS) + ") is greater than " + Myfu.wDD(dCritR) + ", ";
                sOutRejOrNot += "reject the null hypothesis. \u2234 The variance 1 greater than the variance 2.\r\n";
            }else {
                sOutRejOrNot += "Fail to reject the null hypothesis. \u2234 No statistically significant evidence to support the ";
                sOutRejOrNot += "alternative hypothesis.\r\n";
            }
        }

        sOutRejOrNot += "\r\n";
        return sOutRejOrNot;
    }

    /**
     * Gives the single tail that matches the alternative: the left tail as 1 minus the right area,
     * or the right area itself.
     */
    private String showPValue(){
        String sOutPV = "";

        if(dVar1 < dVar2) {
            dP = (1 - Stat.findRightFromF(jDF1, jDF2, dTS));
            sOutPV = "  P(<" + Myfu.wDD(dTS) + ") = " + Myfu.wProbDE(dP) +"\r\n";
        }
        else{
            dP = Stat.findRightFromF(jDF1, jDF2, dTS);
            sOutPV = "  P(>" + Myfu.wDD(dTS) + ") = " + Myfu.wProbDE(dP) + "\r\n";
        }
        sOutPV += "\r\n";

        sOutPV += "\r\n";
        return sOutPV;
    }

}
