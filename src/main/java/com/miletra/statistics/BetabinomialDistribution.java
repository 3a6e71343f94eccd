/*
 * Shows a dialog that reads the success count k (one value or a range such as "2 5"), the trial
 * count n and the shape parameters α and β, then builds a beta-binomial report as text. Pressing
 * OK parses and checks the input into fields, and doBetabinomial either prints usage help or runs
 * showBetabinomial. showBetabinomial must call findPMF, findCDF and findMaxPMF in that order,
 * because each reads the array or maximum built by the one before. The formatters then read those
 * shared fields, and the finished text goes to MainActivity's result view.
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

public class BetabinomialDistribution extends DialogFragment
{
	/**
	 * dPDF and dCDF hold one entry per k from 0 to jTrial; dMax is the largest PMF entry and sets
	 * the length of the PMF bars.
	 */
	private double dAlpha, dBeta, dMax, dPDF[], dCDF[];
	/**
	 * jMaxGraphSize limits the text tables to n below 201, and jhigh is the bar length, in stars,
	 * of a full-scale row; jK and jK2 are the low and high ends of the requested k range.
	 */
	private int jMaxGraphSize = 201, jhigh = 20, jTrial, jK, jK2;
	/**
	 * bInput decides between the help text and the results; bElligibleK says whether k was parsed
	 * and so whether k-specific lines are shown.
	 */
	private boolean bElligibleK = true, bInput = true;
	EditText etK, etTrial, etAlpha, etBeta;
    View v;
    LayoutInflater inflater;

  	@Override 
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{   	
		// Use the Builder class for convenient dialog construction
		inflater = getActivity().getLayoutInflater();
		// The inflated view is kept in a field so the OK listener can look up the input fields
		// after the dialog is built.
		v = inflater.inflate(R.layout.dialog_betabinomial, null);	
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(v)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int id) 
				{
	            	// User touched the dialog's positive button
					String sK, sTrial, sAlpha, sBeta;
	                etK = (EditText) v.findViewById(R.id.betabik);
	                etTrial = (EditText) v.findViewById(R.id.betabin);
	                etAlpha = (EditText) v.findViewById(R.id.betabialpha);
	                etBeta = (EditText) v.findViewById(R.id.betabibeta);
	                sK = etK.getText().toString();
	                sTrial = etTrial.getText().toString();
	                sAlpha = etAlpha.getText().toString();
	                sBeta = etBeta.getText().toString();
	                
	                // decimal separator is decimal point
	                sK = Myfu.changeFractionIntoDecimal(sK);
	                // Fractions are turned into decimals before any parsing, so every field goes
	                // through the same number handling.
	                sTrial = Myfu.changeFractionIntoDecimal(sTrial);
	                sAlpha = Myfu.changeFractionIntoDecimal(sAlpha);
	                sBeta = Myfu.changeFractionIntoDecimal(sBeta);
	                
	                if (Myfu.isCommaAsDecimalSeparator())
	                {
	                	sK = sK.replace(',', '.');
	                	sTrial = sTrial.replace(',', '.');
	                	sAlpha = sAlpha.replace(',', '.');
	                	sBeta = sBeta.replace(',', '.');
	                }

	        		// bInput is reset on each OK press and can then be cleared by any of the range
	        		// checks below.
	        		bInput = true;
	        		try 
	        		{
	        			double temp;
	                	// The k text is doubled so one value still yields two words: "3" becomes
	                	// "3 3", giving jK = jK2 = 3, while "2 5" becomes "2 5 2 5", giving jK = 2
	                	// and jK2 = 5. An empty entry leaves only "", and Double.parseDouble
	                	// rejects that with NumberFormatException.
	                	String schar = sK + " " + sK;
	                	schar = schar.trim();
	                	schar = schar.replaceAll("\\s+"," ");
	        			String[] word = schar.split(" ");	                			
	                	temp = Double.parseDouble(word[0]);
	        		
	                	// validate k input of form 2 5
                		jK = (int) temp;
                    	temp = Double.parseDouble(word[1]);
		                    
                    	// validate k2 input of form 2 5
                    	jK2 = (int) temp;
	                } 
	                catch (NumberFormatException nfe) 
	                {
	                    bElligibleK = false;
	                }
	                
	                try 
	                {   
	                    // validate trial input
	                    if (sTrial.trim().length() == 0) sTrial = "10";
	                    // A decimal trial count is cut down to an int, so "12.7" gives n = 12; an
	                    // empty or non-numeric entry falls back to 10.
	                    jTrial = (int) Double.valueOf(sTrial).doubleValue();
	                } 
	                catch (NumberFormatException nfe) 
	                {
	                    jTrial = 10;
	                }

	                // validate input of Alpha value
	                try 
	                {
	                    if (sAlpha.trim().length() == 0) sAlpha = "2";
	                    // A blank or unparsable α falls back to 2; β below is handled the same
	                    // way.
	                    dAlpha = Myfu.rFrac(sAlpha);
	                } 
	                catch (NumberFormatException nfe) 
	                {
	                    dAlpha = 2;
	                }

	                // validate input of Beta value
	                try 
	                {
	                    if (sBeta.trim().length() == 0) sBeta = "2";
	                    dBeta = Myfu.rFrac(sBeta);
	                } 
	                catch (NumberFormatException nfe) 
	                {
	                    dBeta = 2;
	                }
                    
	                // These checks make sure that 0 ≤ jK, that jK and jK2 are at most n, and that
	                // n ≥ 1, α > 0 and β > 0. Later code relies on this when it indexes dPDF[jK]
	                // and dCDF[jK2].
	                if ((jK < 0)) bInput = false;
	                if (jK > jTrial) bInput = false;
	                if (jK2 > jTrial) bInput = false;
	                if (jTrial < 1) bInput = false;
	                if (dAlpha <= 0) bInput = false;
	                if (dBeta  <= 0) bInput = false;

 		            doBetabinomial();
				}
         	})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which){
                // User touched the dialog's negative button
				}
			});     
    	 return builder.create();		
	}
	
	public void doBetabinomial()
	{
		String sResult = "";
		
		// Bad input gives the help text instead of the results, and it is shown in the same result
		// view either way.
		if (bInput == false)
		{	
			sResult = showHowTo();
		}
		else
		{
			sResult = showBetabinomial();
		}	
        
        // Show result
        MainActivity.tvResult.setText(sResult);
        
        // Switch to the result page
        MainActivity.mViewPager.setCurrentItem(2);
	}
	
	private String showHowTo()
	{
		// Instruction of input 
		String s = "BETA-BINOMIAL DISTRIBUTION\r\n";
		   s += "\r\n";	
           s += "A discrete binomial distribution is beta-binomial if the probability of each success has "
                + "a beta distribution with shape parameters \u03b1>0 and \u03b2>0. "
		        	+"The shape parameters define the probability of success.\r\n";
		   s += "\r\n";	
		   s += "Need the following input:\r\n";
		   s += "\r\n";	
		   s += "  Number of success k (0, 1, ..., n)\r\n";
		   s += "  Number of trials n (1, 2, ...)\r\n";
		   s += "  Shape parameter \u03b1 (\u03b1>0)\r\n";
		   s += "  Shape parameter \u03b2 (\u03b2>0)\r\n";
		   s += "\r\n";		   
		   s += "Please check your input.\r\n";
		   s += "\r\n";
		
		return s;
	}
	
	private String showBetabinomial()
	{
		String s = "";
		
		// Show title information
		s = showTitle();
		
		// Calculate PMF, CDF
		findPMF();
		findCDF();
		findMaxPMF();
		
		// Show PMF, CDF
		s += showPMF();
		s += showCDF();
		
		// Show Properties of PMF
		s += showProperties(jTrial, dAlpha, dBeta);		
	
		return s;
	}
	
	private String showTitle()
	{		
		String s = "BETA-BINOMIAL DISTRIBUTION\r\n";
		   s += "\r\n";
		   s += "Your Input:\r\n";
		if (bElligibleK)
		{
			if (jK < jK2)
		   s += "  Number of successes k = " + jK + " and " + jK2 + "\r\n";
			else
	       s += "  Number of successes k = " + jK + "\r\n";
		}
		else
			s += "  Number of successes k = \r\n";
	       s += "  Number of trials n = " + jTrial + "\r\n";
	       s += "  Shape parameter \u03b1 = " + Myfu.wDD(dAlpha) + "\r\n";
	       s += "  Shape parameter \u03b2 = " + Myfu.wDD(dBeta) + "\r\n";
	       s += "\r\n";
	       s += "\r\n";
		
		return s;
	}
	
	private void findPMF()
	{
		// Find beta-binomial probability distribution function
		int i, jA, jB;
		double dTrial, dBetaAB;
		
		// Calculate Beta(Alpha, Beta)
		dTrial = jTrial;
		// B(α, β) comes from the log-beta value through exp, and it is the denominator shared by
		// every term of the direct formula.
		dBetaAB = Stat.betaLn(dAlpha, dBeta);
		dBetaAB = Math.exp(dBetaAB);
		
		// Create array of PMF starting from k = 0 .. jTrial
		dPDF = new double[jTrial + 1];
		
		// Set up jA and jB as rounded shape parameters (at least 1)
		if (dAlpha < 1) jA = 1;
		else jA = (int) (dAlpha + 0.5);
		// Shapes are rounded half up with a minimum of 1: 2.4 gives 2, 2.5 gives 3, and 0.3 gives
		// 1.
		if (dBeta < 1) jB = 1;
		else jB = (int) (dBeta + 0.5);
		
		// For n ≤ 10 with small rounded shapes, each term is nCk·B(k+α, n−k+β)/B(α,β) using the
		// exact α and β. Otherwise Stat.findBetaBiPMF is called with the rounded integer shapes jA
		// and jB.
		if ((jTrial <= 10) && ((jTrial + jA + jB) <= 200))
		{
			// Find PMF of beta-binomial (k, n, a, b) directly
            for (i = 0; i < jTrial + 1; i++)
            {
                double dk = 1.0*i;
                double dCow = Stat.nCr(jTrial, i);
                dPDF[i] = dCow * 
                    Math.exp(Stat.betaLn(dAlpha 
                             + dk, dTrial - dk 
                                   + dBeta)) / dBetaAB;
            }
		}
		else
		{
		    // Fill array of PMF from k = 0 .. jTrial
            for (i = 0; i < jTrial + 1; i++)
            {
            	dPDF[i] = Stat.findBetaBiPMF(i, jTrial, jA, jB);
            }						
		}
	}
	
	private void findCDF()
	{
		int i;
		
		// Set dimension of CDF array starting from k = 0 .. jTrial
		dCDF = new double[jTrial + 1];
		
		// Find cumulative density function
		dCDF[0] = dPDF[0];		
		for (i = 1; i < jTrial + 1; i++) 
		{
			// Running sum, so dCDF[i] = P(k ≤ i) and dCDF[jTrial] should come out near 1.
			dCDF[i] = dCDF[i-1] + dPDF[i]; 
		}
	}
	
	private void findMaxPMF()
	{
		int i;
		
		// The maximum PMF value scales the PMF bars, so that the tallest row gets the full jhigh
		// stars.
		dMax = dPDF[0];
		for (i = 1; i < jTrial + 1; i++)
			if (dPDF[i] > dMax) dMax = dPDF[i];
	}	
	
	private String showPMF()
	{
		String s = "";
		int i, j;
		
		// Show beta-binomial probability density function
		s  = "Probability Mass Function (PMF)\r\n";		
		s += "\r\n";
		
		s += "                   B(k+\u03b1, n-k+\u03b2)\r\n";
		s += "  f(k;n,\u03b1,\u03b2) = nCk\u00b7-------------\r\n";
		s += "                      B(\u03b1, \u03b2)\r\n";
		s += "\r\n";
		s += "  where,\r\n";
		s += "  nCk is the binomial coefficient, and\r\n";
		s += "  B(a, b) is the beta function.\r\n";
		s += "\r\n";

		// Display PMF graph
		s += "\r\n";
		if (jTrial < jMaxGraphSize)
		{
			s += "   k    f(k) = P(k)\r\n";
			s += " ------------+-------------------+\r\n";
			for (i = 0; i < jTrial + 1; i++)
			{
				s += Myfu.wJR(4, i);
				// Rows inside the requested k range are flagged with '*'; a single k flags one row
				// because jK2 equals jK.
				if (bElligibleK && i >= jK && i <= jK2)
				     s += "*";
				else s += " ";
				s += Myfu.wDRR(7, dPDF[i]);
				s += " |";
				// Bar length is the PMF relative to its peak: with dPDF[i] = 0.1 and dMax = 0.25,
				// 0.1/0.25·20 + 0.5 = 8.5, which gives 8 stars.
				int jto = (int) (dPDF[i]/dMax*jhigh + 0.5);
				for (j = 0; j < jto; j++) s += "*";
				s += "\r\n";
			}
			s += " ------------+-------------------+\r\n";
		}
		
		// Find k probability
		s += "\r\n";
		if (bElligibleK)
		{
			// dPDF[jK] is a valid index here because the bInput checks kept jK between 0 and n.
			s += "  P(k=" + jK + ") = " + Myfu.wProbDE(dPDF[jK]) + "\r\n";
			if (jK < jK2)
			   s += "  P(k=" + jK2 + ") = " + Myfu.wProbDE(dPDF[jK2]) + "\r\n";
			s += "\r\n";
		}

		s += "\r\n";

		return s;
	}
	
	
	private String showCDF()
	{
		String s = "";
		int i, j;
		
		// Show cumulative probability density function
		s  = "Cumulative Distribution Function (CDF)\r\n";		
		s += "\r\n";
		
		s += "  P(\u2264k) = \u03a3P(k)\r\n";
		s += "\r\n";
		
		// Display CDF graph
		if (jTrial < jMaxGraphSize)
		{
			s += "   k    F(k) = P(\u2264k)\r\n";
			s += " ------------+-------------------+\r\n";
			for (i = 0; i < jTrial + 1; i++)
			{
				s += Myfu.wJR(4, i);
				s += " ";
				s += Myfu.wDRR(7, dCDF[i]);
				s += " |";
				// CDF bars are scaled against 1 rather than dMax, so F(k) = 0.5 gives (int)(10.5)
				// = 10 stars.
				int jto = (int) (dCDF[i]*jhigh + 0.5);
				for (j = 0; j < jto; j++) s +="*";
				s += "\r\n";
			}
			s += " ------------+-------------------+\r\n";
		}

		// Find k cumulative probability
		s += "\r\n";
		if (bElligibleK)
		{
			double dpvalue = 0;
			// A range is read as P(jK ≤ k ≤ jK2) = F(jK2) − F(jK−1). The cases where jK is 0 or
			// jK2 is n use 1.0 or leave out F(jK−1), so index −1 is never read.
			if (jK < jK2) // find P(jK<= k <=jK2)
			{
				if ((jK == 0) && (jK2 == jTrial))
					dpvalue = 1.0;
				else
				{
					if (jK == 0) 
						dpvalue = dCDF[jK2];
					else
					if (jK2 == jTrial)
						dpvalue = 1.0 - dCDF[jK-1];
					else
						dpvalue = dCDF[jK2] - dCDF[jK-1];
				}
				s += "  P(" + jK + "\u2264k\u2264" + jK2 + ") = " + Myfu.wProbDE(dpvalue) + "\r\n";
			}
			else
			{
				// Find P(k<jK)
				dpvalue = 0;
				// A single k, or a pair written high to low, is split into P(k<jK), P(k=jK) and
				// P(k>jK). The first stays 0 when jK is 0 and the last stays 0 when jK is n.
				double dpvalue2 = dPDF[jK];
				double dpvalue3 = 0;
				if (jK == 0) 
					dpvalue3 = 1.0 - dpvalue2;
				else
				{
					if (jK == jTrial)
						dpvalue = dCDF[jK-1];
					else
					{
						dpvalue = dCDF[jK-1];
						dpvalue3= 1.0 - dpvalue - dpvalue2;
					}
				}
				s += "  P(k<" + jK + ") = " + Myfu.wProbDE(dpvalue) + "\r\n";
				s += "  P(k=" + jK + ") = " + Myfu.wProbDE(dpvalue2) + "\r\n";
				s += "  P(k>" + jK + ") = " + Myfu.wProbDE(dpvalue3) + "\r\n";
			}

			s += "\r\n";
		}

		s += "\r\n";

		return s;
	}
	
	/**
	 * The parameters have the same names as the fields and hide them; the only caller passes the
	 * field values.
	 */
	private String showProperties(int iTotal, double dAlpha, double dBeta)
	{
		String s = "Properties of the PMF\r\n";
		s += "\r\n";
		
		double dd = iTotal*1.0*dAlpha;
		double dtot = dAlpha + dBeta;
		
		// Find mean value
		s += "          n\u03b1" + "\r\n";
		// Example: n = 10 and α = β = 2 give a mean of 20/4 = 5.
		s += "  Mean = ----- = " + Myfu.wDD(dd/dtot) + "\r\n";
		s += "          \u03b1+\u03b2" + "\r\n";
		
		// Find variance value
		s += "\r\n";		
		// With the same example, 20·2·14/16/5 gives a variance of 7.
		double dd2 = dd*dBeta*(dtot+iTotal)/Math.pow(dtot, 2.0)/(dtot+1);
		
		s += "               n\u03b1\u03b2(\u03b1+\u03b2+n)" + "\r\n";
		s += "  Variance = ------------- = " + Myfu.wDD(dd2) + "\r\n";
		s += "             (\u03b1+\u03b2)\u00b2(\u03b1+\u03b2+1)" + "\r\n";
		s += "\r\n";
		
		// Find skewness value
		double dd6 = (iTotal*2 + dtot)*1.0*(dBeta-dAlpha)/(dtot+2)*Math.sqrt((dAlpha+1.0+dBeta)/iTotal/dAlpha/dBeta/(iTotal+dAlpha+dBeta));
		
		// The (β−α) factor makes the skewness exactly 0 whenever α equals β.
		s += "  Skewness" + "\r\n";
		s += "    (\u03b1+\u03b2+2n)(\u03b2-\u03b1)     1+\u03b1+\u03b2" + "\r\n";
		s += "  = ------------- \u221A(----------) = " + Myfu.wDD(dd6) + "\r\n";
		s += "       (\u03b1+\u03b2+2)      n\u03b1\u03b2(n+\u03b1+\u03b2)" + "\r\n";
		s += "\r\n";

		// Find kurtosis value
		double d2kurt, d22, d23;
		d2kurt = Math.pow(dtot, 2.0)*1.0*(dAlpha+1.0+dBeta);
		d22 = 6*iTotal; 
		d23 = dAlpha*3.0*dBeta;
		// The kurtosis is built from the same sums (dd = nα, dtot = α+β) and is formatted by
		// Myfu.wBig instead of wDD.
		s += "  Kurtosis = " + 
				Myfu.wBig(
						d2kurt/(dd*dBeta*(dtot+2)*(dtot+3)*(dtot+iTotal))
						                  *(dtot*1.0*(dtot-1+d22)
	                                         + (iTotal-2.0)*d23
						                     + 6*Math.pow(iTotal,2.0)
	                                         - d23*iTotal*(6.0-iTotal)/dtot
						                     - 18*dAlpha*dBeta
						                          *Math.pow(iTotal, 2.0)/Math.pow(dtot, 2.0)
						               )
				                  ) + "\r\n";
		s += "\r\n";	
				
		s += "\r\n";

		return s;
	}
	
}//end dialog class
