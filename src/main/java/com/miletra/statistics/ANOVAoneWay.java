/*
 * Runs a one-way analysis of variance on grouped sample data read from Myvar and builds a
 * plain-text report, which doOneWayANOVA writes to the result view before switching to the third
 * tab. showOneWayANOVA appends the sections in a fixed order, and that order matters because the
 * sections pass results through instance fields: showBasicInfo sets the overall count and mean,
 * showDF the degrees of freedom, showSSTR and showSSE the sums of squares, showMS the mean
 * squares, showF the statistic and showProb the p-value. The Scheffe and LSD comparison tables are
 * added only when that p-value is below the significance level.
 */
package com.miletra.statistics;

public class ANOVAoneWay {
	
	/**
	 * Degrees of freedom for error, total and treatment, plus the pooled observation count N; all
	 * are filled in by showBasicInfo and showDF before any later section reads them.
	 */
	private int iDFE, iDFT, iDFTR, totN;
	/**
	 * Between-group sum of squares, its mean square, the F statistic and the grand mean; each is
	 * overwritten on every run, so the report sections must run in the order showOneWayANOVA uses.
	 */
	private double SSTR, MSTR, F, totMean;
	private double SSE, MSE;
	private double SST;
	private double totSum;
	/**
	 * Critical F, right-tail p-value, significance level and test statistic; dProb and dSig
	 * together decide the verdict and whether the post-hoc tests run.
	 */
	private double dCrit, dProb, dSig, dTS;

	/**
	 * Both the error path and the success path end by selecting page index 2, so the user always
	 * lands on the result text.
	 */
	public void doOneWayANOVA() {
		
		// Check if data is valid. If not, say so and exit.
		if( isDataOK() == false) {
			String sMsg = showDataError();
			MainActivity.tvResult.setText(sMsg);
			MainActivity.mViewPager.setCurrentItem(2);
			return;
		}
		// Doing one-way ANOVA
		String sMsg = showOneWayANOVA();
		MainActivity.tvResult.setText(sMsg+"\r\n");
		
		// Change tab
		MainActivity.mViewPager.setCurrentItem(2);
		return;
	}
	
	/**
	 * Accepts the input only when the text passes Myread.checkEligibility and there are at least
	 * two groups; the group count is read only after the text check passes.
	 */
	private boolean isDataOK() {
		
		String sData = MainActivity.etData.getText().toString();
		// Read and analyze the elements in the data
		boolean bData = Myread.checkEligibility(sData);	
		if(bData == false) return false;
		
		int iGroupSu = Myvar.getGroupSu();
		if(iGroupSu < 2) return false;
		
		return bData;
	}

	/**
	 * Builds the help text shown instead of results, with a three-group sample of the accepted
	 * bracketed format.
	 */
	private String showDataError() {
		
		
		String sMsg = "";
		
		sMsg += "ONE-WAY ANALYSIS OF VARIANCE\r\n\r\n";
		sMsg += "The one-way analysis of variance, ANOVA, is used to compare means of two or ";
		sMsg += "more populations. The ANOVA tests the null hypothesis that samples are drawn from ";
		sMsg += "populations with the same distribution. ";
		sMsg += "For one-way ANOVA, the following can be an ";
		sMsg += "acceptable data format:\r\n" ;
		sMsg += "\r\n";
		sMsg += " ( 45 50 49 49 47 )\r\n";
		sMsg += " ( 54 51 56 50 62 58 58 )\r\n";
		sMsg += " ( 52 49 48 47 48 42 )\r\n";
				
		return sMsg;

	}

	/**
	 * Post-hoc tests use strict less-than, so a p-value exactly equal to alpha gives no follow-up
	 * tables.
	 */
	private String showOneWayANOVA() {
		
		String sMsg = "";
		
		// Show data table, basic info and box plots
		sMsg += Mysu.showDataTableAllWithSumMean();
		sMsg += Mybox.drawBoxWAll();
		
		sMsg += showTitle();
		sMsg += showHypothesis();
		sMsg += showSigLevel();
		sMsg += showBasicInfo();
		sMsg += showDF();
		sMsg += showSSTR();
		sMsg += showSSE();
		sMsg += showSST();
		sMsg += showMS();
		sMsg += showF();
		sMsg += showFTable();
		sMsg += showCriticalValue();
		sMsg += showTestStatistic();
		sMsg += showProb();
		sMsg += sayComments();
		
		// Confidence interval for each groups
		sMsg += Mysu.drawAllCIWithZ();
		sMsg += Mysu.drawAllCIWithT();
		
		// If p < alpha, do follow-up tests
		if( dProb < dSig) {
			// Scheffe Test
			sMsg += doScheffeTest();
			
			// LSD Test
			sMsg += doLeastSquareDifferenceTest();
		}
		
		return sMsg;
		
	}
	
	private String showTitle() {
		
		String sMsg = "ONE-WAY ANALYSIS OF VARIANCE (ANOVA)\r\n";	
		sMsg += "\r\n";
		return sMsg;
	}
	
	private String showHypothesis() {
		
		String sMsg = "Ho: All population means are equal.\r\n";
		sMsg += "Ha: At least one mean is different.\r\n";
		sMsg += "\r\n";
		
		return sMsg;
	}
	
	/**
	 * Stores the significance level in dSig as a side effect; sayComments and the post-hoc tests
	 * depend on it.
	 */
	private String showSigLevel() {
		
		dSig = Myvar.getdSigLevel();
		
		String sMsg = "  Significance level = "+Myfu.wDD(dSig)+"\r\n";
		sMsg += "\r\n";
		
		return sMsg;
	}
	
	/**
	 * Accumulates N and the grand total across all groups. For the help example, sizes 5, 7 and 6
	 * give N = 18 and sums 240 + 389 + 286 = 915, so the grand mean is 915 / 18 ≈ 50.83.
	 */
	private String showBasicInfo() {
		
		String sMsg = "";
		
		// Show means of groups
		totN = 0;
		totSum = 0;
		for( int i=0; i<Myvar.getGroupSu(); i++) {
			sMsg += "  Mean"+(i+1)+" (";
			sMsg += "M"+(i+1)+") = ";
			sMsg += Myfu.wDD(Myvar.getSampleSum(i)) + " / ";
			sMsg += Myvar.getSampleSize(i) + " = ";
			sMsg += Myfu.wDD(Myvar.getSampleMean(i)) + "\r\n";
			totN += Myvar.getSampleSize(i);
			totSum += Myvar.getSampleSum(i);
		}
		
		sMsg += "\r\n";
		
		// Show overall mean
		totMean = totSum/((double)totN);
		sMsg += "  Overall Mean (Mt)\r\n";
		sMsg += "  = "+Myfu.wDD(totSum)+" / "+totN+" = "+Myfu.wDD(totMean)+"\r\n";
		sMsg += "\r\n";
		
		sMsg += "\r\n";
		
		return sMsg;
	}
	
	/**
	 * Needs totN from showBasicInfo. With k = 3 groups and N = 18, DFTR = 2, DFE = 15 and DFT =
	 * 17.
	 */
	private String showDF() {
		
		iDFTR = Myvar.getGroupSu()-1;
		iDFE = totN-Myvar.getGroupSu();
		iDFT = totN-1;
		
		String sMsg = "";
		
		sMsg += "  DFTR = k - 1 = "+Myvar.getGroupSu()+" - 1 = "+iDFTR+"\r\n";
		sMsg += "  DFE  = N - k = "+totN+" - "+Myvar.getGroupSu()+" = "+iDFE+"\r\n";
		sMsg += "  DFT  = N - 1 = "+totN+" - "+1+" = "+iDFT+"\r\n";
		sMsg += "\r\n";

		return sMsg;
	}
	
	/**
	 * Weights each group's squared distance from the grand mean by its size, e.g. a group of 5
	 * with mean 48 against 50.83 adds 5 × 2.83² ≈ 40.1.
	 */
	private String showSSTR() {

		// SSTR
		int iGroupSu = Myvar.getGroupSu();
		SSTR = 0;
		for( int i=0; i<iGroupSu; i++) {
			SSTR += ((double)Myvar.getSampleSize(i))*Math.pow((Myvar.getSampleMean(i)-totMean),2.0);
		}
		
		String sMsg = "  SSTR = ΣNi(Mi - Mt)²\r\n";
		for( int i=0; i<iGroupSu; i++) {
			if( i==0) sMsg += "  = ";
			else sMsg += "    ";
			sMsg += Myvar.getSampleSize(i)+" × (";
			sMsg += Myfu.wDD(Myvar.getSampleMean(i))+" - ";
			sMsg += Myfu.wDD(totMean) + ")²";
			if( i<iGroupSu-1) sMsg += " +";
			sMsg += "\r\n";
		}
		sMsg += "  = "+Myfu.wDD(SSTR) + "\r\n";
		sMsg += "\r\n";
		
		return sMsg;
	}

	/**
	 * Sums squared deviations of every element from its own group mean. In the printed expansion,
	 * the first term gets the leading "=", every term except the very last gets " +", and groups
	 * are separated by a blank line.
	 */
	private String showSSE() {
		
		// SSE
		int iGroupSu = Myvar.getGroupSu();
		SSE = 0;
		for( int i=0; i<iGroupSu; i++) {
			int iSize = Myvar.getSampleSize(i);
			for( int j=0; j<iSize; j++) {
				SSE += Math.pow((Myvar.getElement(i,j)-Myvar.getSampleMean(i)), 2.0);
			}
		}
		
		String sMsg = "  SSE = ΣΣ(X - Mi)²\r\n";
		for( int i=0; i<iGroupSu; i++) {			
			int iSize = Myvar.getSampleSize(i);
			for( int j=0; j<iSize; j++) {
				if( i<=0 && j<=0) sMsg += "      = ";
				else sMsg += "        ";
				sMsg += "("+Myfu.wDD(Myvar.getElement(i, j)) + " - ";
				sMsg += Myfu.wDD(Myvar.getSampleMean(i))+")²";
				if( i<iGroupSu-1 || j<iSize-1) sMsg += " +";
				sMsg += "\r\n";
			}
			if( i<iGroupSu-1) sMsg += "\r\n";
		}
		sMsg += "      = "+Myfu.wDD(SSE)+"\r\n";
		sMsg += "\r\n";
		
		return sMsg;
	}
	
	/**
	 * Same layout as showSSE, but deviations are taken from the grand mean, so SST should equal
	 * SSTR + SSE up to rounding.
	 */
	private String showSST() {
		
		// SST
		int iGroupSu = Myvar.getGroupSu();
		SST = 0;
		for( int i=0; i<iGroupSu; i++) {
			int iSize = Myvar.getSampleSize(i);
			for( int j=0; j<iSize; j++) {
				SST += Math.pow((Myvar.getElement(i,j)-totMean), 2.0);
			}
		}
		
		String sMsg = "  SST = ΣΣ(X - Mt)²\r\n";
		for( int i=0; i<iGroupSu; i++) {			
			int iSize = Myvar.getSampleSize(i);
			for( int j=0; j<iSize; j++) {
				if( i<=0 && j<=0) sMsg += "      = ";
				else sMsg += "        ";
				sMsg += "("+Myfu.wDD(Myvar.getElement(i, j)) + " - ";
				sMsg += Myfu.wDD(totMean)+")²";
				if( i<iGroupSu-1 || j<iSize-1) sMsg += " +";
				sMsg += "\r\n";
			}
			if( i<iGroupSu-1) sMsg += "\r\n";
		}
		sMsg += "      = "+Myfu.wDD(SST)+"\r\n";
		sMsg += "\r\n";
		
		return sMsg;
	}
	
	/**
	 * Needs iDFTR and iDFE from showDF and both sums of squares; with two or more groups DFTR is
	 * at least 1.
	 */
	private String showMS() {
		
		// MSTR
		MSTR = SSTR / (double)iDFTR;
		
		// MSE
		MSE = SSE / (double)iDFE;

		String sMsg = "  MSTR = SSTR / DFTR\r\n";
		sMsg += "       = "+Myfu.wDD(SSTR)+" / "+iDFTR+"\r\n";
		sMsg += "       = "+Myfu.wDD(MSTR)+"\r\n";
		sMsg += "\r\n";
		sMsg += "  MSE  = SSE / DFE\r\n";
		sMsg += "       = "+Myfu.wDD(SSE)+" / "+iDFE+"\r\n";
		sMsg += "       = "+Myfu.wDD(MSE)+"\r\n";
		sMsg += "\r\n";
		
		return sMsg;
	}
	
	/**
	 * When every group is constant, MSE is 0 and double division gives Infinity, or NaN if MSTR is
	 * also 0.
	 */
	private String showF() {
		
		// F
		F = MSTR / MSE;

		String sMsg = "  F = MSTR / MSE\r\n";
		sMsg += "    = "+Myfu.wDD(MSTR)+" / "+Myfu.wDD(MSE)+"\r\n";
		sMsg += "    = "+Myfu.wDD(F)+"\r\n";
		sMsg += "\r\n";
		
		sMsg += "\r\n";
		
		return sMsg;
	}
	
	/**
	 * Column widths passed to the Myfu formatters align the rows under the header; changing a
	 * width shifts the table.
	 */
	private String showFTable() {
		
		String sMsg = " Src|  DF        SS       MS      F \r\n";
		
		sMsg += "----+-------------------------------\r\n";
		
		// Treatment
		sMsg += " Tr |" + Myfu.wJR(4,iDFTR)+" ";
		sMsg += Myfu.wDR2(9,SSTR)+" ";
		sMsg += Myfu.wDR2(8,MSTR)+" ";
		sMsg += Myfu.wDR2(6,F)+"\r\n";
		
		// Error
		sMsg += " Err|"+Myfu.wJR(4,iDFE)+" ";
		sMsg += Myfu.wDR2(9,SSE)+" ";
		sMsg += Myfu.wDR2(8,MSE)+"\r\n";

		// Total
		sMsg += " Tot|"+Myfu.wJR(4,iDFT)+" ";
		sMsg += Myfu.wDR2(9,SST)+"\r\n";
		
		sMsg += "\r\n";
		sMsg += "  Src: Source of variation\r\n";
		sMsg += "  Tr : Treatment or Between groups\r\n";
		sMsg += "  Err: Error or Within groups\r\n";
		sMsg += "  Tot: Total\r\n";
		sMsg += "\r\n";
		
		sMsg += "\r\n";

		return sMsg;
	}
	
	/**
	 * Takes the F value with right-tail area dSig for (DFTR, DFE) as the rejection threshold.
	 */
	private String showCriticalValue() {
		
		// Get significance level
		dSig = Myvar.getdSigLevel();
		
		// Get critical F
		dCrit = Stat.findFfromRight(iDFTR, iDFE, dSig);
		
		String sMsg = "  Critical value:\r\n";
		sMsg += "  F("+iDFTR+", "+iDFE+", "+Myfu.wDD(dSig)+")";
		sMsg += " = "+Myfu.wDD(dCrit);
		sMsg += "\r\n";
		sMsg += "\r\n";
		
		return sMsg;

	}
	
	private String showTestStatistic() {
		
		// Get F as test statistic
		dTS = F;
		
		String sMsg = "  Test statistic:\r\n";
		sMsg += "  F = "+Myfu.wDD(dTS);
		sMsg += "\r\n";
		sMsg += "\r\n";
		
		return sMsg;
	}
	
	/**
	 * The p-value is the right-tail area above the observed F with the same degrees of freedom as
	 * the critical value.
	 */
	private String showProb() {
		
		// Get significance level
		dSig = Myvar.getdSigLevel();
		
		// Find p
		dProb = Stat.findRightFromF(iDFTR, iDFE, F);
		
		// Show p
		String sMsg = "  P(>F) = "+Myfu.wProbDE(dProb);
		sMsg += "\r\n";
		sMsg += "\r\n";
		
		return sMsg;	
	}
	
	/**
	 * Uses the same strict test as showOneWayANOVA, so the verdict and the presence of post-hoc
	 * tables always agree.
	 */
	private String sayComments() {
		
		String sMsg = "";
		
		String sNull = "the null hypothesis";
		
		if( dProb < dSig) {
			sMsg += "Reject "+sNull+" at "+Myfu.wDD(dSig)+" significance level. ";
			sMsg += "∴ At least one population mean ";
			sMsg += "is different.\r\n";
		}
		else {
			sMsg += Myfu.failToReject(dSig);
		}
		
		sMsg += "\r\n";
		sMsg += "\r\n";

		return sMsg;
	}
	
	private String doScheffeTest() {
		
		String sMsg = "SCHEFFE TEST\r\n";
		sMsg += "(Post Hoc Comparisons)\r\n";
		sMsg += "\r\n";
		sMsg += "  Significance level = "+Myfu.wDD(dSig)+"\r\n";
		sMsg += "  Critical value: F = ";
		sMsg += Myfu.wDD(Stat.findFfromRight(iDFTR, iDFE, dSig));
		sMsg += "\r\n";
		sMsg += "\r\n";
		
		sMsg += " G - G     Diff      F    P(>F) \r\n";
		sMsg += "--------------------------------\r\n";
		
		// Do Scheffe procedure
		int iGroupSu = Myvar.getGroupSu();
		// Every ordered pair (i, j) with i ≠ j is listed, so each comparison appears twice with
		// opposite sign, k(k − 1) rows in all.
		int iEnd = iGroupSu-1;
		for( int i=0; i<iGroupSu; i++) {
			for( int j=0; j<iGroupSu; j++) {
				if( i == j) continue;
				double dDiff = Myvar.getSampleMean(i)-Myvar.getSampleMean(j);
				// The local F shadows the field, leaving the overall statistic intact. Example:
				// diff 4, MSE 10, k = 3 and sizes 5 and 5 give 16 / (10 × 2 × 0.4) = 2.
				double F = Math.pow(dDiff, 2) / (MSE * ((iGroupSu)-1.0) 
						* ((1.0/(double)Myvar.getSampleSize(i))
						+ (1.0/(double)Myvar.getSampleSize(j))));
				double prob = Stat.findRightFromF(iDFTR, iDFE, F);
				
				sMsg += Myfu.wJR(2, i+1);
				// A significant pair is marked > or < by the sign of the mean difference;
				// otherwise the gap is blank.
				if( prob < dSig) {
					if( dDiff > 0) sMsg += " > ";
					else sMsg += " < ";
				}
				else sMsg += "   ";
				sMsg += (j+1)+" ";
				sMsg += Myfu.wDR(8, dDiff)+" ";
				sMsg += Myfu.wDR2(6, F)+" ";
				sMsg += Myfu.wDR(8, prob)+"\r\n";
			}
			if( i<iEnd) sMsg += "\r\n";
		}
		
		
		sMsg += "--------------------------------\r\n";
		sMsg += "  G: Group\r\n";
		sMsg += "  Diff: Difference between two means\r\n";
		sMsg += "  >: significantly greater than\r\n";
		sMsg += "  <: significantly less than\r\n";
		sMsg += "\r\n";
		
		sMsg += "\r\n";
		
		return sMsg;
	}
	
	private String doLeastSquareDifferenceTest() {
	
		// This local shadows the iDFT field, which keeps the total degrees of freedom for the
		// ANOVA table.
		int iDFT;
		
		// Degrees of freedom of the error term
		iDFT = Myvar.getTotalSize()-Myvar.getGroupSu();
		
		// Get critical t, for two tail test
		double tValue = Stat.findTfromRight(iDFT, dSig/2.0);
		
		String sMsg = "LEAST SQUARE DIFFERENCE (LSD) TEST\r\n";
		sMsg += "(Post Hoc Comparisons)\r\n";
		sMsg += "\r\n";
		sMsg += "  Significance level = "+Myfu.wDD(dSig)+"\r\n"; 
		sMsg += "  Critical value: t = ±";
		sMsg += Myfu.wDD(tValue);
		sMsg += "\r\n";
		sMsg += "\r\n";
		
		sMsg += " G - G     Diff      t  P(>|t|) \r\n";
		sMsg += "--------------------------------\r\n";
		
		// Do LSD procedure
		int iGroupSu = Myvar.getGroupSu();
		for( int i=0; i<iGroupSu; i++) {
			for( int j=0; j<iGroupSu; j++) {
				if( i == j) continue;
				double diff = Myvar.getSampleMean(i)-Myvar.getSampleMean(j);
				// Example: diff 4, MSE 10 and sizes 5 and 5 give 4 / √(10 × 0.4) = 4 / 2 = 2.
				double t = diff / Math.sqrt(MSE*( (1.0/Myvar.getSampleSize(i))
						+ (1.0/Myvar.getSampleSize(j))));
				// Doubling the right-tail area of |t| yields the two-sided p-value, which is
				// compared directly with alpha.
				double p = Stat.findRightFromT(iDFT, Math.abs(t)) * 2.0;
				
				sMsg += Myfu.wJR(2, i+1);
				if( p < dSig) {
					sMsg += " ≠ ";
				}
				else sMsg += "   ";
				sMsg += (j+1)+" ";
				sMsg += Myfu.wDR(8, diff)+" ";
				sMsg += Myfu.wDR2(6, t)+" ";
				sMsg += Myfu.wDR(8, p)+"\r\n";
			}
			if( i<iGroupSu-1) sMsg += "\r\n";
		}
		
		
		sMsg += "--------------------------------\r\n";
		sMsg += "  G: Group\r\n";
		sMsg += "  Diff: Difference between two means\r\n";
		sMsg += "  ≠: significantly different\r\n";
		sMsg += "\r\n";
		
		sMsg += "\r\n";
		
		return sMsg;
	}

	private String doTukeyHSDTest() {
		
		// Get group size
		int iGroupSu = Myvar.getGroupSu();
		int iDFT = Myvar.getTotalSize()-Myvar.getGroupSu();
		
		// Get significance level
		double dSig = Myvar.getdSigLevel();
		
		String sMsg = "";
		
		return sMsg;
	}

}
