/*
 * Runs a McNemar test on a 2×2 table of paired results and writes a text report to the shared
 * result view. doMcNemarTest validates the entered data first. It then calls showFisherExact,
 * which fills the cell and statistic fields in a fixed order before the show methods read them.
 * Every result line is built from the two discordant cells, cellB and cellC. The report is
 * compared against the significance level stored in Myvar.
 */
package com.miletra.statistics;

public class McNemarTest {

    /**
     * Rows are Test1 and columns are Test2, filled from element (row, column) in setValues; cellA
     * and cellD only appear in the printed table and its sums.
     */
    private int cellA; /* Responses: Test1 = +, Test2 = + */
    private int cellB; /* Responses: Test1 = +, Test2 = - */
    private int cellC; /* Responses: Test1 = -, Test2 = + */
    private int cellD; /* Responses: Test1 = -, Test2 = - */
    /**
     * Two-sided exact binomial P over the discordant pairs, capped at 1 in findExactPvalue.
     */
    private double dExactP; /* For finding exact P */

    private double dChi;    /* Test statistic */
    private double dProb;   /* P (probability) */
    private double dChiHalf;   /* Test statistic with Yates' correction */
    private double dProbHalf;  /* P (probability) for corrected chi-square */
    private double dChiOne; /* Test statistic with correction of 1 */
    private double dProbOne;/* P for corrected Chi-square, corr = 1 */
    /**
     * Only printed; every accept/reject decision compares a P value with dSig instead of a
     * statistic with this value.
     */
    private double dCrit;   /* Critical value */

    private double dSig; /* significance level */

    public McNemarTest () { /* constructor */
    }

    /**
     * Always switches to page 2, so the user sees either the usage text or the full report.
     */
    public void doMcNemarTest () {
        if (! isDataOK()) { /* data not OK */
            String sap = showDataError();
            MainActivity.tvResult.setText(sap);
        } else { /* data OK */
            String sap = showFisherExact();
            MainActivity.tvResult.setText(sap + "\r\n");
        }

        MainActivity.mViewPager.setCurrentItem(2);  // result = page 2
    }

    private boolean isDataOK () {
        boolean bok = true;
        /* check data */
        String sXY = MainActivity.etData.getText().toString();
        // An ineligible text stops the check before the group layout is inspected.
        bok = Myread.checkEligibility(sXY);
        if (! bok) return false;

        /* for 2x2 table, there must be two groups, each with two values */
        if (Myvar.getGroupSu() != 2) bok = false;
        // The loop runs over however many groups exist, so a wrong group count still gets checked
        // but cannot turn bok back to true.
        for (int i = 0; i < Myvar.getGroupSu(); i++) { /* for each group */
            if (Myvar.getSampleSize(i) != 2) {
                bok = false;
                break;
            }
        }

        return bok;
    }

    /**
     * Shown whenever the data check fails; it gives a usage note and a sample 2×2 table.
     */
    private String showDataError () {
        String sap = "MCNEMAR TEST\r\n\r\n";
        sap += "McNemar test is used when you have two nominal variables. ";
        sap += "with a 2\u00D72 contigency table. ";
        sap += "The test compares the observed data to the null expectation.";
        sap += "\r\n";
        sap += " ( 100  85 )\r\n";
        sap += " (  60  45 )\r\n";
        sap += "\r\n";
        return sap;
    }

    /**
     * The four compute calls must come first, because every show method reads the fields they set;
     * running setValues before findChiAndP also clears any values left from an earlier run.
     */
    private String showFisherExact () {
        String sPickOne = "";

        readSigLevel();
        setValues();
        findChiAndP();
        findExactPvalue();

        sPickOne += showContingencyTable();
        sPickOne += showTitle();
        sPickOne += showCriticalValue();
        sPickOne += showChiAndP();
        sPickOne += sayComments(dProb);
        sPickOne += showChiAndPHalf();
        sPickOne += sayComments(dProbHalf);
        sPickOne += showChiAndPOne();
        sPickOne += sayComments(dProbOne);
        sPickOne += showExactPvalue();
        sPickOne += sayComments(dExactP);

        return sPickOne;
    }




    private void readSigLevel () {  /* significance level */
        dSig = Myvar.getdSigLevel();
    }

    /**
     * Each element is cast to int, so a fractional entry is truncated. The statistics are reset to
     * 0 because findChiAndP can return early and leave them untouched.
     */
    private void setValues () {
        cellA = (int) Myvar.getElement(0, 0);
        cellB = (int) Myvar.getElement(0, 1);
        cellC = (int) Myvar.getElement(1, 0);
        cellD = (int) Myvar.getElement(1, 1);
        dChi = 0;
        dProb = 0;
        dChiHalf = 0;
        dProbHalf = 0;
        dChiOne = 0;
        dProbOne = 0;
        dExactP = 0;
    }

    /**
     * All three chi-square variants share the denominator b + c and use the right tail with 1
     * degree of freedom. They differ only in the amount subtracted from |b − c|.
     */
    private void findChiAndP () {
        dCrit = Stat.findChiFromP(1, dSig); /* chi-square critical value for P = dSig, df = 1 */
        double dn = (double) cellB - cellC;
        dn = Math.pow(dn, 2);
        double dd = (double) cellB + cellC;
        // Example b = 10, c = 4: 36/14 = 2.571. When b + c is 0 there are no discordant pairs,
        // so every statistic stays 0 and every P is 1.
        if (dd == 0) {
            dProb = 1;
            dProbHalf = 1;
            dProbOne = 1;
            return;
        }
        dChi = dn/dd;
        dProb = Stat.findRightFromChi(1, dChi);

        // With b = 10 and c = 4: (6 − 0.5)² / 14 = 2.161.
        dn = Math.abs((double) cellB - cellC) - 0.5; /* correction for continuity (1) */
        dn = Math.pow(dn, 2);
        dChiHalf = dn/dd;
        dProbHalf = Stat.findRightFromChi(1, dChiHalf);

        // With b = 10 and c = 4: (6 − 1)² / 14 = 1.786.
        dn = Math.abs((double) cellB - cellC) - 1.0; /* correction for continuity (2) */
        dn = Math.pow(dn, 2);
        dChiOne = dn/dd;
        dProbOne = Stat.findRightFromChi(1, dChiOne);
    }

    /**
     * Sums Stat.findBiProb over b + c trials at 0.5 for i from 0 to min(b, c), which is the
     * smaller tail, and then doubles it for a two-sided P. For example, b = 3 and c = 1 gives 4
     * trials with i = 0 and 1.
     */
    private void findExactPvalue () {
        int isu = Math.min(cellB, cellC);
        int igrand = cellB + cellC;
        dExactP = 0;
        for (int i = 0; i < isu+1; i++) {
            dExactP += Stat.findBiProb(igrand, 0.5, i);
        }
        // Doubling one tail can go past 1, which can happen when b equals c; the cap keeps P
        // within 1.
        dExactP = Math.min(1.0, 2 * dExactP);
    }



    /**
     * NT adds the row sums, which equals the sum of all four cells.
     */
    private String showContingencyTable () {
        int Xplus = cellA + cellB;    /* test 1 + row sum */
        int Xminus = cellC + cellD;    /* test 1 - row sum */
        int Yplus = cellA + cellC;    /* test 2 + column sum */
        int Yminus = cellB + cellD;    /* test 2 - column sum */
        int NT = Xplus + Xminus; /* or = Yplus + Yminus */

        String sap = "CONTINGENCY TABLE\r\n";
        sap += "\r\n";
        sap += "        |Test2+ Test2- |   Sum \r\n";
        sap += " -------+--------------+-------\r\n";
        sap += "  Test1+|";
        sap += Myfu.wJR(6, cellA) + " " + Myfu.wJR(6, cellB) + " |"; 
        sap += Myfu.wJR(6, Xplus) + "\r\n";
        sap += "  Test1-|";
        sap += Myfu.wJR(6, cellC) + " " + Myfu.wJR(6, cellD) + " |";
        sap += Myfu.wJR(6, Xminus) + "\r\n";
        sap += " -------+--------------+-------\r\n";
        sap += "   Sum  |";
        sap += Myfu.wJR(6, Yplus) + " " + Myfu.wJR(6, Yminus) + " |";
        sap += Myfu.wJR(6, NT) + "\r\n";
        sap += "\r\n";
        sap += "\r\n";

        return sap;
    }

    private String showTitle () {   /* title */
        String sTitle = "McNEMAR TEST\r\n";
        sTitle += "\r\n";
        // The labels show the raw counts b and c, not estimated proportions.
        sTitle += "  Ho: P(" + cellB + ") = P(" + cellC + ") or\r\n";
        sTitle += "      Marginal differences are equal.\r\n";
        sTitle += "  Ho: P(" + cellB + ") \u2260 P(" + cellC + ") or\r\n";
        sTitle += "      Marginal differences are\r\n";
        sTitle += "      significantly different.\r\n";
        sTitle += "\r\n";
        sTitle += "  (significance level = " + Myfu.wDD(dSig) + ")\r\n";
        sTitle += "\r\n";
        sTitle += "\r\n";
        return sTitle;
    }

    private String showCriticalValue () {
        String sap = "Critical value:\r\n";
        sap += "  \u03C7\u00B2(1, " + Myfu.wDD(dSig) + ") = " + Myfu.wDD(dCrit) + "\r\n";
        sap += "\r\n";
        sap += "\r\n";

        return sap;
    }

    private String showChiAndP () {
        String sap = "Test statistic:\r\n";
        sap += "  \u03C7\u00B2 = (" + cellB + " - " + cellC + ")\u00B2 / (" + cellB + " + " + cellC + ")\r\n";
        sap += "     = " + Myfu.wDD(dChi) + "\r\n";
        sap += "\r\n";
        sap += "  P(>\u03C7\u00B2) = " + Myfu.wProbDE(dProb) + "\r\n";
        sap += "\r\n";
        return sap;
    }

    private String showChiAndPHalf () {
        String sap = "Test statistic (with Yates' correction for continuity):\r\n";
        sap += "  \u03C7\u00B2 = (|" + cellB + " - " + cellC + "| - " + Myfu.wDD(0.5) + ")\u00B2"; 
        sap += " / (" + cellB + " + " + cellC + ")\r\n";
        sap += "     = " + Myfu.wDD(dChiHalf) + "\r\n";
        sap += "\r\n";
        sap += "  P(>\u03C7\u00B2) = " + Myfu.wProbDE(dProbHalf) + "\r\n";
        sap += "\r\n";

        return sap;
    }

    private String showChiAndPOne () {
        String sap = "Test statistic (with correction of 1):\r\n";
        sap += "  \u03C7\u00B2 = (|" + cellB + " - " + cellC + "| - 1)\u00B2 / (" + cellB + " + " + cellC + ")\r\n";
        sap += "     = " + Myfu.wDD(dChiOne) + "\r\n";
        sap += "\r\n";
        sap += "  P(>\u03C7\u00B2) = " + Myfu.wProbDE(dProbOne) + "\r\n";
        sap += "\r\n";
        return sap;
    }

    private String showExactPvalue () {
        int igrand = cellB + cellC;
        int isu = Math.min(cellB, cellC);
        String sap = "Exact P-value\r\n";
        sap += "\r\n";
        sap += "  P = 2\u00B7\u03A3C(s, i)\u00B7" + Myfu.wDD(0.5) + "^i\u00B7" + Myfu.wDD(0.5) + "^(s - i)\r\n";
        sap += "    where s = b + c, and\r\n";
        sap += "          i = from 0 to min(b, c)\r\n";
        sap += "\r\n";
        // Only the first and last terms of the sum are written out; the middle terms are shown as
        // dots.
        sap += "  P = 2\u00B7C(" + igrand + ", 0)(" + Myfu.wDD(0.5) + "^0)(" + Myfu.wDD(0.5) + "^" + igrand + ") +\r\n"; 
        sap += "      \u00B7\u00B7\u00B7\u00B7\u00B7\u00B7 +\r\n";
        sap += "      2\u00B7C(" + igrand + ", " + isu + ")(" + Myfu.wDD(0.5) + "^" + isu + ")(" + Myfu.wDD(0.5) + "^" + (igrand - isu) + ")\r\n";
        sap += "    = " + Myfu.wProbDE(dExactP) + "\r\n";
        sap += "\r\n";

        return sap;
    }

    /**
     * The comparison is strict, so with dSig = 0.05 a P of exactly 0.05 fails to reject. The same
     * text is reused after each of the four P values.
     */
    private String sayComments (double dP) {
        String sap = "";
        if (dP < dSig) { /* P is below the significance level, reject H0. */
            sap += "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
            sap += "\u2234 P(" + cellB + ") \u2260 P(" + cellC + "), or, marginal proportions are significantly different.\r\n";
        } else { /* P is not below the significance level, fail to reject H0. */
            sap += "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
            sap += "\u2234 No statistically significant evidence to support Ha.\r\n";
        }
        sap += "\r\n";
        sap += "\r\n";
        return sap;
    }



}
