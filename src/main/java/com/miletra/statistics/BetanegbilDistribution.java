/*
 * Reads n (one value or a range), k, α and β from a dialog, checks them, and writes a text report
 * of the beta negative binomial distribution into MainActivity's shared result view. Pressing OK
 * parses the fields into instance fields, then doBetaNegBi prints either usage help or the output
 * of showBetaNegBi. That method's steps must run in order: decideGraphDomain fills jTrial, findPMF
 * and findMaxPMF fill dPMF and its peak for the PMF bars, and findCDF accumulates dPMF before the
 * CDF table reads it. The report ends with mean, variance and skewness, each shown as infinite
 * when α is too small.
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

public class BetanegbilDistribution extends DialogFragment {
	LayoutInflater inflater;
	View v;
	EditText etN, etK, etAlpha, etBeta;
	
	/**
	 * jgraph is the number of table rows, starting at 37 and widened by decideGraphDomain; jN..jN2
	 * is the entered range of n; jhigh is the longest bar in stars.
	 */
	private int jgraph = 37, jN, jN2, jK, jhigh=20;
	/**
	 * dmaxhigh holds the largest PMF in the table and scales the PMF bars so that the peak gets
	 * jhigh stars.
	 */
	private double dAlpha, dBeta, dmaxhigh;
	/**
	 * Parallel arrays indexed by row: jTrial[i] = jK + i, so the row for a value n is n − jK.
	 */
	private int[] jTrial;
	private double[] dPMF, dCDF;

	/**
	 * bInput is reset on each OK press, but bElligibleN is only ever set false, in the n parse.
	 */
	private boolean bElligibleN = true, bInput = true;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    inflater = getActivity().getLayoutInflater();
	    v = inflater.inflate(R.layout.dialog_betanegbi, null);
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    builder.setView(v).setPositiveButton("OK", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
           		//FIND INPUT
	        	   double jN_num;
        		etN = (EditText) v.findViewById(R.id.betanegbin);
        		etK = (EditText) v.findViewById(R.id.betanegbik);
        		etAlpha = (EditText) v.findViewById(R.id.betanegbialpha);
        		etBeta = (EditText) v.findViewById(R.id.betanegbibeta);
        		String sinputn = etN.getText().toString();
        		String sinputk = etK.getText().toString();
        		String sinputalpha = etAlpha.getText().toString();
        		String sinputbeta = etBeta.getText().toString();
        		sinputn = Myfu.changeFractionIntoDecimal(sinputn);
        		sinputk = Myfu.changeFractionIntoDecimal(sinputk);
        		sinputalpha = Myfu.changeFractionIntoDecimal(sinputalpha);
        		sinputbeta = Myfu.changeFractionIntoDecimal(sinputbeta);

        		/*##INTERNATIONALIZATION: replace all ',' by '.'############## */
        		if(Myfu.isCommaAsDecimalSeparator()) {
        			sinputn = sinputn.replace(',','.');
        			sinputk = sinputk.replace(',','.');
        			sinputalpha = sinputalpha.replace(',','.');
        			sinputbeta = sinputbeta.replace(',','.');
        		}
        		
    			bInput = true;

        		//FIND jN, jN2
        		try {
    	        	// Doubling the text makes a single value act as a range: "5" becomes "5 5" so
    	        	// jN = jN2 = 5, while "5 9" becomes "5 9 5 9", giving 5 and 9. Empty input
    	        	// trims to "" and fails parsing, and decimals are truncated by the int cast.
    	        	String s1 = sinputn + " " + sinputn;
    				s1 = s1.trim();
    				s1 = s1.replaceAll("\\s+", " ");
    	        	String sArr[] = s1.split(" ");
    	        	jN_num = Double.parseDouble(sArr[0]);	jN = (int)jN_num; 
    	        	jN_num = Double.parseDouble(sArr[1]);	jN2 = (int)jN_num;
        		}catch(NumberFormatException e){
        			bElligibleN = false;      			
        		}

    			//FIND jK
        		try {
        			jN_num = Double.parseDouble(sinputk); jK = (int) jN_num;
        		} catch(NumberFormatException nfe) {
        			// An unparsable k falls back to 4; blank or unparsable α and β fall back to 2
        			// below.
        			jK = 4;    			
        		}

    			//FIND dAlpha
        		try {
        			if(sinputalpha.trim().length() == 0) { sinputalpha = "2";	}
               		dAlpha = Myfu.rFrac(sinputalpha);
        		} catch(NumberFormatException nfe) {
        			dAlpha = 2;   			
        		}

    			//FIND dBeta
        		try {
        			if(sinputbeta.trim().length() == 0) { sinputbeta = "2";	}
              		dBeta = Myfu.rFrac(sinputbeta);
        		} catch(NumberFormatException nfe) {
        			dBeta = 2;    			
        		}
    			
    			//PREPROCESSING
				//if real jN>jN2, interchange
				if(jN>jN2) { int jTemp = jN; jN = jN2; jN2 = jTemp; }
				//if jN<jK, inappropriate input
				if(jN<jK) {bInput = false;}
				//if jK<=0, inappropriate input
				if(jK<=0) {bInput = false;}
				//if dAlpha or dBeta <=0, inappropriate input
				if(dAlpha<=0 || dBeta<=0) {bInput=false;}
	   				
				// After the swap, jN is the smaller bound, so checking it alone against jK covers
				// the whole range; any failed check makes doBetaNegBi print help instead of the
				// report.
				doBetaNegBi();
	           }
	       })
	       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	           }
	       });  
	    return builder.create();
	}
	

	public void doBetaNegBi() {
		String sdist = "";
		
		if(bInput==false){
			sdist += showHowTo();
		} else {
			sdist += showBetaNegBi();
		}

		//display Output
		MainActivity.tvResult.setText(sdist);
		MainActivity.mViewPager.setCurrentItem(2);  //GO TO RESULT VIEW

	}
	
	private String showHowTo() {
		String sdist = "BETA NEGATIVE BINOMIAL DISTRIBUTION\r\n"; sdist+="\r\n";
		sdist += "Beta negative binomial distribution is a negative binomial distribution whose probability parameter p follows a beta distribution with shape parameters \u03b1>0 and \u03b2>0.\r\n";
		sdist += "\r\n";
		sdist += "Need the following input:\r\n";
		sdist += "\r\n";
		sdist += "  Number of trials n (\u2265 k)\r\n";
		sdist += "  Number of success k (> 0)\r\n";
		sdist += "  Shape parameter \u03b1 (\u03b1 > 0)\r\n";
		sdist += "  Shape parameter \u03b2 (\u03b2 > 0)\r\n";
		sdist += "\r\n";
		sdist += "Please check your input.\r\n";
		sdist += "\r\n";
		
		return sdist;		
	}

	private String showBetaNegBi() {
		String sdist = "";
		sdist += showTitle();
		// Order matters: findPMF reads jTrial, findMaxPMF reads dPMF, graphPMF divides by
		// dmaxhigh, and graphCDF reads dCDF.
		decideGraphDomain();
		findPMF();
		findMaxPMF();
		sdist += graphPMF();		
		findCDF();
		sdist += graphCDF();
		sdist += showProperties();
		return sdist;
	}
	
	private String showTitle() {
		String sdist = "BETA-NEGATIVE BINOMIAL DISTRIBUTION\r\n"; sdist+="\r\n";
		sdist += "Your Input:\r\n";
		if(bElligibleN) {
			if(jN<jN2) {sdist += "  number of trials n = " + jN +" and " + jN2 + "\r\n"; }
			else {sdist += "  number of trials n = " + jN +"\r\n"; }
		}else {
			sdist += "  number of trials n = "+"\r\n";
		}
		sdist += "  number of success k = " + jK + "\r\n";

		sdist += "  Shape parameter \u03b1 = " + Myfu.wDD(dAlpha) + "\r\n";
		sdist += "  Shape parameter \u03b2 = " + Myfu.wDD(dBeta) + "\r\n";
		sdist += "\r\n";
		sdist += "\r\n";
		return sdist;
	}

	
	private void decideGraphDomain() {
		//the domain must reach jN2 so that its CDF index exists
		if(jN2 -jK >= jgraph) {jgraph = jN2-jK+1;}
		// Example: jK = 4 and jN2 = 50 give 50 − 4 = 46 ≥ 37, so 47 rows cover n = 4..50, with jN2
		// as the last row. Since jgraph is a field and is only raised here, a domain widened by an
		// earlier run stays wide in later runs.
		if(jgraph>101) {jgraph=101;}

		jTrial = new int[jgraph];
		for(int i=0;i<jgraph;i++) {jTrial[i] = jK + i;}
	} 

	private double findOnePMF(int jm, int jk, double a, double b) {
		
		// Fewer trials than successes is impossible, so the probability is 0.
		if(jm < jk) {return 0.0;}

		//computed in log space, (n-k)! as a sum of logs
		double pmfH = 0, r = jm-jk;
  		// Adds log Γ(n) and log B(α+k, β+n−k), subtracts log Γ(k), log B(α,β) and log j for j =
  		// 1..n−k, then exponentiates, matching the formula printed in graphPMF. Example n = k = 1,
  		// α = β = 2: Γ(1) = 1, B(3,2) = 1/12, B(2,2) = 1/6, with no factorial terms, giving 0.5.
  		pmfH += Math.log(Stat.gamma(jm));
  		pmfH += Math.log(Stat.beta(a+jk,r+b));
  		pmfH -= Math.log(Stat.gamma(jk));  		
  		pmfH -= Math.log(Stat.beta(a,b));
  		for(int j=1;j<r+1;j++) {
  			pmfH -= Math.log(j);
  		}
		pmfH = Math.exp(pmfH);
		
		return pmfH;
	}
	
	//EACH PMF, ALL PMFs+CDFs
	
	private void findPMF() {
		dPMF = new double[jgraph];
		for(int i=0;i<jgraph;i++) {
			dPMF[i] = findOnePMF(jTrial[i], jK, dAlpha, dBeta);
		}
	}
	
	private void findMaxPMF() {
		//find max PMF
		dmaxhigh = dPMF[0];
		for(int i=1;i<jgraph;i++) {
			if((double)dPMF[i] > dmaxhigh) {
				dmaxhigh = dPMF[i];
			}
		}
	}
	

	private String graphPMF() {
		String sdist = "";
		sdist += "Probability Mass Function (PMF)\r\n"; sdist+="\r\n";
		sdist += "                  \u0393(n)    B(\u03b1+k, \u03b2+n-k)\r\n";
		sdist += "  f(n;k,\u03b1,\u03b2) = ----------\u00b7-------------\r\n";
		sdist += "               (n-k)!\u0393(k)    B(\u03b1, \u03b2)\r\n";
		sdist += "\r\n";
		sdist += "  where\r\n";
		sdist += "    \u0393() is a gamma function, and\r\n";
		sdist += "    B() is a beta function\r\n";
		sdist += "\r\n";
		sdist += "    n    f(n)\r\n";
		sdist += " --------------+-------------------+\r\n";
		for(int i=0;i<jgraph;i++) {
			sdist += Myfu.wJR(5, jTrial[i]);
			// Rows inside the entered range [jN, jN2] get an asterisk before the probability.
			if(jTrial[i]>=jN && jTrial[i]<=jN2) {sdist += "* ";}
			else {sdist += "  ";}
			sdist += Myfu.wRR(7, 4, dPMF[i]) + " |";
			// Bar length is the PMF relative to the peak, rounded: 0.1 against a peak of 0.25
			// gives 0.4·20 + 0.5 = 8.5, so 8 stars, and the peak itself gets jhigh.
			int j = (int)((dPMF[i]/dmaxhigh)*jhigh + 0.5);
			if(j<jhigh+1){
				for(int num=0;num<j;num++){
					sdist += "*";				
				}
			}
			sdist += "\r\n";
		}
		sdist += " --------------+-------------------+\r\n";
		sdist += "\r\n";
		
		if(bElligibleN) {
			double rP;
			// Computed directly rather than read from dPMF, so the value is shown even when jN
			// lies past the table.
			rP = findOnePMF(jN, jK, dAlpha, dBeta);
			sdist += "  P(n=" + jN + ") = " + Myfu.wProbDE(rP) + "\r\n";

			if(jN<jN2) {
				rP = findOnePMF(jN2, jK, dAlpha, dBeta);
				sdist += "  P(n=" + jN2 + ") = " + Myfu.wProbDE(rP) + "\r\n";
			}
		}
		
		sdist += "\r\n";
		sdist += "\r\n";
		return sdist;
	}
	
	private void findCDF() {
		dCDF = new double[jgraph];
		// The PMF is zero below k and row 0 is n = k, so dCDF[i] sums every probability up to
		// jTrial[i].
		dCDF[0] = dPMF[0];
		for(int i=1; i<jgraph; i++) {
			dCDF[i] = dCDF[i-1] + dPMF[i];
		}
	}
	
	private String graphCDF() {
		String sdist = "";
		sdist += "Cumulative Distribution Function (CDF)\r\n"; sdist+="\r\n";
		sdist += "  F(n;k,\u03b1,\u03b2) = \u03a3f(n)\r\n"; sdist+="\r\n";
		sdist += "    n    F(n)\r\n"; 
		sdist += " --------------+-------------------+\r\n"; 
		for(int i=0;i<jgraph;i++) {
			sdist += Myfu.wJR(5, jTrial[i]) + "  ";
			sdist += Myfu.wRR(7, 4, dCDF[i]) + " |";
			// The CDF is already in 0..1, so it scales straight to jhigh stars: 0.5 gives 10.5, so
			// 10 stars.
			int j = (int)(dCDF[i]*jhigh + 0.5);
			if(j<jhigh+1){
				for(int num=0;num<j;num++){
					sdist += "*";				
				}
			}
			sdist += "\r\n";	
		}
		sdist += " --------------+-------------------+\r\n"; 
		sdist += "\r\n";
		
		// With fewer than 101 rows, decideGraphDomain has made the table reach jN2, so index jN2 −
		// jK exists. At the cap it may not, and these probabilities are skipped.
		if (jgraph<101) {
			int i=0, jCDFlower, jCDFhigher;

			while(i<jgraph) { if(jTrial[i]==jN) {break;} i++; }
			// Uses the rule from jTrial that the row index of a value n is n − jK.
			jCDFlower = jN-jK; 
			jCDFhigher = jN2-jK;
			if(jN<jN2) {
				double rP;
				if(jN==jK) {
					rP = dCDF[jCDFhigher];
				}else {			
					// Subtracting the CDF just below jN leaves the sum over jN..jN2: jK = 2, jN =
					// 4, jN2 = 6 give dCDF[4] − dCDF[1]. When jN = jK there is no earlier row to
					// subtract.
					rP = dCDF[jCDFhigher] - dCDF[jCDFlower-1];
				}
				sdist += "  P(" + jN + "\u2264k\u2264" + jN2 + ") = " + Myfu.wProbDE(rP) + "\r\n";
			}else {
				double rP, rQ, rR;
				rQ = dPMF[jCDFlower];
				if(jN==jK) {
					rP = 0.0;
				}else {	
					rP = dCDF[jCDFlower-1];
				}
				// The upper tail is taken as the complement, so it also counts values beyond the
				// table.
				rR = 1-rP-rQ;
				sdist += "  P(k<" + jN + ") = " + Myfu.wProbDE(rP) + "\r\n";
				sdist += "  P(k=" + jN + ") = " + Myfu.wProbDE(rQ) + "\r\n";
				sdist += "  P(k>" + jN + ") = " + Myfu.wProbDE(rR) + "\r\n";
			}
		}
		sdist += "\r\n";
		sdist += "\r\n";
		return sdist;
	}

	private String showProperties() {
		double rk, ra, rb, rVar, rSka;
		ra = dAlpha;
		rb = dBeta;
		rk = (double)jK;
		
		String sdist = "";
		sdist += "Properties of the PMF\r\n"; sdist+="\r\n";

   		// The mean kβ/(α−1) exists only for α > 1; the variance needs α > 2 and the skewness α >
   		// 3. Example k = 4, α = 3, β = 2: mean 8/2 = 4, variance 6·4·6/1/4 = 36.
   		if(ra>1) {
   			sdist +="  mean = " + Myfu.wProbDE(rk*1.0*rb/(ra-1)) + "\r\n";
   		}else {
   			sdist +="  mean = \u221e\r\n";
   		}
   		sdist += "\r\n";
   		
   		if(ra>2) {
   			rVar = (ra+rk-1)*rk*(2*rb+ra-1)/(ra-2)/Math.pow(ra-1,2);
   			sdist += "  variance = " + Myfu.wProbDE(rVar) + "\r\n";
   		}else {
   			sdist += "  variance = \u221e\r\n";
   		}
   		sdist += "\r\n";

   		if(ra>3) {
   			rSka = (2*rk+ra-1)*(ra+2*rb-1)/(ra-3)/Math.sqrt(rk*(ra+rk-1)*rb*(ra+rb-1)/(ra-2));
   			sdist += "  skewness = " + Myfu.wProbDE(rSka) + "\r\n";
   		}else {
   			sdist += "  skewness = \u221e\r\n";
   		}
   		sdist += "\r\n";

   		sdist += "\r\n";
   		return sdist;
	}

}
