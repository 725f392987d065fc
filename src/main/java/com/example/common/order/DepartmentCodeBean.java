/*
 * Holds mechanismCode as a JSON object string whose keys and values are strings.
 * getMechanismCodeMap parses it again on each call, and getMechanismCodeList turns every entry of
 * that map into an AttributeBean(key, value).
 */
package com.example.common.order;

import android.text.TextUtils;

import com.renmeza.mylibrary.bean.AttributeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class DepartmentCodeBean implements Serializable
{
	private String mechanismCode;
	private boolean isViewCode;
	
	public boolean getIsViewCode()
	{
		return isViewCode;
	}

	public List<AttributeBean> getMechanismCodeList()
	{
		List<AttributeBean> list = new ArrayList<AttributeBean>();
		// The map comes from a fresh parse on each call, so the list order follows HashMap
		// iteration, not the order in the JSON.
		Map<String, String> map = getMechanismCodeMap();
		Iterator< Map.Entry< String, String >> iter = map.entrySet().iterator();
		while ( iter.hasNext() )
		{
			Map.Entry< String, String > entry = iter.next();
			String key = entry.getKey();
			String value = map.get(key);
			list.add(new AttributeBean(key, value));
		}
		return list;
	}

	public HashMap<String,String> getMechanismCodeMap()
	{
		// A null or empty string gives an empty map instead of parsing; e.g. '{"A1":"x"}' gives
		// {A1=x}.
		return TextUtils.isEmpty(mechanismCode) ?
				new HashMap<String, String>() : new Gson().fromJson(mechanismCode, new TypeToken< HashMap<String, String>>() {}.getType());
	}

}
