/*
 * Shows a dialog that reads one or two waiting times plus gamma shape, scale and rate values, then
 * writes a plain-text report of the distribution into MainActivity.tvResult and moves
 * MainActivity.mViewPager to page 2. The OK handler parses and normalizes the input into fields,
 * and doGamma then picks either the help text or the full report. showGamma must run decideDomain,
 * findPDF, findMaxPDF and findCDF in that order, because each step fills the shared arrays dT,
 * dPDF and dCDF, or the maximum dMax, that a later step or graph reads. Report text is built by
 * string concatenation with CRLF line ends.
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

public class GammaDistribution extends DialogFragment {

    /**
     * jgraph is both the number of x grid points and the number of table rows; jhigh is the
     * longest bar, in asterisks, that a graph row can have.
     */
    private int jgraph = 21;
    private int jhigh=20;
    /**
     * Both flags start true and are set false by the OK handler's checks: bElligibleTime controls
     * whether per-x values and probabilities are printed, and bInput chooses between the report
     * and the help text.
     */
    private boolean bElligibleTime=true;
    private boolean bInput=true;

    /**
     * After the OK handler, dWaitingTime1 is at most dWaitingTime2, and both are equal when a
     * single value was typed.
     */
    private double dWaitingTime1, dWaitingTime2;
    /**
     * When the input is usable, dScaleTime and dRate are kept as reciprocals of each other.
     */
    private double dShapeEvent,dScaleTime,dRate;
    private double dStep,dMax;
    private double[] dT,dPDF,dCDF;

    EditText etWaitingTime1,etScaleTime,etShapeEvent,etRate;

    LayoutInflater inflater;
    View dialogView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        inflater=getActivity().getLayoutInflater();
        dialogView=inflater.inflate(R.layout.dialog_gamma,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setView(dialogView)
                .setPositiveButton("OK",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which){
                        etWaitingTime1=(EditText)dialogView.findViewById(R.id.waitingtime1);
                        etScaleTime=(EditText)dialogView.findViewById(R.id.scalepara);
                        etShapeEvent=(EditText)dialogView.findViewById(R.id.shapepara);
                        etRate=(EditText)dialogView.findViewById(R.id.ratepara);

                        String sx1=etWaitingTime1.getText().toString();
                        String sbeta=etScaleTime.getText().toString();
                        String salpha=etShapeEvent.getText().toString();
                        String slambda=etRate.getText().toString();
                        sx1=Myfu.changeFractionIntoDecimal(sx1);
                        sbeta=Myfu.changeFractionIntoDecimal(sbeta);
                        salpha=Myfu.changeFractionIntoDecimal(salpha);
                        slambda=Myfu.changeFractionIntoDecimal(slambda);
                        // When the locale uses a comma as the decimal separator, commas are
                        // swapped for dots so that Double.parseDouble accepts the text.
                        if(Myfu.isCommaAsDecimalSeparator()==true){
                            sx1=sx1.replace(',','.');
                            sbeta=sbeta.replace(',','.');
                            salpha=salpha.replace(',','.');
                            slambda=slambda.replace(',','.');
                        }
                        // The input is repeated so that a single value gives two equal waiting times.
                        String slabel=" "+sx1+" "+sx1+" ";
                        // Trimming and collapsing whitespace lets split give clean tokens: "3"
                        // becomes " 3 3 ", then ["3","3"], while "1 4" becomes "1 4 1 4", so the
                        // tokens are 1 and 4. An empty box leaves [""], which makes parseDouble
                        // throw.
                        slabel=slabel.trim();
                        slabel=slabel.replaceAll("\\s+"," ");
                        String[] sinput1s_array=slabel.split(" ");
                        // On a parse failure, the time flag is cleared and the waiting-time fields
                        // keep their earlier values.
                        try{
                            dWaitingTime1=Double.parseDouble(sinput1s_array[0]);
                            dWaitingTime2=Double.parseDouble(sinput1s_array[1]);
                        }catch(NumberFormatException e){
                            bElligibleTime=false;
                        }
                        try{
                            // A blank or unparsable shape or scale falls back to 2.
                            if(salpha.trim().length()<1) salpha="2";
                            dShapeEvent= Myfu.rFrac(salpha);
                        }catch(NumberFormatException e){
                            dShapeEvent=2.0;
                        }
                        try{
                            if(sbeta.trim().length()<1) sbeta="2";
                            dScaleTime= Myfu.rFrac(sbeta);
                        }catch(NumberFormatException e){
                            dScaleTime=2.0;
                        }
                        // An unparsable rate becomes 0, which leaves the scale in charge below.
                        try{
                            dRate= Myfu.rFrac(slambda);
                        }catch(NumberFormatException e){
                            dRate=0.0;
                        }
                        // A positive rate wins and overwrites the scale, so r = 4 gives β = 0.25.
                        // Otherwise a positive β sets the rate, so β = 2 gives r = 0.5.
                        if(dRate>0.0) { dScaleTime=1.0/dRate;
                        }else if(dScaleTime>0.0) {dRate=1.0/dScaleTime; }
                        // The two times are swapped into ascending order so that later
                        // probabilities can subtract F(x1) from F(x2).
                        if(dWaitingTime1>dWaitingTime2){
                            double dtemp=dWaitingTime1;
                            dWaitingTime1=dWaitingTime2;
                            dWaitingTime2=dtemp;
                        }
                        if(dWaitingTime1<0.0||dWaitingTime2<0.0) bElligibleTime=false;
                        // A non-positive shape or scale sends doGamma to the help text instead of
                        // the report.
                        if(dShapeEvent<=0.0||dScaleTime<=0.0)  bInput=false;
                        doGamma();
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int id){
                    }
                });
        return builder.create();
    }
    /**
     * Output goes to static views on MainActivity, so that activity's tvResult and mViewPager must
     * already exist when OK is pressed.
     */
    public void doGamma(){
        String sresult="";
        if(bInput==false){
            sresult+=showHowTo();
        }else{
            sresult+=showGamma();
        }
        MainActivity.tvResult.setText(sresult);
        MainActivity.mViewPager.setCurrentItem(2);
    }
    private String showHowTo(){
        String sOut="GAMMA DISTRIBUTION\r\n";        sOut+="\r\n";
        sOut+="The gamma distribution is a generalized form of the Erlang distribution. If the shape parameter \u03b1 is 1, the distribution is the same as the exponential distribution. If the shape parameter \u03b1 is 1 and the scale parameter \u03b1 is 2, the distribution is the same as the chi-squared distribution with 2 degrees of freedom. \r\n";
        sOut+="\r\n";
        sOut+="We need one (or two) random variables and two parameters:\r\n";
        sOut+="\r\n";
        sOut+="  Waiting time x > 0\r\n";
        sOut+="  Shape parameter: \u03b1 (Number of events > 0)\r\n";
        sOut+="  Scale parameter: \u03b2 (Mean time between events > 0) or\r\n";
        sOut+="  Rate parameter: r (Number of events per unit time > 0) or\r\n";
        sOut+="\r\n";
        sOut+="Please check your input.\r\n";
        sOut+="\r\n";
        sOut+="\r\n";
        sOut+="The following questions can be solved with gamma distribution:\r\n";
        sOut+="\r\n";
        sOut+="1. People visits my blog once on average every 15 minutes(" + Myfu.wDD(1.0/(60.0/15.0)) + " hour). What is the probability that my blog is visited a total of 10 persons in less than 3 hours. (x = 3  \u03b1 = 10  \u03b2 = 1/4  or r = 4)\r\n";
        sOut+="\r\n";
        sOut+="2. The installation time of a certain software follows gamma distribution with parameter \u03b1 = 25 and \u03b2 = 2 minute. Find the probability that it takes at least 1 hour to install this software. (x = 1  \u03b1 = 25  \u03b2 = 1/30  or  r = 30)\r\n";
        sOut+="\r\n";
        sOut+="\r\n";
        return sOut;
    }
    private String showGamma(){
        String sResult="";
        sResult+=showTitle();
        decideDomain();
        findPDF();
        findMaxPDF();
        sResult+=graphPDF();
        findCDF();
        sResult+=graphCDF();
        if(bElligibleTime==true) sResult+=showProbability();
        sResult+=showProperties();
        return sResult;
    }
    /**
     * The Erlang label is used when α is a whole number: α = 10 rounds to itself, while α = 2.5
     * differs from its rounding by 0.5.
     */
    private String showTitle(){
        String sOut="";
        double dalpha2=Math.round(dShapeEvent);
        String sTitle="";
        if( Math.abs(dShapeEvent-dalpha2)>0.0 ){
            sTitle="GAMMA DISTRIBUTION\r\n";
        }else{
            sTitle="GAMMA DISTRIBUTION (ERLANG DISTRIBUTION)\r\n";
        }
        sOut+=sTitle;
        sOut+="\r\n";
        sOut+="Your Input:\r\n";
        sOut+="\r\n";
        if(bElligibleTime) {
            if(dWaitingTime1<dWaitingTime2)
                sOut+="  Waiting time: x = " + Myfu.wDD(dWaitingTime1) +" and "+Myfu.wDD(dWaitingTime2)+"\r\n";
            else sOut+="  Waiting time: x = "+Myfu.wDD(dWaitingTime1)+"\r\n";
        }else sOut+="  Waiting time: x = \r\n";
        sOut+="  Shape parameter (number of events you want): \u03b1 = " + Myfu.wDD(dShapeEvent) + "\r\n";
        sOut+="  Scale parameter (mean time between events): \u03b2 = "+Myfu.wDD(dScaleTime)+"\r\n";
        sOut+="  Rate parameter (number of events per unit time): r = "+Myfu.wDD(dRate)+"\r\n";
        sOut+="\r\n";
        sOut+="\r\n";
        return sOut;
    }
    /**
     * For α > 1 the grid runs from 0 to five times the mode (α−1)β. With α = 10 and β = 0.25, the
     * mode is 2.25, the span is 11.25 and the step is 11.25/20 = 0.5625. For α ≤ 1 the step is
     * fixed at 0.5, giving x from 0 to 10.
     */
    private void decideDomain(){
        int jloop=0;
        dT=new double[jgraph];
        if(dShapeEvent>1.0) dStep=(dShapeEvent-1.0)*5.0*dScaleTime/(jgraph-1);
        else dStep=0.5;
        for(jloop=0;jloop<jgraph;jloop++)dT[jloop]=dStep*(jloop);
    }
    private void findPDF(){
        int jloop=0;
        dPDF=new double[jgraph];
        for(jloop=0;jloop<jgraph;jloop++){
            dPDF[jloop]=findHeight(dT[jloop],dShapeEvent,dScaleTime);
        }
    }
    /**
     * The density is computed in log space, as ln f = (α−1)·ln x − x/β − lnΓ(α) − α·ln β, and then
     * exponentiated, so that x^(α−1) and Γ(α) never have to be formed directly. α here is taken
     * from dShapeEvent.
     */
    private double findHeight(double npx,double npalpha,double npbeta){
        double dans=0.0;
        // x = 0 is handled directly, because log(0) is negative infinity. The density there is
        // 1/β for α = 1 and 0 otherwise.
        if(npx==0.0){
            if(dShapeEvent==1.0) dans=1.0/npbeta;
            return dans;
        }else{
            dans = Math.exp((dShapeEvent-1.0) * Math.log(npx) - npx / npbeta
                    - Stat.gammaLanczosLn(dShapeEvent) - dShapeEvent* Math.log(npbeta));

        }
        // Negative results are clamped to zero.
        if(dans<0.0)dans=0.0;
        return dans;
    }
    private void findMaxPDF(){
        int jloop=0;
        dMax=0.0;
        // Index 0 is x = 0, which holds the maximum when α = 1, so the scan starts at 0.
        for(jloop=0;jloop<jgraph;jloop++){
            if(dPDF[jloop]>dMax)dMax=dPDF[jloop];
        }
    }
    /**
     * Each PDF bar has round(f/dMax·jhigh) stars, so a density half the grid maximum draws 10
     * stars. If every density is 0, the division gives NaN and the int cast gives 0, so no bar is
     * drawn.
     */
    private String graphPDF(){
        int jloop;
        String sOut="Probability Density Function (PDF)\r\n";
        sOut+="\r\n";
        sOut+="  f(x;\u03b1,\u03b2) = x^(\u03b1-1)\u00b7exp(-x/\u03b2) / \u0393(\u03b1)\u00b7\u03b2^\u03b1\r\n";
        sOut+="    or\r\n";
        sOut+="  f(x;\u03b1,r) = x^(\u03b1-1)\u00b7exp(-xr)\u00b7r^\u03b1 / \u0393(\u03b1)\r\n";
        sOut+="\r\n";
        sOut+="  where \r\n";
        sOut+="    \u0393(\u03b1) is the gamma function\r\n";
        sOut+="\r\n";
        sOut+="       x   f(x)\r\n";
        sOut+="  ---------------+-------------------+\r\n";
        for(jloop=0;jloop<jgraph;jloop++){
            sOut+=Myfu.wRR(8,2,dT[jloop])+"  ";
            sOut+=Myfu.wDRR(4,dPDF[jloop])+" |";
            int iasign=0;
            iasign=(int)(dPDF[jloop]/dMax*(double)jhigh +0.5);
            if(iasign>jhigh) iasign=jhigh;
            int jloopin=0;
            for(jloopin=0;jloopin<iasign;jloopin++){sOut+="*";}
            sOut+="\r\n";
        }
        sOut+="  ---------------+-------------------+\r\n";
        sOut+="  x: Waiting time\r\n";
        sOut+="\r\n";
        // The densities at the entered times are evaluated directly, not read from the grid, so
        // times between grid points are exact.
        if(bElligibleTime) {
            sOut+="  f("+Myfu.wDD(dWaitingTime1)+") = "+ Myfu.wProbDE(findHeight(dWaitingTime1,dShapeEvent,dScaleTime))+"\r\n";
            if(dWaitingTime1<dWaitingTime2)
                sOut+="  f("+Myfu.wDD(dWaitingTime2)+") = "+Myfu.wProbDE(findHeight(dWaitingTime2,dShapeEvent,dScaleTime))+"\r\n";
            sOut+="\r\n";
        }
        sOut+="\r\n";
        return sOut;
    }
    private void findCDF(){
        int jloop=0;
        dCDF=new double[jgraph];
        for(jloop=0;jloop<jgraph;jloop++){
            dCDF[jloop]=findOneCDF(dT[jloop],dShapeEvent,dScaleTime);
            if(dCDF[jloop]<0.0)dCDF[jloop]=0.0;
        }
    }
    /**
     * Dividing x by β puts the value on a unit scale for the incomplete gamma routine; with x = 3
     * and β = 0.25 the argument is 12. The result is clamped to [0, 1] so it stays a valid
     * probability.
     */
    private double findOneCDF(double npx,double npalpha,double npbeta){
        double dans=0.0;
        dans=Stat.findIncGamma(npx/npbeta, npalpha);
        if(dans<0.0)dans=0.0;
        if(dans>1.0)dans=1.0;
        return dans;
    }
    private String graphCDF(){
        int jloop=0;
        String sOut="Cumulative Distribution Function (CDF)\r\n";
        sOut+="\r\n";
        sOut+="  F(x;\u03b1,\u03b2) = \u03b3(\u03b1,x/\u03b2) / \u0393(\u03b1)\r\n";
        sOut+="    or\r\n";
        sOut+="  F(x;\u03b1,r) = \u03b3(\u03b1,xr) / \u0393(\u03b1)\r\n";
        sOut+="\r\n";
        sOut+="  where \r\n";
        sOut+="    \u03b3() is the lower incomplete gamma function\r\n";
        sOut+="    \u0393() is the gamma function\r\n";
        sOut+="\r\n";
        sOut+="       x   F(x) = P(< x)\r\n";
        sOut+="  ---------------+-------------------+\r\n";
        for(jloop=0;jloop<jgraph;jloop++){
            sOut+=Myfu.wRR(8,2,dT[jloop])+" ";
            sOut+=Myfu.wDRR(7,dCDF[jloop])+" |";
            int iasign=0;
            // CDF values are already at most 1, so they scale straight to jhigh: F = 0.5 draws 10
            // stars.
            iasign=(int)(dCDF[jloop]*(double)jhigh +0.5);
            if(iasign>jhigh) iasign=jhigh;
            int jloopin=0;
            for(jloopin=0;jloopin<iasign;jloopin++){sOut+="*";}
            sOut+="\r\n";
        }
        sOut+="  ---------------+-------------------+\r\n";
        sOut+="  x: Waiting time\r\n";
        sOut+="\r\n";
        sOut+="\r\n";
        return sOut;
    }
    /**
     * dprob1 is F(x1) and dprob2 is F(x2) − F(x1), so the tail 1 − dprob1 − dprob2 equals 1 −
     * F(x2). For a single time, x1 = x2, so the middle line is skipped and dprob2 is 0.
     */
    private String showProbability(){
        String sout="";
        double dprob1,dprob2;
        dprob1=findOneCDF(dWaitingTime1,dShapeEvent,dScaleTime);
        dprob2=findOneCDF(dWaitingTime2,dShapeEvent,dScaleTime)-dprob1;
        sout=sout+"  P(x < "+Myfu.wDD(dWaitingTime1)+") = "+Myfu.wProbDE(dprob1)+"\r\n";
        if(dWaitingTime1<dWaitingTime2)
            sout=sout+"  P("+Myfu.wDD(dWaitingTime1)+" < x < "+Myfu.wDD(dWaitingTime2)+") = "+Myfu.wProbDE(dprob2)+"\r\n";
        sout=sout+"  P(x > "+Myfu.wDD(dWaitingTime2)+") = "+Myfu.wProbDE(1.0-dprob1-dprob2)+"\r\n";
        sout=sout+"\r\n";
        sout=sout+"\r\n";
        return sout;
    }
    /**
     * With α = 10 and β = 0.25 this prints a mean of 2.5, a mode of 2.25, a variance of 0.625, an
     * SD of about 0.7906, a skewness of about 0.6325 and an excess kurtosis of 0.6.
     */
    private String showProperties(){
        String sout="Properties of the PDF\r\n";
        sout=sout+"\r\n";
        sout=sout+"  Mean = \u03b1\u03b2 = \u03b1/r = "+Myfu.wDD((double)dShapeEvent*dScaleTime)+"\r\n";
        sout=sout+"\r\n";
        // The mode line is shown only for α ≥ 1, because (α−1)β would be negative below that.
        if(dShapeEvent>=1.0){
            sout=sout+"  Mode = (\u03b1-1)\u03b2 = (\u03b1-1) / r = "+Myfu.wDD(((double)dShapeEvent-1.0)*dScaleTime)+"\r\n";
            sout=sout+"\r\n";
        }
        double dvar=(double)dShapeEvent*Math.pow(dScaleTime, 2.0);
        sout=sout+"  Variance = \u03b1\u03b2\u00b2 = \u03b1 / r\u00b2 = "+Myfu.wDD(dvar)+"\r\n";
        sout=sout+"\r\n";
        sout=sout+"  SD = \u221aVar = "+Myfu.wDD(Math.pow(dvar,0.5))+"\r\n";
        sout=sout+"\r\n";
        sout=sout+"  Skewness = 2 / \u221a\u03b1 = "+Myfu.wDD((double)2.0/Math.sqrt((double)dShapeEvent))+"\r\n";
        sout=sout+"\r\n";
        sout=sout+"  Ex. Kurtosis = 6 / \u03b1 = "+Myfu.wDD((double)6.0/(double)dShapeEvent)+"\r\n";
        sout=sout+"\r\n";
        sout=sout+"\r\n";
        return sout;
    }
}
