package com.miletra.statistics;

/**
 * Runs Levene's test on the grouped data held by Myvar and writes either the report or a format
 * help text to MainActivity.tvResult. Every run rebuilds all fields from Myvar.
 */
public class Levene {

    // Declare variables
    private int jGroup;
    private int nT; // total sample
    private int nMax;
    private int nX[];
    private int jMonte;
    private int jSimul;
    private int jSuccess;
    private int jdfb;  // df between
    private int jdfw;  // df within
    private int jdft;  // df total
    private double dW; // test statistic
    private double dF; // test statistic
    private double dHOld;
    private double dSig;  // significance level
    private double dP;  // p-value
    private double dfb;
    private double dfw;
    private double MSb;
    private double MSw;
    private double SSt;
    private double SSb;
    private double SSw;
    private double dCrit;  // critical value
    private double dMeani[];  // Mean of group i
    private double dZij[][];  // |yij - mean of group i|
    private double dZmean[];  // mean of zij in group i
    private double dZtotMean;  // mean of zij
    private double dataPool[];
    private double numberX[][];

    // Main method
    public void doLevenesTest() {
        // Do the levene's Test with given data
        if(!isDataOK()) {
            String strError = showDataError();
            MainActivity.tvResult.setText(strError);
        } else {  // If the data is good
            String st = showLevenesTest();
            MainActivity.tvResult.setText(st + "\r\n");
        }
        // Let the result display
        MainActivity.mViewPager.setCurrentItem(2);
    }

    // Check whether one input from the user is eligible
    private boolean isDataOK() {
        // Check to see whether the data is OK
        String str = MainActivity.etData.getText().toString();
        if (!Myread.checkEligibility(str)) return false;
        // Check the group size
        int jG = Myvar.getGroupSu();
        // At least two groups are needed; with one group the between-groups df is 0 and MSb would
        // divide by zero.
        if(jG < 2) return false;
        return true;
    }

    // Show Data Errors
    private String showDataError() {
        // Only help text and a fixed five-group sample; no computed values appear here.
        String str = "";  // String: String messsage up to now
        String strError = "";  // String: error message put into str
        // Show error for the grouped data
        str = "LEVENE'S TEST\r\n\r\n";
        strError =  "It is the non-parametric test for the assumption of equal variances in ANOVA.\r\n";
        str += strError;
        strError =  "For Levene's Test, the following can be an ";
        str += strError;
        strError =  "acceptable data format:\r\n";
        str += strError;
        strError = "\r\n";
        str += strError;
        strError = " ( 140 141 142 140 141 )\r\n";
        str += strError;
        strError = " ( 139 138 139 140 140 )\r\n";
        str += strError;
        strError = " ( 141 142 141 140 139 )\r\n";
        str += strError;
        strError = " ( 136 138 140 139 137 )\r\n";
        str += strError;
        strError = " ( 138 136 139 138 140 )\r\n";
        str += strError;
        return str;
    }

    // Show the summary of this test
    private String showLevenesTest() {
        // Order matters: each step reads fields set by the one before (sizes, then means, then
        // Zij, then their means, then sums of squares, then W, then p).
        setValues();
        findMean();
        findAbsoluteZij();
        findZmean();
        findSSb();
        findSSw();
        findTestStatistic();
        findPvalue();
        String str = "";  // Initialize str
        str += showVarRangeIQR();
        str += Mybox.drawBoxWAll();
        str += showTitle();
        str += showCritValue();
        str += showHowToFindTS();
        str += showW();
        str += showANOVA();
        str += showPvalue();
        str += rejectOrNot();
        return str;
    }

    // Set the values
    private void setValues() {
        jGroup = Myvar.getGroupSu();  // Get number of groups
        nX = new int[jGroup];         // Get size of each group
        dSig = Myvar.getdSigLevel();  // Get significance level
        nMax = 0;  // maximum sample size
        for (int i=0; i<jGroup; ++i) {
            nX[i] = Myvar.getSampleSize(i);
            if(nX[i]>nMax) nMax=nX[i];
        }
        // Rows are sized to the largest group; cells past nX[i] stay 0 and are never read because
        // every loop stops at nX[i].
        numberX = new double[jGroup][nMax];
        nT = 0;  // total sample size
        for(int i=0; i<jGroup; ++i) {
            for(int j=0; j<nX[i]; ++j) {
                numberX[i][j] = Myvar.getElement(i, j);
                ++nT;
            }
        }
    }
    // Find the mean of each sample
    private void findMean() {
        // Find mean of each sample
        dMeani = new double[jGroup];
        for (int i=0; i<jGroup; ++i) {
            // Group means come from Myvar rather than numberX, so both must describe the same
            // data.
            dMeani[i] = Myvar.getSampleMean(i);
        }
    }

    private void findAbsoluteZij() {
        dZij = new double[jGroup][nMax];
        for(int i=0; i<jGroup; ++i) {
            for(int j=0; j<nX[i]; ++j) {
                // Deviation from the group mean, not the median. Example: group (140 141 142 140
                // 141) has mean 140.8, giving Zij = 0.8, 0.2, 1.2, 0.8, 0.2.
                dZij[i][j] = Math.abs(numberX[i][j]-dMeani[i]);
            }
        }
    }

    private void findZmean() {
        dZmean = new double[jGroup];
        double dSumZi;  // Sum of z in each i group
        double dSumZall = 0;
        for(int i=0; i<jGroup; ++i) {
            dSumZi = 0;
            for(int j=0; j<nX[i]; ++j) {
                dSumZi += dZij[i][j];
                dSumZall += dZij[i][j];
            }
            // An empty group (nX[i] = 0) gives 0.0/0 = NaN here.
            dZmean[i] = dSumZi/nX[i];  // z[i] mean of Zij in ith Group
        }
        // Overall mean over all observations, so larger groups weigh more; it is not the mean of
        // dZmean.
        dZtotMean = dSumZall/nT;  // z: Total mean
    }

    private void findSSb() {
        SSb = 0;
        for (int i=0; i<jGroup; ++i) {
            // Each group's squared gap is weighted by its size ni, as in one-way ANOVA on the Zij.
            SSb += nX[i]*Math.pow((dZmean[i]-dZtotMean),2);
        }
    }

    private void findSSw() {
        SSw = 0; // Initialize SSW
        for (int i=0; i<jGroup; ++i) {
            for(int j=0; j<nX[i]; ++j) {
                SSw += Math.pow((dZij[i][j]-dZmean[i]),2);
            }
        }
    }

    /*
     * p: Far Right Tail of F dist
     * F = MSb/MSw
     * W = MSb/MSw
    */
    private void findTestStatistic() {
        /********** Degrees of Freedom ***********/
        jdfb = jGroup-1;
        // If every group has one observation this is 0, and MSw divides by zero.
        jdfw = nT-jGroup;
        jdft = jdfb + jdfw;
        /********* Double Variables for Calculation ***********/
        dfb = jdfb;  // double for calculation
        dfw = jdfw;  // double for calculation
        /********** Test Statistic ***********/
        SSt = SSb+SSw;
        MSb = SSb/dfb;
        MSw = SSw/dfw;
        // If all Zij within each group are equal, SSw is 0 and F becomes infinite or NaN.
        dF = MSb/MSw;
        // Levene's W is the one-way ANOVA F computed on the Zij, so both hold the same value.
        dW = dF;  // dW=dF, but use dW for Levene's
    }

    private void findPvalue() {
        new SpecialFunctions();
        // Right-tail area of F(jdfb, jdfw) beyond W.
        dP = Stat.findRightFromF(jdfb,jdfw,dW);
    }

    private String showVarRangeIQR() {
        String str = "";  // String to return
        str = "BASIC STATISTICS\r\n";
        str += "\r\n";
        str += "   S   N       Var      IQR    Range\r\n";
        str += " -----------------------------------\r\n";
        for (int i=0; i<jGroup; ++i) {
            str += Myfu.wJR(4, i+1) + " ";
            str += Myfu.wJR(3, Myvar.getSampleSize(i)) + " ";
            str += Myfu.wDREx(9, Myvar.getSampleVar(i)) + " ";
            str += Myfu.wDREx(8, Myvar.getIQRwo(i)) + " ";
            str += Myfu.wDREx(8, Myvar.getRange(i)) + "\r\n";
        }
        str += "\r\n";
        str += "  S  : sample\r\n";
        str += "  N  : sample size\r\n";
        str += "  Var: variance\r\n";
        str += "  IQR: interquartile range\r\n";
        str += "\r\n";
        str += "\r\n";
        return str;
    }

    private String showTitle() {
        String str = "";  // String to return
        str = "LEVENE'S TEST FOR EQUALITY OF VARIANCES\r\n";
        str += "\r\n";
        str += "Ho: All " + jGroup + " population variances are equal.\r\n";
        str += "Ha: At least one population variance is different.\r\n";
        str += "\r\n";
        str += "  (significance level = " + Myfu.wDD(dSig) + ")\r\n";
        str += "\r\n";
        return str;
    }

    private String showCritValue() {
        String str = "";  // String to return
        // dCrit is set only here, during report building, not in findTestStatistic.
        dCrit = Stat.findFfromRight(jdfb,jdfw,dSig);
        str = "Critical Value: F(" + jdfb + ", " + jdfw + ", " + Myfu.wDD(dSig) + ") = " + Myfu.wDD(dCrit) + "\r\n";
        str += "\r\n";
        str += "\r\n";
        return str;
    }

    private String showHowToFindTS() {
        String str = "";  // String to return
        str = " Zij = |yij - y\u0305i|\r\n";
        str += "\r\n";
        str += "  where y\u0305i is the mean of group i\r\n";
        str += "\r\n";
        str += "Test Statistic (W or F):\r\n";
        str += "\r\n";
        str += "      (N-p)     \u03A3ni(z\u0305i. - z\u0305..)\u00B2\r\n";
        str += " F = ------- \u00B7 ---------------\r\n";
        str += "      (p-1)     \u03A3\u03A3(zij - z\u0305i.)\u00B2\r\n";
        str += "\r\n";
        str += "  where\r\n";
        str += "  p  = # of groups\r\n";
        str += "  ni = # of obs. in group i\r\n";
        str += "  N  = total # of obs.\r\n";
        str += "  z\u0305i.= group means of the zij\r\n";
        str += "  z\u0305.. = overall mean of zij\r\n";
        str += "\r\n";
        return str;
    }

    private String showW() {
        String str = "";  // String to return
        // (N-p)/(p-1) times SSb/SSw equals MSb/MSw, so the printed product matches dW.
        str =  " F = (" + jdfw + "/" + jdfb + ")(" + Myfu.wDD(SSb) + "/" + Myfu.wDD(SSw) + ")\r\n";
        str += "   = " + Myfu.wDD(dW) + "\r\n";
        str += "\r\n";
        return str;
    }

    private String showANOVA() {
        String str = "";  // String to return
        str = "  or\r\n";
        str += "\r\n";
        str += "ANOVA\r\n";
        str += "\r\n";
        str += "       df       SS       MS        F\r\n";
        str += " ----+------------------------------\r\n";
        str += " Bet |" + Myfu.wJR(3, jdfb) + " " + Myfu.wDREx(8,SSb) + " " + Myfu.wDREx(8, MSb) + " " + Myfu.wDREx(8, dF) + "\r\n";
        str += " Wit |" + Myfu.wJR(3, jdfw) + " " + Myfu.wDREx(8,SSw) + " " + Myfu.wDREx(8, MSw) + "\r\n";
        str += " ----+------------------------------\r\n";
        str += " Tot |" + Myfu.wJR(3, jdft) + " " + Myfu.wDREx(8, SSt) + "\r\n";
        str += "\r\n";
        str += "\r\n";
        return str;
    }

    private String showPvalue() {
        String str = "";  // String to return
        str = " P(>F) = " + Myfu.wDD(dP) + "\r\n";
        str += "\r\n";
        return str;
    }

    private String rejectOrNot() {
        String str = "";  // String to return
        // Strict comparison: a p-value equal to the significance level does not reject.
        if(dP < dSig) {
            str += "Reject the null hypothesis at significance level " + Myfu.wDD(dSig) +". ";
            str += "\u2234 At least one population variance is different.\r\n";
        } else {
            str += "Fail to reject the null hypothesis at significance level " + Myfu.wDD(dSig) +". ";
            str += "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
        }
        str += "\r\n";
        str += "\r\n";
        return str;
    }
}
