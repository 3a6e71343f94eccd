/*
 * Collects one or two x values, bounds a and b and a count n from a dialog, then builds a text
 * report on the distribution of the mean of n uniform variables on [a, b]. The OK handler parses
 * and checks the input into fields, and doBatesDist writes either a help text or the report into
 * MainActivity's result view. The report steps share the x grid and the PDF and CDF arrays. So
 * showBatesDist must run decideGraphDomain before findPDF, findMaxPDF before graphPDF, and findCDF
 * before graphCDF. Both functions are alternating sums whose terms come from combiFact and
 * combiFact2.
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

public class BatesDistribution extends DialogFragment {

	EditText etX, etA, etB, etN;
	
	/**
	 * The x values read from the first field; after the OK handler dX1 <= dX2, and they are equal
	 * when a single number was typed.
	 */
	private double dX1, dX2;
	private double dA, dB;
	private int jN;
	
	/**
	 * Number of grid points in each table; 21 points split [a, b] into 20 equal steps, and only
	 * the first (jgraph + 1) / 2 of them are computed, the rest mirrored.
	 */
	private int jgraph = 21;
	private double[] dX, dPDF, dCDF;
	
	private double dMaxPDF;
	/**
	 * Width in stars of the longest bar in the text graphs.
	 */
	private int jhigh = 20;
	
	/**
	 * Cleared when x is blank, unparsable or outside [a, b]; the report still prints but leaves
	 * out the x-specific lines, while a false bInput replaces the report with the help text.
	 */
	private boolean bElligibleX = true;
	private boolean bInput = true;
	
	LayoutInflater inflater;
	View v ;
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder;

        // Use the Builder class for convenient dialog construction
        // Get the layout inflater
        inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        v = inflater.inflate(R.layout.dialog_bates, null);
        builder = new AlertDialog.Builder(getActivity());

        builder.setView(v)
        // Add action buttons
               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   @Override
                public void onClick(DialogInterface dialog, int id) {
                	   
                	   etX = (EditText) v.findViewById(R.id.batesx);
                	   etA = (EditText) v.findViewById(R.id.batesa);
                	   etB = (EditText) v.findViewById(R.id.batesb);
                	   etN = (EditText) v.findViewById(R.id.batesn);
                	   String stemp1 = etX.getText().toString();
                       String stemp2 = etA.getText().toString();
                       String stemp3 = etB.getText().toString();
                       String stemp4 = etN.getText().toString();
                       
                       // change a fraction into a decimal
                       stemp1 = Myfu.changeFractionIntoDecimal(stemp1);
                       stemp2 = Myfu.changeFractionIntoDecimal(stemp2);
                       stemp3 = Myfu.changeFractionIntoDecimal(stemp3);
                       stemp4 = Myfu.changeFractionIntoDecimal(stemp4);
                       
                       if (Myfu.isCommaAsDecimalSeparator()) {
	                       stemp1 = stemp1.replace(',', '.');
	                       stemp2 = stemp2.replace(',', '.');
	                       stemp3 = stemp3.replace(',', '.');
	                       stemp4 = stemp4.replace(',', '.');
                       }
                       try {
                    	   // Doubling the text makes one number serve as both ends: "0.3" becomes
                    	   // "0.3 0.3", so dX1 = dX2 = 0.3, while "0.2 0.7" yields dX1 = 0.2 and
                    	   // dX2 = 0.7 from the first two tokens. Blank input collapses to one
                    	   // empty token, parseDouble throws, and bElligibleX is cleared.
                    	   stemp1 = stemp1 + ' ' + stemp1;
                    	   stemp1 = stemp1.trim().replaceAll("\\s+", " ");
                    	   String[] aStr = stemp1.split(" ");
                    	   dX1 = Double.parseDouble(aStr[0]);
                    	   dX2 = Double.parseDouble(aStr[1]);
                       } catch (NumberFormatException nfe) {
                    	   bElligibleX = false;
                       }
                       try {
                    	   // Blank fields fall back to a = 0, b = 1 and n = 12, and unparsable
                    	   // ones get the same values through the catch blocks.
                    	   if (stemp2.trim().length() < 1) stemp2 = "0";
                    	   dA = Myfu.rFrac(stemp2);
                       } catch (NumberFormatException nfe) {
                    	   dA = 0;
                       }
                       try {
                    	   if (stemp3.trim().length() < 1) stemp3 = "1";
                    	   dB = Myfu.rFrac(stemp3);
                       } catch (NumberFormatException nfe) {
                    	   dB = 1;
                       }
                       try {
                    	   if (stemp4.trim().length() < 1) stemp4 = "12";
                    	   double dN =  Myfu.rFrac(stemp4);
                    	   // The cast truncates toward zero, so an entry of 3.7 gives n = 3.
                    	   jN = (int) dN;
                       } catch (NumberFormatException nfe) {
                    	   jN = 12;
                       }
                       
                       // make sure dX1 <= dX2
                       if (dX1 > dX2) {
                    	   double dtemp = dX1;
                    	   dX1 = dX2;
                    	   dX2 = dtemp;
                       }
                       // x outside [a, b] only drops the x lines, whereas a >= b or n outside
                       // 1..60 switches the output to the help text.
                       if (dX1 < dA || dX2 > dB) bElligibleX = false;
                       if (dA >= dB) bInput = false;
                       if (jN < 1 || jN > 60) bInput = false;
                       doBatesDist();
                   }
               })
               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                   @Override
                public void onClick(DialogInterface dialog, int id) {
                   }
               });      
        return builder.create();
    }
	
    /**
     * Runs from the OK click, after every field it reads has been set, and replaces the result
     * view's text with the chosen block.
     */
    public void doBatesDist() {
    	
    	String txtHold = "";
    	
    	if (!bInput) {
    		
    		txtHold = txtHold + showHowTo();
    		
    		
    	} else {
    		
    		txtHold = txtHold + showBatesDist();
    	}

		MainActivity.tvResult.setText(txtHold);
        MainActivity.mViewPager.setCurrentItem(2); // selecting the result page
    }
    
	private String showHowTo() {
		
		String txtHold = "";
		txtHold = txtHold + "BATES DISTRIBUTION" + "\r\n";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "The Bates distribution is a probability distribution of the mean of a number of independently uniformly distributed random variables. To find probabilities, we need 1 random variable and 3 parameters.";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "  Random variable x (a \u2264 x \u2264 b)";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "  Lower bound a";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "  Upper bound b";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "  Number of random variables n (1~60)";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "Please check your input:" + "\r\n";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "\r\n";

		return txtHold;
	}
	
    
	private String showBatesDist() {
		String txtHold = "";
		txtHold = txtHold + showTitle();
		decideGraphDomain();
		findPDF();
		findMaxPDF();
		txtHold = txtHold + graphPDF();
		findCDF();
		txtHold = txtHold + graphCDF();
		txtHold = txtHold + showProperties();
		return txtHold;
	}
	
	private String showTitle() {
		
		String txtHold = "";
		txtHold = txtHold + "BATES DISTRIBUTION" + "\r\n";
	     txtHold = txtHold + "\r\n";
		txtHold = txtHold + "Your Input" + "\r\n";
		txtHold = txtHold + "\r\n";
		if (bElligibleX) {
			if (dX1 < dX2) {
				txtHold = txtHold = txtHold + "  Random variable x = " + Myfu.wDD(dX1) + " and "
						+ Myfu.wDD(dX2) + "\r\n";
			} else {
				txtHold = txtHold = txtHold + "  Random variable x = " + Myfu.wDD(dX1) + 
						"\r\n";
			}
		} else {
			txtHold = txtHold = txtHold + "  Random variable x = " + "\r\n";
		}
		txtHold = txtHold + "  Lower bound a = " + Myfu.wDD(dA) + "\r\n";
		txtHold = txtHold + "  Upper bound b = " + Myfu.wDD(dB) + "\r\n";
		txtHold = txtHold + "  Number of random variables n = " + "" + jN + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "\r\n";
		return txtHold;
	}

	
	private void decideGraphDomain() {
		dX = new double[jgraph];
		dPDF = new double[jgraph];
		dCDF = new double[jgraph];
		
		// With a = 0 and b = 1 the step is 0.05, giving x = 0, 0.05, ..., 1, so the last point
		// lands on b.
		double inc = (dB - dA)/(jgraph - 1);
		for (int j = 0; j < jgraph; j++) {
			dX[j] = dA + (double) j * inc;
		}
	}
	
	private void findPDF() {
		// With 21 points nG2 = 11: indices 0..10 are computed, index 10 being the midpoint, and
		// indices 11..20 copy 9..0.
		int nG2 = (jgraph + 1) /2;
		for (int j = 0; j < nG2; j++) {
			dPDF[j] = findOnePDF(dX[j], dA, dB, jN);
		}
		// the PDF is symmetric about the midpoint
		for (int j = nG2; j < jgraph; j++) {
			dPDF[j] = dPDF[jgraph - j -1];
		}

	}
	
	private double findOnePDF(double x, double a, double b, int n) {
		double ans = 0;
		// r = n(x - a)/(b - a) lies in [0, n] for x in [a, b], and the sum runs to floor(r), the i
		// of the printed formula. Example n = 2, a = 0, b = 1, x = 0.5: r = 1, the term for k = 0
		// is 2 and for k = 1 is 0, so f = 2, the peak of the triangle.
		int nK = (int) Math.floor((x - a)/(b - a) * n);
		for (int k = 0; k < nK + 1; k++) {
			ans = ans + Math.pow(-1, k) * combiFact(x, a, b, n, k);
		}
		return ans;
	}
	
	/**
	 * Returns n·n/(b - a) · (r - k)^(n-1) / (k!(n - k)!), which equals n/((b - a)(n - 1)!) · nCk ·
	 * (r - k)^(n-1). The n - 1 multiplications by base alternate with divisions by k, k - 1, ...
	 * and n - k, n - k - 1, ..., so the running value avoids huge powers and factorials for n up
	 * to 60. The trailing loops apply any divisors left over, and k is a local copy, so counting
	 * it down leaves the caller's loop intact.
	 */
	private double combiFact(double x, double a, double b, int n, int k) {
		double base = (x - a)/(b - a) * n - (double) k;
		int nk = n - k;
		double ans = n * (double) n / (b - a);
		for (int j = n - 1; j > 0; j--) {
			ans = ans * base;
			if (k > 0) {
				ans = ans/((double) k);
				k--;
			}
			if (nk > 0) {
				ans = ans/((double) nk);
				nk--;
			}
		}
		while (k > 0) {
			ans = ans / ((double) k);
			k--;
		}
		while (nk > 0) {
			ans = ans / ((double) nk);
			nk--;
		}
		return ans;
	}
	
	private void findMaxPDF() {
		dMaxPDF = 0;
		for (int j = 0; j < jgraph; j++) {
			// The maximum is taken over the grid only, and graphPDF divides by it.
			if (dPDF[j] > dMaxPDF) dMaxPDF = dPDF[j];
		}
	}
	
	private String graphPDF() {
		String txtHold = "";
		txtHold = txtHold + "Probability Density Function (PDF)" + "\r\n"; 
		txtHold = txtHold + "\r\n"; 
		txtHold = txtHold + "  f(x;a,b,n) = " + "\r\n"; 
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "       n       i     " + "\r\n";
		txtHold = txtHold + "  -----------  \u03A3[(-1)^k\u00b7nCk\u00b7(r-k)^(n-1)]" + "\r\n";
		txtHold = txtHold + "  (b-a)(n-1)! k=0    " + "\r\n";
		txtHold = txtHold + "\r\n";		
		txtHold = txtHold + "  where" + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "    r = n[(x-a)/(b-a)]" + "\r\n";
		txtHold = txtHold + "    i = greatest integer \u2264 r" + "\r\n"; 
		txtHold = txtHold + "    nCk = binomial coefficient" + "\r\n"; 
		txtHold = txtHold + "\r\n";		
		txtHold = txtHold + "      x    f(x)" + "\r\n";
		txtHold = txtHold + " ----------------+-------------------+" + "\r\n";
		for (int j = 0; j < jgraph; j++) {
			txtHold = txtHold + Myfu.wRR(8, 2, dX[j]) + " ";
			txtHold = txtHold + Myfu.wRR(7, 4, dPDF[j]) + " " + "|";
			// Bars are scaled so the largest grid density gets jhigh = 20 stars, rounded to the
			// nearest: f = 1.0 against a maximum of 2.0 gives 10 stars. The jW check keeps every
			// drawn bar at 20 stars or fewer.
			double dHolder = (dPDF[j]/dMaxPDF) * ((double) jhigh);
			int jW = (int) (dHolder + .5);
			if (jW < jhigh + 1) {
				for (int k = 0; k < jW; k++) {
					txtHold = txtHold + "*";
				}
			}
			txtHold = txtHold + "\r\n";
		}
		txtHold = txtHold + " ----------------+-------------------+" + "\r\n";
		txtHold = txtHold + "\r\n"; 
		if (bElligibleX) {
			// These densities are computed directly at the typed x, not read from the grid, so
			// they need not match a table row.
			txtHold = txtHold + "  f(" + Myfu.wDD(dX1) + ") = "
					+ Myfu.wProbDE(findOnePDF(dX1, dA, dB, jN)) + "\r\n";
			if (dX1 < dX2) {
				
				txtHold = txtHold + "  f(" + Myfu.wDD(dX2) + ") = "
						+ Myfu.wProbDE(findOnePDF(dX2, dA, dB, jN)) + "\r\n";
			}
		}
		txtHold = txtHold + "\r\n"; 
		txtHold = txtHold + "\r\n"; 
		return txtHold;
	}
	
	private void findCDF() {
		int nG2 = (jgraph + 1) /2;
		// Starts at 1 because dCDF[0] keeps the new array's zero, which is F(a); the mirror loop
		// then sets dCDF[20] = 1 - dCDF[0] = 1.
		for (int j = 1; j < nG2; j++) {
			dCDF[j] = findOneCDF(dX[j], dA, dB, jN);
		}
		// the CDF is point-symmetric about the midpoint
		for (int j = nG2; j < jgraph; j++) {
			dCDF[j] = 1- dCDF[jgraph -j -1];
		}

	}
	
	private double findOneCDF(double x, double a, double b, int n) {
		double ans = 0;
		int k = (int) Math.floor((x - a)/(b - a) * n);
		for (int km = 0; km < k + 1; km++) {
			ans = ans + Math.pow(-1, km) * combiFact2(x, a, b, n, km);
		}
		return ans;
	}
	
	/**
	 * Returns (r - k)^n / (k!(n - k)!), which is nCk · (r - k)^n / n!, with the same interleaved
	 * divisions as combiFact but starting from 1 and multiplying n times. For n = 2 at the
	 * midpoint, k = 0 gives 1/2 and k = 1 gives 0, so F = 0.5.
	 */
	private double combiFact2(double x, double a, double b, int n, int k) {
		double base = (x - a)/(b - a) * n - (double) k;
		int nk = n - k;
		double ans = 1;
		for (int j = n; j > 0; j--) {
			ans = ans * base;
			if (k > 0) {
				ans = ans/((double) k);
				k--;
			}
			if (nk > 0) {
				ans = ans/((double) nk);
				nk--;
			}
		}
		while (k > 0) {
			ans = ans / ((double) k);
			k--;
		}
		while (nk > 0) {
			ans = ans / ((double) nk);
			nk--;
		}
		return ans;
	}
	
	private String graphCDF() {
		String txtHold = "";
		txtHold = txtHold + "Cumulative Distribution Function (CDF)" + "\r\n"; 
		txtHold = txtHold + "\r\n"; 
		txtHold = txtHold + "               1   i     " + "\r\n";
		txtHold = txtHold + "  F(x;a,b,n) = --  \u03A3[(-1)^k\u00b7nCk\u00b7(r-k)^n]" + "\r\n";
		txtHold = txtHold + "               n! k=0    " + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "  where" + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "    r = n[(x-a)/(b-a)]" + "\r\n"; 
		txtHold = txtHold + "    i = greatest integer \u2264 r" + "\r\n"; 
		txtHold = txtHold + "    nCk = binomial coefficient" + "\r\n"; 
		txtHold = txtHold + "\r\n";		
		txtHold = txtHold + "\r\n";		
		txtHold = txtHold + "      x    F(x) = P(< x)" + "\r\n";
		txtHold = txtHold + " ----------------+-------------------+" + "\r\n";
		for (int j = 0; j < jgraph; j++) {
			txtHold = txtHold + Myfu.wRR(8, 2, dX[j]) + " ";
			txtHold = txtHold + Myfu.wRR(7, 4, dCDF[j]) + " " + "|";
			// The CDF is already within [0, 1], so it scales straight to 0..20 stars without a
			// maximum.
			double dHolder = dCDF[j] * ((double) jhigh);
			int jW = (int)(dHolder + .5);
			if (jW < jhigh + 1) {
				for (int k = 0; k < jW; k++) {
					txtHold = txtHold + "*";
				}
			}
			txtHold = txtHold + "\r\n";
		}
		txtHold = txtHold + " ----------------+-------------------+" + "\r\n";
		txtHold = txtHold + "\r\n"; 
		if (bElligibleX) {
			// p1 is the mass below x1 and p2 the mass above x2; p3, the mass between them, is only
			// formed and printed when the two x values differ.
			double p1 = findOneCDF(dX1, dA, dB, jN);
			double p2 = 1- findOneCDF(dX2, dA, dB, jN);
			double p3 = 0;
			if (dX1 < dX2) {
			p3 = 1 - p1 - p2;
			}
			txtHold = txtHold + "  P(x < " + Myfu.wDD(dX1) + ") = "
					+ Myfu.wProbDE(p1) + "\r\n";
			if (dX1 < dX2) {
				
				txtHold = txtHold + "  P(" + Myfu.wDD(dX1) + " < x < " 
					+ Myfu.wDD(dX2) + ") = " 
					+ Myfu.wProbDE(p3) + "\r\n";
		
				}
			txtHold = txtHold + "  P(x > " + Myfu.wDD(dX2) +") = " 
					+ Myfu.wProbDE(p2) + "\r\n";
		}
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "\r\n"; 
		return txtHold;
	}
	
	private String showProperties() {
		String txtHold = "";
		// var holds (b - a)²/12 for a single uniform and eK its excess kurtosis -1.2, and both are
		// divided by n when printed: a = 0, b = 1, n = 12 gives a variance of 1/144 ≈ 0.00694 and
		// a kurtosis of -0.1.
		double mean = (dA + dB)/((double) 2);
		double var = Math.pow((dB - dA), 2)/((double) 12);
		double eK = -6.0/5;
		txtHold = txtHold + "Properties of the PDF" + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "  Mean = (a+b) / 2 = " + Myfu.wDD(mean) + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "  Variance = (b-a)\u00B2 / 12n = " 
				+ Myfu.wDD(var/((double) jN)) + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "  Skewness = 0" + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "  Ex. kurtosis = -6 / 5n = " + 
				Myfu.wDD(eK/((double) jN)) + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "\r\n";
		return txtHold;
	}
	

}
