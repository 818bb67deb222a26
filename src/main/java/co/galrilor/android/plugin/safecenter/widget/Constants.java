/*
 * Translates a bank identifier string into an Android drawable resource id through two parallel
 * lookups over the same keys, "1" through "30": one returns a logo image and the other an icon
 * image. Both fall back to a generic drawable for any other non-null identifier, so callers get a
 * usable resource id without checking the input first.
 */
package co.galrilor.android.plugin.safecenter.widget;

import co.galrilor.android.plugin.safecenter.R;

public class Constants {

	
	/**
	 * Returns the logo drawable for bankId. Keys must match exactly as strings, so "3" selects its
	 * entry while "03" or " 3" fall through to the default.
	 */
	public static int BankLogoById(String bankId) {

		// Switching on a String compares with equals, and a null bankId throws
		// NullPointerException at this point, so callers must pass a non-null id.
		switch(bankId){
		case "1": return R.drawable.nongye_bank_logo;
		case "2": return R.drawable.jianshe_bank_logo;
		case "3": return R.drawable.gongshang_bank_logo;
		case "4": return R.drawable.zhaoshang_bank_logo;
		case "5": return R.drawable.china_bank_logo;
		case "6": return R.drawable.youzheng_bank_logo;
		case "7": return R.drawable.mingsheng_bank_logo;
		case "8": return R.drawable.zhongxin_bank_logo;
		case "9": return R.drawable.guangda_bank_logo;
		case "10": return R.drawable.xingye_bank_logo;
		case "11": return R.drawable.huaxia_bank_logo;
		case "12": return R.drawable.beijing_bank_logo;
		case "13": return R.drawable.pufa_bank_logo;
		case "14": return R.drawable.guangfa_bank_logo;
		case "15": return R.drawable.pingan_bank_logo;
		case "16": return R.drawable.zs_b_bank_logo;
		case "17": return R.drawable.zj_cz_bank_logo;
		case "18": return R.drawable.sdncxy_bank_logo;
		case "19": return R.drawable.szfz_bank_logo;
		case "20": return R.drawable.sh_shanghai_bank_logo;
		case "21": return R.drawable.sh_nc_sy_bank_logo;
		case "22": return R.drawable.nj_nanjing_bank_logo;
		case "23": return R.drawable.jt_jiaotong_bank_logo;
		case "24": return R.drawable.hz_hangzhou_bank_logo;
		case "25": return R.drawable.gz_nc_xy_bank_logo;
		case "26": return R.drawable.dy_dongya_bank_logo;
		case "27": return R.drawable.bh_bohai_bank_logo;
		case "28": return R.drawable.bj_nc_sy_bank_logo;
		case "29": return R.drawable.nb_ningbo_bank_logo;
		case "30": return R.drawable.gz_guangzhou_bank_logo;

		// Any id outside "1" to "30" gets the generic logo instead of an error.
		default: return R.drawable.other_bank_logo;
		}
	}
	
	/**
	 * Icon counterpart of BankLogoById with the same keys. When a bank is added, both methods must
	 * be edited together, or one lookup will return the generic image while the other returns the
	 * bank's own.
	 */
	public static int BankIconById(String bankId) {

		switch(bankId){
		case "1": return R.drawable.nongye_bank;
		case "2": return R.drawable.jianshe_bank;
		case "3": return R.drawable.gongshang_bank;
		case "4": return R.drawable.zhaoshang_bank;
		case "5": return R.drawable.china_bank;
		case "6": return R.drawable.youzheng_bank;
		case "7": return R.drawable.mingsheng_bank;
		case "8": return R.drawable.zhongxin_bank;
		case "9": return R.drawable.guangda_bank;
		case "10": return R.drawable.xingye_bank;
		case "11": return R.drawable.huaxia_bank;
		case "12": return R.drawable.beijing_bank;
		case "13": return R.drawable.pufa_bank;
		case "14": return R.drawable.guangfa_bank;
		case "15": return R.drawable.pingan_bank;
		case "16": return R.drawable.zs_b_bank_;
		case "17": return R.drawable.zj_cz_bank;
		case "18": return R.drawable.sdncxy_bank;
		case "19": return R.drawable.szfz_bank;
		case "20": return R.drawable.sh_shanghai_bank;
		case "21": return R.drawable.sh_nc_sy_bank;
		case "22": return R.drawable.nj_nanjing_bank;
		case "23": return R.drawable.jt_jiaotong_bank;
		case "24": return R.drawable.hz_hangzhou_bank;
		case "25": return R.drawable.gz_nc_xy_bank;
		case "26": return R.drawable.dy_dongya_bank;
		case "27": return R.drawable.bh_bohai_bank;
		case "28": return R.drawable.bj_nc_sy_bank;
		case "29": return R.drawable.nb_ningbo_bank;
		case "30": return R.drawable.gz_guangzhou_bank;

		// Unknown ids get the generic icon, matching the logo fallback.
		default: return R.drawable.other_bank;
		}
	}
}
