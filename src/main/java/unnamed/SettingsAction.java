package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Hashtable;

public class SettingsAction extends Command2 {

    public static final Command2 openAction = new SettingsAction(0);
    private static final Command2 setFlagAction = new SettingsAction(1);
    private static final Command2 setZoneFlagAction = new SettingsAction(2);
    private static final Command2 setZoneIndexAction = new SettingsAction(3);

    public static String[] labels = { Texts.VOLUME_LEVEL_1, Texts.VOLUME_LEVEL_2, Texts.VOLUME_LEVEL_3,
        Texts.VOLUME_LEVEL_4, Texts.VOLUME_LEVEL_5 };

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
    private static Hashtable params;


    private SettingsAction(int i) {

        super(Texts.SETTINGS, Texts.SETTINGS_INFO);
        mode = i;
    }


    protected void run() {

        switch(mode) {

            case 0: // SET SETTINGS UI
            ItemList list = new ItemList(4, false);

            params = new Hashtable();

            // notify flag
            params.put("id2", new Boolean(Controller.getInstance().getConfig().isNotifyEnabled()));

            // vol. level
            params.put("id1", new Integer(Controller.getInstance().getConfig().getVolume()));

            // timezone index
            String zone = Controller.getInstance().getConfig().getTimeZone();
            int idx = ArrayUtil.indexOf(zone, timeZones);
System.out.println(idx);
            if(idx != -1) params.put("id3", new Integer(idx));

            FormField setVolume = FormField.createChoice(Texts.VOLUME,
                Texts.VOLUME_INFO, "id1", labels, params, false);
            setVolume.setListener(setFlagAction);
            list.appendItem(setVolume);

            FormField setZoneFlag = FormField.createCheckbox(Texts.NOTIFY,
                null, "id2", params, false);
            setZoneFlag.setListener(setZoneFlagAction);
            list.appendItem(setZoneFlag);

            FormField setTimeZone = FormField.createChoice(Texts.TIME_ZONE,
            Texts.TIME_ZONE, "id3", timeZones, params, false);
            setTimeZone.setListener(setZoneIndexAction);
            list.appendItem(setTimeZone);

            Action3.pushScreen(new SelectableListScreen(
                Texts.SETTINGS, new ListItem[] { EmptyLabel.getInstance() }, list, null));
            break;

            case 1: // SET VOLUME
            int vol = ((Integer)params.get("id1")).intValue();

            SoundPlayer.stopAll();
            Controller.getInstance().getConfig().setVolume(vol);
            SoundPlayer.setVolume(vol);
            SoundPlayer.playTone();
            break;

            case 2: // SET NOTIFY-FLAG
            boolean flag = ((Boolean)params.get("id2")).booleanValue();

            Controller.getInstance().getConfig().setNotifyEnabled(flag);
            Action3.vibrate(50);
            break;

            case 3: // SET TIMEZONE-INDEX
            String tz = timeZones[((Integer)params.get("id3")).intValue()];

            Formatter.setTimeZone(tz);
            Controller.getInstance().getConfig().setTimeZone(tz);
            Controller.getInstance().getUiState().update(Controller.currentTime);
            break;
        }
    }
}
