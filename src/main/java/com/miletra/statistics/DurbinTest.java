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

public class DurbinTest extends DialogFragment {
                
	private double dSig, dCriT, dProX, dCriX, dT1;
	private double dProF, dCriF, dT2;
	private double[][] dataX, dataS, sRank;
	private double[] sRankSum, sRankMean, dataPool;
	private int iBlock, iTreat, iPerson, iDF;
	private double dC, dA, dTS;
	// number of tied values for each rank position within a block
	private int[][] iTie;
	private int[] iSi;
	// global minimum
	private double dGlobalMin, dEmpty;
	// for Durbin test
	private int jt, jb;
	private int jr, jk;
	private int jDF1, jDF2;
	private int jNetN, jMonte, jSimul, jSuccess1, jSuccess2;
	private double dRSqSum;
	private int[][] bData;
	private double dT1P, dT2P;
	private boolean isSetForSubject;

	View v;

	EditText etMonteCarlo;
	private RadioGroup radioGroup;
	private RadioButton radioButton;
	LayoutInflater inflater;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		inflater = getActivity().getLayoutInflater();
		v = inflater.inflate(R.layout.dialog_blockdesign, null);
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    builder.setView(v)
	    // Add action buttons
	           .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	               @Override
	               public void onClick(DialogInterface dialog, int id) {
	            	   
	            	   radioButton = (RadioButton) v.findViewById(R.id.radioSubject);
	            	   if(radioButton.isChecked()) {
	            		   isSetForSubject = true;
	            	   }
	            	   else {
	            		   isSetForSubject = false;
	            	   }
	      
	            	   // read the MonteCarlo simulation number
	            	   try {
	            		   etMonteCarlo = (EditText) v.findViewById(R.id.blockdesignmontecarlo);
	            		   // Fractions become decimals, and a comma separator becomes a dot before
	            		   // parsing. The cast truncates, so 99.9 gives 99.
	            		   double dInput = Double.parseDouble(Myfu.changeFractionIntoDecimal(etMonteCarlo.getText().toString()).replace(',', '.'));
	            		   jMonte = (int) dInput;
	            		   // The count is bounded to 0..50000. Zero, negative or unparsable input
	            		   // disables the simulation.
	            		   if(jMonte < 0) {
	            			   jMonte = 0;
	            		   }
	            		   if(jMonte > 50000) {
	            			   jMonte = 50000;
	            		   }
	            	   }
	            	   catch(NumberFormatException e){
	            		   jMonte = 0;
	            	   }
	                   
	            	   doDurbinTest();
	            	   
	               }
	           })
	           // cancel 
	           .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	               @Override
	               public void onClick(DialogInterface dialog, int id) {
	               }
	           });      
	    return builder.create();
	}
	
	
	public void doDurbinTest() {
		   
 	   // check data
 	   if(!isDataOK()) {
 		   String showStr = showDataError();
 		   MainActivity.tvResult.setText(showStr);
 	   } 
 	   else {
 		   String showStr = showDurbinTest();
 		   MainActivity.tvResult.setText(showStr + "\r\n");
 	   }
 	   
 	   // show results
 	   MainActivity.mViewPager.setCurrentItem(2);
	}
    
	
	
	private boolean isDataOK() {
		double setEmpty2 = 12;
		boolean result = true;
		String sInput = Double.toString(setEmpty2);
		// check the data with missing values replaced by a number
		if(!(Myread.checkEligibility(MainActivity.etData.getText().toString().replaceAll("#", sInput)))) {
			result = false;
			return result;
		}
 	   
		// missing values are marked below the global minimum
		dGlobalMin = Myvar.getdGlobalMin();
		// The marker lies one below both the global minimum and 12. Example: a minimum of 3 gives
		// dEmpty 2 and a cut-off dEmpty + .5 = 2.5. A minimum of 20 gives dEmpty 11.
		if(dGlobalMin < setEmpty2) {
			dEmpty = dGlobalMin - 1;
		}
		else {
			dEmpty = setEmpty2 - 1;
		}
		sInput = Double.toString(dEmpty);
		if(!(Myread.checkEligibility(MainActivity.etData.getText().toString().replaceAll("#", sInput)))) {
			result = false;
		}
		// at least 2 groups
		if(Myvar.getGroupSu() < 2) {
			result = false;
		}
		// data size must be constant
		for(int i = 0; i < Myvar.getGroupSu(); i++) {
			if(Myvar.getSampleSize(0) != Myvar.getSampleSize(i)) {
				result = false;
				break;
			}
		}
		return result;
	}
	
	
	
	
	private String showDataError() {
		String S = "";
		
		// title
		S = S + "DURBIN TEST\r\n\r\n";
		S = S + "Durbin test is a nonparametric test for the balanced incomplete block design,"
			  + " BIBD, in which each row must have the same number of missing values"
			  + " and each column must have the same number of missing values."
			  + " This test is used to detect differences in the treatments across mustiple test subjects. It reduces to"
			  + " the Friedman test in case of complete block design.\r\n";		
		
		// how the data should be placed
		S = S + "\r\n";
		S = S + " Tr1 ( 7 # 4 6 # 4 # # 5 7 )\r\n";
		S = S + " Tr2 ( # 8 # 7 9 5 9 # # 8 )\r\n";
		S = S + " Tr3 ( 5 # 5 # 7 6 3 5 # # )\r\n";
		S = S + " Tr4 ( 3 4 # 5 # # 5 3 3 # )\r\n";
		S = S + " Tr5 ( # 7 6 # 6 # # 4 7 2 )\r\n";
		S = S + "\r\n";
		S = S + "  # represents a missing value.";
		
		return S;
	}
	
	

	
	private String showDurbinTest() {
		String S = "";
		
		// set significance level
		readSigLevel();
		
		// define variables
		if(!isSetForSubject) {
			// Groups are treatments, and each position within a group is a block.
			setValues1();
		}
		else {
			// The orientation is swapped: each group is a block (subject), and positions are
			// treatments.
			setValues2();
		}
		
		// sort values within each block
		sortWithinSubset();
		
		// allocate arrays
		setInitialValues();
		
		// count ties within each block
		findHowManyTies();
		
		// give ranks
		findRank();
		
		// adjust rankings for missing values
		adjustRank();
		
		// find the sum of rank for every treatment
		findRankSum();
		
		// find the sum of rank squares
		findRSqSum();

		// if the data form OK (equal number of data in each block and each treatment)
		if(isGoodDataFormat()) {
		        
			findTS();
	
			findProb();
	
		    // title
			S = S + showTitle();
				
			// statistical test
			S = S + showHypothesis();
			S = S + showDataTableSubjectTreatmentWithEmpty();
		
			// ranks
			findRankSumMean();
			S = S + showRanks();
					
			// basic, dC, dA
			S = S + showBasic();
			S = S + showC();
			S = S + showA();
			
			// T1
			S = S + showT1();
			// dProX is the value showT1 has just recomputed.
			S = S + sayComments(dProX);
			
			// T2
			S = S + showT2();
		 
			// say comments
			S = S + sayComments(dProF);
                        
			// post hoc when null hypothesis is rejected
			if(dProF < dSig) {
				S = S + showPostHoc();
			}
			
			// monte carlo simulations
			if(jMonte > 0) {
				S = S + doMonteCarlo();
			}
		}
		else {		
			S = S + showDataError();
		}
		
		return S;
	}

	
	
	
	
	
	
	private String showTitle() {
		String S = "";
		S = S + "DURBIN TEST\r\n";
		S = S + "(Balanced Incomplete Block Design)\r\n";
		S = S + "\r\n";
		
		return S;
	}
	
	
	
	
	
	
	private void readSigLevel() {
		dSig = Myvar.getdSigLevel();
	}
	
	
	
	private String showHypothesis() {
		String S = "";
		
		S = S + "Ho: Treatments are equally effective.\r\n";
		S = S + "Ha: There is a difference in effectiveness among treatments.\r\n";
		
		// dSig
		S = S + "\r\n";
		S = S + "    Significiance level = " + Myfu.wDD(dSig) + "\r\n";
				
		S = S + "\r\n";
		
		S = S + "\r\n"; 
		
		return S;
	}

	
	
	private void setValues1() {
		iBlock = Myvar.getSampleSize(0);
		iPerson = iBlock;
		
		iTreat = Myvar.getGroupSu();
		
		iDF = iTreat - 1; // df = t - 1 for Durbin test
		
		dataX = new double[iBlock][iTreat];
		dataS = new double[iBlock][iTreat];
		
		for(int i = 0; i < iBlock; i++) {
			for(int j = 0; j < iTreat; j++) {
				dataX[i][j] = Myvar.getElement(j, i);
				dataS[i][j] = dataX[i][j];
			}
		}
	}

	
	
	
	private void setValues2() {
		iBlock = Myvar.getGroupSu();
		iPerson = iBlock;
		
		iTreat = Myvar.getSampleSize(0);
		
		iDF = iTreat - 1; // df = t - 1 for Durbin test
		
		dataX = new double[iBlock][iTreat];
		dataS = new double[iBlock][iTreat];
		
		for(int i = 0; i < iBlock; i++) {
			for(int j = 0; j < iTreat; j++) {
				dataX[i][j] = Myvar.getElement(i, j);
				dataS[i][j] = dataX[i][j];
			}
		}
	}
	
	
	
	
	
	// sort data within each block
	private void sortWithinSubset() {
		// Ascending exchange sort of dataS only. dataX keeps the treatment order, so ranks can be
		// mapped back per treatment.
		for(int i = 0; i < iPerson; i++) {
			for(int j = 0; j < iTreat - 1; j++) {
				for(int k = j + 1; k < iTreat; k++) {
					if(dataS[i][j] > dataS[i][k]) {
						double dum;
						dum = dataS[i][j];
						dataS[i][j] = dataS[i][k];
						dataS[i][k] = dum;
					}
				}
			}
		}
	}
	
	
	
	private void setInitialValues() {
		dTS = 0;
		
		// Array sizes come from setValues1 or setValues2, which must run first.
		iTie = new int[iBlock][iTreat];
		
		iSi = new int[iBlock];

		// find ranks
		sRank = new double[iBlock][iTreat];
		
		// sum of ranks of treatments
		sRankSum = new double[iTreat];
	}
	
	
	
	
	// count ties within each sorted block; an extra last column
	// holds a sentinel value larger than the block maximum
	private void findHowManyTies() {
		double[][] dBareData = new double[iBlock][iTreat + 1];
		
		for(int i = 0; i < iBlock; i++) {
			for(int j = 0; j < iTreat; j++) {
				dBareData[i][j] = dataS[i][j];
			}
			// The sentinel exceeds the block maximum, so the comparison at j + 1 closes the last
			// run of ties without a bounds check.
			dBareData[i][iTreat] = dBareData[i][iTreat - 1] + 1.;
		}
		
		for(int i = 0; i < iBlock; i++) {
			int k = 0;
			for(int j = 0; j < iTreat; j++) {
				if(dBareData[i][j] == dBareData[i][j + 1]) {
					k++;
				}
				else {
					// Writes the run length into every position of the run that just ended.
					// Example: sorted 2, 5, 5, 7 gives 1, 2, 2, 1.
					for(int l = j; l > j - k - 1; l--) {
						iTie[i][l] = k + 1;
					}
					k = 0;
				}
			}
		}
	}
	
		

	
	// give ranks
	private void findRank() {
		double[][] dRank = new double[iPerson][iTreat];
		double[][] dRankAve = new double[iPerson][iTreat];
		
		for(int i = 0; i < iPerson; i++) {
			for(int j = 0; j < iTreat; j++) {
				dRank[i][j] = j + 1;
			}
		}
		
		for(int i = 0; i < iPerson; i++) {
			// The average rank of a tie run is its first position plus half of (run length − 1).
			// Example: 2, 5, 5, 7 gives 1, 2.5, 2.5, 4.
			dRankAve[i][0] = dRank[i][0] + (iTie[i][0] - 1) * .5;
			
			for(int k = 1; k < iTreat; k++) {
				if(dataS[i][k] == dataS[i][k - 1]) {
					dRankAve[i][k] = dRankAve[i][k - 1];
				}
				else {
					dRankAve[i][k] = dRank[i][k] + .5 * (iTie[i][k] - 1);
				}
			}
		}
		
		for(int i = 0; i < iPerson; i++) {
			for(int j = 0; j < iTreat; j++) {
				for(int k = 0; k < iTreat; k++) {
					// Tied values share one average rank, so the first matching sorted position
					// gives the right rank for every copy.
					if(dataX[i][j] == dataS[i][k]) {
						sRank[i][j] = dRankAve[i][k];
						break;
					}
				}
			}
		}
	}
	
	
	
	
	// adjust rankings for missing values
	private void adjustRank() {
		int[] jEmpty = new int[iPerson];

		for(int sub = 0; sub < iPerson; sub++) {
			jEmpty[sub] = 0;
		}

		// how many missing values for each subject
		for(int sub = 0; sub < iPerson; sub++) {
			for(int trea = 0; trea < iTreat; trea++) {
				// Real values are at least dEmpty + 1, so the half-unit margin separates them from
				// the marker without an exact double comparison.
				if(dataX[sub][trea] < dEmpty + .5) {
					jEmpty[sub]++;
				}
			}
		}

		for(int sub = 0; sub < iPerson; sub++) {
			if(jEmpty[sub] != 0) {
				for(int trea = 0; trea < iTreat; trea++) {
					if(dataX[sub][trea] < dEmpty + .5) {
						sRank[sub][trea] = 0.;
					}
					else {
						// Missing values sort before every real value. In a block with m missing
						// cells, the real values therefore hold ranks m+1 and up, and subtracting
						// m gives 1..k. Example: with 2 missing, real ranks 3, 4, 5 become 1, 2,
						// 3. Missing cells get rank 0, which later code treats as absent.
						sRank[sub][trea] = sRank[sub][trea] - jEmpty[sub];
					}
				}
				
			}
		}
	}
	
	
	
	
	// find the sum of rank for every treatment
	private void findRankSum() {
		for(int i = 0; i < iTreat; i++) {
			sRankSum[i] = 0;
		}
		
		for(int i = 0; i < iBlock; i++) {
			for(int j = 0; j < iTreat; j++) {
				sRankSum[j] = sRankSum[j] + sRank[i][j];
			}
		}
	}
	
	
	
	
	// find the sum of rank squares
	private void findRSqSum() {
		// dRSqSum
		dRSqSum = 0;
		for(int i = 0; i < iTreat; i++) {
			dRSqSum = dRSqSum + Math.pow(sRankSum[i], 2.);
		}
	}
	
	
	
	
	// check if the data form is OK
	private boolean isGoodDataFormat() {
		boolean bGood = true;
		// find out the number of data in each block
		int[] jData = new int[iTreat];
		int[] jDataBlock = new int[iBlock];
		
		// initialize
		for(int i = 0; i < iBlock; i++) {
			jDataBlock[i] = 0;
		}
		
		for(int i = 0; i < iTreat; i++) {
			jData[i] = 0;
		}
		
		for(int i = 0; i < iBlock; i++) {
			for(int j = 0; j < iTreat; j++) {
				// Present values have rank at least 1 after adjustRank, so rank > 0 counts present
				// cells.
				if(sRank[i][j] > 0) {
					jDataBlock[i]++;
					jData[j]++;
				}
			}
		}
		
		// every block and every treatment must have the same count
		for(int i = 1; i < iBlock; i++) {
			if(jDataBlock[0] != jDataBlock[i]) {
				bGood = false;
				break;
			}
		}
		
		for(int i = 1; i < iTreat; i++) {
			if(jData[0] != jData[i]) {
				bGood = false;
				break;
			}
		}
		
		// translate the data
		if(bGood) {
			// t, b, k and r are set only when every block has the same number of present values
			// and every treatment does too. findTS and all later output depend on them.
			jt = iTreat;
			jb = iBlock;
			jk = jDataBlock[0];
			jr = jData[0];
		}
		
		return bGood;
	}
	
	
	
	
	
	// compute C, A and the test statistics T1 and T2
	private void findTS() {
		// Example with the sample layout, t = 5, b = 10, k = 3, r = 6: C = 10·3·16/4 = 120.
		// Without ties, A = bk(k+1)(2k+1)/6 = 140.
		dC = jb * jk * Math.pow(jk + 1., 2.) / 4.;
	
		dA = 0.;
		
		for(int i = 0; i < iBlock; i++) {
			for(int j = 0; j < iTreat; j++) {
				dA = dA + Math.pow(sRank[i][j], 2.);
			}
		}
		
		// Test statistics T1
		dT1 = (jt - 1.) / (dA - dC) * (dRSqSum - jr * dC);
	
		// T2
		dT2 = dT1 / (jt - 1.) * (jb * jk - jb - jt + 1.) / (jb * jk - jb - dT1);
	}
	
	
	
	
	// find probability
	private void findProb() {
		// test degree of freedom
		jDF1 = jt - 1;
		jDF2 = jb * jk - jb - jt + 1;
		
		// chi distribution
		dCriX = Stat.findChiFromP(jt - 1, dSig);
		dProX = Stat.findRightFromChi(jt - 1, dT1);
		
		// F test
		dCriF = Stat.findFfromRight(jDF1, jDF2, dSig);
		dProF = Stat.findRightFromF(jDF1, jDF2, dT2);
	}

	
	
	
	
	
	private String showDataTableSubjectTreatmentWithEmpty() {
		String S = "";
		
		int iNumberOfColumns = 4; // number of columns to show in a page
		// Columns are printed in pages of four, giving ceil(t/4) pages. The last page holds t % 4
		// columns, or four when that is zero. Example: t = 5 gives pages of 4 and 1.
		int iEnd = ((iTreat - 1) / iNumberOfColumns) + 1;
			
		// number of columns in the last row
		int jS = iTreat % iNumberOfColumns;
		
		S = S + "DATA TABLE\r\n";
		S = S + "\r\n";
		
		for(int i = 0; i < iEnd; i++) {
			int jColumn;
			if(((iEnd > 1) && (i < iEnd - 1)) || (jS == 0)) {
				jColumn = iNumberOfColumns;
			}
			else {
				jColumn = jS;
			}

			// column header
			S = S + " Bl ";
			for(int j = 0; j < jColumn; j++) {
				int k = i * iNumberOfColumns + j;
				// One space fewer for two-digit treatment numbers keeps every header cell the same
				// width.
				if(k < 9) {
					S = S + "    Tr" + Myfu.wJR(1, (k + 1)) + " ";
				}
				else {
					S = S + "   Tr" + Myfu.wJR(1, (k + 1)) + " ";
				}
			}
			S = S + "\r\n";
			
			S = S + "----";
			for(int j = 0; j < jColumn; j++) {
				S = S + "--------";
			}
			S = S + "\r\n";
			
			for(int j = 0; j < iPerson; j++) {
				S = S + Myfu.wJR(3, (j + 1)) + " ";
			
				for(int k = 0; k < jColumn; k++) {
					int l = i * iNumberOfColumns + k;
					if(dataX[j][l] > dEmpty + .5) {
						S = S + Myfu.wDR(7, dataX[j][l]) + " ";
					}
					else {
						// Eight blanks match the eight dashes per column, so missing cells keep
						// the table aligned.
						S = S + "        ";
					}
				}
				S = S + "\r\n";
			}
			
			S = S + "----";
			for(int j = 0; j < jColumn; j++) {
				S = S + "--------";
			}
			S = S + "\r\n";
			S = S + "\r\n";
		}
		
		S = S + "  Bl: Block (Subject)\r\n";
		S = S + "  Tr: Treatment\r\n";
		S = S + "\r\n";
		S = S + "\r\n";
		
		return S;
	}

	
	
	
	
	private void findRankSumMean() {
		
		// Recomputes the sums from the current sRank, which still holds the observed ranks at this
		// point.
		sRankSum = new double[iTreat];
		sRankMean = new double[iTreat];
		
		// sum of rank
		for(int i = 0; i < iTreat; i++) {
			sRankSum[i] = 0;
		}
		
		for(int i = 0; i < iPerson; i++) {
			for(int j = 0; j < iTreat; j++) {
				sRankSum[j] = sRankSum[j] + sRank[i][j];
			}
		}
		
		// rank mean
		for(int i = 0; i < iTreat; i++) {
			// r counts present values per treatment, so the mean is over present cells only.
			sRankMean[i] = sRankSum[i] / jr;
		}
	
	}
	

	
	
	
	
	
	// show ranks in a table by treatement (test)
	private String showRanks() {
		String S = "";
		
		int iNumberOfColumns = 4; // number of columns to show in a page
		int iEnd = ((iTreat - 1) / iNumberOfColumns) + 1;
			
		// number of columns in the last row
		int jS = iTreat % iNumberOfColumns;
		
		S = S + "RANK TABLE\r\n";
		S = S + "\r\n"; 
		
		for(int i = 0; i < iEnd; i++) {
			int jColumn;
			if(((iEnd > 1) && (i < iEnd - 1)) || (jS == 0)) {
				jColumn = iNumberOfColumns;
			}
			else {
				jColumn = jS;
			}

			
			// column header
			S = S + " Bl ";
			for(int j = 0; j < jColumn; j++) {
				int k = i * iNumberOfColumns + j;
				if(k < 9) {
					S = S + "    Tr" + Myfu.wJR(1, (k + 1)) + " ";
				}
				else {
					S = S + "   Tr" + Myfu.wJR(1, (k + 1)) + " ";
				}
			}
			S = S + "\r\n";
			
			S = S + "----";
			for(int j = 0; j < jColumn; j++) {
				S = S + "--------";
			}
			S = S + "\r\n";
			
			for(int j = 0; j < iPerson; j++) {
				S = S + Myfu.wJR(3, (j + 1)) + " ";
			
				for(int k = 0; k < jColumn; k++) {
					int l = i * iNumberOfColumns + k;
					if(sRank[j][l] > 0.) {
						S = S + Myfu.wDR(7, sRank[j][l]) + " ";
					}
					else {
						S = S + "        ";
					}
				}
				S = S + "\r\n";
			}
		    
		    S = S + "----";
			for(int j = 0; j < jColumn; j++) {
				S = S + "--------";
			}
			S = S + "\r\n";
			
			// sum
			S = S + "Sum ";
			for(int j = 0; j < jColumn; j++) {
				int k = i * iNumberOfColumns + j;
				S = S + Myfu.wDR2(7, sRankSum[k]) + " ";
			}
			S = S + "\r\n";
			
			// average
			S = S + "Mean";
			for(int j = 0; j < jColumn; j++) {
				int k = i * iNumberOfColumns + j;
				S = S + Myfu.wDR2(7, sRankMean[k]) + " ";
			}
			S = S + "\r\n";
			S = S + "\r\n";
		}
		
		S = S + "  Bl: Block (Subject)\r\n";
		S = S + "  Tr: Treatment\r\n";
		S = S + "\r\n";		
		S = S + "\r\n";
		
		return S;
	}

	

	
	
	
	
	// show basic discriptions
	private String showBasic() {
		String S = "";
		S = S + "Number of treatments(t) = " + jt + "\r\n";
		S = S + "Number of treatments per block(k) = " + jk + "\r\n";
		S = S + "Number of blocks(b) = " + jb + "\r\n";
		S = S + "Number of times each treatment appears(r) = " + jr + "\r\n";
			
		S = S + "\r\n";
		
		return S;
	}

	

	
	private String showC() {
		String S = "";
		S = S + "C = bk(k + 1)\u00b2/ 4 = " +
					Myfu.wDD(dC) + "\r\n";
	
		S = S + "\r\n";
		
		return S;
	}

	
	
	
	private String showA() {
		String S = "";
		S = S + "A = \u03a3(Rank)\u00b2 = " +
		  Myfu.wDD(dA) + "\r\n";
		S = S + "\r\n";
		S = S + "\r\n";
		
		return S;
	}
	
	
	
	

	private String showT1() {
		String S = "";
		
		// chi probability
		dCriX = Stat.findChiFromP(iDF, dSig);
		dProX = Stat.findRightFromChi(iDF, dT1);
		
		S = S + "TEST USING \u03c7\u00b2-DISTRIBUTION\r\n";

		S = S + "\r\n";
		S = S + "  Degree of freedom = t - 1 = " + iDF + "\r\n";

		S = S + "\r\n";
		S = S + "  Critical value: \u03c7\u00b2" +
				"(" + Myfu.wDD(dSig) + ", " + iDF + ") = " +
				Myfu.wDD(dCriX) + "\r\n";
				
		S = S + "\r\n";
		S = S + "  Test statistic: \r\n";
		S = S + "  T1 = (t-1)(\u03a3RankSum\u00b2-rC) / (A-C)\r\n";
		S = S + "     = " + Myfu.wDD(dT1) + "\r\n";
		S = S + "\r\n";	
			 
		S = S + "  P(>T1) = " + Myfu.wProbDE(dProX) + "\r\n";
		S = S + "\r\n";
		
		return S;
	}

	
	
	
	// say comments for post statistical test
	private String sayComments(double dP) {
		String S = "";
		
		if(dP < dSig) {
			S = S + "  Reject the null hypothesis\r\n  at " +
				Myfu.wDD(dSig) +  " significance level.\r\n";
			S = S + "\r\n";
			S = S + "  \u2234 There is a difference in\r\n";
			S = S + "  effectiveness among treatments.\r\n";
		}
		else {
			S = S + Myfu.failToReject(dSig);
		}
		S = S + "\r\n";
		
		S = S + "\r\n";
		
		return S;
	}
	

	
	
	
	
	// test using F distribution T2
	private String showT2() {
		String S = "";
		
		// F probability
		dCriF = Stat.findFfromRight(jDF1, jDF2, dSig);
		dProF = Stat.findRightFromF(jDF1, jDF2, dT2);
		
		S = S + "TEST USING F-DISTRIBUTION\r\n";

		S = S + "\r\n";
		S = S + "  Degrees of freedom:\r\n";
		S = S + "    DF1 = t - 1 = " + jDF1 + "\r\n";
		S = S + "    DF2 = bk - b - t + 1 = " + jDF2 + "\r\n";

		S = S + "\r\n";
		S = S + "  Critical value:\r\n";
		S = S + "  F(" + jDF1 + ", " + jDF2 + ", " +
				
				Myfu.wDD(dSig) + ") = " +
				Myfu.wDD(dCriF) + "\r\n";
				
		S = S + "\r\n";
		S = S + "  Test statistic: \r\n";
		S = S + "  T2 = [T1/(t-1)] /\r\n";
		S = S + "       [(bk-b-T1)/(bk-b-t+1)]\r\n";
		S = S + "     = " + Myfu.wDD(dT2) + "\r\n";
		S = S + "\r\n";	
			 
		S = S + "  P(>T2) = " + Myfu.wProbDE(dProF) + "\r\n";
		S = S + "\r\n";
		
		return S;
	}
	
	
	
	
	
	// post hoc when the F test is significant
	private String showPostHoc() {
		String S = "";
		
		// critical value for the rank sum difference
		int jBDF = jb * jk - jb - jt + 1;
		dCriT = Stat.findTfromRight(jBDF, dSig/2.);
		// The critical rank-sum difference is the t quantile at half the level times sqrt(2(A −
		// C)r/(bk − b − t + 1)·(1 − T1/(b(k − 1)))). It reads dA, dC and dT1, so it must run
		// before any simulation.
		dCriT = dCriT * Math.sqrt(2. * (dA - dC) * jr / jBDF * (1. - dT1 / jb / (jk - 1.)));
		
		S = S + "Multiple Comparisons\r\n";
		S = S + "\r\n";
		S = S + "  Critical value for |Diff|\r\n";
		S = S + "  = " + Myfu.wDD(dCriT) + "\r\n";
		S = S + "\r\n";
		
		S = S + "  Treatment   |D|  p-value \r\n";
		S = S + "  -------------------------\r\n";
		
		for(int i = 0; i < iTreat; i++) {
			for(int j = 0; j < iTreat; j++) {
				double dD = Math.abs(sRankSum[i] - sRankSum[j]);
				double dT = dD / Math.sqrt(2. * (dA - dC) * jr / jBDF * (1. - dT1 / jb / (jk - 1.)));
				// Two-sided p-value. Every ordered pair is listed, including each treatment
				// against itself.
				double dP = 2. * Stat.findRightFromT(jBDF, dT);
				
				S = S + Myfu.wJR(5, (i + 1)) + " vs " +
						Myfu.wJL(2, (j + 1));
				S = S + Myfu.wDR(5, dD) +
						Myfu.wDR(10, dP);
				
				if(dP < dSig) {					
					S = S + " *" +	"\r\n";
				}
				else {
					S = S + "  " + "\r\n";
				}
			}
			S = S + "\r\n";
		}
		
		// footnote
		S = S + "  |D|: |RankSumi-RankSumj|\r\n";
		S = S + "  *: significantly different\r\n";
		S = S + "\r\n";		
		
		S = S + "\r\n";
		
		return S;
	}
	
	
	
	
	
	// do Monte Carlo simulations
	private String doMonteCarlo() {
		String S = "";
		
		// observed T1; the field is overwritten during the simulations
		double dT1Observed = dT1;
		// Subtracting 1e-6 lets a simulated statistic that equals the observed one, up to
		// rounding, count as at least as large. This matches the "T1 ≥" in the report.
		double dCriTmicro = dT1 - .000001;
		double dCriEdgemicro = dT2 - .000001;
		
		jSimul = 0;
		jSuccess1 = 0;
		jSuccess2 = 0;
		
		// count total number of data (excluding empty ones)
		findNetN();
		
		// create array of binary numbers for whether the data exist or not
		whichCellHasData();
		
		// array for only real data
		combineDataMonte();
		
		// Each pass overwrites dataX, dataS, sRank, sRankSum, dA, dC, dT1 and dT2. After this loop
		// they describe the last shuffle, not the data, so this method must stay the last step
		// that reads them.
		for(int i = 0; i < jMonte; i++) {
			// shuffle
			dataPool = Myfu.shuffleArray(dataPool);
			
			// re-allocated 
			allocateDataAfterShuffling();
			
			// sort each block
			sortWithinSubset();
			
			// count ties within each block
			findHowManyTies();
			
			// give ranks
			findRank();
			
			// adjust rankings for missing values
			adjustRank();
			
			// find the sum of rank for every treatment
			findRankSum();
			
			// find the sum of rank squares
			findRSqSum();
			
			// calculate T1 etc
			findTS();
			
			// if dT1 >= dCriTmicro large the better
			if(dT1 > dCriTmicro) {
				jSuccess1++;
			}
			
			// T2
			if(dT2 > dCriEdgemicro) {
				jSuccess2++;
			}
			
			// cumulative number of # of simulation for confirmation
			jSimul++;	
		}
		
		// jSimul equals jMonte and is at least 1 here, because doMonteCarlo only runs when jMonte
		// > 0.
		dT1P = (double)jSuccess1/(double)jSimul;
		dT2P = (double)jSuccess2/(double)jSimul;
		
		// add results to S
		S = S + "MONTE CARLO SIMULATIONS\r\n";
		S = S + "PERMUTATION TEST\r\n";		
		S = S + "(Shuffling the data)\r\n";
		
		S = S + "\r\n";
		S = S + "  critical T1 = " + Myfu.wDD(dT1Observed) + "\r\n";
		S = S + "  simulation: N = " + jSimul + "\r\n";

		S = S + "  success: n(T1 \u2265 " + 
				Myfu.wDD(dT1Observed) + ") = " + jSuccess1 + "\r\n";
		S = S + "  p-value = " + jSuccess1 + " / " + jSimul + "\r\n";
		S = S + "          = " + Myfu.wProbDE(dT1P) + "\r\n";
		S = S + "\r\n";
		S = S + "\r\n";
		
		return S;
	}
		
	
	
	
	private void findNetN() {
		// read numbers from the array
		jNetN = 0;	
		for(int i = 0; i < iPerson; i++) {
			for(int j = 0; j < iTreat; j++) {
				if(dataX[i][j] > dEmpty + .5) {
					jNetN++;
				}
			}
		}
	}
		
	
	
	
	// create array of binary numbers for whether the data exist or not
	private void whichCellHasData() {
		bData = new int[iPerson][iTreat];
		
		for(int i = 0; i < iPerson; i++) {
			for(int j = 0; j < iTreat; j++) {
				if(dataX[i][j] > dEmpty + .5) {
					bData[i][j] = 1;
				}
				else {
					bData[i][j] = 0;
				}
			}
		}
	}
		
	
	
	
	// array for only real data
	private void combineDataMonte() {
		dataPool = new double[jNetN];
		
		int jNetX = 0;
		for(int i = 0; i < iPerson; i++) {
			for(int j = 0; j < iTreat; j++) {
				if(bData[i][j] > 0) {
					dataPool[jNetX] = dataX[i][j];
					jNetX++;
				}
			}
		}
	}
	
	
	
	
	// put the shuffled data back into the cells that hold data
	private void allocateDataAfterShuffling() {
		int jNetX = 0;
			
		for(int i = 0; i < iPerson; i++) {
			for(int j = 0; j < iTreat; j++) {
				if(bData[i][j] > 0) {
					dataX[i][j] = dataPool[jNetX];
					dataS[i][j] = dataPool[jNetX];
					jNetX++;
				}
				else { 
					dataX[i][j] = dEmpty;
					dataS[i][j] = dEmpty;
				}
			}
		}	
	}
	
}
