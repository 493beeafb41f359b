/*
 * Wraps the SDK parameter JSON and the nested payData object inside it, answering string lookups
 * for top-level values, two-level values, and each product's pay code, name and price. Every
 * lookup returns a fixed fallback when the JSON or an intermediate object is absent.
 */
package com.lanvalio.minigame.pata.vo;

import com.cynevel.sdk.utils.json.KJSONObject;

public class VoPayData
{
	private KJSONObject mSdkParamesJSON;

	private KJSONObject mPayDataJSON;

	public VoPayData(KJSONObject pSdkParamesJSON)
	{
		mSdkParamesJSON = pSdkParamesJSON;
		if (mSdkParamesJSON != null)
		{
			// payData is extracted only once, here; when the parameter JSON is null this field
			// stays null and the pay methods return their defaults.
			mPayDataJSON = mSdkParamesJSON.getJSONObject("payData");
		}
	}

	public String getContent(String key)
	{
		String aContent = "";
		if (mSdkParamesJSON != null)
		{
			aContent = mSdkParamesJSON.optString(key, "");
		}
		return aContent;
	}

	/**
	 * Two-level lookup: for keys a and b it reads parameters.a.b, and it returns "" when either
	 * level is missing.
	 */
	public String getContent(String pJSONObjectKey, String pStringKey)
	{
		String aContent = "";
		if (mSdkParamesJSON != null)
		{
			KJSONObject aJSONObject = mSdkParamesJSON.getJSONObject(pJSONObjectKey);
			if (aJSONObject != null)
			{
				aContent = aJSONObject.optString(pStringKey, "");
			}
		}
		return aContent;
	}

	public String getUrlNickname()
	{
		String urlNickname = "";
		if (mSdkParamesJSON != null)
		{
			urlNickname = mSdkParamesJSON.optString("urlNickname");
		}
		return urlNickname;
	}

	/**
	 * 得到SDK支付代码
	 * 
	 * @param pProductId
	 * @param pChannelKey
	 * @return
	 */
	public String getPayCode(String pProductId, String pChannelKey)
	{
		// The path is payData, then productId, then channelKey, then paycode; "0" is the result
		// whenever any level along that path is absent, so "0" marks a missing code.
		String aPayCode = "0";
		if (mPayDataJSON != null)
		{
			KJSONObject productDataJSON = mPayDataJSON.getJSONObject(pProductId);
			if (productDataJSON != null)
			{
				KJSONObject channelDataJSON = productDataJSON.getJSONObject(pChannelKey);
				if (channelDataJSON != null)
				{
					aPayCode = channelDataJSON.getString("paycode", "0");
				}
			}
		}
		return aPayCode;
	}

	/**
	 * 返回后台设置的商品名称
	 * @param pProductId
	 * @return
	 */
	public String getPayProductName(String pProductId){
		String aName = "";
		if (mPayDataJSON != null)
		{
			KJSONObject productDataJSON = mPayDataJSON.getJSONObject(pProductId);
			if (productDataJSON != null)
			{
				aName = productDataJSON.getString("name", "");
			}
		}
		return aName;
	}

	/**
	 * 返回后台设置的商品价格
	 * @param pProductId
	 * @return
	 */
	public String getPayPrice(String pProductId){
		// The price stays a string and defaults to "0" when payData or the product entry is
		// missing.
		String aPrice = "0";
		if (mPayDataJSON != null)
		{
			KJSONObject productDataJSON = mPayDataJSON.getJSONObject(pProductId);
			if (productDataJSON != null)
			{
				aPrice = productDataJSON.getString("price", "0");
			}
		}
		return aPrice;
	}
}
