/*
 * Runs a two-way ANOVA with replication on data that Myread2 parses and Myvar2 holds, and writes
 * the worked report into MainActivity.tvResult. doTwoWayANOVAr checks the input first. It then
 * shows either an example of the accepted format or a report built by joining text sections in a
 * fixed order. Most sections also compute and store results in the fields: degrees of freedom,
 * sums of squares, mean squares, F ratios and p-values. Later sections read those fields, so the
 * call order inside showTwoWayANOVA is what makes the numbers valid. Both paths finish by
 * switching the view pager to page index 2.
 */
package com.miletra.statistics;

//two-way ANOVA -- with replication
public class ANOVAtwoWayR {
	/**
	 * Sums of squares for rows, columns, row×column interaction, error and total. Each is reset to
	 * 0 and accumulated by its own show method on every run.
	 */
	private double dSSr;
	private double dSSc;
	private double dSSrc;
	private double dSSe;
	private double dSSt;
	/**
	 * Mean squares, each the matching sum of squares divided by its degrees of freedom; set in
	 * showMS.
	 */
	private double dMSr;
	private double dMSc;
	private double dMSrc;
	private double dMSe;
	/**
	 * F ratios, each a mean square divided by the error mean square; set in showFvalues.
	 */
	private double dFr;
	private double dFc;
	private double dFrc;
	/**
	 * Critical F value shared by all three sayComments methods; each overwrites it and prints it
	 * before the next one runs.
	 */
	private double dCrit;
	/**
	 * Right-tail p-values for the row, column and interaction tests; these, not dCrit, decide
	 * reject or fail to reject.
	 */
	private double dPr;
	private double dPc;
	private double dPrc;
	/**
	 * Significance level copied from Myvar in showSigLevel; the sayComments methods read it later.
	 */
	private double dSig;
	/**
	 * Degrees of freedom, all set together in showDF before any mean square is computed.
	 */
	private int jDFr;
	private int jDFc;
	private int jDFrc;
	private int jDFe;
	private int jDFt;
	
	public void doTwoWayANOVAr() {
		String sDataInput;
		String sResults;
				
		// Invalid input is not reported as an error; the user sees the format help text instead.
		if(!isDataOK()) {
			sDataInput = showDataInput();
			MainActivity.tvResult.setText(sDataInput);
		}
		else {
			sResults = showTwoWayANOVA();
			sResults += "\r\n";
			
			MainActivity.tvResult.setText(sResults);
		}
		// The page switch runs in both branches, so help text and results land on the same page.
		MainActivity.mViewPager.setCurrentItem(2);
	}//doTwoWayANOVAr
	
	private boolean isDataOK() {
		boolean b;
		// The raw text of the data field is validated here; the row, column and cell counts used
		// below come from Myvar2.
		b = Myread2.checkEligibility(MainActivity.etData.getText().toString());
		if(!b) return false;
		// A single row would make DFr = 0 and MSr a division by zero, so at least two rows are
		// required. The column count is not checked here.
		if(Myvar2.getRowSu()<2) return false;
		return b;
	}//isDataOK

	private String showDataInput() {
		String s;
		s = "TWO-WAY ANOVA with replication\r\n\r\n";
		s += "It can be used when there is more than one categorical factor, ";
		s += "arranged in a crossed pattern with replication. ";
		s += "For two-way ANOVA with replication, the following can be an ";
		s += "acceptable data format:\r\n";
		s += "\r\n";
		// The example has three lines, each holding two parenthesized groups of three numbers.
		s += " (( 45 50 49 ) ( 49 47 48 ))\r\n";
		s += " (( 54 51 50 ) ( 50 45 48 ))\r\n";
		s += " (( 52 49 48 ) ( 47 48 42 ))\r\n";
		
		return s;
	}

	private String showTwoWayANOVA() {
		String s;
		
		s = "";
		// Order matters: showSigLevel sets dSig, showDF sets every DF, the five SS methods fill
		// the sums, showMS needs both, showFvalues needs MS, and the table and verdicts need
		// everything before them.
		s += showTitle();
		s += showSumSizeMean();
		s += showHypothesis();
		s += showSigLevel();
		s += showDF();
		s += showSSr();
		s += showSSc();
		s += showSSrc();
		s += showSSe();
		s += showSSt();
		s += checkSS();
		s += showMS();
		s += showFvalues();
		s += showFtable();
		s += sayCommentsRow();
		s += sayCommentsColumn();
		s += sayCommentsInteraction();
		
		return s;
	}//showTwoWayANOVA

	private String showTitle() {
		String s;
		
		s = "TWO-WAY ANOVA (with replication)\r\n" + "\r\n";
		
		return s;
	}//showTitle
	
	/**
	 * Prints sum / size = mean at cell, row, column and grand-total level. The values all come
	 * from Myvar2, so this method stores nothing.
	 */
	private String showSumSizeMean() {
		String s;
		
		//cell means
		s = "  Cell Mean(Mrc)\r\n" + "\r\n";
		
		for(int r=0; r<Myvar2.getRowSu(); r++) {
			for(int c=0; c<Myvar2.getColSu(); c++) {
				s += "  " + "(R" + (r+1) + ", C" + (c+1) + "): "
						 + Myfu.wDD(Myvar2.getSpotSum(r, c)) + " / " 
						 + Myvar2.getSpotSize(r,c) + " = " 
						 + Myfu.wDD(Myvar2.getSpotMean(r,c)) + "\r\n";
			}
			s += "\r\n";
		}
		s += "\r\n";
		
		//row means
		s += "  Row Mean(Mr)\r\n" + "\r\n";
		for(int r=0; r<Myvar2.getRowSu(); r++) {
			s += "  (Row " + (r+1) + "): " 
					+ Myfu.wDD(Myvar2.getRowSum(r)) + " / "
					+ Myvar2.getRowSize(r) + " = "
					+ Myfu.wDD(Myvar2.getRowMean(r)) + "\r\n";
		}
		s += "\r\n";
		
		s += "\r\n";
		//col means
		s += "  Col Mean(Mc)\r\n" + "\r\n";
		for(int c=0; c<Myvar2.getColSu(); c++) {
			s += "  (Col " + (c+1) + "): " 
					+ Myfu.wDD(Myvar2.getColSum(c)) + " / "
					+ Myvar2.getColSize(c) + " = "
					+ Myfu.wDD(Myvar2.getColMean(c)) + "\r\n";
		}
		s += "\r\n";
		
		s += "\r\n";
		s += "  Total Mean(Mt)\r\n";
		s += "  (Total):" + Myfu.wDD(Myvar2.getdTotSum()) + " / "
				+ Myvar2.getTotSize() + " = "
				+ Myfu.wDD(Myvar2.getdTotMean()) + "\r\n";
		
		s += "\r\n";
		s += "\r\n";	
		
		return s;
	}//showSumSizeMean

	private String showHypothesis() {
		String s;
		
		s = "For Rows:" + "\r\n"
				+ "Ho: Row means are equal." + "\r\n"
				+ "Ha: At least one row mean is different." + "\r\n"
				+ "\r\n";
		s += "For Columns:" + "\r\n";
		s += "Ho: Column means are equal." + "\r\n";
		s += "Ha: At least one column mean is different." + "\r\n"
				+ "\r\n";
		s += "For Interaction:" + "\r\n";
		s += "Ho: No interaction between rows and columns." + "\r\n";
		s += "Ha: Exists interaction between rows and columns." + "\r\n";
		s += "\r\n";
		
		return s;
	}//showHypothesis

	private String showSigLevel() {
		String s;
		dSig = Myvar.getdSigLevel();		
		s = "  Signivicance level = " + Myfu.wDD(dSig) + "\r\n";
		s += "\r\n";
		s += "\r\n";
				
		return s;
	}//showSigLevel
	
	private String showDF() {
		String s;
		
		// With the sample data (r = 3, c = 2, n = 18): DFr = 2, DFc = 1, DFrc = 2, DFe = 18 − 6 =
		// 12 and DFt = 17. The first four sum to DFt.
		jDFr = Myvar2.getRowSu() - 1;
		jDFc = Myvar2.getColSu() - 1;
		jDFrc = jDFr * jDFc;
		// DFe counts the replicates beyond the first in each cell, so data with exactly one value
		// per cell gives DFe = 0.
		jDFe = Myvar2.getTotSize() - (Myvar2.getRowSu() * Myvar2.getColSu());
		jDFt = Myvar2.getTotSize() - 1;
		
		s = "Degrees of Freedom\r\n\r\n";
		s += "  DFr = r - 1" + "\r\n"
				+ "      = " + Myvar2.getRowSu() + " - 1 = " + jDFr + "\r\n";
		s += "\r\n";
		s += "  DFc = c - 1" + "\r\n"
				+ "      = " + Myvar2.getColSu() + " - 1 = " + jDFc + "\r\n";
		s += "\r\n";
		s += "  DFrc = (r - 1)(c - 1)" + "\r\n"
				+ "       = (" + Myvar2.getRowSu() + " - 1)(" + Myvar2.getColSu() + " - 1) = " + jDFrc + "\r\n";
		s += "\r\n";
		s += "  DFe = n - rc" + "\r\n"
				+ "      = " + Myvar2.getTotSize() + " - " 
							+ Myvar2.getRowSu() + " \u00D7 " + Myvar2.getColSu() + " = " + jDFe + "\r\n";
		s += "\r\n";
		s += "  DFt = n - 1" + "\r\n"
				+ "      = " + Myvar2.getTotSize() + " - 1 = " + jDFt + "\r\n";
		s += "\r\n";
		s += "\r\n";
			
		
		return s;
	}//showDF
	
	private String showSSr() {
		String s;
		double dMeanAll;
		
		dMeanAll = Myvar2.getdTotMean();
		
		dSSr=0;
		for(int r=0; r<Myvar2.getRowSu(); r++) {
			// Each squared deviation is weighted by that row's actual size, which equals m·c when
			// every cell has m values. For a sample row of 6 values with mean 49.67 and grand mean
			// 48.56, it adds 6 × 1.11² ≈ 7.41.
			dSSr += Myvar2.getRowSize(r) * Math.pow(Myvar2.getRowMean(r) - dMeanAll, 2);
		}
				
		s = "Sum of Squares\r\n\r\n";
		s += "  SSr = mc\u03A3(Mr - Mt)\u00B2" + "\r\n";
		for(int r=0; r<Myvar2.getRowSu(); r++) {
			// Continuation lines are indented eight spaces to line up under the "      = " prefix
			// of the first term.
			if(r>0) s += "        ";
			else s += "      = ";
			s += Myvar2.getRowSize(r) + " \u00D7 ("
					+ Myfu.wDD2(Myvar2.getRowMean(r)) + " - "
					+ Myfu.wDD2(dMeanAll) + ")\u00B2";
			// The " +" joiner is added after every term except the last row's.
			if(r<Myvar2.getRowSu()-1) s += " +";
			s += "\r\n";
		}
		s += "      = " + Myfu.wDD(dSSr) + "\r\n";
		s += "\r\n";
		
		return s;
	}//showSSr
	
	private String showSSc() {
		String s;
		double dMeanAll;
		
		dMeanAll = Myvar2.getdTotMean();
		
		dSSc=0;
		for(int c=0; c<Myvar2.getColSu(); c++) {
			dSSc += Myvar2.getColSize(c) * Math.pow(Myvar2.getColMean(c) - dMeanAll, 2);
		}
				
		s = "  SSc = mr\u03A3(Mc - Mt)\u00B2" + "\r\n";
		for(int c=0; c<Myvar2.getColSu(); c++) {
			if(c>0) s += "        ";
			else s += "      = ";			
			s += Myvar2.getColSize(c) + " \u00D7 ("
				+		Myfu.wDD2(Myvar2.getColMean(c)) + " - "
				+		Myfu.wDD2(dMeanAll) + ")\u00B2";
			if(c<Myvar2.getColSu()-1) s += " +";
			s += "\r\n";
		}
		s += "      = " + Myfu.wDD(dSSc) + "\r\n";
		s += "\r\n";
		
		return s;
	}//showSSc

	private String showSSrc() {
		String s;
		double dMeanAll;
		
		dMeanAll = Myvar2.getdTotMean();
		
		dSSrc=0;
		for(int r=0; r<Myvar2.getRowSu(); r++) {
			for(int c=0; c<Myvar2.getColSu(); c++) {
				// The interaction residual for a cell is Mrc − Mr − Mc + Mt, squared and weighted
				// by that cell's own size.
				dSSrc += Myvar2.getSpotSize(r, c) * Math.pow(Myvar2.getSpotMean(r,c)
							- Myvar2.getRowMean(r) - Myvar2.getColMean(c)
							+ dMeanAll, 2);
			}
		}
				
		s = "  SSrc\r\n";
		s += "  = m\u03A3\u03A3(Mrc - Mr - Mc + Mt)\u00B2" + "\r\n";
		for(int r=0; r<Myvar2.getRowSu(); r++) {
			for(int c=0; c<Myvar2.getColSu(); c++) {
				if(r==0 && c==0) s += "  = ";
				else s += "    ";			
				s += Myvar2.getSpotSize(r, c) + "\u00D7("
					+	Myfu.wDD2(Myvar2.getSpotMean(r, c)) + "-"
					+	Myfu.wDD2(Myvar2.getRowMean(r)) + "-"
					+	Myfu.wDD2(Myvar2.getColMean(c)) + "+"
					+	Myfu.wDD2(Myvar2.getdTotMean()) + ")\u00B2";
				// Only the final cell (last row and last column) gets no trailing " +".
				if(r<Myvar2.getRowSu()-1 || c<Myvar2.getColSu()-1) s += " +";
				s += "\r\n";
			}
		}
		s += "  = " + Myfu.wDD(dSSrc) + "\r\n";
		s += "\r\n";
		
		return s;
	}//showSSrc

	private String showSSe() {
		String s;
		
		dSSe=0;
		for(int r=0; r<Myvar2.getRowSu(); r++) {
			for(int c=0; c<Myvar2.getColSu(); c++) {
				// The inner bound is each cell's own size, so cells with different replicate
				// counts are still summed correctly.
				for(int k=0; k<Myvar2.getSpotSize(r, c); k++)
					dSSe += Math.pow(Myvar2.getElement(r, c, k) - Myvar2.getSpotMean(r,c), 2.0);
			}
		}
				
		s = "  SSe = \u03A3\u03A3\u03A3(X - Mrc)\u00B2" + "\r\n";
		for(int r=0; r<Myvar2.getRowSu(); r++) {
			for(int c=0; c<Myvar2.getColSu(); c++) {
				for(int k=0; k<Myvar2.getSpotSize(r, c); k++) {
					if(r==0 && c==0 && k==0) s += "      = ";
					else s += "        ";		
					s += "(" 
						+Myfu.wDD(Myvar2.getElement(r, c, k)) + " - "
						+	Myfu.wDD2(Myvar2.getSpotMean(r, c)) + ")\u00B2";
					// A line break without " +" is used only for the very last value of the last
					// cell.
					if(r==Myvar2.getRowSu()-1 && c==Myvar2.getColSu()-1 && k==Myvar2.getSpotSize(r, c)-1)
						s += "\r\n";
					else s += " +\r\n";
				}
			}
		}
		s += "      = " + Myfu.wDD(dSSe) + "\r\n";
		s += "\r\n";
		
		return s;
	}//showSSe

	private String showSSt() {
		String s;
		double dMeanAll;
		
		dMeanAll = Myvar2.getdTotMean();
		
		dSSt=0;
		for(int r=0; r<Myvar2.getRowSu(); r++) {
			for(int c=0; c<Myvar2.getColSu(); c++) {
				for(int k=0; k<Myvar2.getSpotSize(r, c); k++) {
					// Total variation is measured from the grand mean over every observation,
					// independently of the other four sums.
					dSSt += Math.pow(Myvar2.getElement(r, c, k) - dMeanAll, 2.0);
				}
			}
		}
				
		s = "  SSt = \u03A3\u03A3\u03A3(X - Mt)\u00B2" + "\r\n";
		for(int r=0; r<Myvar2.getRowSu(); r++) {
			for(int c=0; c<Myvar2.getColSu(); c++) {
				for(int k=0; k<Myvar2.getSpotSize(r, c); k++) {
					if(r==0 && c==0 && k==0) s += "      = ";
					else s += "        ";		
					s += "(" 
						+Myfu.wDD(Myvar2.getElement(r, c, k)) + " - "
						+	Myfu.wDD2(dMeanAll) + ")\u00B2";
					if(r==Myvar2.getRowSu()-1 && c==Myvar2.getColSu()-1 && k==Myvar2.getSpotSize(r, c)-1)
						s += "\r\n";
					else s += " +\r\n";
				}
			}
		}
		s += "      = " + Myfu.wDD(dSSt) + "\r\n";
		s += "\r\n";
		s += "\r\n";
		
		return s;
	}//showSSt

	private String checkSS() {
		String s;
		
		//------ please check
		s = "Please check!\r\n";
		s += "\r\n";
		s += "SSr + SSc + SSrc + SSe = SSt\r\n";
		// Both sides are printed from separately computed fields for the reader to compare. The
		// code never tests whether they are equal.
		s += Myfu.wDD2(dSSr) + " + "
				+ Myfu.wDD2(dSSc) + " + "
				+ Myfu.wDD2(dSSrc) + " + "
				+ Myfu.wDD2(dSSe) + " = ";
		s += Myfu.wDD2(dSSt) + "\r\n";
		s += "\r\n";
		s += "\r\n";
		
		return s;		
	}//checkSS

	private String showMS() {
		String s;
		
		// Double divided by int promotes to double, so a zero DF yields Infinity or NaN rather
		// than an exception.
		dMSr = dSSr / jDFr;
		dMSc = dSSc / jDFc;
		dMSrc = dSSrc / jDFrc;
		dMSe = dSSe / jDFe;
		
		s = "Mean Squares\r\n\r\n";
		s += "  MSr = SSr / DFr" + "\r\n"
				+ "      = " + Myfu.wDD(dSSr) + " / " + jDFr +
					" = " + Myfu.wDD(dMSr) + "\r\n";
		s += "\r\n";
		
		s += "  MSc = SSc / DFc" + "\r\n"
				+ "      = " + Myfu.wDD(dSSc) + " / " + jDFc +
					" = " + Myfu.wDD(dMSc) + "\r\n";
		s += "\r\n";
		
		s += "  MSrc = SSrc / DFrc" + "\r\n"
				+ "       = " + Myfu.wDD(dSSrc) + " / " + jDFrc +
					" = " + Myfu.wDD(dMSrc) + "\r\n";
		s += "\r\n";
		
		s += "  MSe = SSe / DFe" + "\r\n"
				+ "      = " + Myfu.wDD(dSSe) + " / " + jDFe +
					" = " + Myfu.wDD(dMSe) + "\r\n";
		s += "\r\n";
		s += "\r\n";
		
		return s;		
	}//showMS
	
	private String showFvalues() {
		String s;
		
		// All three F ratios share MSe as denominator, so they depend on DFe being positive.
		dFr = dMSr / dMSe;
		dFc = dMSc / dMSe;
		dFrc = dMSrc / dMSe;
		
		s = "F-values\r\n";
		s += "\r\n";
		s += "  Fr = MSr / MSe" + "\r\n"
				+ "     = " + Myfu.wDD(dMSr) 
					+ " / " + Myfu.wDD(dMSe) 
					+ " = " + Myfu.wDD(dFr) + "\r\n";
		s += "\r\n";
		
		s += "  Fc = MSc / MSe" + "\r\n"
				+ "     = " + Myfu.wDD(dMSc)
					+ " / " +Myfu.wDD(dMSe)
					+ " = " + Myfu.wDD(dFc) + "\r\n";
		s += "\r\n";

		s += "  Frc = MSrc / MSe" + "\r\n"
				+ "      = " + Myfu.wDD(dMSrc) 
					+ " / " + Myfu.wDD(dMSe) 
					+ " = " + Myfu.wDD(dFrc) + "\r\n";
		s += "\r\n";
		s += "\r\n";
		
		return s;
	}//showFvalues
	
	private String showFtable() {
		String s;
		
		// The error row shows no F and the total row shows only DF and SS, matching which
		// quantities exist for those sources.
		s = " Src   DF       SS       MS       F \r\n";
		s += "------------------------------------\r\n";
		s += " Row " + Myfu.wJR(4, jDFr)+ Myfu.wDR2(9, dSSr) + " "
					   + Myfu.wDR2(9, dMSr) + " " + Myfu.wDR2(6, dFr) + "\r\n";
		s += " Col " + Myfu.wJR(4, jDFc)+ Myfu.wDR2(9, dSSc) + " "
					   + Myfu.wDR2(9, dMSc) + " " + Myfu.wDR2(6, dFc) + "\r\n";
		s += " R*C " + Myfu.wJR(4, jDFrc)+ Myfu.wDR2(9, dSSrc) + " "
					   + Myfu.wDR2(9, dMSrc) + " " + Myfu.wDR2(6, dFrc) + "\r\n";
		s += " Err " + Myfu.wJR(4, jDFe)+ Myfu.wDR2(9, dSSe) + " "
					   + Myfu.wDR2(9, dMSe) + "\r\n";
		s += "------------------------------------\r\n";
		s += " Tot " + Myfu.wJR(4, jDFt)+ Myfu.wDR2(9, dSSt) + "\r\n";	
		s += "\r\n";
		s += "  Src: Source of variation\r\n";
		s += "\r\n";
		s += "\r\n";
		
		return s;
	}//showFtable

	private String sayCommentsRow() {
		String s;
		
		//for Rows
		dCrit = Stat.findFfromRight(jDFr, jDFe, dSig);
		dPr = Stat.findRightFromF(jDFr, jDFe, dFr);
				
		s = "For Rows" + "\r\n";
		s += "\r\n";
		s += "  Critical value:" + "\r\n";
		s += "  F(" + jDFr + ", " + jDFe + ", " + Myfu.wDD(dSig) 
		    		+ ") = " + Myfu.wDD(dCrit) + "\r\n";
		s += "\r\n";
		s += "  Test statistic: Fr = "+ Myfu.wDD(dFr) + "\r\n";
		s += "\r\n";
		s += "  P(>Fr) = " + Myfu.wProbDE(dPr) + "\r\n";
		s += "\r\n";
		
		// The verdict rests on the p-value alone. The test is strict, so a p-value exactly equal
		// to dSig fails to reject, and dCrit is only displayed.
		if(dPr < dSig) {
			s += "Reject the null hypothesis at " 
				+ Myfu.wDD(dSig) + " significance level. ";
			s += "\u2234 At least one row mean is different." + "\r\n";
		}
		else {
			s += "Fail to reject the null hypothesis at " + 
				  Myfu.wDD(dSig) + " significance level. ";
			s += "\u2234 No statistically significant evidence to support the alternative hypothesis." +
				   "\r\n";
		}
		
		s += "\r\n";
		s += "\r\n";
			
		return s;
	}//sayCommentsRow

	private String sayCommentsColumn() {
		String s;
		
		//for Columns
		dCrit = Stat.findFfromRight(jDFc, jDFe, dSig);
		dPc = Stat.findRightFromF(jDFc, jDFe, dFc);
				
		s = "For Columns"+ "\r\n";
		s += "\r\n";
		s += "  Critical value:" + "\r\n";
		s += "  F(" + jDFc + ", " + jDFe + ", " + Myfu.wDD(dSig) 
		    		+ ") = " + Myfu.wDD(dCrit) + "\r\n";
		s += "\r\n";
		s += "  Test statistic: Fc = " + Myfu.wDD(dFc) + "\r\n";
		s += "\r\n";
		s += "  P(>Fc) = " + Myfu.wProbDE(dPc) + "\r\n";
		s += "\r\n";
		
		if(dPc < dSig) {
			s += "Reject the null hypothesis at " 
				+ Myfu.wDD(dSig) + " significance level. ";
			s += "\u2234 At least one column mean is different." + "\r\n";
		}
		else {
			s += "Fail to reject the null hypothesis at " + 
				  Myfu.wDD(dSig) + " significance level. ";
			s += "\u2234 No statistically significant evidence to support the alternative hypothesis." +
				   "\r\n";
		}
		
		s += "\r\n";
		s += "\r\n";
			
		return s;
	}//sayCommentsColumn

	private String sayCommentsInteraction() {
		String s;
		
		//for Interaction
		dCrit = Stat.findFfromRight(jDFrc, jDFe, dSig);
		dPrc = Stat.findRightFromF(jDFrc, jDFe, dFrc);
				
		s = "For Interaction" + "\r\n";
		s += "\r\n";
		s += "  Critical value:" + "\r\n";
		s += "  F(" + jDFrc + ", " + jDFe 
				+ ", " + Myfu.wDD(dSig) + ") = " 
				+ Myfu.wDD(dCrit) + "\r\n";
		s += "\r\n";
		s += "  Test statistic: Frc = " + Myfu.wDD(dFrc) + "\r\n";
		s += "\r\n";
		s += "  P(>Frc) = " + Myfu.wProbDE(dPrc) + "\r\n";
		s += "\r\n";
		
		// The same strict p < dSig rule applies; rejecting here means the row effect differs
		// across columns.
		if(dPrc < dSig) {
			s += "Reject the null hypothesis at " 
				+ Myfu.wDD(dSig) + " significance level. ";
			s += "\u2234 There exists interaction between rows and columns." + "\r\n";
		}
		else {
			s += "Fail to reject the null hypothesis at " + 
				  Myfu.wDD(dSig) + " significance level. ";
			s += "\u2234 No statistically significant evidence to support the alternative hypothesis." +
				   "\r\n";
		}
		s += "\r\n";
		s += "\r\n";
			
		return s;		
	}//sayCommentsInteraction
}
