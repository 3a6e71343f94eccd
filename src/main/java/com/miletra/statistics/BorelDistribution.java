package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public class BorelDistribution extends DialogFragment {
	LayoutInflater inflater;							// for dialogue
    EditText etMu, etN;									// EditText of dialogue
    View v;												// dialogue view
	private double dCDF[], dPMF[], dMaxPMF;				// CDF, PMF, hightest PMF
	private int jgraph = 21;							// # of graph
	private int jhigh = 20;								// # of tallest (histogram)
	private int jN1, jN2;								// integer value
	private double dMu;									// parameter mu
	private int jstep;									// step size (>=1)
	private int jN[];
	private boolean bElligibleN = true; 				// check input for n
	private boolean bInput = true;						// check input
		
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_borel, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						//get Edittext
							etN = (EditText) v.findViewById(R.id.boreln);
							etMu = (EditText) v.findViewById(R.id.borelmu);
							String sN = etN.getText().toString();
							String sMu = etMu.getText().toString();
							
						// convert fractions into decimals
							sN = Myfu.changeFractionIntoDecimal(sN);
							sMu = Myfu.changeFractionIntoDecimal(sMu);
							if(Myfu.isCommaAsDecimalSeparator()) {
								sN = sN.replace(',', '.');
								sMu = sMu.replace(',', '.');
							}
							
						// random variable
							// repeat the 1st element in case only one parameter is given.
								sN = (sN+" "+sN).trim();							// remove leading and trailing white spaces
								sN = sN.replaceAll("\\s+", " ");					// remove multioccurrences of whitespace
							// transfer to int
								try {
									String[] s = sN.split(" ");
									double d0 = Double.parseDouble(s[0]);
									double d1 = Double.parseDouble(s[1]);
									// The cast truncates toward zero, so 2.7 becomes 2 and 0.5
									// becomes 0, which the n < 1 check then rejects.
									jN1 = (int)d0;
									jN2 = (int)d1;
								} catch(NumberFormatException e) {
									bElligibleN = false;
								}

						// parameter
							try {
								// A blank mu falls back to 1/2 and an unparsable mu to 0.5, so
								// only an out-of-range value reaches the how-to text.
								if(sMu.trim().length()<1) {
									sMu = "1/2";
								}
								dMu = Myfu.rFrac(sMu);
							} catch(NumberFormatException e) {
								dMu = 0.5;
							}
							
						// switch (just in case...)
							if(jN1 > jN2) {
								int ik = jN1;
								jN1 = jN2;
								jN2 = ik;
							}

						// check input
							if(jN1<1 || jN2<1) {
								bElligibleN = false;
							}
							if(dMu<0.0 || dMu>1.0) {
								bInput = false;
							}
							
						// do the stat
							doBorelDist();
				        }
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			           	@Override
			           	public void onClick(DialogInterface dialog, int id) {
			 			//cancelled
					   }
					});
      	return builder.create();
	}
	
	public void doBorelDist() {
		String s = "";
		
		//check input
			if(bInput==false) {
				//show "how to"
				s += showHowTo();
				
			} else {
				//show results
				s += showBorelDist();
				
			}
		//put results into text field
			MainActivity.tvResult.setText(s);
		//page to results page
			MainActivity.mViewPager.setCurrentItem(2);
	}

	private String showHowTo() {
		String s = "";
		s += "BOREL DISTRIBUTION\r\n";
		s += "\r\n";
		s += "The Borel distribution is a discrete probability distribution whose parameter ";
		s += "\u03bc is a number in [0, 1]. In Borel distribution, we need 1 random variable and ";
		s += "1 parameter.\r\n";
		s += "\r\n";
		s += "  Random variable n (1, 2, ...)\r\n";
		s += "  Parameter \u03bc [0, 1]\r\n";
		s += "\r\n";
		s += "Please check your input:\r\n";
		s += "\r\n";
		s += "\r\n";
		return s;
	}

	private String showBorelDist() {
		String s = "";
		s+= showTitle();										// title and input
		decideGraphDomain();
		findPMF();
		findMaxPMF();
		s+= graphPMF();											// graph of PMF, etc.
		findCDF();
		s+= graphCDF();											// graph of CDF, etc.
		s+= showProperties();									// various properties
		return s;
	}

	private String showTitle() {
		String s = "";
		s+= "BOREL DISTRIBUTION\r\n";
		s+= "\r\n";
		s+= "Your Input\r\n";
		s+= "\r\n";
			if(this.bElligibleN==true) {
				if(jN1<jN2) {
					s+= "  Random variable n = "+jN1+" and "+jN2+"\r\n";
				} else {
					s+= "  Random variable n = "+jN2+"\r\n";
				}
			} else {
				s+= "  Random variable n = \r\n";
			}
		s+= "  Parameter \u03bc = "+Myfu.wDD(dMu)+"\r\n";
		s+= "\r\n";
		s+= "\r\n";
		return s;
	}

	// find the domain of the graph of distribution
	private void decideGraphDomain() {
		jN = new int[jgraph];								// # of elements in amplitude
		dPMF = new double[jgraph];							// PMF: probability mass function
		dCDF = new double[jgraph];							// CDF: cumulative distribution function	
		jstep = 1;
		// A larger mu gives a heavier tail, so the 20 plotted points are spread wider. mu = 0.96
		// gives jstep 5 and n = 5, 10, ..., 100, and jN[0] = 0 is never plotted.
		if(dMu > 0.95) {
			jstep = 5;
		} else if(dMu > 0.90) {
			jstep = 4;
		} else if(dMu > 0.70) {
			jstep = 3;
		} else if(dMu > 0.50) {
			jstep = 2;
		} else {
			jstep = 1;
		}
		for(int i=0; i<jgraph; i++) {
			jN[i] = i*jstep;
		}		
	}

	// create probability mass function f(n;\mu)
	// n : random variable (1, 2, 3, ...) (n for an actual variable)
	// computed in log space: -mu*n + (n-1)*log(mu*n) - log(n!)
	private double findHeight(int n, double mu) {
		double dd = 0;
		// This works in log space because (mu*n)^(n-1) and n! overflow a double long before their
		// ratio does. For n=2 and mu=0.5: 1*log(1) - 1 - log(2) = -1.693, and exp gives 0.1839.
		dd = (n == 1 ? 0.0 : (double)(n-1)*Math.log(mu*(double)n)) - 1.0*mu*(double)n;
		// For n=1 the loop subtracts log 1 = 0, so the result is exp(-mu), which is 1 for mu = 0.
		for(int i=1; i<n+1; i++) {
			dd -= Math.log((double)i);
		}
		dd = Math.exp(dd);
		return dd;
	}

	// fill 1 to jgraph-1 of dPMF[] (not 0!)
	// the highest point = dPMF[1] since 0<mu<1
	private void findPMF() {
		for(int i=1; i<jgraph; i++) {
			dPMF[i] = findHeight(jN[i], dMu);
		}
	}	
	
	// dPMF[1] is the highest, but not include dPMF[0]
	// (mean of f(n) is 1/(1-mu) >= 1)
	private void findMaxPMF() {
		// The Borel PMF decreases in n for mu in (0, 1], so the first plotted point, at n = jstep,
		// is the largest bar even when jstep > 1.
		dMaxPMF = dPMF[1];
	}
	
	// graph of PMF
	private String graphPMF() {
		String s = "";
		s+= "Probability Mass Function (PMF)" + "\r\n";
		s+= "\r\n";
		s+= "  f(n;\u03bc) = exp(-\u03bcn)\u00b7(\u03bcn)^(n-1) / n!" + "\r\n";
		s+= "\r\n";
		s+= "   n    f(n)\r\n";
		s+= " ------------+-------------------+\r\n";
			// draw 
			for(int i=1; i<jgraph; i++) {
				s+= Myfu.wJR(4, this.jN[i])+"  ";
				s+= Myfu.wRR(6, 4, dPMF[i]) + " |";
				// Bars are scaled so the largest PMF draws jhigh (20) stars, and adding 0.5
				// rounds. A value half the maximum draws 10 stars.
				for(int j=0; j<(int)(dPMF[i]/dMaxPMF*(double)jhigh+0.5); j++) {
					s+= "*";
				}
				s+= "\r\n";
			}
		s+= " ------------+-------------------+\r\n";
		s+= "\r\n";
		// Each f(n) is listed only when the range holds at most 40 values.
		if(bElligibleN == true && jN2-jN1<40) {
			for(int i=jN1; i<jN2+1; i++) {
				s+= "  f("+i+") = "+Myfu.wProbDE(findHeight(i, dMu))+"\r\n";
			}
		}
		s+= "\r\n";
		s+= "\r\n";
		return s;
	}
	

// ***** Cumulative Distribution Function *****

	// fill 1 to jgraph-1 of dCDF[] (not 0!)
	private void findCDF() {
		int kk = 0;
		double dSum = 0;
		int jN0 = this.jN[this.jgraph-1]+1;
		// This sums every n from 1 to jN[20] but stores a value only at multiples of jstep, so
		// dCDF[k] = F(jN[k]). With jstep=2, i=2 fills dCDF[1] = f(1)+f(2).
		for(int i=1; i<jN0; i++) {				// from n=1
			dSum += findHeight(i, dMu);
			if(i % jstep == 0) {
				kk+=1;
				dCDF[kk] = dSum;
			}
		}
	}

    // Cumulative distribution function (CDF)
    private String graphCDF() {
        String s = "";
        double dP1,dP2,dP3,dP4;
        s+= "Cumulative Distribution Function (CDF)"+"\r\n";
        s+= "\r\n";
        s+= "  F(n) = \u03A3f(n)"+"\r\n";
        s+= "\r\n";
        s+= "   n    F(n) = P(\u2264 n)\r\n";
        s+= " ------------+-------------------+\r\n";
        for(int i=1; i<jgraph; i++) {
            s+= Myfu.wJR(4, this.jN[i]) + "  ";
            s+= Myfu.wRR(6, 4, this.dCDF[i]) + " |";
            // CDF values never exceed 1, so they are scaled by jhigh with no maximum. F = 0.5
            // draws 10 stars.
            for(int j=0; j<(int)(dCDF[i]*(double)jhigh+0.5); j++) {
                s+= "*";
            }
            s+= "\r\n";
        }
        s+= " ------------+-------------------+\r\n";
        s+= "\r\n";
        dCDF[0] = 0;
        if(this.bElligibleN == true) {
        	// P(n < jN1)
        	dP1 = 0;
        	for(int i=1; i<jN1; i++) {
        		dP1 += findHeight(i, dMu);
        	}
            // P(n >= jN2)
            dP2 = 1;
            // 1 minus the sum below jN2 gives P(n >= jN2). Removing f(jN2) gives P(n > jN2), and
            // dP3 is what remains between jN1 and jN2 inclusive.
            for(int i=1; i<jN2; i++) {
            	dP2 -= findHeight(i, dMu);
            }
            // P(n > jN2)
            dP4 = dP2 - findHeight(jN2, dMu);
            dP3 = 1.0 - dP1 - dP4;
            // When jN1 equals jN2, the between line is left out because it would equal f(jN1).
            if(jN1 < jN2) {
                s+= "  P(n < " + jN1 + ") = " + Myfu.wProbDE(dP1) + "\r\n";
                s+= "  P(n \u2264 " + jN1 + ") = " + Myfu.wProbDE(dP1+findHeight(jN1, dMu)) + "\r\n";
                s+= "  P(" + jN1 + " \u2264 n \u2264 " + jN2 + ") = " + Myfu.wProbDE(dP3) + "\r\n";
                s+= "  P(n \u2265 " + jN2 + ") = " + Myfu.wProbDE(dP2) + "\r\n";
                s+= "  P(n > " + jN2 + ") = " + Myfu.wProbDE(dP4) + "\r\n";
            } else {
                s+= "  P(n < " + jN1 + ") = " + Myfu.wProbDE(dP1) + "\r\n";
                s+= "  P(n \u2264 " + jN1 + ") = " + Myfu.wProbDE(dP1+findHeight(jN1, dMu)) + "\r\n";
                s+= "  P(n \u2265 " + jN2 + ") = " + Myfu.wProbDE(dP2) + "\r\n";
                s+= "  P(n > " + jN2 + ") = " + Myfu.wProbDE(dP4) + "\r\n";
            }
        }
        s+= "\r\n";
        s+= "\r\n";
        return s;
    }

    // various properties
    private String showProperties() {
        String s = "";
        s+= "Properties of the PMF\r\n";
        s+= "\r\n";
        // For mu = 0.5 the mean is 2 and the variance is 0.5 / 0.125 = 4.
        s+= "  Mean = 1 / (1-\u03BC) = " + Myfu.wDD(1/(1-dMu)) + "\r\n";
        s+= "\r\n";
        s+= "  Variance = \u03BC / (1-\u03BC)\u00B3 = " + Myfu.wDD(dMu/Math.pow(1-dMu, 3.0))+"\r\n";
        s+= "\r\n";
        s+= "\r\n";
        return s;
    }
	
}
// EOF
