package unnamed;

/**
 * Tools entry showing the state of the running application.
 */
public final class DebugCommand extends Command2 {

    public static final Command2 instance = new DebugCommand();

    private DebugCommand() {
        super(Messages.debugTitle, Messages.debugDescription);
    }

    protected void run() {
        final Runtime rt = Runtime.getRuntime();
        final StringBuffer sb = new StringBuffer(256);
        sb.append("phase: ").append(controller.getPhase()).append('\n');
        sb.append("mode: ").append(controller.getMode()).append('\n');
        sb.append("connected: ").append(controller.isConnected()).append('\n');
        sb.append("session: ").append(controller.getConnectTime()).append('\n');
        sb.append("traffic: ").append(controller.getCounter()).append('\n');
        sb.append("time offset: ").append(com.ixrimex.pimp.client.Controller.bootTime).append('\n');
        sb.append("memory: ").append(rt.freeMemory()).append('/').append(rt.totalMemory()).append('\n');
        sb.append("server: ").append(AppConfig.getSocketUrl()).append('\n');
        sb.append("version: ").append(AppConfig.getVersionNumber()).append('\n');
        sb.append("platform: ").append(AppConfig.getPlatform());
        pushScreen(new VariablesScreen(sb.toString()));
    }
}
