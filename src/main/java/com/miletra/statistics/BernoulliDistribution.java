/*
 * Reads a success probability p from a dialog and writes a text report on the Bernoulli
 * distribution into MainActivity's result view: the two probabilities, mean, variance and
 * skewness. The OK handler parses p into dProb and sets bInput. doBernoulli then picks either the
 * help text or the report built by showBernoulli, and switches the pager to the result page. The
 * report sections read dProb, and showVariance and showSkewness also store their results in dVar
 * and dSkew.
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

public class BernoulliDistribution extends DialogFragment {

	EditText etProb;

	private double dProb;
	
	private boolean bElligibleK = true;
	private boolean bInput = true;
	
	/**
	 * Set by showVariance and showSkewness while the report is built.
	 */
	private double dVar, dSkew;
	
	LayoutInflater inflater;
	View v ;
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder;

        // Use the Builder class for convenient dialog construction
        // Get the layout inflater
        inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        v = inflater.inflate(R.layout.dialog_bernoulli, null);
        builder = new AlertDialog.Builder(getActivity());

        builder.setView(v)
        // Add action buttons
               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   @Override
                public void onClick(DialogInterface dialog, int id) {
                	   
                	   etProb = (EditText) v.findViewById(R.id.beroullip);
                	   
                       String stemp = etProb.getText().toString();
                       
                       // change a fraction into a decimal
                       stemp = Myfu.changeFractionIntoDecimal(stemp);
                       
                       if (Myfu.isCommaAsDecimalSeparator()) {
	                       stemp = stemp.replace(',', '.');
                       }
                       // Reset on every OK press, so a valid entry after an invalid one shows the
                       // report again; a parse failure or a p outside [0, 1] clears it.
                       bInput = true;
                       try {
                    	   dProb = Myfu.rFrac(stemp);
                       } catch (NumberFormatException nfe) {
                    	   bInput = false;
                       }
                       // The check includes both ends, so p = 0 and p = 1 are accepted, and
                       // showSkewness has to deal with their zero divisor.
                       if (dProb < 0 || dProb > 1) bInput = false;
                       doBernoulli();
                   }
               })
               .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                   @Override
                public void onClick(DialogInterface dialog, int id) {
                   }
               });      
        return builder.create();
    }
    
    
    /**
     * Runs after the OK handler has set bInput and dProb; the chosen text replaces whatever the
     * result view held and page 2 is selected.
     */
    public void doBernoulli() {
    	
    	String txtHold = "";
    	
    	if (!bInput) {
    		
    		txtHold = txtHold + showHowTo();
    		
    		
    	} else {
    		
    		txtHold = txtHold + showBernoulli();
    	}

		MainActivity.tvResult.setText(txtHold);
        MainActivity.mViewPager.setCurrentItem(2); // selecting the result page
    }
    
	private String showHowTo() {
		
		String txtHold = "";
		txtHold = txtHold + "BERNOULLI DISTRIBUTION" + "\r\n";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "It gives a probability of a Bernoulli distribution.";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "  Probability for success p (0\u2264p\u22641)";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "Please check your input.";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "The Bernoulli distribution is a discrete distribution having two possible outcomes labelled by n=0 and n=1 in which n=1('success') occurs with prbability p and n=0 ('failure') occurs with probability q=1-p, where 0<p<1. It therefore has probability density function:";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "  P(0) = 1-p";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "  P(1) = p";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "\r\n";

		return txtHold;
	}
	
    
    /**
     * The sections are joined in a fixed order, and each returns its own block ending in two line
     * breaks.
     */
    private String showBernoulli() {
    	String txtHold = "";
        txtHold = txtHold + showTitle();
        txtHold = txtHold + showPMF();
        txtHold = txtHold + showMean();
        txtHold = txtHold + showVariance();
        txtHold = txtHold + showSkewness();
        return txtHold;
    }
    
	private String showTitle() {
		String txtHold = "";
		txtHold = txtHold + "BERNOULLI DISTRIBUTION" + "\r\n";
		txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "  Your Input: " + "\r\n";
	     
		txtHold = txtHold + "  success probability p = " + Myfu.wDD(dProb) + "\r\n";
	     txtHold = txtHold + "\r\n";
	     txtHold = txtHold + "\r\n";
		return txtHold;
	}
	
	private String showPMF() {
		String txtHold = "";
		// P(0) is the complement of p: p = 0.3 gives P(0) = 0.7 and P(1) = 0.3.
		double P0 = 1 - dProb;
		txtHold = txtHold + "Probability Mass Function" + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "  P(0) = " + Myfu.wProbDE(P0)
			+ "\r\n";
		txtHold = txtHold + "  P(1) = " + Myfu.wProbDE(dProb)
			+ "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "\r\n";
		return txtHold;
	}
	
	private String showMean() {
		String txtHold = "";
		txtHold = txtHold + "Mean:" + "\r\n";
		// The mean equals p itself, so it goes through the same probability formatter as the mass
		// lines.
		txtHold = txtHold + "  E(X) = p = " + Myfu.wProbDE(dProb) + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "\r\n";
		return txtHold;
	}
	
	private String showVariance() {
		String txtHold = "";
		// Stored in dVar as well; p = 0.3 gives 0.21, and the largest value is 0.25, at p = 0.5.
		dVar = dProb * (1 - dProb);
		txtHold = txtHold + "Variance:" + "\r\n";
		txtHold = txtHold + "  V(X) = p(1-p) = " + Myfu.wProbDE(dVar) + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "\r\n";
		return txtHold;
	}
	
	private String showSkewness() {
		String txtHold = "";
		// For p = 0.25: 0.5 / √0.1875 ≈ 1.1547. At p = 0 or p = 1 the divisor is 0, so double
		// arithmetic gives +Infinity or -Infinity, and the skewness is shown as undefined.
		dSkew = (1 - 2 * dProb)/Math.sqrt(dProb * (1 - dProb));
		txtHold = txtHold + "Skewness:" + "\r\n";
		txtHold = txtHold + "  (1-2p) / \u221A[p(1-p)] = "
			+ (dProb * (1 - dProb) == 0 ? "undefined" : Myfu.wProbDE(dSkew)) + "\r\n";
		txtHold = txtHold + "\r\n";
		txtHold = txtHold + "\r\n";
		return txtHold;
	}
	
}
