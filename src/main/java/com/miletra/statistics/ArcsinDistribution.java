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
 * Dialog that reads x, a and b, then writes the arcsin PDF and CDF as text into
 * MainActivity.tvResult. Empty a or b fall back to 0 and 1.
 */
public class ArcsinDistribution extends DialogFragment {
    /**
     * 21 points give 20 equal steps from a to b. For a = 0 and b = 1 the step is 0.05. jhigh is
     * the widest bar in stars.
     */
    private int jgraph = 21;    // PDF（概率密度函数）和CDF（累积分布函数）的点数 / number of points of the PDF and CDF series
    private int jhigh = 20;     // 设置Y轴的高度 / set the height of Y-axis
    private double[] dX;        // 横坐标数组（从a到b）/ x-axis series (from a to b)
    private double[] dPDF;      // 概率密度函数值数组 / probability density function series
    private double dMaxPDF;     // 用于缩放PDF图的最大值 / maximum PDF used to scale the PDF graph
    private double[] dCDF;      // 累积分布函数值数组 / cumulative distribution function series
    EditText etX, etA, etB;
    private double dX1, dX2, dA, dB; // values from input
    private boolean bElligibleX = true; // eligibility of X (x1 and x2)
    private boolean bInput = true;      // eligibility of input

    LayoutInflater inflater;
    View v;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_arcsin, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
               .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                   public void onClick(DialogInterface dialog, int id) {
                       // get values of x, a, and b
                       etX = (EditText)v.findViewById(R.id.arcsinx);
                       etA = (EditText)v.findViewById(R.id.arcsina);
                       etB = (EditText)v.findViewById(R.id.arcsinb);
                       // if nothing is entered, the field becomes empty
                       String strX = etX.getText().toString();
                       String strA = etA.getText().toString();
                       String strB = etB.getText().toString();
                       // convert rational numbers into decimal numbers
                       strX = Myfu.changeFractionIntoDecimal(strX);
                       strA = Myfu.changeFractionIntoDecimal(strA);
                       strB = Myfu.changeFractionIntoDecimal(strB);
                       // in some countries, the comma is a decimal separator
                       if (Myfu.isCommaAsDecimalSeparator()) {
                           strX = strX.replace(',', '.');
                           strA = strA.replace(',', '.');
                           strB = strB.replace(',', '.');
                       }
                       // input x1 and x2 can be separated by spaces (hence it's "strX + \" \" + strX", so that a single value is duplicated)
                       try {
                           // Doubling the text makes sure strXs[1] always exists. "3" becomes "3
                           // 3", so x1 = x2 = 3. "1 2" becomes "1 2 1 2" and only the first two
                           // are read. A blank field leaves "" after trim, so parseDouble throws
                           // and x is marked ineligible.
                           strX = strX + " " + strX;
                           strX = strX.trim().replaceAll("\\s+", " "); // remove multiple spaces
                           String[] strXs = strX.split(" "); // split strX if there're two numbers
                           dX1 = Double.parseDouble(strXs[0]); // note that strXs[0] has something even if there's NOT two
                           dX2 = Double.parseDouble(strXs[1]); // note that strXs[1] repeats strXs[0] if there's NOT two
                       } catch (NumberFormatException nfe) {
                           // if there is not number (e.g. blank), x is not eligible
                           bElligibleX = false;
                       }
                       // (e.g. a is not provided => use 0)
                       try {
                           // blank means 0
                           if (strA.trim().length() < 1) strA = "0";
                           dA = Myfu.rFrac(strA);
                       } catch (NumberFormatException nfe) {
                           dA = 0.0;
                       }
                       // (e.g. b is not provided => use 1)
                       try {
                           // blank means 1
                           if (strB.trim().length() < 1) strB = "1";
                           dB = Myfu.rFrac(strB);
                       } catch (NumberFormatException nfe) {
                           dB = 1.0;
                       }

                       // when x1 > x2, exchange values of x1 and x2
                       if (dX1 > dX2) {
                           double buf = dX1;
                           dX1 = dX2;
                           dX2 = buf;
                       }
                       // if X1 and X2 are out of possible range, input is out of range
                       if (bElligibleX && (dX1 < dA || dX2 > dB)) bInput = false;
                       // if dA is larger than or equal to dB, input is out of range
                       if (dA >= dB) bInput = false;

                       // then, do calculation
                       doArcsinDist();
                   }
               })
               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) { }
               });
        return builder.create();
    }

    /* Arcsin Dist */
    public void doArcsinDist() {
        // add text to tvResult Tab 2
        String buf = "";
        // Bad input shows the help text instead of the results. Either way the text goes to tab
        // index 2.
        if (!bInput) {
            buf += showHowTo();
        } else {
            buf += showArcsinDist();
        }
        MainActivity.tvResult.setText(buf);
        MainActivity.mViewPager.setCurrentItem(2);
    }

    // <--- Help --->
    /* (Tab 2) show how to input for Arcsin Dist */
    private String showHowTo() {
        String buf = "";

        buf += "ARCSIN DISTRIBUTION\r\n";
        buf += "\r\n";
        buf += "The arcsin distribution is the probability distribution whose cumulative distribution funcdtion is\r\n";
        buf += "\r\n";
        buf += "  F(x) = 2/\u03c0\u00b7arcsin\u221a[(x-a)/(b-a)]\r\n";
        buf += "\r\n";
        buf += "and whose probability density function is\r\n";
        buf += "\r\n";
        buf += "  f(x) = 1 / \u03c0\u221a[(x-a)(b-x)]\r\n";
        buf += "\r\n";
        // for 'x'-input
        buf += "We need three input:\r\n";
        buf += "\r\n";
        buf += "  Random variable x (a \u2264 x \u2264 b)\r\n";
        buf += "  Lower limit (default a = 0)\r\n";
        buf += "  Upper limit (default b = 1)\r\n";
        buf += "\r\n";

        buf += "Please check your input:\r\n";
        buf += "\r\n";
        buf += "\r\n";
        return buf;
    }

    /* (Tab 2) show Arcsin Dist */
    private String showArcsinDist(){
        String buf = "";

        buf += showTitle();
        // The order matters. The domain allocates the arrays that findPDF and findCDF fill, and
        // dMaxPDF must be set before graphPDF scales by it.
        decideGraphDomain();
        findPDF();
        findMaxPDF();
        buf += graphPDF();
        findCDF();
        buf += graphCDF();
        buf += showProperties();

        return buf;
    }

    /* (Tab 2) title and description of Arcsin Dist */
    private String showTitle() {
        String buf = "";

        buf += "ARCSIN DISTRIBUTION\r\n";
        buf += "\r\n";
        buf += "Your Input\r\n";
        buf += "\r\n";

        // show data
        if(bElligibleX) {
            if (dX1 < dX2) buf += "  Random variable x = " + Myfu.wDD(dX1) + " and " + Myfu.wDD(dX2) + "\r\n";
            else           buf += "  Random variable x = " + Myfu.wDD(dX1) + "\r\n";
        } else {
            buf += "  Random variable x = " + "\r\n";
        }
        buf += "  Lower limit a = " + Myfu.wDD(dA) + "\r\n";
        buf += "  Upper limit b = " + Myfu.wDD(dB) + "\r\n";
        buf += "\r\n";
        buf += "\r\n";

        return buf;
    }

    /* (Tab 2) decide graph domain (from A to B) */
    private void decideGraphDomain() {
        dX = new double[jgraph];
        dPDF = new double[jgraph];
        dCDF = new double[jgraph];
        double range = (dB - dA) / (double)(jgraph - 1);

        for (int i = 0; i < jgraph; i++) {
            dX[i] = dA + (double)i * range;
        }
        // Pinning the ends stops rounding in dA + i*range from missing b. With dX[jgraph - 1]
        // exactly b, findHeight gives 0 and findLeft gives exactly 1 there.
        dX[0] = dA;
        dX[jgraph - 1] = dB;
    }

    /* get height of PDF for arcsin distribution (Tab 2) */
    private double findHeight(double x, double A, double B) {
        // The density goes to infinity at a and b, so x at or beyond either end returns 0 rather
        // than dividing by zero. For a = 0, b = 1 and x = 0.5: 1/(π·0.5) = 0.6366.
        return (x <= A || x >= B) ? 0 : 1 / Math.PI / Math.sqrt((x - A) * (B - x));
    }

    /* find histogram series for PDF (x(i) and y(i)) (Tab 2) */
    private void findPDF() {
        // The end points are skipped because the density is unbounded there. They are plotted as
        // 0.
        for (int i = 1; i < jgraph - 1; i++) {
            dPDF[i] = findHeight(dX[i], dA, dB);
        }
        dPDF[0] = 0;
        dPDF[jgraph - 1] = 0;
    }

    /* find the maximum PDF used for the graph (Tab 2) */
    private void findMaxPDF() {
        // The density is U-shaped, so the largest finite sample sits next to an end. dPDF[1] and
        // dPDF[jgraph - 2] are equal. For a = 0 and b = 1: x = 0.05 gives 1/(π√0.0475) = 1.4605.
        dMaxPDF = dPDF[1]; // Both side is the same as the distribution is symmetrical
    }

    /* print histograms of the probability density function of arcsin distribution (Tab 2) */
    private String graphPDF() {
        String buf = "";
        int m;               // number of * in the row

        buf += "Probability Density Function (PDF)\r\n";
        buf += "\r\n";
        buf += "                   1\r\n";
        buf += "  f(x;a,b) = --------------\r\n";
        buf += "             \u03c0\u221a[(x-a)(b-x)]\r\n";
        buf += "\r\n";
        // the heading of graph
        buf += "      x    f(x)\r\n";
        buf += " ----------------+-------------------+\r\n";
        for (int i = 0; i < jgraph; i++) {
            buf += Myfu.wRR(8, 2, dX[i]) + "  ";
            buf += Myfu.wRR(6, 4, dPDF[i]) + " |";
            // find height of histogram
            m = (int)(dPDF[i] / dMaxPDF * (double)jhigh + 0.5);
            // printing if m is within the range
            if (m < jhigh + 1) {
                int k = 0;
                while (k++ < m) buf += "*";
            }
            buf += "\r\n";
        }
        buf += " ----------------+-------------------+\r\n";

        buf += "\r\n";
        // PDF values at the input x
        if (bElligibleX == true) {
            buf += "  f(" + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(findHeight(dX1, dA, dB)) + "\r\n";
            if (dX1 < dX2)
                buf += "  f(" + Myfu.wDD(dX2) + ") = " + Myfu.wProbDE(findHeight(dX2, dA, dB)) + "\r\n";
        }

        buf += "\r\n";
        buf += "\r\n";
        return buf;
    }

    /* find cumulative distribution series (Tab 2) */
    private void findCDF() {
        for (int i = 0; i < jgraph; i++) {
            dCDF[i] = findLeft(dX[i], dA, dB);
        }
    }

    /* get CDF value for arcsin distribution (Tab 2) */
    private double findLeft(double x, double A, double B) {
        // Only defined for a <= x <= b. Outside that range Math.sqrt or Math.asin returns NaN. x =
        // a gives 0, x = b gives 1, and the midpoint gives 2/π·π/4 = 0.5.
        return 2/Math.PI*Math.asin(Math.sqrt((x - A) / (B - A)));
    }

    /* print histograms of the cumulative distribution function of arcsin distribution (Tab 2) */
    private String graphCDF() {
        String buf = "";
        int n;               // number of * in the row

        buf += "Cumulative Distribution Function (CDF)\r\n";
        buf += "\r\n";
        buf += "              2         x-a\r\n";
        buf += "  F(x;a,b) = --- arcsin(\u221a---)\r\n";
        buf += "              \u03c0         b-a\r\n";
        buf += "\r\n";
        // the heading of graph
        buf += "      x    F(x) = P(< x)\r\n";
        buf += " ----------------+-------------------+\r\n";
        for (int i = 0; i < jgraph; i++) {
            buf += Myfu.wRR(8, 2, dX[i]) + "  ";
            buf += Myfu.wRR(6, 4, dCDF[i]) + " |";
            // find height of histogram
            n = (int)(dCDF[i] * (double)jhigh + 0.5);
            // printing if n is within the range
            if (n < jhigh + 1) {
                int k = 0;
                while (k++ < n) buf += "*";
            }
            buf += "\r\n";
        }
        buf += " ----------------+-------------------+\r\n";

        buf += "\r\n";
        // calculate probabilities
        double dLow = 0.0;
        double dHigh = 0.0;
        double dOutH = 0.0; // outside probability of the higher end
        double dOutL = 0.0; // outside probability of the lower end
        dCDF[0] = 0.0;

        if (bElligibleX == true) {
            // case (1): two values of x provided
            if (dX1 < dX2) {
                dOutL = findLeft(dX1, dA, dB);
                dHigh = findLeft(dX2, dA, dB);
                // The three parts always add up to 1. For a = 0, b = 1, x1 = 0.25 and x2 = 0.75:
                // F(0.25) = 2/π·asin(0.5) = 1/3 and F(0.75) = 2/3, so each part is 0.3333.
                dLow = dHigh - dOutL;
                dOutH = 1.0 - dOutL - dLow;
                buf += "  P(x < " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dOutL) + "\r\n";
                buf += "  P(" + Myfu.wDD(dX1) + " < x < " + Myfu.wDD(dX2) + ") = " + Myfu.wProbDE(dLow) + "\r\n";
                buf += "  P(x > " + Myfu.wDD(dX2) + ") = " + Myfu.wProbDE(dOutH) + "\r\n";
            }
            // case (2): one values of x provided
            else {
                dOutL = findLeft(dX1, dA, dB);
                dOutH = 1 - dOutL;
                buf += "  P(x < " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dOutL) + "\r\n";
                buf += "  P(x > " + Myfu.wDD(dX1) + ") = " + Myfu.wProbDE(dOutH) + "\r\n";
            }
        }

        buf += "\r\n";
        buf += "\r\n";
        return buf;
    }

    /* print the properties of arcsin distribution (Tab 2) */
    private String showProperties() {
        String buf = "";

        buf += "Properties of the PDF\r\n";
        buf += "\r\n";

        // find Mean
        double dM = (dA + dB) / 2;
        buf += "  Mean = (a+b)/2 = " + Myfu.wDD(dM) + "\r\n";
        buf += "\r\n";
        // Median
        dM = (dA + dB) / 2;
        buf += "  Median = (a+b)/2 = " + Myfu.wDD(dM) + "\r\n";
        buf += "\r\n";
        // Variance
        dM = Math.pow(dB - dA, 2.0) / 8;
        buf += "  Variance = (b-a)\u00b2/8 = " + Myfu.wDD(dM) + "\r\n";
        buf += "\r\n";
        // Skewness
        buf += "  Skewness = 0\r\n";
        buf += "\r\n";
        // Ex. kurtosis
        buf += "  Ex. kurtosis = -3/2 = " + Myfu.wDD(-1.50) + "\r\n";
        buf += "\r\n";

        buf += "\r\n";
        return buf;
    }

}
