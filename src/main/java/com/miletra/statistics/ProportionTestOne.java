/*
 * Shows a dialog that reads a count of successes x, a sample size n and a hypothesized proportion
 * po, then builds one text report of a one-proportion analysis and shows it in
 * MainActivity.tvResult. The OK listener parses the three fields, substitutes fixed defaults when
 * parsing fails, and calls doOneProportionTest, which appends the report sections in a fixed
 * order. The sections pass results to each other through instance fields rather than return
 * values. For example, checkInput sets the counts and sample proportion, showTitleForCI loads
 * dSig, and the binomial helpers fill dPbiL, dPbiR, dPfreq and dPtwo before the sections that
 * print them, so that call order must be kept.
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
 * The fields hold both the parsed input and the intermediate results shared between report
 * sections. Each OK press recomputes them through doOneProportionTest, so values left over from an
 * earlier press are replaced before they are read.
 */
public class ProportionTestOne extends DialogFragment{
    EditText etYes,etN,etPropForTest;
    private double dPropTest,dProp,dSE,dM,dSig,dPfreq,dTS,dChi,dPtwo,dPbiL,dPbiR,dProb,dYes,dNo;
    private int jYes,jN,jNo;
        /**
         * The inflater and inflated view are kept as fields so the OK listener, which runs later,
         * can look up the EditTexts inside the same view that was given to the dialog.
         */
        LayoutInflater inflater;
        View v;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        inflater = getActivity().getLayoutInflater();
        // The parent is null because the AlertDialog attaches the view itself through setView.
        v = inflater.inflate(R.layout.dialog_oneprop,null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The EditTexts are looked up at click time from v, so they always refer
                        // to the view shown in this dialog.
                        etYes = (EditText) v.findViewById(R.id.sampleyes);
                        etN = (EditText) v.findViewById(R.id.samplesizep1);
                        etPropForTest = (EditText) v.findViewById(R.id.propfortest);

                        String sYes = etYes.getText().toString();
                        String sN = etN.getText().toString();
                        String sPropForTest = etPropForTest.getText().toString();

                        // Each string passes through Myfu.changeFractionIntoDecimal before
                        // parsing. When comma decimals are in use, commas are then turned into
                        // points so that Double.valueOf can read them.
                        sYes = Myfu.changeFractionIntoDecimal(sYes);
                        sN = Myfu.changeFractionIntoDecimal(sN);
                        sPropForTest = Myfu.changeFractionIntoDecimal(sPropForTest);

                        if(Myfu.isCommaAsDecimalSeparator()){
                            sPropForTest = sPropForTest.replace(',', '.');
                            sYes = sYes.replace(',', '.');
                            sN = sN.replace(',', '.');
                        }

                        // Counts are parsed as doubles and rounded, so an entry such as 57.6
                        // becomes 58. A NumberFormatException leaves a fixed default instead of
                        // aborting the OK action.
                        try {
                            Double doub = Double.valueOf(sYes);
                            jYes = (int) Math.round(doub);
                        } catch (NumberFormatException e) {
                            jYes = 58;
                        }

                        try {
                            Double doub = Double.valueOf(sN);
                            jN = (int) Math.round(doub);
                        } catch (NumberFormatException e) {
                            jN = 100;
                        }

                        // A hypothesized proportion that cannot be parsed falls back to 0.5. An
                        // out-of-range one is handled later in checkInput.
                        try {
                            dPropTest = Double.valueOf(sPropForTest).doubleValue();
                        } catch (NumberFormatException e) {
                            dPropTest = 0.5;
                        }
                            // The parsed fields are passed as arguments, and checkInput may still
                            // replace them before any section uses them.
                            doOneProportionTest(dPropTest, jYes, jN);
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }

                });
        return builder.create();
    }

    /**
     * checkInput must run first because it fixes jYes, jN, dPropTest and dProp. showTitleForCI
     * must precede the tests because it sets dSig. findLeftRight and findTwoTailedP must precede
     * showBinomialTest and showBinomialResult, which read dPfreq, dPtwo, dPbiL and dPbiR.
     */
    public void  doOneProportionTest(double dPropTest, int jYes, int jN) {

        String str = "";
        str = str + checkInput(dPropTest, jYes, jN);
        str = str + showTitleForCI();
        str = str + showPlusFourCI();
        str = str + showSigTestTwoTail();
        str = str + showSigTestOneTail();
        str = str + showChiGoodnessTest();
        findLeftRight();
        findTwoTailedP();
        str = str + showBinomialTest();
        str = str + showBinomialResult();

        // The finished report goes into the static MainActivity.tvResult, and the pager is moved
        // to page index 2.
        MainActivity.tvResult.setText(str);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    private String checkInput(double dPropTest,int jYes,int jN){
        // The parameter shadows the field, so the replacement 0.5 is written to this.dPropTest,
        // and later sections read that field.
        if (dPropTest > 1 || dPropTest < 0) {
            this.dPropTest = 0.5;
        }
        // Both counts are replaced together, so after this check x is never negative and never
        // larger than n.
        if (jYes < 0 || jN < 0 || jYes > jN) {
            jYes = 58;
            jN = 100;
        }
        // With x = 58 and n = 100, dProp = 0.58.
        dProp = (double) jYes / (double) jN;

        String str = "";
        str += "ONE PROPORTION TEST" + "\r\n" + "\r\n";
        str += "  Number of Yes (x) = " + jYes + "\r\n";
        str += "  Sample size (n) = " + jN + "\r\n";
        str += "  Proportion to test (hypothesized value) = " + Myfu.wDD(this.dPropTest) + "\r\n";
        str += "\r\n";
        str += "\r\n";

        // keep the counts used in the rest of the report in line with the shown input
        this.jYes = jYes;
        this.jN = jN;

        return str;
    }

    private String showTitleForCI(){
        String str = "";

        str += Myfu.wDD((1 - Myvar.getdSigLevel()) * 100) + "% CONFIDENCE INTERVAL FOR A POPULATION PROPORTION" + "\r\n";
        str += "\r\n";
        str += "Sample Proportion(p):" + "\r\n";
        str += "  p = x / n" + "\r\n";
        str += "    = " + jYes + " / " + jN + "\r\n";
        str += "    = " + Myfu.wDD(dProp) + "\r\n";
        str += "\r\n";
        // Continuing the example, SE = √(0.58 × 0.42 / 100) = √0.002436 ≈ 0.04936.
        dSE = Math.sqrt(dProp * (1 - dProp) / jN);
        str += "Standard Error(SE):" + "\r\n";
        str += "  SE = √[p(1 - p) / n]" + "\r\n";
        str += "     = √[" + Myfu.wDD(dProp) + "(1 - " + Myfu.wDD(dProp) + ") / " + jN + "]" + "\r\n";
        str += "     = " + Myfu.wDD5(dSE) + "\r\n";
        str += "\r\n";
        // dSig is stored here and read by every later test section, so this method must run before
        // them.
        dSig = Myvar.getdSigLevel();
        // The critical value uses half of the significance level because the interval is
        // two-sided.
        double dZ = Stat.findZfromRight(Math.abs(dSig / 2));
        dM = dZ * dSE;
        str += "Sampling Error, or" + "\r\n";
        str += "Margin of Error(m):" + "\r\n";
        str += "  m = z* × SE" + "\r\n";
        str += "    = " + Myfu.wDD(dZ) + " × " + Myfu.wDD5(dSE) + "\r\n";
        str += "    = " + Myfu.wDD(dM) + " (" + Myfu.wDD1(dM * 100) + "%)" + "\r\n";
        str += "\r\n";
        double dLeft = dProp - dM;
        double dRight = dProp + dM;
        str += "Confidence Interval:" + "\r\n";
        str += "  p ± m = " + Myfu.wDD(dProp) + " ± " + Myfu.wDD(dM) + "\r\n";
        str += "        = (" + Myfu.wDD(dLeft) + "  " + Myfu.wDD(dRight) + ")" + "\r\n";
        str += "\r\n";
        str += "\r\n";

        return str; }

    private String showPlusFourCI(){
        String str = "";

        str = str + "PLUS FOUR CONFIDENCE INTERVAL" + "\r\n" + "\r\n";
        // This local dProp shadows the field, so the adjusted proportion stays inside this
        // section. With x = 58 and n = 100, it is 60 / 104 ≈ 0.5769.
        double dProp = ((double) jYes +  2) / ((double) jN + 4) ;
        str = str + "Sample Proportion(p):" + "\r\n";
        str = str + "  p = (X + 2) / (n + 4)" + "\r\n";
        str = str + "    = (" + jYes + "+ 2) / " + (jN+4) + "\r\n";
        str = str + "    = " + Myfu.wDD(dProp) + "\r\n";
        str = str + "\r\n";
        // Continuing the example, SE = √(0.5769 × 0.4231 / 104) ≈ 0.04845.
        double dSE = Math.sqrt((1 - dProp) * dProp / ((double) jN + 4));
        str = str + "Standard Error(SE):" + "\r\n";
        str = str + "  SE = √[p(1 - p) / (n + 4)]" + "\r\n";
        str = str + "     = √[" + Myfu.wDD(dProp) + "(1 - " + Myfu.wDD(dProp) + ") / " + (jN+4) + "\r\n";
        str = str + "     = " + Myfu.wDD5(dSE) + "\r\n";
        str = str + "\r\n";
        dSig = Myvar.getdSigLevel();
        double dZ = Stat.findZfromRight(Math.abs(dSig / 2));
        double dM = dZ * dSE;
        str = str + "Sampling Error, or" + "\r\n";
        str = str + "Margin of Error(m):" + "\r\n";
        str = str + "  m = z* × SE" + "\r\n";
        str = str + "    = " + Myfu.wDD(dZ) + " × " + Myfu.wDD5(dSE) + "\r\n";
        str = str + "    = " + Myfu.wDD(dM) + " (" + Myfu.wDD1(dM * 100) + "%)" + "\r\n";
        str = str + "\r\n";
        double dLeft = dProp - dM;
        double dRight = dProp + dM;
        str = str + "Confidence Interval:" + "\r\n";
        str = str + "  p ± m = " + Myfu.wDD(dProp) + " ± " + Myfu.wDD(dM) + "\r\n";
        str = str + "        = (" + Myfu.wDD(dLeft) + "  " + Myfu.wDD(dRight) + ")" + "\r\n";
        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    }

    private String showSigTestTwoTail(){
        String str = "Z-TEST FOR A PROPORTION" + "\r\n" + "\r\n";
        str = str + "TWO-TAILED TEST" + "\r\n";
        str = str + "\r\n";
        str = str + "  Ho: po = " + Myfu.wDD(dPropTest) + "\r\n";
        str = str + "  Ha: po ≠ " + Myfu.wDD(dPropTest) + "\r\n";
        str = str + "\r\n";
        str = str + "  Significance Level = " + Myfu.wDD(dSig) + "\r\n";
        str = str + "\r\n";
        // Two-sided critical values split dSig between the tails.
        double dC = Stat.findZfromRight(dSig / 2);
        str = str + "  Critical values:" + "\r\n";
        str = str + "  ±Z(" + Myfu.wDD(dSig / 2) + ") = ±" + Myfu.wDD(dC) + "\r\n";
        str = str + "\r\n";
        str = str + "\r\n";
        double dDif = dProp - dPropTest;
        // The standard error uses the hypothesized po, not the sample p. With po = 0.5 and n =
        // 100, Den = √(0.25 / 100) = 0.05, and with p = 0.58, z = 0.08 / 0.05 = 1.6.
        double dDen = Math.sqrt(dPropTest * (1 - dPropTest) / (double) jN);
        dTS = (dProp - dPropTest) / dDen;
        str = str + "Test Statistic(z)" + "\r\n";
        str = str + "\r\n";
        str = str + "  Num = p - po" + "\r\n";
        str = str + "      = " + Myfu.wDD(dProp) + " - " + Myfu.wDD(dPropTest) + "\r\n";
        str = str + "      = " + Myfu.wDD(dDif) + "\r\n";
        str = str + "\r\n";
        str = str + "  Den = √[po(1 - po) / n]" + "\r\n";
        str = str + "      = √[" + Myfu.wDD(dPropTest) + "(1 - " + Myfu.wDD(dPropTest) + ") / " + jN + "]" + "\r\n";
        str = str + "      = " + Myfu.wDD(dDen) + "\r\n";
        str = str + "\r\n";
        str = str + "  z = Num / Den" + "\r\n";
        str = str + "    = " + Myfu.wDD(dDif) + " / " + Myfu.wDD(dDen) + "\r\n";
        str = str + "    = " + Myfu.wDD(dTS) + "\r\n";
        str = str + "\r\n";
        // The two-tailed p-value is twice the upper-tail area beyond |z|, so the sign of z does
        // not matter here.
        dProb = Stat.findRightFromZ(Math.abs(dTS)) * 2;
        str = str + "  P(>|z|) = " + Myfu.wProbDE(dProb) + "\r\n";
        str = str + "\r\n";
        if(dProb < dSig){
            str = str + Myfu.rejectNull(dSig);
            str = str + "\r\n";
            str = str + "  ∴ po ≠ " + Myfu.wDD(dPropTest) + "\r\n";
        }else{
            str = str + Myfu.failToReject(dSig);
        }
        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    }

    private String showSigTestOneTail(){
        String str = "ONE-TAILED TEST" + "\r\n" + "\r\n";
        str = str + "  Ho: po = " + Myfu.wDD(dPropTest) + "\r\n";
        // The alternative hypothesis is chosen from the data: "greater" when p exceeds po,
        // otherwise "less", which includes the tie p = po.
        if(dProp > dPropTest) {
            str = str + "  Ha: po > " + Myfu.wDD(dPropTest) + "\r\n";
        }else{
            str = str + "  Ha: po < " + Myfu.wDD(dPropTest) + "\r\n";
        }
        str = str + "\r\n";
        str = str + "  Significance Level = " + Myfu.wDD(dSig) + "\r\n";
        str = str + "\r\n";
        // A one-sided test puts all of dSig in one tail, so the critical value comes from dSig,
        // not dSig / 2.
        double dC = Stat.findZfromRight(dSig);
        str = str + "  Critical values:" + "\r\n";
        if(dProp > dPropTest) {
            str = str + "  Z(" + Myfu.wDD(dSig) + ") = " + Myfu.wDD(dC) + "\r\n";
        }else{
            str = str + "  -Z(" + Myfu.wDD(dSig) + ") = -" + Myfu.wDD(dC) + "\r\n";
        }
        str = str + "\r\n";
        str = str + "\r\n";
        double dDif = dProp - dPropTest;
        double dDen = Math.sqrt(dPropTest * (1 - dPropTest) / (double) jN);
        dTS = (dProp - dPropTest) / dDen;
        str = str + "Test Statistic(z)" + "\r\n";
        str = str + "\r\n";
        str = str + "  Num = p - po" + "\r\n";
        str = str + "      = " + Myfu.wDD(dProp) + " - " + Myfu.wDD(dPropTest) + "\r\n";
        str = str + "      = " + Myfu.wDD(dDif) + "\r\n";
        str = str + "\r\n";
        str = str + "  Den = √[po(1 - po) / n]" + "\r\n";
        str = str + "      = √[" + Myfu.wDD(dPropTest) + "(1 - " + Myfu.wDD(dPropTest) + ") / " + jN + "]" + "\r\n";
        str = str + "      = " + Myfu.wDD(dDen) + "\r\n";
        str = str + "\r\n";
        str = str + "  z = Num / Den" + "\r\n";
        str = str + "    = " + Myfu.wDD(dDif) + " / " + Myfu.wDD(dDen) + "\r\n";
        str = str + "    = " + Myfu.wDD(dTS) + "\r\n";
        str = str + "\r\n";
        // The tail area beyond |z| is used for either direction, because the direction was already
        // picked to match the sign of p − po.
        dProb = Stat.findRightFromZ(Math.abs(dTS));
        if(dProp > dPropTest) {
            str = str + "  P(>z) = " + Myfu.wProbDE(dProb) + "\r\n";
        }else {
            str = str + "  P(<z) = " + Myfu.wProbDE(dProb) + "\r\n";
        }
        str = str + "\r\n";
        if(dProb < dSig){
            str = str + Myfu.rejectNull(dSig);
            str = str + "\r\n";
            if(dProp > dPropTest) {
                str = str + "  ∴ po > " + Myfu.wDD(dPropTest) + "\r\n";
            }else{
                str = str + "  ∴ po < " + Myfu.wDD(dPropTest) + "\r\n";
            }
        }else{
            str = str + Myfu.failToReject(dSig);
        }
        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    }

    private String showChiGoodnessTest(){
        // With x = 58, n = 100 and po = 0.5, the expected counts are 50 and 50, and χ² = 64/50 +
        // 64/50 = 2.56, which is the z value 1.6 squared.
        jNo = jN - jYes;
        dYes = jN * dPropTest;
        dNo = jN - dYes;
        dChi = Math.pow((double)jYes - dYes,2)/dYes + Math.pow((double)jNo - dNo,2)/dNo;
        // One degree of freedom is used, since two categories with a fixed total leave one free
        // count.
        double dP = Stat.findRightFromChi(1, dChi);
        // This overwrites dProb from the z tests, so the reject decision below uses the chi-square
        // p-value.
        dProb = dP;
        String str = "CHI-SQUARE TEST FOR A PROPORTION" + "\r\n" + "(Two-tailed)" + "\r\n";
        str += "\r\n";
        str = str + "  Ho: po = " + Myfu.wDD(dPropTest) + "\r\n";
        str = str + "  Ha: po ≠ " + Myfu.wDD(dPropTest) + "\r\n";
        str = str + "\r\n";
        str = str + "  Significance Level = " + Myfu.wDD(dSig) + "\r\n";
        str = str + "\r\n";
        double dChiC = Stat.findChiFromP(1,dSig);
        str = str + "  Critical values:" + "\r\n";
        str = str + "  χ²(1, " + Myfu.wDD(dSig) + ") = " + Myfu.wDD(dChiC) + "\r\n";
        str = str + "\r\n";
        str = str + "            OBS      EXP " + "\r\n";
        str = str + "  ------+----------------" + "\r\n";
        str = str + "    YES |" + Myfu.wJR(6 , jYes) + " " + Myfu.wDR(8 , dYes) + "\r\n";
        str = str + "    NO  |" + Myfu.wJR(6 , jNo) + " " + Myfu.wDR(8 , dNo) + "\r\n";
        str = str + "  ------+----------------" + "\r\n";
        str = str + "    SUM |" + Myfu.wJR(6 , jN) + "\r\n";
        str = str + "\r\n";
        str = str + "  Test Statistic (χ²) =" + "\r\n";
        str = str + "  (" + jYes + " - " + Myfu.wDD(dYes) + ")² " + "/ " +
                Myfu.wDD(dYes) + " +" + "\r\n";
        str = str + "  (" + jNo + " - " + Myfu.wDD(dNo) + ")² " + "/ " +
                Myfu.wDD(dNo) + "\r\n";
        str = str + "  = "  + Myfu.wDD(dChi) + "\r\n";
        str = str + "\r\n";
        str = str + "  P(>χ²) = " + Myfu.wProbDE(dP) + "\r\n";
        str = str + "\r\n";

        if(dProb < dSig){
            str = str + Myfu.rejectNull(dSig);
            str = str + "\r\n";
            str = str + "  ∴ po ≠ " + Myfu.wDD(dPropTest) + "\r\n";
        }else{
            str = str + Myfu.failToReject(dSig);
        }
        str = str + "\r\n";
        str = str + "\r\n";

        return str;
    }

    private void findLeftRight(){
        // The sums are reset because the fields persist between OK presses.
        dPbiL = 0.0;
        dPbiR = 0.0;

        // The left sum is P(X ≤ x) and the right sum is P(X ≥ x), so both include the observed x.
        // For n = 4, po = 0.5 and x = 1, left = 5/16 = 0.3125 and right = 15/16 = 0.9375.
        for(int j = 0;j < jYes + 1;j ++){
            dPbiL = dPbiL + Stat.findBiProb(jN , dPropTest ,j);
        }
        for(int j = jYes; j < jN + 1;j ++) {
            dPbiR = dPbiR + Stat.findBiProb(jN , dPropTest ,j);
        }
    }// method ends

    /**
     * The exact two-tailed p-value is the probability of the observed x plus every other outcome
     * whose probability is at or below it. The 1e-7 relative margin keeps an outcome of equal
     * probability, such as the mirror outcome when p is 0.5, that rounding puts just above it.
     */
    private void findTwoTailedP(){
        double dP0 = 0.0;
        // For n = 4, po = 0.5 and x = 1, dPfreq = 4/16. The outcomes 0, 3 and 4 have probabilities
        // at or below that, so dPtwo = 4/16 + 1/16 + 4/16 + 1/16 = 0.625.
        dPfreq = Stat.findBiProb(jN,dPropTest,jYes);
        dPtwo = dPfreq;
        for(int j = 0; j < jN + 1; j ++){
            dP0 = Stat.findBiProb(jN,dPropTest,j);
            if(j != jYes && dP0 <= dPfreq * (1 + 1e-7)){
                dPtwo = dPtwo + dP0;
            }
        }
    }// method ends

    private String showBinomialTest(){
        String str = "Using Binomial Distribution" + "\r\n";
        str += "\r\n";
        // The per-outcome table is printed only for n up to 100. The result section that follows
        // is printed for every n.
        if(jN < 101) {
            double dC = 0;
            double dProb = 0;
            str = str + "                   Prob" + "        C.Prob" + "\r\n";
            str = str + "  -----------------------------------" + "\r\n";
            for (int j = 0; j < jN + 1; j++) {
                dProb = Stat.findBiProb(jN, dPropTest, j);
                // dC is the running cumulative probability, so the last row's C.Prob and the
                // printed Sum should both come out close to 1.
                dC += dProb;
                str = str + "  P(freq = " + Myfu.wJR(2, j) + ") = " + Myfu.wDR(6, dProb);
                // "**" marks the observed x and "*" marks the outcomes added into dPtwo. Both use
                // the same comparison against dPfreq.
                if (j == jYes) {
                    str = str + "  **";
                } else {
                    if (dProb <= dPfreq * (1 + 1e-7)) {
                        str = str + "  * ";
                    } else {
                        str = str + "    ";
                    }
                }
                str = str + Myfu.wDR(10, dC) + "\r\n";
            }
            str += "  -----------------------------------" + "\r\n";
            str += "           Sum = " + Myfu.wDR(6, dC) + "\r\n";
            str += "\r\n";
        }
        return str; }

    private String showBinomialResult() {

        String str = "  Two-Tailed Test" + "\r\n";
        str += "  p-value = " + Myfu.wDD(dPtwo) + "  (sum of all * and **)" + "\r\n";
        if(dPtwo < dSig){
            str = str + "  --> Reject the null hypothesis" + "\r\n";
            str = str + "  --> True proportion is not equal to " + Myfu.wDD(dPropTest) + "\r\n";
        }else{
            str = str + "  --> Cannot reject the null hypothesis" + "\r\n";
        }
        str += "\r\n";
        str += "  One-Tailed Test" + "\r\n";
        // The one-tailed p-value is the smaller of the two tails, which matches the side the data
        // lean toward. When the two tails are equal, the right tail and the "greater than"
        // conclusion are used. In the n = 4 example, 0.3125 < 0.9375, so the left tail is
        // reported.
        if(dPbiL < dPbiR){
            str = str + "  p-value = " + Myfu.wDD(dPbiL) + "  (sum of all * and ** in the first half)" + "\r\n";
            if(dPbiL < dSig){
                str = str + "  --> Reject the null hypothesis" + "\r\n";
                str = str + "  --> True proportion is less than " + Myfu.wDD(dPropTest) + "\r\n";
            }else{
                str = str + "  --> Cannot reject the null hypothesis" + "\r\n";
            }
            str += "\r\n";
        }else{
            str = str + "  p-value = " + Myfu.wDD(dPbiR) + "  (sum of all * and ** in the second half)" + "\r\n";
            if(dPbiR < dSig){
                str = str + "  --> Reject the null hypothesis." + "\r\n";
                str = str + "  --> True proportion is greater than " + Myfu.wDD(dPropTest) + "\r\n";
            }else{
                str = str + "  --> Cannot reject the null hypothesis." + "\r\n";
            }
            str += "\r\n";
        }
        return str; }


}  // ProportionTestOne ends
