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

import java.lang.reflect.Array;
import java.util.Random;

/**
 * Dialog that reads the block orientation and a Monte Carlo count, then runs the Cochran Q test on
 * the 0/1 data in MainActivity.etData and writes the report to MainActivity.tvResult.
 */
public class CochranTest extends DialogFragment {

	// Chi-square distribution
	private double dCrit; 

	private double dNum, dDen, dQ; 
	private double dSum, dB2Sum, dT2Sum;
	private double dProb;
		
	private double[] dB; // block
	private double[] dB2;
	private double[] dT; // treat
	private double[] dT2;

	private double[][] dataX;
	private int jBlock, jTreat;
	private int jPerson;
	private int nT;

	private double dPGE=0d; // Monte Carlo		
	
	// Block Design
	private RadioGroup radioGroup;	
	private RadioButton radioButton;
	private boolean isSubject;

	LayoutInflater inflater;
	EditText etMonteCarlo;

	private int jDF; 
	private double dSig;

	// Monte Carlo
	private int jMonte;
	private double dOriQ; // Original Q
	private double[] dataPool;
	private double[][] dDataOld;
	
	View v;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		inflater = getActivity().getLayoutInflater();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		v=inflater.inflate(R.layout.dialog_blockdesign, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder
		.setView(v)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				radioButton = (RadioButton) v
						.findViewById(R.id.radioSubject);
				// A checked "subject" button makes each input group a block (setValues2);
				// otherwise each input group is a treatment (setValues1).
				if (radioButton.isChecked()){
					isSubject = true;	
				}
				else {
					isSubject = false;	
				}
				
				// Monte Carlo 
				double dd = 0;
				try {
					etMonteCarlo = (EditText) v.findViewById(R.id.blockdesignmontecarlo);
					String sData = (etMonteCarlo.getText()).toString();
					// Fractions and comma decimal separators are accepted. The cast truncates, so
					// 2.9 becomes 2 runs.
					dd = Double.parseDouble(Myfu.changeFractionIntoDecimal(sData).replace(',', '.'));  
					jMonte = (int) dd;
					// The run count is clamped to 0..50000. A count of 0, including unparsable
					// input, skips the simulation.
					if (jMonte <0) {
						jMonte = 0;
					}
					if (jMonte>50000) {
						jMonte= 50000;
					}
				}
				catch (NumberFormatException e) {
					jMonte = 0;
				}
				doCochranTest();
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// cancel
			}});

		// Create the AlertDialog
		return builder.create();
	}

	public void doCochranTest(){
		// Make sure that data are eligible
		boolean bEmpty = isDataEmpty();
		// Both checks run before either result is used. Any "#" in the text counts as empty, and
		// that message takes precedence over the format error.
		boolean bOK = isDataOK();
				
		if (bEmpty) {
			String sOut = showDataEmpty();
			MainActivity.tvResult.setText(sOut);
		}
		else if (!bOK) {
			String sOut = showDataError();
			MainActivity.tvResult.setText(sOut);
		}
		else {
			String sOut = "" + doCochranQ();

			MainActivity.tvResult.setText(sOut + "\r\n");
		}

		// Switches to the result page whatever the outcome.
		MainActivity.mViewPager.setCurrentItem(2); // Result
	}

	private boolean isDataEmpty(){

		// Get the data from the EditText
		String sData = MainActivity.etData.getText().toString();
		
		int ii = sData.indexOf("#");

		boolean b = false;

		if (ii!=-1) {
			b = true;
		}

		return b;		
	}
	
	private String showDataEmpty(){

		String sOut="";

		sOut = sOut + "COCHRAN Q TEST"+"\r\n"+"\r\n";
		sOut = sOut + "Each data set must be complete with 0 or 1."+"\r\n";

		sOut = sOut + "\r\n";

		return sOut;
	}

	
	private boolean isDataOK(){

		boolean b = true;

		// Get the data from the EditText
		String sData = MainActivity.etData.getText().toString();
		b = Myread.checkEligibility(sData);
		if (!b) {
			return b;
		}
		
		// Check if the data are OK
		int n, m;
		n = Myvar.getGroupSu();
		// At least two groups are required.
		if (n<2) {
			b=false;
			return b;
		}

		m = Myvar.getSampleSize(0);
		
		// Every group must have the size of group 0, so the table is rectangular and
		// getSampleSize(0) can later stand for all groups.
		for (int i=0; i<n; i++){
			int mm = Myvar.getSampleSize(i);
			if (m!=mm) {
				b=false;
				return b;
			}
		}

		// Only 0 or 1 (Zero-One)
		double d;
		for (int i=0; i<n; i++){
			for (int j=0; j<m; j++){
				d = Myvar.getElement(i, j);
				// Only exact 0 and 1 values pass.
				if (d != 0 && d !=1) {
					b=false;
					return b;
				}
			}
		}
		
		return b;
	}

	private String showDataError(){

		String sOut="";

		sOut = sOut + "COCHRAN Q TEST"+"\r\n"+"\r\n";
		sOut = sOut + "It is used to detect differences in the treatments across multiple test subjects. " +
				 "The data set must have a rectangular form with 0 and 1 only.\r\n";
		sOut = sOut + "\r\n";
		sOut = sOut + " Tr1 ( 1 1 1 1 1 1 )"+"\r\n";
		sOut = sOut + " Tr2 ( 1 1 0 1 1 1 )"+"\r\n";
		sOut = sOut + " Tr3 ( 0 0 0 1 0 0 )"+"\r\n";
		sOut = sOut + " Tr4 ( 0 1 0 0 1 1 )"+"\r\n";
		return sOut;
	}

	private String doCochranQ(){

		String sOut;

		// 1. Read significance level	
		readSigLevel();
		
		// Two possibilities
		if (!isSubject) {
	    // The orientation must be set before findCriticalValue, because that call reads jDF set
	    // here.
	    setValues1();      // Read data
		}
		else {
	    setValues2();	
		}

		// 2. Degrees of freedom 
		findCriticalValue();

		// Test Statistic Q
		findSumSqSum();
		// Needs the sums from findSumSqSum. Example, using the table above (k=4): G = 2,2,1,1, so
		// ΣG = 6 and ΣG² = 10; L = 1,4,1, so ΣL² = 18.
		findTS();

		// P-value
		findProb();

		// Keep the original Q for the Monte Carlo simulation
		setMonteCriticalValue();

		// Show 
		sOut = "" + showTitle();
		sOut = sOut + showDataTable();
		sOut = sOut + showSum();
		sOut = sOut + showCriticalValue();
		sOut = sOut + showTS();
		sOut = sOut + showProb();
		sOut = sOut + sayComment(dProb);
		
		// Monte Carlo simulation
		 if (jMonte>0) {
			 // Runs after all show calls, because the simulation reorders dataX and recomputes dB,
			 // dT and the sums that those calls print.
			 sOut = sOut+ doMonteCarloSimulation ();
		 }


		return sOut;
	}

	private void readSigLevel() {
		dSig = Myvar.getdSigLevel();

	}

	// Possibility 1
	private void setValues1() {
	    
		// Read data
		//
		// Blocks
		jBlock = Myvar.getSampleSize(0);
		// Treatments 
		// k
		jTreat=Myvar.getGroupSu();
		this.jPerson = jBlock;
		this.jTreat = jTreat;
		// df
		jDF = jTreat -1;

		// 1. Get blocks and treatments		
		//
	    //
	    //      T
	    //   B  0  1  2  3 
		// -------+--------
	    //   0  0  1  0  0  L1,L1^2
	    //   1  1  1  1  1  L2,L2^2
	    //   2  1  0  0  0  L3,L3^2 (Block)
	    // -------+--------
		//      G1 G2 G3 G4  (Treatment)
		//  G12 G22 G32 G42	
		
		// keep data
		this.dataX = new double[this.jPerson][this.jTreat];
		// Read Data
		for (int i=0;i<this.jPerson; i++) { 
			for (int j=0;j<this.jTreat; j++) {		
				// The first getElement index runs over groups. Here groups become columns
				// (treatments), so the input is transposed into block rows.
				dataX[i][j] = Myvar.getElement(j, i);
		}}	
	}

	// Possibility 2
	private void setValues2() {
	    
		// Read data
		//
		// Blocks
		jBlock = Myvar.getGroupSu();
		// Treatments 
		// k
		jTreat=Myvar.getSampleSize(0);
		int jPerson = jBlock;
		this.jPerson = jPerson;
		this.jTreat = jTreat;
		// df
		jDF = jTreat -1;

		// 1. Get blocks and treatments		
		//
	    //
	    //      T
	    //   B  0  1  2  3 
		// -------+--------
	    //   0  0  1  0  0  L1,L1^2
	    //   1  1  1  1  1  L2,L2^2
	    //   2  1  0  0  0  L3,L3^2 (Block)
	    // -------+--------
		//      G1 G2 G3 G4  (Treatment)
		//  G12 G22 G32 G42	
		
		// keep data
		this.dataX = new double[this.jPerson][this.jTreat];
		// Read Data
		for (int i=0;i<this.jPerson; i++) { 
			for (int j=0;j<this.jTreat; j++) {		
				// Here groups are already block rows, so no transpose is needed.
				dataX[i][j] = Myvar.getElement(i, j);		
			}	
		}
	}

	private void findSumSqSum() {

		// blocks and treatments		
		//
	    //
	    //      T
	    //   B  0  1  2  3 
		// -------+--------
	    //   0  0  1  0  0  L1,L1^2
	    //   1  1  1  1  1  L2,L2^2
	    //   2  1  0  0  0  L3,L3^2 (Block)
	    // -------+--------
		//      G1 G2 G3 G4  (Treatment)
		//  G12 G22 G32 G42	
		
		dB = new double[jBlock];
		dB2 = new double[jBlock]; 
		dT = new double[jTreat];
		dT2 = new double[jTreat]; 
		
		// Initialize
		for (int i=0; i<jBlock; i++) {
			dB[i] = 0;
		}
		for (int i=0; i<jTreat; i++) {
			dT[i] = 0;
		}
		// Add up
		dSum = 0;
		for (int i=0; i<jBlock; i++) {
			for (int j=0; j<jTreat; j++) {
				dB[i] = dB[i] + dataX[i][j];
				dT[j] = dT[j] + dataX[i][j];
				dSum=dSum+dataX[i][j];
			}
		}
		
		for (int i=0; i<jBlock; i++) {
			dB2[i] = Math.pow(dB[i],2);
		}
		for (int i=0; i<jTreat; i++) {
			dT2[i] = Math.pow(dT[i],2);
		}
		
		dB2Sum =0;
		for (int i=0; i<jBlock; i++) {
			dB2Sum=dB2Sum+dB2[i];
		}
		dT2Sum =0;
		for (int i=0; i<jTreat; i++) {
			dT2Sum=dT2Sum+dT2[i];
		}
	}


	private void findCriticalValue() {
		// Chi-square value with jDF = k-1 degrees of freedom at level dSig.
		dCrit = Stat.findChiFromP(jDF, dSig);
	}

	private void findTS() {
		// df=k-1
		//
		// Q = (k-1)(k sum(G^2) - [sum(G)]^2) / (k sum(L) - sum(L^2))

		double kk = jTreat-1;
		// With the sums above: (4-1)(4·10 - 6²) = 3·4 = 12.
		dNum = (kk)*(jTreat*dT2Sum-Math.pow(dSum, 2));
		// 4·6 - 18 = 6, so Q = 12/6 = 2 with df = 3.
		dDen = (jTreat*dSum-dB2Sum);
		dQ = dNum/dDen;
	}

	private void findProb() {
		// Right-tail probability of Q under chi-square with jDF degrees of freedom.
		dProb = Stat.findRightFromChi(jDF, dQ);
	}

	private void setMonteCriticalValue() {
		dOriQ = dQ;
	}

	private String showTitle() {

		String sOut="";

		sOut = sOut + "COCHRAN Q TEST" +"\r\n";
		sOut = sOut +"\r\n";
		sOut = sOut + "Ho: The treatments are equally effective."+"\r\n";
		sOut = sOut + "Ha: There is a difference in effectiveness among the treatments."+"\r\n";
		sOut = sOut +"\r\n";
		sOut = sOut +"\r\n";

		return sOut;
	}

	private String showDataTable(){

		// blocks and treatments		
		//
	    //
	    //      T
	    //   B  0  1  2  3 
		// -------+--------
	    //   0  0  1  0  0  L1,L1^2
	    //   1  1  1  1  1  L2,L2^2
	    //   2  1  0  0  0  L3,L3^2 (Block)
	    // -------+--------
		//      G1 G2 G3 G4  (Treatment)
		//  G12 G22 G32 G42
		String sOut="";

		// Title and header
		sOut=sOut+"Data Table"+"\r\n"+"\r\n";
		sOut=sOut+"    |";
		for (int j=0; j<jTreat; j++) {
			sOut=sOut+" T"+(j+1);
		}
		sOut=sOut+" |  L   L²"+"\r\n";
		sOut=sOut+" ---+";
		for (int j=0; j<jTreat; j++) {
			sOut=sOut+Myfu.writeSymbol(3, "-");
		}
		sOut=sOut+"-+--------"+"\r\n";

		// Blocks and treats
		for (int i=0; i<jBlock; i++) {
			sOut=sOut+" B";
			sOut=sOut+Myfu.wJR(2, i+1); // Block
			sOut=sOut+"|";
			for (int j=0; j<jTreat; j++) {
				sOut=sOut+Myfu.wDR(3, dataX[i][j]);
			}

			sOut=sOut+" |"+ Myfu.wDR(3, dB[i])+
					 Myfu.wDR(4, dB2[i])+"\r\n";
		}
		sOut=sOut+ " ---+";
		for (int j=0; j<jTreat; j++) {
			sOut=sOut+ Myfu.writeSymbol(3, "-");
		}
		sOut=sOut+ "-+--------"+"\r\n";

		// Sum of each treatment
		sOut=sOut+"  G |";
		for (int j=0; j<jTreat; j++) {
			sOut=sOut+Myfu.wDR(3, dT[j]);
		}
		// Total
		sOut=sOut+" |"+ Myfu.wDR(3, dSum)+
				Myfu.wDR(4, dB2Sum)+"\r\n";

		// Squared sum of each treatment
		sOut=sOut+"  G²|";

		for (int j=0; j<jTreat; j++){
			sOut=sOut+Myfu.wDR(3, dT2[j]);
		}
		sOut=sOut+" |"+ Myfu.wDR(3, dT2Sum)+"\r\n";

		sOut=sOut+"\r\n";
		sOut=sOut+"  B: Block or subject"+"\r\n";
		sOut=sOut+"  T: Treatment"+"\r\n";
		sOut=sOut+"  L: Sum of each block"+"\r\n";
		sOut=sOut+"  G: Sum of each treatment"+"\r\n";
		sOut=sOut+"\r\n";
		sOut=sOut+"\r\n";

		return sOut;
	}
	
	private String showSum(){

		String sOut="";

		// Number of treatments
		sOut=sOut+" k = "+ jTreat +"\r\n";
		sOut=sOut+"\r\n";

		// dB
		sOut=sOut+"ΣL = "+ Myfu.wDD(dB[0]);
		// The first term is written outside the loop so the list has no leading plus.
		for(int i=1; i<jBlock; i++) {
			sOut=sOut+"+"+ Myfu.wDD(dB[i]);
		}
		sOut=sOut+" = "+ Myfu.wDD(dSum)+"\r\n";
		sOut=sOut+"\r\n";

		// dB2
		sOut=sOut+"ΣL²= "+ Myfu.wDD(dB2[0]);
		for(int i=1; i<jBlock; i++) {
			sOut=sOut+"+"+ Myfu.wDD(dB2[i]);
		}
		sOut=sOut+" = "+ Myfu.wDD(dB2Sum)+"\r\n";
		sOut=sOut+"\r\n";

		// dT
		sOut=sOut+"ΣG = "+ Myfu.wDD(dT[0]);
		for(int i=1; i<jTreat; i++) {
			sOut=sOut+"+"+Myfu.wDD(dT[i]);
		}
		sOut=sOut+" = "+ Myfu.wDD(dSum)+"\r\n";
		sOut=sOut+"\r\n";

		// dT square
		sOut=sOut+"ΣG²= "+ Myfu.wDD(dT2[0]);
		for(int i=1; i<jTreat; i++) {
			sOut=sOut+"+"+ Myfu.wDD(dT2[i]);
		}
		sOut=sOut+" = "+ Myfu.wDD(dT2Sum)+"\r\n";
		sOut=sOut+"\r\n";
		sOut=sOut+"\r\n";

		return sOut;
	}
	
	private String showCriticalValue() {

		String sOut="";
		sOut = sOut +
				"Critical value:" + "\r\n" +
				"χ²(" + jDF + ", " + Myfu.wDD(dSig) + ") = " + Myfu.wDD(dCrit) + "\r\n";
		sOut = sOut + "\r\n";
		sOut = sOut + "\r\n";
		return sOut;

	}
	
	private String showTS() {

		String sOut="";
		sOut = sOut + "Test Statistic:"+"\r\n";
		sOut = sOut + "Q = (k-1)(kΣG²-(ΣG)²) / (kΣL-ΣL²)" +"\r\n";
		sOut = sOut + "  = (" + jTreat + "-1)(" + jTreat + "·" + Myfu.wDD(dT2Sum) + "-" + Myfu.wDD(dSum) +"²) / ";
		sOut = sOut + "(" + jTreat+  "·" + Myfu.wDD(dSum) + "-" + Myfu.wDD(dB2Sum) + ")" + "\r\n";
		sOut = sOut + "  = " + Myfu.wDD(dNum) + " / " + Myfu.wDD(dDen) +"\r\n";
		sOut = sOut + "  = " + Myfu.wDD(dQ) +"\r\n";

		sOut = sOut + "\r\n";
		sOut = sOut + "\r\n";

		return sOut;
	}

	private String showProb() {

		String sOut="";

		sOut = sOut + "P(>Q) = " + 
				Myfu.wProbDE(dProb)+  "\r\n" ;
		sOut = sOut + "\r\n";

		return sOut;
	}
	
	private String sayComment(double d) {

		String sOut="";

		// Rejects only when the p-value is strictly below the significance level.
		if (d<dSig) {
			sOut = sOut + "Reject the null hypothesis at " +
					Myfu.wDD(dSig) +" significance level. " ;
			sOut = sOut + "∴ There is a difference in effectiveness among the treatments.\r\n";
		}
		else {
			sOut = sOut + "Fail to reject the null hypothesis at " +
					Myfu.wDD(dSig) +" significance level. " ;
			sOut = sOut + "∴ No statistically significant evidence to support the alternative hypothesis.\r\n";
		}

		sOut = sOut + "\r\n";
		sOut = sOut + "\r\n";

		return sOut;

	}


	// Monte Carlo simulation (Permutation test)
	private String doMonteCarloSimulation () {

		String sOut;

		Random r = new Random();

		// 1. Keep a copy of the data
		//
		copyOldStuff ();  // dDataOld[i][j]
		
		// Monte Carlo simulation
		//
		int n = jMonte;

		// Combine data into a pool
		combineDataMonte( );

		int iDF = 0;
		// Each pass shuffles the pool left by the previous pass, not the observed table.
		for (int i=0; i<n; i++){

			// Shuffle
			shuffleArray();

			// Reset dataX from the pool
			resetDataFromPooledData();

			// 2. Test Statistic
			findSumSqSum();
			findTS();

			// 3. Compare with the original Q
			if (dQ>=dOriQ) {  // Monte Carlo							
				iDF++;
			}


		} // jMonte

		// Probability for Q (Monte Carlo simulation)
		dPGE = (double)iDF / (double)jMonte;

		sOut = "";
		sOut = sOut + "MONTE CARLO SIMULATIONS" + "\r\n";
		sOut = sOut + "PERMUTATION TEST" + "\r\n";
		sOut = sOut + "(Shuffling the data)" + "\r\n";
		sOut = sOut + "\r\n";
		sOut = sOut + "  critical Q = " + Myfu.wDD(dOriQ)+ "\r\n";
		sOut = sOut + "  simulations: N = " + jMonte + "\r\n";
		sOut = sOut + "  successes: n(Q ≥ " + Myfu.wD(dOriQ)+") = " +iDF + "\r\n";
		sOut = sOut + "  p-value = " + iDF + " / " + jMonte + "\r\n";
		sOut = sOut + "          = "+ Myfu.wProbDE(dPGE)+"\r\n";
		sOut = sOut + "\r\n";
		sOut = sOut + "\r\n";

		return sOut;
	}


	private void copyOldStuff ( ) {

		// Snapshot of the observed table, taken before the pool is shuffled into dataX.
		dDataOld = new double[jBlock][jTreat];
		for (int i=0; i<jBlock; i++) {
			for (int j=0; j<jTreat; j++) {
				dDataOld[i][j] = dataX[i][j];
			}
		}	

	}

	

	private void combineDataMonte ( ) {

		int i=0;
		int k;

		nT = Myvar.getTotalSize();
		dataPool = new double[nT];
		k = 0; // Index for dataPool
		
		for (i=0; i<jBlock; i++) {
			for (int j=0; j<jTreat; j++) {
				// The pool is filled row by row. resetDataFromPooledData reads it back with the
				// same row-major index.
				dataPool[k] = dataX[i][j];
				k++;
			}
		}
		
	}

	
	private void shuffleArray() {

		Random r = new Random();
		int iRand;
		double dd;

		for (int i=0; i<nT; i++) {
			// Each position swaps with itself or a later position. Swapping keeps the same
			// values, so the number of ones (dSum) is the same in every permutation; only where
			// they fall changes.
			iRand = i + r.nextInt(nT - i);
			dd = dataPool[i];
			// swap
			dataPool[i] = dataPool[iRand];
			dataPool[iRand] = dd;
		}		
	}	
	
	
	private void resetDataFromPooledData() {

		int k = 0;
		
		for (int i=0; i<jBlock; i++) {
			for (int j=0; j<jTreat; j++) {
				// Row-major index; for example, with jTreat = 4, cell (2,1) maps to 9.
				k = i*jTreat + j;
				dataX[i][j] = dataPool[k];
			}
		}
	}
	
}
