/*
 * Wraps one private preferences file named after the application package. Typed getters read it
 * with fixed defaults, and a single generic setter picks the put call from the value's runtime
 * type and commits at once.
 */
package com.brabelor.newslib.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreference
{
	private SharedPreferences sharedPreferences;

	public MySharedPreference(Context oContext)
	{
		// The default preferences that Utilities uses live in a different file, so keys written
		// here are not seen there.
		sharedPreferences = oContext.getSharedPreferences(oContext.getApplicationContext().getPackageName(),
				Context.MODE_PRIVATE);
	}

	public Boolean getPrefBoolean(String strKey)
	{
		return sharedPreferences.getBoolean(strKey, false);
	}

	public Float getPrefFloat(String strKey)
	{
		return sharedPreferences.getFloat(strKey, 0);
	}

	public Integer getPrefInt(String strKey)
	{
		return sharedPreferences.getInt(strKey, 0);
	}

	public long getPrefLong(String strKey)
	{
		return sharedPreferences.getLong(strKey, 0);
	}

	public String getPrefString(String strKey)
	{
		return sharedPreferences.getString(strKey, "");
	}

	public <T> void setSharedPref(String key, T value)
	{
		SharedPreferences.Editor editor = sharedPreferences.edit();

		if (value instanceof String)
		{
			editor.putString(key, (String) value);
		}
		else if (value instanceof Boolean)
		{
			editor.putBoolean(key, (Boolean) value);
		}
		else if (value instanceof Float)
		{
			editor.putFloat(key, (Float) value);
		}

		else if (value instanceof Integer)
		{
			editor.putInt(key, (Integer) value);
		}
		else if (value instanceof Long)
		{
			editor.putLong(key, (Long) value);
		}
		// A null value or an unlisted type such as Double matches no branch, so this commit writes
		// nothing and the old value stays.
		editor.commit();
	}

}
