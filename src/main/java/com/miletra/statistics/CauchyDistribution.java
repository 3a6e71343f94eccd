package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

// Cauchy distribution function
public class CauchyDistribution extends DialogFragment {
	// Graph size
	private int jgraph = 21;
	/**
	 * Number of stars in a full-height bar. jgraph is the row count shared by dX, dPDF and dCDF.
	 */
	private int jhigh = 20;
	
	// Private variables
	// X
	private double dX1, dX2;
	private boolean bElligibleX = true;
	
	// Parameters
	private double dLocation, dScale;
	private boolean bInput = true;
	
	private double[] dX, dPDF, dCDF;
	private double maxPDF;
	
	LayoutInflater inflater;
	View v;
	EditText etX, etLocation, etScale;
	
	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState) {
		inflater = getActivity().getLayoutInflater();
		v = inflater.inflate(R.layout.dialog_cauchy, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(v)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// User clicked OK button
					// Get input data
					etX = (EditText)v.findViewById(R.id.cauchyx);
					etLocation = (EditText)v.findViewById(R.id.cauchylocation);
					etScale = (EditText)v.findViewById(R.id.cauchyscale);
					
					String sValueX = etX.getText().toString();
					String sValueL = etLocation.getText().toString();
					String sValueS = etScale.getText().toString();
					
					sValueX = Myfu.changeFractionIntoDecimal(sValueX);
					sValueL = Myfu.changeFractionIntoDecimal(sValueL);
					sValueS = Myfu.changeFractionIntoDecimal(sValueS);
					
					// Double.parseDouble accepts only '.', so locale commas are turned into dots
					// first.
					if (Myfu.isCommaAsDecimalSeparator()) {
						// If the system uses a comma as the decimal separator...
						sValueX = sValueX.replace(',', '.');
						sValueL = sValueL.replace(',', '.');
						sValueS = sValueS.replace(',', '.');
					}
					
					// Parse the string into doubles
					try {
						// Appending the value to itself makes a single x yield x1 = x2, while "a
						// b" gives "a b a b" and so x1 = a, x2 = b. Empty input fails to parse and
						// turns off the x-dependent output.
						String sTempX = (sValueX + " " + sValueX).trim();
						sTempX = sTempX.replaceAll("\\s+", " ");
						String[] sedata = sTempX.split(" ");
						dX1 = Double.parseDouble( sedata[0] );
						dX2 = Double.parseDouble( sedata[1] );
					} catch (NumberFormatException e) {
						// If there is no X, x1 = x2 and there is no left and right tails
						bElligibleX = false;
					}
					
					try {
						// If there is no Location input, assign 0 as its value
						if (sValueL.trim().length() < 1) {
							sValueL = "0";
						}
						dLocation = Myfu.rFrac(sValueL);
					} catch (NumberFormatException e) {
						dLocation = 0;
					}
					
					try {
						// If there is no Scale input, assign 1 as its value
						if (sValueS.trim().length() < 1) {
							sValueS = "1";
						}
						dScale = Myfu.rFrac(sValueS);
					} catch (NumberFormatException e) {
						dScale = 1.0;
					}
					
					// Keeps x1 <= x2. Later code reads x1 < x2 as two values and x1 == x2 as a
					// single x.
					if ( dX1 > dX2 ) {
						double dTempP = dX1;
						dX1 = dX2;
						dX2 = dTempP;
					}
					
					// A non-positive scale shows the instructions instead of results, because
					// findHeight divides by s.
					if ( dScale  <= 0 ) {
						bInput = false;
					}
					// Show the answer
					doCauchyDist();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// User clicked Cancel button
				}
		});
		return builder.create();
	}
	
	// Assign output
	public void doCauchyDist() {
		// The result goes into MainActivity's shared text view, and the pager switches to page 2
		// to show it.
		String sResults = "";
		if (bInput == false) {
			sResults = sResults + showHowTo();
		} else {
			sResults = sResults + showCauchyDist();
		}
		// Assign data to the OUTPUT VIEWER
		MainActivity.tvResult.setText( sResults );
		
		// Show the result page in ViewPager
		MainActivity.mViewPager.setCurrentItem(2);
	}// END of public void doCauchyDist() ---------------------------
	
	// Give instructions to the user
	private String showHowTo() {
		String sHowTo = "CAUCHY DISTRIBUTION\r\n";
		sHowTo = sHowTo + "\r\n";
		
		sHowTo = sHowTo + "In Cauchy distribution, we need 1 random variable and 2 parameters.\r\n";
		sHowTo = sHowTo + "\r\n";
		
		sHowTo = sHowTo + "  random variable x (or x1 x2)\r\n";
		sHowTo = sHowTo + "  location parameter t\r\n";
		sHowTo = sHowTo + "  scale parameter s > 0\r\n";
		sHowTo = sHowTo + "\r\n";
		
		sHowTo = sHowTo + "Please check your input:\r\n";
		sHowTo = sHowTo + "\r\n";
		
		sHowTo = sHowTo + "\r\n";
		return sHowTo;
	}// END of private String showHowTo() -------------------------------
	
	// Show the contents of Cauchy distribution
	private String showCauchyDist() {
		String sCauchy = "";
		
		// Title
		sCauchy = sCauchy + showTitle();
		
		// Decide the domain of the PDF and CDF
		decideGraphDomain();
		
		// PDF
		findPDF();
		// Must run after findPDF and before graphPDF, which divides each density by maxPDF.
		// decideGraphDomain must come first because both tables index dX.
		findMaxPDF();
		sCauchy = sCauchy + graphPDF();
		
		// CDF
		findCDF();
		sCauchy = sCauchy + graphCDF();
		
		if ( bElligibleX ) {
			sCauchy = sCauchy + showLeftRight();
		}
		
		// Properties
		sCauchy = sCauchy + showProperties();
		
		return sCauchy;
	}// END of private String showCauchyDist() --------------------------
	
	// Title
	private String showTitle() {
		String sTitle = "";
		
		sTitle = sTitle + "CAUCHY DISTRIBUTION = LORENTZ DISTRIBUTION\r\n";
		sTitle = sTitle + "\r\n";
		
		// Show the user's input
		sTitle = sTitle + "Your Input\r\n";
		sTitle = sTitle + "\r\n";
		if (bElligibleX) {
			// Equal values mean a single x was entered.
			if (dX1 < dX2) {
				sTitle = sTitle + "  random variable x1 = " + Myfu.wDD(dX1) + "\r\n";
				sTitle = sTitle + "                  x2 = " + Myfu.wDD(dX2) + "\r\n";
			} else {
				sTitle = sTitle + "  random variable x = " + Myfu.wDD(dX1) + "\r\n";
			}
		}
		sTitle = sTitle + "  location parameter t = " + Myfu.wDD(dLocation) + "\r\n";
		sTitle = sTitle + "  scale parameter s = " + Myfu.wDD(dScale) + "\r\n";
		sTitle = sTitle + "\r\n";
		
		sTitle = sTitle + "\r\n";
		return sTitle;
	}// END of private String showTitle() ------------------------------
	
	// Find f(x;t,s)
	private double findHeight(double x, double l, double s) {
		double dF = 0;
		// Cauchy density 1/(πs(1+((x-t)/s)²)). The peak at x = t is 1/(πs), which is 0.3183 for s
		// = 1.
		dF = 1 / (Math.PI * s * (1 + Math.pow((x-l)/s, 2)));
		return dF;
	}// END of private double findHeight(double x, double l, double s) ------
	
	// Decide the range of the graph for PDF and CDF
	private void decideGraphDomain() {
		dX = new double[jgraph];
		
		// Left x
		double dCounter = dLocation;
		// The step grows each pass (offsets 0, 1, 3, 6, 10 ...) until the density drops below
		// 0.01, with at most 201 passes. For t=0, s=1, f(6)=0.0086 stops it at -6, so dLeft = -7.
		for (int iii=0; iii<201; iii++) {
			dCounter = dCounter - iii;
			double dHeight = findHeight(dCounter, dLocation, dScale);
			if ( dHeight < 0.01 ) {
				break;
			}
		}
		double dLeft = dCounter - 1;
		
		// Right x
		dCounter = dLocation;
		for (int iii=0; iii<201; iii++) {
			dCounter = dCounter + iii;
			double dHeight = findHeight(dCounter, dLocation, dScale);
			if ( dHeight < 0.01 ) {
				break;
			}
		}
		// The extra 1 widens the range. For t=0, s=1 the range is -7..7, and 20 steps of 0.7 give
		// 21 rows.
		double dRight = dCounter + 1;
		
		// Scale factor
		double dSecX = (dRight - dLeft) / (jgraph-1);
		
		for(int iii=0; iii<jgraph; iii++) {
			dX[iii] = dLeft + (iii * dSecX);
		}
	}// END of private void decideGraphDomain() ----------------------------
	
	// Find PDF
	private void findPDF() {
		dPDF = new double[jgraph];
		
		for ( int iii=0; iii<jgraph; iii++) {
			dPDF[iii] = findHeight(dX[iii], dLocation, dScale);
		}
	}// END of private void findPDF() --------------------------------------
	
	// Find maxPDF for graphing
	private void findMaxPDF() {
		maxPDF = dPDF[0];
		for ( int iii=1; iii<jgraph; iii++ ) {
			if ( dPDF[iii] > maxPDF ) {
				maxPDF = dPDF[iii];
			}
		}
	}// END of private void findMaxPDF() --------------------------------
	
	// Graph PDF
	private String graphPDF() {
		String sPDF = "";
		
		sPDF = sPDF + "Probability Density Function (PDF)\r\n";
		sPDF = sPDF + "\r\n";
		
		sPDF = sPDF + "  f(x;t,s) = 1/[\u03C0s(1+((x-t)/s)^2)]\r\n";
		sPDF = sPDF + "\r\n";
		
		sPDF = sPDF + "    x    f(x)\r\n";
		sPDF = sPDF + " ---------------+--------------------\r\n";
		for (int iii=0; iii<jgraph; iii++) {
			sPDF = sPDF + Myfu.wRR(7, 2, dX[iii]) + " ";
			sPDF = sPDF + Myfu.wRR(7, 4, dPDF[iii]) + " |";
			// Bars are scaled to the largest density, so the peak row gets jhigh stars. Adding 0.5
			// rounds to the nearest star.
			int iGraph = (int)( (dPDF[iii]/maxPDF) * jhigh + 0.5);
			// A row longer than jhigh prints no bar.
			if ( iGraph < (jhigh+1) ) {
				for ( int jhi=0; jhi<iGraph; jhi++ ) {
					sPDF = sPDF + "*";
				}
			}
			sPDF = sPDF + "\r\n";
		}
		sPDF = sPDF + " ---------------+--------------------\r\n";
		sPDF = sPDF + "\r\n";
		
		// The probability
		if (bElligibleX) {
			double dHeight = findHeight(dX1, dLocation, dScale);
			sPDF = sPDF + "  f(" + Myfu.wDD(dX1) + ") = ";
			sPDF = sPDF + Myfu.wProbDE(dHeight) + "\r\n";
			if (dX1 < dX2) {
				dHeight = findHeight(dX2, dLocation, dScale);
				sPDF = sPDF + "  f(" + Myfu.wDD(dX2) + ") = ";
				sPDF = sPDF + Myfu.wProbDE(dHeight) + "\r\n";
			}
		}
		
		sPDF = sPDF + "\r\n";
		
		sPDF = sPDF + "\r\n";
		return sPDF;
	}// END of private String graphPDF() --------------------------------------
	
	// Find CDF
	private void findCDF() {
		dCDF = new double[jgraph];
		
		for ( int iii=0; iii<jgraph; iii++ ) {
			dCDF[iii] = findLeft(dX[iii], dLocation, dScale);
		}
	}// END of private void findCDF() -----------------------------------
	
	// Find left tail
	private double findLeft (double x, double l, double s) {
		double dLeft = 0;
		// Cauchy CDF 0.5 + atan((x-t)/s)/π. It gives 0.5 at x = t and stays strictly between 0 and
		// 1.
		dLeft = 0.5 + (1 / Math.PI) * Math.atan( (x-dLocation)/dScale );
		return dLeft;
	}// END of private double findLeft (double x, double l, double s) -----
	
	// Graph CDF
	private String graphCDF() {
		String sCDF = "";
		
		sCDF = sCDF + "Cumulative Distribution Function (CDF)\r\n";
		sCDF = sCDF + "\r\n";
		
		sCDF = sCDF + "  F(x;t,s)\r\n";
		sCDF = sCDF + "\r\n";
		
		sCDF = sCDF + "      x    F(x) = P(< x)\r\n";
		sCDF = sCDF + " ---------------+--------------------\r\n";
		for (int iii=0; iii<jgraph; iii++) {
			sCDF = sCDF + Myfu.wRR(7, 2, dX[iii]) + " ";
			sCDF = sCDF + Myfu.wRR(7, 4, dCDF[iii]) + " |";
			// CDF bars use the probability directly, so F = 0.5 gives 10 of the 20 stars.
			int iGraph = (int)( dCDF[iii] * jhigh + 0.5);
			if ( iGraph < (jhigh+1) ) {
				for ( int jhi=0; jhi<iGraph; jhi++ ) {
					sCDF = sCDF + "*";
				}
			}
			sCDF = sCDF + "\r\n";
		}
		sCDF = sCDF + " ---------------+--------------------\r\n";
		sCDF = sCDF + "\r\n";
		
		// The probability of left tail
		if (bElligibleX) {
			double dLeft = findLeft(dX1, dLocation, dScale);
			sCDF = sCDF + "  F(" + Myfu.wDD(dX1) +") = ";
			sCDF = sCDF + Myfu.wProbDE(dLeft) + "\r\n";
			if (dX1 < dX2) {
				dLeft = findLeft(dX2, dLocation, dScale);
				sCDF = sCDF + "  F(" + Myfu.wDD(dX2) +") = ";
				sCDF = sCDF + Myfu.wProbDE(dLeft) + "\r\n";
			}
			sCDF = sCDF + "\r\n";
		}
		
		sCDF = sCDF + "\r\n";
		return sCDF;
	}// END of private String graphCDF() -----------------------------------
	
	// Left and right tails
	private String showLeftRight() {
		String sLR = "";
		
		double dX1L = findLeft(dX1, dLocation, dScale);
		double dX2L = 0, dMiddle = 0;
		if ( dX1 < dX2 ) {
			// dX2L is the right tail beyond x2, and the middle is whatever remains of 1. With a
			// single x the right tail is 1 - F(x) and the middle is 0.
			dX2L = 1 - findLeft(dX2, dLocation, dScale);
			dMiddle = 1 - dX1L - dX2L;
		} else {
			dX2L = 1 - dX1L;
			dMiddle = 0;
		}
		// Show the probabilities
		sLR = sLR + "  P(x < " + Myfu.wDD(dX1) + ") = ";
		sLR = sLR + Myfu.wProbDE(dX1L) + "\r\n";
		if (dX1< dX2) {
			sLR = sLR + "  P(" + Myfu.wDD(dX1) + " < x < " + Myfu.wDD(dX2) + ") = ";
			sLR = sLR + Myfu.wProbDE(dMiddle) + "\r\n";
			sLR = sLR + "  P(x > " + Myfu.wDD(dX2) + ") = ";
			sLR = sLR + Myfu.wProbDE(dX2L) + "\r\n";
		} else {
			sLR = sLR + "  P(x > " + Myfu.wDD(dX1) + ") = ";
			sLR = sLR + Myfu.wProbDE(dX2L) + "\r\n";
		}
		sLR = sLR + "\r\n";
		
		sLR = sLR + "\r\n";
		return sLR;
	}// END of private String showLeftRight() --------------------------
	
	// Properties of the Cauchy distribution
	private String showProperties() {
		String sProp = "";
		
		sProp = sProp + "Properties of the PDF\r\n";
		sProp = sProp + "\r\n";
		
		sProp = sProp + "  Mean = undefined\r\n";
		sProp = sProp + "\r\n";
		sProp = sProp + "  Median = " + Myfu.wDD(dLocation) + "\r\n";
		sProp = sProp + "\r\n";
		sProp = sProp + "  Mode = " + Myfu.wDD(dLocation) + "\r\n";
		sProp = sProp + "\r\n";
		sProp = sProp + "  Variance = undefined\r\n";
		sProp = sProp + "\r\n";
		sProp = sProp + "  Skewness = undefined\r\n";
		sProp = sProp + "\r\n";
		sProp = sProp + "  Ex. kurtosis = undefined\r\n";
		sProp = sProp + "\r\n";
		
		sProp = sProp + "\r\n";
		return sProp;
	}// END of private String showProperties() ---------------------------
}
