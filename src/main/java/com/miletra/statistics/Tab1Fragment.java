/*
 * Fragment for the first tab that inflates its layout and, when the fragment is shown, hides the
 * soft keyboard.
 */
package com.miletra.statistics;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class Tab1Fragment extends Fragment
{
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        // Passing false leaves attaching the view to the container to the fragment manager.
        return inflater.inflate( R.layout.tab1_fragment, container, false);
    }//END public View onCreateView
    //*****************************************************
    //*****************************************************
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) 
	{
       // The hint passed up is the isVisibleToUser argument.
       super.setUserVisibleHint(isVisibleToUser);

       
       // This tests isVisible(), the fragment's current on-screen state, not the isVisibleToUser
       // argument, so it runs only when the fragment is already added and showing.
       if (isVisible()) 
       { 
    	// getView() or getCurrentFocus() can return null; the catch logs the exception, and if
    	// only the focus is null, the first hide call has already run.
    	try
    	{
         // Hide keyboard
         InputMethodManager
                 imm = (InputMethodManager) this.
                 getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

         imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);

         imm.hideSoftInputFromWindow(this.getActivity()
                 .getCurrentFocus().getWindowToken(), 0);
    	}
    	catch (Exception e)
    	{
    	  Log.e("ContentValues", "setUserVisibleHint: ", e);
    	}
       }//end  if (isVisible())
    }//END setUserVisibleHint
    //*****************************************************
    //*****************************************************
}//END CLASS
