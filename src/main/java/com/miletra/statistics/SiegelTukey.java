/*
 * Runs a Siegel-Tukey test for equal spread on the first two groups held in Myvar and writes a
 * text report to MainActivity.tvResult. showSiegelTukeyTest calls the computing steps in a fixed
 * order, each filling fields the next one reads: copy both samples, merge them with group labels,
 * sort, assign alternating ranks, average tied ranks, sum ranks per group, turn the sums into U
 * values, then compute an exact and a normal-approximation p-value. The formatting methods after
 * that only read those fields, except showPvalue2, which also sets dPsum for the verdicts.
 */
package com.miletra.statistics;

public class SiegelTukey {
	private double[] dX;
	/**
	 * z from the normal approximation; its sign picks the tail label in showPz1.
	 */
	private double dZ;
	private double dPz1;
	private double dPz2;
	/**
	 * dPupper is set equal to dPlower, and dPsum, their sum, is set only in showPvalue2.
	 */
	private double dPlower;
	private double dPupper;
	private double dPsum;
	private double dSig;

	private double[] dX1;
	private double[] dX2;
	private int jN1;
	private int jN2;
	private int jN;
	
	/**
	 * Each label moves with its value during the sort, so after sorting it still names the value's
	 * source sample.
	 */
	private int[] jWhichSample; // which sample(sample1 or sample2)?
	private double[] sRank; // rank of each sorted value

	private double sRankSum1;
	private double sRankSum2;
	private double sU1;
	private double sU2;

	/**
	 * Smaller and larger of U1 and U2; sMin drives both p-values.
	 */
	private double sMin;
	private double sMax;

	public void doSiegelTukeyTest() {
		if (!isDataOK()) {
			String strResult = showDataError();
			MainActivity.tvResult.setText(strResult);
		} else {
			String strResult = showSiegelTukeyTest();
			MainActivity.tvResult.setText(strResult + "\r\n");
		}
		MainActivity.mViewPager.setCurrentItem(2);
	}

	/**
	 * Needs the input to pass checkEligibility and to hold at least two groups; only groups 0 and
	 * 1 are read later, so extra groups are ignored.
	 */
	private boolean isDataOK() {
		boolean bDataOK = false;
		// check eligibility
		String data = MainActivity.etData.getText().toString();
		bDataOK = Myread.checkEligibility(data);
		if (bDataOK == false)
			bDataOK = false;
		else if (Myvar.getGroupSu() < 2)
			bDataOK = false;
		else
			bDataOK = true;
		return bDataOK;
	}

	private String showDataError() {
		String strResult = "SIEGEL-TUKEY TEST\r\n";
		strResult += "\r\n";
		strResult += "It is the non-parametric test to test if two random samples could have \r\n";
		strResult += "come from two populations with the same variance.\r\n";
		strResult += "Acceptable data format:\r\n";
		strResult += "\r\n";
		strResult += " ( 33 62 84 85 88 93 97 )\r\n";
		strResult += " (  4 16 48 51 66 98 )\r\n";
		strResult += "\r\n";
		return strResult;
	}

	private String showSiegelTukeyTest() {
		String strResult ="";
	
		// Sorting must precede computeRank because ranks are assigned by sorted position, and
		// thinkTieRank only averages ranks already set.
		setValues();	
		combineData();
		sortCombinedData();
		computeRank();
		thinkTieRank();

		findRankSum();
		findTS();
		findPvalues(); // dPlower, dPupper
		findNormalApproximation(); // dPz1, dPz2

		strResult += showVarRangeIQR();	
		strResult += Mybox.drawBoxWAll();
		strResult += showTitle();
		strResult += TwoSidedHypothesis();
		strResult += showDataAndRank();
		strResult += showTestStatistic();
		// showPvalue2 sets dPsum, so it must be appended before SayComment2 and SayComment1
		// receive dPsum.
		strResult += showPvalue2();
		strResult += SayComment2(dPsum);
		strResult += showApproxZ();
		strResult += showPz2();
		strResult += SayComment2(dPz2);
		strResult += OneSidedHypothesis();
		strResult += showPvalue1();
		strResult += SayComment1(dPsum);
		strResult += showApproxZ();
		strResult += showPz1();
		strResult += SayComment1(dPz1);
		return strResult;
	}	

	/**
	 * Every array is allocated afresh at the combined size N, so repeated runs do not reuse old
	 * values.
	 */
	private void setValues() {
		int i;
		dSig = Myvar.getdSigLevel();
		jN1 = Myvar.getSampleSize(0);
		jN2 = Myvar.getSampleSize(1);
		jN = jN1 + jN2;
		dX1 = new double[jN1];
		dX2 = new double[jN2];
		dX = new double[jN];
		jWhichSample = new int[jN];
		sRank = new double[jN];

		for (i=0; i<jN1; i++)
			dX1[i] = Myvar.getElement(0, i);
		for (i=0; i<jN2; i++)
			dX2[i] = Myvar.getElement(1, i);
	}

	/**
	 * Labels 1 and 2 record the source sample, which findRankSum reads after the sort.
	 */
	private void combineData() {
		// combine data
		int i, j;
		for(i=0; i<jN1; i++) {
			dX[i] = dX1[i];
			jWhichSample[i] = 1;
		}
		for(j=0; j<jN2; j++) {
			i = jN1 + j;
			dX[i] = dX2[j];
			jWhichSample[i] = 2;
		}	
	}

	/**
	 * Exchange sort that swaps value and label together; it takes quadratic time in N.
	 */
	private void sortCombinedData() {
		// sort combined data: ascending order
		int i, j;
		for (i=0; i<jN-1; i++)
			for (j=i; j<jN; j++)
				if (dX[i] > dX[j]) {
					double tmpDouble = dX[i];
					dX[i] = dX[j];
					dX[j] = tmpDouble;
					int tmpInt = jWhichSample[i];
					jWhichSample[i] = jWhichSample[j];
					jWhichSample[j] = tmpInt;
				}
	}

	/**
	 * Ranks alternate ends in pairs: 1 to the smallest, 2 and 3 to the two largest, 4 and 5 to the
	 * next two smallest, and so on. Traced for N = 5, positions 1 to 5 get 1, 4, 5, 3, 2; for N =
	 * 4 they get 1, 4, 3, 2.
	 */
	private void computeRank() {
		// compute alternating Siegel-Tukey ranks from both ends toward the center
		double di, dCenter;
		di = 1.0;
		
		// The extra 0.75 places the middle position of an odd N on the low side: for N = 5 the
		// center is 3.25, so position 3 is low; for N = 4 it is 2.75, so positions 1 and 2 are
		// low.
		dCenter = (double)(0.5 * jN) + 0.75;
		for (int i=0; i<jN; i++) {
			if ((i+1) < dCenter)
				if (di % 2 == 1.)
					sRank[i] = 2*di - 1.;
				else 
					sRank[i] = 2*di;
			else 
				if (jN % 2 == 0) 
					if (di % 2 == 1.)
						sRank[i] = 2*(jN+1-di) - 1.;
					else
						sRank[i] = 2*(jN+1-di);
				else
					if (di % 2 == 1.)
						sRank[i] = 2*(jN+1-di); 
					else
						sRank[i] = 2*(jN+1-di) - 1.;
			di += 1.;
		}
	}

	/**
	 * flag marks an open run of equal sorted values starting at id; when the next value is larger,
	 * ranks id to i are replaced by their mean. For values 3, 5, 5, 8 with ranks 1, 4, 3, 2, both
	 * 5s get 3.5.
	 */
	private void thinkTieRank() {
		// think of tie rank
		boolean flag = false;
		int id = 0;
		for (int i=0; i<jN-1; i++) {
			if (i == 0) {
				if (dX[i] == dX[i+1]) {
					flag = true;
					id = i;
				}
			} else if (flag == false) {
				if (dX[i-1] < dX[i] && dX[i] == dX[i+1]) {
					flag = true;
					id = i;
				}
			}
			if (flag == true)
				if (dX[i] < dX[i+1]) {
					if (id < i) {
						double sum = 0;
						for (int k=id; k<i+1; k++) 
							sum += sRank[k];
						for (int k=id; k<i+1; k++) 
							sRank[k] = sum/(double)(i-id+1);
					}	
					flag = false;
				}	
			}
		// A run still open after the loop reaches the last value, so it is averaged from id to N -
		// 1.
		if (flag == true) {
			double sum = 0;
			for (int k=id; k<jN; k++) 
				sum += sRank[k];
			for (int k=id; k<jN; k++) 
				sRank[k] = sum/(double)(jN-id);
		}
	}

	private void findRankSum() {
		sRankSum1 = 0.;
		sRankSum2 = 0.;
		for (int i=0; i<jN; i++) {
			// Any label other than 1 counts toward sample 2.
			if (jWhichSample[i] == 1) {
				sRankSum1 += sRank[i];
			} else
				sRankSum2 += sRank[i];
		}
	}

	private void findTS() {
		// n(n+1) is always even, so the integer division is exact; for n1 = 3 it subtracts 6.
		sU1 = sRankSum1 - (double)(jN1 * (jN1+1)/2);
		sU2 = sRankSum2 - (double)(jN2 * (jN2+1)/2);
		sMin = Math.min(sU1, sU2);
		sMax = Math.max(sU1, sU2);
	}

	private void findPvalues() {
		// The int cast drops any fractional part that tie averaging gives, so U = 4.5 is looked up
		// as 4.
		dPlower = Stat.findLeftFromU(jN1, jN2, (int)sMin);
		// The upper tail is taken equal to the lower one, so the two-sided p-value in showPvalue2
		// is twice the lower tail.
		dPupper = dPlower;
	}

	private void findNormalApproximation() {
		// Adds 0.5 as a continuity correction to the smaller U; for n1 = 7 and n2 = 6 the mean is
		// 21 and sigma is sqrt(7·6·14/12) = 7, so sMin = 10 gives z = -1.5.
		double s=sMin + 0.5;
		double miu = (double)jN1 * 0.5 * (double)jN2;
		double sigma = Math.sqrt((double)(jN1*jN2*(jN+1))/12.);
		dZ = (s - miu) / sigma;
		// The right tail beyond |z| is the one-sided p-value whatever the sign of z; doubling it
		// gives the two-sided value.
		dPz1 = Stat.findRightFromZ(Math.abs(dZ));
		dPz2 = 2.0 * dPz1;
	}

	private String showVarRangeIQR() {
		String strResult = "BASIC STATISTICS\r\n";
		strResult += "\r\n";
		strResult += "   S   N       Var      IQR    Range\r\n";
		strResult += " -----------------------------------\r\n";
		
		// Only the first two groups are listed, matching the two samples tested.
		for (int j=0; j<2; j++) {
			strResult += Myfu.wJR(4, j+1) + " ";
			strResult += Myfu.wJR(3, Myvar.getSampleSize(j)) + " ";
			strResult += Myfu.wDREx(9, Myvar.getSampleVar(j)) + " ";
			strResult += Myfu.wDREx(8, Myvar.getIQRwo(j)) + " ";
			strResult += Myfu.wDREx(8, Myvar.getRange(j)) + "\r\n";
		}
		strResult += "\r\n";
		strResult += "  S  : sample\r\n";
		strResult += "  N  : sample size\r\n";
		strResult += "  Var: variance\r\n";
		strResult += "  IQR: interquartile range\r\n";
		strResult += "\r\n";
		strResult += "\r\n";
		return strResult;
	}

	private String showTitle() {
		String strResult = "SIEGEL-TUKEY TEST\r\n";
		strResult += "\r\n";
		return strResult;
	}

	private String TwoSidedHypothesis() {
		String strResult = "TWO-SIDED\r\n";
		strResult += "\r\n";
		strResult += "Ho: Variance 1 = Variance 2\r\n";
		strResult += "Ha: Variance 1 \u2260 Variance 2\r\n";
		strResult += "\r\n";
		strResult += "  (significance level = " + Myfu.wDD(dSig) + ")\r\n";
		strResult += "\r\n";
		strResult += "\r\n";
		return strResult;
	}

	private String showDataAndRank() {
		String strResult = "  DATA AND RANK\r\n";
		strResult += "\r\n";
		strResult += "  Sorted         Alternate \r\n";
		strResult += "   Value  Group       Rank \r\n";
		strResult += " --------------------------\r\n";
		int i;
		for(i=0; i<jN; i++) {
			strResult += Myfu.wDR(8, dX[i]) + " ";
			strResult += Myfu.wJR(6, jWhichSample[i]) + " ";
			strResult += Myfu.wDR(10, sRank[i]) + "\r\n";
		}
		strResult += " --------------------------\r\n";
		strResult += "\r\n";
		strResult += "\r\n";
		return strResult;
	}

	private String showTestStatistic() {
		String strResult = "  R1 =" + Myfu.wDR(5, sRankSum1) + " (Sample 1 Rank Sum)\r\n";
		strResult += "  R2 =" + Myfu.wDR(5, sRankSum2) + " (Sample 2 Rank Sum)\r\n";
		strResult += "\r\n";
		strResult += "  U1 = R1 - N1(N1 + 1)/2 = " + Myfu.wDD(sU1) + "\r\n";
		strResult += "  U2 = R2 - N2(N2 + 1)/2 = " + Myfu.wDD(sU2) + "\r\n";
		strResult += "  Min(U1, U2) = " + Myfu.wDD(sMin) + "\r\n";
		strResult += "\r\n";
		return strResult;
	}

	private String showPvalue2() {
		String strResult;
		dPsum = dPlower + dPupper;
		strResult = "  P(U\u2264" + Myfu.wDD(sMin);
		strResult += " or U\u2265" + Myfu.wDD(sMax) + ") = ";
		strResult += Myfu.wDD(dPsum) + "\r\n";
		strResult += "\r\n";
		return strResult;
	}

	private String SayComment2(double value) {
		String strResult;
		// Rejects only when the p-value is strictly below the significance level; equality fails
		// to reject.
		if (value < dSig) {
			strResult = "Reject Ho at alpha=" + Myfu.wDD(dSig) + ". ";
			strResult += "\u2234 Variance 1 \u2260";
			strResult += " Variance 2\r\n";
		} else {
			strResult = "Fail to reject Ho at alpha=" + Myfu.wDD(dSig) + ". ";
			strResult += "\u2234 No statistically significant evidence to support";
			strResult += " the alternative hypothesis.\r\n";
		}
		strResult += "\r\n";
		strResult += "\r\n";
		return strResult;
	}

	private String showApproxZ() {
		String strResult = "  Normal Approximation:\r\n";
		strResult +="  (N1 + N2 > 20 is recommended.)\r\n";
		strResult +="\r\n";
	    strResult += "      R1 - n1(n1+n2+1)/2 + 0.5\r\n";
	    strResult += "  z = ------------------------\r\n";
	    strResult += "      \u221a((n1)(n2)(n1+n2+1)/24)\r\n";
	    strResult += "\r\n";
	    strResult += "    = " + Myfu.wDD(dZ) + "\r\n";
	    strResult += "\r\n";
		return strResult;
	}

	private String showPz2() {
		String strResult;
		strResult = "  P(>|z|) = " + Myfu.wProbDE(dPz2) + "\r\n";
		strResult += "\r\n";
		return strResult;
	}


	private String OneSidedHypothesis() {
		String strResult = "ONE-SIDED\r\n";
		strResult += "\r\n";
		strResult += "Ho: Variance 1 = Variance 2\r\n";
		double sd1, sd2;
		sd1 = Myvar.getSampleSD(0);
		sd2 = Myvar.getSampleSD(1);
		// The direction of Ha follows the observed sample SDs, and equal SDs fall to the
		// greater-than branch.
		if (sd1 < sd2)
			strResult += "Ha: Variance 1 < Variance 2\r\n"; 
		else 
			strResult += "Ha: Variance 1 > Variance 2\r\n";
		strResult += "\r\n";
		strResult += "  (significance level = " + Myfu.wDD(dSig) + ")\r\n";
		strResult += "\r\n";
		strResult += "\r\n";
		return strResult;
	}

	private String showPvalue1() {
		String strResult;
		strResult = "  P(U\u2264" + Myfu.wDD(sMin) + ") = ";
		strResult += Myfu.wDD(dPlower) + "\r\n";
		strResult += "\r\n";
		return strResult;
	}

	private String SayComment1(double value) {
		String strResult;
		if(value < dSig) {
			strResult = "  Reject Ho at alpha=" + Myfu.wDD(dSig) + "\r\n";
			double sd1, sd2;
			sd1 = Myvar.getSampleSD(0);
			sd2 = Myvar.getSampleSD(1);
			// Uses the same SD comparison as OneSidedHypothesis, so the verdict matches the stated
			// Ha.
			if (sd1 < sd2) {
				strResult += "  \u2234 Variance 1 <";
				strResult += " Variance 2\r\n";
			} else {
				strResult += "  \u2234 Variance 1 >";
				strResult += " Variance 2\r\n";
			}
		} else {
			strResult = "  Fail to reject Ho at alpha=" + Myfu.wDD(dSig) + "\r\n";
			strResult += "  \u2234 We cannot support Ha\r\n";
		}
		strResult += "\r\n";
		strResult += "\r\n";
		return strResult;
	}

	private String showPz1() {
		String strResult;
		// dPz1 is the tail beyond |z|, so only the printed label changes with the sign of z.
		if(dZ < 0) {
			strResult = "  P(< z) = " + Myfu.wProbDE(dPz1) + "\r\n";
		} else {
			strResult = "  P(> z) = " + Myfu.wProbDE(dPz1) + "\r\n";
		}
		strResult += "\r\n";
		return strResult;
	}
}
