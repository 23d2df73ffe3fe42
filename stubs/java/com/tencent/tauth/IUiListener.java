// Stand-in for the QQ connect SDK: the listener of a QQ share.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
	public void onComplete(JSONObject response);

	public void onError(UiError error);

	public void onCancel();
}
