/*
 * Shows a dialog for the significance level. OK parses the typed text, with fractions turned into
 * decimals and a comma accepted as the decimal point. It falls back to 0.05 when the text does not
 * parse or lies outside (0, 1), and stores the result in Myvar; Cancel changes nothing.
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

public class Settings extends DialogFragment {

	LayoutInflater inflater;
	View v;
	EditText etSigLevel;
	private double dSigLevel;
	private boolean bDataOK;
	private int jMonte;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		inflater = getActivity().getLayoutInflater();
		v = inflater.inflate(R.layout.dialog_settings, null);

		// Build dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(v)
		// Add action buttons
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				try {
					// The field is looked up only when OK is pressed, so the value read is the
					// text the dialog holds at that moment.
					etSigLevel = (EditText)v.findViewById(R.id.siglevel);
					String strSig = Myfu.changeFractionIntoDecimal(etSigLevel.getText().toString());
					// A comma separator such as "0,05" would make parseDouble throw, so it becomes
					// a point first.
					strSig = strSig.replace(',', '.');
					dSigLevel = Double.parseDouble(strSig);
				} catch (NumberFormatException e) {
					dSigLevel = 0.05;
				}
				// out-of-range significance levels fall back to the default
				if (dSigLevel <= 0 || dSigLevel >= 1) {
					dSigLevel = 0.05;
				}
				// SiegelTukey reads this value back through Myvar.getdSigLevel.
				Myvar.setdSigLevel(dSigLevel);
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		return builder.create();
	}
}
