package com.miletra.statistics;

/*
 * The test can be used when you have two or more samples from a single population.
 *
 * It is used to determine whether there is a significant association between the rows and columns. 
 */

public class ChiIndependence {
	// Observed Frequency
	private int iRow;		// How many samples
	private int iCol;		// Sample size
    private int[][] jData;
	// Expected Frequency
    private double[] dRowSum;
    private double[] dColSum;
    private double dTotSum;
    private double[][] dExp;
	// Hypothesis
    private String Ho;	// Null hypothesis
    private String Ha;	// Alternative hypothesis
	// Significance Level
    private double dSig;
	// Degree of Freedom
    private int jDF;
	// Critical Value
    private double dCrit;
	// Test Statistic
    private double dChiSq;
	// P-Value
    private double dProb;

	/**
	 * Chi-Square Independence 
	 */
	public void doChiIndependence() {
		String strData;

		// Chi-Square Test of Independence
		if(!isDataOK()) {
			strData = showDataError();
	        // The error text is shown without a trailing line break, while results get "\r\n"
	        // appended.
	        MainActivity.tvResult.setText(strData);
	    } else {
			strData = showChiIndependence();
	        MainActivity.tvResult.setText(strData + "\r\n");
	    }
		// The result page is shown in both branches.
		MainActivity.mViewPager.setCurrentItem(2);
	}	// End of doChiIndependence()

	/**
	 * Check the data if exists and size is equal
	 * 
	 * @return	flag = true if data ok
	 */
	private boolean isDataOK() {
		boolean flag = true;
		
		// Check data if exists
		flag = Myread.checkEligibility(MainActivity.etData.getText().toString());
		// Return early so that group sizes are never read when the data is not eligible.
		if(!flag) {return(false);}
		
		// Check if rows = 2 or more
		if(Myvar.getGroupSu() < 2) {flag = false;}

        // Check if number of elements in each group are equal
		for(int j = 0; j < Myvar.getGroupSu(); j++) {
			// Each group is compared with group 0, so any single size mismatch fails the check.
			if(Myvar.getSampleSize(0) != Myvar.getSampleSize(j)) {
				flag = false;
				return(flag);
			}
		}

		return(flag);
	} // End of isDataOK()
	
	/**
	 * Show why data is wrong
	 * 
	 * @return
	 */
	private String showDataError() {
		String str;

		str = "CHI-SQUARE TEST OF INDEPENDENCE" + "\r\n\r\n";
		str += "The test can be used when you have two or more samples from a single population. ";
		str += "It is used to determine whether there is a significant association between the rows and columns.";
		str += "For Chi-square test of independence, two or more data sets are needed, and ";
		str += "each data set must have the same number of elements.\r\n";
		str += "\r\n";

		str += " ( 100  75 25 )\r\n";
		str += " ( 125 150 25 )\r\n";

		str += "\r\n";
		
		return(str);
	}
	
	/**
	 * Show all results
	 *
	 * @return
	 */
	private String showChiIndependence() {
		String str = "";
		
		// Change all into Integer
		changeAllIntoInteger();
		// Find various sum
		findVariousSum();
		// Find expected values
		findExpectedValues();
		// Find Chi-Sq
		findChiSq();

		// Show
		str += showTitle();				// Chi-Square Independence Test
		// These calls must run in this order. showSigLevel sets dSig and showDF sets jDF, and
		// showCriticalValue needs both. showPvalue sets dProb, which is passed to sayComments, so
		// moving a line ahead of its setter uses a stale or zero field.
		str += showObsTable();			// Obs Frequency
		str += showExpCalc();			// Calculation of the expected frequency
		str += showObsExp();			// Obs and Exp Frequency Tables
		str += showHypothesis();		// Hypothesis
		str += showSigLevel();			// Significance Level
		str += showDF();				// Degree of Freedom
		str += showCriticalValue();		// Critical values
		str += showTableOminusE();		// Table (O-E)^2/E for the chi-square statistic
		str += showTestStatistic();		// Test Statistic
		str += showPvalue();			// P Value
		str += sayComments(dProb);		// Comments on the test statistic and conclusion

		return(str);
	}	// End of showChiIndependence()

	/**
     * Change all elements into Integer
     */
    private void changeAllIntoInteger() {
        // Rows come from the group count and columns from the size of group 0; isDataOK has
        // already checked that every group has this size.
        iRow = Myvar.getGroupSu();			// How many rows
        iCol = Myvar.getSampleSize(0);		// How many column
        jData = new int[iRow][iCol];
        for(int i = 0; i < iRow; i++) {
            for (int j = 0; j < iCol; j++) {
				// The cast truncates toward zero, so a non-integer entry such as 12.7 is counted
				// as 12 in jData and in all sums built from it.
				jData[i][j] = (int)Myvar.getElement(i, j);
            }
        }
    }	// End of changeAllIntoInteger()
	
	/**
	 * Find various sum
	 * dRowSum, dColSum, dTotSum
	 */
	private void findVariousSum() {
		dRowSum = new double[iRow];
		dColSum = new double[iCol];
        for(int i = 0; i < iRow; i++) {dRowSum[i] = 0.0;}
        for(int j = 0; j < iCol; j++) {dColSum[j] = 0.0;}
        dTotSum = 0.0;
        for(int i = 0; i < iRow; i++) {
			for(int j = 0; j < iCol; j++) {
				dRowSum[i] += jData[i][j]; 
				dColSum[j] += jData[i][j]; 
				dTotSum += jData[i][j]; 
			}
		}
		
	}	// End of findVariousSum
	
	/**
	 * Find expected values
	 * 
	 * Value = (row sum)i (col sum)j / n
	 */
	private void findExpectedValues() {
		dExp = new double[iRow][iCol];
		for(int i = 0; i < iRow; i++){
			for(int j = 0; j < iCol; j++) {
				// Worked example with the sample in showDataError, rows (100 75 25) and (125 150
				// 25): the row sums are 200 and 300, the column sums 225, 225 and 50, and n is
				// 500, so E[0][0] = 200 × 225 / 500 = 90. If every count is zero, dTotSum is 0 and
				// each expected value becomes NaN.
				dExp[i][j] = dRowSum[i] * dColSum[j] / dTotSum;  
			}
		}
	}
	
	/**
	 * Find ChiSq
	 */
	private void findChiSq() {
		dChiSq = 0.0;
		for(int i = 0; i< iRow; i++) {
			for(int j = 0; j < iCol; j ++) {
				// Cells with an expected value of 0 give Infinity or NaN here, and that carries
				// into dChiSq and the p-value.
				dChiSq += Math.pow((Myvar.getElement(i,j) - dExp[i][j]),2)/ dExp[i][j]; 
			}
		}
	}
	
	/**
	 * Title
	 * 
	 * @return String
	 */
	private String showTitle() {
		String str;
	
		str = "CHI-SQUARE INDEPENDENCE TEST\r\n";
		str += "\r\n";
		
		return(str);
	}	// End of showTitle()
		
	/**
	 * ObsTable
	 * 
	 * @return String
	 */
	private String showObsTable() {
		String str;
	
		str = "Observed Frequency\r\n";
		str += "\r\n";
		str += "    ";
		for(int j = 0; j < iCol; j ++) {
			str = str + "    C" + (j+1);
		}
		str += "    Sum\r\n";
		str += "-----";
		// The rule spans one extra 6-character block for the Sum column.
		for(int j = 0; j < (iCol+1); j ++) {
			str = str + "------";
		}
		str += "\r\n";

		for(int i = 0; i < iRow; i++) {
			str = str + "  R" + (i+1) + " ";
			for(int j = 0; j < iCol; j ++) {
				str = str + Myfu.wJR(5, jData[i][j]) + " ";
			}
			str = str + Myfu.wDR(6, dRowSum[i]) + "\r\n";
		}

		str += "-----";
		for(int j = 0; j < (iCol+1); j ++) {
			str = str + "------";
		}
		str += "\r\n";


		str += " Sum ";
		for(int j = 0; j < iCol; j ++) {
			str = str + Myfu.wDR(5, dColSum[j]) + " ";
		}
		str += Myfu.wDR(6, dTotSum) + "\r\n"; 

		str += "\r\n";

		str += "\r\n";
		
		return(str);
	}	// End of showObsTable()

	/**
	 * Expected Frequency and Calculation
	 * 
	 * @return String
	 */
	private String showExpCalc() {
		String str;
	
		str = "Expected Frequency\r\n";
		str += "\r\n";

		for(int i = 0; i < iRow; i++) {
			for(int j = 0; j < iCol; j ++) {
				str += "  ";
				str = str + Myfu.wDD(dRowSum[i]) + " " + "" + "\u00d7" + " ";
				str = str + Myfu.wDD(dColSum[j]) + " / " + "";
				str = str + Myfu.wDD(dTotSum) + " = " + Myfu.wDD(dExp[i][j]) + "\r\n";
			}
			str += "\r\n";
		}

		str += "\r\n";
		
		return(str);
	}	// End of showExpCalc();

	/**
	 * Show ObsFrequency and ExpFrequency
	 * 
	 * @return String
	 */
	private String showObsExp() {
		String str;
	
		str = "Obs vs Exp Frequency\r\n";
		str += "\r\n";

		for(int i = 0; i < iRow; i++) {
			for(int j = 0; j < iCol; j ++) {
				str = str + Myfu.wDL(8, Myvar.getElement(i,j));
			}
			str += "\r\n";
			for(int j = 0; j < iCol; j ++) {
				str = str + Myfu.wDL2(8, dExp[i][j]);
			}
			str += "\r\n";
			str += "\r\n";
		}

		str += "\r\n";

		return(str);
	}	// End of showObsExp()

	/**
	 * Show Hypothesis
	 * 
	 * @return String
	 */
	private String showHypothesis() {
		String str;
	
		Ho = "Rows and columns are independent.";
		Ha = "Rows and columns are dependent.";

		str = "Ho: " + Ho + "\r\n";
		str += "Ha: " + Ha + "\r\n";
		str += "\r\n";
		str += "\r\n";

		return(str);
	}	// End of showHypothesis();

	/**
	 * Show Significance Level
	 * 
	 * @return String
	 */
	private String showSigLevel() {
		String str;
	
		dSig = Myvar.getdSigLevel();
		str = "  Significance level = " + Myfu.wDD(dSig) + "\r\n";
		str += "\r\n";
		str += "\r\n";

		return(str);
	}	// End of showSigLevel()

	/**
	 * Show Degree of Freedom
	 * 
	 * @return String
	 */
	private String showDF() {
		String str;
	
		// Worked example: 2 rows and 3 columns give (2 - 1)(3 - 1) = 2 degrees of freedom.
		jDF = (iRow - 1)*(iCol - 1);
		str = "  Degree of Freedom\r\n";
		str += "  DF = (" + iRow + " - 1)" + "(" + iCol + " - 1) = " + jDF + "\r\n";
		str += "\r\n";
		str += "\r\n";

		return(str);
	}	// End of showDF()

	/**
	 * Show critical value
	 * 
	 * @return String
	 */
	private String showCriticalValue() {
		String str;
		
	    dCrit = Stat.findChiFromP(jDF, dSig);
		str = "  Critical value:\r\n";
		str += "  χ\u00B2(" + jDF + ", " + Myfu.wDD(dSig) + ") = ";
		str = str + Myfu.wDD(dCrit) + "\r\n";
		str += "\r\n";
		str += "\r\n";
		
		return(str);
	}	// End of showCriticalValue()

	/**
	 * Show Table (O - E)^2/E for the chi-square statistic
	 * 
	 * 			O-E		   (O-E)^2		 (O-E)^2/E
	 * --------------------------------------------
	 *         -12.50		   156.25		   15.625
	 *          12.50		   156.25		   31.250
	 * --------------------------------------------
	 *  Sum                                  46.875
	 * 
	 *    O: observed
	 *    E: expected
	 *    
	 * @return String
	 */
	private String showTableOminusE() {
		String str;
		double diff1,diff2,diff3;
	
		str = "         O-E    (O-E)\u00B2 (O-E)\u00B2/E\r\n";
		str = str + " ------------------------------\r\n";
		for(int i = 0; i< iRow; i++) {
			for(int j = 0; j < iCol; j ++) {
				diff1 = Myvar.getElement(i,j) - dExp[i][j];
				diff2 = Math.pow(diff1,2);
				diff3 = (diff2/dExp[i][j]);
				str = str + Myfu.wDR(12, diff1)+ " "
						+ Myfu.wDR(8, diff2) + " "
						+ Myfu.wDRR3(8, diff3) + "\r\n";
			}
			// Rows are separated by a blank line, with none after the last row, so the dashed rule
			// follows it directly.
			if(i< iRow-1) {
				str += "\r\n";
			}
		}
		str = str + " ------------------------------\r\n";
		str = str + "  Sum" + Myfu.wDRR3(25, dChiSq) + "\r\n"; 
		str += "\r\n";
		str += "    O: observed frequency\r\n";
		str += "    E: expected frequency\r\n";
		str += "\r\n";
		str += "\r\n";

		return(str);
	}	// End of showTableOminusE()

	/**
	 * Show test statistic
	 * 
	 * @return String
	 */
	private String showTestStatistic() {
		String str;
	
		str = "  Test Statistic:\r\n";
		str += "  χ\u00B2 = Σ[(X - E)\u00B2 / E]\r\n";
		str += "     = ";
		for(int i = 0; i< iRow; i++) {
			for(int j = 0; j < iCol; j ++) {
				if(i == 0 & j == 0) {
					str += "(";
				} else {
					str += "       (";
				}
				str = str + jData[i][j]
										+ " - " + Myfu.wDD2(dExp[i][j]) 
										+ ")\u00B2";
				str = str + " / " + Myfu.wDD2(dExp[i][j]);
				// No " +" after the last term
				if(i < iRow - 1 || j < iCol - 1) {
					str += " +";
				}
				str += "\r\n";
			}	// End of j loop
		}
		str += "     = " + Myfu.wDD(dChiSq) + "\r\n";
		str += "\r\n";
		str += "\r\n";

		return(str);
	}	// End of showTestStatistic()
	
	/**
	 * Show P-value
	 * 
	 * @return String
	 */
	private String showPvalue() {
		String str;
	
	    dProb = Stat.findRightFromChi(jDF, dChiSq);

		str = "  P(>χ\u00B2) = " + Myfu.wProbDE(dProb) + "\r\n";
		str += "\r\n";
		str += "\r\n";
		
		return(str);
	}	// End of showPvalue()

	/**
	 * Say comments on the test statistic and conclusion
	 * 
	 * @param  prob
	 * @return	String
	 */
	private String sayComments(double prob) {
		String str;
	
		// The comparison is strict, so a p-value equal to dSig does not reject the null
		// hypothesis.
		if(prob < dSig) {
			str = "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
	        str += "\u2234 " + "Rows and columns are dependent.\r\n";
	    }
	    else {
			str = "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
	        str += "\u2234 No statistically significant evidence to support the alternative hypothesis.\r\n";
	    }

		str += "\r\n";
		str += "\r\n";
		
		return(str);
	}	// End of sayComments(prob)

}	// End of class ChiIndependence
