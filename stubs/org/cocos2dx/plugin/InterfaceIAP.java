// Stand-in for the Cocos2d-x plug-in framework's InterfaceIAP.
package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * Declares the methods a payment plug-in implements.
 */
public interface InterfaceIAP {

	void configDeveloperInfo(Hashtable<String, String> cpInfo);
	void payForProduct(Hashtable<String, String> cpInfo);
	void setDebugMode(boolean debug);
	String getSDKVersion();
	String getPluginVersion();
	String getNoneVerifiedReceipt();
	void removeNoneVerifiedReceipt(String transactionID);
}
