/*
 * Asks for a Monte Carlo count, then runs a two-sample Kolmogorov-Smirnov test on the first two
 * groups held by Myvar and writes a text report into MainActivity.tvResult.
 * showKolmogorovSmirnovTest calls a fixed chain of steps that share state only through instance
 * fields: sizing, copying, sorting, the step heights, Dmax, then exact, Smirnov and chi-square p
 * values, then a 17 by 33 character plot of both cumulative curves. Each step reads fields filled
 * by earlier steps, so the call order matters. doMonteCarlo reruns the Dmax steps on shuffled data
 * and overwrites dMax and the frequency tables, so it comes after all other report text.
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

public class KolmogorovSmirnov extends DialogFragment{

/**
 * Permutation count from the dialog, clamped to 0..50000; 0 means the Monte Carlo section is
 * skipped.
 */
private int jMonte;
private boolean bDataOK;
private double dSig;
// group 1 <--> group 2
private double[] data1;
private double[] data1s;
private double[] data2;
private double[] data2s;
/**
 * Ties in size give 1.
 */
private int iWhichSample;		// 0 ==> sample1 is longer 
								// 1 ==> sample2 is longer
private int iBig, iSmall;
private double dStart, dEnd;
/**
 * Each row has iBig slots, so the shorter sample leaves trailing slots at 0.
 */
private double[][] dDataZ;   // 0 ==> sample 1, 1 ==> sample 2 (sorted)
private double[] dDiff, coData;
/**
 * Row g holds the height of group g's step function after each of its sorted values.
 */
private double[][] dEDF;
private double[] diff, cum1, cum2;
/**
 * Indexed by position in coData (distinct pooled values): raw frequency, cumulative frequency and
 * n1*n2 times |Cum1 - Cum2| as an exact integer.
 */
private int[] jF1, jF2, jCF1, jCF2, jDiff;
/**
 * dMaxOld keeps the observed Dmax while Monte Carlo overwrites dMax with each shuffle's value.
 */
private double dMax, dMaxOld;
private double dMaxWithSign;
private int jN,iN1, iN2;
private int jWhere;
private int jSimul, jSuccess, jMax;
private int iWhichGroup;
/**
 * Plot grid size: 16 rows (four per 0.25 of probability) by 32 columns (eight per quarter of the
 * data range); the arrays get one extra row and column so both ends are included.
 */
private int seroSize, karoSize;  
private int jrow, jcol;
/**
 * Sample 1 cells hold 1 and sample 2 cells hold 2. iBox3 is their sum, so 3 marks overlap, and 4
 * marks the Dmax bar.
 */
private int[][] iBox1, iBox2, iBox3;
private String[][] cBox;
private int iWhereMax;
private double dWhereMax;
private boolean bInput;

// for the exact P value
private int exactLimit = 21;		// only when smaller than this, exact p value is computed
/**
 * Numerator and denominator of the exact p value: arrangements with D at least the observed Dmax,
 * and all arrangements.
 */
private double dBunja, dBunmo;
private double dExactP1, dExactP2, dSmirP1, dSmirP2;
private double dChiP1, dChiP2;
private double probKS;

//for Monte Carlo
private double[] dataPool;

//for dialog
 EditText etMonteCarlo;
LayoutInflater inflater;
View v;

@Override
public Dialog onCreateDialog(Bundle savedInstanceState) {

    	bDataOK = this.isDataOK();   // check data
    	inflater = getActivity().getLayoutInflater();
    	v = inflater.inflate(R.layout.dialog_kolmogorovsmirnov, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        jMonte = 0;
        
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(v)
               // Add action buttons
               .setPositiveButton("OK", new 
            		   DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                      
                	   try {
                  		   // get input number from edit text in dialog v
	                       etMonteCarlo = (EditText)v.findViewById(R.id.kolmogorovsmirnovmontecarlo);                 	  
	                   	   // Fractions are converted and a comma is read as a decimal point; the
	                   	   // cast then truncates, so "2500.9" gives 2500.
	                   	   double dValue = Double.parseDouble(Myfu.changeFractionIntoDecimal(etMonteCarlo.getText().
	                			   toString())
	                			   .replace(',', '.'));
	                     	   jMonte = (int)dValue;
	                     	   if(jMonte < 0) jMonte = 0;  
	                     	   if(jMonte > 50000) jMonte = 50000;
	            			}catch(NumberFormatException e) {
	            				jMonte = 0;
	            			}   
                	       bInput = true;
                	       doKolmogorovSmirnov();
                			
                   }
               })
               .setNegativeButton("Cancel", new 
            		   DialogInterface.OnClickListener() {
                   // Cancel does nothing beyond the dialog's own dismissal.
                   public void onClick(DialogInterface dialog, int id) {
                
                   }
               });
        return builder.create();
    }

	public void doKolmogorovSmirnov() {
		
		String s;
		
		// check data
	    if (! this.isDataOK()) {
	    	s = this.showDataError();	
	    	MainActivity.tvResult.setText(s);
			
	    	
		// show the Kolmogorov-Smirnov test.
	   	} else {
			s = this.showKolmogorovSmirnovTest();
			MainActivity.tvResult.setText(s);
		}
	      
	    // move to tab 
	   	MainActivity.mViewPager.setCurrentItem(2); 
		
	} // end of method

	private boolean isDataOK() { 
		// check whether the data box has two data sets 
		boolean bOK = Myread.checkEligibility(MainActivity.etData.getText().toString());
		// Text eligibility is checked first, then at least two groups are required; groups beyond
		// the first two are never read.
		if (!bOK) return false;
		
		// 1. check there are at least two data sets.
		if(Myvar.getGroupSu() < 2) {
			return false;
		}
		
		return bOK;
	
	}
	
	private String showDataError( ) {  // data have been insufficient.
		
		String s = "";
		s += "KOLMOGOROV-SMIRNOV TEST\r\n\r\n";
		s += "Unlike its parametric counterpart, the t-test for two samples, this test does not ";
		s += "assume that the populations are normally distributed. Thus when the validity of the ";
		s += "assumption of t-test is questionable, the Kolmogorov-Smirnov test comes into play. ";
		s += "The following can be an acceptable data format:\r\n";
		s += "\r\n";
		s += " ( 45 50 49 49 47 )\r\n";
		s += " ( 54 51 50 50 45 48 48 )\r\n";
		s += "\r\n";
		
		return s;	
		

	}   // end of method


	private String showKolmogorovSmirnovTest() { 
		String s = "";
		
		// The data table with medians and the two box plots come first; the computed sections
		// follow.
		s += Mysu.showDataTableTwoWithMedian(0, 1);
		s += Mybox.drawBoxWTwo();
		
		// Order matters: sizes before arrays, sorted copies before dDataZ, and Dmax before every p
		// value and the Dmax bar.
		this.initialSetup();
		this.copyData();
		this.sortEachDataSet();
		this.initializeValues();
		this.findEmpiricalDictributionFunction();
		this.findDmax();
		
		// This is the same condition showTwoTailedProb and showOneTailedProb test before printing
		// dBunja and dBunmo.
		if(iN1+ iN2 < exactLimit) this.findExactP();
		this.findSmirnovP();
		this.findChiP();
		
		
		this.findStartEndPoint();
		this.fillBoxWithZero();
		this.handleSample1();
		this.connectNumbers1();
		this.handleSample2();
		this.connectNumbers2();
		this.combineTwoBoxes();
		this.replaceDmaxWith4();
		this.makeCBoxFromJBox();
		
		
		
		s += this.showDataAndCRF();
		s += this.drawCDF();
		
		// two sided test
		s += this.showTitle();
		s += this.showTwoTailedHypothesis();
		s += this.showSigLevel();
		s += this.showTestStatistic();
		s += this.showTwoTailedProb();
		
		// one sided test
		s += this.showOneTailedHypothesis();
		s += this.showSigLevel();
		s += this.showTestStatistic();
		s += this.showOneTailedProb();
		
		// Monte Carlo (permutation test)
		if(jMonte > 0) s += this.doMonteCarlo();
		
		return s;

	}

	
	private void initialSetup() {

		// Data Format: (4 2 6)
		
		iN1 = Myvar.getSampleSize(0);
		iN2 = Myvar.getSampleSize(1);
		
		iSmall = 0;
		iBig = 0;
		
		// Arrays are reallocated on every run, so a new data set with other sizes is handled.
		data1 = new double[iN1];
		data1s = new double[iN1];
		data2 = new double[iN2];
		data2s = new double[iN2];
		
		if (iN1 > iN2) {   // subscript: 0 = first one, 1 = second one
			iWhichSample = 0;   
			
			iBig = iN1;
			iSmall = iN2;
			
		}else {
			iWhichSample = 1;   
		
			iBig = iN2;
			iSmall = iN1;
			
		}
		dDataZ = new double [2][iBig];
		dEDF = new double [2][iBig];
		dDiff = new double[iBig]; 
		
	}   // end of method


	private void copyData() {
		// assign sample data to local variables
		
		
		// 1. data 1
		for(int i=0; i<iN1; i++) {
			// data1 and data2 keep input order; only the s copies get sorted.
			data1[i] = Myvar.getElement(0, i); 
			data1s[i] = Myvar.getElement(0, i); 
		}
		
		// 2. data 2
		for(int i=0; i<iN2; i++) {
			data2[i] = Myvar.getElement(1, i); 
			data2s[i] = Myvar.getElement(1, i); 
		}

	
	}  // end of method
	
	
	/**
	 * Ascending exchange sort, O(n squared); it leaves data1 and data2 untouched.
	 */
	private void sortEachDataSet() {
		double dT;
		
		// sort data 1s
		for(int j=0; j<iN1-1; j++) {
			for(int k=j+1; k<iN1; k++) {
				if(data1s[j] > data1s[k]) {
					dT = data1s[j];
					data1s[j] = data1s[k];
					data1s[k] = dT;
				}
			}
		}
		
		// sort data 2
		for(int j=0; j<iN2-1; j++) {
			for(int k=j+1; k<iN2; k++) {
				if(data2s[j] > data2s[k]) {
					dT = data2s[j];
					data2s[j] = data2s[k];
					data2s[k] = dT;
				}
			}
		}
		

	}
	
	/**
	 * Moves the sorted values into dDataZ row 0 (sample 1) and row 1 (sample 2) for the plot.
	 */
	private void initializeValues() {
		
		// copy data
		for(int i=0; i<iN1; i++) {
			dDataZ[0][i] = data1s[i];
		}
		for(int i=0; i<iN2; i++) {
			dDataZ[1][i] = data2s[i];
		}

	}
	
	private void findEmpiricalDictributionFunction() {
		
		for (int g = 0; g < 2; g++) {

			dEDF[g][0] = 0;
			
			for (int j = 0; j < Myvar.getSampleSize(g); j++) {
				// Height after the j-th sorted value is (j+1)/n, for example 0.25, 0.5, 0.75, 1
				// for n = 4. Ties therefore get separate steps here, unlike in findDmax.
				dEDF[g][j] = (j + 1.0) / Myvar.getSampleSize(g);
		
			}
		}
	
	}
	
	
	/**
	 * Dmax is taken over the distinct pooled values, so tied values are counted together before
	 * the cumulative fractions are compared.
	 */
	private void findDmax() {
		
		int i, j, k, n;
		n = iN1 + iN2;
		double[] data = new double[n];
		
		// combine two data sets
		for(i=0; i<iN1; i++) data[i] = data1[i]; 
		for(i=0; i<iN2; i++) data[i + iN1] = data2[i]; 
		
		// sort
		double dT;
		for(j=0; j<n-1; j++) {
			for(k=j+1; k<n; k++) {
				if(data[j] > data[k]) {
					dT = data[j];
					data[j] = data[k];
					data[k] = dT;;
				}
			}
		}
		
		
		// Counts runs in the sorted pool, so duplicates collapse into one distinct value.
		jN = 1;   // number of different data in data set
		for(j=0; j<n-1; j++) {
			if(data[j] < data[j+1]) jN++;
		}

		coData = new double[jN];
		jF1 = new int[jN];
		jF2 = new int[jN];
		jCF1 = new int[jN];
		jCF2 = new int[jN];
		cum1 = new double[jN];
		cum2 = new double[jN];
		diff = new double[jN];
		jDiff = new int[jN];
		
	
		// coData receives each distinct value once, in ascending order.
		coData[0] = data[0];
		j = 0;
		for(k=1; k<n; k++) {
			if(data[k-1] < data[k]) {
				j++;
				coData[j] = data[k];
			}
		}

		for(j=0; j<jN; j++) {
			// F1
			k = 0;
			for(i=0; i<iN1; i++) { 
				// Exact equality with the original, unsorted data counts how often each distinct
				// value occurs in sample 1.
				if(coData[j] == data1[i]) k++;
			}
			jF1[j] = k;
			// F2
			k = 0;
			for(i=0; i<iN2; i++) { 
				if(coData[j] == data2[i]) k++;
			}
			jF2[j] = k;
		}
		
		jCF1[0] = jF1[0];
		jCF2[0] = jF2[0];
		for(j=1; j<jN; j++) {
			jCF1[j] = jCF1[j-1] + jF1[j];
			jCF2[j] = jCF2[j-1] + jF2[j];		
		}
		
		for(j=0; j<jN; j++) {
			cum1[j] = (double)jCF1[j]/(double)iN1; 
			cum2[j] = (double)jCF2[j]/(double)iN2; 
			diff[j] = Math.abs(cum1[j] - cum2[j]);
			// used for Dmax search.
			jDiff[j] = Math.abs(jCF1[j]*iN2 - (jCF2[j]*iN1));
		}

		dMax = diff[0];
		jMax = jDiff[0];
		for(j=1; j<jN; j++) {
			// The strict comparison keeps the first of equal maxima; jWhere is assigned only when
			// a later index wins.
			if(jDiff[j] > jMax) {
				dMax = diff[j];
				jMax = jDiff[j];
				jWhere = j;
			}
		}
		

	}  // end of method

	/**
	 * Enumerates every placement of n1 labels 1 and n2 labels 2 in positions 1..n, computes D for
	 * each, and counts those with D at least dMax. With n1=n2=2 the six arrangements give D = 1
	 * only for 1122 and 2211, so Dmax = 1 gives P = 2/6.
	 */
	private void findExactP() {    // P(Dmax)
		
		int i, j, k, n, m;
		n = iN1 + iN2;
		double[] cum1 = new double[n+1];
		double[] cum2 = new double[n+1];
		double[] diff = new double[n+1];
		int[] ZZ = new int[n+1];   // 1 or 2
	
		boolean bSwapped = false;
		
		dBunja = 0;
		dBunmo = 0;

		// assign initial position
		for(k=1; k<=iN1; k++) ZZ[k] = 1;		 // first group
		for(k=iN1+1; k<ZZ.length; k++) ZZ[k] = 2;// second group

			
		do {
			bSwapped = false;
			// Finds the rightmost adjacent "1 2", scanning from the right; turning it into "2 1"
			// and then sorting the suffix ascending gives the next arrangement in lexicographic
			// order.
			for(j=n; j>1; j--) {
				if((ZZ[j-1] == 1) && (ZZ[j] == 2)) {
					
					// swap between (j-1)th and jth position
					ZZ[j-1] = 2;
					ZZ[j] = 1;
					bSwapped = true;
					
					break;   // exit j loop
				}
			}   // swap loop j
			
			if (bSwapped) {
				
				// resort
				for (m = j+1; m < n; m++) {
					for(k=m+1; k<=n; k++) {
						if(ZZ[m] > ZZ[k]) {
							i = ZZ[m];
							ZZ[m] = ZZ[k];
							ZZ[k] = i;
						}
					}
				}
				
				// update cum
				cum1[0] = 0;
				cum2[0] = 0;
				for(j=1; j<=n; j++) {
					if (ZZ[j] == 1) {
						cum1[j] = cum1[j-1] + 1;
						cum2[j] = cum2[j-1];
					} else {
						cum1[j] = cum1[j-1];
						cum2[j] = cum2[j-1] + 1;
					}
						
				}
				for(j=1; j<=n; j++) {
					cum1[j] = cum1[j]/iN1;
					cum2[j] = cum2[j]/iN2;
				}
				

				// find diff
				for(j=1; j<=n; j++) {
					diff[j] = Math.abs(cum1[j]-cum2[j]);
				}
				
				double dTemp = 0;
				for(j=1; j<=n; j++) {
					if(diff[j] > dTemp) {
						dTemp = diff[j];
					}
				}
				// Counts D at or above the observed Dmax.
				if (!(dTemp < dMax)) {	
					dBunja++;
				}
				dBunmo++;
				
				
			} else {  // end of one loop
				// No "1 2" pair is left, so the final arrangement, all 2s before all 1s, has been
				// handled.
				break;
			}
		} while (true);
		// The starting arrangement is added here because the loop only scores arrangements after a
		// swap; its D is 1, so it always counts.
		dBunja++;  // consider the initial or ZZ = 1 1 1 ... 2 2 2
		dBunmo++;
		dExactP2 = dBunja/dBunmo;
		dExactP1 = dExactP2 / 2;
		
	} // end of method


	private void findSmirnovP() {
		// Scaled statistic t = Dmax*sqrt(n1*n2/(n1+n2)); for example n1=n2=10 and Dmax=0.6 give t
		// of about 1.342.
		double dT = dMax * Math.pow(iN1*iN2 /(double)(iN1+iN2), 0.5);
	
		if(dT < 0.27) {
			   dSmirP2 = (double) 1.0;
			   
		}else if(dT < 1.0) {
	        // This literal is Euler's number, so Math.pow(bunja, x) acts as exp(x).
	        double bunja = 2.718281828459045235360287471352662497757247093699959574966; 
			double dTemp = Math.PI*Math.PI * -1/8 /(dT * dT);
			double dTemp1 = Math.pow(bunja, dTemp);
			double p = 9;
			// Small-t series 1 - sqrt(2 pi)/t times the sum of e^(-k^2 pi^2/(8t^2)) for k = 1, 3,
			// 5; dTemp1 is the k=1 term, and powers 9 and 25 give the others.
			dSmirP2 = 1-(Math.pow(2 * Math.PI, 0.5)/dT)
			*(Math.pow(dTemp1,p) + dTemp1+ Math.pow(dTemp1,p+16));

		}else if(dT < 3.10) {
	        double bunja = 2.718281828459045235360287471352662497757247093699959574966; 
			double dTemp = -2.0 * dT * dT ;
			dTemp = Math.pow(bunja, dTemp);
			// Alternating series 2 times the sum of (-1)^(k-1) e^(-2k^2 t^2) for k = 1..4; at t of
			// about 1.342 this is 2*(e^-3.6 - ...), about 0.0546.
			dSmirP2 = 2*(dTemp - Math.pow(dTemp,2*2) 
						+ Math.pow(dTemp,3*3)-Math.pow(dTemp,4*4));
			
		}else {
			 dSmirP2 = (double) 0;
		}

		dSmirP1 = dSmirP2 / 2;

	} // end of method

	private void findChiP() {   // two-tailed p value
		
		// With Dmax=0.6 and n1=n2=10 this is 4*0.36*5 = 7.2, evaluated with 2 degrees of freedom.
		double dChi2 = 4*Math.pow(dMax, 2) * iN1 * iN2 / (iN1 + iN2);
		dChiP1 = Stat.findRightFromChi(2, dChi2);
		// Doubling can push dChiP2 above 1; the report prints the chi-square lines only when it is
		// at most 1.
		dChiP2 = 2 * dChiP1;
	}
	
	private void findStartEndPoint() {
		
		// When all values are equal, dEnd-dStart is 0; the column formula then gives NaN, which
		// casts to 0, so every point lands in column 0.
		dStart = coData[0];
		dEnd = coData[jN-1];
	
	}
	
	private void fillBoxWithZero() {
		
		seroSize = 16;
		karoSize = 32;

		jrow = seroSize;
		jcol = karoSize;
		// New int arrays start at 0, and iBox3 is fully overwritten in combineTwoBoxes.
		iBox1 = new int[jrow+1][jcol+1];
		iBox2 = new int[jrow+1][jcol+1];
		iBox3 = new int[jrow+1][jcol+1];
	
		for(int i=0; i<jrow+1; i++) {
			for(int j=0; j<jcol+1; j++) {
				iBox1[i][j] = 0;
				iBox2[i][j] = 0;
			}
		}
		
	}
	
	
	private void handleSample1() {
		int i;
		int iTempKaro, iTempSero;
		
		// Corner marks fix the staircase start at height 0 on the left and its end at height 1 on
		// the right.
		iBox1[0][0] = 1;
		iBox1[seroSize][karoSize] = 1;
        for (int j=0; j<iN1 ; j++){
        	i = 0;
        	// Column = round((x-start)/(end-start)*32) and row = round(16*height); for example
        	// range 45..54, x=50 and height 0.6 give column 18 and row 10.
        	iTempKaro = (int)((dDataZ[i][j]- dStart)/
        			(dEnd-dStart) * karoSize + 0.5);
        	if(iTempKaro < 0) iTempKaro = 0;
        	if(iTempKaro > karoSize) iTempKaro = karoSize;
        	iTempSero = (int)(seroSize * dEDF[i][j] + 0.5);
        	if(iTempSero < 0) iTempSero = 0;
        	if(iTempSero > seroSize) iTempSero = seroSize;
          	iBox1[iTempSero][iTempKaro] = 1;

        }
        
	} // end of method

	/**
	 * Scans rows bottom to top (lr is the row) and each row left to right. Each marked cell is
	 * joined to the previous one by a horizontal run along the previous row and then a vertical
	 * run up the current column, which draws a step function.
	 */
	private void connectNumbers1() {

		boolean bDigit = false;
		int iPastKaro = 0;
		int iPastSero = 0;
		
	    for(int lr=0; lr<seroSize+1; lr++) { 
	    	for(int ud=0; ud<karoSize+1; ud++) { 
				
				if((iBox1[lr][ud] == 1) && bDigit == false) {  
					bDigit = true;
					iPastKaro = ud;
					iPastSero = lr;
					
				}else if((iBox1[lr][ud] == 1) && bDigit == true) {    // stair
					for(int k=iPastKaro; k<ud+1; k++) {
						iBox1[iPastSero][k] = 1;
					}
					for(int k=iPastSero; k<lr+1; k++) {
						iBox1[k][ud] = 1;
					}
					
					iPastKaro = ud;
					iPastSero = lr;
					
				}
			}  // ud loop
	    } // lr loop

	} // end of method
	

	/**
	 * Same mapping as handleSample1 but from dDataZ row 1 and dEDF row 1, marking cells with 2 in
	 * a separate grid so the two paths can be summed.
	 */
	private void handleSample2() {
		
		int i;
		int iTempKaro, iTempSero;

		iBox2[0][0] = 2;
		iBox2[seroSize][karoSize] = 2;
        for (int j=0; j<iN2; j++){
        	i = 1;
        	iTempKaro = (int)((dDataZ[i][j]- dStart)/
        			(dEnd-dStart) * karoSize + 0.5);
        	if(iTempKaro < 0) iTempKaro = 0;
        	if(iTempKaro > karoSize) iTempKaro = karoSize;
        	iTempSero = (int)(seroSize *dEDF[i][j] + 0.5);
        	if(iTempSero < 0) iTempSero = 0;
        	if(iTempSero > seroSize) iTempSero = seroSize;
          	iBox2[iTempSero][iTempKaro] = 2;

        }
		
	}  // end of method
	
	/**
	 * Same staircase scan as connectNumbers1, applied to the cells marked 2.
	 */
	private void connectNumbers2() {
	      
	    // connect the dots of sample 2 with stairs
		boolean bDigit = false;
		int iPastKaro = 0;
		int iPastSero = 0;
		
	    for(int lr=0; lr<seroSize+1; lr++) { 
	    	for(int ud=0; ud<karoSize+1; ud++) { 
				
				if((iBox2[lr][ud] == 2) && bDigit == false) {  
					bDigit = true;
					iPastKaro = ud;
					iPastSero = lr;
					
				}else if((iBox2[lr][ud] == 2) && bDigit == true) {    // stair
					for(int k=iPastKaro; k<ud+1; k++) {
						iBox2[iPastSero][k] = 2;
					}
					for(int k=iPastSero; k<lr+1; k++) {
						iBox2[k][ud] = 2;
					}
					
					iPastKaro = ud;
					iPastSero = lr;
					
				}
			}  // ud loop
	    } // lr loop

	} // end of method
	


private void combineTwoBoxes() {
	
		for(int l=0; l<seroSize+1; l++) {   
			for(int k=0; k<karoSize+1; k++) {  
				// 1 plus 2 gives 3 wherever both staircases pass through a cell.
				iBox3[l][k] = iBox1[l][k] + iBox2[l][k];				
			}
		}
	}

	private void replaceDmaxWith4() {
	
		int i, upPos, loPos, jSero;
		upPos = 0;
		jSero = 0;
	    // find the column of Dmax
		for (i=0; i<jN; i++) {
			// Takes the first distinct value whose |Diff| matches dMax within 1e-6 and maps it to
			// a column with the same formula as the data points.
			if (Math.abs(diff[i] - dMax) < 1.0/1000000) {
				jSero = (int)((coData[i]-dStart) / (dEnd-dStart) * jcol + 0.5);
				break;
			}
		}
		
		// lowest filled row
		loPos = 0;
		// Only rows 0..15 are scanned, so the top row 16 is never taken as a bar end.
		for(i=0; i<jrow; i++) {
			if (iBox3[i][jSero] > 0) {
				loPos = i;
				break;
			}
		}
		
		// highest filled row
		upPos = 0;
		for(i=jrow-1; i>-1; i--) {
			if (iBox3[i][jSero] > 0) {
				upPos = i;
				break;
			}
		}
		
		int iTemp, upPos2;
		
		
		// same rows two columns to the right
		iTemp = 0;
		// A column two to the right spanning the same rows means the vertical jump lies between
		// them, so the bar moves one column right.
		for(i=0; i<jrow && jSero+2 <= jcol; i++) {
			if (iBox3[i][jSero+2] > 0) {
				iTemp = i;
				break;
			}
		}
		
		upPos2 = 0;
		for(i=jrow-1; i>-1 && jSero+2 <= jcol; i--) {
			if (iBox3[i][jSero+2] > 0) {
				upPos2 = i;
				break;
			}
		}
		

		// shift one column to the right when both columns span the same rows
		if(jSero+2 <= jcol && loPos == iTemp && upPos == upPos2) jSero++;
		// Only cells strictly between the lowest and highest marked rows become 4; for example
		// marks at rows 3 and 11 fill rows 4..10.
		for(i=loPos+1; i<upPos; i++) {
				iBox3[i][jSero] = 4;
		}
	
	
	} // end of method

	private void makeCBoxFromJBox() {
		
		
	
		cBox = new String[jrow+1][jcol+1];

			
		for( int l=jrow; l >=0; l--) {
			for( int r=0; r<= jcol; r++) {
				// 0 becomes a space, 4 becomes "|", and 1, 2 or 3 are printed as the digit itself.
				if (iBox3[l][r] == 0) {
					cBox[l][r] = " ";  
				}else if(iBox3[l][r] == 4) {
					cBox[l][r] = "|";     
				}else {
					cBox[l][r] = Integer.toString(iBox3[l][r]);
				}
			}
		}

		
} // end of method

	private String showDataAndCRF() {
		String s = "";
		
		
		s += "FINDING Dmax\r\n";
		s += "\r\n";
		
		// headers
		s += "  Data F1 F2   Cum1  Cum2   |Diff|\r\n";
		s += "----------------------------------\r\n";
		
		// data
		for(int j=0; j<jN; j++) {
			s += Myfu.wDR(6, coData[j]) + " ";		
			
			// Zero frequencies print as blanks so each sample's own values stand out.
			if ( jF1[j] > 0) {
				s += Myfu.wJR(2, jF1[j]) + " ";
				
			} else {
				s += "   ";
			}
			
			if ( jF2[j] > 0) {
				s += Myfu.wJR(2, jF2[j]) + " ";
			} else {
				s += "   ";
			}					
			s += Myfu.wDRR3(6, cum1[j]) + " ";
			s += Myfu.wDRR3(6, cum2[j]) + " ";
			s += Myfu.wDRR(7, diff[j]);		
			// Compares integer gaps, so every row tied at the maximum gets a star.
			if (jDiff[j] == jMax) {
				s += "*\r\n";			
			} else {
				s += "\r\n";	
			}
		}
		s += "----------------------------------\r\n";
		s += Myfu.wJR(9, iN1);
	    s += Myfu.wJR(3, iN2);
	    // n1 and n2 are padded to sit under the F1 and F2 columns.
	    s += "        Dmax = " + Myfu.wDRR(7, dMax) + "\r\n";
		s += "\r\n";
		s += "  F1: Frequency for sample 1\r\n";
		s += "  F2: Frequency for sample 2\r\n";
		s += "  Cum1: Cumulative Relative Frequency\r\n";
		s += "        for sample 1\r\n";
		s += "  Cum2: Cumulative Relative Frequency\r\n";
		s += "        for sample 2\r\n";
		s += "  |Diff| = |Cum1 - Cum2|\r\n";
		s += "\r\n";	
		s += "\r\n";
		
	
		return s;
		
	}

	private String drawCDF() {
		
		String s = "";
		int mw;
		
		// Box
		
		s += "CUMULATIVE DISTRIBUTION FUNCTIONS\r\n";
		s += "\r\n";
		s += " +-------+-------+-------+-------+ \r\n";			
		for(int l=seroSize; l>-1; l--) {
			// Rows that are multiples of 4 (heights 0, 0.25, 0.5, 0.75, 1) get "+" on the border,
			// matching the eight-column segments in the frame.
			mw = l%4;
			if(mw == 0) {
				s += "+";
			}else {
				s += "|";
			}
			
			for( int r=0; r<= karoSize; r++) {
				s += cBox[l][r];
			}
			
			if(mw == 0) {
				if (l == 0) {
					s += "+0\r\n";	
				}else if (l == seroSize) {
					s += "+1\r\n";	
				}else {
					s += "+\r\n";
				}
			}else {
				s += "|\r\n";	
			}	
		}

		s += " +-------+-------+-------+-------+ \r\n";			
		s += Myfu.wDL2(8, dStart);
		// Axis labels at the start, the quarter points and the end, eight characters apart; for
		// example range 45..54 gives 45, 47.25, 49.5, 51.75, 54.
		s += Myfu.wDL2(8, (3* dStart + dEnd)/4);
		s += Myfu.wDL2(8, (dStart + dEnd)/2);
		s += Myfu.wDL2(8, (3*dEnd + dStart)/4);
		s += Myfu.wDD2( dEnd) + "\r\n";
		
		s += "\r\n";
		s += " 1: CDF of group 1\r\n";
		s += " 2: CDF of group 2\r\n";
		s += " 3: Overlap of group 1 and 2\r\n";
		s += " |: Maximum distance = " + Myfu.wDD(dMax) + "\r\n";
		s += "\r\n";
		s += "\r\n";
		
		return s;
		
	}   // end of method
	
	private String showTitle(){
		String s = "KOLMOGOROV-SMIRNOV TEST FOR TWO SAMPLE\r\n";
		s += "\r\n";
		return s;
	}
	
	private String showTwoTailedHypothesis(){
		String s = "Two Tailed Test\r\n";
		s += "\r\n";
		
		s += "Ho: The two populations are almost the same.\r\n";
		s += "Ha: The two populations are different.\r\n";
		s += "\r\n";
		return s;
	}
	
	private String showSigLevel() {
		
		// Reads dSig and stores it; the conclusion methods compare against dSig, so this must run
		// before them, as it does in showKolmogorovSmirnovTest.
		dSig = Myvar.getdSigLevel();
		String s = "  significance level = " + Myfu.wDD(dSig) + "\r\n";		
		s += "\r\n";
		s += "\r\n";
		return s;
	}
	
	
	private String showTestStatistic() {	
		
		String s = "";
		
		s += "Test Statistic: Dmax = " + Myfu.wDD(dMax) + "\r\n";
		s += "\r\n";
		s += "\r\n";

		return s;
	}
	
	
	private String showTwoTailedProb() {
		String s = "";
		if(iN1+ iN2 < exactLimit) {
			s += "Exact P value:\r\n";
			s += "P(\u2265Dmax) = " + Myfu.wDD(dBunja) + " / "
					+ Myfu.wDD(dBunmo) + Myfu.sayProb(dExactP2) + "\r\n";
			s += "\r\n";
			s += sayTwoTailComments(dExactP2);
		}else {
			s += "Exact P value is not computed.\r\n";
			s += "\r\n";
			s += "\r\n";
		}
		// Uses the same scaled t as findSmirnovP and stores it in probKS, which showOneTailedProb
		// halves, so this method must run first.
		probKS = Stat.FindPvalueForKS((double)Math.sqrt((iN1*iN2)/
					(double)(iN1+iN2))  * dMax);
		
		s += "Kolmogorov distribution\r\n";
		s += "P(\u2265Dmax) = " + Myfu.wDD(probKS) + "\r\n";
		s += "\r\n";
		s += "\r\n";
		
		s += "Smirnov approximation:\r\n";
		s += "P(\u2265Dmax) = " + Myfu.wProbDE(dSmirP2) + "\r\n";
		s += "\r\n";
		s += sayTwoTailComments(dSmirP2);
		
		if (dChiP2 <=1) {
			s += "\u03C7\u00B2 approximation:\r\n";
			s += "(when sample is big enough)\r\n";
			s += "P(>Dmax) = " + Myfu.wProbDE(dChiP2) + "\r\n";
			s += "\r\n";
			s += sayTwoTailComments(dChiP2);
		}
		
		s += "\r\n";
		return s;
	}
	
	private String sayTwoTailComments(double d) {
		String s = "";
		if (d < dSig) {   			
		    s += "Reject the null hypothesis at " 
					+ Myfu.wDD(dSig) + " significance level. " + 
		    		"\u2234 "+ "The two populations are different.\r\n";
		}else {
			s += "Fail to reject the null hypothesis at "   
		    		+ Myfu.wDD(dSig) + " significance level. ";
			s += "\u2234 " + "No statistically significant evidence "
						+ "to support the alternative hypothesis.\r\n";
		}
		
		s += "\r\n";
		s += "\r\n";
		return s;
	}
	
	private String showOneTailedHypothesis(){
		String s = "One Tailed Test\r\n";
		s += "\r\n";
		
		s += "Ho: The two populations are almost the same.\r\n";
		
		
		double dm1 = Myvar.getMedian(0);
		double dm2 = Myvar.getMedian(1);
		// The direction of Ha comes from the medians; equal medians fall to "smaller".
		if (dm1 > dm2) {
			s += "Ha: Population 1 tends to have larger values than population 2.\r\n";
		} else {
			s += "Ha: Population 1 tends to have smaller values than population 2.\r\n";
			
		}

		s += "\r\n";
		return s;
		
	}	
	
	private String showOneTailedProb() {
		
		double dWp;	
		String s = "";
		if(iN1+ iN2 < exactLimit) {
			s += "Exact P value:\r\n";
			// Prints half the count, matching dExactP1 = dBunja/(2*dBunmo).
			s += "P(\u2265Dmax) = "
					+ Myfu.wDD(dBunja/2) + " / "
					+ Myfu.wDD(dBunmo) + Myfu.sayProb(dExactP1) + "\r\n";
			s += "\r\n";
			s += sayOneTailComments(dExactP1);
		}else {
			s += "Exact P value is not computed.\r\n";
			s += "\r\n";
			s += "\r\n";
		}
		dWp = probKS/2;
		s += "Kolmogorov distribution\r\n";
		s += "P(\u2265Dmax) = " + Myfu.wDD(dWp) + "\r\n";
		s += "\r\n";
		s += sayOneTailComments(dWp);
		
		
		s += "\r\n";
		s += "Smirnov Approximation:\r\n";
		s += "P(\u2265Dmax) = " + Myfu.wProbDE(dSmirP1) + "\r\n";
		s += "\r\n";
		s += sayOneTailComments(dSmirP1);
		if (dChiP2 <=1) {
			s += "Chi-Square Approximation:\r\n";
			s += "(when sample is big enough)\r\n";
			s += "P(>Dmax) = " + Myfu.wProbDE(dChiP1) + "\r\n";
			s += "\r\n";
			s += sayOneTailComments(dChiP1);
		}

						return s;
	}
	
	private String sayOneTailComments(double dProb) {   // P1
		String s = "";


if (dProb< dSig) {   	
				
		    s += "Reject the null hypothesis at " 
					+ Myfu.wDD(dSig) + " significance level. ";
		    // Takes the direction from the medians, as in showOneTailedHypothesis.
		    double dm1 = Myvar.getMedian(0);
			double dm2 = Myvar.getMedian(1);
		    if (dm1 > dm2) {
				s += "\u2234" + " Population 1 tends to have larger values than population 2.\r\n";
		
			} else {
				s += "\u2234" + " Population 1 tends to have smaller values than population 2.\r\n";
  		    }	
			
		}else {
			s += "Fail to reject the null hypothesis at "   
		    		+ Myfu.wDD(dSig) + " significance level. ";
			s += "\u2234 " + "No statistically significant evidence "
						+ "to support the alternative hypothesis.\r\n";
		
		}
	
		s += "\r\n";
		s += "\r\n";
		return s;
		
	
	} // end of method
	
	/**
	 * Pools both samples, shuffles, gives the first n1 values to sample 1 and the rest to sample
	 * 2, recomputes Dmax, and counts shuffles with Dmax at least the observed value. jMonte is
	 * above 0 here, so jSimul is never 0 at the division.
	 */
	private String doMonteCarlo() {   // permutation
		
		jSimul = 0;  
		jSuccess = 0;
		
		 dMaxOld = dMax;
	        
		this.combineDataMonte();
		
		for (int jm=0; jm<jMonte; jm++) {

			// Each shuffle starts from the previous shuffled order.
			dataPool = Myfu.shuffleArray(dataPool);
			
			this. allocateDataAfterShuffling();
			
			this.sortEachDataSet();
			this.initializeValues();
			
			this.findEmpiricalDictributionFunction();
			
			
			this.findDmax();
	   
			// Ties count as successes, matching the "at least" in the exact p value.
			if(dMax >= dMaxOld) { 
				jSuccess++;
			}
			jSimul++;
        	
		}  // end of jm

		double p = (double) jSuccess/(double) jSimul;

		String s = "";

		s += "MONTE CARLO SIMULATIONS\r\n";
		s += "PERMUTATION TEST\r\n";
		s += "(Shuffling the data)\r\n";
		s += "\r\n";
			
		s += "Two-tailed:\r\n";
		s += "  critical Dmax = "
				+ Myfu.wD(dMaxOld) + "\r\n";
		s += "  simulation: N = " + jSimul + "\r\n";
	
		s += "  success: n(Dmax \u2265 "
				+ Myfu.wD(dMaxOld) + ") = " + jSuccess + "\r\n";
		s += "  p-value = " + jSuccess 
					+ " / " + jSimul + "\r\n";
		s += "          = " + Myfu.wProbDE(p) + "\r\n";
		
		
		s += "\r\n";
		s += "\r\n";

		return s;
			
	}  // end of monte carlo method
	
	private void combineDataMonte() {

		// Rebuilt from Myvar because data1 and data2 are overwritten on each shuffle.
		dataPool = new double[iN1 + iN2];
		
		for(int i=0; i<iN1; i++) {
			dataPool[i] = Myvar.getElement(0, i);
		}
		
		for(int i=0; i<iN2; i++) {
			dataPool[iN1 + i] = Myvar.getElement(1, i);
		}

	}  // end of method
	
	private void allocateDataAfterShuffling() {
		
		// Sizes stay n1 and n2, so the existing arrays are reused.
		for(int i=0; i<iN1; i++) {
			data1[i] = dataPool[i];
		}
		
		for(int i=0; i<iN2; i++) {
			data2[i] = dataPool[iN1 + i];
		}

	}  // end of method
	
} // end of class
