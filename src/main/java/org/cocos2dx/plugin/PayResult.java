package org.cocos2dx.plugin;

// Reads the Alipay SDK's answer: resultStatus={...};memo={...};result={...}, keys in any order
public class PayResult {

	private String mResultStatus = "";
	private String mResult = "";

	public PayResult(String rawResult) {
		// an item starts after each ';' followed by "key={"; the result may hold '=', '&', quotes, braces
		for (String item : rawResult.split(";(?=\\w+=\\{)")) {
			int start = item.indexOf("={");
			int end = item.lastIndexOf('}');
			String key = start < 0 || end < start ? "" : item.substring(0, start);
			if (key.equals("resultStatus")) {
				mResultStatus = item.substring(start + 2, end);
			} else if (key.equals("result")) {
				mResult = item.substring(start + 2, end);
			}
		}
	}

	public String getResultStatus() {
		return mResultStatus;
	}

	public String getResult() {
		return mResult;
	}
}
