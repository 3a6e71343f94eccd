/*
 * Runs the single screen of the statistics app: a toolbar, a scrollable tab strip and a ViewPager
 * with four pages, titled Data, Menu, Result and Study, plus the public click handlers that take a
 * View. Most analysis handlers keep one order of steps. They look up the myData editor and the
 * myResult text view again and store them in the public static etData and tvResult fields. They
 * hide the soft keyboard, and only then show a dialog fragment or call a method on a newly built
 * helper object. Four numbered save and open pairs move the editor text through one
 * TextFileManager and mark the last button used in cyan. Back presses walk the pages from right to
 * left, and copy and paste join the editor and the result view to the system clipboard.
 */
package com.miletra.statistics;

import android.app.FragmentTransaction;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Views are held in static fields and fetched again with findViewById inside almost every handler,
 * so each handler works with whatever myData or myResult view is in the current layout when it is
 * clicked, not with one captured once in onCreate.
 */
@SuppressWarnings("unused")
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * Reassigned from R.id.myData by the menu dispatcher and by nearly every analysis handler just
     * before it hands over, so it holds whatever the latest lookup returned, which is null if the
     * view was not in the hierarchy at that moment.
     */
    public static EditText etData;
    /**
     * Editor reference used by the save, open and paste handlers; each of them assigns it again
     * immediately before reading or writing it.
     */
    private static EditText editText;
    /**
     * tvResult is refreshed from R.id.myResult by the menu dispatcher and by the analysis, table
     * and distribution handlers before they start their work.
     */
    public static TextView tvResult, textView;
    /**
     * Assigned only in onBackPressed from R.id.mywebview, so it reflects the web view that was
     * present at the last back press.
     */
    public static WebView webView;
    /**
     * Filled by defaultButtonColors and null until its first call; every path that highlights one
     * of these buttons calls it first.
     */
    private Button bSave1, bOpen1, bSave2, bOpen2, bSave3, bOpen3, bSave4, bOpen4;
    private double sum;
    private TextView textOut;
    private String cData;
    TextFileManager textFileManager = new TextFileManager(this);
    /**
     * Built with this activity during field initialisation. Every save and open handler goes
     * through this one instance, using numbered slots 1 to 4, which the toasts call mydata1.txt to
     * mydata4.txt.
     */
    TextFileManager mTextFileManager = new TextFileManager(this);

    private SectionsPageAdapter mSectionsPageAdapter;
    /**
     * Static so that any handler can switch pages. It is set once in onCreate, and its page
     * indices 0 to 3 follow the order in which setupViewPager adds the fragments.
     */
    public static ViewPager mViewPager;

    /**
     * Sets the content layout before any findViewById call, because those lookups search that
     * layout; the toolbar then becomes the action bar that the options menu inflates into.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        editText = (EditText) findViewById(R.id.myData);

        mSectionsPageAdapter = new SectionsPageAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        // setupViewPager gives the pager its adapter. The tab strip is bound to the pager
        // afterwards, so the tabs take their titles from that adapter in page order.
        setupViewPager(mViewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // Scrollable mode lets the four titled tabs scroll sideways instead of being squeezed into
        // equal fixed widths.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * The add order fixes the page indices: Data is 0, Menu 1, Result 2 and Study 3.
     * onBackPressed, pasteClicked (index 0) and the handlers that jump to index 2 all depend on
     * this order, so inserting or reordering a fragment here changes where each of them lands.
     */
    private void setupViewPager(ViewPager viewPager){
        SectionsPageAdapter adapter = new SectionsPageAdapter(getSupportFragmentManager());
        adapter.addFragment(new Tab1Fragment(), "Data");
        adapter.addFragment(new Tab2Fragment(), "Menu");
        adapter.addFragment(new Tab3Fragment(), "Result");
        adapter.addFragment(new Tab4Fragment(), "Study");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    /**
     * Refreshes the shared etData and tvResult views before it dispatches. The pager is passed as
     * the View argument only to fit the handler signatures; none of the handlers called here reads
     * that argument. Ids that no case matches are left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);

        // Each matched case returns true, which marks the selection as consumed so it is not
        // handled again further up.
        switch (item.getItemId()) {
            case R.id.switchrc:
                showSwitchRowCol(mViewPager);
                return true;
            case R.id.action_settings:
                showSettings(mViewPager);
                return true;
            case R.id.pastefromclip:
                pasteClicked(mViewPager);
                return true;
            case R.id.randomnumbers:
                generateRandomNumbers(mViewPager);
                return true;
            case R.id.randomnumbersnormal:
                generateRandomNumbersNormal(mViewPager);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps the pager in step with the tab strip: the selected tab's position becomes the current
     * page, and then the keyboard is hidden so it does not cover the page just opened.
     */
    public void onTabSelected(TabLayout tabLayout, FragmentTransaction ft) {
        mViewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
        hideKeyboard();
    }

    /**
     * Moves back one page at a time, for example from Result (2) to Menu (1) and from Menu (1) to
     * Data (0). On page 0 the default back behaviour runs. On the Study page (3) the web view's
     * own history is used first, and the pager moves to page 2 only once that history is
     * exhausted.
     */
    @Override
    public void onBackPressed() {
        // findViewById returns null when no mywebview exists in the current hierarchy.
        webView = (WebView) findViewById(R.id.mywebview);
        try {
            // The page test runs first, so canGoBack is reached only on page 3; there a null
            // webView throws, and control passes to the catch block.
            if (mViewPager.getCurrentItem() == 3 && webView.canGoBack()) {
                webView.goBack();
            } else if (mViewPager.getCurrentItem() == 3) {
                mViewPager.setCurrentItem(2);
            } else if (mViewPager.getCurrentItem() == 2) {
                mViewPager.setCurrentItem(1);
            } else if (mViewPager.getCurrentItem() == 1) {
                mViewPager.setCurrentItem(0);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            // The same page stepping as above, without asking the web view, so back navigation
            // still works when the web view lookup failed.
            if (mViewPager.getCurrentItem() == 3) {
                mViewPager.setCurrentItem(2);
            } else if (mViewPager.getCurrentItem() == 2) {
                mViewPager.setCurrentItem(1);
            } else if (mViewPager.getCurrentItem() == 1) {
                mViewPager.setCurrentItem(0);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Resets all eight save and open buttons to the platform default background, so the button
     * highlighted afterwards is the only cyan one. Each button is looked up again on every call.
     * If one is missing from the layout, a later line throws, and every caller runs this method
     * inside a try that turns the failure into a toast.
     */
    private void defaultButtonColors() {
        bSave1 = (Button) findViewById(R.id.btnSave1);
        bOpen1 = (Button) findViewById(R.id.btnOpen1);
        bSave2 = (Button) findViewById(R.id.btnSave2);
        bOpen2 = (Button) findViewById(R.id.btnOpen2);
        bSave3 = (Button) findViewById(R.id.btnSave3);
        bOpen3 = (Button) findViewById(R.id.btnOpen3);
        bSave4 = (Button) findViewById(R.id.btnSave4);
        bOpen4 = (Button) findViewById(R.id.btnOpen4);

        bSave1.setBackgroundResource(android.R.drawable.btn_default);
        bOpen1.setBackgroundResource(android.R.drawable.btn_default);
        bSave2.setBackgroundResource(android.R.drawable.btn_default);
        bOpen2.setBackgroundResource(android.R.drawable.btn_default);
        bSave3.setBackgroundResource(android.R.drawable.btn_default);
        bOpen3.setBackgroundResource(android.R.drawable.btn_default);
        bSave4.setBackgroundResource(android.R.drawable.btn_default);
        bOpen4.setBackgroundResource(android.R.drawable.btn_default);
    }

    /**
     * Asks for confirmation first. The save itself happens only in the Save button callback, while
     * the keyboard is hidden as soon as the dialog is shown, before the user answers. Cancel has
     * no listener, so it only dismisses the dialog.
     */
    public void save1Clicked(View v) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Save File")
                .setMessage("The existing file will be replaced by this data.")
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The editor is looked up inside the callback, so the saved text is
                            // the editor content at the moment Save is pressed.
                            editText = (EditText) findViewById(R.id.myData);
                            String rawData = editText.getText().toString();
                            // save1 receives the text whether or not it is empty. The length test
                            // that follows picks the feedback: non-empty text gets a cyan Save 1
                            // button and a short toast, and empty text gets a long warning toast
                            // with no highlight.
                            mTextFileManager.save1(rawData);
                            if (rawData.length() > 0) {
                                defaultButtonColors();
                                bSave1.setBackgroundColor(Color.CYAN);
                                Toast.makeText(getApplicationContext(), "mydata1.txt is saved.", Toast.LENGTH_SHORT).show();
                            } else
                            {Toast.makeText(getApplicationContext(), "The empty data cannot be saved.", Toast.LENGTH_LONG).show();}
                        } catch (Throwable t) {
                            // An error from the lookup, the file manager or the button reset is
                            // shown as a toast with the exception text rather than escaping the
                            // dialog callback.
                            Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        hideKeyboard();
    }

    /**
     * Replaces the whole editor text with what load1 returns and then marks Open 1 in cyan. The
     * toast is shown after setText, so it appears once loading is already done. On any failure the
     * highlight is skipped and the exception text is shown instead.
     */
    public void open1Clicked(View v) {
        try {
            editText = (EditText) findViewById(R.id.myData);
            String rawData = mTextFileManager.load1();
            editText.setText(rawData);
            defaultButtonColors();
            bOpen1.setBackgroundColor(Color.CYAN);
            Toast.makeText(this, "Loading mydata1.txt...",Toast.LENGTH_LONG).show();
            } catch(Throwable t){
            Toast.makeText(this, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
            }
        hideKeyboard();
    }

    /**
     * Same confirm-then-save flow as save1Clicked, for slot 2, save2 and the Save 2 button.
     */
    public void save2Clicked(View v) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Save File")
                .setMessage("The existing file will be replaced by this data.")
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            editText = (EditText) findViewById(R.id.myData);
                            String rawData = editText.getText().toString();
                            mTextFileManager.save2(rawData);
                            if (rawData.length() > 0) {
                                defaultButtonColors();
                                bSave2.setBackgroundColor(Color.CYAN);
                                Toast.makeText(getApplicationContext(), "mydata2.txt is saved.", Toast.LENGTH_SHORT).show();
                            } else
                                {Toast.makeText(getApplicationContext(), "The empty data cannot be saved.", Toast.LENGTH_LONG).show();}
                        } catch (Throwable t) {
                            Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        hideKeyboard();
    }

    /**
     * Same flow as open1Clicked, for slot 2, load2 and the Open 2 button.
     */
    public void open2Clicked(View v) {
        try {
            editText = (EditText) findViewById(R.id.myData);
            String rawData = mTextFileManager.load2();
            editText.setText(rawData);
            defaultButtonColors();
            bOpen2.setBackgroundColor(Color.CYAN);
            Toast.makeText(this, "Loading mydata2.txt...", Toast.LENGTH_LONG).show();
            } catch(Throwable t){
            Toast.makeText(this, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
            }
        hideKeyboard();
    }

    /**
     * Same confirm-then-save flow as save1Clicked, for slot 3 and the Save 3 button.
     */
    public void save3Clicked(View v) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Save File")
                .setMessage("The existing file will be replaced by this data.")
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            editText = (EditText) findViewById(R.id.myData);
                            String rawData = editText.getText().toString();
                            mTextFileManager.save3(rawData);
                            if (rawData.length() > 0) {
                                defaultButtonColors();
                                bSave3.setBackgroundColor(Color.CYAN);
                                Toast.makeText(getApplicationContext(), "mydata3.txt is saved.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "The empty data cannot be saved.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Throwable t) {
                            Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        hideKeyboard();
    }

    /**
     * Same flow as open1Clicked, for slot 3 and the Open 3 button.
     */
    public void open3Clicked(View v) {
        try {
            editText = (EditText) findViewById(R.id.myData);
            String rawData = mTextFileManager.load3();
            editText.setText(rawData);
            defaultButtonColors();
            bOpen3.setBackgroundColor(Color.CYAN);
            Toast.makeText(this, "Loading mydata3.txt...", Toast.LENGTH_LONG).show();
        } catch(Throwable t){
            Toast.makeText(this, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
        }
        hideKeyboard();
    }

    /**
     * Same confirm-then-save flow as save1Clicked, for slot 4 and the Save 4 button.
     */
    public void save4Clicked(View v) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Save File")
                .setMessage("The existing file will be replaced by this data.")
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            editText = (EditText) findViewById(R.id.myData);
                            String rawData = editText.getText().toString();
                            mTextFileManager.save4(rawData);
                            if (rawData.length() > 0) {
                                defaultButtonColors();
                                bSave4.setBackgroundColor(Color.CYAN);
                                Toast.makeText(getApplicationContext(), "mydata4.txt is saved.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "The empty data cannot be saved.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Throwable t) {
                            Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        hideKeyboard();
    }

    /**
     * Same flow as open1Clicked, for slot 4 and the Open 4 button.
     */
    public void open4Clicked(View v) {
        try {
            editText = (EditText) findViewById(R.id.myData);
            String rawData = mTextFileManager.load4();
            editText.setText(rawData);
            defaultButtonColors();
            bOpen4.setBackgroundColor(Color.CYAN);
            Toast.makeText(this, "Loading mydata4.txt...", Toast.LENGTH_LONG).show();
        } catch(Throwable t){
            Toast.makeText(this, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
        }
        hideKeyboard();
    }

    /**
     * Acts only when some view has focus, because the focused view supplies the window token that
     * the input method needs. Failures are swallowed so callers never stop because the keyboard
     * could not be hidden.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Switches to the Data page first so the pasted text lands in the visible editor. Only the
     * first clipboard item is used, and it replaces the editor content instead of being appended
     * to it.
     */
    public void pasteClicked(View v) {
        mViewPager.setCurrentItem(0);
        try{
            editText = (EditText)findViewById(R.id.myData);
            ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            // With an empty clipboard getPrimaryClip returns null, and for an item that holds no
            // text getText returns null. In either case the chain throws, and the catch block
            // shows the exception in a toast.
            ClipData clipData = clipboard.getPrimaryClip();
            ClipData.Item item = clipData.getItemAt(0);
            String pastedData = item.getText().toString();
            editText.setText(pastedData);
            Toast.makeText(this, "Pasting clipboard text...", Toast.LENGTH_LONG).show();
        } catch (Throwable t) {
            Toast.makeText(this, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
        }
        hideKeyboard();
    }
////////////////////Basic//////////////////////////
    public void showSwitchRowCol(View v){
        // Jumps to the Result page before computing, so the output is written into the view that
        // is about to be visible.
        mViewPager.setCurrentItem(2);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        try {
            SwitchRowCol mSwitchRowCol = new SwitchRowCol();
            // Concatenating with an empty string turns whatever doSwitchRowCol returns into text,
            // so a null result would be displayed as the word null.
            String output = "" + mSwitchRowCol.doSwitchRowCol();
            tvResult.setText(output);
        } catch (Throwable t) {
            // Any failure, including a myResult view that was not found, gets the same hint to
            // visit the Data tab; the exception text itself is not shown.
            Toast.makeText(this, "Move to the DATA tab and try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Jumps to the Result page and refreshes tvResult before the RandomNumbers dialog opens; the
     * dialog is shown with an empty tag.
     */
    public void generateRandomNumbers(View v) {
        mViewPager.setCurrentItem(2);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new RandomNumbers().show(getSupportFragmentManager(), "");
    }

    /**
     * Same steps as generateRandomNumbers, but it opens RandomNumbersNormal instead.
     */
    public void generateRandomNumbersNormal(View v) {
        mViewPager.setCurrentItem(2);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new RandomNumbersNormal().show(getSupportFragmentManager(), "");
    }

    /**
     * Unlike the random number handlers, this one leaves the current page as it is and only
     * refreshes etData and tvResult before showing Settings.
     */
    public void showSettings(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new Settings().show(getSupportFragmentManager(), "");
    }

    /**
     * Pattern shared by the analysis handlers below: refresh etData and tvResult, hide the
     * keyboard, then hand over. The lookups run before the hand-over, so both fields already hold
     * this layout's views when the dialog or helper starts. None of these handlers changes the
     * page.
     */
    public void showBasic(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new BasicStat().show(getSupportFragmentManager(), "");
    }

    /**
     * Runs the table at once through a new ShowTable instead of through a dialog fragment.
     */
    public void showBasicTable(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        ShowTable mShowTable = new ShowTable();
        mShowTable.doShowTable();
    }

    public void showBoxW(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        // doBoxWhisker is called on the Mybox class itself; the instance created on the line above
        // is not kept.
        new Mybox();
        Mybox.doBoxWhisker();
    }
    public void showFrequencyTable(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new Frequency().show(getSupportFragmentManager(), "");
    }
    /**
     * Starts the helper directly, like showBasicTable, rather than through a dialog.
     */
    public void doScatterPlot(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        ScatterPlot mScatterPlot = new ScatterPlot();
        mScatterPlot.startScatterPlot();
    }

    /**
     * Runs doCovariance on a new helper right after the shared refresh.
     */
    public void showCovariance(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        Covariance mCovariance = new Covariance();
        mCovariance.doCovariance();
    }

    public void showConfidenceInterval(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new ConfidenceInterval().show(getSupportFragmentManager(), "");
    }

    public void showOneMean(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new OneSampleTest().show(getSupportFragmentManager(), "");
    }

    public void showMeanSampleSize(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new MeanSampleSize().show(getSupportFragmentManager(), "");
    }

    public void showTwoMeans(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new TwoSampleTest().show(getSupportFragmentManager(), "");
    }

    /**
     * Paired, one-way, two-way and replicated two-way handlers from here to showTwoWayANOVAr each
     * run a new helper directly; none of them shows a dialog.
     */
    public void showPairMeans(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        PairedSampleTest mPairedSampleTest = new PairedSampleTest();
        mPairedSampleTest.doPairedSampleTest();
    }

    public void showOneWayANOVA(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        ANOVAoneWay mANOVAoneWay = new ANOVAoneWay();
        mANOVAoneWay.doOneWayANOVA();
    }

    public void showTwoWayANOVA(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        ANOVAtwoWay mANOVAtwoWay = new ANOVAtwoWay();
        mANOVAtwoWay.doTwoWayANOVA();
    }

    public void showTwoWayANOVAr(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        ANOVAtwoWayR mANOVAtwoWayR = new ANOVAtwoWayR();
        mANOVAtwoWayR.doTwoWayANOVAr();
    }

    /**
     * Normality test, again run directly on a new helper after the shared refresh.
     */
    public void showNormalityTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        NormalityTest mNormalityTest = new NormalityTest();
        mNormalityTest.doNormalityTest();
    }

    /**
     * Correlation and the two regression handlers below open dialog fragments; the ANCOVA handler
     * after them runs its helper directly.
     */
    public void showPearson(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new CorrelationPearson().show(getSupportFragmentManager(), "");
    }

    public void showSimpleRegression(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new RegressionSimple().show(getSupportFragmentManager(), "");
    }

    public void showMultipleRegression(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new RegressionMultiple().show(getSupportFragmentManager(), "");
    }

    public void showANCOVA(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        ANCOVA mANCOVA = new ANCOVA();
        mANCOVA.startANCOVA();
    }
/////////////////////////////Test Var///////////////////////////////////
    public void showVarOneTest(View v) {
        // Variance tests: the one and two sample handlers open dialogs, and the Bartlett handler
        // runs its helper directly.
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new VarOneTest().show(getSupportFragmentManager(), "");
    }

    public void showVarTwoTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new VarTwoTest().show(getSupportFragmentManager(), "");
    }

    public void showBartlett(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        // The BartlettTest instance is used for this single call and is not stored anywhere.
        new BartlettTest().doBartlettTest();
    }

    public void showManovaTest(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        MANOVA mMANOVA = new MANOVA();
        mMANOVA.startMANOVA();
    }
////////////////////////////Multivariate//////////////////////////////
    public void showPCA(View v) {
        // Both multivariate handlers, showPCA and showFA, open dialog fragments after the shared
        // refresh.
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new PCA().show(getSupportFragmentManager(), "");
    }

    public void showFA(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new FactorAnalysis().show(getSupportFragmentManager(), "");
    }
////////////////////////////Categorical//////////////////////////////////////////
    public void showChiGood(View v) {
        // Categorical handlers from here to showMcNemar run a new helper directly without a
        // dialog; the proportion and Poisson handlers that follow open dialogs instead.
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        ChiGood mChiGood = new ChiGood();
        mChiGood.doChiGood();
    }

    public void showGTestGood(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        GTestGood mGTest = new GTestGood();
        mGTest.doGTestGood();
    }

    public void showChiIndependence(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        ChiIndependence mChiIndependence = new ChiIndependence();
        mChiIndependence.doChiIndependence();
    }

    public void showGTestInd(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        GTestIndependence mGTest = new GTestIndependence();
        mGTest.doGTestIndependence();
    }

    public void showChiHomogeneity(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        ChiHomogeneity mChiHomogeneity = new ChiHomogeneity();
        mChiHomogeneity.doChiHomogeneity();
    }

    public void showFisherExact(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        FisherExact mFisherExact = new FisherExact();
        mFisherExact.doFisherExact();
    }

    public void showMcNemar(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        McNemarTest mMcNemarTest = new McNemarTest();
        mMcNemarTest.doMcNemarTest();
    }

    public void showOneProportion(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new ProportionTestOne().show(getSupportFragmentManager(), "");
    }

    public void showProportionSampleSize(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new ProportionSampleSize().show(getSupportFragmentManager(), "");
    }

    public void showTwoProportion(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new ProportionTestTwo().show(getSupportFragmentManager(), "");
    }

    public void showTwoPoissonMeans(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new PoissonTwoMeans().show(getSupportFragmentManager(), "");
    }

    public void showRandomOne(View v){
        // From here to showSiegelTukey most handlers open a dialog. showSpearman,
        // showRegressionLogistic, showJTrend and showSiegelTukey run their helpers directly.
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new RandomOneTest().show(getSupportFragmentManager(), "");
    }

    public void showSignTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new SignTest().show(getSupportFragmentManager(), "");
    }

    public void showSignOneRank(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new WilcoxonSignedRankOne().show(getSupportFragmentManager(), "");
    }

    public void showRandomTwo(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new RandomTwoTest().show(getSupportFragmentManager(), "");
    }

    public void showWaldWolfowitz(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new WaldWolfowitzRuns().show(getSupportFragmentManager(), "");
    }

    public void showMannWhitney(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new MannWhitney().show(getSupportFragmentManager(), "");
    }

    public void showKSTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new KolmogorovSmirnov().show(getSupportFragmentManager(), "");
    }

    public void showSignTwoTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new SignPair().show(getSupportFragmentManager(), "");
    }

    public void showPairRankTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new WilcoxonSignedRankPair().show(getSupportFragmentManager(), "");
    }

    public void showSpearman(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        CorrelationSpearman mCorrelationSpearman = new CorrelationSpearman();
        mCorrelationSpearman.doSpearmanCorr();
    }

    public void showRegressionLogistic(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        RegressionLogistic mRegressionLogistic = new RegressionLogistic();
        mRegressionLogistic.doLogisticRegression();
    }

    public void showKruskalWallisTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new KruskalWallisH().show(getSupportFragmentManager(), "");
    }

    public void showMoodMedianTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new MedianTest().show(getSupportFragmentManager(), "");
    }

    public void showJTrend(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        // As with Bartlett, the helper instance is used for one call and not kept.
        new JTrendTest().doJTrendTest();
    }

    public void showFriedmanTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new FriedmanTest().show(getSupportFragmentManager(), "");
    }

    public void showQuadeTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new QuadeTest().show(getSupportFragmentManager(), "");
    }

    public void showSMTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new SkillingsMackTest().show(getSupportFragmentManager(), "");
    }

    public void showDurbinTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new DurbinTest().show(getSupportFragmentManager(), "");
    }

    public void showPageL(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new PageLTest().show(getSupportFragmentManager(), "");
    }

    public void showCochranTest(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new CochranTest().show(getSupportFragmentManager(), "");
    }

    public void showKendallW(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new KendallW().show(getSupportFragmentManager(), "");
    }

    public void showSiegelTukey(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        SiegelTukey mSiegelTukey = new SiegelTukey();
        mSiegelTukey.doSiegelTukeyTest();
    }
///////////////////////Levene///////////////////////
    public void showLevene(View v) {
        // showLevene, showBrownFor and showLogrank each run a new helper directly after the shared
        // refresh.
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        Levene mLevene = new Levene();
        mLevene.doLevenesTest();
    }

    public void showBrownFor(View v) {
            etData = (EditText) findViewById(R.id.myData);
            tvResult = (TextView) findViewById(R.id.myResult);
            hideKeyboard();
            BrownForsythe mBrownForsythe = new BrownForsythe();
            mBrownForsythe.doBrownForsythe();
    }

    public void showLogrank(View v) {
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        LogRank mLogRank = new LogRank();
        mLogRank.startLogrank();
    }

    public void showZTable(View v){
        // Table and distribution handlers from here to showYuleSimonDistribution refresh only
        // tvResult. They never touch etData, so it keeps whatever an earlier handler stored last.
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        ZTable mZTable = new ZTable();
        mZTable.doZtable();
    }

    public void showTTable(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        TTable mTTable = new TTable();
        mTTable.doTtable();
    }

    public void showChiTable(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        ChiTable mChiTable = new ChiTable();
        mChiTable.doChitable();
    }

    public void showFTable(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        FTable mFTable = new FTable();
        mFTable.doFtable();
    }

    public void showArcsinDistribution(View v) {
        // Distribution handlers from here to the end of this group each open a dialog fragment
        // with an empty tag after the tvResult refresh, and none of them changes the page.
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new ArcsinDistribution().show(getSupportFragmentManager(), "");
    }

    public void showBatesDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new BatesDistribution().show(getSupportFragmentManager(), "");
    }

    public void showBernoulliDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new BernoulliDistribution().show(getSupportFragmentManager(), "");
    }

    public void showBetaDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new BetaDistribution().show(getSupportFragmentManager(), "");
    }

    public void showBetabinomialDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new BetabinomialDistribution().show(getSupportFragmentManager(), "");
    }

    public void showBetaGeoDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new BetaGeoDistribution().show(getSupportFragmentManager(), "");
    }

    public void showBetaNegBiDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new BetanegbilDistribution().show(getSupportFragmentManager(), "");
    }

    public void showBinomialDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new BinomialDistribution().show(getSupportFragmentManager(), "");
    }

    public void showBorelDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new BorelDistribution().show(getSupportFragmentManager(), "");
    }

    public void showCauchyDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new CauchyDistribution().show(getSupportFragmentManager(), "");
    }

    public void showChiCriticalValue(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new ChiDistribution().show(getSupportFragmentManager(), "");
    }

    public void showErlangDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new ErlangDistribution().show(getSupportFragmentManager(), "");
    }

    public void showExponentialDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new ExponentialDistribution().show(getSupportFragmentManager(), "");
    }

    public void showFCriticalValue(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new FDistribution().show(getSupportFragmentManager(), "");
    }

    public void showGammaDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new GammaDistribution().show(getSupportFragmentManager(), "");
    }

    public void showGeometricDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new GeometricDistribution().show(getSupportFragmentManager(), "");
    }

    public void showHypergeometricDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new HypergeoDist().show(getSupportFragmentManager(), "");
    }

    public void showIrwinHallDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new IrwinHallDistribution().show(getSupportFragmentManager(), "");
    }

    public void showKumaraswamyDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new KumaraswamyDistribution().show(getSupportFragmentManager(), "");
    }

    public void showLaplaceDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new LaplaceDistribution().show(getSupportFragmentManager(), "");
    }

    public void showLogarithmicDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new LogarithmicDistribution().show(getSupportFragmentManager(), "");
    }

    public void showLogisticDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new LogisticDistribution().show(getSupportFragmentManager(), "");
    }

    public void showLogitnormalDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new LogitnormalDistribution().show(getSupportFragmentManager(), "");
    }

    public void showLogNormalDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new LognormalDistribution().show(getSupportFragmentManager(), "");
    }

    public void showMaxwellDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new MaxwellDistribution().show(getSupportFragmentManager(), "");
    }

    public void showMultinomialDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new MultinomialDistribution().show(getSupportFragmentManager(), "");
    }

    public void showNegativeBinomialDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new NegativeBiDist().show(getSupportFragmentManager(), "");
    }

    public void showNegativeHypergeoDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new NegativeHypergeoDist().show(getSupportFragmentManager(), "");
    }

    public void showNormalDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new NormalDistribution().show(getSupportFragmentManager(), "");
    }

    public void showParetoDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new ParetoDistribution().show(getSupportFragmentManager(), "");
    }

    public void showPoissonDistribution(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new PoissonDistribution().show(getSupportFragmentManager(), "");
    }

    public void showRayleighDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new RayleighDistribution().show(getSupportFragmentManager(), "");
    }

    public void showStudentCriticalValue(View v) {
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new StudentTDistribution().show(getSupportFragmentManager(), "");
    }

    public void showWeibullDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new WeibullDistribution().show(getSupportFragmentManager(), "");
    }

    public void showYuleSimonDistribution(View v){
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        new YuleSimonDistribution().show(getSupportFragmentManager(), "");
    }
//////////////////////Matrix///////////////////////////
    public void showMatrix(View v){
        // Matrix, equation and eigenvalue handlers go back to the full pattern: they refresh
        // etData as well as tvResult and run their helper directly.
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        MatrixInverse mMatrixInverse = new MatrixInverse();
        mMatrixInverse.doInverseMatrix();
    }
////////////////////////Equation//////////////////////
    public void solveSystemEquation(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        SystemEquation mSystemEquation = new SystemEquation();
        mSystemEquation.solveSystemEquation();
    }
///////////////////////Eigenvalues////////////////////////
    public void showEigen(View v){
        etData = (EditText) findViewById(R.id.myData);
        tvResult = (TextView) findViewById(R.id.myResult);
        hideKeyboard();
        Eigenvalues mEigenvalues = new Eigenvalues();
        mEigenvalues.doEigenvalues();
    }

    /**
     * Copies the result text to the clipboard only when it is non-empty after trimming, so a
     * result made only of whitespace leaves the clipboard unchanged and shows no toast.
     */
    public void copyClicked(View v){
        try{
            tvResult = (TextView) findViewById(R.id.myResult);
            // Trimming also removes leading and trailing whitespace from the text that is copied,
            // not only from the emptiness test.
            String rawData = tvResult.getText().toString().trim();
            if (rawData.length() >0) { ClipboardManager clipboard;
                // Both branches build the same plain-text clip labelled Copied text and make it
                // the primary clip.
                if (Build.VERSION.SDK_INT < 11) {
                    clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = (ClipData.newPlainText("Copied text", rawData));
                    clipboard.setPrimaryClip(clipData);
                } else {
                    clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = (ClipData.newPlainText("Copied text", rawData));
                    clipboard.setPrimaryClip(clipData);
                }
                // Shown only after something was copied; any exception, such as a myResult view
                // that was not found, is reported with its text instead.
                Toast.makeText(this, "Copying to clipboard...", Toast.LENGTH_LONG).show();
            }
        } catch (Throwable e){ Toast.makeText(this, "Exception: " + e.toString(), Toast.LENGTH_LONG).show(); }
    }
}
