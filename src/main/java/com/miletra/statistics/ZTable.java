/*
 * Builds a text table of standard normal probabilities for z from 0 to 4, then shows it in
 * MainActivity's result view and switches the pager to page index 2.
 */
package com.miletra.statistics;

public class ZTable
{
   public void doZtable()
   {
      String str = "";
      str = str+makeZtable();
      MainActivity.tvResult.setText(str);
      MainActivity.mViewPager.setCurrentItem(2);
   }
   
   private String makeZtable()
   {
      String str = "";
      str = str + "Z-TABLE\r\n";
      str = str + "\r\n";
      str = str + "             ___             \r\n";
      str = str + "          --- |:---          \r\n";
      str = str + "        --    |::::--        \r\n";
      str = str + "      --      |::::| --      \r\n";
      str = str + " ___--        |::::|   --___ \r\n";
      str = str + "--------------+----+---------\r\n";
      str = str + "              0    z         \r\n";
      str = str + "\r\n";
      str = str + "    z  P(0<Z<z)   P(Z>z)   P(Z<z)\r\n";
      str = str + "---------------------------------\r\n";
      // i runs from 0 to 400, giving z from 0.00 to 4.00 in steps of 0.01.
      for(int i = 0; i < 401; i++)
      {
         double dblZ = (double)i/100;
         // The 0.5 taken off here is added back in the last column. 0.5 − dblLeft fills the P(Z>z)
         // column.
         double dblLeft = Stat.findLeftFromZ(dblZ) - 0.5;
         str = str + Myfu.wDRR2(5, dblZ) + Myfu.wDRR(10, dblLeft) + Myfu.wDRR(9, 0.5 - dblLeft) + Myfu.wDRR(9, 0.5 + dblLeft) + "\r\n";
         // Adds a blank line after every tenth row, at i = 9, 19, … .
         if((i > 0) && (i % 10 == 9))
            str = str + "\r\n";
      }
      return str;
   }   
}
