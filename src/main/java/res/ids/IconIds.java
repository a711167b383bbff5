package res.ids;

/** The eBon tab's icons. */
public abstract class IconIds {
    public static final int manageEbon = res.R.drawable.ic_ebon_manage;
}
