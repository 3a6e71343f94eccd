package com.miletra.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * This dialog asks for x (one or two values) and the scale a. It then writes PDF and CDF tables
 * with star bars to the result view.
 */
public class MaxwellDistribution  extends DialogFragment {
  /*
   The Maxwell-Boltzmann distribution defines the distribution of
   speeds for a gas at a certain temperature.

                  2     x^2*exp(-x^2/(2a^2))
   f(x;a) = sqrt(----) * --------------------
                  pi            a^3

   where a is the scale parameter.
   dMaxPDF is for setting ordinates in showing the distribution.
   We need 1 parameter (a) and 1 random variable x .
   We show both PDF and CDF.
   We also find P(x<x_0).
 */

  private static final String nl="\r\n"; // line break of the report

  private double dX1, dX2;
  private int jgraph=21; // = jhigh+1 rows
  private int jhigh=20;
  private double dMaxPDF; // maximum PDF in the table
  private double[] dX, dPDF, dCDF; // keep 3 items for use
  private double dA;
  private boolean bInput=true,bElligibleX=true;

  EditText etX,etA;
  LayoutInflater inflater;
  View v;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    inflater=getActivity().getLayoutInflater();
    v=inflater.inflate(R.layout.dialog_maxwell,null);
    AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
    builder.setView(v)
        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            etX=(EditText)v.findViewById(R.id.maxwellx);
            etA=(EditText)v.findViewById(R.id.maxwella);
            String strX=etX.getText().toString();
            String strA=etA.getText().toString();
            strX=Myfu.changeFractionIntoDecimal(strX);
            strA=Myfu.changeFractionIntoDecimal(strA);
            if(Myfu.isCommaAsDecimalSeparator()){
              strX=strX.replace(',','.');
              strA=strA.replace(',','.');
            }
            try{
              // x has one or two values separated by blanks.
              // dX2 is only used when these 2 data
              strX=strX+" "+strX; // always add " a b"
              // Doubling the text makes a single value fill both slots: "3" becomes "3 3", so dX1
              // = dX2 = 3. For "2 5" the first two tokens are still 2 and 5. Empty input leaves
              // one empty token, and parsing it throws.
              strX=strX.trim().replaceAll("\\s+"," ");
              String[] strArr=strX.split(" ");
              dX1=Double.parseDouble(strArr[0]);
              dX2=Double.parseDouble(strArr[1]);
            }catch(NumberFormatException e){
              bElligibleX=false;
            }

            try{
              // A blank or unparsable a falls back to 300.
              if(strA.trim().length()<1) strA="300";
              dA=Myfu.rFrac(strA);
            }catch(NumberFormatException e){
              dA=300;
            }

            // After the swap dX1 <= dX2, and equality means only one x was given.
            if(dX1>dX2){
              double dXX=dX1;
              dX1=dX2;
              dX2=dXX;
            }
            // A bad x only drops the x-specific lines, and the tables still print.
            if(dX1<=0||dX2<=0) {
              bElligibleX=false;
            }
            // Only a non-positive a switches the report to the input help.
            if((dA>0)) bInput=true;
            else bInput=false;
            doMaxwellDist();
          }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        });
    return  builder.create();
  }

  public void doMaxwellDist(){
    String sAll="";
    if(!bInput) {sAll+=showHowTo();}
    else sAll+=showMaxwellDist();
    MainActivity.tvResult.setText(sAll);
    MainActivity.mViewPager.setCurrentItem(2);
  }

  private String showHowTo(){
    String sAll="";
    sAll+="MAXWELL-BOLTZMANN DISTRIBUTION"+nl+nl;
    sAll+="The Maxwell-Boltzmann distribution can defines the distribution "+
        "of"+"speeds for a gas at a certain temperature. In Maxwell-Boltzmann distribution, we need 1 random variable and 1 parameter."+nl;
    sAll+=nl;
    sAll+="  Random variable x (> 0)"+nl;
    sAll+="  Scale parameter a (> 0)"+nl;
    sAll+=nl;
    sAll+="Please check your input:"+nl;
    sAll+=nl;
    sAll+=nl;
    return sAll;
  }// end showHowTo

  private String showMaxwellDist(){
    String sAll="";
    sAll=showTitle();
    decideGraphDomain();
    findPDF();
    findMaxPDF();
    sAll+=graphPDF();
    findCDF();
    sAll+=graphCDF();
    sAll+=showProperties();
    return sAll;
  }// end showMaxwellDist

  private String showTitle(){
    String sAll="";
    sAll+="MAXWELL-BOLTZMANN DISTRIBUTION"+nl+nl;
    sAll+="Your Input"+nl;
    sAll+=nl;
    if(bElligibleX) {
      if(dX1<dX2) sAll+="  Random variable x = "+Myfu.wDD(dX1)+" and "+Myfu.wDD(dX2)+nl;
      else sAll+="  Random variable x = "+Myfu.wDD(dX1)+nl;
    }
    else sAll+="  Random variable x = "+nl;
    sAll+="  Scale parameter a = "+Myfu.wDD(dA)+nl;
    sAll+=nl;
    sAll+=nl;
    return sAll;
  }// end showTitle

  private void decideGraphDomain(){
    dX=new double[jgraph]; // x values
    dPDF=new double[jgraph]; // PDF: f(x)
    dCDF=new double[jgraph];  // CDF: F(x)
    // dXinterval is the difference between rows,
    // the table covers x from 0 to about 4*a
    double dXinterval=4*dA/(double)(jgraph-1);
    // if dA<1 then we keep 2 decimals,
    // otherwise round the interval up to an integer
    if(dA<1);
    else dXinterval=Math.ceil(dXinterval);
    // The step is 4a/20, rounded up to an integer when a >= 1. For a = 300 the step is 60 and the
    // rows run 0..1200. For a = 7 the step is 1.4, rounded to 2, so the rows reach 40, which is
    // beyond 4a.
    for(int i=0;i< jgraph;i++) dX[i]=i*dXinterval;
  }// end decideGraphDomain

  private double findHeight(double x0, double A0){
    final double Eu=0.636619772367581343075535; // 2/pi
    // f(x0)=0 outside [0,Inf)
    if(x0<0) return 0;
    // This is sqrt(2/pi) * x^2 * exp(-x^2/(2a^2)) / a^3. Callers only reach it after a > 0 has
    // been checked.
    double height=Math.sqrt(Eu)*x0*x0*Math.exp(-1*x0*x0/2.0/A0/A0)/Math.pow(A0,3);
    return height;
  }// end findHeight

  private void findPDF(){
    for(int i=0;i<jgraph;i++){
      dPDF[i]=findHeight(dX[i],dA);
    }// end for
  }// end findPDF

  private void findMaxPDF(){
    //  Maximum PDF: find maximum density value, dMaxPDF
    dMaxPDF=0.0;
    for(int i=0;i<jgraph;i++){
      if(dPDF[i]>dMaxPDF) dMaxPDF=dPDF[i];
    }
  }// end findMaxPDF

  private String graphPDF(){
    String sAll="";
    sAll+="Probability Density Function (PDF)"+nl;
    sAll+=nl;
    sAll+="             2   x²exp[-x²/(2a²)]"+nl;
    sAll+="  f(x;a) = √---·------------------"+nl;
    sAll+="             π         a³"+nl;
    sAll+=nl;
    sAll+="      x    f(x)"+nl;
    sAll+=" ----------------+-------------------+"+nl;
    double val;
    for(int i=0;i< jgraph;i++){
      // Two decimals are used only when a < 1, matching the non-integer step. Otherwise the
      // integer step prints without decimals.
      if(dA<1) sAll+=Myfu.wRR(8,2,dX[i])+"  ";
      else sAll+=Myfu.wRR(8,0,dX[i])+"  ";
      sAll+=Myfu.wRR(6,4,dPDF[i])+" |";
      // Bars are scaled to the largest tabulated density, so the tallest row gets jhigh = 20
      // stars, rounded to the nearest. Row 0 has density 0, so the maximum always comes from a
      // later row.
      val=dPDF[i]/dMaxPDF*(double)jhigh;
      for(int j=0;j<(int)(val+0.5);j++) sAll+="*";
      sAll+=nl;
    }
    sAll+=" ----------------+-------------------+"+nl;
    sAll+=nl;
    if(bElligibleX) {
      sAll+="  f("+Myfu.wDD(dX1)+") = "+Myfu.wProbDE(findHeight(dX1,dA))+nl;
      if(dX1<dX2) sAll+="  f("+Myfu.wDD(dX2)+") = "+Myfu.wProbDE(findHeight(dX2,dA))+nl;
    }
    sAll+=nl;
    sAll+=nl;
    return sAll;
  }// end graphPDF

  private void findCDF(){
    //  find cumulative values (CDF)
    for(int i=0;i<jgraph;i++){
      dCDF[i]=findLeft(dX[i],dA);
    }// end for
    // Row 0 is x = 0, and setting it here keeps it exactly zero whatever Stat.erf returns there.
    dCDF[0]=0.0; // just for easy show
  }// end findCDF

  private double findLeft(double x0, double A0){
    double leftside=0.0;
    final double Eu=0.636619772367581343075535; // 2/pi
    double tmp=x0/Math.sqrt(2.0)/A0;
    leftside=Math.sqrt(Eu)*x0*Math.exp(-1*x0*x0/2/A0/A0);
    // This is F(x) = erf(x/(sqrt2*a)) - sqrt(2/pi) * x * exp(-x^2/(2a^2)) / a.
    leftside=(Stat.erf(tmp)-leftside/A0);
    return leftside;
  }// end findLeft

  private String graphCDF(){
    String sAll="";
    sAll+="Cumulative Distribution Function (CDF)"+nl;
    sAll+=nl;
    sAll+="  F(x;a)"+nl;
    sAll+=nl;
    sAll+="      x    F(x) = P(< x)"+nl;
    sAll+=" ----------------+-------------------+"+nl;
    double val;
    for(int i=0;i< jgraph;i++){
      if(dA<1) sAll+=Myfu.wRR(8,2,dX[i])+"  ";
      else sAll+=Myfu.wRR(8,0,dX[i])+"  ";
      sAll+=Myfu.wRR(6,4,dCDF[i])+" |";
      // The CDF lies in [0,1], so it is scaled by jhigh directly rather than by a maximum. For
      // example, F = 0.5 gives 10 stars.
      val=dCDF[i]*(double)jhigh;
      for(int j=0;j<(int)(val+0.5);j++) sAll+="*";
      sAll+=nl;
    }
    sAll+=" ----------------+-------------------+"+nl;
    sAll+=nl;

    if(bElligibleX) {
      double xLeft,xSplit,xRight;
      if(dX1<dX2){
        xLeft=findLeft(dX1,dA);
        // The middle band is F(x2) - F(x1), and the three parts sum to 1 by construction.
        xSplit=findLeft(dX2,dA)-xLeft;
        xRight=1.0-xLeft-xSplit;
      }
      else{
        // With a single x there is no middle band, only the two tails.
        xLeft=findLeft(dX1,dA);
        xSplit=0.0;
        xRight=1.0-xLeft;
      }
      if(dX1<dX2){
        sAll+="  P(x < "+Myfu.wDD(dX1)+") = "+Myfu.wProbDE(xLeft)+nl;
        sAll+="  P("+Myfu.wDD(dX1)+" < x < "+Myfu.wDD(dX2)+") = "+Myfu.wProbDE(xSplit)+nl;
        sAll+="  P(x > "+Myfu.wDD(dX2)+") = "+Myfu.wProbDE(xRight)+nl;
      }
      else{
        sAll+="  P(x < "+Myfu.wDD(dX1)+") = "+Myfu.wProbDE(xLeft)+nl;
        sAll+="  P(x > "+Myfu.wDD(dX1)+") = "+Myfu.wProbDE(xRight)+nl;
      }
    }
    sAll+=nl; // one empty
    sAll+=nl;
    return sAll;
  }// end graphCDF

  private String showProperties(){
    String sAll="";
    sAll+="Properties of the PDF"+nl;
    sAll+=nl;
    sAll+="  Mean = 2a√(2/π) = "+Myfu.wDD(2*dA*Math.sqrt(2/Math.PI))+nl;
    sAll+=nl;
    sAll+="  Mode = π2a = "+Myfu.wDD(Math.sqrt(2)*dA)+nl;
    sAll+=nl;
    sAll+="  Variance = a²(3π-8) / π = "+Myfu.wDD(dA*dA*(3*Math.PI-8)/Math.PI)+nl;
    sAll+=nl;
    // Skewness and excess kurtosis are constants that do not depend on a.
    sAll+="  Skewness = "+Myfu.wDD(2*Math.sqrt(2)*(16-5*Math.PI)/Math.pow((3*Math.PI-8),1.5))+nl;
    sAll+=nl;
    sAll+="  Ex. kurtosis = "+Myfu.wDD((40*Math.PI-96-Math.pow(Math.PI,2.0)*3)*4/Math.pow((3*Math.PI-8),2.0))+nl;
    sAll+=nl;
    sAll+=nl;
    return sAll;
  }// end showProperties


}// end MaxwellDistribution
