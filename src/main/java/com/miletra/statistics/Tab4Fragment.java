/*
 * Fragment for the fourth tab that shows a bundled HTML study page in a WebView and hides the soft
 * keyboard when the tab becomes visible.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Tab4Fragment extends Fragment
{
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        View rootView = inflater.inflate( R.layout.tab4_fragment, container, false);
        
        // The WebView is found in the inflated root, so this lookup must come after the inflate
        // call.
        WebView myWebView = (WebView) rootView.findViewById(R.id.mywebview);
        
        // With a WebViewClient set, links clicked in the page load inside this view instead of
        // being handed to another app.
        myWebView.setWebViewClient(new WebViewClient());
        // Load the bundled study page
        myWebView.loadUrl("file:///android_asset/study/statStudy.html");
        
        return rootView;
    }//END public View onCreateView
    //*****************************************************
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) 
	{
       // Forwards the isVisibleToUser argument to the base class.
       super.setUserVisibleHint(isVisibleToUser);

       
       // This runs on each report that the page became visible; before onCreateView the view is
       // null, and the failure lands in the catch.
       if (isVisibleToUser) 
       { 
		 try
		 {
          // Hide keyboard
          InputMethodManager
                  imm = (InputMethodManager) this.
                  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

          
          imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
          
          // getCurrentFocus() returns null when nothing has focus; the exception is logged, and
          // the first hide has already been applied.
          imm.hideSoftInputFromWindow(this.getActivity()
                  .getCurrentFocus().getWindowToken(), 0);
		 }
		 catch (Exception e)
	     {
	      Log.e("ContentValues", "setUserVisibleHint: ", e);
	     }
       }//end  if (isVisibleToUser)
    }//end setUserVisibleHint
    //*******************************************************
}//END CLASS
