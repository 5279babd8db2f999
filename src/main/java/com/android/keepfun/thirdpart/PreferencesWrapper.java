/*
 * Reads and writes key-value settings in the app-private preferences file "preference_pp",
 * batching writes through one lazily created editor. Each set or remove call opens the editor if
 * none is pending and stages the change, and nothing reaches storage until commit or an AndCommit
 * variant runs. The AndCommit variants commit and then drop the editor, so the next write starts a
 * new one. Plain commit keeps the editor, so later writes join it. Reads go straight to the
 * preferences and do not see staged, uncommitted values.
 */
package com.android.keepfun.thirdpart;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesWrapper {
	private SharedPreferences preferences;
	/**
	 * Null until the first write and again after each AndCommit call. All setters share it, so
	 * their staged changes pile up in one batch.
	 */
	private SharedPreferences.Editor editor;
	public PreferencesWrapper(Context context) {
		this.preferences = context.getSharedPreferences("preference_pp", Context.MODE_PRIVATE);
		this.editor = null;
	}
	
	public boolean contains(String key)
	  {
	    return this.preferences.contains(key);
	  }
	
	public void commit()
	  {
	    // With no write staged since construction or the last AndCommit, there is no editor and
	    // this does nothing.
	    if (this.editor != null)
	      this.editor.commit();
	  }
	
	public boolean getBooleanValue(String key, boolean defValue)
	  {
	    return this.preferences.getBoolean(key, defValue);
	  }
	  
	  public int getIntValue(String key, int defValue)
	  {
	    return this.preferences.getInt(key, defValue);
	  }
	  public String getStringValue(String key, String defValue) {
		    return this.preferences.getString(key, defValue);
	 }
	  
	  public long getLongvalue(String key, long defValue)
	  {
	    return this.preferences.getLong(key, defValue);
	  }
	  
	  public void setBooleanValue(String key, boolean value)
	  {
	    if (this.editor == null)
	      this.editor = this.preferences.edit();
	    this.editor.putBoolean(key, value);
	  }
	  
	  public void setBooleanValueAndCommit(String key, boolean value)
	  {
	    setBooleanValue(key, value);
	    // setBooleanValue has just made sure the editor exists, so it is non-null here. Committing
	    // also writes any other values staged earlier through the shared editor.
	    this.editor.commit();
	    // Dropping the editor lets the next write start a new batch instead of adding to one that
	    // is already committed.
	    this.editor = null;
	  }
	  
	  public void setIntValue(String key, int value)
	  {
	    if (this.editor == null)
	      this.editor = this.preferences.edit();
	    this.editor.putInt(key, value);
	  }
	  
	  public void setIntValueAndCommit(String key, int value)
	  {
	    setIntValue(key, value);
	    this.editor.commit();
	    this.editor = null;
	  }
	  
	  public void setStringValueAndCommit(String key, String value)
	  {
		    setStringValue(key, value);
		    this.editor.commit();
		    this.editor = null;
	  }
	  public void setStringValue(String key, String value)
	  {
		    if (this.editor == null)
		      this.editor = this.preferences.edit();
		    this.editor.putString(key, value);
	  }
	  public void setLongValue(String key, long value)
	  {
	    if (this.editor == null)
	      this.editor = this.preferences.edit();
	    this.editor.putLong(key, value);
	  }
	  
	  public void setLongValueAndCommit(String key, long value)
	  {
	    setLongValue(key, value);
	    this.editor.commit();
	    this.editor = null;
	  }
	  
	  public void removeKey(String key)
	  {
	    if (this.editor == null)
	      this.editor = this.preferences.edit();
	    this.editor.remove(key);
	  }
	  
	  public void removeKeyAndCommit(String key)
	  {
	    removeKey(key);
	    this.editor.commit();
	    this.editor = null;
	  }
}
