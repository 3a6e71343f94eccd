package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public class ExponentialDistribution extends DialogFragment
{
	EditText etX, etRate;
	View v;
	LayoutInflater inflater;	

	/**
	 * jgraph is the number of table rows; jhigh is the widest bar in stars.
	 */
	private int jgraph = 21, jhigh = 20;
	private double dMax;				// max value of PDF
	private double[] dPDF, dCDF, dX; 	// domain and probabilities
	private boolean bElligibleX = true, bInput = true;
	private double dX1, dX2, dLambda;

	//exponential distribution dialog
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// inflate the dialog_exponential layout
		inflater = getActivity().getLayoutInflater();
		v = inflater.inflate(R.layout.dialog_exponential, null);

		// set up the dialog box
		// Use the builder class for convenience
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// this is the key, we will use 'view' to extract data later on
		builder.setView(v)
			.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					// get ride of spaces. if betwee time, replace one space
					etX = (EditText) v.findViewById(R.id.lowerboundtime);
					etRate = (EditText) v.findViewById(R.id.pararate);

					// roll in the data from EditText etX & etRate
					String stmp_t, stmp_l;
					stmp_t = etX.getText().toString();
					stmp_l = etRate.getText().toString();

					// change fraction into decimal
					stmp_t = Myfu.changeFractionIntoDecimal(stmp_t);
					stmp_l = Myfu.changeFractionIntoDecimal(stmp_l);

					// replace comma with dot
					if (Myfu.isCommaAsDecimalSeparator())
					{
						stmp_t = stmp_t.replace(',', '.');
						stmp_l = stmp_l.replace(',', '.');
					}

					// begin getting x1, x2 for PDF
					try
					{
						// duplicate of average temp for simpler work
						stmp_t = stmp_t + " " + stmp_t;

						// Doubling the text makes a single entry serve as both x1 and x2, while
						// two entries "a b" become "a b a b" and still give a and b. Empty input
						// becomes "", which fails to parse and marks x as unusable.
						stmp_t = stmp_t.trim(); // clear space
						stmp_t = stmp_t.replaceAll("\\s+", " ");// take out
																// extra
																// spaces
						String[] sParsed = stmp_t.split(" ");

						// If parsing throws, dX1 and dX2 keep their earlier values; only
						// bElligibleX keeps them out of the report.
						dX1 = Double.parseDouble(sParsed[0]);
						dX2 = Double.parseDouble(sParsed[1]);

					} catch (NumberFormatException e)
					{
						bElligibleX = false;
					}

					try
					{
						// An empty rate field defaults to λ = 1.
						if (stmp_l.trim().length() < 1)
						{
							stmp_l = "1";
						}

						// take care of lambda
						dLambda = Myfu.rFrac(stmp_l);

					} catch (NumberFormatException e)
					{
						// A rate that cannot be parsed also falls back to 1.
						dLambda = 1.00;
					}

					// Make time in ascending order:
					if (dX1 > dX2)
					{
						// Swap so that dX1 <= dX2. Later output tests dX1 < dX2 to decide whether
						// to show the interval.
						double dtmp = dX1;
						dX1 = dX2;
						dX2 = dtmp;
					}

					// If times are negative, we have no can do.
					if (dX1 < 0 || dX2 < 0)
					{
						bElligibleX = false;
					}

					// A rate of zero or less shows the help text instead, so the domain step never
					// divides by it.
					if (dLambda <= 0)
					{
						bInput = false;
					}
					doExponential();
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				// meaning we do nothing
			}
		});
		return builder.create();
	}

	public void doExponential()
	{	

		// everything should have been set by onCreateDialog()
		String sReport = "";

		// there has been some problem in the input so we do show {How To}
		if (bInput == false)
		{
			sReport += showHowTo();
		}
		else
		{
			sReport += showExponential();
		}
		
        // The report goes to the shared result view, and the pager switches to page index 2.
        MainActivity.tvResult.setText(sReport);
		MainActivity.mViewPager.setCurrentItem(2);
	}

	private String showHowTo()
	{
		String sReportH = "EXPONENTIAL DISTRIBUTION" + "\r\n" + "\r\n";
		sReportH += "The exponential distribution is the continuous probability distribution that describes the time (x\u22650) between events in a Poisson distribution that has the parameter of ";
		sReportH += "\u03BB.\r\n";
		sReportH += "\r\n";
		sReportH += "The probability density function (f) and the cumulative density function (F) of the exponential distribution will be as follows:\r\n";
		sReportH += "\r\n";
		sReportH += " f(x) = \u03BBe^(-\u03BBx)\r\n";
		sReportH += " F(x) = 1 - e^(-\u03BBx)\r\n";
		sReportH += "\r\n";
		sReportH += "Please check your input.\r\n";
		sReportH += "\r\n";
		sReportH += "The following can be the questions that can be solved with exponential distribution:\r\n";
		sReportH += "\r\n";
		sReportH += "1. You have observed that the number of emails you received follows a Poisson distribution at a rate of 3 per day. ";
		sReportH += "Let X be the time (in days) between two emails. After you got an email, find the probability of receiving another email within 12 hours: ";
		sReportH += "x1 = 0, x2 = " + Myfu.wDD(0.5) + "(half day) \u03BB = 3\r\n";
		sReportH += "\r\n";
		sReportH += "2. Suppose the random variable X has an exponential distribution with parameter \u03BB = " + Myfu.wDD(2.4) + ". ";
		sReportH += "Compute the following probability P(2<X<4): ";
		sReportH += " x1 = 2, x2 = 4, and \u03BB = "+ Myfu.wDD(2.4) + "\r\n";
		sReportH += "\r\n";
		sReportH += "\r\n";
		return sReportH;
	}

	private String showExponential()
	{
		String s = "";
		s += showTitle();
		// Order matters: the domain must exist before the PDF and CDF are filled, and the maximum
		// must be taken from a filled PDF before it is graphed.
		decideDomain();
		findPDF();
		findMaxPDF();
		s += graphPDF();
		findCDF();
		s += graphCDF();
		s += showProperties();
		return s;
	}

	private String showTitle()
	{
		String sReportT = "EXPONENTIAL DISTRIBUTION";
		sReportT += "\r\n";
		sReportT += "\r\n";

		sReportT += "Your Input:\r\n";
		sReportT += "\r\n";

		// show X data
		if (bElligibleX == true)
		{
			// dX1 equals dX2 when only one time was entered, so a single value is shown.
			if (dX1 < dX2)
			{
				sReportT += "  Time for next event x = " + Myfu.wDD(dX1) + " and "  + Myfu.wDD(dX2) + "\r\n";
			}
			else
			{
				sReportT += "  Time for next event x = " + Myfu.wDD(dX1) + "\r\n";
			}
		}
		else
		{
			sReportT += "  Time for next event x = " + "\r\n";
		}

		sReportT += "  Rate parameter (\u03BB) = " + Myfu.wDD(dLambda) + "\r\n";
		sReportT += "\r\n";
		sReportT += "\r\n";

		return sReportT;
	}

	private void decideDomain()
	{
		dX = new double[jgraph];

		// The x grid steps by half a mean, so 21 rows run from 0 to 10/λ. For λ = 2, x goes 0,
		// 0.25, ..., 5.
		double dtmp0 = .5 / dLambda;
		for (int i = 0; i < jgraph; i++)
		{
			dX[i] = i * dtmp0;
		}
	}

	// Tell me how high the PDF curve is at a particular location
	private void findPDF()
	{
		dPDF = new double[jgraph];

		for (int i = 0; i < jgraph; i++)
		{
			dPDF[i] = findHeight(dX[i], dLambda);
		}
	}

	// Tell me what the PDF absolute height of Exponential curve is at a
	// particular point
	private double findHeight(double dx, double dL)
	{
		// λ / e^(λx) equals λe^(-λx). When λx is very large, exp overflows to infinity and the
		// height comes out as 0.
		double d = 0.00;

		// f(x;λ) = λe^(−λx)
		d = dL / Math.exp(dL * dx);
		return d;
	}

	private void findMaxPDF()
	{
		// The exponential PDF falls as x grows, so its peak is at x = 0 and equals λ.
		dMax = dPDF[0];
	}

	private String graphPDF()
	{
		String sReportG = "Probability Density Function (PDF)\r\n";
		sReportG += "\r\n";
		sReportG += "  f(x;\u03BB) = \u03BBe^(-\u03BBx)" + "\r\n";
		sReportG += "\r\n";
		sReportG += "       x    f(x) " + "\r\n";
		sReportG += "  ---------------+-------------------+" + "\r\n";

		// time X from 0.00 to highest
		for (int i = 0; i < jgraph; i++)
		{
			sReportG = sReportG + Myfu.wRR(8,2, dX[i]) + " ";
			sReportG = sReportG + Myfu.wDRR(7, dPDF[i]) + " |";
			// Bars are scaled so the peak row gets jhigh stars, and +.5 rounds to the nearest. For
			// the second row the ratio is e^-0.5 ≈ 0.607, giving 12.6, which becomes 12 stars.
			int j = (int) (dPDF[i] / dMax * jhigh + .5);

			for (int k = 0; k < j; k++)
			{
				sReportG = sReportG + "*";
			}
			sReportG = sReportG + "\r\n";
		}
		sReportG += "  ---------------+-------------------+" + "\r\n";
		sReportG += "    " + "x: Time for next event" + "\r\n";
		sReportG += "\r\n";

		// display density value of x1 and x2
		if (bElligibleX)
		{
			double d = findHeight(dX1, dLambda);
			sReportG += "  f(" + Myfu.wDD(dX1)  + ") = " + Myfu.wProbDE(d) + "\r\n";
			if (dX1 < dX2)
			{
				d = findHeight(dX2, dLambda);
				sReportG += "  f("+ Myfu.wDD(dX2) + ") = "+ Myfu.wProbDE(d) + "\r\n";
			}
			sReportG += "\r\n";
		}

		sReportG += "\r\n";

		return sReportG;
	}

	private void findCDF()
	{
		dCDF = new double[jgraph];

		for (int i = 0; i < jgraph; i++)
		{
			dCDF[i] = findOneCDF(dX[i], dLambda);
		}
	}

	// y = P(< x) for Exponential:
	// find y value from the x value for Exponential
	private double findOneCDF(double dValue, double dL)
	{
		double dY = 0.00, dHi, dLo;

		// dLo is always 1, so this is 1 - e^(-λx).
		dHi = 1 / Math.exp(dL * dValue);
		dLo = 1;

		dY = 1 - (dHi / dLo);

		return dY;
	}

	private String graphCDF()
	{
		String sReportG = "Cumulative Distribution Function (CDF)\r\n";
		sReportG += "\r\n";
		sReportG += "  F(x) = P(< x) = 1 - e^(-\u03BBx)" + "\r\n";
		sReportG += "\r\n";
		sReportG += "       x    F(x)" + "\r\n";
		sReportG += "  ---------------+-------------------+" + "\r\n";

		// time X from 0.00 to highest
		for (int i = 0; i < jgraph; i++)
		{
			sReportG = sReportG + Myfu.wRR(8,2, dX[i]) + " ";
			sReportG = sReportG + Myfu.wDRR(7, dCDF[i]) + " |";
			// The CDF already lies in [0, 1], so it is scaled by jhigh directly. The last row, 1 -
			// e^-10, gets 20 stars.
			int j = (int) (dCDF[i] * jhigh + .5);

			for (int k = 0; k < j; k++)
			{
				sReportG = sReportG + "*";
			}
			sReportG = sReportG + "\r\n";
		}

		sReportG += "  ---------------+-------------------+" + "\r\n";
		sReportG += "    " + "x: Time for next event" + "\r\n";
		sReportG += "\r\n";

		// display cumulative probabilities of x1 and x2
		if (bElligibleX)
		{
			double dCDF1, dCDF2;
			dCDF1 = findOneCDF(dX1, dLambda);
			// upper tail P(x > x2)
			dCDF2 = 1 - findOneCDF(dX2, dLambda);

			sReportG += "  P(x < "  + Myfu.wDD(dX1)  + ") = " + Myfu.wProbDE(dCDF1) + "\r\n";
			if (dX1 < dX2)
			{
				// The middle probability is what remains after both tails. For λ = 2.4, x1 = 2 and
				// x2 = 4 it is 1 - 0.99177 - 0.0000677 ≈ 0.00816.
				sReportG += "  P("  + Myfu.wDD(dX1)  + " < x < " + Myfu.wDD(dX2) + ") = "  + Myfu.wProbDE(1 - dCDF1- dCDF2)+ "\r\n";
			}
			
			sReportG += "  P(x > "  + Myfu.wDD(dX2)  + ") = "  + Myfu.wProbDE(dCDF2) + "\r\n";
		}

		sReportG += "\r\n";

		return sReportG;
	}

	private String showProperties()
	{
		String sReportP = "Properties of the PDF" + "\r\n";
		sReportP += "\r\n";
		sReportP += "  Mean = 1 / \u03BB = " +  Myfu.wDD(1/dLambda) + "\r\n";
		sReportP += "\r\n";
		sReportP += "  Median = (ln2) / \u03BB = " +  Myfu.wDD(Math.log(2)/dLambda) + "\r\n";
		sReportP += "\r\n";
		sReportP += "  Mode = 0" + "\r\n";
		sReportP += "\r\n";

		sReportP += "  Variance = 1 / \u03BB\u00B2 = " +  Myfu.wDD(1/Math.pow(dLambda,2)) + "\r\n";
		sReportP += "\r\n";
		sReportP += "  Skewness = 2"+ "\r\n";
		sReportP += "\r\n";
		sReportP += "  Ex. Kurtosis = 6"+ "\r\n";
		sReportP += "\r\n";
		sReportP += "\r\n";

		return sReportP;
	}	
}
