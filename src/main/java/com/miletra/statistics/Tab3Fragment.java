/*
 * Shows the third tab by inflating its layout against the pager's container without attaching it,
 * because the pager adds the returned view itself.
 */
package com.miletra.statistics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Tab3Fragment extends Fragment
{
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        return inflater.inflate( R.layout.tab3_fragment, container, false);
    }//END public View onCreateView
}//END CLASS
