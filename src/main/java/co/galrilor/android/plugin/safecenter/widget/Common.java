package co.galrilor.android.plugin.safecenter.widget;

import java.util.ArrayList;

import co.galrilor.android.plugin.safecenter.bean.BindBankCard;

/**
 * What the plug-in keeps of the user's bank cards between screens.
 */
public class Common {

	/** The user's bank cards as last loaded, then kept up to date; null until loaded. */
	public static ArrayList<BindBankCard> userBankList;

	/** The id of the default bank card. */
	public static String defaultCid;

	public static void setDefaultCid(String cid) {
		defaultCid = cid;
	}
}
