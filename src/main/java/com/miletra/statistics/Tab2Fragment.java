/*
 * Fragment for the second tab that inflates its layout and hides the soft keyboard whenever the
 * pager reports it visible to the user.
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

public class Tab2Fragment extends Fragment
{
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        return inflater.inflate( R.layout.tab2_fragment, container, false);
    }//END public View onCreateView
    //*****************************************************
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) 
	{
       // Forwards the isVisibleToUser argument to the base class.
       super.setUserVisibleHint(isVisibleToUser);

       
       // Because this uses the argument, it runs on each switch to this page, possibly before the
       // view exists.
       if (isVisibleToUser) 
       { 
		 try
		 {
          // Hide keyboard
          InputMethodManager
                  imm = (InputMethodManager) this.
                  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

          // This makes two hide calls, first with the fragment root's window token, then with the
          // activity's focused view; a null from either lookup throws into the catch, which only
          // logs it.
          imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);

          imm.hideSoftInputFromWindow(this.getActivity()
                  .getCurrentFocus().getWindowToken(), 0);
		 }
		 catch (Exception e)
	     {
	      Log.e("ContentValues", "setUserVisibleHint: ", e);
	     }
       }//end isvisible
    }
    //**********************************************
}//END CLASS
