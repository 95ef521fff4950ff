/*
 * Runs the app's single screen. It builds a main status page and a hidden setup page in code,
 * refreshes the status once a second from state held by the starter and serviziogate modules, and
 * turns taps into service calls. Android lifecycle callbacks go to a process-wide BA object, which
 * raises named events such as activity_create, activity_resume and activity_pause; these land in
 * the static _activity_* methods. Every static method reaches the live views through mostCurrent,
 * so each one needs an instance that has passed its first layout. Flows that wait for dialogs,
 * permission answers or sleeps are ResumableSub state machines, and their resume method is entered
 * again with each result.
 */
package com.Lorlalio.iGate;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Instance currently in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set. The static event methods reach every view through it, and
	 * isAnyActivityVisible only tests it for null.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width. onCreate resets it to false, so each new
	 * instance waits for its own layout before the create events run.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout finishes. It is passed to activity_create as the
	 * firsttime flag, so the service start and the start-up note in _activity_create happen once
	 * per process.
	 */
	static boolean isFirst = true;
	/**
	 * Guards initializeProcessGlobals so the process globals of all four modules run once per
	 * process, even when the activity is recreated.
	 */
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher built by the first onCreate and kept for the rest of the
	 * process; every event raise and resumable sub in this class runs through it.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing. A later onCreate finishes that
     * instance if it is still alive and is a different object, so two copies of the screen do not
     * stay open together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblstato = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblnumeri = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnavvia = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnsetup = null;
	public anywheresoftware.b4a.objects.ScrollViewWrapper _svlog = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lbllog = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnlstato = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnlnumeri = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnllog = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _imglogo = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblmarca = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lbltitolo = null;
	/**
	 * Records which look the start/stop button last got: -1 after _globals, 1 for running, 0 for
	 * stopped. _aggiorna restyles the button only when the service state differs from this value.
	 */
	public static int _accesomostrato = 0;
	public anywheresoftware.b4a.objects.Timer _timer_ui = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnlsetup = null;
	public anywheresoftware.b4a.objects.ScrollViewWrapper _svsetup = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _etcall = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _etpass = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _etserver = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _etporta = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _etbaud = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _etfiltro = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _etlat = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _etlon = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _ettesto = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _etminuti = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbmice = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbbeacon = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbgps = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnradio = null;
	/**
	 * Source, device id and device name chosen on the setup page but not yet saved.
	 * _btnsetup_click loads them from the configuration and _btnsalva_click writes them back.
	 * While the source is not "ble" or the id is blank, _testo_radio shows the USB label.
	 */
	public static String _sel_sorgente = "";
	public static String _sel_id = "";
	public static String _sel_nome = "";
	public com.Lorlalio.iGate.starter _starter = null;
	public com.Lorlalio.iGate.serviziogate _serviziogate = null;
	public com.Lorlalio.iGate.lingua _lingua = null;

/**
 * True from onResume until onPause clears mostCurrent; with dontPause set it stays true across a
 * pause.
 */
public static boolean isAnyActivityVisible() {
    return mostCurrent != null;
}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
    // Only the first onCreate in a process builds processBA, loads this class's event subs and
    // records the display density used by dip conversions; later instances reuse all three.
    if (processBA == null) {
        processBA = new BA(this.getApplicationContext(), null, null, "com.Lorlalio.iGate", "com.Lorlalio.iGate.main");
        processBA.loadHtSubs(this.getClass());
        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
    }
    else if (previousOne != null) {
        Activity p = previousOne.get();
        if (p != null && p != this)  {
            BA.LogInfo("Killing previous instance (main).");
            p.finish();
        }
    }
    // Stays marked paused until afterFirstLayout has run the create and resume events.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    // The title feature must be requested before setContentView below, because Android rejects
    // feature requests once content is set.
    getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
    // Drops the previous instance's activity BA from the shared process BA; afterFirstLayout
    // installs the new one.
    processBA.sharedProcessBA.activityBA = null;
    layout = new BALayout(this);
    setContentView(layout);
    // Reset here so WaitForLayout, posted below, waits for this instance's own layout.
    afterFirstLayout = false;
    WaitForLayout wl = new WaitForLayout();
    // WaitForLayout is posted after 5 ms only when startFromActivity returns true; otherwise
    // running it is left to that helper, which received wl.
    if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
        BA.handler.postDelayed(wl, 5);
}

/**
 * Polls every 5 ms until the root layout has a real width, then pins the measured width and height
 * into the layout params and runs afterFirstLayout once. It returns quietly if layout already
 * happened or no instance is current.
 */
static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout || mostCurrent == null)
			return;
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Copies the measured size into the layout params so later layout passes keep this size.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Runs the create sequence once the real size is known. It builds the activity BA, runs the global
 * initialisers, raises activity_create and then activity_resume, and asks Android to rebuild the
 * options menu. It stops early if another instance became current in the meantime.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
	activityBA = new BA(this, layout, processBA, "com.Lorlalio.iGate", "com.Lorlalio.iGate.main");
	processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    // Resets the view id counter so the views this instance creates are numbered from the start
    // again.
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    // In shell mode the create event is also forwarded with this instance's objects, and the
    // activity wrapper is then reinitialised.
    if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "com.Lorlalio.iGate.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
	}
	// Process globals come first, then the instance globals: _globals fills mostCurrent's view
	// fields with fresh wrappers, which activity_create then builds into views.
	initializeProcessGlobals();
    initializeGlobals();
    BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	// Cleared before the second mostCurrent check, so even if this instance was replaced during
	// activity_create, the next create is not treated as the first.
	isFirst = false;
    // activity_create can run long enough for another instance to become current; in that case
    // this one skips its resume event.
    if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (main) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // invalidateOptionsMenu exists from API 11; it is called by reflection, and a failure is only
    // printed.
    if (Build.VERSION.SDK_INT >= 11) {
        try {
            Activity.class.getMethod("invalidateOptionsMenu").invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
@Override protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
	// Turns each permission answer into an activity_permissionresult event carrying the permission
	// name and a granted flag; a grant result of 0 is PackageManager.PERMISSION_GRANTED. The
	// permission subs below wait for this event and read these two values as result[0] and
	// result[1].
	for (int i = 0;i < permissions.length;i++) {
		Object[] o;
		if (grantResults[i] == 0)
			o = new Object[] {permissions[i], true};
		else
			o = new Object[] {permissions[i], false};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
			
	}
}
/**
 * Collects menu items for onCreateOptionsMenu. The list is created lazily, so a screen that adds
 * no items leaves it null and the menu method returns false.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
    try {
        // The home button is enabled only if an activity_actionbarhomeclick sub exists. Reflection
        // avoids a hard dependency on ActionBar, and any exception is only printed.
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
            getClass().getMethod("getActionBar").invoke(this), true);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    // A hook returning true takes over the menu entirely, and the items below are not added.
    if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
        return true;
	if (menuItems == null)
		return false;
	for (final B4AMenuItem bmi : menuItems) {
		android.view.MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
			// setShowAsAction(1), where 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, puts the item on the
			// action bar when addToBar is set; it is called reflectively because it exists only
			// from API 11.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        java.lang.reflect.Method m = MenuItem.class.getMethod("setShowAsAction", int.class);
				        m.invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		// Each item raises its event name in lower case plus _click, with the item title as the
		// sender.
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	
	return true;
}
@Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home/up button raises activity_actionbarhomeclick and consumes the selection; every
    // other item gets the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook result is ignored here, and the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a matching sub exists; the lookup runs on every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
/**
 * Maps a tap on a menu item to that item's click event and always consumes the tap.
 */
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
        processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
public static Class<?> getObject() {
    return main.class;
}
/**
 * Cached answers to whether activity_keypress and activity_keyup subs exist. They are null until
 * the first key event asks, then fixed for the instance.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
@Override
public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
    // Order of handling: the hook first, then the activity_keypress sub if one exists, otherwise
    // Android's default.
    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
        return true;
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
        // From API 18, Back is not handled inline. The event is posted to the handler and the key
        // is consumed at once, so activity_keypress runs after onKeyDown returns. Other keys run
        // the event directly and reach Android only when runDirectly returns false.
        if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
            android.os.Build.VERSION.SDK_INT >= 18) {
            HandleKeyDelayed hk = new HandleKeyDelayed();
            hk.kc = keyCode;
            BA.handler.post(hk);
            return true;
        }
        else {
            HandleKeyDelayed hk = new HandleKeyDelayed();
            if (hk.runDirectly(keyCode))
                return true;
        }
	}
	return super.onKeyDown(keyCode, event);
}
/**
 * Raises activity_keypress for one key code, either directly or later from the handler using kc. A
 * null or true result consumes the key. A false result for Back finishes the activity; for any
 * other key it returns false. Example: with the setup panel visible, _activity_keypress returns
 * True and the activity stays; with it hidden, False leads to finish().
 */
private class HandleKeyDelayed implements Runnable {
    int kc;
    public void run() {
        runDirectly(kc);
    }
    public boolean runDirectly(int keyCode) {
    Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
	if (res == null || res == true)
        return true;
    else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
		finish();
        return true;
    }
    return false;
    }
    
}
/**
 * Works like onKeyDown without the Back special case: a null or true activity_keyup result
 * consumes the key.
 */
@Override
 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
    if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
        return true;
	if (onKeyUpSubExist == null)
		onKeyUpSubExist = processBA.subExists("activity_keyup");
	if (onKeyUpSubExist) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		if (res == null || res == true)
            return true;
	}
	return super.onKeyUp(keyCode, event);
}
@Override
public void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
	// Stores the new intent so later getIntent calls see it instead of the intent the activity
	// started with.
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
@Override 
public void onPause() {
	super.onPause();
    // Nothing to pause if afterFirstLayout never ran or if this instance is no longer current.
    if (_activity == null)
        return;
    if (this != mostCurrent)
		return;
	// Any open message box is dismissed before the pause event runs.
	anywheresoftware.b4a.Msgbox.dismiss(true);
    if (!dontPause)
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
    else
        BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
    // activity_pause receives whether the activity is finishing as its userclosed flag;
    // _activity_pause stops the refresh timer.
    if (mostCurrent != null)
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
    // Unless dontPause is set, the process is marked paused and mostCurrent is cleared, so later
    // code sees no visible activity until onResume.
    if (!dontPause) {
        processBA.setActivityPaused(true);
        mostCurrent = null;
    }

    // An instance that is only pausing is remembered so a later onCreate can finish it.
    if (!activityBA.activity.isFinishing())
		previousOne = new WeakReference<Activity>(this);
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    processBA.runHook("onpause", this, null);
}

@Override
public void onDestroy() {
    super.onDestroy();
	// A destroyed instance must not be finished again by a later onCreate.
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
@Override 
public void onResume() {
    super.onResume();
    // The instance becomes current at once, but the resume event is posted instead of raised here.
    // During the first create activityBA is still null, and afterFirstLayout raises resume itself.
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        BA.handler.post(rm);
    }
    processBA.runHook("onresume", this, null);
}
/**
 * Deferred resume. It runs only if the instance it was made for is still current when the handler
 * reaches it, so a quick pause or a newer instance cancels it. The second check covers mostCurrent
 * changing during setActivityPaused.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;
    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }
    public void run() {
        main mc = mostCurrent;
	    if (mc == null || mc != activity.get())
		    return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        if (mc != mostCurrent)
		    return;
	    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
    }
}
@Override
protected void onActivityResult(int requestCode, int resultCode,
	 android.content.Intent data) {
	// Results go to processBA first, then to the hooks with only the request and result codes.
	processBA.onActivityResult(requestCode, resultCode, data);
    processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
}
/**
 * Raises the globals event, which reaches _globals below and resets mostCurrent's view fields.
 */
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}
public static void initializeProcessGlobals() {
    
    // The flag is set before the calls, so if one throws, the rethrown unchecked exception does
    // not lead to a second attempt.
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        main._process_globals();
starter._process_globals();
serviziogate._process_globals();
lingua._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}

/**
 * Builds the window style, the main page and the setup page in that order; the setup page is added
 * last, so it lies above the main views. The UI timer raises Timer_UI every 1000 ms, but
 * activity_resume is what enables it. Only on the first create of the process is the gate service
 * started and the start-up line recorded twice: once through _nota and once, framed by ===,
 * through _traccia.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_stile_finestra();
_costruisci_schermata();
_costruisci_setup();
mostCurrent._timer_ui.Initialize(processBA,"Timer_UI",(long) (1000));
if (_firsttime) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,serviziogate.getObject());
starter._nota(lingua._f(mostCurrent.activityBA,"app_avviata",new Object[]{starter._versione}));
starter._traccia("=== "+lingua._f(mostCurrent.activityBA,"app_avviata",new Object[]{starter._versione})+" ===");
 };
return "";
}
public static boolean _activity_keypress(int _keycode) throws Exception{
// Back closes the setup page instead of the activity
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// IsInitialized guards against Back arriving before _costruisci_setup has run. Returning True
// makes HandleKeyDelayed keep the activity; False lets Back finish it.
if (mostCurrent._pnlsetup.IsInitialized() && mostCurrent._pnlsetup.getVisible()) { 
mostCurrent._pnlsetup.setVisible(anywheresoftware.b4a.keywords.Common.False);
_schermata_principale(anywheresoftware.b4a.keywords.Common.True);
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Stops the once-a-second refresh while the screen is not shown; _activity_resume turns it on
// again.
mostCurrent._timer_ui.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _activity_resume() throws Exception{
// Turns the timer back on and refreshes at once, so the screen does not wait a full second for
// current values.
mostCurrent._timer_ui.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_aggiorna();
return "";
}
/**
 * Refreshes the main page from state held by starter and serviziogate: status line and its colour,
 * start/stop button, title, counter line and log text. The timer, resume and every state-changing
 * action call it. It does nothing while the setup page is visible, because the main views are
 * hidden then.
 */
public static String  _aggiorna() throws Exception{
String _rete = "";
String _locale = "";
boolean _formato_bt = false;
String _cs = "";
com.Lorlalio.iGate.gate _g = null;
if (mostCurrent._pnlsetup.IsInitialized() && mostCurrent._pnlsetup.getVisible()) { 
return "";
 };
// Until starter reports the engine ready, the status shows the 'avvio_servizio' message, the
// counters are emptied, and nothing is read from serviziogate.
if (starter._motore_pronto==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblstato.setText(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"avvio_servizio")));
mostCurrent._lblnumeri.setText(BA.ObjectToCharSequence(""));
return "";
 };
// The network part starts from serviziogate's _stato_net and is wrapped in the
// 'rete_non_verificata' format when _up reports _connected but not _verificato.
_rete = serviziogate._stato_net;
if (serviziogate._up._connected && serviziogate._up._verificato==anywheresoftware.b4a.keywords.Common.False) { 
_rete = lingua._f(mostCurrent.activityBA,"rete_non_verificata",new Object[]{_rete});
 };
// Local part: while the gate runs, the text is _stato_usb and _via_bt selects the Bluetooth
// format. When stopped, a configured source of "ble" forces the Bluetooth format with 'bt_off',
// and any other source shows 'usb_off'. Example: stopped with source "ble" uses 'stato_bt' with
// 'bt_off' and the network part.
_locale = serviziogate._stato_usb;
if (serviziogate._acceso) { 
_formato_bt = serviziogate._via_bt;
 }else {
if ((starter._cfg_str("sorgente")).equals("ble")) { 
_formato_bt = anywheresoftware.b4a.keywords.Common.True;
_locale = lingua._t(mostCurrent.activityBA,"bt_off");
 }else {
_locale = lingua._t(mostCurrent.activityBA,"usb_off");
 };
 };
if (_formato_bt) { 
mostCurrent._lblstato.setText(BA.ObjectToCharSequence(lingua._f(mostCurrent.activityBA,"stato_bt",new Object[]{_locale,_rete})));
 }else {
mostCurrent._lblstato.setText(BA.ObjectToCharSequence(lingua._f(mostCurrent.activityBA,"stato",new Object[]{_locale,_rete})));
 };
// _accesomostrato avoids redrawing the start/stop button on every tick
if (serviziogate._acceso) { 
mostCurrent._lblstato.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (232),(int) (238),(int) (244)));
// Example: after _globals the value is -1, so the first refresh with the gate running sets it to 1
// and paints the red 'ferma' button. Later ticks while running skip these three calls until the
// gate stops, when the 0 branch restores the orange 'avvia' look.
if (_accesomostrato!=1) { 
_accesomostrato = (int) (1);
mostCurrent._btnavvia.setText(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"ferma")));
mostCurrent._btnavvia.setBackground((android.graphics.drawable.Drawable)(_fondo_vetro(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0x38),(int) (229),(int) (72),(int) (77)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0xa6),(int) (229),(int) (72),(int) (77))).getObject()));
mostCurrent._btnavvia.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (229),(int) (72),(int) (77)));
 };
 }else {
mostCurrent._lblstato.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (154),(int) (168),(int) (182)));
if (_accesomostrato!=0) { 
_accesomostrato = (int) (0);
mostCurrent._btnavvia.setText(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"avvia")));
mostCurrent._btnavvia.setBackground((android.graphics.drawable.Drawable)(_fondo_primario().getObject()));
mostCurrent._btnavvia.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (26),(int) (14),(int) (0)));
 };
 };
// The title follows the saved callsign; an empty callsign restores the fixed 'APRS iGate' title.
_cs = starter._cfg_str("callsign");
if (_cs.length()>0) { 
mostCurrent._lbltitolo.setText(BA.ObjectToCharSequence(_cs));
 }else {
mostCurrent._lbltitolo.setText(BA.ObjectToCharSequence("APRS iGate"));
 };
_g = serviziogate._gt;
// The counter line is filled only once _gt is initialised. It uses seven values: five fields of
// _gt, the size of _coda and _scaduti. Until then the line keeps its previous text.
if (_g.IsInitialized()) { 
mostCurrent._lblnumeri.setText(BA.ObjectToCharSequence(lingua._f(mostCurrent.activityBA,"numeri",new Object[]{(Object)(_g._ricevuti),(Object)(_g._inoltrati),(Object)(_g._scartati),(Object)(_g._duplicati),(Object)(_g._fcs_errate),(Object)(serviziogate._coda.getSize()),(Object)(serviziogate._scaduti)})));
 };
// The whole log text is replaced on every refresh, and the scroll view returns to the top.
mostCurrent._lbllog.setText(BA.ObjectToCharSequence(starter._registro_testo()));
mostCurrent._svlog.setScrollPosition((int) (0));
return "";
}
/**
 * Handles an uncaught error in two stages. First it records the message and stack trace through
 * starter and writes both, separated by a newline, to igate_errore.txt in the internal folder.
 * Then it shows the message in a toast and in the status and log labels. Each stage has its own
 * try, so a failed file write still lets the message be shown, and a failure while showing it is
 * only logged.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
String _msg = "";
_msg = lingua._f(mostCurrent.activityBA,"errore",new Object[]{(Object)(_error.getMessage())});
try {
starter._nota(_msg);
starter._nota(_stacktrace);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"igate_errore.txt",_msg+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_stacktrace);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("1835017",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
try {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_msg),anywheresoftware.b4a.keywords.Common.True);
// IsInitialized checks cover errors raised before _costruisci_schermata has created the labels.
if (mostCurrent._lblstato.IsInitialized()) { 
mostCurrent._lblstato.setText(BA.ObjectToCharSequence(_msg));};
if (mostCurrent._lbllog.IsInitialized()) { 
mostCurrent._lbllog.setText(BA.ObjectToCharSequence(_msg+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_stacktrace));};
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("1835025",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Cancel discards the form: nothing is written to the configuration, the main views return, and
 * the page is refreshed.
 */
public static String  _btnannulla_click() throws Exception{
mostCurrent._pnlsetup.setVisible(anywheresoftware.b4a.keywords.Common.False);
_schermata_principale(anywheresoftware.b4a.keywords.Common.True);
_aggiorna();
return "";
}
/**
 * Starts the start/stop flow. The call returns at the first wait, and the rest continues when the
 * permission check completes.
 */
public static void  _btnavvia_click() throws Exception{
ResumableSub_btnAvvia_Click rsub = new ResumableSub_btnAvvia_Click(null);
rsub.resume(processBA, null);
}
/**
 * Start/stop flow as a state machine. If the engine is not ready, it starts serviziogate, asks the
 * user to retry and ends. If the gate runs, it calls Ferma. Otherwise, for a "ble" source it needs
 * a chosen device, waits for _chiedi_permessi_bt, only warns when Bluetooth is off, and ends if
 * the gate started meanwhile; then it calls Avvia and warns if the gate is still stopped. Only
 * paths that reach state 38 refresh the screen; early returns leave the refresh to the timer.
 */
public static class ResumableSub_btnAvvia_Click extends BA.ResumableSub {
public ResumableSub_btnAvvia_Click(com.Lorlalio.iGate.main parent) {
this.parent = parent;
}
com.Lorlalio.iGate.main parent;
boolean _ok = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// state is preset to 4 and switched to 3 only when the engine is not ready. Every case follows
// this pattern: it picks the next state before breaking back to the loop.
if (starter._motore_pronto==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.StartService(processBA,serviziogate.getObject());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"toast_riprova")),anywheresoftware.b4a.keywords.Common.False);
// Returning here ends the flow, because no wait is pending; the user must tap again once the
// service is ready.
return;

case 4:
this.state = 38;
if (serviziogate._acceso) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 38;
// Stopping takes one call and goes straight to the refresh in state 38.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,serviziogate.getObject(),"Ferma");
 if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 31;
if ((starter._cfg_str("sorgente")).equals("ble")) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 15;
// A Bluetooth source without a saved device id cannot start; the toast asks the user to pick one
// in setup.
if ((starter._cfg_str("ble_id")).equals("")) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"toast_bt_scegli")),anywheresoftware.b4a.keywords.Common.True);
return;

case 15:
this.state = 16;
// WaitFor registers this sub for the 'complete' event of the permission sub and returns. resume is
// called again at state 39, where result[0] holds the Boolean that sub returned.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, main._chiedi_permessi_bt());
this.state = 39;
return;
case 39:
this.state = 16;
_ok = (Boolean) result[0];
if (true) break;

case 16:
this.state = 19;
if (_ok==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"bt_permesso_no")),anywheresoftware.b4a.keywords.Common.True);
return;

case 19:
this.state = 24;
// A switched-off adapter leads to state 21, which only shows 'bt_spento' and rejoins at 24, so the
// start is still attempted.
if (serviziogate._radiobt._bt_acceso()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 21;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
// If the gate became active while permissions were pending, the flow ends without calling Avvia
// again and without a refresh.
if (serviziogate._acceso) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
return;

case 30:
this.state = 31;
 if (true) break;

case 31:
this.state = 32;
// Avvia is called for both sources; the USB path arrives here straight from state 9.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,serviziogate.getObject(),"Avvia");
 if (true) break;

case 32:
this.state = 37;
// The outcome of Avvia is read right after the call from _acceso. If the gate still reports
// stopped, 'toast_manca' is shown, and the refresh still runs.
if (serviziogate._acceso==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"toast_manca")),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 37:
this.state = 38;
 if (true) break;

case 38:
this.state = -1;
_aggiorna();
 if (true) break;

case 21:
this.state = 24;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"bt_spento")),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;
            }
        }
    }
}
/**
 * Starts the source chooser; the call returns while the first list dialog is open.
 */
public static void  _btnradio_click() throws Exception{
ResumableSub_btnRadio_Click rsub = new ResumableSub_btnRadio_Click(null);
rsub.resume(processBA, null);
}
/**
 * Source chooser as a state machine. It offers USB or Bluetooth with the current choice
 * preselected, and takes USB at once. For Bluetooth it checks the service, adapter support,
 * permissions and adapter power, warns if location is off, scans, waits for the scan, and offers
 * the devices found. Only the pending _sel_* fields and the button text change; nothing is saved
 * until _btnsalva_click.
 */
public static class ResumableSub_btnRadio_Click extends BA.ResumableSub {
public ResumableSub_btnRadio_Click(com.Lorlalio.iGate.main parent) {
this.parent = parent;
}
com.Lorlalio.iGate.main parent;
anywheresoftware.b4a.objects.collections.List _voci = null;
int _attuale = 0;
int _indice = 0;
com.Lorlalio.iGate.radioble _bt = null;
boolean _ok = false;
long _limite = 0L;
anywheresoftware.b4a.objects.collections.List _ids = null;
anywheresoftware.b4a.objects.collections.List _nomi = null;
String _id = "";
String _nome = "";
int _scelta = 0;
anywheresoftware.b4a.BA.IterableList group51;
int index51;
int groupLen51;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_voci = new anywheresoftware.b4a.objects.collections.List();
// Index 0 is USB and index 1 is Bluetooth; _attuale preselects 1 when the pending source is "ble".
_voci = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(lingua._t(mostCurrent.activityBA,"sorgente_usb")),(Object)(lingua._t(mostCurrent.activityBA,"sorgente_bt"))});
_attuale = (int) (0);
if (true) break;

case 1:
this.state = 6;
if (main._sel_sorgente.equals("ble")) {
this.state = 3;
}
if (true) break;

case 3:
this.state = 6;
_attuale = (int) (1);
 if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.InputListAsync(_voci,BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"scegli_sorgente")),_attuale,processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 58;
return;
case 58:
this.state = 7;
// result[0] is the chosen index. Any value other than 0 or 1, such as from a dismissed list, ends
// the flow in state 12 without changes.
_indice = (Integer) result[0];
if (true) break;

case 7:
this.state = 10;
if (_indice==0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Choosing USB keeps the pending device id and name; _testo_radio then shows the USB label because
// the source is no longer "ble".
main._sel_sorgente = "usb";
_testo_radio();
return;

case 10:
this.state = 15;
if (_indice!=1) { 
this.state = 12;
}
if (true) break;

case 12:
this.state = 15;
return;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
if (starter._motore_pronto==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.StartService(processBA,serviziogate.getObject());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"toast_riprova")),anywheresoftware.b4a.keywords.Common.False);
return;

case 19:
this.state = 20;
_bt = serviziogate._radiobt;
if (true) break;

case 20:
this.state = 23;
if (_bt._bt_supportato()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"bt_non_supportato")),anywheresoftware.b4a.keywords.Common.True);
return;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, main._chiedi_permessi_bt());
this.state = 59;
return;
case 59:
this.state = 24;
_ok = (Boolean) result[0];
if (true) break;

case 24:
this.state = 27;
if (_ok==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"bt_permesso_no")),anywheresoftware.b4a.keywords.Common.True);
return;

case 27:
this.state = 30;
if (_bt._bt_acceso()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"bt_spento")),anywheresoftware.b4a.keywords.Common.True);
return;

case 30:
this.state = 35;
// Location being off only warns; the scan is still attempted.
if (_bt._posizione_spenta()) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 35;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"bt_posizione")),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 35:
this.state = 36;
if (true) break;

case 36:
this.state = 39;
// A false result from _cerca shows _ultimoerrore through the 'bt_errore' format and ends the flow.
if (_bt._cerca((int) (4000))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._f(mostCurrent.activityBA,"bt_errore",new Object[]{(Object)(_bt._ultimoerrore)})),anywheresoftware.b4a.keywords.Common.True);
return;

case 39:
this.state = 40;
// The button is disabled during the scan so a second tap cannot start another chooser; state 43
// enables it again.
mostCurrent._btnradio.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnradio.setText(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"bt_cerco")));
// Deadline for the wait loop. With now at T, the loop through states 40 and 42 stops at T + 6000
// ms even if _cercando stays true. It sleeps 200 ms between checks, so it makes about 30 checks at
// most.
_limite = DateTime.getNow()+(long) (6000);
if (true) break;

case 40:
// wait while the scan runs, at most until _limite
this.state = 43;
if (_bt._cercando && DateTime.getNow()<_limite) {
this.state = 42;
}
if (true) break;

case 42:
this.state = 40;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (200));
this.state = 60;
return;
case 60:
this.state = 40;
 if (true) break;

case 43:
this.state = 44;
mostCurrent._btnradio.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_testo_radio();
if (true) break;

case 44:
this.state = 47;
// An empty _trovati map ends the flow with 'bt_nessuna', and the pending source stays as it was.
if (_bt._trovati.getSize()==0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"bt_nessuna")),anywheresoftware.b4a.keywords.Common.True);
return;

case 47:
this.state = 48;
_ids = new anywheresoftware.b4a.objects.collections.List();
_nomi = new anywheresoftware.b4a.objects.collections.List();
_ids.Initialize();
_nomi.Initialize();
if (true) break;

case 48:
this.state = 51;
// Walks the keys of _trovati and builds two parallel lists: the ids, and labels made of the name,
// three spaces and the last five characters of the id. Example: id "ABCDEFGH" named "TNC" gives
// "TNC   DEFGH". An id shorter than five characters is used whole, because Max keeps the start
// index at 0.
group51 = _bt._trovati.Keys();
index51 = 0;
groupLen51 = group51.getSize();
this.state = 61;
if (true) break;

case 61:
this.state = 51;
if (index51<groupLen51) {
this.state = 50;
_id = BA.ObjectToString(group51.Get(index51));}
if (true) break;

case 50:
this.state = 62;
_nome = BA.ObjectToString(_bt._trovati.Get((Object)(_id)));
_ids.Add((Object)(_id));
_nomi.Add((Object)(_nome+"   "+_id.substring((int) (anywheresoftware.b4a.keywords.Common.Max(0,_id.length()-5)))));
 if (true) break;

case 62:
this.state = 61;
index51++;
if (true) break;

case 51:
this.state = 52;
// -1 preselects no row. The chosen index also points into _ids, because both lists were filled in
// the same order.
anywheresoftware.b4a.keywords.Common.InputListAsync(_nomi,BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"bt_scegli")),-1,processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 63;
return;
case 63:
this.state = 52;
_scelta = (Integer) result[0];
if (true) break;

case 52:
this.state = 57;
// A negative index, as from a dismissed list, leaves the pending choice untouched.
if (_scelta<0) { 
this.state = 54;
}
if (true) break;

case 54:
this.state = 57;
return;

case 57:
this.state = -1;
// The name is read back from _trovati by id instead of from _nomi, so it carries no id suffix.
main._sel_sorgente = "ble";
main._sel_id = BA.ObjectToString(_ids.Get(_scelta));
main._sel_nome = BA.ObjectToString(_bt._trovati.Get((Object)(main._sel_id)));
_testo_radio();
if (true) break;
            }
        }
    }
}
/**
 * Copies the setup form into starter's configuration map, saves it and closes the page. Text is
 * trimmed; the callsign is also upper-cased, so " xyz " is stored as "XYZ", and commas in
 * coordinates become dots, so "45,5" is stored as "45.5". Check boxes are stored as the strings
 * "true" and "false", and the pending source choice is saved too.
 */
public static String  _btnsalva_click() throws Exception{
boolean _beaconerrato = false;
starter._cfg.Put((Object)("callsign"),(Object)(mostCurrent._etcall.getText().trim().toUpperCase(anywheresoftware.b4a.keywords.Common.stringLocale)));
starter._cfg.Put((Object)("passcode"),(Object)(mostCurrent._etpass.getText().trim()));
starter._cfg.Put((Object)("server"),(Object)(mostCurrent._etserver.getText().trim()));
starter._cfg.Put((Object)("porta"),(Object)(mostCurrent._etporta.getText().trim()));
starter._cfg.Put((Object)("baud"),(Object)(mostCurrent._etbaud.getText().trim()));
starter._cfg.Put((Object)("filtro"),(Object)(mostCurrent._etfiltro.getText().trim()));
starter._cfg.Put((Object)("beacon_lat"),(Object)(mostCurrent._etlat.getText().trim().replace(",",".")));
starter._cfg.Put((Object)("beacon_lon"),(Object)(mostCurrent._etlon.getText().trim().replace(",",".")));
starter._cfg.Put((Object)("beacon_testo"),(Object)(mostCurrent._ettesto.getText().trim()));
starter._cfg.Put((Object)("beacon_minuti"),(Object)(mostCurrent._etminuti.getText().trim()));
starter._cfg.Put((Object)("sorgente"),(Object)(_sel_sorgente));
starter._cfg.Put((Object)("ble_id"),(Object)(_sel_id));
starter._cfg.Put((Object)("ble_nome"),(Object)(_sel_nome));
if (mostCurrent._cbmice.getChecked()) { 
starter._cfg.Put((Object)("inoltra_mice"),(Object)("true"));}
else {
starter._cfg.Put((Object)("inoltra_mice"),(Object)("false"));};
if (mostCurrent._cbbeacon.getChecked()) { 
starter._cfg.Put((Object)("beacon"),(Object)("true"));}
else {
starter._cfg.Put((Object)("beacon"),(Object)("false"));};
if (mostCurrent._cbgps.getChecked()) { 
starter._cfg.Put((Object)("posizione_gps"),(Object)("true"));
// Ticking GPS also starts the location permission request, which runs on its own and does not
// delay the save below.
_chiedi_posizione();
 }else {
starter._cfg.Put((Object)("posizione_gps"),(Object)("false"));
 };
// The save happens before the coordinate checks, so rejected coordinates are still stored and only
// reported.
starter._setup_save();
starter._nota(lingua._t(mostCurrent.activityBA,"setup_salvato"));
// a coordinate was typed but is not valid
if ((starter._cfg_str("beacon_lat")).equals("") == false || (starter._cfg_str("beacon_lon")).equals("") == false) { 
_beaconerrato = anywheresoftware.b4a.keywords.Common.True;};
// When both coordinates pass _coord_valida, the page closes without a warning. Otherwise a warning
// is shown if either coordinate field holds text, or if the beacon is on without GPS. A failing
// pair with both fields empty, and the beacon off or GPS on, closes silently.
if (starter._coord_valida("beacon_lat",(double) (90)) && starter._coord_valida("beacon_lon",(double) (180))) { 
mostCurrent._pnlsetup.setVisible(anywheresoftware.b4a.keywords.Common.False);
_schermata_principale(anywheresoftware.b4a.keywords.Common.True);
_aggiorna();
return "";
 };
if (_beaconerrato || (mostCurrent._cbbeacon.getChecked() && mostCurrent._cbgps.getChecked()==anywheresoftware.b4a.keywords.Common.False)) { 
starter._nota(lingua._t(mostCurrent.activityBA,"beacon_pos_errata"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"beacon_pos_errata")),anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._pnlsetup.setVisible(anywheresoftware.b4a.keywords.Common.False);
_schermata_principale(anywheresoftware.b4a.keywords.Common.True);
_aggiorna();
return "";
}
/**
 * Opens setup only while the gate is stopped. It refills every field from the saved configuration,
 * so earlier unsaved edits are discarded, and it loads the pending source fields the same way.
 * Then it hides the main views and brings the panel to the front.
 */
public static String  _btnsetup_click() throws Exception{
if (serviziogate._acceso) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"toast_ferma_prima")),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
mostCurrent._etcall.setText(BA.ObjectToCharSequence(starter._cfg_str("callsign")));
mostCurrent._etpass.setText(BA.ObjectToCharSequence(starter._cfg_str("passcode")));
mostCurrent._etserver.setText(BA.ObjectToCharSequence(starter._cfg_str("server")));
mostCurrent._etporta.setText(BA.ObjectToCharSequence(starter._cfg_str("porta")));
mostCurrent._etbaud.setText(BA.ObjectToCharSequence(starter._cfg_str("baud")));
mostCurrent._etfiltro.setText(BA.ObjectToCharSequence(starter._cfg_str("filtro")));
mostCurrent._etlat.setText(BA.ObjectToCharSequence(starter._cfg_str("beacon_lat")));
mostCurrent._etlon.setText(BA.ObjectToCharSequence(starter._cfg_str("beacon_lon")));
mostCurrent._ettesto.setText(BA.ObjectToCharSequence(starter._cfg_str("beacon_testo")));
mostCurrent._etminuti.setText(BA.ObjectToCharSequence(starter._cfg_str("beacon_minuti")));
mostCurrent._cbmice.setChecked(starter._cfg_bool("inoltra_mice"));
mostCurrent._cbbeacon.setChecked(starter._cfg_bool("beacon"));
mostCurrent._cbgps.setChecked(starter._cfg_bool("posizione_gps"));
_sel_sorgente = starter._cfg_str("sorgente");
_sel_id = starter._cfg_str("ble_id");
_sel_nome = starter._cfg_str("ble_nome");
_testo_radio();
_schermata_principale(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlsetup.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlsetup.BringToFront();
return "";
}
/**
 * Adds a caption and an input field to a parent panel at vertical position _top and returns the
 * field. The caption takes 18 dip at _top, and the field takes 46 dip starting 20 dip lower, so
 * each pair spans 66 dip and callers step _top by 70. Numeric fields get the numbers-only input
 * type.
 */
public static anywheresoftware.b4a.objects.EditTextWrapper  _campo(anywheresoftware.b4a.objects.PanelWrapper _parente,int _top,String _etichetta,String _valore,boolean _numerico) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.EditTextWrapper _e = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
_l.setText(BA.ObjectToCharSequence(_etichetta));
_l.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (94),(int) (107),(int) (120)));
_l.setTextSize((float) (11));
_parente.AddView((android.view.View)(_l.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_top,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18)));
_e = new anywheresoftware.b4a.objects.EditTextWrapper();
_e.Initialize(mostCurrent.activityBA,"");
_e.setText(BA.ObjectToCharSequence(_valore));
_e.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_e.setTextSize((float) (15));
_e.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (232),(int) (238),(int) (244)));
_e.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (94),(int) (107),(int) (120)));
_e.setBackground((android.graphics.drawable.Drawable)(_fondo_vetro(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (30),(int) (42),(int) (55)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (31),(int) (255),(int) (255),(int) (255))).getObject()));
_e.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)),(int) (0)});
if (_numerico) { 
_e.setInputType(_e.INPUT_TYPE_NUMBERS);};
_parente.AddView((android.view.View)(_e.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (46)));
return _e;
}
/**
 * Starts the permission check and returns its sub wrapped, so a caller can WaitFor its 'complete'
 * event and read the Boolean it returns.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _chiedi_permessi_bt() throws Exception{
ResumableSub_Chiedi_Permessi_Bt rsub = new ResumableSub_Chiedi_Permessi_Bt(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * For each permission listed by _permessi_bt of serviziogate's _radiobt that is not yet granted,
 * asks for it and waits for the answer. Returns False at the first refusal, False after noting
 * 'nota_bt' if anything throws, and True when the list is done. catchState 19 sends any exception
 * inside the loop to the noting state instead of letting it escape.
 */
public static class ResumableSub_Chiedi_Permessi_Bt extends BA.ResumableSub {
public ResumableSub_Chiedi_Permessi_Bt(com.Lorlalio.iGate.main parent) {
this.parent = parent;
}
com.Lorlalio.iGate.main parent;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
String _per = "";
String _permission = "";
boolean _risultato = false;
anywheresoftware.b4a.BA.IterableList group3;
int index3;
int groupLen3;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
if (true) break;

case 1:
this.state = 20;
this.catchState = 19;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 19;
if (true) break;

case 4:
this.state = 17;
// The list is read once before the loop; index3 and groupLen3 drive the loop through states 21, 6
// and 22.
group3 = serviziogate._radiobt._permessi_bt();
index3 = 0;
groupLen3 = group3.getSize();
this.state = 21;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 16;
// Granted permissions are skipped, so a dialog appears only for missing ones.
if (_rp.Check(_per)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_rp.CheckAndRequest(processBA,_per);
// The request answer comes back through onRequestPermissionsResult as activity_permissionresult,
// and resume continues at state 23 with the permission name and the granted flag.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 23;
return;
case 23:
this.state = 10;
_permission = (String) result[0];
_risultato = (Boolean) result[1];
if (true) break;

case 10:
this.state = 15;
if (_risultato==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 22;
 if (true) break;

case 17:
this.state = 20;
 if (true) break;

case 19:
this.state = 20;
this.catchState = 0;
starter._nota(lingua._f(mostCurrent.activityBA,"nota_bt",new Object[]{anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()}));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 20:
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;

case 21:
this.state = 17;
if (index3<groupLen3) {
this.state = 6;
_per = BA.ObjectToString(group3.Get(index3));}
if (true) break;

case 22:
this.state = 21;
index3++;
if (true) break;

            }
        }
       catch (Exception e) {
			// With catchState 0 the exception propagates. Otherwise the machine continues at the
			// catch state with the exception stored, where LastException reads it.
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			processBA.setLastException(e);
       }
    }
}
}
/**
 * Requests fine location if it is not yet granted. _btnsalva_click starts it without waiting for
 * it.
 */
public static void  _chiedi_posizione() throws Exception{
ResumableSub_Chiedi_Posizione rsub = new ResumableSub_Chiedi_Posizione(null);
rsub.resume(processBA, null);
}
/**
 * Uses the same catch pattern as the Bluetooth permission sub. A refusal is noted and shown in a
 * toast, an exception is noted through 'pos_errore', and both paths end at state 14. Nothing is
 * returned, so the caller cannot tell the outcome.
 */
public static class ResumableSub_Chiedi_Posizione extends BA.ResumableSub {
public ResumableSub_Chiedi_Posizione(com.Lorlalio.iGate.main parent) {
this.parent = parent;
}
com.Lorlalio.iGate.main parent;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
String _permission = "";
boolean _risultato = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
this.catchState = 13;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 13;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
if (true) break;

case 4:
this.state = 11;
// If the permission is already granted, no dialog is shown and the flow goes straight to the end.
if (_rp.Check("android.permission.ACCESS_FINE_LOCATION")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 7;
_permission = (String) result[0];
_risultato = (Boolean) result[1];
if (true) break;

case 7:
this.state = 10;
if (_risultato==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
starter._nota(lingua._t(mostCurrent.activityBA,"pos_negato"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"toast_pos_negato")),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 10:
this.state = 11;
 if (true) break;

case 11:
this.state = 14;
 if (true) break;

case 13:
this.state = 14;
this.catchState = 0;
starter._nota(lingua._f(mostCurrent.activityBA,"pos_errore",new Object[]{anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()}));
 if (true) break;

case 14:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
       catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			processBA.setLastException(e);
       }
    }
}
}
/**
 * Builds the main page from top to bottom: a header with logo and title, a round exit panel at the
 * top right, the status card, the counters card, two side-by-side buttons, and a log card that
 * fills the remaining height. Vertical positions are chained from the card heights, which grow
 * with the system font scale.
 */
public static String  _costruisci_schermata() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnltermina = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _vetroterm = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgterm = null;
float _fscale = 0f;
JavaObject _jo = null;
int _statoh = 0;
int _numerih = 0;
int _numeritop = 0;
int _bottop = 0;
int _logtop = 0;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
// _testata receives the activity as a panel. The label it returns becomes the title that _aggiorna
// later sets to the callsign; its width leaves 150 dip free on the right for the exit panel.
mostCurrent._lbltitolo = _testata((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),"APRS iGate");
mostCurrent._lbltitolo.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)));
// round button that closes the application
_pnltermina = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltermina.Initialize(mostCurrent.activityBA,"pnlTermina");
_vetroterm = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// A 23 dip corner radius on a 46 dip square makes the panel a circle.
_vetroterm.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (20),(int) (255),(int) (255),(int) (255)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (23)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (31),(int) (255),(int) (255),(int) (255)));
_pnltermina.setBackground((android.graphics.drawable.Drawable)(_vetroterm.getObject()));
// Placed 62 dip from the right edge and 19 dip down; at 46 dip wide, that leaves a 16 dip margin
// on the right.
mostCurrent._activity.AddView((android.view.View)(_pnltermina.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (19)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (46)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (46)));
_imgterm = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgterm.Initialize(mostCurrent.activityBA,"");
_imgterm.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"igate_termina.png").getObject()));
_imgterm.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The 24 dip icon sits in the centre: 11 + 24 + 11 = 46.
_pnltermina.AddView((android.view.View)(_imgterm.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
// card heights grow with the system font scale
_fscale = (float) (1);
try {
_jo = new JavaObject();
_jo.InitializeContext(processBA);
// Reads the configuration's fontScale by reflection; on failure the scale stays 1 and the error is
// only logged.
_fscale = (float)(BA.ObjectToNumber(_jo.RunMethodJO("getResources",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethodJO("getConfiguration",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).GetField("fontScale")));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("786459",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
// Scales below 1 are raised to 1, so the cards never shrink below their base size.
if (_fscale<1) { 
_fscale = (float) (1);};
// Example at density 1 and font scale 1: the status card is 76 high at top 84; the counters sit at
// 84 + 76 + 10 = 170 and are 64 high; the buttons sit at 170 + 64 + 12 = 246; the log card starts
// at 246 + 66 = 312 and fills the screen height minus 312 and a 16 bottom margin. At font scale
// 1.5 the cards become 114 and 96 high, and everything below moves down.
_statoh = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (76))*_fscale);
_numerih = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64))*_fscale);
_numeritop = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (84))+_statoh+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
_bottop = _numeritop+_numerih+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12));
_logtop = _bottop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (66));
mostCurrent._pnlstato.Initialize(mostCurrent.activityBA,"");
// Only the status card gets a tinted border; the other cards pass Transparent, which _scheda
// replaces with its default border.
mostCurrent._pnlstato.setBackground((android.graphics.drawable.Drawable)(_scheda(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (102),(int) (43),(int) (179),(int) (240))).getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlstato.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (84)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),_statoh);
mostCurrent._lblstato.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblstato.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (232),(int) (238),(int) (244)));
mostCurrent._lblstato.setTextSize((float) (14));
mostCurrent._lblstato.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._pnlstato.AddView((android.view.View)(mostCurrent._lblstato.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)),_statoh-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)));
mostCurrent._pnlnumeri.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnlnumeri.setBackground((android.graphics.drawable.Drawable)(_scheda(anywheresoftware.b4a.keywords.Common.Colors.Transparent).getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlnumeri.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),_numeritop,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),_numerih);
mostCurrent._lblnumeri.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblnumeri.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (46),(int) (194),(int) (107)));
mostCurrent._lblnumeri.setTextSize((float) (12));
mostCurrent._lblnumeri.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE);
mostCurrent._lblnumeri.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._pnlnumeri.AddView((android.view.View)(mostCurrent._lblnumeri.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),_numerih-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
mostCurrent._btnavvia.Initialize(mostCurrent.activityBA,"btnAvvia");
mostCurrent._btnavvia.setText(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"avvia")));
mostCurrent._btnavvia.setTextSize((float) (16));
mostCurrent._btnavvia.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._btnavvia.setBackground((android.graphics.drawable.Drawable)(_fondo_primario().getObject()));
mostCurrent._btnavvia.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (26),(int) (14),(int) (0)));
// The two buttons split the width: each is half the width minus 22 dip, and the second starts 6
// dip past the middle. On a 360 dip wide screen they span 16 to 174 and 186 to 344, with 12 dip
// between them and 16 at each edge.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnavvia.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),_bottop,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (54)));
mostCurrent._btnsetup.Initialize(mostCurrent.activityBA,"btnSetup");
mostCurrent._btnsetup.setText(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"setup")));
mostCurrent._btnsetup.setTextSize((float) (16));
mostCurrent._btnsetup.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._btnsetup.setBackground((android.graphics.drawable.Drawable)(_fondo_vetro(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (20),(int) (255),(int) (255),(int) (255)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (31),(int) (255),(int) (255),(int) (255))).getObject()));
mostCurrent._btnsetup.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (232),(int) (238),(int) (244)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnsetup.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),_bottop,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (54)));
mostCurrent._pnllog.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnllog.setBackground((android.graphics.drawable.Drawable)(_scheda(anywheresoftware.b4a.keywords.Common.Colors.Transparent).getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnllog.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),_logtop,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_logtop-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)));
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
_l.setText(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"registro")));
_l.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (94),(int) (107),(int) (120)));
_l.setTextSize((float) (11));
_spaziatura(_l,(float) (0.12));
mostCurrent._pnllog.AddView((android.view.View)(_l.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18)));
// The inner scroll panel is fixed at 2400 dip and the log label at 2390 dip; neither is resized to
// fit the text.
mostCurrent._svlog.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2400)));
mostCurrent._svlog.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._pnllog.AddView((android.view.View)(mostCurrent._svlog.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_logtop-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lbllog.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbllog.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (154),(int) (168),(int) (182)));
mostCurrent._lbllog.setTextSize((float) (10));
mostCurrent._lbllog.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE);
mostCurrent._lbllog.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.TOP));
mostCurrent._svlog.getPanel().AddView((android.view.View)(mostCurrent._lbllog.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2390)));
return "";
}
/**
 * Builds the hidden full-screen setup page: a header, a scroll view from 84 dip below the top to
 * 76 dip above the bottom, the fields stacked inside it, and Save and Cancel fixed underneath. The
 * source caption and button are added only when starter._bluetooth is set. _btnradio is
 * initialised in both cases, so _testo_radio can always set its text.
 */
public static String  _costruisci_setup() throws Exception{
int _top = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lt = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnsalva = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnannulla = null;
mostCurrent._pnlsetup.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnlsetup.setBackground((android.graphics.drawable.Drawable)(_fondo_pagina().getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlsetup.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnlsetup.setVisible(anywheresoftware.b4a.keywords.Common.False);
_testata(mostCurrent._pnlsetup,lingua._t(mostCurrent.activityBA,"titolo_setup"));
mostCurrent._svsetup.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000)));
mostCurrent._svsetup.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._pnlsetup.AddView((android.view.View)(mostCurrent._svsetup.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (84)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)));
_top = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4));
_pnl = mostCurrent._svsetup.getPanel();
_lt = new anywheresoftware.b4a.objects.LabelWrapper();
_lt.Initialize(mostCurrent.activityBA,"");
_lt.setText(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"sorgente_titolo")));
_lt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (94),(int) (107),(int) (120)));
_lt.setTextSize((float) (11));
if (starter._bluetooth) { 
_pnl.AddView((android.view.View)(_lt.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_top,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18)));
 };
mostCurrent._btnradio.Initialize(mostCurrent.activityBA,"btnRadio");
mostCurrent._btnradio.setTextSize((float) (15));
mostCurrent._btnradio.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (232),(int) (238),(int) (244)));
mostCurrent._btnradio.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._btnradio.setBackground((android.graphics.drawable.Drawable)(_fondo_vetro(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (30),(int) (42),(int) (55)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (102),(int) (43),(int) (179),(int) (240))).getObject()));
mostCurrent._btnradio.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)),(int) (0)});
// setAllCaps is called by reflection so the device name keeps its case; a failure is only logged.
try {
((JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._btnradio.getObject()))).RunMethod("setAllCaps",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
anywheresoftware.b4a.keywords.Common.LogImpl("1114146",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
if (starter._bluetooth) { 
_pnl.AddView((android.view.View)(mostCurrent._btnradio.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (46)));
// Example at density 1 with Bluetooth: _top goes from 4 to 74, six fields of 70 each reach 494,
// the three check boxes add 44, 44 and 50 for 632, four more fields reach 912, and the inner panel
// ends up 932 high. Without Bluetooth every value is 70 lower, ending at 862.
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
 };
mostCurrent._etcall = _campo(_pnl,_top,lingua._t(mostCurrent.activityBA,"campo_call"),"",anywheresoftware.b4a.keywords.Common.False);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._etpass = _campo(_pnl,_top,lingua._t(mostCurrent.activityBA,"campo_pass"),"",anywheresoftware.b4a.keywords.Common.True);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._etserver = _campo(_pnl,_top,lingua._t(mostCurrent.activityBA,"campo_server"),"",anywheresoftware.b4a.keywords.Common.False);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._etporta = _campo(_pnl,_top,lingua._t(mostCurrent.activityBA,"campo_porta"),"",anywheresoftware.b4a.keywords.Common.True);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._etbaud = _campo(_pnl,_top,lingua._t(mostCurrent.activityBA,"campo_baud"),"",anywheresoftware.b4a.keywords.Common.True);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._etfiltro = _campo(_pnl,_top,lingua._t(mostCurrent.activityBA,"campo_filtro"),"",anywheresoftware.b4a.keywords.Common.False);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._cbmice = _spunta(_pnl,_top,lingua._t(mostCurrent.activityBA,"spunta_mice"));
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44)));
mostCurrent._cbbeacon = _spunta(_pnl,_top,lingua._t(mostCurrent.activityBA,"spunta_beacon"));
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44)));
mostCurrent._cbgps = _spunta(_pnl,_top,lingua._t(mostCurrent.activityBA,"spunta_gps"));
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._etlat = _campo(_pnl,_top,lingua._t(mostCurrent.activityBA,"campo_lat"),"",anywheresoftware.b4a.keywords.Common.False);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._etlon = _campo(_pnl,_top,lingua._t(mostCurrent.activityBA,"campo_lon"),"",anywheresoftware.b4a.keywords.Common.False);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._ettesto = _campo(_pnl,_top,lingua._t(mostCurrent.activityBA,"campo_testo"),"",anywheresoftware.b4a.keywords.Common.False);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._etminuti = _campo(_pnl,_top,lingua._t(mostCurrent.activityBA,"campo_minuti"),"",anywheresoftware.b4a.keywords.Common.True);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
// The inner panel height must follow the final _top, or the lower fields could not be scrolled
// into view.
mostCurrent._svsetup.getPanel().setHeight(_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_btnsalva = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnsalva.Initialize(mostCurrent.activityBA,"btnSalva");
_btnsalva.setText(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"salva")));
_btnsalva.setTextSize((float) (16));
_btnsalva.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_btnsalva.setBackground((android.graphics.drawable.Drawable)(_fondo_primario().getObject()));
_btnsalva.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (26),(int) (14),(int) (0)));
// Save and Cancel sit 68 dip above the bottom, below the scroll view, which ends 76 dip above it.
mostCurrent._pnlsetup.AddView((android.view.View)(_btnsalva.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (68)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (54)));
_btnannulla = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnannulla.Initialize(mostCurrent.activityBA,"btnAnnulla");
_btnannulla.setText(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"annulla")));
_btnannulla.setTextSize((float) (16));
_btnannulla.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_btnannulla.setBackground((android.graphics.drawable.Drawable)(_fondo_vetro(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (20),(int) (255),(int) (255),(int) (255)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (31),(int) (255),(int) (255),(int) (255))).getObject()));
_btnannulla.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (232),(int) (238),(int) (244)));
mostCurrent._pnlsetup.AddView((android.view.View)(_btnannulla.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (68)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (54)));
return "";
}
/**
 * Vertical three-stop gradient for the page and setup backgrounds. The last two stops are equal,
 * so the colour changes only in the upper half.
 */
public static GradientDrawable  _fondo_pagina() throws Exception{
GradientDrawable _g = null;
_g = new GradientDrawable();
_g.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (17),(int) (27),(int) (38)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (10),(int) (15),(int) (21)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (10),(int) (15),(int) (21))});
return _g;
}
/**
 * Diagonal orange gradient with 16 dip corners, shared by the start button in its stopped look and
 * by Save.
 */
public static GradientDrawable  _fondo_primario() throws Exception{
GradientDrawable _g = null;
_g = new GradientDrawable();
_g.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TL_BR"),new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (178),(int) (92)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (242),(int) (140),(int) (40)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (100),(int) (26))});
_g.setCornerRadius(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)));
return _g;
}
/**
 * Rounded fill with a 1 dip border in the given colours. Its 16 dip corners match _fondo_primario,
 * so swapping between the two backgrounds keeps the same shape.
 */
public static anywheresoftware.b4a.objects.drawable.ColorDrawable  _fondo_vetro(int _colore,int _bordo) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(_colore,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),_bordo);
return _cd;
}
/**
 * Resets every view field of mostCurrent to a fresh wrapper and clears the pending source. It runs
 * through initializeGlobals before activity_create, so each new instance starts with wrappers that
 * the build methods then initialise.
 */
public static String  _globals() throws Exception{
mostCurrent._lblstato = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblnumeri = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnavvia = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsetup = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._svlog = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbllog = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlstato = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlnumeri = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnllog = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imglogo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblmarca = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltitolo = new anywheresoftware.b4a.objects.LabelWrapper();
// -1 forces the first refresh of the start/stop button
_accesomostrato = (int) (-1);
mostCurrent._timer_ui = new anywheresoftware.b4a.objects.Timer();
mostCurrent._pnlsetup = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._svsetup = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._etcall = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._etpass = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._etserver = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._etporta = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._etbaud = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._etfiltro = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._etlat = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._etlon = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._ettesto = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._etminuti = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cbmice = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbbeacon = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbgps = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._btnradio = new anywheresoftware.b4a.objects.ButtonWrapper();
_sel_sorgente = "";
_sel_id = "";
_sel_nome = "";
return "";
}
/**
 * Starts the exit confirmation; the call returns while the dialog is open.
 */
public static void  _pnltermina_click() throws Exception{
ResumableSub_pnlTermina_Click rsub = new ResumableSub_pnlTermina_Click(null);
rsub.resume(processBA, null);
}
/**
 * Exit flow: asks for confirmation, stops the gate if the engine is ready and the gate runs,
 * records 'terminata', stops serviziogate, finishes the activity and exits the process. Any answer
 * other than the positive button ends the flow without changes.
 */
public static class ResumableSub_pnlTermina_Click extends BA.ResumableSub {
public ResumableSub_pnlTermina_Click(com.Lorlalio.iGate.main parent) {
this.parent = parent;
}
com.Lorlalio.iGate.main parent;
int _risultato = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"termina_testo")),BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"termina_titolo")),lingua._t(mostCurrent.activityBA,"termina"),lingua._t(mostCurrent.activityBA,"annulla"),"",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 1;
_risultato = (Integer) result[0];
if (true) break;

case 1:
this.state = 6;
if (_risultato!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// Ferma is called only when the engine is ready and the gate runs, while StopService below runs on
// every confirmed exit.
if (starter._motore_pronto && serviziogate._acceso) { 
this.state = 9;
}
if (true) break;

case 9:
this.state = 12;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,serviziogate.getObject(),"Ferma");
 if (true) break;

case 12:
this.state = -1;
starter._nota(lingua._t(mostCurrent.activityBA,"terminata"));
anywheresoftware.b4a.keywords.Common.StopService(processBA,serviziogate.getObject());
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
if (true) break;
            }
        }
    }
}
/**
 * This class keeps no process globals; the method exists so initializeProcessGlobals can call it
 * like the other modules' versions.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Card background with 22 dip corners and a fixed dark fill; only the border colour varies.
 */
public static anywheresoftware.b4a.objects.drawable.ColorDrawable  _scheda(int _colore) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// 0 selects the default border colour
if (_colore==0) { 
// Colors.Transparent is 0, so passing it selects this default border.
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (31),(int) (255),(int) (255),(int) (255));};
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (22),(int) (32),(int) (43)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),_colore);
return _cd;
}
/**
 * Shows or hides the main page views around the setup panel. The card panels and header are not
 * toggled; the setup panel covers them with its own full-screen background.
 */
public static String  _schermata_principale(boolean _vis) throws Exception{
mostCurrent._lblstato.setVisible(_vis);
mostCurrent._lblnumeri.setVisible(_vis);
mostCurrent._btnavvia.setVisible(_vis);
mostCurrent._btnsetup.setVisible(_vis);
mostCurrent._svlog.setVisible(_vis);
return "";
}
/**
 * Applies letter spacing in ems by reflection. A failure, such as on APIs before setLetterSpacing
 * existed, is only logged.
 */
public static String  _spaziatura(anywheresoftware.b4a.objects.LabelWrapper _l,float _em) throws Exception{
try {
((JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _l.getObject()))).RunMethod("setLetterSpacing",new Object[]{(Object)(_em)});
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.LogImpl("655366",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Adds a 42 dip check box at _top on the parent and returns it; callers step _top by 44 or 50
 * after it.
 */
public static anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper  _spunta(anywheresoftware.b4a.objects.PanelWrapper _parente,int _top,String _etichetta) throws Exception{
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _c = null;
_c = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_c.Initialize(mostCurrent.activityBA,"");
_c.setText(BA.ObjectToCharSequence(_etichetta));
_c.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (232),(int) (238),(int) (244)));
_c.setTextSize((float) (13));
_parente.AddView((android.view.View)(_c.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),_top,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (28)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42)));
return _c;
}
/**
 * Sets the page gradient on the activity, then colours the status and navigation bars to match the
 * gradient's top and bottom colours by reflection. Devices without these window methods only log
 * the error.
 */
public static String  _stile_finestra() throws Exception{
JavaObject _w = null;
JavaObject _jwin = null;
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(_fondo_pagina().getObject()));
try {
_w = new JavaObject();
_w.InitializeContext(processBA);
_jwin = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _w.RunMethod("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_jwin.RunMethod("setStatusBarColor",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (17),(int) (27),(int) (38)))});
_jwin.RunMethod("setNavigationBarColor",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (10),(int) (15),(int) (21)))});
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("327690",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Adds the shared header to a parent: a 52 dip logo at 16,16, then a small brand label and a large
 * single-line title to its right, both starting at 80 dip. It returns the title label so the
 * caller can change it later.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _testata(anywheresoftware.b4a.objects.PanelWrapper _parente,String _titolo) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _logo = null;
anywheresoftware.b4a.objects.LabelWrapper _marca = null;
anywheresoftware.b4a.objects.LabelWrapper _lt = null;
_logo = new anywheresoftware.b4a.objects.ImageViewWrapper();
_logo.Initialize(mostCurrent.activityBA,"");
_logo.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"igate_logo.png").getObject()));
_logo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_parente.AddView((android.view.View)(_logo.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (52)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (52)));
_marca = new anywheresoftware.b4a.objects.LabelWrapper();
_marca.Initialize(mostCurrent.activityBA,"");
_marca.setText(BA.ObjectToCharSequence("IJV iGATE"));
_marca.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (242),(int) (140),(int) (40)));
_marca.setTextSize((float) (12));
_marca.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_spaziatura(_marca,(float) (0.25));
_parente.AddView((android.view.View)(_marca.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_lt = new anywheresoftware.b4a.objects.LabelWrapper();
_lt.Initialize(mostCurrent.activityBA,"");
_lt.setText(BA.ObjectToCharSequence(_titolo));
_lt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (232),(int) (238),(int) (244)));
_lt.setTextSize((float) (24));
_lt.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lt.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_parente.AddView((android.view.View)(_lt.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)));
return _lt;
}
/**
 * Sets the source button text. When the pending source is "ble" and a device id is set, it uses
 * the Bluetooth format with the name, or with the id if the name is blank; otherwise it shows the
 * USB text. Example: source "ble" with an id and a blank name shows the id.
 */
public static String  _testo_radio() throws Exception{
String _etichetta = "";
if (_sel_sorgente.equals("ble") && _sel_id.equals("") == false) { 
_etichetta = _sel_nome;
if ((_etichetta).equals("")) { 
_etichetta = _sel_id;};
mostCurrent._btnradio.setText(BA.ObjectToCharSequence(lingua._f(mostCurrent.activityBA,"sorgente_bt_nome",new Object[]{(Object)(_etichetta)})));
 }else {
mostCurrent._btnradio.setText(BA.ObjectToCharSequence(lingua._t(mostCurrent.activityBA,"sorgente_usb")));
 };
return "";
}
/**
 * Raised every 1000 ms while the timer is enabled, that is between resume and pause.
 */
public static String  _timer_ui_tick() throws Exception{
_aggiorna();
return "";
}
/**
 * Empty event subs. The activity_permissionresult, complete, inputlist_result and msgbox_result
 * results are taken by the resumable subs waiting on them through WaitFor.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static void  _complete(boolean _ok) throws Exception{
}
public static void  _inputlist_result(int _index) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
}
