/*
 * Builds a text table of critical t values for 1 to 120 degrees of freedom, writes it to the
 * shared result view, then switches the pager to page 2.
 */
package com.miletra.statistics;

public class TTable 
{
//**********************************************************
public void doTtable() 
{String st;
 //make the table in a string
 st=makeTtable( );

 //Print to screen
 MainActivity.tvResult.setText( st );
 MainActivity.mViewPager.setCurrentItem( 2 );
}
//********************************************************************

private String makeTtable( )
{String st;
 int jj, ji;

 st="CRITICAL VALUES OF t\r\n";
 st+="\r\n";


 st+="             ---             \r\n";
 st+="          --- | ---          \r\n";
 st+="        --    |    --        \r\n";
 st+="      --      |    |:--      \r\n";
 st+=" ___--        |    |:::--___ \r\n";
 st+="--------+-----+----+---------\r\n";
 st+="       -t     0    t         \r\n";
 st+="\r\n";

 st+="     Two-tailed      One-tailed     \r\n";
 st+="  df t("+Myfu.wDD2( 0.05 )+") t("+Myfu.wDD2( 0.01 )+")"+" t("+Myfu.wDD2( 0.05 )+") t("+Myfu.wDD2( 0.01 )+")"+"\r\n";
 st+="------------------------------------\r\n";



 // The size is 121 so that ji can index rows 1 to 120 directly; index 0 is never used.
 double [] dT1=new double[121];
 double [] dT2=new double[121];
 double [] dT3=new double[121];
 double [] dT4=new double[121];

 ji=0;
 // ji is always jj+1, so the rows cover df 1 through 120.
 for( jj=0; jj<120; jj++)
 { ji++;
   // The two-tailed columns use 0.025 and 0.005, half of the headed 0.05 and 0.01, because those
   // levels split the area over both tails.
   dT1[ji]=Stat.findTfromRight( ji, 0.050 );
   dT2[ji]=Stat.findTfromRight( ji, 0.010 );
   dT3[ji]=Stat.findTfromRight( ji, 0.025 );
   dT4[ji]=Stat.findTfromRight( ji, 0.005 );

   st+=Myfu.wJR(4, ji);
   st+=Myfu.wDRR3(8, dT3[ji]);
   st+=Myfu.wDRR3(8, dT4[ji]);

   st+=Myfu.wDRR3(8, dT1[ji]);
   st+=Myfu.wDRR3(8, dT2[ji]);



   st+="\r\n";

   // After every tenth df a blank line is added to group the rows.
   if( ji%10==0 )
   {st+="\r\n";}
 }//


 return st;
}//END String makeTtable( )
//********************************************************************
//**********************************************************************
//***********************************************************************
}//END CLASS
