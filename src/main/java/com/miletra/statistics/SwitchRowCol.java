/*
 * Checks the parsed data set and, when it has at least two groups of equal size, returns it
 * transposed as text. Output line i lists element i of every group, so groups (1 2 3) and (4 5 6)
 * give lines holding 1 and 4, 2 and 5, then 3 and 6. doSwitchRowCol chooses between that and an
 * error text that echoes the original data, and every count and element comes from Myvar.
 */
package com.miletra.statistics;

public class SwitchRowCol extends MainActivity {

    // main method
    public String doSwitchRowCol() {
        String sRes = "";
        if (isDataOK()) {
            sRes += switchRowCol();
        } else {
            sRes += showDataError();
        }
        return sRes;
    }

    // check whether data is suitable
    private boolean isDataOK() {
        boolean bRes = true;
        // The raw text in MainActivity.etData is checked first, and a failure returns before Myvar
        // is consulted.
        boolean bEligible = Myread.checkEligibility(MainActivity.etData.getText().toString());
        if (!bEligible) return false;
        // Fewer than two groups, or any group whose size differs from group 0, makes the data
        // unsuitable; the loop keeps going after a mismatch, but the result stays false.
        if (Myvar.getGroupSu() < 2) bRes = false;
        for (int jj = 0; jj < Myvar.getGroupSu(); jj++) {
            if (Myvar.getSampleSize(0) != Myvar.getSampleSize(jj)) bRes = false;
        }
        return bRes;
    }

    // data is not OK for switching row and columns
    private String showDataError() {
        String sres = "";
        // The error text starts with the original data from Myvar.getOriData.
        sres = Myvar.getOriData() + "\r\n";
        sres += "\r\n";
        sres += "SWITCH ROWS AND COLUMNS\r\n";
        sres += "\r\n";
        sres += "At least two groups of data are necessary and all groups must have the same number of elements:";
        sres += "\r\n";
        return sres;
    }

    // switching rows and columns
    private String switchRowCol() {
        String sres = "";
        // The row count is group 0's size, which is valid for every group because isDataOK
        // required equal sizes.
        int jpri = Myvar.getSampleSize(0);
        int jgroup = Myvar.getGroupSu();
        int i;

        sres += "SWITCH ROWS AND COLUMNS" + "\r\n";
        sres += "\r\n";

        for (i = 0; i < jpri; i++) {
            sres += "( ";
            for (int jj = 0; jj < jgroup; jj++) {
                sres += Myfu.wDD(Myvar.getElement(jj, i)) + " ";
            }
            sres += ")\r\n";
        }
        sres += "\r\n";
        return sres;
    }
}
