package co.galrilor.android.plugin.safecenter.bean;

/**
 * A bank card bound to the user. is_default is 1 for the default card; get_default and set_default
 * read and write the same flag.
 */
public class BindBankCard {
    public int id;
    public int bank_type;
    public String card_num;
    public String card_sheng;
    public String address;
    public String bank_typename;
    public int is_default;

    public int get_default() {
        return is_default;
    }

    public void set_default(int isDefault) {
        is_default = isDefault;
    }
}
