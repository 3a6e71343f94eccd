package com.miletra.statistics;

/**
 * Chi-square test of homogeneity on a table with data sets as rows and categories as columns.
 * Expected values come from the row and column totals, the same way as in the test of
 * independence.
 */
public class ChiHomogeneity {
	
	private int iRow, iCol, jDF;
	private double dSig, dChiSq, dTotSum, dCrit, dProb;
	private int [][] jData;
	private double [] dRowSum;
    private double [] dColSum;
    private double [][] dExp;
    
	
	
	public void doChiHomogeneity() {
		
		String str;
		
		if( !isDataOK() ) {
			str = showDataError();
			MainActivity.tvResult.setText(str);
		}	//if( !isDataOK() )
		else {
			str = showChiIndependence();
			MainActivity.tvResult.setText( str + "\r\n");
		}	//else
		
		MainActivity.mViewPager.setCurrentItem(2);
		
	}	//public void doChiHomogeneity()
	
	/**
	 * Needs at least two rows of equal length. Unlike the goodness-of-fit check, values are not
	 * tested for sign or zero, and exceptions are not caught here.
	 */
	private boolean isDataOK() {
		
		boolean flag = false;
String str = MainActivity.etData.getText().toString();
		
flag=Myread.checkEligibility(str);
		
    	if( !flag) {
    		return false;
    	}	//if( !flag )
		
		int nRow = Myvar.getGroupSu();
		// No early return here, but flag stays false through the loop below.
		if( nRow<2) flag=false;
		
		for( int i=0; i<Myvar.getGroupSu(); i++ ) {
			if( Myvar.getSampleSize(0) != Myvar.getSampleSize(i) ) {
				return false;
			}
		}	//for( int i=0; i<Myvar.getGroupSu(); i++ )
		
		return flag;
	}	//private boolean isDataOK()

	private String showDataError() {
		
		String str = "";
		
		str += "CHI-SQUARE TEST OF HOMOGENEITY\r\n\r\n";
		
		str += "The test is applied to a single categorical variable from two different "+
			"populations. It is used to determine whether frequency counts are ";
		str += "distributed identically across different populations.\r\n";
		str += "\r\n";
		str += "Interestingly, the procedures for performing a chi-square test of homogeneity ";		
		str += "is identical to that for the chi-square test of independence.\r\n";
		
    	str += "\r\n";
		str += " ( 20 12  8 )\r\n";		
		str += " ( 20 32 28 )\r\n";	
		str += "\r\n";
		
		return str;
		
	}	//private String showDataError()

	/**
	 * The four compute steps must run in this order, each filling arrays the next one reads, and
	 * all of them before any show method. showSigLevel sets dSig for showCriticalValue and
	 * sayComments. showDF sets jDF for showCriticalValue and showPvalue.
	 */
	private String showChiIndependence() {
		
		String str = "";
		
		changeAllIntoInteger();
		findVariousSum();
		findExpectedValues();
		findChiSq();
		
		str += showTitle();
		str += showObsTable();
		str += showExpCalc();
		str += showObsExp();
		str += showHypothesis();
		str += showSigLevel();
		str += showDF();
		str += showCriticalValue();
		str += showTableOminusE();
		str += showTestStatistic();
		str += showPvalue();
		str += sayComments(dProb);
		
		return str;		
	}	//private String showChiIndependence()

	private void changeAllIntoInteger() {
		
		iRow = Myvar.getGroupSu();
		iCol = Myvar.getSampleSize(0);
		jData = new int [iRow] [iCol];
		
		for( int i=0; i < iRow; i++ ) {
			for( int j=0; j < iCol; j++) {
				// The cast drops any fraction, so 2.7 becomes 2. The row, column and total sums
				// are built from these truncated values.
				jData[i][j] = (int) Myvar.getElement(i,j); 
			}	//for( int j=0; j < iCol; j++)
		}	//for( int i=0; i<iRow; i++)
		
	}	//private void changeAllIntoInteger()
	
	private void findVariousSum() {
		
		dRowSum = new double [iRow];
        dColSum = new double [iCol];


        for( int i=0; i < iRow; i++ ) {
			dRowSum[i] = 0D;
		}	//for( int i=0; i<iRow; i++)
        for( int i=0; i < iCol; i++ ) {
			dColSum[i] = 0D;
		}	//for( int i=0; i<iCol; i++)
        dTotSum = 0D;
        
		for( int i=0; i < iRow; i++ ) {
			for( int j=0; j < iCol; j++) {
				dRowSum[i] += jData[i][j];
				dColSum[j] += jData[i][j];
				dTotSum += jData[i][j];
			}	//for( int j=0; j<iCol; j++)
		}	//for( int i=0; i<iRow; i++)
		
	}	//private void findVariousSum()
	
	private void findExpectedValues() {
		
		dExp = new double [iRow][iCol];
		
		for( int i=0; i < iRow; i++ ) {
			for( int j=0; j < iCol; j++) {
				// E = row sum × column sum / total. Example, (20 12 8) over (20 32 28): row sums
				// are 40 and 80, column sums 40, 44 and 36, total 120. So E[0][0] = 40 × 40 / 120
				// = 13.333 and E[1][2] = 80 × 36 / 120 = 24.
				dExp[i][j] = dRowSum[i] * dColSum[j] / dTotSum;
			}	//for( int j=0; j<iCol; j++)
		}	//for( int i=0; i<iRow; i++)
		
	}	//private void findExpectedValues()
	
	private void findChiSq() {
		
		dChiSq = 0;
		
		for( int i=0; i < iRow; i++) {
			for( int j=0; j < iCol; j++) {
				// Reads the elements from jData, as the sums do. For the example above the six
				// terms sum to about 7.727, with DF = (2-1)(3-1) = 2. A column that is all zero
				// makes E zero there, and its term becomes 0/0, which is NaN.
				dChiSq += Math.pow ((jData[i][j] - dExp[i][j]), 2) / dExp[i][j];
			}	//for( int j=0; j<iCol; j++)
		}	//for( int i=0; i<iRow; i++)
		
	}	//private void findChiSq()
	
	private String showTitle() {
		
		String str = "";
		
		str += "CHI-SQUARE TEST OF HOMOGENEITY\r\n";
		str += "\r\n";
		
		return str;
	}	//private String showTitle()
	
	private String showObsTable() {
		
		String str = "";
		
		str += "Observed Frequency\r\n";
		str += "\r\n";
		
		str += "    ";
		for( int i=0; i<iCol; i++ ) {
			str += "    C" + (i+1);
		}	//for( int i=0; i<iCol; i++)
		
		str += "    Sum\r\n";
		
		// The separator is 5 + 6 × (iCol + 1) dashes wide, covering the label, each column and the
		// Sum column. Three columns give 29 dashes.
		str += "-----";
		for( int i=0; i<iCol+1; i++ ) {
			str += "------";
		}	//for( int i=0; i<iCol+1; i++ )
		str += "\r\n";
		
		for( int i=0; i<iRow; i++ ) {
			str += "  R" + (i+1) + " ";
			for( int j=0; j<iCol; j++ ) {
				str += Myfu.wJR(5, jData[i][j]) + " ";
			}	//for( int j=0; j<iCol; j++)
			str += Myfu.wDR(6, dRowSum[i]) +"\r\n";
		}	//for( int i=0; i<iRow; i++ )
		
		str += "-----";
		for( int i=0; i < iCol+1; i++) {
			str += "------";
		}	//for( int i=0; i < iCol+1; i++)
		str += "\r\n";
		
		str += " Sum ";
		for( int j=0; j < iCol; j++) {
			str += Myfu.wDR(5, dColSum[j]) + " ";
		}	//for( int j=0; j<iCol; j++)
		str += Myfu.wDR(6, dTotSum) +"\r\n";
		
		str += "\r\n";		
		str += "\r\n";
		
		return str;
	}	//private String showObsTable()
	
	private String showExpCalc() {
		
		String str = "";
		
		str += "Expected Frequency\r\n";
		str += "\r\n";
		
		for( int i=0; i < iRow; i++) {
			for( int j=0; j < iCol; j++) {
				str += "  " + Myfu.wDD(dRowSum[i]) + " × ";
				str += Myfu.wDD(dColSum[j]) + " / ";
				str += Myfu.wDD(dTotSum) + " = "; 
				str += Myfu.wDD(dExp[i][j]) + "\r\n";
			}	//for( int j=0; j<iCol; j++)
			str += "\r\n";
		}	//for( int i=0; i<iRow; i++)
		
		str += "\r\n";		
		
		return str;
		
	}	//private String showExpCalc()
	
	private String showObsExp() {
		
		String str = "Obs vs Exp Frequency\r\n\r\n";
		
		for( int i=0; i < iRow; i++) {
			for( int j=0; j < iCol; j++) {
				str += Myfu.wDL(8, Myvar.getElement(i,j));
			}	//for( int j=0; j<iCol; j++)
			str += "\r\n";
			for( int j=0; j < iCol; j++) {
				str += Myfu.wDL2(8, dExp[i][j]);
			}	//for( int j=0; j<iCol; j++)
			str += "\r\n";
			str += "\r\n";
		}	//for( int i=0; i<iRow; i++)
		
		str += "\r\n";		
		
		return str;
	}	//private String showObsExp()
	
	private String showHypothesis() {
		
		String str = "";
		
		str += "Ho: The " + iRow + " rows are distributed equally among the "+iCol + " column categories."+"\r\n";
		str += "Ha: The " + iRow + " rows are not distributed equally among the "+iCol + " column categories."+"\r\n";
		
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
		
		jDF = (iRow-1)*(iCol-1);
		str += "  Degree of Freedom\r\n  DF = ("+iRow+" - 1)("+iCol+" - 1) = " +jDF + "\r\n";
		str += "\r\n";
		str += "\r\n";
		
		return str;
	}	//private String showDF()
	
	private String showCriticalValue() {
		
		String str = "";
		
		dCrit = Stat.findChiFromP(jDF, dSig);
		str += "  Critical value:\r\n  χ²(" + jDF + ", " + Myfu.wDD(dSig) +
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
		
		for( int i=0; i < iRow; i++ ) {
			for( int j=0; j < iCol; j++ ) {
				x = Myvar.getElement(i,j) - dExp[i][j];
				y = Math.pow( x, 2 );
				z = y / dExp[i][j];
				str += Myfu.wDR(12, x)+" " + Myfu.wDR(8, y)+" "+Myfu.wDRR3(8, z)+"\r\n";
			}	//for( int j=0; j<iCol; j++)
			// A blank line separates rows, with none after the last row.
			if( i < iRow-1 ) {
				str += "\r\n";
			}	//if( i < iRow-1 )
		}	//for( int i=0; i<iRow; i++)
		
		str += " ------------------------------\r\n";
		str += "  Sum" + Myfu.wDRR3(25, dChiSq) + "\r\n";
		str += "\r\n";
		str += "    O: observed frequency\r\n";
		str += "    E: expected frequency\r\n";
		str += "\r\n";		
		str += "\r\n";
		
		return str;
	}	//private String showTableOminusE()
	
	private String showTestStatistic() {
		
		String str = "";
		
		str += "  Test Statistic:\r\n";
		str += "  χ² = Σ[(X - E)² / E]\r\n";
		str += "     = ";
		
		for( int i=0; i < iRow; i++) {
			for( int j=0; j < iCol; j++) {
				// The non-short-circuit & gives the same result as && for these comparisons. The
				// first term follows "= " and the others are indented to line up with it.
				if( i == 0 & j == 0 ) {
					str += "(";
				}	//if( i==0 & j==0 )
				else {
					str += "       (";
				}
		
				str += jData[i][j]+ " - "+
					Myfu.wDD2(dExp[i][j])+")²";
		 		str += " / "+
					Myfu.wDD2(dExp[i][j]);
		 		
		 		// no plus sign after the last term
		  		if( !( i == iRow-1 && j == iCol-1 ) ) {
					str += " +";
				}
				str += "\r\n";
			}	//for( int j=0; j<iCol; j++)
		}	//for( int i=0; i<iRow; i++)
		
		str += "     = " + Myfu.wDD(dChiSq) + "\r\n";
		str += "\r\n";
		str += "\r\n";
		
		return str;
		
	}	//private String showTestStatistic()
	
	private String showPvalue() {
		
		String str = "";

		dProb = Stat.findRightFromChi(jDF, dChiSq);
		str += "  P(>χ²) = " + Myfu.wProbDE(dProb) + "\r\n";
		str += "\r\n";
		str += "\r\n";
		
		return str;
	}	//private String showPvalue()

	private String sayComments(double Prob) {
		
		String str = "";
		
		// The comparison is strict, so a p-value equal to the significance level fails to reject.
		if( Prob < dSig ) {
			str += "Reject the null hypothesis at "+Myfu.wDD(dSig)
				+ " significance level. ";
			str += "∴ The " + iRow + " rows are not distributed equally among the "+iCol + " column categories."+"\r\n";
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
	
}	//public class ChiHomogeneity
