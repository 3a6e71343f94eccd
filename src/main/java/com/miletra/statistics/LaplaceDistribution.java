/*
 * Shows a dialog that reads a value or range x and the parameters μ and b of a Laplace
 * distribution, then writes a text report to the main screen's result view. The OK handler parses
 * the input into fields, and doLaplaceDist then picks either a help text or the full report. The
 * report fills shared arrays in a set order: first the x grid, then PDF values and their peak,
 * then CDF values, and each ASCII chart reads the arrays filled before it.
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

public class LaplaceDistribution extends DialogFragment {

    /**
     * Inflated dialog view; the OK handler looks the input fields up in it.
     */
    View v;
    LayoutInflater inflater;
    EditText etX, etMu, etB;
    /**
     * jgraph is the number of sample points on both charts, and jhigh is the number of stars drawn
     * for a bar at the scale maximum.
     */
    private int jgraph = 21, jhigh = 20;
    /**
     * Sample x values with their PDF and CDF values, all of length jgraph, plus the PDF peak used
     * to scale the PDF bars.
     */
    private double dX[], dPDF[], dCDF[], maxPDF;
    /**
     * After parsing, dX1 <= dX2 holds, and a single input value gives dX1 == dX2.
     */
    private double dX1, dX2, dMu, dB;
    /**
     * These flags start true and are only ever set to false: bElligibleX when x cannot be parsed,
     * and bInput when b <= 0.
     */
    private boolean bElligibleX = true, bInput = true;

    /**
     * Builds the dialog; all parsing and calculation happen only when OK is pressed.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_laplace, null);
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Calculate the result
                        etX = (EditText) v.findViewById(R.id.laplacex);
                        etMu = (EditText) v.findViewById(R.id.laplacemu);
                        etB = (EditText) v.findViewById(R.id.laplaceb);
                        String strX = etX.getText().toString();
                        String strMu = etMu.getText().toString();
                        String strB = etB.getText().toString();
                        // Fractions are turned into decimals first, and commas become dots when
                        // the locale uses a decimal comma, so Double.parseDouble can read the
                        // result.
                        strX = Myfu.changeFractionIntoDecimal(strX);
                        strMu = Myfu.changeFractionIntoDecimal(strMu);
                        strB = Myfu.changeFractionIntoDecimal(strB);
                        if (Myfu.isCommaAsDecimalSeparator()) {
                            strX = strX.replace(',', '.');
                            strMu = strMu.replace(',','.');
                            strB = strB.replace(',', '.');
                        }
                        // Decide if dX is one number or a range
                        strX = strX + " " + strX;
                        strX = strX.trim(); // removes leading and trailing spaces
                        strX = strX.replaceAll("\\s+", " "); // removes multiple spaces between substrings
                        String dXArray[] = strX.split(" ");
                        try {
                            dX1 = Double.parseDouble (dXArray[0]);
                            dX2 = Double.parseDouble(dXArray[1]);
                        } catch (NumberFormatException e) {
                            bElligibleX = false;
                        }
                        // Read the parameters, using defaults when empty or invalid
                        try {
                            if (strMu.trim().length() < 1)
                                strMu = "5";
                            dMu = Myfu.rFrac(strMu);
                        } catch (NumberFormatException e) {
                            dMu = 5;
                            }
                        try {
                            if (strB.trim().length() < 1)
                                strB = "2";
                            dB = Myfu.rFrac(strB);
                        } catch (NumberFormatException e) {
                            dB = 2;
                           }
                        // Sorting the pair lets every later step treat dX1 as the lower bound.
                        if (dX1 > dX2) {
                            double dTmp = dX1;
                            dX1 = dX2;
                            dX2 = dTmp;
                            }
                        // A non-positive scale makes the density undefined, so the help text is
                        // shown instead of the report.
                        if (dB <= 0)
                            bInput = false;
                        // Compute the result
                        doLaplaceDist();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        return builder.create();
    }

    /**
     * Writes the chosen text into MainActivity's result view and switches the pager to page 2 so
     * the result is visible.
     */
    public void doLaplaceDist() {
        String strResult = "";

        if (!bInput)
            strResult += showHowTo();
        else
            strResult += showLaplaceDist();

        MainActivity.tvResult.setText(strResult);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    private String showHowTo() {
        String strResult;

        strResult = "LAPLACE DISTRIBUTION\r\n";
        strResult += "\r\n";
        strResult += "In Laplace distribution, we need the following input.\r\n";
        strResult += "\r\n";
        strResult += "  random variable x (or x1 x2)\r\n";
        strResult += "  location parameter μ\r\n";
        strResult += "  scale parameter b > 0\r\n";
        strResult += "\r\n";
        strResult += "Please check your input:\r\n";
        strResult += "\r\n";
        strResult += "\r\n";

        return strResult;
    }

    /**
     * The order of calls matters: findPDF reads dX from decideGraphDomain, graphPDF divides by
     * maxPDF, and graphCDF reads dCDF. The x-specific probabilities are added only when x parsed.
     */
    private String showLaplaceDist() {
        String strResult;

        strResult = "";
        strResult += showTitle();

        decideGraphDomain();
        findPDF();
        findMaxPDF();
        strResult += graphPDF();
        findCDF();
        strResult += graphCDF();
        if (bElligibleX) {
            strResult += showLeftRight();
        }

        strResult += showProperties();

        return strResult;
    }

    private String showTitle() {
        String strResult;
        strResult = "LAPLACE DISTRIBUTION\r\n";
        strResult += "\r\n";
        strResult += "Your Input\r\n";
        strResult += "\r\n";
        if (bElligibleX) {
            // After the swap in the OK handler, this is true only when both values are equal, so a
            // single x is printed.
            if (dX1 >= dX2) {
                strResult += "  random variable x = " + Myfu.wDD(dX1) + "\r\n";
            } else {
                strResult += "  random variable x = " + Myfu.wDD(dX1) + " and " + Myfu.wDD(dX2) + "\r\n";
            }
        } else {
            strResult += "  random variable x = \r\n";
        }
        strResult += "  location parameter μ = " + Myfu.wDD(dMu) + "\r\n";
        strResult += "  scale parameter b = " + Myfu.wDD(dB) + "\r\n";
        strResult += "\r\n";
        strResult += "\r\n";
        return strResult;
    }

    /**
     * Laplace density 1/(2b)·exp(-|x-μ|/b). For example, x=μ=5 with b=2 gives 0.25.
     */
    private double findHeight(double dx, double dmu, double db) {
        return (1/(2*db))*Math.exp(-1*Math.abs(dx-dmu)/db);
    }

    /**
     * Steps left from μ in whole units, up to 200, until the density drops below 0.001, then spans
     * the same distance to the right of μ. For μ=5 and b=2 it stops at j=12, so the range is -7 to
     * 17 with a step of 24/20 = 1.2, and μ falls on the middle point of the 21. If the threshold
     * is never reached, dLow stays at μ-200.
     */
    private void decideGraphDomain() {
        int j;
        double dLow, dHigh, dWidth;

        dX = new double[jgraph];
        dLow = dMu;
        for (j = 1; j < 201; j++) {
            dLow = dMu - j;
            if (findHeight(dLow, dMu, dB) < 0.001)
                break;
        }
        dWidth = 2*(dMu - dLow);
        dHigh = dLow + dWidth;
        dWidth = (dHigh - dLow)/(jgraph - 1);
        for(j = 0; j < jgraph; j++)
            dX[j] = dLow + dWidth*j;
    }

    private void findPDF() {
        dPDF = new double[jgraph];
        for (int j = 0; j < jgraph; j++)
            dPDF[j] = findHeight(dX[j], dMu, dB);
    }

    /**
     * The density peaks at x = μ, so this is the largest possible PDF value, and the tallest bar
     * gets exactly jhigh stars.
     */
    private void findMaxPDF() {
        maxPDF = findHeight(dMu, dMu, dB);
    }

    private String graphPDF() {
        String strResult;
        int i, j, iMax;
        strResult = "Probability Density Function (PDF)\r\n";
        strResult += "\r\n";
        strResult += "  f(x;μ,b) = 1/2b exp(-|x-μ|/b)\r\n";
        strResult += "\r\n";
        strResult += "     x    f(x)\r\n";
        strResult += " ---------------+-------------------+\r\n";
        iMax = jhigh;
        for (i = 0; i < jgraph; i++) {
            strResult += Myfu.wRR(7, 2, dX[i]) + " ";
            strResult += Myfu.wRR(7, 4, dPDF[i]) + " |";
            // Bars are scaled to the peak and rounded. For μ=5, b=2 and x=6.2, the density is
            // 0.25·e^-0.6 ≈ 0.137, which gives (int)(20·0.549+0.5) = 11 stars.
            j = (int)(iMax * dPDF[i] / maxPDF + 0.5);
            for(int k=0; k< j; k++) {
                strResult += "*";
            }
            strResult += "\r\n";
        }
        strResult += " ---------------+-------------------+\r\n";
        strResult += "\r\n";
        if (bElligibleX) {
            double dD = findHeight (dX1, dMu, dB);
            strResult += "  f(" + Myfu.wDD(dX1) + ", " + Myfu.wDD(dMu) + ", " + Myfu.wDD(dB) + ") = " + Myfu.wProbDE(dD) + "\r\n";
            if (dX1 < dX2) {
                dD = findHeight(dX2, dMu, dB);
                strResult += "  f(" + Myfu.wDD(dX2) + ", " + Myfu.wDD(dMu) + ", " + Myfu.wDD(dB) + ") = " + Myfu.wProbDE(dD) + "\r\n";
            }
        }
        strResult += "\r\n";
        strResult += "\r\n";
        return strResult;
    }

    private void findCDF() {
        dCDF = new double[jgraph];
        for (int j = 0; j < jgraph; j++)
            dCDF[j] = findLeft(dX[j], dMu, dB);
    }

    /**
     * Closed-form Laplace CDF. Both branches give 0.5 at x = μ, so the curve is continuous there.
     * For μ=5 and b=2, x=3 gives 0.5·e^-1 ≈ 0.184.
     */
    private double findLeft(double dx, double dmu, double db) {
        if (dx < dmu) {
            return 0.5*Math.exp((dx-dmu)/db);
        } else {
            return 1-0.5*Math.exp(-1*(dx-dmu)/db);
        }
    }

    private String graphCDF() {
        String strResult;
        int i, j, iMax;
        strResult = "Cumulative Distribution Function (CDF)\r\n";
        strResult += "\r\n";
        strResult += "  F(x;μ,s) = 1/2·exp((x-μ)/b) if x≤μ\r\n";
        strResult += "           = 1 - 1/2·exp(-(x-μ)/b) if x≥μ\r\n";
        strResult += "\r\n";
        strResult += "     x    F(x) = P(<x)\r\n";
        strResult += " ---------------+-------------------+\r\n";
        iMax = jhigh;
        for (i = 0; i < jgraph; i++) {
            strResult += Myfu.wRR(7, 2, dX[i]) + " ";
            strResult += Myfu.wRR(7, 4, dCDF[i]) + " |";
            // CDF values lie between 0 and 1, so no peak scaling is needed and a value of 1 draws
            // jhigh stars.
            j = (int)(iMax * dCDF[i] + 0.5);
            for(int k=0; k< j; k++) {
                strResult += "*";
            }
            strResult += "\r\n";
        }
        strResult += " ---------------+-------------------+\r\n";
        strResult += "\r\n";
        if (bElligibleX) {
            double dD = findLeft (dX1, dMu, dB);
            strResult += "  F(" + Myfu.wDD(dX1) + ", " + Myfu.wDD(dMu) + ", " + Myfu.wDD(dB) + ") = " + Myfu.wProbDE(dD) + "\r\n";
            if (dX1 < dX2) {
                dD = findLeft(dX2, dMu, dB);
                strResult += "  F(" + Myfu.wDD(dX2) + ", " + Myfu.wDD(dMu) + ", " + Myfu.wDD(dB) + ") = " + Myfu.wProbDE(dD) + "\r\n";
            }
        }
        strResult += "\r\n";
        strResult += "\r\n";
        return strResult;
    }

    /**
     * Splits the probability into the part left of x1, the part right of x2, and the middle
     * remainder. For μ=5, b=2 and x=3..7, the left part is ≈0.184, the right part is 1-F(7) ≈
     * 0.184, and the middle is ≈0.632. With a single x there is no middle part, and the two sides
     * sum to 1.
     */
    private String showLeftRight() {
        String strResult;
        double dLeft, dRight, dMiddle;
        dLeft = findLeft(dX1, dMu, dB);
        if (dX1 < dX2) {
            dRight = 1 - findLeft(dX2, dMu, dB);
            dMiddle = 1 - dLeft - dRight;
        } else {
            dRight =  1 - dLeft;
            dMiddle = 0;
        }

        strResult = "Probabilities\r\n";
        strResult += "\r\n";
        strResult += "  P(x < " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dLeft) + "\r\n";
        if (dX1 < dX2) {
            strResult += "  P(" + Myfu.wDD(dX1) + " < x < " + Myfu.wDD(dX2) + ") = " + Myfu.wProbDE(dMiddle) + "\r\n";
            strResult += "  P(x > " + Myfu.wDD(dX2) + ") = " + Myfu.wProbDE(dRight) + "\r\n";
        } else {
            strResult += "  P(x > " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dRight) + "\r\n";
        }

        strResult += "\r\n";
        strResult += "\r\n";

        return strResult;
    }

    /**
     * The values depend only on μ and b: mean, median and mode all equal μ, and b=2 gives a
     * variance of 2·2² = 8.
     */
    private String showProperties() {
        String strResult;

        strResult = "Properties of the PDF\r\n";
        strResult += "\r\n";
        strResult += "  Mean = μ = " + Myfu.wDD(dMu) +"\r\n";
        strResult += "\r\n";
        strResult += "  Median = μ = " + Myfu.wDD(dMu) +"\r\n";
        strResult += "\r\n";
        strResult += "  Mode = μ = " + Myfu.wDD(dMu) +"\r\n";
        strResult += "\r\n";
        strResult += "  Variance = 2b² = " + Myfu.wDD(2*Math.pow(dB,2)) + "\r\n";
        strResult += "\r\n";
        strResult += "  Skewness = 0\r\n";
        strResult += "\r\n";
        strResult += "  Ex. kurtosis = 3\r\n";
        strResult += "\r\n";
        strResult += "\r\n";

        return strResult;
    }

}
