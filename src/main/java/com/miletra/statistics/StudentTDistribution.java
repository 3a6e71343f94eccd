/*
 * Dialog that reads one t value or two t values separated by whitespace, a percentile and degrees
 * of freedom, then builds a plain-text report of Student's t-distribution and shows it in
 * MainActivity's result view. The OK handler parses and checks the input into fields and sets the
 * eligibility flags, then calls doStudentDist. That method shows either the input-error text or
 * the output of showStudentDist. showStudentDist fills the shared dT and dPDF grids, draws sgraph
 * from them and fills dCDF. It adds the tail-probability and critical-value sections only when
 * their flags allow.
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

public class StudentTDistribution extends DialogFragment {
    /**
     * Cleared when the t text fails to parse; it gates the t lines in the title and PDF sections
     * and the whole left/right probability section.
     */
    private boolean bEligibleT = true;
    /**
     * Cleared when the percentile is blank, unparsable or outside (0, 100); it gates the
     * percentile line and the critical-value section.
     */
    private boolean bElligibleSig = true;
    /**
     * Cleared when the degrees of freedom are zero or negative; then only the input-error text is
     * shown.
     */
    private boolean bInput = true;
    /**
     * Number of t grid points, so the row count of both graphs and the length of dT, dPDF and
     * dCDF.
     */
    private int jgraph = 26;  // default row of the bar graph
    /**
     * Widest bar in characters: the PDF grid has this many columns, and the CDF bars reach it at
     * probability 1.
     */
    private int jhigh = 20;   // default column of the bar graph

    /**
     * Entered t values, ordered so that dT1 <= dT2 after OK; they are equal when only one value
     * was typed.
     */
    private double dT1, dT2;
    private double dDF;      // degree of freedom
    /**
     * dSig is the upper-tail area 1 - dPer/100, so a percentile of 95 gives 0.05.
     */
    private double dPer, dSig;    // percentile, level of significance

    /**
     * These three arrays are parallel over the jgraph grid points: dT[i] holds t, and dPDF[i] and
     * dCDF[i] hold the density and cumulative probability at that t.
     */
    private double[] dCDF;      // cdf
    private double[] dPDF;      // pdf
    private double[] dT;        // t value for t-distribution

    /**
     * Indexed [row for a t grid point][column]; each cell holds a one-character string of the PDF
     * graph.
     */
    private String sgraph[][];   // bar graph

    // for dialog box
    LayoutInflater inflater;
    /**
     * Kept in a field so the OK listener can look up the EditTexts in the inflated layout.
     */
    View v;
    EditText etTvalue, etSig, etDF;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_student, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The views are looked up when OK is pressed, so the text read is what the
                        // user last typed.
                        etTvalue = (EditText) v.findViewById(R.id.tvalue);
                        etSig = (EditText) v.findViewById(R.id.studentsig);
                        etDF = (EditText) v.findViewById(R.id.studentdf);
                        String stvalue = etTvalue.getText().toString();
                        String sSig = etSig.getText().toString();
                        String sDf = etDF.getText().toString();
                        // Each text goes through Myfu.changeFractionIntoDecimal before any comma
                        // replacement or parsing.
                        stvalue = Myfu.changeFractionIntoDecimal(stvalue);
                        sSig = Myfu.changeFractionIntoDecimal(sSig);
                        sDf = Myfu.changeFractionIntoDecimal(sDf);
                        // When Myfu reports a comma decimal separator, commas become dots so the
                        // later parsing sees dot decimals.
                        if (Myfu.isCommaAsDecimalSeparator()) {
                            stvalue = stvalue.replace(',', '.');
                            sSig = sSig.replace(',', '.');
                            sDf = sDf.replace(',', '.');
                        }

                        // t-value can be two separated by space
                        try {
                            // Appending the text to itself lets one value fill both slots: "1.5"
                            // becomes "1.5 1.5", giving dT1 = dT2 = 1.5, while "-1 2" becomes "-1
                            // 2 -1 2", giving -1 and 2. Tokens after the second are ignored. Blank
                            // input leaves one empty token, whose parse throws and clears
                            // bEligibleT.
                            String st1t2 = (stvalue + " " + stvalue).trim().replaceAll("\\s+", " ");
                            String stval[] = st1t2.split(" ");
                            dT1 = Double.parseDouble(stval[0]);
                            dT2 = Double.parseDouble(stval[1]);
                        } catch (NumberFormatException nfe) {
                            bEligibleT = false;
                        }

                        try {
                            // A blank percentile skips parsing and leaves dPer and dSig at their
                            // earlier values; only the flag records it.
                            if (sSig.trim().length() < 1) {
                                bElligibleSig = false;
                            } else {
                                dPer = Myfu.rFrac(sSig);  //  0 < dPer < 100 under test
                                dSig = 1d - dPer / 100d;   // range 0 to 1.0 under test
                            }
                        } catch (NumberFormatException nfe) {
                            bElligibleSig = false;
                        }

                        try {
                            // Blank or unparsable degrees of freedom fall back to 10 instead of
                            // being flagged.
                            if (sDf.trim().length() < 1) sDf = "10";
                            dDF = Myfu.rFrac(sDf);
                        } catch (NumberFormatException nfe) {
                            dDF = 10;
                        }

                        // error check
                        if (dT1 > dT2) {
                            double dTemp = dT1;       // exchange dT1 and dT2
                            dT1 = dT2;
                            dT2 = dTemp;
                        }

                        // The percentile must lie strictly inside (0, 100), so dSig lies strictly
                        // inside (0, 1) whenever the critical-value section runs.
                        if (dPer <= 0d || dPer >= 100d) bElligibleSig = false;
                        // Only a non-positive degree of freedom blocks the whole report.
                        if (dDF <= 0d) bInput = false;
                        doStudentDist();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Nothing will be done
                    }
                });
        return builder.create();
    }

    /* Student's t-Distribution */
    public void doStudentDist() {
        String case_5 = "";
        // The error text replaces the whole report, graphs included.
        if (!bInput) case_5 += inputError();
        else {
            case_5 += showStudentDist();
        }

        // Writes to MainActivity's static result view and switches its pager to page index 2.
        MainActivity.tvResult.setText(case_5);
        MainActivity.mViewPager.setCurrentItem(2);

    }  // end of doStudentDist

    // Input error for Student t distribution
    private String inputError() {
        String sG = "STUDENT'S t-DISTRIBUTION\r\n";
        sG += "\r\n";

        sG += "Degree of freedom must be a positive number, and ";
        sG += "percentile must be a number between 0 and 100.\r\n";
        sG += "\r\n";
        sG += "Please check your input. ";
        sG += "\r\n";
        sG += "\r\n";
        return sG;
    } // end of inputError

    // Showing the result
    private String showStudentDist() {
        String sG = "";
        sG += showTitle();
        // findPDF must run first, because makeGraph reads dT and dPDF and findCDF reads the dT
        // grid that findPDF creates.
        findPDF();
        makeGraph();
        sG += graphPDF();      // must be after the makeGraph()
        findCDF();
        sG += graphCDF();
        // The optional sections follow their flags, and showProperties always closes the report.
        if (bEligibleT) sG += showLeftAndRight();
        if (bElligibleSig) sG += showCriticalValue();
        sG += showProperties();
        return sG;
    }

    // title portion of the results
    private String showTitle() {
        String sG = "";
        sG += "STUDENT'S t-DISTRIBUTION\r\n";
        sG += "\r\n";

        sG += "Your Input\r\n";
        sG += "\r\n";
        // Equal t values print as a single variable, and an unparsable t leaves the value blank.
        if (bEligibleT) {
            if (dT1 < dT2) {
                sG += "  Random variable t1 = " + Myfu.wDD(dT1) + "\r\n";
                sG += "  Random variable t2 = " + Myfu.wDD(dT2) + "\r\n";
            } else sG += "  Random variable t = " + Myfu.wDD(dT1) + "\r\n";
        } else {
            sG += "  Random variable t = " + "\r\n";
        }
        if (bElligibleSig) sG += "  Percentile = " + Myfu.wDD(dPer) + "%\r\n";
        else {
            sG += "  Percentile = " + "\r\n";
        }
        sG += "  Degree of freedom v = " + Myfu.wDD(dDF) + "\r\n";
        sG += "\r\n";
        sG += "\r\n";
        return sG;
    }

    // Make pdf from t value
    private void findPDF() {

        // The grid spans t from -5 to 5: with 26 points the step is 10 / 25 = 0.4, so dT runs -5,
        // -4.6, ..., 5.
        double dRange = 10;     // t-range is fixed in the software.
        double dTi;
        double dT0 = -0.5 * dRange;
        double dDelt = dRange / (jgraph - 1);

        dT = new double[jgraph];
        dPDF = new double[jgraph];
        for (int i = 0; i < jgraph; i++) {
            dT[i] = dT0 + i * dDelt;
            dTi = dT[i];
            // The density at each grid t comes from Stat.findYfromT with the current dDF.
            dPDF[i] = Stat.findYfromT(dTi, dDF);
        }
    }

    // draw pdf with "-" then draw normal pdf with "|"
    private void makeGraph() {
        // Every cell starts as a blank, so each graph row prints at the full jhigh width.
        sgraph = new String[jgraph][jhigh];

        for (int j = 0; j < jgraph; j++)
            for (int i = 0; i < jhigh; i++) sgraph[j][i] = " ";

        // for t-distribution
        int ih;
        double dh;
        for (int j = 0; j < jgraph; j++) {
            // Bars are scaled so that a density of 0.4 would fill 19 columns; a density of 0.2
            // gives 0.5 * 19 = 9.5, truncated to 9 dashes.
            dh = (dPDF[j] / .4) * (jhigh - 1.0);
            ih = (int) dh;
            // Clamping to jhigh keeps the dash loop inside the row.
            if (ih > jhigh) ih = jhigh;
            for (int i = 0; i < ih; i++)
                sgraph[j][i] = "-";
        }

        // normal distribution curve
        for (int j = 0; j < jgraph; j++) {
            // Uses the same scaling for Stat.findYfromZ at each grid t, but places a single marker
            // per row instead of a bar.
            dh = (Stat.findYfromZ(dT[j]) / .4) * (jhigh - 1.0);
            ih = (int) dh;
            // The decrement puts the marker on index ih - 1, the last cell a bar of ih dashes
            // would fill.
            ih = ih - 1;            // the graph must be shifted by 1.
            if (ih > jhigh) ih = jhigh;
            // Rows whose scaled height is below one cell get no marker.
            if (ih > -1) {
                // A cell that is still blank gets "|"; a cell already holding a dash means both
                // curves reach it, so it is marked "+".
                if (sgraph[j][ih] == " ") sgraph[j][ih] = "|";
                else {
                    sgraph[j][ih] = "+";   // both curves meet here
                }
            }
        }
    }

    // Show PDF graph
    private String graphPDF() {
        String sG = "";

        sG += "Probability Density Function (PDF)\r\n";
        sG += "\r\n";
        sG += "    t     f(t) \r\n";
        sG += " ---------------+-------------------+\r\n";
        for (int j = 0; j < jgraph; j++) {
            // Each row is the grid t, its density and then the jhigh cells that makeGraph drew.
            sG += Myfu.wRR(7, 2, dT[j]) + "  ";
            sG += Myfu.wRR(6, 4, dPDF[j]) + " |";
            for (int i = 0; i < jhigh; i++) sG += sgraph[j][i];
            sG += "\r\n";
        }
        sG += " ---------------+-------------------+\r\n";
        sG += "\r\n";
        sG += "  -: t distribution\r\n";
        sG += "  |: z distribution\r\n";
        sG += "\r\n";
        if (bEligibleT) {
            // These are exact densities at the entered t values, not at grid points; t2 is added
            // only when it differs from t1.
            sG += "  f(" + Myfu.wDD(dT1) + ") = "
                    + Myfu.wDD(Stat.findYfromT(dT1, dDF)) + "\r\n";
            if (dT1 < dT2)
                sG += "  f(" + Myfu.wDD(dT2) + ") = "
                        + Myfu.wDD(Stat.findYfromT(dT2, dDF)) + "\r\n";
        }
        sG += "\r\n";
        sG += "\r\n";
        return sG;
    }

    // findCDF
    private void findCDF() {
        dCDF = new double[jgraph];
        for (int i = 0; i < jgraph; i++) {
            // Each entry is Stat.tcdf at the matching grid t under dDF.
            dCDF[i] = Stat.tcdf(dT[i], dDF);
        }
    }

    // Show cumulative probability distribution graph
    private String graphCDF() {
        String sG = "";

        sG += "Cumulative Distribution Function (CDF)\r\n";
        sG += "\r\n";
        sG += "    t     F(t) = P(< t)\r\n";
        sG += " ---------------+-------------------+\r\n";
        for (int j = 0; j < jgraph; j++) {
            sG += Myfu.wRR(7, 2, dT[j]) + "  ";
            sG += Myfu.wRR(6, 4, dCDF[j]) + " |";
            // The star count rounds F(t) * jhigh to the nearest integer: F = 0.63 gives (int)(12.6
            // + 0.5) = 13 stars, and F = 1 gives the full 20.
            int ih = (int) (dCDF[j] * jhigh + .5);
            for (int i = 0; i < ih; i++) {
                sG += "*";
            }
            sG += "\r\n";
        }
        sG += " ---------------+-------------------+\r\n";
        sG += "\r\n";
        return sG;
    }

    // show left and right probabilities
    private String showLeftAndRight() {
        String sRes = "";
        // dLeft = F(t1). With two values the middle area is F(t2) - F(t1) and the right tail is 1
        // - F(t2); with one value the right tail is 1 - F(t1) and dInt stays 0.
        double dLeft = Stat.tcdf(dT1, dDF);
        double dInt = 0d;    // interval
        double dRight;
        if (dT1 < dT2) {
            double dCdf2 = Stat.tcdf(dT2, dDF);
            dRight = 1d - dCdf2;
            dInt = dCdf2 - dLeft;
        } else dRight = 1d - dLeft;

        if (dT1 < dT2) {
            // The sketch is chosen by sign: both t below 0, both above 0, or otherwise straddling
            // 0, with zero counting as straddling. For example, t1 = -1 and t2 = 2 takes the last
            // sketch.
            if (dT2 < 0d) {
                sRes += "             ___\r\n";
                sRes += "          ---   ---\r\n";
                sRes += "        -- |       --  \r\n";
                sRes += "      --   |         --  \r\n";
                sRes += " ___-- |   |           --___\r\n";
                sRes += "-------+---+-----------------\r\n";
                sRes += "       t1  t2\r\n";
            } else if (dT1 > 0d) {
                sRes += "             ___\r\n";
                sRes += "          ---   ---\r\n";
                sRes += "        --       | --  \r\n";
                sRes += "      --         |   --  \r\n";
                sRes += " ___--           |   | --___\r\n";
                sRes += "-----------------+---+-------\r\n";
                sRes += "                 t1  t2\r\n";
            } else {
                sRes += "             ___\r\n";
                sRes += "          ---   ---\r\n";
                sRes += "        --         --  \r\n";
                sRes += "      -- |         | --  \r\n";
                sRes += " ___--   |         |   --___\r\n";
                sRes += "---------+---------+---------\r\n";
                sRes += "         t1        t2\r\n";
            }
            sRes += "\r\n";
            sRes += "    t1 = " + Myfu.wDD(dT1) + "\r\n";
            sRes += "    t2 = " + Myfu.wDD(dT2) + "\r\n";
        } else {
            // With a single value, a positive t draws the marker right of centre and zero or a
            // negative t draws it left of centre. The first argument passed to Myfu.wDR differs to
            // match.
            if (dT1 > 0d) {
                sRes += "             ___\r\n";
                sRes += "          ---   ---\r\n";
                sRes += "        --         --  \r\n";
                sRes += "      --           | --  \r\n";
                sRes += " ___--             |   --___\r\n";
                sRes += "--------------+----+---------\r\n";
                sRes += Myfu.wDR(20, dT1) + "\r\n";
            } else {
                sRes += "             ___\r\n";
                sRes += "          ---   ---\r\n";
                sRes += "        --         --  \r\n";
                sRes += "      -- |           --  \r\n";
                sRes += " ___--   |             --___\r\n";
                sRes += "---------+----+--------------\r\n";
                sRes += Myfu.wDR(10, dT1) + "\r\n";
            }
            sRes += "\r\n";
            sRes += "    t1 = " + Myfu.wDD(dT1) + "\r\n";
        }

        sRes += "\r\n";
        if (dT1 < dT2) {
            sRes += "  P(t < " + Myfu.wDD(dT1) + ") = " + Myfu.wProbDE(dLeft) + "\r\n";
            sRes += "  P(" + Myfu.wDD(dT1) + " < t < " + Myfu.wDD(dT2) + ") = " + Myfu.wProbDE(dInt) + "\r\n";
            sRes += "  P(t > " + Myfu.wDD(dT2) + ") = " + Myfu.wProbDE(dRight) + "\r\n";
        } else {
            sRes += "  P(t<" + Myfu.wDD(dT1) + ") = " + Myfu.wProbDE(dLeft) + "\r\n";
            sRes += "  P(t>" + Myfu.wDD(dT1) + ") = " + Myfu.wProbDE(dRight) + "\r\n";
        }
        sRes += "\r\n";
        sRes += "\r\n";
        return sRes;
    }

    // Critical value
    private String showCriticalValue() {
        String sRes = "";

        double dZ;
        // -1 is a sentinel for an unbounded critical value and is printed as "infinity". Finite
        // values are negative when the percentile is below 50.
        if (dSig <= 0d) dZ = -1d;
        else {
            // dZ comes from Stat.findTfromRight with dDF and the upper-tail area dSig.
            dZ = Stat.findTfromRight(dDF, dSig);
        }

        String sPad;
        // A percentile of 50 or below takes the left-side sketch and one above 50 the right side;
        // 95 gives dSig 0.05 and the right side.
        if (dPer <= 50d) {    // Left side
            sPad = "             ";
            sRes += sPad + "___ " + Myfu.wDD(dSig) + "\r\n";
            sPad = "          ---";
            sRes += sPad + ":::-/-\r\n";
            sPad = "        --";
            sRes += sPad + ":::::::::--    \r\n";
            sPad = "      --";
            sRes += sPad + ":::::::::::| --  \r\n";
            sPad = " ___--";
            sRes += sPad + ":::::::::::::|   --___\r\n";
            sPad = "--------------+----+---------\r\n";
            sRes += sPad;
            sRes += "              0    " + Myfu.wDD(dZ) + "\r\n";
        } else {            // Right side
            sPad = "             ";
            sRes += sPad + "___\r\n";
            sPad = "          ---   ---\r\n";
            sRes += sPad + "        --";
            sRes += "         --    " + Myfu.wDD(dSig) + "\r\n";
            sPad = "      --           |:-- /\r\n";
            sRes += sPad;
            sPad = " ___--";
            sRes += sPad + "             |:::--___\r\n";
            sPad = "--------------+----+---------\r\n";
            sRes += sPad;
            sRes += "              0    " + Myfu.wDD(dZ) + "\r\n";
        }
        sRes += "\r\n";

        sRes += "  Sig. Level = " + Myfu.wDD(dSig);
        // Below 0.001 the level is repeated in Myfu.wDEx6 form.
        if (dSig < 0.001d) sRes += " (" + Myfu.wDEx6(dSig) + ")\r\n";
        else sRes += "\r\n";
        sRes += "  Critical value: ";
        if (dSig <= 0d) sRes += "t = infinity\r\n";
        else {
            sRes += "t = " + Myfu.wDD(dZ) + "\r\n";
        }
        sRes += "\r\n";
        sRes += "\r\n";
        double dZ2;
        // The two-tailed case splits dSig evenly: 0.05 gives 0.025 per tail, dZ2 comes from
        // Stat.findTfromRight at that area, and dZ is its negation, printed as plus or minus dZ2.
        double dSig2 = this.dSig / 2d;
        if (dSig2 <= 0d) {
            dZ = 0d;
            dZ2 = -1d;
        } else {
            dZ2 = Stat.findTfromRight(dDF, dSig / 2d);
            dZ = -1d * dZ2;
        }

        sRes += "             ___\r\n";
        sRes += "          --- | ---\r\n";
        sRes += "        --    |    --    " + Myfu.wDD(dSig2) + "\r\n";
        sRes += "      --:|    |    |:-- /\r\n";
        sRes += " ___--:::|    |    |:::--___\r\n";
        sRes += "--------------+----+---------\r\n";
        sRes += Myfu.wDR(10, dZ) + "    0    " + Myfu.wDD(dZ2) + "\r\n";
        sRes += "\r\n";

        // The degrees of freedom are truncated to an int here, so 10.7 prints as 10.
        sRes += "  Degree of Freedom = " + (int) dDF + "\r\n";
        sRes += "  Sig. Level = " + Myfu.wDD(dSig2) + " + " + Myfu.wDD(dSig2) + " = " + Myfu.wDD(dSig) + "\r\n";
        if (dSig < 0.001d)
            sRes += "    (" + Myfu.wDEx6(dSig2) + " + " + Myfu.wDEx6(dSig2) + " = " + Myfu.wDEx6(dSig) + ")\r\n";
        sRes += "  Critical value: ";
        if (dZ2 < 0d) sRes += "t = -infinity, +infinity\r\n";
        else {
            sRes += "t = \u00B1" + Myfu.wDD(dZ2) + "\r\n";
        }
        sRes += "\r\n";
        sRes += "\r\n";

        return sRes;
    }

    // show properties of Student t distribution
    private String showProperties() {
        String sRes = "";
        // The local dT shadows the t-grid array and holds the degrees of freedom v.
        double dT = this.dDF;
        sRes += "Properties of the PDF\r\n";
        sRes += "\r\n";
        // Each moment appears only when v is above its threshold: mean for v > 1, variance for v >
        // 2, skewness for v > 3 and excess kurtosis for v > 4.
        if (dT > 1.0d) {
            sRes += "  Mean = 0\r\n";
            sRes += "\r\n";
        }
        sRes += "  Median = 0\r\n";
        sRes += "\r\n";
        sRes += "  Mode = 0\r\n";
        sRes += "\r\n";
        if (dT > 2.0d) {
            // v = 10 gives 10 / 8 = 1.25.
            sRes += "  Variance = v / (v-2) = " + Myfu.wDD(dT / (dT - 2.0d)) + "\r\n";
            sRes += "\r\n";
        }
        if (dT > 3.0d) {
            sRes += "  Skewness = 0\r\n";
            sRes += "\r\n";
        }
        if (dT > 4.0d) {
            // v = 10 gives 6 / 6 = 1; the line end comes from the following append.
            sRes += "  Ex. kurtosis = 6 / (v-4) = " + Myfu.wDD(6d / (dT - 4)) + "";
        }
        sRes += "\r\n";
        sRes += "\r\n";
        return sRes;
    }


} // end of class
