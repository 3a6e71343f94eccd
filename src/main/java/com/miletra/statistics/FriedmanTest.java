/*
 * Runs a Friedman rank test on a complete block design typed into the main screen and writes a
 * text report to MainActivity.tvResult. The dialog's OK handler reads the block/treatment
 * orientation and a Monte Carlo count. doFriedmanTest then validates the data, and doFriedman
 * drives a fixed pipeline: copy the values into a block-by-treatment matrix, sort each block,
 * assign midranks and map them back. It then computes three chi-square statistics (tie-corrected
 * Q, unadjusted M, Conover's T) and an optional permutation p-value. When a p-value falls below
 * the significance level, it adds Conover pairwise comparisons. The steps share state through
 * instance fields, so each compute step must run before the report step that prints its field.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Random;

public class FriedmanTest extends DialogFragment {
	
	/**
	 * iPerson is the number of blocks b and iTreat the number of treatments t in every matrix
	 * below; iDF is t − 1, the chi-square degrees of freedom; jGrandGr and jRemainder hold the
	 * column grouping of the printed tables.
	 */
	private int iPerson, iTreat, jGrandGr, jRemainder, iDF;
	/**
	 * jMonte is the number of permutations requested, clamped to 0..50000 in the dialog; nT is the
	 * pooled value count, and jSimul and jSuccess count permutations run and those reaching the
	 * observed T.
	 */
	private int jMonte, nT, jSimul, jSuccess;
	private double dSig;
	private double[] scoreSum, scoreMean, rankSum, rankMean;
	private double dGrandRankSum, dGrandRankMean, dSSRankSum, dSSRankMean;
	/**
	 * These matrices are indexed [block][treatment]: dataX holds values in input order, rankS the
	 * ranks by sorted position within a block, and Rank those ranks moved back to each value's
	 * original column.
	 */
	private double[][] dataX, rankS, Rank;
	/**
	 * dataS starts as a copy of dataX and is sorted in place row by row, so its columns no longer
	 * line up with treatments.
	 */
	private double[][] dataS;
	private double dCrit, dQ, dM1, dM2;
	private double grandRankMean, ssT, ssE;
	/**
	 * dSt, dSr, dC and dT are Conover's St, Sr, correction factor and statistic; dPQ, dPM, dPT and
	 * dPMonte are the p-values of the three methods and of the permutation test.
	 */
	private double dT, dTOld, dSt, dSr, dC, dPQ, dPM, dPT, dPMonte;
	private double[] dataPool;
	private String Ho, Ha;
	
	private boolean isSubject; // true: each data group is a block (subject)
	private RadioGroup radioGroup;
	private RadioButton radioButton;
	EditText etMonteCarlo;
	LayoutInflater inflater;
	View v;
	
	// Post-Hoc Test
	private double[][] dPostTS, dPostP;
	private double dPostC;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // Use the Builder class for convenient dialog construction
	    inflater = getActivity().getLayoutInflater();
 	    v = inflater.inflate(R.layout.dialog_blockdesign, null);
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    builder.setView(v)
	           .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	            	   //RadioButtons
	            	   radioButton = (RadioButton) v.findViewById(R.id.radioSubject);
	            	   // A checked radioSubject means each input group is one block, so doFriedman
	            	   // uses setValues2; otherwise each group is a treatment and setValues1 is
	            	   // used.
	            	   if(radioButton.isChecked()) {
	            		   isSubject = true;
	            	   }else {
	            		   isSubject = false;
	            	   }
	            	   
	            	   // EditText
	            	   try {
	            		   etMonteCarlo = (EditText) v.findViewById(R.id.blockdesignmontecarlo);
	            		   String strTemp = etMonteCarlo.getText().toString();
	            		   strTemp = Myfu.changeFractionIntoDecimal(strTemp);
	                 	   // Commas are accepted as decimal points and the value is truncated, so
	                 	   // "1000,7" becomes 1000; unparsable text gives 0, which turns the
	                 	   // simulation off.
	                 	   double dMonte = Double.parseDouble(strTemp.replace(',' , '.'));
	                 	   jMonte = (int) dMonte;
	                 	   // Clamping keeps the loop in doMonteCarlo between zero and 50000
	                 	   // permutations.
	                 	   if (jMonte<0) jMonte=0;
	                 	   if(jMonte>50000) jMonte=50000;
	            	   }catch(NumberFormatException e) {
	            		   jMonte = 0;
	            	   }
	            	   
	            	   // The whole analysis runs synchronously inside the click handler.
	            	   doFriedmanTest();
	               }
	           })
	           .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	                   // don't do anything
	               }
	           });
	    
	    return builder.create();
	}

	public void doFriedmanTest() {
		// Preliminary check
		boolean bDataEmpty = isDataEmpty();
		boolean bDataOK = isDataOK();
		if(bDataEmpty) {
			String outS = showDataEmpty();
			MainActivity.tvResult.setText(outS);
		}else if(!bDataOK) {
			String outS = showDataError();
			MainActivity.tvResult.setText(outS);
		}else {
			String outS = doFriedman();
			outS += "\r\n";
			MainActivity.tvResult.setText(outS);
		}
		// The pager is switched to page index 2 whichever branch ran.
		MainActivity.mViewPager.setCurrentItem(2);
	}
	
	private boolean isDataEmpty() {
		// Any '#' anywhere in the entered text counts as an incomplete data set.
		int numSign = MainActivity.etData.getText().toString().indexOf("#");
		if(numSign !=-1) {
			return true;
		}else {
			return false;
		}
	}
	private String showDataEmpty() {
		String outS = "FRIEDMAN TEST" + "\r\n" + "\r\n";
		outS += "Each data set must be complete. If you have an incomplete data set, please consider ";
		outS += "the Skillings-Mack test or the Durbin test." + "\r\n";
		outS += "\r\n";
		return outS;
	}
	
	private boolean isDataOK() {
		boolean bGroup = Myread.checkEligibility(MainActivity.etData.getText().toString());
		boolean bFirst = true;
		if(bGroup==false) return false;
		bFirst = true;
		// Fewer than two groups fails, and every group must match group 0 in size, since the
		// design needs one value per block and treatment.
		if(Myvar.getGroupSu() < 2) {
			bFirst = false;
		}
		for(int i=0; i<Myvar.getGroupSu(); i++) {
			if(Myvar.getSampleSize(0) != Myvar.getSampleSize(i)) return false;
		}
		return bFirst;
	}
	private String showDataError() {
		String outS = "FRIEDMAN TEST" + "\r\n" + "\r\n";
		
		outS += "It is used to detect differences in the treatments across multiple test subjects. ";
		outS += "For Friedman Test, each data set should have the same number of elements:" + "\r\n";
		outS += "\r\n";
		outS += " Tr1 ( 45 50 49 49 47 48 )" + "\r\n";
		outS += " Tr2 ( 54 51 50 50 45 48 )" + "\r\n";
		outS += " Tr3 ( 52 49 48 47 48 42 )" + "\r\n";
		return outS;
	}
	
	/**
	 * The order below matters: ranks must exist before any statistic, findQ must precede its
	 * display, testTieCorrected sets dCrit that methods 2 and 3 print, and each p-value step sets
	 * the field that the following sayComments call and the post-hoc check read.
	 */
	private String doFriedman() {
		String outS = "";
		readSigLevel();
		if(isSubject==false) {
			setValues1();
		}else {
			setValues2();
		}
		findDataSumMean();
		sortWithinSubset();
		setBasicRank();
		handleTieRank();
		findCorrespondingRank();
		findRankSumMean();
		
		outS += showDataTable();
		outS += showTitle();
		outS += showHypothesis();
		outS += showSigLevel();
		outS += showRankTable();
		findQ();
		outS += testTieCorrected();
		outS += showSSe();
		outS += showTestStatisticQ();
		outS += sayPvalue();
		outS += sayComments(dPQ);
		findSumofSquareRankSumMean();
		findTestStatisticM12();
		outS += test2Unadjusted();
		outS += showSSofRankSums();
		outS += showTestStatisticM1();
		outS += showSSofRankMeans();
		outS += showTestStatiisticM2();
		outS += sayPvalue2();
		outS += sayComments(dPM);
		findConoverValues();
		findConoverProb();
		outS += showConoverMethod();
		outS += sayComments(dPT);
		if(jMonte>0) {
			outS += doMonteCarlo();
		}

		// Post-hoc comparisons run when any of the three asymptotic p-values, or the permutation
		// p-value when simulations were run, is below the significance level.
		if ((dPQ<dSig)||(dPM<dSig)||(dPT<dSig)||((jMonte>0)&&(dPMonte<dSig))) {
			setNewArray();
			findPostTestStatistic();
			outS += doPostHocTestConover();;
		}		
		
		return outS;
	}
	
	private void readSigLevel() {
		dSig = Myvar.getdSigLevel();
	}
	
	/**
	 * Each input group becomes a treatment column, so b is the common group size and the ith value
	 * of group j lands in dataX[i][j].
	 */
	private void setValues1() {
		// each data group is a treatment
		iPerson = Myvar.getSampleSize(0);
		iTreat = Myvar.getGroupSu();
		iDF = iTreat - 1;
		dataX = new double[iPerson][iTreat];
		dataS = new double[iPerson][iTreat];
		for(int i=0; i<iPerson; i++) {
			for(int j=0; j<iTreat; j++) {
				dataX[i][j] = Myvar.getElement(j, i);
				dataS[i][j] = dataX[i][j];
			}
		}
	}
	/**
	 * Each input group becomes a block row, so b is the number of groups and t the common group
	 * size; values are copied without transposing.
	 */
	private void setValues2() {
		// each data group is a block (subject)
		iPerson = Myvar.getGroupSu();
		iTreat = Myvar.getSampleSize(0);
		iDF = iTreat - 1;
		dataX = new double[iPerson][iTreat];
		dataS = new double[iPerson][iTreat];
		for(int i=0; i<iPerson; i++) {
			for(int j=0; j<iTreat; j++) {
				dataX[i][j] = Myvar.getElement(i, j);
				dataS[i][j] = dataX[i][j];
			}
		}
	}
	
	/**
	 * Raw-value sums and means per treatment column over b blocks, used only in the printed data
	 * table.
	 */
	private void findDataSumMean() {
		scoreSum = new double[iTreat];
		scoreMean = new double[iTreat];
		for(int i=0; i<iTreat; i++) {
			scoreSum[i] = 0.0;
			for(int j=0; j<iPerson; j++) {
				scoreSum[i] += dataX[j][i];
			}
			scoreMean[i] = scoreSum[i] / iPerson;
		}
	}
	/**
	 * Sorts each block's row of dataS ascending with an exchange sort, comparing position i with
	 * every later position and swapping when it is larger; rows are sorted independently.
	 */
	private void sortWithinSubset() {
		double dTemp;
		int next;
		for(int j=0; j<iPerson; j++) {
			for(int i=0; i<iTreat-1; i++) {
				next = i+1;
				for(int nextIdx=next; nextIdx<iTreat; nextIdx++) {
					if(dataS[j][i] > dataS[j][nextIdx]) {
						dTemp = dataS[j][i];
						dataS[j][i] = dataS[j][nextIdx];
						dataS[j][nextIdx] = dTemp;
					}
				}
			}
		}
	}
	/**
	 * Ranks start as 1..t by sorted position; handleTieRank then averages them across runs of
	 * equal values.
	 */
	private void setBasicRank() {
		rankS = new double[iPerson][iTreat];
		for(int i=0; i<iPerson; i++) {
			for(int j=0; j<iTreat; j++) {
				rankS[i][j] = j+1;
			}
		}
	}
	/**
	 * Gives every member of a run of equal values the mean of the run's first and last positional
	 * ranks. For the sorted row 3, 5, 5, 7: at j = 0 the next value is larger, so rank 1 stays. At
	 * j = 1 the run 5, 5 ends before 7, so positions 1 and 2 get (2 + 3)/2 = 2.5 and current jumps
	 * to 3. The final step gives 7 rank 4. A fully tied row of three gets (1 + 3)/2 = 2
	 * everywhere.
	 */
	private void handleTieRank() {
		int current, start, end;
		double dMean;
		for(int i=0; i<iPerson; i++) {
			
			current = 0;
			for(int j=0; j<iTreat-1; j++) {
				// Positions already covered by an averaged run are skipped.
				if(j<current) continue;
				start = j+1;
				for(int nextIdx=start; nextIdx<iTreat; nextIdx++) {
					if(dataS[i][j]<dataS[i][nextIdx]) {
						dMean = (rankS[i][j] + rankS[i][nextIdx-1])/2.0;
						end = nextIdx;  // j와 nextIdx-1 사이의 모든 값이 rank는 dMean
						for(int k=j; k<end; k++) {
							rankS[i][k] = dMean;
						}
						current = end; // j-th column번째 element가 이미 처리되었으므로
						break;
					} // -- END of if(dataS[i][j]<dataS[i][nextIdx])
				} // -- END of for(int nextIdx=start; nextIdx<iTreat; nextIdx++)
			} // -- END of for(int j=0; j<iTreat-1; j++)
			
			// for the last column
			dMean = (rankS[i][current] + rankS[i][iTreat-1])/2.0;
			// The run starting at current is never closed by a larger value inside the loop, so it
			// extends to the last column and is averaged here; for a run of one the rank is
			// unchanged.
			end = iTreat;
			for(int k=current; k<end; k++) {
				rankS[i][k] = dMean;
			}			
			
		} // -- END of for(int i=0; i<iPerson; i++)
	}
	/**
	 * For each original value, scans the sorted row and copies the rank of a matching value; tied
	 * values carry identical ranks, so whichever match is found last gives the same result.
	 */
	private void findCorrespondingRank() {
		Rank = new double[iPerson][iTreat];
		for(int i=0; i<iPerson; i++) {
			for(int j=0; j<iTreat; j++) {
				for(int k=0; k<iTreat; k++) {
					if(dataX[i][j] == dataS[i][k]) {
						Rank[i][j] = rankS[i][k];
					}
				}
			}
		}
	}
	/**
	 * Each block's ranks, midranks included, add up to t(t+1)/2, so dGrandRankMean is always
	 * (t+1)/2; for t = 3 that is 2.
	 */
	private void findRankSumMean() {
		rankSum = new double[iTreat];
		rankMean = new double[iTreat];
		dGrandRankSum = 0.0;
		for(int j=0; j<iTreat; j++){
			rankSum[j] = 0.0;
			for(int i=0; i<iPerson; i++) {
				rankSum[j] += Rank[i][j];
				dGrandRankSum += Rank[i][j];
			} // --END of for(int i=0; i<iPerson; i++)
			rankMean[j] = rankSum[j]/iPerson;
		} // --END of for(int j=0; j<iTreat; j++)
		dGrandRankMean = dGrandRankSum/ (iTreat*iPerson);
	}
	
	private String showDataTable() {
		// Tables print at most four treatment columns per strip. t = 6 gives (6 − 1)/4 + 1 = 2
		// strips, the first with 4 columns and the last with 6 % 4 = 2. For t = 8 the remainder is
		// 0, so the last strip also has 4.
		jGrandGr = (iTreat-1)/4 + 1;
		jRemainder = iTreat%4;
		int len;
		String outS = "DATA TABLE" + "\r\n" + "\r\n";
		for(int i=0; i<jGrandGr; i++) {

			if((jGrandGr > 1) && (i < jGrandGr-1)) {
				len = 4;
			}else if(jRemainder == 0){
				len = 4;
			}else {
				len = jRemainder;
			}
			outS += " Bl ";
			for(int j=0; j<len; j++) {
				outS += "    Tr" + (i*4+j+1) + " ";
			}
			outS += "\r\n";

			outS += "----";
			for(int j=0; j<len; j++) {
				outS += "--------";
			}
			outS += "\r\n";
			for(int j=0; j<iPerson; j++) {
				outS += Myfu.wJR(3, j+1) + " ";
				for(int k=0; k<len; k++) {
					outS += Myfu.wDR(7, dataX[j][(i*4+k)]) + " ";
				}
				outS += "\r\n";
			}
			outS += "----";
			for(int j=0; j<len; j++) {
				outS += "--------";
			}
			outS += "\r\n";
			
			outS += "Sum ";
			for(int j=0; j<len; j++) {
				outS += Myfu.wDR2(7, scoreSum[(i*4+j)]) + " ";
			}
			outS += "\r\n";

			outS += "Mean";
			for(int j=0; j<len; j++) {
				outS += Myfu.wDR2(7, scoreMean[(i*4+j)]) + " ";
			}
			outS += "\r\n";
			
			outS += "\r\n";
			
			outS += "\r\n";
		}
		
		outS += "  Bl: Block (Subject)" + "\r\n";
		outS += "  Tr: Treatment" + "\r\n";
		outS += "\r\n";
		outS += "\r\n";
		return outS;
	} // --END of showDataTable()

	private String showTitle() {
		String outS = "FRIEDMAN TEST" + "\r\n";
		outS += "\r\n";
		return outS;		
	} // --END of showTitle()

	private String showHypothesis() {
		String outS = "";
		Ho = "Treatments are equally effective." ;
		Ha = "There is a difference in effectiveness among treatments.";
		outS += "Ho: " + Ho + "\r\n";
		outS += "Ha: " + Ha + "\r\n";
		outS += "\r\n";
		return outS;
	} // --END of showHypothesis()

	private String showSigLevel() {
		dSig = Myvar.getdSigLevel();
		String outS =
				"  Significance level = " + Myfu.wDD(dSig) + "\r\n";
		outS += "\r\n";
		outS += "\r\n";
		return outS;
	} // --END of showSigLevel()
	
	/**
	 * Uses the same four-column strip layout as showDataTable; the legend and grand mean are
	 * repeated under each strip.
	 */
	private String showRankTable() {
		jGrandGr = (iTreat-1)/4 + 1;
		jRemainder = iTreat%4;
		int len;
		String outS = "Rank Table" + "\r\n" + "\r\n";
		for(int i=0; i<jGrandGr; i++) {

			if((jGrandGr > 1) && (i < jGrandGr-1)) {
				len = 4;
			}else if(jRemainder == 0){
				len = 4;
			}else {
				len = jRemainder;
			}
			outS += " Bl ";
			for(int j=0; j<len; j++) {
				outS += "    Tr" + (i*4+j+1) + " ";
			}
			outS += "\r\n";

			outS += "----";
			for(int j=0; j<len; j++) {
				outS += "--------";
			}
			outS += "\r\n";
			for(int j=0; j<iPerson; j++) {
				outS += Myfu.wJR(3, j+1) + " ";
				for(int k=0; k<len; k++) {
					outS += Myfu.wDR(7, Rank[j][(i*4+k)]) + " ";
				}
				outS += "\r\n";
			}
			outS += "----";
			for(int j=0; j<len; j++) {
				outS += "--------";
			}
			outS += "\r\n";
			
			outS += " Rj ";
			for(int j=0; j<len; j++) {
				outS += Myfu.wDR2(7, rankSum[(i*4+j)]) + " ";
			}
			outS += "\r\n";

			outS += " Mj ";
			for(int j=0; j<len; j++) {
				outS += Myfu.wDR2(7, rankMean[(i*4+j)]) + " ";
			}
			outS += "\r\n";
			
			outS += "\r\n";
			
			outS += "  Rj: rank sum of jth treatment" + "\r\n";
			outS += "  Mj: rank mean of jth treatment" + "\r\n";
			outS += "  Number of blocks: b = " + iPerson + "\r\n";
			outS += "  Number of treatments: t = " + iTreat + "\r\n";

			outS += "  Grand mean of the ranks:" + "\r\n";
			outS += "  GM = \u03a3Mj / t = " + Myfu.wDD(dGrandRankMean) + "\r\n";
			outS += "\r\n";
			outS += "\r\n";
		}
		
		return outS;
	} // ---END of showRankTable()

	/**
	 * Q = SSt / SSe with GM = (t+1)/2, and SSe uses the actual squared rank deviations, so ties
	 * lower it and raise Q. Without ties each block's deviations sum to t(t²−1)/12. SSe then
	 * becomes t(t+1)/12, and Q equals the classic 12b Σ(Mj − GM)² / (t(t+1)).
	 */
	private void findQ() {
		grandRankMean = (iTreat + 1.0)/2.0;
		ssT = 0.0;
		for(int i=0; i<iTreat; i++) {
			ssT += Math.pow(rankMean[i] - grandRankMean, 2.0);
		}
		ssT *= iPerson;
		
		ssE = 0.0;
		for(int i= 0; i<iPerson; i++) {
			for(int j=0; j<iTreat; j++) {
				ssE += Math.pow(Rank[i][j] - grandRankMean, 2.0);
			}
		}
		double dTemp = iPerson * (iTreat - 1.0);
		ssE /= dTemp;
		
		dQ = ssT / ssE;
	} // --END of findQ()
	
	private String testTieCorrected() {
		String outS;
		// dCrit is set only here and reused by the Method 2 and Method 3 reports, so this step
		// must precede them.
		dCrit = Stat.findChiFromP(iDF, dSig);
		
		outS = "Method 1 (Tie-corrected)" + "\r\n" + "\r\n";

		outS += "  Critical value:" + "\r\n";
		outS += "  \u03c7\u00B2(" + iDF + ", " + Myfu.wDD(dSig) + ") = " + Myfu.wDD(dCrit) + "\r\n";
		outS += "\r\n";
		outS += "  SSt = b\u03a3(Mj - GM)\u00B2" + "\r\n";
		outS += "      = " + Myfu.wDD(ssT) + "\r\n";
		outS += "\r\n";
		
		return outS;
	} // --END of testTieCorrected()
	
	private String showSSe() {
		String outS = "";
		
		outS += "  SSe = \u03a3\u03a3(rij - MR)\u00B2 / b(t - 1)" + "\r\n";
		outS += "      = " + Myfu.wDD(ssE) + "\r\n";
		outS += "\r\n";
		return outS;
	} // --END of showSSe()
	
	private String showTestStatisticQ() {
		String outS;
		
		outS = "  Test Statistic:" + "\r\n";
		outS += "  Q = SSt / SSe = " + Myfu.wDD(dQ) + "\r\n";		
		outS += "\r\n";
		
		return outS;
	} // --END of showTestStatisticQ()
	
	
	private String sayPvalue() {
		String outS;
		
		// Right-tail chi-square probability of Q with t − 1 degrees of freedom.
		dPQ = Stat.findRightFromChi(iDF, dQ);
		outS = "  P(>Q) = " + Myfu.wProbDE(dPQ) + "\r\n";
		outS += "  (using \u03c7\u00B2-distribution)" + "\r\n";
		outS += "\r\n";		
		
		return outS;
	} // --END of sayPvalue()
	
	/**
	 * Shared verdict text for any of the p-values, compared strictly against dSig.
	 */
	private String sayComments(double dP) {
		String outS;
		
		if (dP < dSig) {
			outS = "Reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			outS += "\u2234 There is a difference in effectiveness among treatments."+ "\r\n";
		}else {
			outS = "Fail to reject the null hypothesis at " + Myfu.wDD(dSig) + " significance level. ";
			outS += "\u2234 No statistically significant evidence to support the alternative hypothesis."+ "\r\n";
		}
		outS += "\r\n"; 
		outS += "\r\n"; 
		return outS;
	} // --END of sayComments
	
	private void findSumofSquareRankSumMean() {
		dSSRankSum = 0.0;
		dSSRankMean = 0.0;
		for(int i=0; i<iTreat; i++) {
			dSSRankSum += Math.pow(rankSum[i], 2.0);
			dSSRankMean += Math.pow(rankMean[i], 2.0);
		}
	}
	
	/**
	 * M1 uses the rank sums and M2 the rank means; the two are algebraically equal. Example with b
	 * = 2, t = 3 and rank sums 2, 4, 6: 12/(2·3·4)·56 − 3·2·4 = 28 − 24 = 4. With means 1, 2, 3:
	 * 12·2/(3·4)·(14 − 3·16/4) = 2·2 = 4.
	 */
	private void findTestStatisticM12() {
		// Unadjusted. Method 2
		double dTemp1, dTemp2, dTemp3, dTemp4;
		dTemp1 = 12.0/ (iPerson*iTreat*(iTreat+1)) ;
		dTemp1 *= dSSRankSum;
		dTemp2 = 3.0 * iPerson * (iTreat+1);
		dM1 = dTemp1 - dTemp2;
		dTemp2 = 12.0* iPerson;
		dTemp3 = iTreat * (iTreat+1);
		dTemp4 = dTemp2/dTemp3;
		
		dTemp2 = dSSRankMean;
		dTemp3 = Math.pow((iTreat+1), 2) * iTreat;
		dTemp3 /= 4.0;
		dM2 = dTemp4*(dTemp2 - dTemp3);
	}
	
	private String test2Unadjusted() {
		String outS;
		
		outS = "Method 2 (unadjusted)" + "\r\n" + "\r\n";

		outS += "  Critical value:" + "\r\n";
		outS += "  \u03c7\u00B2(" + iDF + ", " + Myfu.wDD(dSig) + ") = " + Myfu.wDD(dCrit) + "\r\n";
		outS += "\r\n";

		return outS;	
	}
	
	private String showSSofRankSums() {
		String outS = "";
		
		outS += "  SS of the rank sums:" +"\r\n";
		outS += "  SSR = \u03a3Rj\u00B2 = " + Myfu.wDD(dSSRankSum) + "\r\n";
		outS += "\r\n";
		return outS;
	}

	private String showTestStatisticM1() {
		String outS = "";
		
		outS += "  Test statistic:" + "\r\n";
		outS += "  M = 12 / [bt(t+1)] \u00d7 SSR - 3b(t+1)" + "\r\n";
		outS += "    = " + Myfu.wDD(dM1) + "\r\n";
		outS += "\r\n";
		outS += "  or" + "\r\n";
		outS += "\r\n";
		return outS;
	} // --END of showTestStatisticM1()
	
	private String showSSofRankMeans() {
		String outS = "";
		
		outS += "  SS of the rank means:" +"\r\n";
		outS += "  SSM = \u03a3MRj\u00B2 = " + Myfu.wDD(dSSRankMean) + "\r\n";
		outS += "\r\n";
		return outS;
	}
	
	private String showTestStatiisticM2() {
		String outS;
		
		outS = "  Test statistic:" + "\r\n";
		outS += "  M = 12b / [t(t+1)]" + "\r\n";
		outS += "      \u00d7 [SSM - t(t+1)\u00B2/4] = " + Myfu.wDD(dM2) + "\r\n";
		outS += "\r\n";
		return outS;
	}
	
	private String sayPvalue2() {
		String outS;
		// The p-value is taken from dM1, the rank-sum form.
		dPM = Stat.findRightFromChi(iDF, dM1);
		
		outS = "  P(>M) = " + Myfu.wProbDE(dPM) + "\r\n";
		outS += "  (using \u03c7\u00B2-distribution)" + "\r\n";
		outS += "\r\n";	
		return outS;		
	} // --END of sayPvalue2()
	
	/**
	 * Conover's T = b(t−1)(St − C)/(Sr − C), with St = ΣRj²/b, Sr the sum of all squared ranks and
	 * C = bt(t+1)²/4. For b = 2, t = 3 and untied ranks 1, 2, 3 in each block: St = 56/2 = 28, Sr
	 * = 28, C = 24, T = 2·2·4/4 = 4. If every block is fully tied, Sr and St both equal C and T is
	 * 0/0, i.e. NaN.
	 */
	private void findConoverValues() {
		dSt = 0.0;
		for(int i=0; i<iTreat; i++) {
			dSt += Math.pow(rankSum[i], 2)/iPerson;
		}
		dSr = 0.0;
		for(int i=0; i<iPerson; i++) {
			for(int j=0; j<iTreat; j++) {
				dSr += Math.pow(Rank[i][j], 2);
			}
		}
		dC = iPerson*iTreat *  Math.pow(iTreat+1, 2)/4.0;
		dT = iPerson* (iTreat-1)*(dSt-dC);
		dT /= (dSr-dC);
		
	}
	
	private void findConoverProb() {
		dPT = Stat.findRightFromChi((iTreat-1), dT);
	}
	
	private String showConoverMethod() {
		String outS = "";
		
		//Critical value
		//***************
		outS  = "Method 3 (after Conover)" + "\r\n";
		outS += "\r\n";
		outS += "  Critical value:" + "\r\n";
		outS += "  \u03c7\u00B2(" + iDF + ", " + Myfu.wDD(dSig) + ") = " + Myfu.wDD(dCrit) + "\r\n";
		
		//St calculation with explanation
		//******************
		outS += "\r\n";
		outS += "  St = \u03a3Rj\u00B2 / b" + "\r\n";
		outS += "     = (";
		for(int i=0; i<iTreat-1; i++) {
			outS += Myfu.wDD(rankSum[i]) + "\u00B2" + " + ";
		}
		// The last rank sum is written outside the loop so the list closes with ") / b" instead of
		// a trailing plus sign.
		outS += Myfu.wDD(rankSum[iTreat-1]) + "\u00B2" + ") / " + iPerson + "\r\n";
		outS += "     = " + Myfu.wDD(dSt) + "\r\n";
		
		//Sr calculation with explanation
		//******************** 
		outS += "\r\n";
		outS += "  Sr = \u03a3\u03a3rij\u00B2 = " + "\r\n";
		for(int i=0; i<iPerson; i++) {
			outS += "       ";
			for(int j=0; j<iTreat; j++){
				outS += Myfu.wDD(Rank[i][j]) + "\u00B2";
				// A plus sign follows every squared rank except the very last, so the sum
				// continues across the line breaks between blocks.
				if( (i!=iPerson-1 || j != iTreat-1) ) {
					outS += " + ";
				}
			}
			outS += "\r\n";
		}
		outS += "     = " + Myfu.wDD(dSr) + "\r\n";
		
		//Correction factor
		//********************
		outS += "\r\n";
		outS += "  Correction Factor" + "\r\n";
		outS += "  C = bt(t+1)\u00B2 / 4" + "\r\n";
		outS += "    = " + iPerson + " \u00d7 " + iTreat + " \u00d7 (" + iTreat + "+1)\u00B2 / 4" + "\r\n";
		outS += "    = " + Myfu.wDD(dC) + "\r\n";
		
		//Test statistic
		//***************
		outS += "\r\n";
		outS += "  Test Statistic" + "\r\n";
		outS += "  T = b(t-1)(St-C) / (Sr-C)" + "\r\n";
		outS += "    = " + iPerson + "(" + iTreat + " - 1)" + "(" + Myfu.wDD(dSt) + " - " + Myfu.wDD(dC) + ")" + "\r\n";
		outS += "      / (" + Myfu.wDD(dSr)+ " - "+ Myfu.wDD(dC)+")" + "\r\n";
		outS += "    = " + Myfu.wDD(dT) + "\r\n";
		outS += "\r\n";
		outS += "  P(>T) = " + Myfu.wProbDE(dPT) + "\r\n";
		outS += "  (using \u03c7\u00B2-distribution)" + "\r\n";
		outS += "\r\n";
		
		return outS;		
	} // --END of showConoverMethod()
	
	/**
	 * Permutation test: all values are pooled, shuffled across blocks and treatments, refilled in
	 * row order and re-ranked, and T is recomputed each time. The p-value is the share of
	 * permutations whose T reaches dTOld, the observed T less 1e-6, so values equal to it up to
	 * rounding also count. For 1000 permutations with 37 hits, p = 0.037.
	 */
	private String doMonteCarlo() {
		String outS;
		double dTCrit = dT; // T of the observed data
		// findRankSumMean allocates a new rankSum array each pass, so this reference keeps the
		// observed sums. They, dSr and dSt are put back after the loop because the post-hoc test
		// reads them; dataX and Rank keep the last permutation's values.
		double[] rankSumObs = rankSum;
		double dSrObs = dSr, dStObs = dSt;
		dTOld = dTCrit - 1e-6;
		jSimul = 0;
		jSuccess = 0;
		combineDataMonte();
		for(int j=0; j<jMonte; j++) {
			dataPool = Myfu.shuffleArray(dataPool);
			allocateDataAfterShuffling(); // from shuffled data
			
			sortWithinSubset();
			setBasicRank();
			handleTieRank();
			findCorrespondingRank();
			findRankSumMean();
			findConoverValues();

			// check success or not
			if(dT >= dTOld) jSuccess++;
			jSimul++;
		} // --END of for(int j=0; j<jMonte; j++)
		dPMonte = (double)jSuccess/(double)jSimul;
		rankSum = rankSumObs;
		dSr = dSrObs;
		dSt = dStObs;
		
		// showing result
		outS = "MONTE CARLO SIMULATIONS" + "\r\n";
		outS += "PERMUTATION TEST" + "\r\n";
		outS += "(Shuffling the data)" + "\r\n";
		outS += "\r\n";
		outS += "  critical T = " + Myfu.wDD(dTCrit) + "\r\n";
		outS += "  simulation: N = " + jSimul + "\r\n";
		outS += "  success: n(T \u2265 " + Myfu.wDD(dTCrit) + ") = " + jSuccess + "\r\n";
		outS += "  p-value = " + jSuccess + " / " + jSimul + "\r\n";
		outS += "          = " + Myfu.wProbDE(dPMonte) + "\r\n";
		outS += "\r\n";
		outS += "\r\n";
		return outS;
	} // --END of doMonteCarlo()
	
	private void combineDataMonte() {
		// The pool is sized by Myvar.getTotalSize() and filled row by row from dataX with b·t
		// values.
		nT = Myvar.getTotalSize();
		dataPool = new double[nT];
		int m = 0;
		for(int i=0; i<iPerson; i++) {
			for(int k=0; k<iTreat; k++) {
				dataPool[m++] = dataX[i][k];
			}
		}
	} // --END of combineDataMonte
	
	private void resamplingMonte() { 
		int iRand;
		Random generator = new Random();
		for(int i=0; i<iPerson; i++) {
			for(int k=0; k<iTreat; k++) {
				iRand = generator.nextInt(nT);
				dataX[i][k] = dataPool[iRand];
				dataS[i][k] = dataPool[iRand];
			}
		}
	} // --END of resamplingMonte()
	
	/**
	 * Refills dataX and its sorting copy dataS in the same row order as combineDataMonte, so the
	 * next steps see a permuted design; dT is overwritten here but recomputed by findConoverValues
	 * before it is compared.
	 */
	private void allocateDataAfterShuffling() { 
		int m = 0;
		for(int i=0; i<iPerson; i++) {
			for(int k=0; k<iTreat; k++) {
				dT = dataPool[m];
				dataX[i][k] = dataPool[m];
				dataS[i][k] = dataPool[m];
				m++;
			}
		}
	} // --END of allocateDataAfterShuffling
	
	private void setNewArray() {
		dPostTS = new double[iTreat][iTreat];
		dPostP = new double[iTreat][iTreat];
	}
	
	/**
	 * Conover's pairwise statistic |Ri − Rj| / √(2b(Sr − St)/((b−1)(t−1))) uses rank sums, with a
	 * two-sided p-value from the t-distribution on (b−1)(t−1) degrees of freedom. Diagonal entries
	 * compare a treatment with itself and are not printed.
	 */
	private void findPostTestStatistic() {
		double dTemp;
		int dfTotal = (iPerson-1) * (iTreat-1);
		dTemp = iPerson*2.0*(dSr - dSt) / (double)dfTotal;
		double dDenom = Math.sqrt(dTemp);
		for(int i=0; i<iTreat; i++) {
			for(int j=0; j<iTreat; j++) {
				dTemp = Math.abs(rankSum[i] - rankSum[j]);
				dPostTS[i][j] = dTemp / dDenom;
				dPostP[i][j] = 2.0 * Stat.findRightFromT(dfTotal, dPostTS[i][j]);
			}
		}
	} // --END of findPostTestStatistic()
	
	private String doPostHocTestConover() {
		String outS;
		
		// The critical value is the t quantile with right tail dSig/2, matching the two-sided
		// p-values; a pair is flagged with ≠ when its statistic exceeds it.
		dPostC = Stat.findTfromRight((iPerson-1)*(iTreat-1), dSig/2.0);
		outS = "POST-HOC TEST (after Conover)" + "\r\n";
		outS += "\r\n";
		outS += "  Significance level = " + Myfu.wDD(dSig) + "\r\n";
		outS += "  Critical value = " + Myfu.wDD(dPostC) + "\r\n";
		outS += "\r\n";
		outS += " Tr  Tr       TS        P " + "\r\n";
		outS += "-----------------------------------" + "\r\n";
		// neq records whether any pair was flagged, so the ≠ legend appears only when it is used.
		int neq = 0;
		for(int i=0; i<iTreat; i++) {
			for(int j=0; j<iTreat; j++) {
				// Both orders of each pair are listed, with identical values since the matrices
				// are symmetric.
				if(i!=j) {
					outS += Myfu.wJR(3, i+1);
					if(Math.abs(dPostTS[i][j]) > dPostC) {
						outS += " \u2260";
						neq = 1;
					}else{
						outS += "  ";
					}
					outS += Myfu.wJR(2, j+1) + " ";
					outS += Myfu.wDR(8, dPostTS[i][j]) + " ";
					outS += Myfu.wDR(8, dPostP[i][j]);
					outS += " (" + Myfu.wSciN(dPostP[i][j]) + ")" + "\r\n";
				} // -- END of if(i!=j)
			} // --END of for(int j=0; j<iTreat; j++)
			if(i<iTreat-1) outS += "\r\n";
		} // --END of for(int i=0; i<iTreat; i++)
		outS += "-----------------------------------" + "\r\n";
		
		outS += "\r\n";
		outS += "  Tr: Treatment" + "\r\n";
		if (neq == 1) {
			outS += "  \u2260 : not equal to" + "\r\n";
		}
		outS += "  TS: Test statistic" + "\r\n";;
		outS += "      |si - sj| / " + "\r\n";
		outS += "      \u221a[2b(Sr - St)/(b - 1)(t - 1)]" + "\r\n";

		outS += "  P : Probability" + "\r\n";
		outS += "      (using t-distribution)" + "\r\n";
		outS += "\r\n";
		outS += "\r\n";

		return outS;
	} // --END of doPostHocTestConover()		
	
} // --END of class
