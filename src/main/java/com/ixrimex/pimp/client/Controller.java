/*
 * The application's MIDlet, which owns the screen manager, job engine, stores, connection, locator
 * and timer. The constructor publishes the instance through Action3.controller so extensions and
 * actions can reach it with getInstance. The first startApp loads configuration, loads the
 * language extension, builds the UI, starts the engine and activates OnInitCommand; later calls
 * only resume. initialize then creates the user data, stores, connection, locator and timer and
 * marks the controller running. run is the periodic check for connection liveness, location
 * refresh and reconnection. shutDown undoes all of this once and ends the MIDlet.
 */
package com.ixrimex.pimp.client;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.Extension;
import unnamed.Action3;
import unnamed.AdBase;
import unnamed.AppConfig;
import unnamed.Attributes;
import unnamed.Callback;
import unnamed.CamManager;
import unnamed.CapturePanel;
import unnamed.ConnectAction;
import unnamed.ContactStore;
import unnamed.EventList;
import unnamed.Formatter;
import unnamed.MainCanvas;
import unnamed.GjManager;
import unnamed.GjModel;
import unnamed.GoHomeCommand;
import unnamed.JobRunner;
import unnamed.KeepAliveAction;
import unnamed.ListPainter;
import unnamed.Locator;
import unnamed.Log;
import unnamed.Messages;
import unnamed.MessageStore;
import unnamed.OnInitCommand;
import unnamed.OverlayItem;
import unnamed.PersistentElement;
import unnamed.ResumeCheck;
import unnamed.SafeTimerTask;
import unnamed.ScreenManager;
import unnamed.TcpConnection;
import unnamed.Theme;
import unnamed.Topic;
import unnamed.User;
import unnamed.Panel;

/**
 * This is the basic GUI controller for application. It manages the current
 * screen, and PIMP connection and stores.
 */

public final class Controller extends MIDlet implements Runnable{
    
    /**
     * Stays null until the first startApp; startApp treats a non-null engine as a resume.
     */
    public JobRunner engine = null;
    
    /**
     * Created in initialize with the configured socket URL; null before that.
     */
    public TcpConnection connection = null;
    
    public ContactStore session = null;
    
    public MessageStore store = null;
    
    public EventList events = null;
    
    protected GjModel cache = null;
    
    public User config = null;
    
    public int mode = 1;

    public ScreenManager ui = null;
    
    public Locator locator = null;
    
    protected Timer timer = null;

    /**
     * Stays -1 while there is no connection time; isConnected requires a value other than -1
     * together with phase 3.
     */
    public long connectTime = -1;
    
    public static long bootTime = 0;
    
    /**The connection phase*/
    public int phase = 0;

    /**
     * Set to true at the end of initialize and cleared exactly once by shutDown under the instance
     * lock; run does nothing while it is false.
     */
    public boolean running = false;
    
    /**
     * Created lazily by addEventListener, so null simply means no listeners are registered.
     */
    protected Vector listeners = null;
    
    /**
     * Internal action for the periodic ping of server
     **/
    private final Action3 keepAlive = new KeepAliveAction(new Attributes(0));

    
    public Runnable startTask = null;
    
    public Runnable stopTask = null;
    
    protected CamManager mediaSource = null;
    
    /**
     * Refreshed by startApp and at the start of every run call, including calls made while not
     * running.
     */
    public static long lastTime = 0l;
    
    /**Flag indicating that the rendering canvas is active*/
    protected boolean canvasActive = false;
    
    /**
     * Disposed during shutDown only if one was set through setHandler.
     */
    public AdBase handler = null;
    
    /**
     * Grows through addCounter; shutDown shows it formatted in its final overlay.
     */
    public int counter = 0;

    protected CapturePanel capturePanel = null;

    public final ContactStore getSession(){
        return this.session;
    }
    
    public final MessageStore getStore(){
        return this.store;
    }
    
    public final EventList getEvents(){
        return this.events;
    }
    
    
    public final User getConfig(){
        return this.config;
    }
    
    public final ListPainter getScreen(){
        // Returns the key handler that setScreen replaces; showScreen must be called afterwards so
        // that handler gets the canvas as its listener.
        return this.ui.canvas.keyHandler;
    }
    
    /**
     * This method is primary used for switching between full-screen canvases
     * @param screen
     */
    public final void setScreen(ListPainter screen){
        this.ui.canvas.keyHandler = screen;
    }
    
    public final void showScreen(){
        this.ui.canvas.keyHandler.setListener(this.ui.canvas);
    }
    
    public final void clearPending(){
        this.ui.canvas.softkeyBar.clear();
    }
    
    public final Timer getTimer(){
        return this.timer;
    }
    
    public final Locator getLocator(){
        return this.locator;
    }
    
    /**
     * Get topmost GUI visual in the stack
     */
    protected final Panel getTopPanel(){
        // Vector.lastElement throws when the screen stack is empty, and the cast fails if the top
        // element is not a Panel.
        return (Panel)(this.ui.screens.lastElement());
    }
    
    public final CamManager getMediaSource(){
        return this.mediaSource;
    }
    
    public final void setMediaSource(CamManager source){
        this.mediaSource = source;
    }
    
    
    public final long getConnectTime(){
        return this.connectTime;
    }
    
    public Controller(){
        // Each construction overwrites the static reference, so getInstance returns the most
        // recently built controller, or null before any is built.
        Action3.controller = this;
    }
    
    public final static Controller getInstance(){
        return Action3.controller;
    }
    
    public void startApp() throws MIDletStateChangeException {
        
        //works as resume
        if(engine!=null){
            // This is the resume path: the current screen is shown again and ResumeCheck runs,
            // with no reloading.
            this.ui.showCurrent();
            new ResumeCheck().activate();
            return;
        }
        
        // Reads the user and device property resources before any configuration value is queried
        // below.
        AppConfig.load(this.getClass(), "/user.properties", "/device.properties");
        
        // Any server configuration other than "prod" enables debug logging at level 1; "prod" uses
        // level 2.
        boolean debug = AppConfig.getServerConfiguration().equals("prod")?false:true;
        Log.setLevel(debug?1:2);
        
        lastTime = System.currentTimeMillis();
        
        //load extension package given by the configuration
        this.loadExtension(AppConfig.getLangKey());
        
        // The UI and engine are built before OnInitCommand is activated, so that command can rely
        // on both.
        this.ui = new ScreenManager(Display.getDisplay(this));
        this.engine = new JobRunner();
        this.engine.start();
        Log.info(this, "started");
        new OnInitCommand().activate();
    }

    
    /**
     * Loads the user data and creates the services
     */
    public final synchronized void initialize(){

        // The user configuration is loaded first because the locator name, theme and time zone
        // below all read from it.
        this.config = new User();
        this.config.load();
        
        this.session = new ContactStore();
        this.session.start();
        this.store = new MessageStore();
        this.store.start();
        this.events = new EventList();
        this.events.start();
        
        cache = new GjModel();
        
        this.connection = new TcpConnection(AppConfig.getSocketUrl());
        // The locator gets the first name only when a saved name exists, otherwise null.
        this.locator = new Locator(this.config.hasSavedName()?this.config.getFirstName():null);
        this.timer = new Timer();
        
        // Set before the screen is shown; from here on run performs its checks and shutDown will
        // do a real teardown.
        this.running = true;
        
        Theme.apply(config.getProperties());
        Formatter.setTimeZone(this.config.email);
        
        this.ui.showCurrent();
        
    }
    
    /**
     * Schedule periodic ping (every 10s)
     */
    public final void startPinging() {
        // Needs the timer built by initialize; first run is immediate, then every 10000 ms.
        this.timer.schedule(new SafeTimerTask(this), 0,10000);
    }
    
    /**
     * Load extension class "Ext" from given package
     * @param packageName
     */
    public final void loadExtension(String packageName){
        try{
            // The class name is the package plus ".Ext", so "gps" loads gps.Ext; the class needs a
            // public no-argument constructor and must implement Extension.
            Class cl = Class.forName(packageName+".Ext");
            Extension a = (Extension)cl.newInstance();
            a.perform();
            Log.info(this, "extension "+packageName+" loaded");
        }catch(Throwable t){
            // Every Throwable, including a missing class or failed cast, is only logged, so
            // startup continues without the extension.
            Log.error(this, "extension "+packageName+" not loaded", t);
        }
    }

    /**
     * Called when the application is being terminated.
     * @param unconditional
     */
    public void destroyApp(boolean unconditional) {
        Log.info(this, "external shutdown");
        // The restart flag is always false here, whatever the unconditional value is.
        this.shutDown(false);
    }

    /**
     * Shut-down all services and call destroy, which finally
     * turns off the virtual machine.
     */
    public final void shutDown(boolean restart) {
        
        // The engine is terminated before the running check, so a repeated call still reaches the
        // engine even though it tears down nothing else.
        this.engine.terminate(restart);
        
        synchronized(this){
            // Checking and clearing under the lock lets only one caller continue; an uninitialized
            // or already stopped controller just logs and returns.
            if(!this.running){
                Log.warn(this, "shutDown: not initialized");
                return;
            }else{
                this.running = false;
            }
        }

        // This overlay is pushed before the shutdown message so the counter value is on screen
        // during teardown.
        this.ui.push(new OverlayItem(Messages.formatCounter(this.getCounter()),(Action3)null));
        
        // Starts as the negative start time so that adding the end time later gives the elapsed
        // milliseconds.
        long stamp = -System.currentTimeMillis();
        this.ui.canvas.showOverlay(Messages.SHUTTING_DOWN,"");

        Log.info(this, "Shutting down..");

        //now disconnect from PIMP..
        this.connection.stop(true);
        
        //COMMIT changes to device..
        PersistentElement.flushAll();
        
        //deactivate and apply changes in user's configuration
        this.config.close();
        
        //deactivate stores
        this.session.setActive(false);
        // The stores are deactivated only after the connection is stopped, the persistent elements
        // are flushed and the configuration is closed.
        this.store.setActive(false);
        this.events.setActive(false);
        this.cache.setActive(false);
        
        GjManager.getInstance().flushStore(false);
        
        // Busy flag 32 stays set while the timer, the ad handler and the locator are being
        // released.
        this.addBusyFlag(32);
        
        this.timer.cancel();
        
        if(this.handler!=null){
            this.handler.dispose();
        }
        
        this.locator.destroy();
        this.removeBusyFlag(32);
        
        Log.flush();
        Log.info(this, "Terminated");
        
        // For example, a start at 5000 and an end at 5400 give 400 ms.
        stamp+=System.currentTimeMillis();
        
        //keep the shut-down screen visible for at least one second
        if(stamp<1000){
            try{
                // Sleeps only for the remainder; with 400 ms elapsed it sleeps 600 ms, and an
                // interruption just ends the wait early.
                Thread.sleep(1000-stamp);
            }catch(InterruptedException ine){
            }
        }
        // Runs last, after every service is released and the log is flushed.
        this.notifyDestroyed();
    }

    /**
     * Not supported
     */
    public void pauseApp() {
        // Pausing changes no state; a later startApp takes the resume path.
        Log.info(this, "pausing ignored");
    }
    
    public final boolean isConnected(){
        return this.phase==3 && this.connectTime!=-1;
    }
    
    public final int getMode(){
        return this.mode;
    }
    
    public final void showDisplayable(Displayable current){
        this.ui.display.setCurrent(current);
    }
    
    public final void showDefaultScreen(){
        this.ui.display.setCurrent(this.ui.canvas);
    }
    
    public final void stopEngine(){
        this.engine.cancel();
    }
    
    /**
     * Removes the given busy flag from the canvas.
     */
    public final void removeBusyFlag(int hint){
        this.ui.canvas.removeBusyFlag(hint);
    }

    /**
     * Adds the given busy flag to the canvas.
     */
    public final void addBusyFlag(int hint){
        this.ui.canvas.addBusyFlag(hint);
    }

    /**
     * Assigns range of elements to the canvas
     * @param start
     * @param end
     */
    public final void setViewRange(int start, int end){
        // The start is clamped so it never exceeds the end: setViewRange(8, 5) becomes
        // setScroll(5, 5).
        this.ui.canvas.setScroll(Math.min(start,end),end);
    }
    
    public final void setLocked(boolean flag){
        this.ui.canvas.setHintVisible(flag);
    }
    
    /**
     * Dispatch information to all registered listeners
     * @param data
     */
    public final void dispatchEvent(Attributes data){
        if(this.listeners==null){
            return;
        }
        // The size is read once, so listeners added while dispatching are not called in this pass;
        // an exception from one listener stops the rest.
        int len = this.listeners.size();
        for(int i = 0; i<len; i++){
            Callback cb = (Callback)this.listeners.elementAt(i);
            cb.update(data);
        }
    }
    
    public final void addEventListener(Callback callback){
        if(this.listeners==null){
            this.listeners = new Vector();
        }
        // Nothing checks for duplicates, so a callback added twice receives each update twice.
        this.listeners.addElement(callback);
    }
    
    public final void run(){
        
        lastTime = System.currentTimeMillis();
        
        if(!this.running){
            return;
        }
        
        // getTopPanel needs a non-empty screen stack; panels of height 10 or less trigger
        // GoHomeCommand.
        if(this.getTopPanel().getHeight()<=10){
            GoHomeCommand.instance.isActive();
        }
        
        if(this.isConnected()){
            // Asks for a location update once the locator is older than 300000 ms, that is five
            // minutes before this tick.
            if(this.locator.isExpired(lastTime-300000L)){
                this.locator.requestUpdate();
            }
             // After more than 50 s of silence, four or more unanswered pings force the connection
             // closed; otherwise a keep-alive is sent and lastActivity is reset, so the next ping
             // comes no sooner than another 50 s.
             if((lastTime-this.connection.lastActivity)>50000){
                 if(this.connection.unansweredPings>3){
                     Log.info(this, "got "+this.connection.unansweredPings+" unanswered PINGs. Forcing connection to close!");
                     this.connection.stop(false);
                 }else{
                     this.keepAlive.activate();
                     this.connection.lastActivity = lastTime;
                 }
            }
        }
        //refresh the inactive phase..
        if(this.phase==1 && (lastTime-this.connection.closedAt)>40000){
            // In phase 1, once 40 s have passed since the connection closed, a reconnect starts
            // unless the user status is 1; in that case the phase drops to 0 so this branch stops
            // repeating.
            if(this.config.getStatus()!=1){
                ConnectAction.INSTANCE.activate();
            }else{
                this.phase=0;
            }
        }
        // The clock is updated on every running tick, connected or not.
        this.ui.canvas.updateClock(lastTime);
    }
    
    public final MainCanvas getUiState(){
        return this.ui.canvas;
    }
    
    public final String toString(){
        return "Controller";
    }
    
    public final void setHandler(AdBase handlerBase){
        this.handler = handlerBase;
    }
    
    public final Topic getTransport(){
        return this.session.getOwner();
    }
    
    public final void addCounter(int c){
        this.counter+=c;
    }
    
    /**
     * @return the id of the user's own contact, or -1 if not known yet
     */
    public final long getCurrentId(){
        Topic self = this.getTransport();
        // Returns -1 while the session has no owner topic.
        return self == null ? -1L : self.getId();
    }
    
    public final int getCounter(){
        return this.counter;
    }
    
    public final void showCanvas(Canvas c){
        // Does nothing unless canvasActive is true.
        if(this.canvasActive){
            this.ui.display.setCurrent(c);
            this.ui.showCurrent();
        }
    }

    public GjModel getCache(){
        return this.cache;
    }

    private boolean toggled = false;

    public void setInverted(boolean b) {
        toggled = b;
        // Relayouts on every call, even when the value has not changed.
        getUiState().relayout();
    }

    public void toggleInverted() {
        setInverted(!toggled);
    }

    public CapturePanel getCapturePanel() {
        // Created on first request; passing null to setCapturePanel makes the next call create a
        // fresh one.
        if(capturePanel==null){
            capturePanel = new CapturePanel();
        }
        return capturePanel;
    }

    public void setCapturePanel(CapturePanel capturePanel) {
        this.capturePanel = capturePanel;
    }
    
    public int getPhase(){
        return phase;
    }
}
