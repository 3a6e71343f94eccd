/*
 * Shows a dialog that reads a k value or k range, a shape ρ and a parameter α, then writes a text
 * report of a generalized Yule-Simon distribution into MainActivity's result view. The OK handler
 * parses and checks the input into fields, then calls doYuleSimonDist, which either prints help
 * and an error message or runs showYuleSimonDist. That method depends on call order:
 * setGraphDomain fills graphK, findPMF and findMax use it, and findCDF must run before graphCDF
 * reads cdf.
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

// Yule-Simon(k;rho,alpha) = rho / [1-(alpha^rho)]*Be(1-alpha;k,rho+1)
// E(k) = rho / (rho-1); rho>1
// Var(k) = rho^2 / [(rho-1)^2](rho-2); rho>2
// Skew(k) = (rho+1)^2 * sqrt(rho-2) / (rho-3) / rho
// Ex_kurt(k) = rho + 3 + (11*rho^3 - 49*rho - 22) / (rho-4) / (rho-3) / rho

public class YuleSimonDistribution extends DialogFragment
{
   /**
    * Bound only when OK is pressed, by looking them up in dialogView.
    */
   EditText etK, etShape, etAlpha;
   LayoutInflater inflater;
   View dialogView;
   /**
    * Number of table slots, including slot 0. Slot 0 is never printed, so each chart shows 20
    * rows.
    */
   private int graphSize = 21;
   private int kLow, kHigh;
   private double shape, alpha;
   private int[] graphK;
   private double[] pmf, cdf;
   private double maxPmf;
   /**
    * Width of the star bars. A bar of this many stars stands for the largest value shown.
    */
   private int highLimit = 20;
   /**
    * Set to false when k is missing or below 1. The report still prints, but without the P(k)
    * lines and the tail probabilities.
    */
   private boolean eligibleK = true;
   /**
    * Set to false when ρ ≤ 0 or α is outside [0, 1). This swaps the whole report for the help and
    * error text.
    */
   private boolean validInput = true;

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState)
   {
      inflater = getActivity().getLayoutInflater();
      dialogView = inflater.inflate(R.layout.dialog_yule, null);

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setView(dialogView)
         .setPositiveButton("OK", new DialogInterface.OnClickListener()
         {
            public void onClick(DialogInterface dialog, int id)
            {
               String strK, strShape, strAlpha;
               etK = (EditText)dialogView.findViewById(R.id.yulek);
               etShape = (EditText)dialogView.findViewById(R.id.yuleshape);
               etAlpha = (EditText)dialogView.findViewById(R.id.yulealpha);
               strK = etK.getText().toString();
               strShape = etShape.getText().toString();
               strAlpha = etAlpha.getText().toString();
               strK = Myfu.changeFractionIntoDecimal(strK);
               strShape = Myfu.changeFractionIntoDecimal(strShape);
               strAlpha = Myfu.changeFractionIntoDecimal(strAlpha);
               if(Myfu.isCommaAsDecimalSeparator())
               {
                  strK = strK.replace(',','.');
                  strShape = strShape.replace(',','.');
                  strAlpha = strAlpha.replace(',','.');
               }
               try
               {
                  // Writing the entry twice makes one number serve as both bounds. "3" becomes "3
                  // 3", while "3 7" becomes "3 7 3 7", and parts[0] and parts[1] are still 3 and
                  // 7. Blank input leaves an empty string, whose parse throws
                  // NumberFormatException.
                  strK = strK + " " + strK;
                  strK = strK.trim().replaceAll("\\s+", " ");  // a single space
                  String[] parts = strK.split(" ");
                  double dblK = Double.parseDouble(parts[0]);  // low k
                  double dblL = Double.parseDouble(parts[1]);  // high k
                  // The cast truncates toward zero, so 2.9 becomes 2.
                  kLow = (int)dblK;
                  kHigh = (int)dblL;
               }
               catch(NumberFormatException nfe)
               {
                  eligibleK = false;
               }   
               try
               {
                  // An empty shape field defaults to ρ = 1. A value that fails to parse also gives
                  // 1 in the catch below.
                  if(strShape.trim().length() < 1)
                     strShape = "1";  // 1 is assumed
                  shape = Myfu.rFrac(strShape);
               }
               catch(NumberFormatException nfe)
               {
                  shape = 1;
               }   
               try
               {
                  if(strAlpha.trim().length() < 1)
                     strAlpha = "0";  // 0 is assumed
                  alpha = Myfu.rFrac(strAlpha);
               }
               catch(NumberFormatException nfe)
               {
                  alpha = 0;
               }                  
               // Orders the range so that kLow ≤ kHigh. The P(k) loop and showProbabilities need
               // this order.
               if(kLow > kHigh)
               {
                  int tempK = kLow;
                  kLow = kHigh;
                  kHigh = tempK;
               }
               if((kLow < 1) || (kHigh < 1))
                  eligibleK = false;           
               if(shape <= 0)
                  validInput = false;
               if((alpha < 0) || (alpha >= 1))
                  validInput = false; 
               doYuleSimonDist();
            }
         })
         .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
         {
            public void onClick(DialogInterface dialog, int id)
            {
            }
         });
      return builder.create();  
   }

   public void doYuleSimonDist()
   {
      String str = "";
      if(!validInput)
      {
         str = str + howToUse();
         str = str + inputError();
      }
      else
         str = str + showYuleSimonDist();
      // Writes to static fields of MainActivity and switches the pager to page index 2, where
      // tvResult is expected to be.
      MainActivity.tvResult.setText(str);
      MainActivity.mViewPager.setCurrentItem(2);
   }

   private String howToUse()
   {
      String str = "";
      str = str + "YULE-SIMON DISTRIBUTION, GENERALIZED\r\n";
      str = str + "\r\n";
      str = str + "The Yule-Simon distribution is a highly skewed discrete probability distribution. ";
      str = str + "The following situation can be explained with Yule-Simon distribution:\r\n";
      str = str + "\r\n";
      str = str + "1. Distribution of words by their frequency of occurrence in publications\r\n";
      str = str + "\r\n";
      str = str + "2. Distribution of cities by population\r\n";
      str = str + "\r\n";
      str = str + "3. Distribution of incomes by size\r\n";
      str = str + "\r\n";
      str = str + "4. Distribution of biological genera by the number of species\r\n";
      str = str + "\r\n";
      str = str + "\r\n";
      return str + "\r\n";
   }   
   private String inputError()
   {
      String str = "";
      str = str + "We need 1 random variable (positive integer) and 2 parameters." + "\r\n";
      str = str + "\r\n";
      str = str + "  Random variable k (1, 2, ...)" + "\r\n";
      str = str + "  Shape parameter \u03C1 (\u03C1 > 0)" + "\r\n";
      str = str + "  Parameter \u03B1 (0 \u2264 \u03B1 < 1)" + "\r\n";
      str = str + "\r\n";
      str = str + "Please check your input:" + "\r\n";
      str = str + "\r\n";
      return str + "\r\n";
   }   

   private String showYuleSimonDist()
   {
      String str = "";
      str = str + howToUse();
      str = str + yourInput();
      setGraphDomain();
      findPMF();
      findMax();
      str = str + graphPDF();
      findCDF();
      str = str + graphCDF();
      str = str + showProbabilities();
      return str + showProperties();
   }

   private String yourInput()
   {
      String str = "";
      str = str + "Your Input\r\n";
      str = str + "\r\n";
      if(eligibleK)
      {
         if(kLow < kHigh)
            str = str + "  k = " + kLow + " and " + kHigh + "\r\n";
         else
            str = str + "  k = " + kLow + "\r\n";
      }
      else
         str = str + "  k = " + "\r\n";
      str = str + "  Shape parameter \u03C1 = " +
         Myfu.wDD(shape) + "\r\n";
      str = str + "  Parameter \u03B1 = " +
         Myfu.wDD(alpha) + "\r\n";
      str = str + "\r\n";
      return str + "\r\n";
   }

   private void setGraphDomain()
   {
      graphK = new int[graphSize];
      // graph k starting with 1, up to graphSize-1, increasing by (1/shape),
      // but not less than 1.
      int step = (int)(1/shape);
      if(step < 1)
         step = 1;
      // Slot 0 holds k = 0, which is outside the support. The loops start at index 1, so this slot
      // is never shown.
      graphK[0] = 0;
      graphK[1] = 1;
      for(int i = 2; i < graphSize; i++)
         graphK[i] = graphK[i-1] + step;
   }

   private void findPMF()
   {
      pmf = new double[graphSize];
      // pmf[0] stays at its default of 0. findCDF copies it into cdf[0].
      for(int i = 1; i < graphSize; i++)
         pmf[i] = findOnePMF(graphK[i], shape, alpha);
   }

   private double findOnePMF(int kk, double s, double a)
   {
      double k, rho, term1, term2, term3;
      k = kk;
      // This local rho is the normalizing factor s/(1-α^s), not the shape. With α = 0, α^s is 0
      // for s > 0, so it equals the shape. For example, s = 2 and α = 0.5 give 2/(1-0.25) = 8/3.
      rho = s/(1 - Math.pow(a,s));       // normalizing constant
      // The result is the product of rho and the two Stat calls, taken with x = 1-α, a = k and b =
      // ρ+1.
      term1 = rho*Stat.betain(1-a,k,s+1);
      term2 = Stat.beta(k,s+1);
      return term1*term2;
   }   

   private void findMax()
   {
      // Bars are scaled against the value at k = 1, which is graphK[1]. This is the mode that
      // showProperties reports. The star count is also capped at highLimit, so a larger value
      // cannot overflow the bar.
      maxPmf = pmf[1];
   }

   private String graphPDF()
   {
      String str = "";
      str = str + "Probability Mass Function (PMF)" + "\r\n";
      str = str + "\r\n";
      str = str + "  f(k;\u03C1,\u03B1) = \u03C1/(1-\u03B1" + "^\u03C1" + ")\u00B7B(1-\u03B1;k,\u03C1+1)" + "\r\n";
      str = str + "\r\n";
      str = str + "  where B(x;a,b) is the incomplete beta function" + "\r\n";
      str = str + "\r\n";
      str = str + "     k    f(k)" + "\r\n";
      str = str + " --------------+-------------------+" + "\r\n";
      for(int i = 1; i < graphSize; i++)
      {
         str = str +  Myfu.wJR(6, graphK[i]) + " ";
         str = str + Myfu.wRR(7,4,pmf[i]) + " |";
         // The star count is rounded to the nearest whole star. For example, a value half of
         // maxPmf gives (int)(0.5·20+0.5) = 10 stars.
         int nStars = (int)(pmf[i]/maxPmf*(double)highLimit + 0.5);
         if(nStars > highLimit)
            nStars = highLimit;
         for(int j = 0; j < nStars; j++)
            str = str + "*";
         str = str + "\r\n";
      }
      str = str + " --------------+-------------------+" + "\r\n";
      str = str + "\r\n";
      // if low k and high k are eligible, then find probabilities
      if(eligibleK)
      {
         // kHigh+1 makes the loop include kHigh. Each P(k) is recomputed directly, so it does not
         // depend on the sampled graphK grid.
         for(int k = kLow; k < kHigh+1; k++)
         {
            str = str + "  P(" + k + ") = " +
               Myfu.wProbDE(findOnePMF(k, shape, alpha)) + "\r\n";
         }   
         str = str + "\r\n";
      }
      return str + "\r\n";
   }

   private void findCDF()
   {
      cdf = new double[graphSize];
      // pmf[0] was never assigned, so this is 0, matching P(k ≤ 0) = 0.
      cdf[0] = pmf[0];      // cumulative probability P(x<=0)
      for(int i = 1; i < graphSize; i++)
         cdf[i] = findOneCDF(graphK[i], shape, alpha);
   }

   private double findOneCDF(int k, double s, double a)
   {
      double cum = 0;
      // Sums the PMF term by term from 1 to k, so each call costs k PMF evaluations. A k below 1
      // returns 0.
      for(int i = 1; i < k+1; i++)
         cum = cum + findOnePMF(i, s, a);
      return cum;
   }   

   private String graphCDF()
   {
      String str = "";
      str = str + "Cumulative Distribution Function (CDF)" + "\r\n";
      str = str + "\r\n";
      str = str + "  F(k;\u03C1,\u03B1) = \u03A3f(k;\u03C1,\u03B1)" + "\r\n";
      str = str + "\r\n";
      str = str + "\r\n";
      str = str + "    k    F(k) = P(\u2264 k)" + "\r\n";
      str = str + " --------------+-------------------+" + "\r\n";
      for(int i = 1; i < graphSize; i++)
      {
         str = str +  Myfu.wJR(6, graphK[i]) + " ";
         str = str + Myfu.wRR(7,4, cdf[i]) + " |";
         // The CDF is already in [0, 1], so it is scaled straight to highLimit. For example, 0.75
         // gives (int)15.5 = 15 stars.
         int nStars = (int)(cdf[i]*(double)highLimit + 0.5);
         if(nStars > highLimit)
            nStars = highLimit;
         for(int j = 0; j < nStars; j++)
            str = str + "*";
         str = str + "\r\n";
      }
      str = str + " --------------+-------------------+" + "\r\n";
      str = str + "\r\n";
      return str + "\r\n";
   }

   private String showProbabilities()
   {
      if(!eligibleK)
         return "";
      String str = "";
      double leftTail, rightTail, pk, Fa;
      // F(kLow) minus f(kLow) gives P(k < kLow). For example, with kLow = 2 this is f(1).
      leftTail = findOneCDF(kLow, shape, alpha) - findOnePMF(kLow, shape, alpha);
      // P(a<=k<=b) = F(b) - [F(a) - P(k=a)] as long as a <= b
      if(kLow < kHigh)  // if a < b
      {
         Fa = findOneCDF(kHigh, shape, alpha);
         // F(kHigh) − P(k < kLow) gives the mass from kLow to kHigh inclusive. For example, kLow =
         // 2 and kHigh = 4 give f(2)+f(3)+f(4). The upper tail below is 1 minus both parts.
         rightTail = Fa - leftTail;
         str = str + "  P(k < " + kLow + ") = " + Myfu.wProbDE(leftTail) + "\r\n";
         str = str + "  P(" + kLow + " \u2264 k \u2264 " + kHigh + ") = " + Myfu.wProbDE(rightTail) + "\r\n";
         str = str + "  P(k > " + kHigh + ") = " + Myfu.wProbDE(1 - leftTail - rightTail) + "\r\n";
      }   
      else  // if b = a
      {
         pk = findOnePMF(kLow, shape, alpha);
         str = str + "  P(k < " + kLow + ") = " + Myfu.wProbDE(leftTail) + "\r\n";
         str = str + "  P(k = " + kLow + ") = " + Myfu.wProbDE(pk) + "\r\n";
         // With one k, the upper tail is what remains after the lower tail and the point mass.
         rightTail = 1.0 - leftTail - pk;
         str = str + "  P(k > " + kHigh + ") = " + Myfu.wProbDE(rightTail) + "\r\n";
      }   
      str = str + "\r\n";
      return str + "\r\n";
   }

   private String showProperties()
   {
      double rho = shape;
      // This local shadows the field, so the checks below read α as it was entered.
      double alpha = this.alpha;
      String str = "";
      str = str + "Properties of the PMF" + "\r\n";
      str = str + "\r\n";
      // The closed forms apply only when α = 0, and each moment exists only above its own
      // threshold: ρ > 1 for the mean, 2 for the variance, 3 for skewness and 4 for kurtosis. For
      // example, ρ = 3 gives a mean of 1.5 and a variance of 9/4/1 = 2.25.
      if((alpha == 0) && (rho > 1))
      {
         str = str + "  Mean = \u03C1 / (\u03C1-1) = " +
            Myfu.wDD(rho / (rho-1)) + "\r\n";
         str = str + "\r\n";
      }
      // Printed whatever ρ and α are.
      str = str + "  Mode = 1" + "\r\n";
      str = str + "\r\n";
      if((alpha == 0) && (rho > 2))
      {
         str = str + "  Variance = " +
            Myfu.wDD(rho*rho/Math.pow(rho-1,2)/(rho-2)) +
            "\r\n";
         str = str + "\r\n";
      }
      if((alpha == 0) && (rho > 3))
      {
         str = str + "  Skewness = " +
            Myfu.wDD(Math.pow(1+rho,2)*Math.sqrt(rho-2)/(rho-3)/rho) +
            "\r\n";
         str = str + "\r\n";
      }
      if((alpha == 0) && (rho > 4))
      {
         str = str + "  Ex. kurtosis = " +
            Myfu.wDD(rho + 3 +
               ((Math.pow(rho,3))*11 - 49*rho - 22)/(rho-4)/(rho-3)/rho) +
            "\r\n";
         str = str + "\r\n";
      }
      str = str + "\r\n";
      return str + "\r\n";
   }

}
