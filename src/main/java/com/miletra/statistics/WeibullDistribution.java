/*
 * Collects a value x, a scale and a shape in a dialog, then builds a text report on the Weibull
 * distribution and shows it in the main screen's result view. The OK handler parses and checks the
 * three inputs into instance fields, and doWeibullDist reads those fields to pick either a how-to
 * text or the full report. The full report is built by calling its methods in a fixed order,
 * because the point, density and cumulative arrays are filled by earlier steps and read by later
 * ones.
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

public class WeibullDistribution extends DialogFragment {
EditText etX, etScale, etShape;
View v;
LayoutInflater inflater;
private int jgraph = 21, jhigh = 20; //number of graph rows and maximum bar length
private double dScale, dShape, dX1, dX2;
/**
 * bElligibleX decides whether the per-x lines are printed, while bInput decides between the full
 * report and the how-to text; both start true.
 */
private boolean bElligibleX = true, bInput = true;
/**
 * Parallel arrays of length jgraph: the graph's x points and the density and cumulative values at
 * those points.
 */
private double[] dX, dPDF, dCDF;
private double maxPDF;


@Override
public Dialog onCreateDialog(Bundle savedInstanceState) {
	inflater = getActivity().getLayoutInflater();
	// The layout is inflated with no parent, so the builder's setView attaches it to the dialog.
	v = inflater.inflate(R.layout.dialog_weibull,null);
	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	builder.setView(v)
       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
           //The following is where you handle the "OK" event
			 etX = (EditText) v.findViewById(R.id.weibullx);
			 etScale = (EditText) v.findViewById(R.id.weibullscale);
			 etShape = (EditText) v.findViewById(R.id.weibullshape);
			 String sX = etX.getText().toString(); //string representation
			 String sScale = etScale.getText().toString();
			 String sShape = etShape.getText().toString();
			 String sChar, sdX, sdScale, sdShape;
			 sdX = Myfu.changeFractionIntoDecimal(sX);
			 sdScale = Myfu.changeFractionIntoDecimal(sScale);
			 sdShape = Myfu.changeFractionIntoDecimal(sShape);
			 //accept a comma as decimal separator where the locale uses one
			 if (Myfu.isCommaAsDecimalSeparator()) {
				 sChar = ",";
				 sdX = sdX.replace(sChar.charAt(0), '.');
				 sdScale = sdScale.replace(sChar.charAt(0), '.');
				 sdShape = sdShape.replace(sChar.charAt(0), '.');
			 }

			 try {
				 // Doubling the text makes the first two tokens always exist: "1 3" becomes "1 3 1
				 // 3" and gives 1 and 3, while "2" becomes "2 2" and gives 2 for both. Empty input
				 // leaves one empty token, which fails to parse and marks x as unusable.
				 String sTempX = sdX+" "+sdX; //duplicated so that a single value gives both bounds
				 String [] sArrayX = sTempX.trim().replaceAll("\\s+", " ").split(" ");
				 dX1 = Double.parseDouble(sArrayX[0]);
				 dX2 = Double.parseDouble(sArrayX[1]);
			} catch (NumberFormatException e) {
				 bElligibleX = false;
			}
			 //use defaults when the parameters are empty or invalid
			 try {
				 // An empty scale falls back to 1 here, and a scale that fails to parse falls back
				 // to 1 in the catch.
				 if (sdScale.trim().length() < 1) {
					 sdScale = "1";
				 }
				 dScale = Myfu.rFrac(sdScale);
			 } catch (NumberFormatException e) {
				 dScale = 1d;
			 }
			 try {
				 // The shape defaults to 5 in the same two ways.
				 if (sdShape.trim().length() < 1) {
					 sdShape = "5";
				 }
				 dShape = Myfu.rFrac(sdShape);
			 } catch (NumberFormatException e) {
				 dShape = 5d;
			 }
			 //now we have the two parameters, dealing with the random variables
			 if (dX1 > dX2) {
				 double dTemp = dX1;
				 dX1 = dX2;
				 dX2 = dTemp;
			 }
			 // After the swap this rejects x when either value is negative.
			 if (dX1 < 0d) {
				bElligibleX = false;
			 }
			 // A non-positive scale or shape switches the output to the how-to text instead of the
			 // report.
			 if (dScale <= 0d) {
				 bInput = false;
			 }
			 if (dShape <= 0d) {
				 bInput = false;
			 }
			 doWeibullDist();
			 
        }

		 
       })
       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
		}
       });      
	
	return builder.create();
}

public void doWeibullDist() { //actual printing starts here
		String sText = "";
		if (!bInput) 
		sText += showHowTo();
		else
		sText += showWeibullDist(); //depending on input it will show how to use the app or the stat task itself
		// The result is written through MainActivity's static fields, so those fields must already
		// be set when OK is pressed.
		MainActivity.tvResult.setText(sText);
		MainActivity.mViewPager.setCurrentItem(2); //this statement will go to page 3
}

private String showHowTo() {
	String sText = "";
	sText += "WEIBULL DISTRIBUTION\r\n";
	sText += "\r\n";
	sText += "In Weibull distribution, we need 1 random variable and 2 parameters.\r\n";
	sText += "\r\n";
	sText += "  Random variable x \u2265 0\r\n";
	sText += "  Scale parameter \u03BB > 0\r\n";
	sText += "  Shape parameter \u03BA > 0\r\n";
	sText += "\r\n";
	sText +="Please check your input:\r\n";
	sText +="\r\n";
	sText +="\r\n";
	return sText;
}

private String showWeibullDist() {
	String sText = "";
	sText +=  showTitle();
	// The order matters: the density needs the x points, the bar scaling needs maxPDF, and the CDF
	// graph needs dCDF.
	decideGraphDomain();
	findPDF();
	findMaxPDF();
	sText +=  graphPDF();
	findCDF();
	sText +=  graphCDF();
	if (bElligibleX) {
		sText +=  showLeftRight();
	}
	sText +=  showProperties();
	return sText;
}

private String showTitle() {
	String sText = "";
	sText += "WEIBULL DISTRIBUTION\r\n";
	sText += "\r\n";
	sText += "Your Input\r\n";
	sText +="\r\n";
	if (bElligibleX) {
		if (dX1 < dX2) {
			sText +="  random variable x = "+Myfu.wDD(dX1)+" and "+Myfu.wDD(dX2)+"\r\n";
		} else {
			sText +="  random variable x = "+Myfu.wDD(dX1)+"\r\n";
		}
	} else {
			sText +="  random variable x = \r\n";
	}
	sText +="  scale parameter \u03BB = "+Myfu.wDD(dScale)+"\r\n";
	sText +="  shape parameter \u03BA = "+Myfu.wDD(dShape)+"\r\n";
	sText +="\r\n";
	sText +="\r\n";
	return sText;
}

private void decideGraphDomain() {
	dX = new double[jgraph];
	// The graph covers 0 to twice the scale in jgraph-1 steps; with a scale of 1 the step is 0.1,
	// giving x = 0, 0.1, …, 2.0.
	double dTemp = ((2d*dScale)/(jgraph-1));
	for (int j=0; j < jgraph ; j++) {
		dX[j] = j*dTemp;
	}
}
private void findPDF() {
	dPDF = new double[jgraph];
	for (int j=0; j < jgraph ; j++) {
		dPDF[j] = findHeight(dX[j], dScale, dShape);
	}
}

private double findHeight(double dx, double dscale, double dshape) {
	// Weibull density (κ/λ)(x/λ)^(κ-1)·exp(-(x/λ)^κ). At x = 0 with shape below 1 the power term
	// has a negative exponent and becomes Infinity.
	double dHeight = (dshape/dscale)*(Math.pow((dx/dscale), dshape-1))*(Math.exp((Math.pow((dx/dscale), dshape))*(-1)));
	return dHeight;
}
private void findMaxPDF() {
	maxPDF = 0;
	// With shape below 1 the first point is infinite, so the second point scales the bars. With
	// shape exactly 1 the density falls from x = 0, so the first point is largest. Otherwise the
	// largest of all points is used.
	if (dShape < 1) {
		maxPDF = dPDF[1]; //the density is unbounded at x = 0
	} else if (dShape > 1) {
		for (int j=0; j < jgraph ; j++) {
			if (dPDF[j] > maxPDF) {
				maxPDF = dPDF[j];
			}
		}
	} else {
		maxPDF = dPDF[0];
	}
}

private String graphPDF() {
	String sText = "";
	sText += "Probability Density Function (PDF)\r\n";
	sText +="\r\n";
	sText +="  f(x;\u03BB,\u03BA) = (\u03BA/\u03BB)(x/\u03BB)^(\u03BA-1)";
	sText +="exp(-(x/\u03BB)^\u03BA)\r\n";
	sText +="\r\n";
	sText +="       x    f(x)\r\n";
	sText +=" ----------------+-------------------+\r\n";
	int jlines = 0;
	for (int j=0; j < this.jgraph ; j++) {
		sText += Myfu.wRR(8, 2, dX[j])+" ";
		sText += Myfu.wRR(7, 4, dPDF[j])+" |";
		// Bar length is the density relative to maxPDF, scaled to jhigh: 0.5 of the maximum gives
		// 10.5, which is cut to 10 stars.
		jlines = (int) ((dPDF[j]/maxPDF*this.jhigh) + 0.5); //0.5 is for rounding in java
		// An infinite density at x = 0 casts to Integer.MAX_VALUE, so the cap keeps that row to
		// jgraph stars.
		if (jlines > this.jgraph) {
			jlines = this.jgraph;
		}
		for (int k = 0; k < jlines ; k++) {
			sText += "*";
		}
		sText += "\r\n";
	}
	sText +=" ----------------+-------------------+\r\n";
	sText +="\r\n";
	if (bElligibleX) {
		double dTempPDF = findHeight(dX1, dScale, dShape);
		sText +="  f("+Myfu.wDD(dX1)+", "+Myfu.wDD(dScale)+", "+Myfu.wDD(dShape)+") = "+Myfu.wProbDE(dTempPDF)+"\r\n";
		if (dX1 < dX2) {
		dTempPDF = findHeight(dX2, dScale, dShape);
		sText +="  f("+Myfu.wDD(dX2)+", "+Myfu.wDD(dScale)+", "+Myfu.wDD(dShape)+") = "+Myfu.wProbDE(dTempPDF)+"\r\n";
		}
	}
	sText +="\r\n";
	sText +="\r\n";
	return sText;
}

private void findCDF() {
	dCDF = new double[jgraph];
	for (int j=0; j < jgraph ; j++) {
		dCDF[j] = findLeft(dX[j], dScale, dShape);
	}
}


private double findLeft(double dx, double dscale, double dshape) {
	// Weibull CDF 1 - exp(-(x/λ)^κ), always between 0 and 1.
	return (1d - Math.exp((Math.pow((dx/dscale), dshape))*(-1)));
}

private String graphCDF() {
	String sText = "";
	sText += "Cumulative Distribution Function (CDF)\r\n";
	sText +="\r\n";
	sText +="  F(x;\u03BB,\u03BA) = ";
	sText +="1 - exp(-(x/\u03BB)^\u03BA)\r\n";
	sText +="\r\n";
	sText +="       x    F(x) = P(< x)\r\n";
	sText +=" ----------------+-------------------+\r\n";
	int jlines = 0;
	for (int j=0; j < this.jgraph ; j++) {
		sText += Myfu.wRR(8, 2, dX[j])+" ";
		sText += Myfu.wRR(7, 4, dCDF[j])+" |";
		// Because F lies in [0,1], the bar is at most jhigh stars; F = 0.632 gives 12.64 + 0.5,
		// cut to 13.
		jlines = (int) (((dCDF[j])*this.jhigh) + 0.5); //0.5 is for rounding in java
		for (int k = 0; k < jlines ; k++) {
			sText += "*";
		}
		sText += "\r\n";
	}
	sText +=" ----------------+-------------------+\r\n";
	sText +="\r\n";
	if (bElligibleX) {
		double dTempCDF = findLeft(dX1, dScale, dShape);
		sText +="  F("+Myfu.wDD(dX1)+", "+Myfu.wDD(dScale)+", "+Myfu.wDD(dShape)+") = "+Myfu.wProbDE(dTempCDF)+"\r\n";
		if (dX1 < dX2) {
			dTempCDF = findLeft(dX2, dScale, dShape);
			sText +="  F("+Myfu.wDD(dX2)+", "+Myfu.wDD(dScale)+", "+Myfu.wDD(dShape)+") = "+Myfu.wProbDE(dTempCDF)+"\r\n";
		}
	}
	sText +="\r\n";
	sText +="\r\n";
	return sText;
}
private String showLeftRight() {
	double nRight = 0d;
	double left1 = findLeft(dX1, dScale, dShape);
	double left2 = 0d;
	if (dX1 < dX2) {
		left2 = findLeft(dX2, dScale, dShape);
		// The right tail lies past the larger value; with a single value the tail lies past dX1.
		nRight = 1d - left2;
	} else {
		nRight = 1d - left1;
	}
	
	// The middle equals F(dX2) - F(dX1) when two values are given. With one value it is 0 and is
	// not printed.
	double middle = 1d - left1 - nRight;
	String sText = "";
	sText += "Probabilities\r\n";
	sText +="\r\n";
	sText +="  P(x < "+Myfu.wDD(dX1)+") = "+Myfu.wProbDE(left1)+"\r\n";
	if (dX1 < dX2) {
		sText +="  P("+Myfu.wDD(dX1)+" < x < "+Myfu.wDD(dX2)+") = "+Myfu.wProbDE(middle)+"\r\n";
		sText +="  P(x > "+Myfu.wDD(dX2)+") = "+Myfu.wProbDE(nRight)+"\r\n";
	} else {
		sText +="  P(x > "+Myfu.wDD(dX1)+") = "+Myfu.wProbDE(nRight)+"\r\n";
	}
	
	sText +="\r\n";
	sText +="\r\n";
	return sText;
}

private String showProperties() {
	String sText = "";
	sText += "Properties of the PDF\r\n";
	sText +="\r\n";
	sText +="  Mean = "+Myfu.wDD(dScale*Stat.gamma(1d+(1/dShape)))+"\r\n";
	sText +="\r\n";
	// The median is λ(ln 2)^(1/κ); a scale of 2 with shape 1 gives about 1.386.
	sText +="  Median = "+Myfu.wDD(dScale*(Math.pow(Math.log(2d), 1/dShape)))+"\r\n";
	sText +="\r\n";
	double dMode = 0d;
	// For a shape of 1 or less the mode stays 0, since the density is largest at x = 0.
	if (dShape > 1d) {
		dMode = dScale*(Math.pow(((dShape-1d)/dShape),(1d/dShape)));
	}
	sText +="  Mode = "+Myfu.wDD(dMode)+"\r\n";
	sText +="\r\n";
	// The variance is λ² times Stat.gamma(1+2/κ) minus the square of Stat.gamma(1+1/κ), and it
	// shares that second term with the mean above.
	double dVariance = (Stat.gamma(1d+(2d/dShape))-Math.pow(Stat.gamma(1d+(1d/dShape)), 2d))*(Math.pow(dScale, 2d));
	sText +="  Variance = "+Myfu.wDD(dVariance)+"\r\n";
	sText +="\r\n";
	sText +="\r\n";
	return sText;
}
}
