package unnamed;
import org.junit.Test;
import static org.junit.Assert.*;
public class ScratchTest {
  @Test public void starts() throws Exception {
    com.ixrimex.pimp.client.Controller c = Harness.app();
    System.out.println("SCRATCH screens=" + c.ui.screens + " status=" + c.getConfig().getStatus() + " phase=" + c.phase);
  }
}
