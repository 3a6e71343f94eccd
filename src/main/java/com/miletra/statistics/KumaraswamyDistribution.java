/*
 * Shows a dialog that reads one or two x values and two shape parameters, then writes a plain-text
 * Kumaraswamy distribution report into MainActivity's result view. The OK listener parses the
 * input into the fields x1, x2, shapeA and shapeB and sets the flags eligibleX and validInput.
 * doKumaraswamyDist then chooses between the help text and the full report. The full report runs
 * its steps in a fixed order because they share the arrays xValues, pdfValues and cdfValues and
 * the value maxPDF. An x outside (0,1) only drops the point values and the probabilities, while a
 * non-positive shape parameter replaces the whole report with the help text.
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

public class KumaraswamyDistribution extends DialogFragment {
    
    EditText etX, etA, etB;
    /**
     * x1 is the lower and x2 the upper point after the swap in the OK listener; they are equal
     * when only one value was typed.
     */
    private double x1, x2;
    
    private double shapeA, shapeB;
    /**
     * 21 points at a 0.05 step cover the range 0 to 1, and each point becomes one row of both
     * ASCII graphs.
     */
    private int graphPoints = 21;
    /**
     * Maximum number of '*' in a bar; the tallest PDF row and a CDF of 1 both reach it.
     */
    private int graphHeight = 20;
    private double[] xValues, pdfValues, cdfValues;
    private double maxPDF;
    private boolean eligibleX = true;
    private boolean validInput = true;
    LayoutInflater inflater;
    View view;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = getActivity().getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_kumaraswamy, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                etX = (EditText) view.findViewById(R.id.kumaraswamyx);
                etA = (EditText) view.findViewById(R.id.kumaraswamya);
                etB = (EditText) view.findViewById(R.id.kumaraswamyb);
                String strX = etX.getText().toString();
                String strA = etA.getText().toString();
                String strB = etB.getText().toString();
                strX = Myfu.changeFractionIntoDecimal(strX);
                strA = Myfu.changeFractionIntoDecimal(strA);
                strB = Myfu.changeFractionIntoDecimal(strB);
                if(Myfu.isCommaAsDecimalSeparator()) {
                    strX = strX.replace(',', '.');
                    strA = strA.replace(',', '.');
                    strB = strB.replace(',', '.');
                }
                try {
                    // a single value is duplicated so that x1 == x2
                    String str = strX + " " + strX;
                    // Typing "0.2 0.5" gives "0.2 0.5 0.2 0.5", so parts[0] and parts[1] are the
                    // two values. An empty field trims to "", and parsing that fails, which marks
                    // x as not eligible.
                    str = str.trim().replaceAll("\\s+", " ");
                    String[] parts = str.split(" ");
                    x1 = Double.parseDouble(parts[0]);
                    x2 = Double.parseDouble(parts[1]);
                } catch (NumberFormatException nfe) {
                    eligibleX = false;
                }
                try {
                    // An empty or unparseable shape falls back to 2 rather than flagging the
                    // input, so only an explicit value of 0 or below makes validInput false.
                    if(strA.trim().length() < 1) {
                        strA = "2";
                    }
                    shapeA = Myfu.rFrac(strA);
                } catch(NumberFormatException nfe) {
                    shapeA = 2;
                }
                try {
                    if(strB.trim().length() < 1) {
                        strB = "2";
                    }
                    shapeB = Myfu.rFrac(strB);
                } catch(NumberFormatException nfe) {
                    shapeB = 2;
                }
                // Ordering the two points lets every later check treat x1 < x2 as "two values
                // given" and x1 == x2 as "one value".
                if(x1 > x2) {
                    double temp = x1;
                    x1 = x2;
                    x2 = temp;
                }
                // Both ends are excluded because the PDF can be infinite at 0 (when a < 1) or at 1
                // (when b < 1).
                if(x1 <= 0 || x1 >= 1) {
                    eligibleX = false;
                }
                if(x2 <= 0 || x2 >= 1) {
                    eligibleX = false;
                }
                if(shapeA <= 0) {
                    validInput = false;
                }
                if(shapeB <= 0) {
                    validInput = false;
                }
                doKumaraswamyDist();
            }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        return builder.create();
    }

    public void doKumaraswamyDist() {
        String workingOut = "";
        if(!validInput) {
            workingOut += showHowTo();
        } else {
            workingOut += showKumaraswamyDist();
        }
        // The report goes into the shared result text view, and the pager then moves to page 2 so
        // that it is visible.
        MainActivity.tvResult.setText(workingOut);
        MainActivity.mViewPager.setCurrentItem(2);
    }
    
    private String showHowTo(){
        String report 
                = "KUMARASWAMY DISTRIBUTION\r\n" + "\r\n";
        report
                += "In Kumaraswamy distribution, we need the following input.\r\n";
        report += "\r\n";
        report 
                += "  random variable 0 < x < 1\r\n"
                + "  shape parameter a > 0\r\n"
                + "  shape parameter b > 0\r\n";
        report += "\r\n";
        report 
                += "Please check your input:\r\n";
        report += "\r\n";
        report += "\r\n";
        return report;
    }
    
    private String showKumaraswamyDist() {
        String report = "";
        report += showTitle();
        // The domain must be built before findPDF and findCDF, and findMaxPDF must run before
        // graphPDF, because each step reads the arrays the one before it fills.
        decideGraphDomain();
        findPDF();
        findMaxPDF();
        String pdf = graphPDF();
        report += pdf;
        findCDF();
        pdf = graphCDF();
        report += pdf;
        if(eligibleX) {
            String lrp = showLeftRight();
            report += lrp;
        }
        String props = showProperties();
        report += props;
        return report;
    }
    
    private String showTitle(){
        String report 
                = "KUMARASWAMY DISTRIBUTION\r\n" + "\r\n";
        report 
                += "Your Input\r\n";
        report += "\r\n";
        if(eligibleX) {
            // Only the point values are shown, and no range checks are made, when the input is not
            // eligible.
            if(x1 < x2) {
                report 
                        += "  random variable x = " + Myfu.wDD(x1) + " and " + Myfu.wDD(x2) + "\r\n";
            } else {
                report
                        += "  random variable x = " + Myfu.wDD(x1) + "\r\n";
            }
        } else {
            report
                    += "  random variable x = " + "\r\n";
        }
        report 
                += "  shape parameter a = " + Myfu.wDD(shapeA) + "\r\n";
        report 
                += "  shape parameter b = " + Myfu.wDD(shapeB) + "\r\n";
        report += "\r\n";
        report += "\r\n";
        return report;
    }
    
    private double findHeight(double x, double shapeA, double shapeB) {
        double a = shapeA;
        double b = shapeB;
        // This is the density a·b·x^(a-1)·(1-x^a)^(b-1). With a = b = 2 and x = 0.3 it gives
        // 4·0.3·0.91 = 1.092.
        double fp = a * b * Math.pow(x, a-1) * Math.pow(1-Math.pow(x, a), b-1);
        return fp;
    }
    
    private void decideGraphDomain(){
        xValues = new double[graphPoints];
        for (int i = 0; i < graphPoints; i++) {
            xValues[i] = 0.05 * i;
        }
        // The end points move inward from 0 and 1.0. With a < 1 or b < 1, a power of zero with a
        // negative exponent would be infinite, making maxPDF infinite and flattening every bar.
        xValues[0] = 0.01;
        xValues[graphPoints-1] = 0.99;
    }
    
    private void findPDF() {
        pdfValues = new double[graphPoints];
        for (int i = 0; i < graphPoints; i++) {
            pdfValues[i] = findHeight(xValues[i], shapeA, shapeB);
        }
    }
    
    private void findMaxPDF() {
        // Starting from the first element means a NaN there would stick, but the clamped domain
        // keeps the values finite for positive shapes.
        maxPDF = pdfValues[0];
        for (int i = 1; i < graphPoints; i++) {
            if(pdfValues[i] > maxPDF) {
                maxPDF = pdfValues[i];
            }
        }
    }
    
    private String graphPDF(){
        String report 
                = "Probability Density Function (PDF)\r\n";
        report += "\r\n";
        report
                += "  f(x;t,s) = abx^(a-1)·(1-x^a)^(b-1)\r\n";
        report += "\r\n";
        report
                += "    x    f(x)\r\n";
        report += " --------------+-------------------+\r\n";
        for (int i = 0; i < graphPoints; i++) {
            report += Myfu.wRR(6, 2, xValues[i]) + " ";
            report += Myfu.wRR(7, 4, pdfValues[i]) + " |";
            // Bars are scaled to the largest grid value and rounded. With a = b = 2, maxPDF is
            // 1.536 at x = 0.6, so x = 0.3 gives 1.092/1.536·20 + 0.5 = 14.7, which truncates to
            // 14 stars.
            int wallLength = (int) ((pdfValues[i] / maxPDF) * graphHeight + 0.5);
            for (int j = 0; j < wallLength; j++) {
                report += "*";
            }
            report += "\r\n";
        }
        report += " --------------+-------------------+\r\n";
        report += "\r\n";
         if(eligibleX) {
            double fpx = findHeight(x1, shapeA, shapeB);
            report 
                    += "  f(" + Myfu.wDD(x1) + ", " + Myfu.wDD(shapeA) + ", " + Myfu.wDD(shapeB) + ") = " + Myfu.wProbDE(fpx) + "\r\n";
            if(x1 < x2) {
                fpx = findHeight(x2, shapeA, shapeB);
                report 
                        += "  f(" + Myfu.wDD(x2) + ", " + Myfu.wDD(shapeA) + ", " + Myfu.wDD(shapeB) + ") = " + Myfu.wProbDE(fpx) + "\r\n";
            }                    
        }
        report += "\r\n";
        report += "\r\n";
        return report;
    }
    
    private void findCDF() {
        cdfValues = new double[graphPoints];
        for (int i = 0; i < graphPoints; i++) {
            cdfValues[i] = findLeft(xValues[i], shapeA, shapeB);
        }
    }
    
    private double findLeft(double x, double shapeA, double shapeB) {
        double a = shapeA;
        double b = shapeB;
        // This is the closed-form CDF. With a = b = 2 and x = 0.5 it gives 1 - 0.75² = 0.4375.
        double Fx = 1-Math.pow(1-Math.pow(x, a), b);
        return Fx;
    }
    
    private String graphCDF(){
        String report 
                = "Cumulative Distribution Function (CDF)\r\n";
        report += "\r\n";
        report
                += "  F(x;t,s) = 1-(1-x^a)^b\r\n";
        report += "\r\n";
        report
                += "    x     F(x) = P(<x)\r\n";
        report += " --------------+-------------------+\r\n";
        for (int i = 0; i < graphPoints; i++) {
            report += Myfu.wRR(6, 2, xValues[i]) + " ";
            report += Myfu.wRR(7, 4, cdfValues[i]) + " |";
            // The CDF is already within [0,1], so it needs no max scaling. The value 0.4375 gives
            // 8.75 + 0.5, which truncates to 9 stars.
            int wallLength = (int) (cdfValues[i] * graphHeight + 0.5);
            for (int j = 0; j < wallLength; j++) {
                report += "*";
            }
            report += "\r\n";
        }
        report += " --------------+-------------------+\r\n";
        report += "\r\n";
        if(eligibleX) {
            double fpx = findLeft(x1, shapeA, shapeB);
            report 
                    += "  F(" + Myfu.wDD(x1) + ", " + Myfu.wDD(shapeA) + ", " + Myfu.wDD(shapeB) + ") = " + Myfu.wProbDE(fpx) + "\r\n";
            if(x1 < x2) {
                fpx = findLeft(x2, shapeA, shapeB);
                report 
                        += "  F(" + Myfu.wDD(x2) + ", " + Myfu.wDD(shapeA) + ", " + Myfu.wDD(shapeB) + ") = " + Myfu.wProbDE(fpx) + "\r\n";
            }                    
        }
        report += "\r\n";
        report += "\r\n";
        return report;
    }
    
    private String showLeftRight() {
        double resLeft, resMiddle, resRight;
        resLeft = findLeft(x1, shapeA, shapeB);
        if(x1 < x2) {
            resRight = 1 - findLeft(x2, shapeA, shapeB);
            // The middle equals F(x2) - F(x1). With a = b = 2, x1 = 0.5 and x2 = 0.8, the left is
            // 0.4375, the right is 1 - 0.8704 = 0.1296 and the middle is 0.4329.
            resMiddle = 1 - resLeft - resRight;
        } else {
            resMiddle = 0;
            resRight = 1 - resLeft;
        }
        String report = "Probabilities\r\n";
        report += "\r\n";
        report 
                += "  P(x < " + Myfu.wDD(x1) + ") = " + Myfu.wProbDE(resLeft) + "\r\n";
        if(x1 < x2) {                    
            report += "  P(" + Myfu.wDD(x1) + " < x < " + Myfu.wDD(x2) + ") = " + Myfu.wProbDE(resMiddle) + "\r\n";
            report += "  P(x > " + Myfu.wDD(x2) + ") = " + Myfu.wProbDE(resRight) + "\r\n";
        } else {
            report += "  P(x > " + Myfu.wDD(x1) + ") = " + Myfu.wProbDE(resRight) + "\r\n";
        }
        report += "\r\n";
        report += "\r\n";
        return report;
    }
    
    private String showProperties() {
        String report 
                = "Properties of the PDF\r\n";
        report += "\r\n";
        double valueToShow 
                = shapeB * Stat.gamma(1 / shapeA + 1) * Stat.gamma(shapeB) / Stat.gamma(1 / shapeA + 1 + shapeB);
        report 
                += "  mean = " + Myfu.wDD(valueToShow) + "\r\n";
        report += "\r\n";
        // The median is (1 - 2^(-1/b))^(1/a). With a = b = 2 it is √(1 - 0.7071) ≈ 0.5412.
        valueToShow = Math.pow( 1 - Math.pow(2, - 1 / shapeB), 1 / shapeA);
        report 
                += "  median = " + Myfu.wDD(valueToShow) + "\r\n";
        report += "\r\n";
        // the mode is shown only for a >= 1, b >= 1, not both equal to 1
        if(shapeA >= 1 && shapeB >= 1 && !(shapeA==1 && shapeB==1)) {
            // With a = b = 1 the fraction would be 0/0, which gives NaN, so the guard above
            // excludes that case. With a = b = 2 the mode is √(1/3) ≈ 0.5774.
            valueToShow = Math.pow( (shapeA - 1) / (shapeA * shapeB - 1), 1 / shapeA );
            report 
                    += "  mode = " + Myfu.wDD(valueToShow) + "\r\n";
            report += "\r\n";
        }
        valueToShow 
                = shapeB * Math.exp(Stat.betaLn(1 / shapeA + 1, shapeB));
        double valueToShow2 
                = shapeB * Math.exp(Stat.betaLn(2 / shapeA + 1, shapeB));
        valueToShow2 -= Math.pow(valueToShow, 2);
        report 
                += "  variance = " + Myfu.wDD(valueToShow2) + "\r\n";
        report += "\r\n";
        return report;
    }
    
}
