/*
 * Wraps the private preferences file "Cocos2dxPrefsFile" and holds one lazily created Editor.
 * Plain set and remove calls collect changes in that editor until commit(). Each *AndCommit call
 * writes synchronously and then drops the editor, which also commits any earlier uncommitted
 * changes. Separate instances read the same file but keep their own editors.
 */
package com.game.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesWrapper {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	public PreferencesWrapper(Context context){
		preferences = context.getSharedPreferences("Cocos2dxPrefsFile",Context.MODE_PRIVATE);
		editor = null;
	}
	
	public boolean contains(String key){
		return preferences.contains(key);
	}
	
	/**
	 * Does nothing when no editor exists. It keeps the editor afterwards, so later set calls reuse
	 * it.
	 */
	public void commit(){
		if(editor != null){
			editor.commit();
		}			
	}
	
	/**
	 * Reads don't see changes still pending in the editor until those changes are committed.
	 */
	public boolean getBooleanValue(String key,boolean defaultVal){
		return preferences.getBoolean(key, defaultVal);
	}
	
	public int getIntValue(String key,int defaultVal) {
		return preferences.getInt(key, defaultVal);
	}

	public String getStringValue(String key, String defaultVal)	{
		return preferences.getString(key, defaultVal);
	}

	public long getLongvalue(String key, long defaultVal) {
		return preferences.getLong(key, defaultVal);
	}
	
	public void setBooleanValue(String key,boolean value){
		if(editor == null){
			editor = preferences.edit();
		}			
		editor.putBoolean(key, value);
	}
	
	public void setBooleanValueAndCommit(String key,boolean value){
		setBooleanValue(key, value);
		// Clearing editor makes the next set call start a fresh Editor.
		editor.commit();
		editor = null;
	}
		
	
	public void setIntValue(String key,int value){
		if(editor == null)
		{
			editor = preferences.edit();
		}
		
		editor.putInt(key, value);
	}
	
	public void setIntValueAndCommit(String key,int value){		
		setIntValue(key, value);
		editor.commit();
		editor = null;
	}
	
	public void setStringValue(String key,String value){
		if(editor == null){
			editor = preferences.edit();
		}			
		editor.putString(key, value);
	}
	
	public void setStringValueAndCommit(String key,String value){
		setStringValue(key,value);
		editor.commit();
		editor = null;
	}
	
	public void setLongValue(String key,long value){
		if(editor == null){
			editor = preferences.edit();
		}			
		editor.putLong(key, value);
	}
	
	public void setLongValueAndCommit(String key,long value){
		setLongValue(key,value);
		editor.commit();
		editor = null;
	}
	
	public void removeKey(String key){
		if(editor== null){
			editor = preferences.edit();
		}			
		editor.remove(key);
	}
	
	public void removeKeyAndCommit(String key){
		removeKey(key);
		editor.commit();
		editor=null;
	}
}
