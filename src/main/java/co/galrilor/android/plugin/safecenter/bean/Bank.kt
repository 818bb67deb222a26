package co.galrilor.android.plugin.safecenter.bean

/**
 * A bank the user can choose when binding a card.
 */
data class Bank(var id: String = "", var name: String = "")
