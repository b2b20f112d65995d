/*
 * Wraps a single Context in a publicly reassignable field.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.content.Context;

public final class ContextHolder {
	public Context context;
	
	public ContextHolder(Context context){
		this.context = context;
	}
}
