/*
 * When performed, it registers an AmmsListener for controller events only if the
 * microedition.amms.version system property is set, and it installs CamManager's instance as the
 * controller's media source when that instance is not null.
 */
package quarivo;

import com.ixrimex.pimp.client.Controller;

import unnamed.Extension;
import unnamed.AmmsListener;
import unnamed.CamManager;
import unnamed.Log;

public class Ext implements Extension{

	public Ext(){
		
	}

	public final void perform(){
                if(System.getProperty("microedition.amms.version")!=null){
                    AmmsListener lsn = new AmmsListener();
                    Controller.getInstance().addEventListener(lsn);
                }else{
                    Log.info(this,"No amms support");
                }
                
		CamManager manager = CamManager.getInstance();
		if(manager!=null){
			Controller.getInstance().setMediaSource(manager);
		}
	}
	
}
