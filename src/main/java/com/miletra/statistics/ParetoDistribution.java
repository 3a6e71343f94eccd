/*
 * Shows a dialog that reads x (one value or a pair), a scale m and a shape α for a Pareto
 * distribution, and on OK writes a plain-text report into the main activity's result view. The OK
 * handler parses the three fields into instance fields and sets two flags: bInput means m and α
 * are usable, and bElligibleX means the x values parsed and are at least m. doParetoDist then
 * prints either input help or a report built in a fixed order: title, a 21-point grid starting at
 * m, PDF table and star chart, CDF table and chart, tail probabilities when x is eligible, and
 * moments. The grid, PDF, maximum and CDF are shared fields, so each step must run after the step
 * that fills what it reads.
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

public class ParetoDistribution extends DialogFragment {
    LayoutInflater inflater;
    View v;
    EditText etX, etM, etAlpha;

    /**
     * jgraph is the number of grid rows in each table, and jhigh is the number of stars a bar
     * reaches when its value equals the chart's full scale.
     */
    private int jgraph = 21, jhigh=20;
    private double dX1, dX2, dM, dAlpha;
    private double maxPDF; // used in graphPDF method
    /**
     * Both flags start true and are only ever set to false in the OK handler.
     */
    private boolean bElligibleX = true, bInput = true;
    private double[] dX;
    private double[] dPDF, dCDF;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        inflater = getActivity().getLayoutInflater();
        // The same inflated view is kept in a field so the OK handler can look up the input fields
        // when it runs.
        v = inflater.inflate(R.layout.dialog_pareto, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        etX = (EditText) v.findViewById(R.id.paretox);
                        etM = (EditText) v.findViewById(R.id.paretom);
                        etAlpha = (EditText) v.findViewById(R.id.paretoalpha);

                        // Fraction conversion and comma replacement happen before any parsing, so
                        // input such as "1/2" or "0,5" reaches the parsers in dot-decimal form.
                        final String strX0 = etX.getText().toString();
                        final String strM0 = etM.getText().toString();
                        final String strAlpha0 = etAlpha.getText().toString();
                        // first replace possible fraction (i.e. "a/b") into decimal
                        String strX=Myfu.changeFractionIntoDecimal(strX0);
                        String strM=Myfu.changeFractionIntoDecimal(strM0);
                        String strAlpha=Myfu.changeFractionIntoDecimal(strAlpha0);
                        boolean bComma = Myfu.isCommaAsDecimalSeparator();
                        if (bComma) {
                            strX=strX.replace(',', '.');
                            strM=strM.replace(',', '.');
                            strAlpha=strAlpha.replace(',', '.');
                        }

                        try {
                            // a single x is duplicated so that x1 = x2
                            String XString = strX+" "+strX;
                            // Whitespace is collapsed so the split yields clean tokens. Input "3
                            // 5" becomes "3 5 3 5", which gives x1 = 3 and x2 = 5. Input "4"
                            // becomes "4 4", which gives x1 = x2 = 4. Blank input trims to "", and
                            // parsing it throws, which marks x as not eligible.
                            XString = XString.trim().replaceAll("\\s+"," ");
                            String[] XVector=XString.split(" ");
                            dX1 = Double.parseDouble(XVector[0]);
                            dX2 = Double.parseDouble(XVector[1]);
                        }catch (NumberFormatException e) {
                            bElligibleX = false;
                        }
                        
                        try {
                            // A blank m defaults to 2 and a blank α defaults to 1, so only text
                            // that fails to parse makes the input invalid.
                            if(strM.trim().length() < 1) strM = "2";
                            dM = Myfu.rFrac(strM);
                        }catch (NumberFormatException e) {
                            bInput = false;
                        }

                        try {
                            if(strAlpha.trim().length() < 1) strAlpha = "1";
                            dAlpha = Myfu.rFrac(strAlpha);
                        }catch (NumberFormatException e) {
                            bInput = false;
                        }

                        // put X1 smaller then X2!!
                        if(dX1>dX2) {
                            double t=dX1;
                            dX1=dX2;
                            dX2=t;
                        }

                        // Both x values must be at least m, because the Pareto support starts at
                        // m.
                        if(dX1 < dM || dX2 < dM) bElligibleX=false;
                        if(dM <= 0) bInput=false;
                        if(dAlpha <= 0) bInput=false;

                        doParetoDist();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void doParetoDist() {
        String outString0 = "";

        if(!bInput) {
            outString0 += showHowTo();
        } else {
            outString0 += showParetoDist();
        }

        MainActivity.tvResult.setText(outString0);
        MainActivity.mViewPager.setCurrentItem(2);
     }

    private String showHowTo() {
        String outString0="";
        outString0+="PARETO DISTRIBUTION"+ "\r\n";
        outString0+="\r\n";
        outString0+="In Pareto distribution, we need the following input."+"\r\n";
        outString0+="\r\n";
        outString0+="  random variable x (or x1 x2)"+"\r\n";
        outString0+="  scale parameter m > 0"+"\r\n";
        outString0+="  shape parameter \u03B1 > 0"+"\r\n";
        outString0+="\r\n";
        outString0+="Please check your input:"+"\r\n";
        outString0+="\r\n";
        outString0+="\r\n";
        return outString0;
    }

    private String showParetoDist() {
        String outString0="";

        outString0+=showTitle();
        decideGraphDomain();
        findPDF();
        findMaxPDF();
        outString0+=graphPDF();
        findCDF();
        outString0+=graphCDF();
        if(bElligibleX) outString0+=showLeftRight();
        outString0+=showProperties();

        return outString0;
    }

    private String showTitle() {
        String outString0="";
        outString0+="PARETO DISTRIBUTION"+"\r\n";
        outString0+="\r\n";
        outString0+="Your Input"+"\r\n";
        outString0+="\r\n";
        if(bElligibleX) {
            if(dX1<dX2) {
                outString0+="  random variable x = "+ Myfu.wDD(dX1)+" and "+Myfu.wDD(dX2)+"\r\n";
            } else {
                outString0+="  random variable x = "+ Myfu.wDD(dX1)+"\r\n";
            }
        } else {
            // has no elligible X where X>=m>0
            outString0+="  random variable x = "+"\r\n";
        }
        outString0+="  scale parameter m = "+Myfu.wDD(dM)+"\r\n";
        outString0+="  shape parameter \u03B1 = "+Myfu.wDD(dAlpha)+"\r\n";
        outString0+="\r\n";
        outString0+="\r\n";

        return outString0;
    }

    /**
     * Returns α·m^α / x^(α+1). Callers only pass x ≥ m: either grid points or x values that passed
     * the m check. For example, m = 1, α = 1, x = 2 gives 0.25.
     */
    private double findHeight(double x, double localm, double localalpha) {
        // Pareto PDF at x
       return localalpha*Math.pow(localm,localalpha)/Math.pow(x,localalpha+1);
    }

    /**
     * Fills dX with jgraph evenly spaced points from m to xmax. xmax is m plus the smallest whole
     * step (up to 200) at which the PDF drops below 0.001, and it is raised to x2 if x2 lies
     * beyond it. For example, with m = 1 and α = 1, the density 1/x² first falls below 0.001 at x
     * = 32. The step is then (32−1)/20 = 1.55, giving points 1, 2.55, … up to 32.
     */
    private void decideGraphDomain() {
        // decide what domain we want to use for graph
        // the graph base runs from m to xmax (xmax >= X2)
        dX = new double[jgraph];
        double xmin = dM, xmax=dM;
        // first find the point with PDF close to zero.
        for(int i=1; i<201; i++) {
            xmax=dM+(double)i;
            if(findHeight(xmax, dM, dAlpha)<0.001) {
                break;
            }
        }
        // not found ~0 within 200 step range, do not worry, just use xmax (=200+dM)
        if(dX2>xmax) xmax=dX2;
        double dxStep = (xmax-xmin)/(double)(jgraph-1);
        for(int i=0; i<jgraph; i++) {
            // Because dX[0] is m, both charts start at the left edge of the support.
            dX[i]=dM+(double)i*dxStep;
        }
    }

    //NOTE: should call decideGraphDomain first, findPDF next, then findMaxPDF, then findCDF

    private void findPDF() {
        dPDF = new double[jgraph];
        for(int i=0; i<jgraph; i++) {
            dPDF[i]=findHeight(dX[i], dM, dAlpha);
        }
    }

    /**
     * The result equals α/m. For example, m = 2 and α = 3 give 1.5. This value is the full scale
     * for the PDF bars.
     */
    private void findMaxPDF() {
        // the PDF decreases for x >= m, so its maximum is at the first graph point
        maxPDF=findHeight(dX[0], dM, dAlpha);
    }

    private String graphPDF() {
        String outString0="";
        outString0+="Probability Density Function (PDF)\r\n";
        outString0+="\r\n";
        outString0+="  f(x;m,\u03B1) = \u03B1\u00B7m^\u03B1 / x^(\u03B1+1)\r\n";
        outString0+="\r\n";
        outString0+="       x    f(x)\r\n";
        outString0+=" ------------------+-------------------+\r\n";
        for(int i=0; i<jgraph; i++) {
            outString0+=Myfu.wRR(10, 2, dX[i])+" ";
            outString0+=Myfu.wRR(7, 4, dPDF[i])+" |";
            // The bar length is the density scaled against maxPDF and rounded to the nearest star.
            // For example, with m = 1, α = 1 and x = 2.55, the density is 0.1538, and 0.1538·20 +
            // 0.5 truncates to 3 stars. At x = m the bar is the full 20 stars.
            int j=(int) ((dPDF[i]/maxPDF)*(double)jhigh+0.5);
            for(int k=0; k<j; k++) {
                outString0+="*";
            }
            outString0+="\r\n";
        }
        outString0+=" ------------------+-------------------+\r\n";
        outString0+="\r\n";
        // It is worthy to output pdf for x1 if is elligible
        if(bElligibleX) {
            double y1=findHeight(dX1, dM, dAlpha);
            outString0+="  f("+ Myfu.wDD(dX1)+", "+Myfu.wDD(dM)+", "+Myfu.wDD(dAlpha)+") = "+Myfu.wProbDE(y1)+"\r\n";
            if(dX1<dX2) {
                y1=findHeight(dX2, dM, dAlpha);
                outString0+="  f("+ Myfu.wDD(dX2)+", "+Myfu.wDD(dM)+", "+Myfu.wDD(dAlpha)+") = "+Myfu.wProbDE(y1)+"\r\n";
            }
        }
        outString0+="\r\n";
        outString0+="\r\n";
        return outString0;
    }

    private void findCDF() {
        dCDF = new double[jgraph];
        for(int i=0; i<jgraph; i++) {
            dCDF[i]=findLeft(dX[i], dM, dAlpha);
        }
    }

    /**
     * At x = m this gives 0. It rises toward 1 as x grows. For example, m = 1, α = 2, x = 2 gives
     * 1 − 0.25 = 0.75.
     */
    private double findLeft(double x, double m, double alpha) {
        // Pareto CDF at x, i.e. P(< x)
        return 1 - Math.pow(m / x, alpha);
    }

    private String graphCDF() {
        String outString0="";
        outString0+="Cumulative Distribution Function (CDF)\r\n";
        outString0+="\r\n";
        outString0+="  F(x;m,\u03B1) = 1 - (m/x)^\u03B1\r\n";
        outString0+="\r\n";
        outString0+="       x     F(x) = P(< x)\r\n";
        outString0+=" ------------------+-------------------+\r\n";
        for(int i=0; i<jgraph; i++) {
            outString0+=Myfu.wRR(10, 2, dX[i])+" ";
            outString0+=Myfu.wRR(7, 4, dCDF[i])+" |";
            // No separate maximum is needed here, because the CDF is already bounded by 1. The
            // first row has 0 stars, and the bars grow toward jhigh.
            int j=(int) ((dCDF[i])*(double)jhigh+0.5);
            for(int k=0; k<j; k++) {
                outString0+="*";
            }
            outString0+="\r\n";
        }
        outString0+=" ------------------+-------------------+\r\n";
        outString0+="\r\n";
        // It is worthy to output cdf for x1 if is elligible
        if(bElligibleX) {
            double y1= findLeft(dX1, dM, dAlpha);
            outString0+="  F("+ Myfu.wDD(dX1)+", "+Myfu.wDD(dM)+", "+Myfu.wDD(dAlpha)+") = "+Myfu.wProbDE(y1)+"\r\n";
            if(dX1<dX2) {
                y1= findLeft(dX2, dM, dAlpha);
                outString0+="  F("+ Myfu.wDD(dX2)+", "+Myfu.wDD(dM)+", "+Myfu.wDD(dAlpha)+") = "+Myfu.wProbDE(y1)+"\r\n";
            }
        }
        outString0+="\r\n";
        outString0+="\r\n";
        return outString0;
    }

    /**
     * Gives the lower tail a = F(x1), the upper tail b = 1 − F(x2), and the middle c = 1 − a − b.
     * For example, m = 1, α = 2, x1 = 2, x2 = 4 give a = 0.75, b = 0.0625 and c = 0.1875. With a
     * single x only the two tails are printed.
     */
    private String showLeftRight() {
        String outString0="";
        double a, b, c;
        a= findLeft(dX1, dM, dAlpha);
        if(dX1<dX2) {
            b=1- findLeft(dX2, dM, dAlpha);
            c=1-a-b;
        } else {
            b=1-a;
            c=0;
        }
        outString0+="Probabilities\r\n";
        outString0+="\r\n";
        outString0+="  P(x < "+Myfu.wDD(dX1)+") = "+ Myfu.wProbDE(a)+"\r\n";
        if(dX1<dX2) {
            outString0+="  P("+Myfu.wDD(dX1)+" < x < "+Myfu.wDD(dX2)+") = "+Myfu.wProbDE(c)+"\r\n";
            outString0+="  P(x > "+ Myfu.wDD(dX2)+") = "+ Myfu.wProbDE(b)+"\r\n";
        } else {
            outString0+="  P(x > "+ Myfu.wDD(dX1)+") = "+ Myfu.wProbDE(b)+"\r\n";
        }
        outString0+="\r\n";
        outString0+="\r\n";

        return outString0;
    }

    private String showProperties() {
        String outString0="";
        outString0+="Properties of the PDF\r\n";
        outString0+="\r\n";
        String mString="Not defined";
        // The mean is finite only for α > 1. For example, m = 1 and α = 2 give a mean of 2.
        if(dAlpha>1) {
            double f=dM*dAlpha/(dAlpha -1);
            mString=Myfu.wDD(f);
            outString0+="  Mean = \u03B1m/(\u03B1-1) = "+mString+"\r\n";
        } else {
            outString0+="  Mean = \u221E\r\n";
        }
        outString0+="\r\n";
        // The median is defined for every α > 0. For example, m = 1 and α = 2 give √2 ≈ 1.414.
        mString=Myfu.wDD(dM*Math.pow(2, 1/dAlpha));
        outString0+="  Median = m\u00B72^(1/\u03B1) = "+mString+"\r\n";
        outString0+="\r\n";
        mString=Myfu.wDD(dM);
        outString0+="  Mode = m = "+mString+"\r\n";
        outString0+="\r\n";
        // The variance needs α > 2. For example, m = 1 and α = 3 give 3 / (4·1) = 0.75.
        if(dAlpha>2) {
            double fx=Math.pow(dM, 2)*dAlpha/ Math.pow(dAlpha -1, 2)/(dAlpha -2);
            mString=Myfu.wDD(fx);
            outString0+="  Variance = "+mString+"\r\n";
        } else {
            outString0+="  Variance = \u221E\r\n";
        }
        outString0+="\r\n";
        // Skewness is printed only for α > 3 and excess kurtosis only for α > 4. Otherwise these
        // lines are left out entirely rather than shown as infinite.
        if(dAlpha>3) {
            double fx=2*(1+dAlpha)/(dAlpha -3)*Math.sqrt((dAlpha -2)/dAlpha);
            mString=Myfu.wDD(fx);
            outString0+="  Skewness = "+mString+"\r\n";
            outString0+="\r\n";
        }
        if(dAlpha>4) {
            double fx=6*(Math.pow(dAlpha, 3)+Math.pow(dAlpha, 2)-dAlpha*6-2)/dAlpha/(dAlpha -3)/(dAlpha -4);
            mString=Myfu.wDD(fx);
            outString0+="  Ex. kurtosis = "+mString+"\r\n";
            outString0+="\r\n";
        }

        outString0+="\r\n";
        return outString0;
    }

}
