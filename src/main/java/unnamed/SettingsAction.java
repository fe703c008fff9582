package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Hashtable;

public class SettingsAction extends Command2 {

    /**
     * The constructor argument picks the case in run().
     */
    public static final Command2 openAction = new SettingsAction(0);
    private static final Command2 setVolumeAction = new SettingsAction(1);
    private static final Command2 setNotifyAction = new SettingsAction(2);
    private static final Command2 setZoneIndexAction = new SettingsAction(3);

    public static String[] labels = { Messages.VOLUME_LEVEL_1, Messages.VOLUME_LEVEL_2, Messages.VOLUME_LEVEL_3,
        Messages.VOLUME_LEVEL_4, Messages.VOLUME_LEVEL_5 };

    /**
     * The saved value is the zone string; its position here is only the form's choice value, so
     * entries must stay unique.
     */
    public static String[] timeZones = {
        "GMT+13:00", "GMT+12:00", "GMT+11:00", "GMT+10:00",
        "GMT+09:00", "GMT+08:00", "GMT+07:00", "GMT+06:00",
        "GMT+05:00", "GMT+04:00", "GMT+03:00", "GMT+02:00",
        "GMT+01:00", "GMT+00:00", "GMT-01:00", "GMT-02:00",
        "GMT-03:00", "GMT-04:00", "GMT-05:00", "GMT-06:00",
        "GMT-07:00", "GMT-08:00", "GMT-09:00", "GMT-10:00",
        "GMT-11:00", "GMT-12:00"
    };

    private final int mode;
    /**
     * Shared by all instances and rebuilt by each createForm; modes 1 to 3 read the values of the
     * last form built, so createForm must have run first.
     */
    private static Hashtable params;


    private SettingsAction(int i) {

        super(Messages.SETTINGS, Messages.SETTINGS_INFO);
        mode = i;
    }


    /** The settings form, filled with the saved values */
    public static Panel createForm() {

        ItemList list = new ItemList(4, false);

        params = new Hashtable();

        // notify flag
        params.put("id2", new Boolean(Controller.getInstance().getConfig().isNotifications()));

        // vol. level
        params.put("id1", new Integer(Controller.getInstance().getConfig().getRetries()));

        // timezone index
        String zone = Controller.getInstance().getConfig().getEmail();
        // For a zone not in the list, no index is stored for id3.
        int idx = ArrayUtil.indexOf(zone, timeZones);
System.out.println(idx);
        if(idx != -1) params.put("id3", new Integer(idx));

        FormField setVolume = FormField.createChoice(Messages.VOLUME,
            Messages.VOLUME_INFO, "id1", labels, params, false);
        setVolume.setListener(setVolumeAction);
        list.appendItem(setVolume);

        FormField setNotify = FormField.createCheckbox(Messages.NOTIFY,
            null, "id2", params, false);
        setNotify.setListener(setNotifyAction);
        list.appendItem(setNotify);

        FormField setTimeZone = FormField.createChoice(Messages.TIME_ZONE,
        Messages.TIME_ZONE, "id3", timeZones, params, false);
        setTimeZone.setListener(setZoneIndexAction);
        list.appendItem(setTimeZone);

        return new SelectableListScreen(
            Messages.SETTINGS, new ListItem[] { EmptyLabel.getInstance() }, list, null);
    }


    protected void run() {

        switch(mode) {

            case 0: // SET SETTINGS UI
            Action3.pushScreen(createForm());
            break;

            case 1: // SET VOLUME
            // The volume choice index 0..4 is stored through setRetries and used directly as the
            // volume.
            int vol = ((Integer)params.get("id1")).intValue();

            // Playing sounds are stopped before the volume changes, then a tone plays at the new
            // level.
            SoundPlayer.stopAll();
            Controller.getInstance().getConfig().setRetries(vol);
            SoundPlayer.setVolume(vol);
            SoundPlayer.playTone();
            break;

            case 2: // SET NOTIFY-FLAG
            boolean flag = ((Boolean)params.get("id2")).booleanValue();

            Controller.getInstance().getConfig().setNotifications(flag);
            Action3.vibrate(50);
            break;

            case 3: // SET TIMEZONE-INDEX
            // The chosen zone goes to both the formatter and the config, and the UI state update
            // redraws times in it.
            String tz = timeZones[((Integer)params.get("id3")).intValue()];

            Formatter.setTimeZone(tz);
            Controller.getInstance().getConfig().setEmail(tz);
            Controller.getInstance().getUiState().update(Controller.lastTime);
            break;
        }
    }
}
