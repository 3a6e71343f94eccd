/*
 * Runs a Brown-Forsythe test for equal variances on the grouped data held by Myvar and writes a
 * text report into MainActivity.tvResult before switching the pager to page 2. It replaces each
 * value by its absolute distance from its group median, then runs a one-way ANOVA on those
 * distances. showBrownForsythe calls the compute steps from setValues through findPvalue in a
 * fixed order, because each step reads fields the step before it filled. The report is then built
 * from those shared fields.
 */
package com.miletra.statistics;

public class BrownForsythe {
	private int jGroup;						// # of groups
	private int nT;							// total # of obs.
	/**
	 * nX holds each group's size and nMax the largest of them; nMax is the second dimension of the
	 * rectangular arrays numberX and dZij, so in groups shorter than nMax the trailing cells stay
	 * 0 and no loop reads them.
	 */
	private int[] nX;
	private int nMax;
	private double dZtotMean;
	private double[] dZmean, dMedi;
	private double SSb, SSw, SSt;			// sum of squares
	private double MSb, MSw;				// mean square
	private double dfb, dfw;				// df (Fisher)
	private int jdfb, jdfw, jdft;			// df (integer)
	private double dCrit;					// critical value
	private double dW;						// Brown-Forsythe statistic
	private double dF;						// F statistic
	private double dP;						// p-value
	private double dSig;					// significance level
	private double dHOld;
	private double[][] numberX, dZij;
	private double[] dataPool;
	private int jSimul, jSuccess;
	private  int jMonte;

	// run the Brown-Forsythe test
	public void doBrownForsythe() {
		// check data
		if(isDataOK()==false) {
			// Bad input gets the format help text in place of results; the pager still moves to
			// the results page below.
			String s = showDataError();
			MainActivity.tvResult.setText(s);
		} else {
			String s = showBrownForsythe();
			MainActivity.tvResult.setText(s+"\r\n");
		}
		// page to results page
		MainActivity.mViewPager.setCurrentItem(2);
	}
	
	/**
	 * At least two groups are required, because dfb = jGroup - 1 would otherwise be 0 and MSb =
	 * SSb / dfb would divide by zero.
	 */
	private boolean isDataOK() {
		String sData = MainActivity.etData.getText().toString();
		// check format
		boolean bb = Myread.checkEligibility(sData);
		if(bb==false) {
			return false;
		}
		// check # of samples (>= 2)
		int gc = Myvar.getGroupSu();
		if(gc<2) {
			return false;
		}
		return bb;
	}
	private String showDataError() {
		String s = "";
		s+= "BROWN-FORSYTHE TEST\r\n";
		s+= "\r\n";
		s+= "It is the non-parametric test for the assumption of "+
			"equal variances in ANOVA.\r\n";
		s+= "For Brown-Forsythe Test, the following can be an "+
			"acceptable data format:\r\n";
		s+= "\r\n";
		s+= " ( 55 60 59 59 57 )\r\n";
		s+= " ( 54 51 50 56 45 62 48 )\r\n";
		s+= " ( 56 65 72 74 64 59 )\r\n";
		return s;
	}	
	private String showBrownForsythe() {
		String s = "";
		setValues();											// set values
		findMedian();
		findAbsoluteZij();										//zij
		findZmean();											//z^i.
		findSSb();
		findSSw();
		findTestStatistic();
		findPvalue();
		s+= showVarRangeIQR();									// variance, range, IQR
		s+= Mybox.drawBoxWAll();								// draw all box plots			
		s+= showTitle();										// title of hypothesis test	
		s+= showCritValue();									// critical value
		s+= showHowToFindTS();									// equation of F
		s+= showF();									// F statistic
		s+= showANOVA();										// ANOVA table
		s+= showPvalue();										// p-value
		s+= rejectOrNot();										// decision to reject or not
		return s;
	}
	private void setValues() {
		jGroup = Myvar.getGroupSu();
		nX = new int[jGroup];
		dSig = Myvar.getdSigLevel();
		nMax=0;
		for(int i=0; i<jGroup; i++) {
			nX[i] = Myvar.getSampleSize(i);
			if(nX[i]>nMax) {
				nMax = nX[i];
			}
		}
		// nT is counted one element at a time, so it ends up equal to the sum of all nX[i].
		numberX = new double[jGroup] [nMax];
		nT = 0;
		for(int i=0; i<jGroup; i++) {
			for(int j=0; j<nX[i]; j++) {
				numberX[i][j] = Myvar.getElement(i, j);
				nT +=1;
			}
		}
	}
	// median (y^i)
	private void findMedian() {
		dMedi = new double[jGroup];
		for(int i=0; i<jGroup; i++) {
			dMedi[i] = Myvar.getMedian(i);
		}
	}
	private void findAbsoluteZij() {
		dZij = new double[jGroup] [nMax];				
		// dZij = absolute deviation from the group median
		for(int i=0; i<jGroup; i++) {					// s/p
			for(int j=0; j<nX[i]; j++) {				// # of data
				// Example: for the group 55 60 59 59 57 with median 59, the deviations are 4 1 0 0
				// 2.
				dZij[i][j] = Math.abs(numberX[i][j] - dMedi[i]);
			}
		}
	}
	// dZmean : group mean (z_{i.})
	// dZtotMean : total mean (z_{..})
	private void findZmean() {
		double d0;
		double dSum = 0;
		dZmean = new double[jGroup];
		for(int i=0; i<jGroup; i++) {		// s/p
			d0 = 0;
			for(int j=0; j<nX[i]; j++) {
				dSum += dZij[i][j];
				d0 += dZij[i][j];
			}
			// Continuing that example, the group mean of the deviations is (4+1+0+0+2)/5 = 1.4.
			dZmean[i] = d0/(double)nX[i];	// mean[i]
		}
		// dSum runs over every group before being divided by nT, so the overall mean weights each
		// group by its size rather than averaging the group means.
		dZtotMean = dSum/(double)nT;
	}

	// SSb between groups
	private void findSSb() {
		SSb = 0;
		for(int i=0; i<jGroup; i++) {
			// Each squared gap between a group mean and the overall mean is weighted by that
			// group's size, matching the ni factor in the displayed formula.
			SSb += (double)nX[i]*Math.pow(dZmean[i] - dZtotMean, 2.0);
		}	
	}
	
	// SSw within groups
	private void findSSw() {
		SSw = 0;
		for(int i=0; i<jGroup; i++) {
			for(int j=0; j<nX[i]; j++) {
				SSw += Math.pow(dZij[i][j] - dZmean[i], 2.0);
			}
		}
	}
	
	// test statistic F
	private void findTestStatistic() {
		jdfb = jGroup - 1;
		// Example: groups of 5, 7 and 6 give nT = 18, so dfb = 2, dfw = 15 and jdft = 17.
		jdfw = nT - jGroup;
		jdft = jdfb + jdfw;
		dfb = (double)jdfb;
		dfw = (double)jdfw;
		SSt = SSb + SSw;
		MSb = SSb / dfb;
		MSw = SSw /dfw;
		// MSb/MSw equals (N-p)/(p-1)·SSb/SSw, the form shown to the user. If every value equals
		// its group median, SSw is 0 and the division yields infinity or NaN. dF and dW hold the
		// same value.
		double d = MSb/MSw;
		dF = dW = d;
	}
	
	// p-value
	private void findPvalue() {
		SpecialFunctions sf = new SpecialFunctions();
		// Right-tail probability of an F(jdfb, jdfw) distribution at dW; it needs
		// findTestStatistic to have run first so the degrees of freedom and dW are set.
		dP = sf.findRightFromF(jdfb, jdfw, dW);
	}
	
	// show variance, range, IQR of each sample
	private String showVarRangeIQR() {
		String s = "";
		s+= "BASIC STATISTICS\r\n";
		s+= "\r\n";
		s+= "   S   N       Var      IQR    Range\r\n";
		s+= " -----------------------------------\r\n";
		for(int i=0; i<jGroup; i++) {
			s+= Myfu.wJR(4, i+1)+" ";
			s+= Myfu.wJR(3, Myvar.getSampleSize(i))+" ";
			s+= Myfu.wDREx(9, Myvar.getSampleVar(i))+" ";
			s+= Myfu.wDREx(8, Myvar.getIQRwo(i))+" ";
			s+= Myfu.wDREx(8, Myvar.getRange(i))+"\r\n";
		}
		s+= "\r\n";
		s+= "  S  : sample\r\n";
		s+= "  N  : sample size\r\n";
		s+= "  Var: variance\r\n";
		s+= "  IQR: interquartile range\r\n";
		s+= "\r\n";
		s+= "\r\n";
		return s;
	}
	private String showTitle() {
		String s = "";
		s+= "BROWN-FORSYTHE TEST FOR EQUALITY OF VARIANCES\r\n";
		s+= "\r\n";
		s+= "Ho: All "+jGroup+" population variances are equal.\r\n";
		s+= "Ha: At least one population variance is different.\r\n";
		s+= "\r\n";
		s+= "  (significance level = "+Myfu.wDD(dSig)+")\r\n";
		s+= "\r\n";
		return s;
	}
	private String showCritValue() {
		String s = "";
		// dCrit is computed only here, while the report is built, and is not part of the compute
		// chain.
		dCrit = Stat.findFfromRight(jdfb, jdfw, dSig);
		s+= "Critical Value: F("+jdfb+", "+jdfw+", "+Myfu.wDD(dSig)+") = "+
			Myfu.wDD(dCrit)+"\r\n";
		s+= "\r\n";
		s+= "\r\n";
		return s;
	}
	private String showHowToFindTS() {
		String s = "";
		s+= " Zij = |yij - y\u0305i|\r\n";
		s+= "\r\n";
		s+= "  where y\u0305i is the median of group i\r\n";		// y with line on top
		s+= "\r\n";
		s+= "Test Statistic (F):\r\n";
		s+= "\r\n";
		s+= "      (N-p)     \u03A3ni(z\u0305i. - z\u0305..)\u00B2\r\n";
		s+= " F = ------- \u00B7 ---------------\r\n";
		s+= "      (p-1)     \u03A3\u03A3(zij - z\u0305i.)\u00B2\r\n";
		s+= "\r\n";
		s+= "  where\r\n";
		s+= "  p  = # of groups\r\n";
		s+= "  ni = # of obs. in group i\r\n";
		s+= "  N  = total # of obs.\r\n";
		s+= "  z\u0305i.= group means of the zij\r\n";					// z^ with the first _, second .
		s+= "  z\u0305.. = overall mean of zij\r\n";					// z^ with .. (two .'s)
		s+= "\r\n";
		return s;
	}

	private String showF() {
		String s = "";
		// The printed ratio puts dfw over dfb in front of SSb/SSw, which is algebraically the same
		// as MSb/MSw.
		s+= " F = ("+jdfw+"/"+jdfb+")(" + Myfu.wDD(SSb) + 
				"/" + Myfu.wDD(SSw) + ")\r\n";
		s+= "   = " + Myfu.wDD(dW) + "\r\n";
		s+= "\r\n";
		return s;
	}	

	private String showANOVA() {
		String s = "";
		s+= "  or\r\n";
		s+= "\r\n";
		s+= "ANOVA\r\n";
		s+= "\r\n";
		s+= "       df       SS       MS        F\r\n";
		s+= " ----+------------------------------";
		s+= "\r\n";
		s+= " Bet |";
		s+= Myfu.wJR(3, jdfb)+" ";
		s+= Myfu.wDREx(8, SSb)+" ";
		s+= Myfu.wDREx(8, MSb)+" ";
		s+= Myfu.wDREx(8, dF)+"\r\n";
		s+= " Wit |";
		s+= Myfu.wJR(3, jdfw)+" ";
		s+= Myfu.wDREx(8, SSw)+" ";
		s+= Myfu.wDREx(8, MSw)+"\r\n";
		s+= " ----+------------------------------";
		s+= "\r\n";
		s+= " Tot |";
		s+= Myfu.wJR(3, jdft)+" ";
		s+= Myfu.wDREx(8, SSt)+"\r\n";
		s+= "\r\n";
		s+= "\r\n";
		return s;
	}
	
	// show p-value
	private String showPvalue() {
		String s = "";
		s+= " P(>F) = " + Myfu.wDD(dP) + "\r\n";		// right p value
		s+= "\r\n";
		return s;
	}
	private String rejectOrNot() {
		String s = "";
		// The comparison is strict, so a p-value exactly equal to the significance level leads to
		// "fail to reject".
		if(dP<dSig) {
			s+= "Reject the null hypothesis at significance level ";
			s+= Myfu.wDD(dSig)+". \r\n";
			s+= "At least one population variance is different.\r\n";
		} else {
			s+= "Fail to reject the null hypothesis at significance level ";
			s+= Myfu.wDD(dSig)+". ";
			s+= "No statistically significant evidence to support the alternative hypothesis.\r\n";
		}
		s+= "\r\n";
		s+= "\r\n";
		return s;		
	}

}
// EOF
