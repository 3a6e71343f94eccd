/*
 * Runs a chi-square goodness-of-fit test on two groups held by Myvar, the first read as observed
 * counts and the second as expected counts, and writes either an input help text or a worked
 * report to MainActivity.tvResult. doChiGood validates first, and only valid input reaches
 * showChiGood. The fields are shared state filled as the report is built: jN by isDataOK, dChiSq
 * by findChiSq, dSig by showSigLevel, jDF by showDF and dProb by showPvalue. Later sections read
 * what earlier ones set, so their call order matters. With exactly two categories and an observed
 * total from 1 to 1000, an exact test section follows.
 */
package com.miletra.statistics;

public class ChiGood {
	
	private int jN, jDF;
	private double dSig, dCrit, dChiSq, dProb;
	
	
	public void doChiGood() {
		
		String str;
		
		// An invalid input shows the help text in place of a report, but the pager still moves to
		// the result page below.
		if( !isDataOK() ) {
			str = showDataError();
			MainActivity.tvResult.setText(str);
		}	//if( !isDataOK() )
		else {
			str = showChiGood();
			MainActivity.tvResult.setText( str + "\r\n");
		}	//else
		
		MainActivity.mViewPager.setCurrentItem(2);
		
	}	//public void doChiGood()
	
	/**
	 * Returns true only if the text passes Myread.checkEligibility and all of these hold: at least
	 * two groups, all groups the same size, equal sums for the first two groups, and every
	 * expected count above zero.
	 */
	private boolean isDataOK() {
		
		boolean flag = false;		
		
		String str = MainActivity.etData.getText().toString();
		
		flag=Myread.checkEligibility(str);
		
    	if( !flag) {
    		return false;
    	}	//if( !flag )
		
		try {
			int nRow = Myvar.getGroupSu();
    		// A single group makes the result false, but the checks below still run; nothing sets
    		// flag back to true.
    		if( nRow<2) flag=false;
			
			// jN is set only while sizes match, and it is the row count that every later loop
			// uses.
			for( int i=0; i<Myvar.getGroupSu(); i++ ) {
				if( Myvar.getSampleSize(0) != Myvar.getSampleSize(i) ) {
					flag = false;
					break;
				}
				else   
					jN = Myvar.getSampleSize(0);
			}	//for( int i=0; i<Myvar.getGroupSu(); i++ )
			
			// Both sums are compared with exact equality, so the totals must match to the last
			// digit.
			if( Myvar.getSampleSum(0) != Myvar.getSampleSum(1) ) {
				flag = false;
			}
			
			// Expected counts are divisors in findChiSq and showTableOminusE, so a zero or
			// negative one rejects the data.
			for( int i=0; i<Myvar.getSampleSize(1); i++ ) {
				if( Myvar.getElement(1,i) <= 0 ) {
					flag = false;
					break;
				}
			}	//for( int i=0; i<Myvar.getSampleSize(1); i++ )
			
		}	//try
		catch ( Exception e ) {
			// Any exception thrown while reading the groups counts as invalid data, not as an
			// error.
			flag = false;
		}	//catch ( Exception e )
		
		return flag;
	}	//private boolean isDataOK

	private String showDataError() {
		
		String str = "";
		
		str += "CHI-SQUARE GOODNESS-OF-FIT TEST\r\n\r\n";
		
		str += "It is used to determine whether your sample data are consistent with a "+
			"hypothesized distribution. ";
		str += "For Chi-square goodness-of-fit test, two data sets are needed. ";
		str += "The first data set is for the observed frequency and the second one is for the ";
		str += "expected frequency. The sum of elements of each data set must be equal.\r\n";
		
    	str += "\r\n";
		str += " ( 80 26 42 12 )\r\n";		
		str += " ( 90 30 30 10 )\r\n";	
		str += "\r\n";
		str += "Any of the expected frequency of the second data set cannot be equal to 0.\r\n";
		str += "\r\n";
		
		return str;
		
	}	//private String showDataError()

	/**
	 * findChiSq must run before showTableOminusE and showChiSq print dChiSq. showSigLevel and
	 * showDF must run before showCriticalValue, and showPvalue before sayComments.
	 */
	private String showChiGood() {
		
		String str = "";
		
		str += showTitle();
		findChiSq();
		str += showTable();
		str += showHypothesis();
		str += showSigLevel();
		str += showDF();
		str += showCriticalValue();
		str += showTableOminusE();
		str += showChiSq();
		str += showPvalue();
		str += sayComments(dProb);
		str += showExactTest();
		
		return str;		
	}	//private String showChiGood()

	private String showTitle() {
		
		String str = "";
		
		str += "CHI-SQUARE GOODNESS-OF-FIT TEST\r\n";
		str += "\r\n";
		
		return str;
	}	//private String showTitle()
	
	private void findChiSq() {
		
		// For the help example (80 26 42 12) against (90 30 30 10), the terms are 100/90 + 16/30 +
		// 144/30 + 4/30. That is 1.111 + 0.533 + 4.8 + 0.4, which is about 6.844.
		dChiSq = 0;
		
		for( int i=0; i < jN; i++) {
			dChiSq += Math.pow ((Myvar.getElement(0,i) - Myvar.getElement(1,i)), 2) / (Myvar.getElement(1,i));
		}	//for( int i=0; i < jN; i++)
		
	}	//private void findChiSq()
	
	private String showTable() {
		
		String str = "";
		
		str += "   Observed  Expected \r\n";
		str += "  --------------------\r\n";
		
		for( int i=0; i < jN; i++ ) {
			str += "  " + Myfu.wDR(8, Myvar.getElement(0,i));
			str += Myfu.wDR(10, Myvar.getElement(1,i))+ "\r\n";
		}	//for( int i=0; i < jN; i++ )
		
		str += "  --------------------\r\n";
		
		str += "  " + Myfu.wDR(8, Myvar.getSampleSum(0));
		str += Myfu.wDR(10, Myvar.getSampleSum(1))+ "\r\n";
		
		str += "\r\n";		
		str += "\r\n";
		
		return str;
	}	//private String showTable()

	private String showHypothesis() {
		
		String str = "";
		
		str += "Ho: The observed distribution is the same as the expected distribution.\r\n";
		str += "Ha: The observed distribution is different from the expected distribution.\r\n";
		str += "\r\n";		
		str += "\r\n";
		
		return str;
	}	//private String showHypothesis()

	private String showSigLevel() {
		
		String str = "";
		
		dSig = Myvar.getdSigLevel();
		
		str += "  Significance level = " + Myfu.wDD(dSig)  + "\r\n";
		str += "\r\n";
		str += "\r\n";
		
		return str;
	}	//private String showSigLevel()

	private String showDF() {
		
		String str = "";
		
		// Four categories give DF = 4 - 1 = 3.
		jDF = jN - 1;
		str += "  Degree of Freedom:\r\n  DF = " + jN + " - 1 = " +jDF + "\r\n";
		str += "\r\n";
		str += "\r\n";
		
		return str;
	}	//private String showDF()

	private String showCriticalValue() {
		
		String str = "";
		
		// Reads jDF and dSig, so it relies on showDF and showSigLevel having run first.
		dCrit = Stat.findChiFromP(jDF, dSig);
		str += "  Critical Value:\r\n  χ²(" + jDF + ", " + Myfu.wDD(dSig) +
			") = " + Myfu.wDD(dCrit)  + "\r\n";
		str += "\r\n";
		str += "\r\n";
		
		return str;
	}	//private String showCriticalValue()

	private String showTableOminusE() {
		
		String str = "";
		double x, y, z;
		
		str += "         O-E    (O-E)² (O-E)²/E\r\n";
		str += " ------------------------------\r\n";
		
		for( int i=0; i < jN; i++ ) {
			x = Myvar.getElement(0,i) - Myvar.getElement(1,i);
			y = Math.pow( x, 2 );
			z = y / Myvar.getElement(1,i);
			str += Myfu.wDR(12, x) + " " + Myfu.wDR(8, y)+" "+Myfu.wDRR3(8, z)+"\r\n";

		}	//for( int i=0; i < jN; i++ )
		
		str += " ------------------------------\r\n";
		str += "  Sum" + Myfu.wDRR3(25, dChiSq) + "\r\n";
		str += "\r\n";
		str += "    O: observed frequency\r\n";
		str += "    E: expected frequency\r\n";
		str += "\r\n";
		str += "\r\n";
		
		return str;
	}	//private String showTableOminusE()

	private String showChiSq() {
		
		String str = "";
		
		str += "  Test Statistic:\r\n";
		str += "  χ² = Σ[(X - E)² / E]\r\n";
		str += "     = (" + Myfu.wDD(Myvar.getElement(0,0)) + " - ";
		str += Myfu.wDD(Myvar.getElement(1,0)) + ")² / ";
		str += Myfu.wDD(Myvar.getElement(1,0))+" + \r\n";
		
		for( int i=1; i < jN; i++ ) {
			str += "       (" + Myfu.wDD(Myvar.getElement(0,i)) + " - ";
			str += Myfu.wDD(Myvar.getElement(1,i)) + ")²";
			str += " / " + Myfu.wDD(Myvar.getElement(1,i));
			if( i < jN - 1 ) {
				str += " + ";
			}
			str += "\r\n";
		}	//for( int i=1; i < jN; i++ )
		
		str += "     = " + Myfu.wDD(dChiSq) + "\r\n";
		str += "\r\n";
		str += "\r\n";
		
		return str;
	}	//private String showChiSq()

	private String showPvalue() {
		
		String str = "";

		// dProb is the value sayComments compares with dSig right after this section.
		dProb = Stat.findRightFromChi(jDF, dChiSq);
		str += "  P(>χ²) = " + Myfu.wProbDE(dProb) + "\r\n";
		str += "\r\n";
		str += "\r\n";
		
		return str;
	}	//private String showPvalue()

	private String sayComments(double Prob) {
		
		String str = "";
		
		// The test is strict, so a probability exactly equal to the significance level is not
		// rejected.
		if( Prob < dSig ) {
			str += "Reject the null hypothesis at "+Myfu.wDD(dSig)
				+ " significance level. ";
			str += "∴ The observed distribution is different from the expected distribution."+"\r\n";
		}	//if( Prob < dSig )
		else {
			str += "Fail to reject the null hypothesis at "+Myfu.wDD(dSig)
				+ " significance level. ";
			str += "∴ No statistically significant evidence to support the alternative hypothesis."+"\r\n";
		}	//else
		str += "\r\n";
		str += "\r\n";
		
		return str;
	}	//private String sayComments(double Prob)

	private String showExactTest() {
		
		String str = "";
		int n = Myvar.getSampleSize(0);
		// The observed total is cast to int and truncated, and it serves as the trial count k.
		int k = (int) Myvar.getSampleSum(0);
		
		// The exact test is skipped unless there are exactly two categories and k lies between 1
		// and 1000.
		if( n<2 || n>2 || k<1 || k>1000 ) {
			return "";
		}
		
		int x = (int) Myvar.getElement(0,0);
		double expObs = Myvar.getElement(1,0);
		double p0 = Myvar.getElement(1,0) / Myvar.getSampleSum(1);
		int i;
		int iEnd;
		double p = 0;
		double pValue;
		
		str += "EXACT TEST OF GOODNESS-OF-FIT\r\n";
		str += "\r\n";
		
		str += "  One-Sided\r\n";
		str += "\r\n";
		
		// sum the tail on the side of the expected value where the observed count lies
		if( x < expObs ) {
			// For observed (3, 7) against expected (5, 5), x = 3 is below 5, so counts 0 through 3
			// are summed. A count equal to its expectation takes the upper branch.
			i = 0;
			iEnd = x;
		}
		else {
			i = x;
			iEnd = k;
		}
		
		// Both ends are inclusive. The observed count x is marked with an asterisk in the listing.
		for( ; i<iEnd+1; i++ ) {
			pValue = Stat.findBiProb(k, p0, i);
			p += pValue;
			
			if( i==x ) {
				str += "  *";
			}
			else {
				str += "   ";
			}
	
			str += "P(" + i + ", " + (k - i) + ") = " + Myfu.wProbDE(pValue) + "\r\n";
		}	//for( ; i<iEnd+1; i++ )
	  	
		str += "  -------------------------------\r\n";
		str += "   p-value = " + Myfu.wProbDE(p) + "\r\n";
		str += "\r\n";
		str += "\r\n";
		
		{
			// Removes half the probability at the observed count x from the one-sided tail.
			double ddd1 = p -  0.5 * Stat.findBiProb(k, p0, x);
			double ddd2 = p * 2;
			double ddd3 = ddd1 * 2;
			
			// Doubling a one-sided tail can pass 1, so both two-sided values are capped at 1.
			if( ddd2 > 1 ) {
				ddd2 = 1;
			}
			if( ddd3 > 1 ) {
				ddd3 = 1;
			}
			
			str += "  One-Sided (with correction of 1/2):\r\n";		
			str += "    p-value = " + Myfu.wProbDE(ddd1)+ "\r\n";
			str += "\r\n";
			str += "  Two-Sided:\r\n";			
			str += "    p-value = " + Myfu.wProbDE(ddd2)+ "\r\n";
			str += "\r\n";
			str += "  Two-Sided (with correction of 1/2):\r\n";		
			str += "    p-value = " + Myfu.wProbDE(ddd3)+ "\r\n";
			str += "\r\n";
			// The verdict for the exact test uses the corrected two-sided value ddd3.
			str += sayComments(ddd3);
		}
		
		return str;
		
	}	//private String showExactTest()
	
}	//public class ChiGood
