package res.ids;

/** The icons of the eBon tab's manage sheet. */
public abstract class ColorIds {
    public static final int deleteZenbevioIcon = res.R.drawable.ic_ebon_delete;
    public static final int deactivateZenbevioIcon = res.R.drawable.ic_ebon_deactivate;
}
