package com.miletra.statistics;

/**
 * Bartlett's test for equal variances across the groups held in Myvar. The text is written to
 * MainActivity.tvResult.
 */
public class BartlettTest {
    // calculated or used values
    private int jGr;                // n Groups
    private int jTotN;              // N Total N
    private int jDF;                // degree of freedom of Bartlett Test
    private double dSig;            // significance level
    private double dNum1;           // first term of numerator
    private double dNum2;           // second term of numerator
    private double dNumerator;      // actual numerator (dNum1 - dNum2)
    private double dDenominator;    // denominator
    private double dTS;             // Test Statistic (Bartlett's Test Statistic)
    private double dCrit;           // critical value
    private double dP;              // P-value


	/* Bartlett Test */
    public void doBartlettTest() {
        // add text to tvResult Tab 2
        String buf = "";

        // correct input number of groups
        if (!isDataOK()) {
            buf = showDataError();
            MainActivity.tvResult.setText(buf);
        } else {
            buf = showBartlettTest();
            buf += "\r\n";
            MainActivity.tvResult.setText(buf);
        }

        MainActivity.mViewPager.setCurrentItem(2);
    }

    // 動的メソッド 1-1: 入力データが OK かどうか
    private boolean isDataOK(){
        boolean ret = true;

        // eligibility of data to work on
        ret = Myread.checkEligibility(MainActivity.etData.getText().toString());
        if (ret == false) {
            // do nothing
        // error if less than 2 groups
        } else if (Myvar.getGroupSu() < 2) {
            ret = false;
        }

        return ret;
    }

    // 動的メソッド 1-1-1: 入力データにエラーがある場合のメッセージを表示
    private String showDataError() {
        String buf = "";

        buf += "BARTLETT'S TEST FOR EQUALITY OF VARIANCES\r\n";
        buf += "\r\n";
        buf += "This is used to test if k samples are from populations with equal variances.\r\n";

        buf += "\r\n";
        buf += "For Bartlett's test, below is a possible data format: \r\n";
        buf += "\r\n";
        buf += " ( 25 26 23 27 25)\r\n";
        buf += " ( 31 33 28 36 )\r\n";
        buf += " ( 25 23 22 26 31 26)\r\n";
        buf += " ( 34 27 30 32 )\r\n";
        buf += " ( 25 24 27 29 )\r\n";

        return buf;
    }

    // 動的メソッド 1-1-2: Bartlett's test の実行
    private String showBartlettTest() {
        String buf = "";

        // basic calculation
        readValues();
        findNumerator();
        findDenominator();
        findTestStatistic();

        // showing
        buf += showVarRangeIQR();           // variance, range, and IQR
        buf += Mybox.drawBoxWAll();         // show boxplot
        buf += showTitle();                 // title
        buf += showHypothesis();            // hypothesis
        buf += showDegreeOfFreedom();       // degreeOfFreedom
        // dCrit is set only here and then read by rejectOrNot, so this must run before the
        // decision.
        buf += showCriticalValue();         // critical value
        buf += showTestStatistic();         // test statistic
        buf += showPvalue();                // P value
        buf += rejectOrNot();               // reject or not

        return buf;
    }

    // <--- Basic Calculation --->
    // 動的メソッド (Tab 2-1): 上位クラスから値を読む
    private void readValues() {
        jGr = Myvar.getGroupSu();
        jDF = jGr - 1;
        dSig  = Myvar.getdSigLevel();
        jTotN = Myvar.getTotalSize();
    }

    // 動的メソッド (Tab 2-2): 分子を計算
    private void findNumerator() {
        // first term
        double df = 0;
        dNum1 = 0;
        for (int i = 0; i < jGr; i++) {
            // The weighted sum divided by N - k is the pooled variance Sp², and dNum1 becomes
            // (N-k)·ln Sp². With group sizes 5 and 4, N - k = 9 - 2 = 7.
            df = Myvar.getSampleSize(i) - 1;
            dNum1 += df * Myvar.getSampleVar(i);
        }
        df = jTotN - jGr;
        dNum1 = (jTotN - jGr) * Math.log(dNum1 / df);

        // second term
        dNum2 = 0;
        for (int i = 0; i < jGr; i++) {
            // A group with variance 0 makes Math.log return -Infinity, and the statistic follows
            // it.
            dNum2 += (Myvar.getSampleSize(i) - 1) * Math.log(Myvar.getSampleVar(i));
        }

        // find the numerator
        dNumerator = dNum1 - dNum2;
    }

    // 動的メソッド (Tab 2-3): 分母を計算
    private void findDenominator() {
        // first term
        dDenominator = 0;
        for (int i = 0; i < jGr; i++) {
            // A group of size 1 gives 1.0/0.0, which is Infinity in double arithmetic.
            dDenominator += 1.0 / ((double)(Myvar.getSampleSize(i) - 1));
        }

        // second term
        dDenominator = ( dDenominator - 1.0 / (double) (jTotN - jGr) ) * ( 1.0 / (double) (3 * (jGr - 1)) ) + 1.0;
    }

    // 動的メソッド (Tab 2-4): Test Statsitic を計算
    private void findTestStatistic() {
        // The corrected statistic is compared with a chi-square distribution on k - 1 degrees of
        // freedom.
        dTS = dNumerator / dDenominator;
    }

    // <--- Show Box-Plot, Basic stat --->

    // 動的メソッド (Tab 2-5): 分散、四分位範囲、レンジを表示
    private String showVarRangeIQR() {
        String buf = "";

        // for the input data
        buf += "BASIC STATISTICS\r\n";
        buf += "\r\n";
        buf += "   S   N       Var      IQR    Range\r\n";
        buf += " -----------------------------------\r\n";
        for (int i = 0; i < jGr; i++) {
            buf += Myfu.wJR( 4, i + 1         ) + " ";
            buf += Myfu.wJR( 3, Myvar.getSampleSize(i) ) + " ";
            buf += Myfu.wDR( 9, Myvar.getSampleVar(i) ) + " ";
            buf += Myfu.wDR( 8, Myvar.getIQRwo(i) ) + " ";
            buf += Myfu.wDR( 8, Myvar.getRange(i) ) + "\r\n";
        }
        buf += "\r\n";
        buf += "  S  : sample\r\n";
        buf += "  N  : sample size\r\n";
        buf += "  Var: variance\r\n";
        buf += "  IQR: interquartile range\r\n";
        buf += "\r\n";

        buf += "\r\n";
        return buf;
    }

    // <--- Main Calculation --->
    // 動的メソッド 2: タイトルを表示
    private String showTitle() {
        String buf = "";

        buf += "BARTLETT'S TEST FOR EQUALITY OF VARIANCES\r\n";
        buf += "\r\n";

        return buf;
    }

    // 動的メソッド 2-1: 仮説を表示
    private String showHypothesis() {
        String buf = "";

        buf += "Ho: All " + jGr + " population variances are equal.\r\n";
        buf += "Ha: At least one population variance is different.\r\n";
        buf += "\r\n";
        buf += "  (significance level = " + Myfu.wDD(dSig) + ")\r\n";

        buf += "\r\n";
        buf += "\r\n";
        return buf;
    }

    // 動的メソッド 2-2: 自由度を表示
    private String showDegreeOfFreedom() {
        String buf = "";

        buf += "Degree of Freedom = k - 1 = " + jDF + "\r\n";

        buf += "\r\n";
        buf += "\r\n";
        return buf;
    }

    // 動的メソッド 2-3: 棄却値を表示
    private String showCriticalValue() {
        String buf = "";

        // Same value readValues already set. It is repeated here so the critical value uses k - 1.
        jDF = jGr - 1;
        dCrit = Stat.findChiFromP(jDF, dSig);
        buf += "Critical Value:\r\n";
        buf += "   \u03c7\u00b2(" + jDF + ", " + Myfu.wDD(dSig) + ") = " + Myfu.wDD(dCrit) + "\r\n";

        buf += "\r\n";
        buf += "\r\n";
        return buf;
    }

    // 動的メソッド 2-4: Test Statistic を表示
    private String showTestStatistic() {
        String buf = "";

        buf += "Test Statistic (\u03c7\u00b2)\r\n";
        buf += "\r\n";

        buf += "   (N-k)ln(Sp\u00b2) - \u03a3(ni-1)ln(Si\u00b2)\r\n";
        buf += " = -----------------------------\r\n";

        buf += "            1       1     1\r\n";
        buf += "     1 + ------ (\u03a3---- - ---)\r\n";
        buf += "         3(k-1)   ni-1   N-k\r\n";

        buf += "\r\n";
        buf += "  where\r\n";
        buf += "  k   = # of groups\r\n";
        buf += "  N   = \u03a3ni\r\n";
        buf += "  Sp\u00b2 = 1/(N-k) \u03a3(ni-1)Si\u00b2\r\n";
        buf += "  Si\u00b2 = 1/(ni-1) \u03a3(Xij-X\u0305i)\u00b2\r\n";
        buf += "\r\n";

        // show
        buf += "\u03c7\u00b2 = " + Myfu.wDD(dTS) + "\r\n";

        buf += "\r\n";
        return buf;
    }

    // 動的メソッド 2-5: P値を表示
    private String showPvalue() {
        String buf = "";

        // chi squared
        dP = Stat.findRightFromChi(jDF, dTS);
        buf += "P(>\u03c7\u00b2) = " + Myfu.wProbDE(dP) + "\r\n";

        buf += "\r\n";
        buf += "\r\n";
        return buf;
    }

    // 動的メソッド 2-6: 帰無仮説を棄却するかしないか
    private String rejectOrNot() {
        String buf = "";

        // A statistic exactly equal to the critical value falls in the reject branch.
        if (dTS < dCrit) {
            buf += "Fail to reject the null hypothesis at significance level " + Myfu.wDD(dSig) + ". ";
            buf += "No statistically significant evidence to support the alternative hypothesis.\r\n";
        } else {
            buf += "Reject the null hypothesis at significance level " + Myfu.wDD(dSig) + ". ";
            buf += "At least one population variance is different.\r\n";
        }

        buf += "\r\n";

        buf += "\r\n";
        return buf;
    }

}
