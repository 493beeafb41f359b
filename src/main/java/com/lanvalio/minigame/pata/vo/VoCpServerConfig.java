/*
 * Holds server-driven switches for the game: the unlock cost, popup toggles, the ad type and
 * several feature flags, each starting from its field initialiser. The constructor registers a
 * callback with the SDK proxy and then applies whatever config JSON the proxy already holds.
 * Payloads delivered later through that callback go through the same setData routine, which
 * overwrites the fields in place. Callers read the results only through the getters, which return
 * whatever the most recently applied payload left.
 */
package com.lanvalio.minigame.pata.vo;

import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.common.CpServerConfigRequestCallback;
import com.cynevel.sdk.utils.SGDebug;
import com.cynevel.sdk.utils.json.KJSONObject;

/**
 * 
 * 功能说明：控制参数VO
 */
public class VoCpServerConfig {

	/**
	 * 解锁一个新角色所需消耗星星数量
	 */
	private int nButton = 3;
	/**
	 * 单词解锁开关
	 */
	private boolean nWord = false;

	/**
	 * 去闯关弹窗开关
	 */
	private boolean nPlayPop = false;
	/**
	 * 好友邀请弹窗开关
	 */
	private boolean nStartPop = false;
	/**
	 * 游戏成功弹窗开关
	 */
	private boolean nSuccessPop = false;
	/**
	 * 游戏失败弹窗开关
	 */
	private boolean nFailPop = false;
	/**
	 * 金币不足弹窗开关
	 */
	private boolean nGoldPop = false;
	/**
	 * 游戏内弹窗开关
	 */
	private boolean nGamePop = false;

	/**
	 * 体力不足弹窗开关
	 */
	private boolean nEnergyPop = false;

	/**
	 * 复习单词权限控制
	 */
	private boolean nPword = false;
	/**
	 * 钻石控制开关
	 */
	private boolean nDiaPop = false;

	/**
	 * 卸妆饼挑战角色礼包开关
	 */
	private boolean nRoleGiftPop = false;

	/**
	 * 广告类型 0是穿山甲、1是腾讯
	 */
	private int ads = 0;

	/*
	* 判断是否展示游戏圈或者微信公众号
	* */
	private boolean isShowGZH = false;

	/*
	* 判断是否展示合成打折
	* */
	private boolean isDiscountShop = false;

	//手机号统一添加
	private boolean isPromotion = false;//判断是否开启手机号统一添加
	private boolean isChannelPop = false; // 判断是否渠道闲置弹窗

	private boolean isOpenMiguMonthGift = false;//判断是否开启咪咕月卡特权礼包

	private boolean isShowWXApplet = false;//判断是否展示微信小程序

	private boolean isPushVideo = false;//判断是否是视频推送模式

	/**
	 * Logs each payload and applies it only when it is non-null, writing the same fields as the
	 * constructor, so the getters reflect the latest payload received.
	 */
	private CpServerConfigRequestCallback mCpServerConfigRequestCallback = new CpServerConfigRequestCallback() {

		@Override
		public void onCallback(KJSONObject pDataJSON) {
			SGDebug.i(VoCpServerConfig.this, "CpServerConfigRequestCallback >>> " + pDataJSON);
			if (pDataJSON != null) {
				setData(pDataJSON);
			}
		}
	};

	/**
	 * Registers the callback first, then reads the current config JSON and applies it; setData
	 * skips a null result, which leaves every field at its initialiser default.
	 */
	public VoCpServerConfig() {
		SGProxy.getInstance().setCpServerConfigRequestCallback(mCpServerConfigRequestCallback);
		KJSONObject cpServerConfigJSON = SGProxy.getInstance().getCpServerConfigJSON();
		SGDebug.v(this, "VoCpServerConfig()构造函数 pDataJson >>> " + cpServerConfigJSON);
		setData(cpServerConfigJSON);
	}

	private void setData(KJSONObject pDataJson) {
		if (pDataJson != null) {
			try {
				// Each directly mapped key passes the field's current value as the fallback
				// argument, so a payload that omits a key keeps the earlier value instead of going
				// back to the initialiser default.
				nButton = pDataJson.optInt("nButton", nButton);
				nWord = pDataJson.optBoolean("nWord", nWord);
				nPlayPop = pDataJson.optBoolean("nPlayPop", nPlayPop);
				nStartPop = pDataJson.optBoolean("nStartPop", nStartPop);
				nSuccessPop = pDataJson.optBoolean("nSuccessPop", nSuccessPop);
				nFailPop = pDataJson.optBoolean("nFailPop", nFailPop);
				nGoldPop = pDataJson.optBoolean("nGoldPop", nGoldPop);
				nGamePop = pDataJson.optBoolean("nGamePop", nGamePop);
				nEnergyPop = pDataJson.optBoolean("nEnergyPop", nEnergyPop);
				nPword = pDataJson.optBoolean("nPword", nPword);
				nDiaPop = pDataJson.optBoolean("nDiaPop", nDiaPop);
				nRoleGiftPop = pDataJson.optBoolean("nRoleGiftPop", nRoleGiftPop);
				ads = pDataJson.optInt("ads", ads);
				isChannelPop= pDataJson.optBoolean("is_channel_pop", isChannelPop);

				// These four flags arrive as integer codes, and only the value 1 switches one on;
				// any other code, such as 0 or 2, leaves the flag as it was, and since nothing
				// here sets them to false, a later payload with 0 does not clear a flag that is
				// already true.
				int isShowGZHCode = pDataJson.optInt("is_show_gzh", 0);
				if (isShowGZHCode == 1) {
					isShowGZH = true;
				}
				int isDiscountShopCode = pDataJson.optInt("is_discount_shop", 0);
				if (isDiscountShopCode == 1) {
					isDiscountShop = true;
				}
				int isPromotionCode = pDataJson.optInt("is_promotion", 0);
				if (isPromotionCode == 1) {
					isPromotion = true;
				}

				int isMiguMonthGiftCode = pDataJson.optInt("is_migu_month_gift", 0);
				if (isMiguMonthGiftCode == 1) {
					isOpenMiguMonthGift= true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解锁一个新角色所需消耗星星金币数量
	 * 
	 * @return
	 */
	public int getnButton() {
		return nButton;
	}

	public boolean isnWord() {
		return nWord;
	}

	public boolean isnPlayPop() {
		return nPlayPop;
	}

	public boolean isnStartPop() {
		return nStartPop;
	}

	public boolean isnSuccessPop() {
		return nSuccessPop;
	}

	public boolean isnFailPop() {
		return nFailPop;
	}

	public boolean isnGoldPop() {
		return nGoldPop;
	}

	public boolean isnGamePop() {
		return nGamePop;
	}

	public boolean isnEnergyPop() {
		return nEnergyPop;
	}

	public boolean isnPword() {
		return nPword;
	}

	public boolean isnDiaPop() {
		return nDiaPop;
	}

	public boolean isnRoleGiftPop() {
		return nRoleGiftPop;
	}

	public int getAds() {
		return ads;
	}

	/**
	 * For example, after one payload with is_show_gzh set to 1, this returns true for the rest of
	 * the object's life.
	 */
	public boolean isShowGZH() {
		return isShowGZH;
	}

	public boolean isDiscountShop() {
		return isDiscountShop;
	}

	public boolean isPromotion() {
		return isPromotion;
	}

	public boolean isChannelPop() {
		return isChannelPop;
	}

	public boolean isOpenMiguMonthGift() {
		return isOpenMiguMonthGift;
	}

	public boolean isShowWXApplet() {
		return isShowWXApplet;
	}

	public boolean isPushVideo() {
		return isPushVideo;
	}

}
